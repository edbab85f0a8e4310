/*
 * Builds the result code with no game running. It installs Gdx files, audio and a 720x1280
 * graphics object, loads the settings and compares the full string from buildResultCode. The
 * second part disposes the settings, writes a prefs file, and lets a new settings instance load it
 * before the code is compared again.
 */
package se.ralnora.shadowtree.lanes.controlled;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.SilentAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;

/** The result code sent with the daily data and the bug report: "<device id>-<packed fields>". */
public class ResultCodeBuilderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void forget() {
		Game.getInstance().release();
		GameSettings.getInstance().dispose();
	}

	@Test
	public void codePacksVersionPortraitShareSoundVibrateFpsAndScreen() throws Exception {
		// Files are rooted in the temporary folder, so the prefs each test writes disappear with
		// it.
		Gdx.files = new AndroidFiles(folder.getRoot());
		Gdx.audio = new SilentAudio();
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return 720; }
			@Override public int getHeight() { return 1280; }
		};
		GameSettings settings = GameSettings.getInstance();
		settings.setBuildInfo("1.0", 1, 0);
		settings.loadPrefs();
		// The device id is generated after loadPrefs and becomes the code's prefix.
		settings.generateDeviceId();
		// No minutes played (0 of 0 gives ratio 0), sound on, no vibrate, no fps measured yet (-1 gives 0).
		assertEquals(settings.getDeviceId() + "-00qg208002q2g0", ResultCodeBuilder.buildResultCode());
		// Disposing here makes the next getInstance return a new object that reads the file
		// written below.
		settings.dispose();

		// 30 portrait and 90 landscape minutes give 25 %; sound off, vibrate on.
		Files.write(new File(folder.getRoot(), "trafficlanes2data").toPath(),
				"portrait\r\n30\r\nlandscape\r\n90\r\nid\r\nX\r\n".getBytes());
		settings = GameSettings.getInstance();
		settings.setBuildInfo("1.0", 1, 0);
		settings.loadPrefs();
		settings.setVibrate(true);
		// Sound is turned off on the Game singleton after loading, so the prefs file does not set
		// it.
		Game.getInstance().setSoundEnabled(false);
		assertEquals("X-00qg2ck002q2g0", ResultCodeBuilder.buildResultCode());
	}
}
