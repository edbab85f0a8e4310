/*
 * Presses Back from several menu pages and checks the layer each press lands on. Each sequence
 * ends with one more Back to return to the main menu, so the next sequence starts from there. The
 * last sequence goes from the simulation settings back to map select and must stay in menu state
 * 1.
 */
package se.ralnora.shadowtree.lanes.controlled;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;

import se.lormevel.trafficlanes2free.MenuRun;

/** MenuScreen.notifyFinished: where the Back key leads from each menu page. */
public class MenuBackNavigationTest extends MenuRun {

	private void back(int expectedLayer) throws Exception {
		go(KeyEvent.KEYCODE_BACK);
		assertEquals(expectedLayer, layer());
	}

	@Test
	public void backFromEachPage() throws Exception {
		startAtMenu();

		// Map select: an open page goes back to the world tiles (the tiles to the main menu: J05)
		openSuburbia();
		back(1);
		// selectedIndex -1 means no world is left selected after going back.
		assertEquals(-1, MenuRun.<Integer>field(menu().getMapSelectScreen(), "selectedIndex").intValue());
		go(KeyEvent.KEYCODE_BACK);

		// The settings' sub pages (one case for all) go back to the settings
		go(250, SETTINGS);
		row(GRAPHICS);
		assertEquals(10, layer());
		back(2);
		go(KeyEvent.KEYCODE_BACK);

		// Simulation settings (opened as in J08) go back to the map select
		openSuburbia();
		// (550, 200) is the Unlimited tab and (135, 360) is the level 1 tile, as in RoundRun.
		go(550, 200);
		go(135, 360);
		back(1);
		// Going back from the simulation settings must not leave the menus.
		assertEquals(1, state());
	}
}
