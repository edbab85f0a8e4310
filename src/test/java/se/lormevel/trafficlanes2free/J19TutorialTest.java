/*
 * Starts the game, answers the privacy question, opens the tutorial from the main menu and reads
 * its state object from the state machine's private states array. The private step field tracks
 * the page. OK moves forward, Back moves back, and Back on step 0 leaves to state 1. A second
 * visit reads the object again, pages through with OK to step 1, and taps the light until step 2.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

/**
 * J19: the tutorial pages advance on OK, Back returns a page, Back on the first page leaves to the
 * menu; the tap-light page advances once the tapped light lets its car pass.
 */
public class J19TutorialTest extends RoundRun {

	@Test
	public void pagesForwardAndBack() throws Exception {
		start();
		run(1500);
		// The same point MenuRun.startAtMenu taps to answer the privacy question.
		tap(208, 693);
		run(300);
		tap(250, 482);
		run(2000);
		assertEquals(3, state());
		// Index 3 matches the state value just asserted.
		Object tutorial = ((Object[]) field(machine(), "states"))[3];
		// The tutorial's map loads in real time on the executor; its pages take taps once it is in.
		assertTrue("tutorial loaded", runUntil(10000, () -> field(tutorial, "pendingTask") == null));
		assertEquals(0, (int) (Integer) field(tutorial, "step"));
		tap(485, 1075);
		// Steps do not run in order: OK from 0 goes to 15 and then 16, and Back retraces the same
		// path.
		assertEquals("OK: game modes", 15, (int) (Integer) field(tutorial, "step"));
		tap(485, 1075);
		assertEquals("OK: goal mode", 16, (int) (Integer) field(tutorial, "step"));
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("Back: game modes again", 15, (int) (Integer) field(tutorial, "step"));
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, (int) (Integer) field(tutorial, "step"));
		key(KeyEvent.KEYCODE_BACK);
		run(300);
		assertEquals("leaving returns to the menu", 1, state());

		tap(250, 482);
		run(2000);
		// Read again after re-entering, so a fresh object in slot 3 is still the one checked.
		final Object again = ((Object[]) field(machine(), "states"))[3];
		assertTrue("tutorial loaded again", runUntil(10000, () -> field(again, "pendingTask") == null));
		// Five OKs from step 0 pass the game-mode pages and land on step 1.
		for (int page = 0; page < 5; page++) tap(485, 1075);
		assertEquals("OK through the game modes: tap light", 1, (int) (Integer) field(again, "step"));
		tap(340, 503); // the light the car waits at
		assertTrue("the car passes on green: swipe lights", runUntil(10000, () -> (Integer) field(again, "step") == 2));
	}
}
