package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;

/** J19: the tutorial pages advance on OK, Back returns a page, Back on the first page leaves to the menu. */
public class J19TutorialTest extends RoundRun {

	@Test
	public void pagesForwardAndBack() throws Exception {
		start();
		run(1500);
		tap(208, 693);
		run(300);
		tap(250, 482);
		run(2000);
		assertEquals(3, state());
		Object tutorial = ((Object[]) field(field(field(activity, "gameHost"), "laneController"), "states"))[3];
		assertEquals(0, (int) (Integer) field(tutorial, "step"));
		tap(485, 1075);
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
	}
}
