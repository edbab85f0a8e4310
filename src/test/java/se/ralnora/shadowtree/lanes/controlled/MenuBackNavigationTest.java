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

		// Map select: an open page goes back to the world tiles, the tiles to the main menu
		openSuburbia();
		back(1);
		assertEquals(-1, MenuRun.<Integer>field(menu().getMapSelectScreen(), "selectedIndex").intValue());
		back(0);

		// The settings' sub pages go back to the settings, the settings to the main menu
		go(250, SETTINGS);
		int[][] subPages = { { CLEAR, 5 }, { INPUT_CODE, 6 }, { PRIVACY_INFO, 7 }, { GRAPHICS, 10 } };
		for (int[] page : subPages) {
			row(page[0]);
			assertEquals(page[1], layer());
			back(2);
		}
		back(0);

		// Simulation settings go back to the map select
		openSuburbia();
		go(550, 200);
		go(135, 360);
		assertEquals(13, layer());
		back(1);
		assertEquals(1, state());
	}
}
