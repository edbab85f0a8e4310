/*
 * Starts at the menu and taps the bug-report row, then reads the data string of the activity
 * started for the mail. It finds the result code after "<device id>-" and unpacks its frame-rate
 * field. It then opens Settings, Input code and types a five-digit code on the keypad, checking
 * the toast and that the four graphics settings are off.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import se.ralnora.shadowtree.lanes.GameSettings;

/** J20: the frame rate measured reaches the bug report's result code; a cheat code typed on the Input code panel. */
public class J20CheatCodesStatsTest extends MenuRun {

	@Test
	public void cheatCodeAndResultCode() throws Exception {
		startAtMenu();
		run(1000);
		GameSettings settings = GameSettings.getInstance();
		go(250, BUG); // the mail holds the result code "<device id>-<digits of 5 bits>"
		String mail = shadowOf(activity).getNextStartedActivity().getDataString();
		String id = settings.getDeviceId() + "-";
		// Ten base-32 characters hold 10 times 5 = 50 bits, which fit in a long.
		long bits = Long.parseLong(mail.substring(mail.indexOf(id) + id.length()).substring(0, 10), 32);
		// bits 40-46 of the first 50: the frame rate the game is drawn at (a frame each 16 ms)
		assertEquals("device frame rate in the result code", 62, bits >> 3 & 127, 2);

		go(250, SETTINGS);
		row(INPUT_CODE);
		// Layer 6 is the Input code page.
		assertEquals(6, layer());
		for (int[] key : new int[][] { { 158, 590 }, { 561, 669 }, { 561, 511 }, { 158, 669 }, { 561, 590 } }) tap(key[0], key[1]); // 4 9 3 7 6
		assertEquals("Activated \"Lower graphics\"", ShadowToast.getTextOfLatestToast());
		// The code must turn off skids, smoke, lights and shadows all together.
		assertFalse(settings.isSkids() || settings.isSmoke() || settings.isLights() || settings.isShadows());
	}
}
