/*
 * Gives the twelfth goal level 3 stars and the first alternate goal level a streak of 40, then
 * opens Settings, Clear progress. No must keep the stars, and Yes must zero both before returning
 * to the settings layer.
 */
package se.ralnora.shadowtree.lanes.controlled;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import se.lormevel.trafficlanes2free.MenuRun;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;

/** Settings → Clear progress: No keeps the progress, Yes zeroes the stars and streaks. */
public class ClearDataTest extends MenuRun {

	@Test
	public void confirmDialog() throws Exception {
		startAtMenu();
		// Index 11 is the twelfth goal level.
		ControlledVehicle goal = LevelManager.getInstance().getGoalLevels()[11];
		ControlledVehicle arcade = LevelManager.getInstance().getGoalLevelsAlt()[0];
		goal.setStars(3, false);
		arcade.setMaxStreak(40, false);

		go(250, SETTINGS);
		row(CLEAR);
		// The confirm dialog is layer 5, and the settings page it returns to is layer 2.
		assertEquals(5, layer());
		go(511, 650); // No
		assertEquals(2, layer());
		assertEquals(3, goal.getStars());

		row(CLEAR);
		go(208, 650); // Yes
		assertEquals(2, layer());
		// encode starts with the star count, so "0:" means the stars were cleared, just as J17
		// saves "1:" for one star.
		assertEquals("0:", goal.encode().substring(0, 2));
		assertEquals(0, arcade.getMaxStreak());
	}
}
