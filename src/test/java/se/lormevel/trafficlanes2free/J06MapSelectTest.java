/*
 * Opens the Suburbia page and checks that the first world is selected, then taps mode Goal and
 * level 1. It expects a level state in mode 1 playing the first goal level object.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;

/** J6: Select map → world Suburbia → its page of levels; picking level 1 (Goal) starts it. */
public class J06MapSelectTest extends MenuRun {

	@Test
	public void pickLevelStartsIt() throws Exception {
		startAtMenu();
		openSuburbia();
		assertEquals(0, GameRun.<Integer>field(menu().getMapSelectScreen(), "selectedIndex").intValue());

		go(170, 200); // mode Goal
		go(135, 360); // level 1
		run(500);
		assertEquals(2, state());
		assertEquals(1, sim().getMode());
		// assertSame requires the very level object from LevelManager, not an equal copy.
		assertSame(LevelManager.getInstance().getGoalLevels()[0], sim().getControlled());
	}
}
