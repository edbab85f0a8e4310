/*
 * From the main menu, opens each page by its row and returns with Back, opens the tutorial and
 * leaves it, and finally checks that Back on the main menu finishes the activity. go, layer and
 * the row constants come from MenuRun.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

/** J5: the main menu's pages (Rate and Bug report: J03), and Back on the main menu leaves the app. */
public class J05MainMenuTest extends MenuRun {

	@Test
	public void mainMenu() throws Exception {
		startAtMenu();
		assertEquals(0, layer());

		// Each pair holds a row and the layer index its page shows.
		int[][] pages = { { SELECT_MAP, 1 }, { SETTINGS, 2 }, { ABOUT, 4 } };
		for (int[] page : pages) {
			go(250, page[0]);
			assertEquals(page[1], layer());
			go(KeyEvent.KEYCODE_BACK);
			assertEquals(0, layer());
		}

		go(250, TUTORIAL);
		assertEquals(3, state());
		go(KeyEvent.KEYCODE_BACK);
		// Leaving the tutorial takes game time before the state returns to 1.
		run(500);
		assertEquals(1, state());

		assertFalse(activity.isFinishing());
		go(KeyEvent.KEYCODE_BACK);
		run(100);
		assertTrue(activity.isFinishing());
	}
}
