package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import se.ralnora.shadowtree.lanes.GameSettings;

/** J20: a cheat code typed on the Input code panel; FPS statistics gathered for the result code. */
public class J20CheatCodesStatsTest extends MenuRun {

	@Test
	public void cheatCodeAndResultCode() throws Exception {
		startAtMenu();
		run(1000);
		GameSettings settings = GameSettings.getInstance();
		assertTrue(settings.getTimeStats().getFps() > 0);
		assertTrue(settings.getTimeStats().getSmoothedFps() > 0);
		go(250, BUG);
		String mail = shadowOf(activity).getNextStartedActivity().getDataString();
		assertTrue(mail.contains(settings.getDeviceId() + "-"));

		go(250, SETTINGS);
		row(INPUT_CODE);
		assertEquals(6, layer());
		for (int[] key : new int[][] { { 158, 590 }, { 561, 669 }, { 561, 511 }, { 158, 669 }, { 561, 590 } }) tap(key[0], key[1]); // 4 9 3 7 6
		assertEquals("Activated \"Lower graphics\"", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isSkids() || settings.isSmoke() || settings.isLights() || settings.isShadows());
	}
}
