/*
 * Opens Settings, Input code and types digits by tapping the keypad points in KEYS. A sequence
 * that contains no code must produce no toast and leave skids, smoke, lights and shadows all on.
 */
package se.ralnora.shadowtree.lanes.controlled;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import se.lormevel.trafficlanes2free.MenuRun;
import se.ralnora.shadowtree.lanes.GameSettings;

/** CheatPanel: digits typed on the Input code keypad that make no 5-digit code do nothing. */
public class CheatPanelTest extends MenuRun {

	/**
	 * Indexed by digit: entry 0 is the key for 0, and entries 1 to 9 are rows of three at x 158,
	 * 359 and 561.
	 */
	private static final int[][] KEYS = { { 359, 748 }, { 158, 511 }, { 359, 511 }, { 561, 511 }, { 158, 590 },
			{ 359, 590 }, { 561, 590 }, { 158, 669 }, { 359, 669 }, { 561, 669 } };

	private void type(String code) {
		// c - '0' gives the index, so any non-digit character throws
		// ArrayIndexOutOfBoundsException.
		for (char c : code.toCharArray()) tap(KEYS[c - '0'][0], KEYS[c - '0'][1]);
	}

	@Test
	public void otherDigitsDoNothing() throws Exception {
		startAtMenu();
		GameSettings settings = GameSettings.getInstance();
		go(250, SETTINGS);
		row(INPUT_CODE);

		// Eight digits that contain no code must produce no toast.
		type("12345493");
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isSkids() && settings.isSmoke() && settings.isLights() && settings.isShadows());
	}
}
