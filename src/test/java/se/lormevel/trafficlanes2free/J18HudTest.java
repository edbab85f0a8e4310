/*
 * Walks the level's HUD by keys and taps at fixed screen points. Back opens and closes the pause
 * menu, and the clock must not move while paused. Two taps at (630, 105) flip sound and flip it
 * back. (575, 105) opens the pause menu, and Exit at (360, 1062) must return the state machine to
 * 1.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.controlled.sound.Game;

/** J18: Back and the pause button pause and continue the level, the sound button toggles, Exit leaves to the menu. */
public class J18HudTest extends RoundRun {

	@Test
	public void pauseSoundAndExit() throws Exception {
		openLevel(170);
		begin();
		run(300);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue("Back pauses", hud().getPauseMenu().isVisible());
		long paused = sim().getClock().getTime();
		run(500);
		// The clock must read the same time before and after run(500) while the menu is shown.
		assertEquals("the clock stands still", paused, sim().getClock().getTime());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse("Back continues", hud().getPauseMenu().isVisible());

		// The starting value is read so the check holds whether sound starts on or off, and the
		// second tap leaves it as it was.
		boolean sound = Game.getInstance().isSoundEnabled();
		tap(630, 105);
		assertEquals(!sound, Game.getInstance().isSoundEnabled());
		tap(630, 105);
		assertEquals(sound, Game.getInstance().isSoundEnabled());

		tap(575, 105);
		assertTrue("the pause button opens the menu", hud().getPauseMenu().isVisible());
		tap(360, 1062);
		run(300);
		assertEquals("Exit returns to the menus", 1, state());
	}
}
