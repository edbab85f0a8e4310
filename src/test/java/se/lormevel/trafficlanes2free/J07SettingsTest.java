/*
 * Changes four settings by touch, restarts the game with a new server, and reads them back from
 * GameSettings. Vibrate is tried twice: while the shadow vibrator reports none, the toggle stays
 * off and a toast explains why; once it reports one, vibrate turns on.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import se.ralnora.shadowtree.lanes.GameSettings;

/** J7: settings set by touches persist across a restart; vibrate is taken only with a vibrator. */
public class J07SettingsTest extends MenuRun {

	@Test
	public void settingsPersistAcrossRestart() throws Exception {
		startAtMenu();
		go(250, SETTINGS);
		assertEquals(2, layer());
		go(598, 475); // Zoom on
		go(598, 595); // Random events off
		go(620, 635); // Road rage High
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		// setHasVibrator changes what Vibrator.hasVibrator reports under Robolectric.
		vibrator.setHasVibrator(false);
		go(598, 395); // Vibrate on: refused
		assertEquals("Sorry, your device does not support this feature", ShadowToast.getTextOfLatestToast());
		assertFalse(menu().getSettingsScreen().getVibrateToggle().isOn());
		vibrator.setHasVibrator(true);
		go(598, 395); // Vibrate on
		go(KeyEvent.KEYCODE_BACK);
		assertEquals(0, layer());

		leave();
		// leave saves first; stopping the old server lets start create a new one, and the values
		// checked afterwards must come from what was saved.
		server.stop();
		start();
		run(500);
		GameSettings settings = GameSettings.getInstance();
		assertTrue(settings.isZoom());
		assertFalse(settings.isRandomEvents());
		assertEquals(3, settings.getRoadRageLevel());
		assertTrue(settings.isVibrate());
		// Layer 0 right after start shows that the privacy answer was saved as well.
		assertEquals(0, layer()); // no privacy question on the second run
	}
}
