package se.ralnora.shadowtree.lanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.c.FilesImpl;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Settings saved to and loaded from the prefs file "trafficlanes2data". */
public class GameSettingsPrefsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void forget() {
		GameSettings.getInstance().dispose();
	}

	@Test
	public void firstRunDefaultsThenSettingsSurviveARestart() throws Exception {
		Gdx.e = new FilesImpl(folder.getRoot());
		GameSettings settings = GameSettings.getInstance();
		settings.loadPrefs();
		assertNull(settings.getDeviceId());
		assertTrue(settings.isSessionRestored()); // first run: the privacy question shows
		assertFalse(settings.isSendData());
		assertEquals(0, settings.getLastDate());
		assertEquals(2, settings.getRoadRageLevel());
		assertEquals(1f, settings.getTrafficDensityScale(), 0f);

		settings.generateDeviceId();
		String id = settings.getDeviceId();
		assertTrue(id, id.matches("\\d+[A-Z]{10}"));
		settings.setVibrate(true);
		settings.setSendData(true);
		settings.setLastDate(1700000000123L);
		settings.setRoadRage(3);
		settings.setTrafficDensity(1);
		settings.setFadeUnit("ca-app-pub-1/2");
		settings.setAllRed(false);
		settings.setSkids(false);
		settings.setTutorialsAllowed(false);
		settings.savePrefs();
		settings.dispose();
		String file = new String(Files.readAllBytes(new File(folder.getRoot(), "trafficlanes2data").toPath()));
		assertTrue(file.contains("\r\nvibrate\r\ntrue\r\n"));

		settings = GameSettings.getInstance();
		settings.loadPrefs();
		assertEquals(id, settings.getDeviceId());
		assertFalse(settings.isSessionRestored());
		assertTrue(settings.isVibrate());
		assertTrue(settings.isSendData());
		assertEquals(1700000000123L, settings.getLastDate());
		assertEquals(3, settings.getRoadRageLevel());
		assertEquals(1.5f, settings.getRoadRageScale(), 0f);
		assertEquals(0.5f, settings.getTrafficDensityScale(), 0f);
		assertEquals("ca-app-pub-1/2", settings.getFadeUnit());
		assertFalse(settings.isAllRed());
		assertFalse(settings.isSkids());
		assertTrue(settings.isZoomFullscreen());
		assertFalse(settings.getPrefsFile().getBoolean("tuts", true));
	}
}
