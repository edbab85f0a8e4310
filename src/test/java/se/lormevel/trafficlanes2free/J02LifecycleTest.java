/*
 * Checks that pausing the activity stops the simulation, that resuming moves it again, and that
 * leaving writes a save file whose contents survive a new MainActivity. Vehicle positions serve as
 * the fingerprint of motion. Three values are changed before leaving and read back after restart:
 * sound off, two stars on the first goal level, and mode 3.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.GameScreen;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

/** J2: pause and resume freeze and unfreeze the game; leaving saves sound, progress and mode for the next start. */
public class J02LifecycleTest extends GameRun {

	@Test
	public void pauseFreezesAndLeavingSavesSoundProgressAndMode() throws Exception {
		start();
		run(500);
		tap(208, 693); // privacy: yes, send data
		GameScreen game = field(activity, "gameHost");
		LaneSimulation world = field(game, "session");
		until(() -> !world.getVehicles().isEmpty());
		controller.pause();
		String frozen = snapshot(world);
		// render is called directly and the looper is not advanced here, so equal snapshots mean
		// no vehicle moved while paused.
		for (int i = 0; i < 20; i++) game.render(); // frames drawn while paused do not move the game
		assertEquals(frozen, snapshot(world));
		controller.resume();
		run(300);
		// This needs at least one vehicle to change position within 300 ms of game time after
		// resume.
		assertNotEquals(frozen, snapshot(world));

		Game.getInstance().setSoundEnabled(false);
		LevelManager.getInstance().getGoalLevels()[0].setStars(2, false);
		world.setMode(3);
		leave();
		// The save lands in the activity's files directory under this name.
		assertTrue(new File(activity.getFilesDir(), "trafficlanes2data").isFile());

		restart();
		run(200);
		assertEquals(3, ((LaneSimulation) field(field(activity, "gameHost"), "session")).getMode());
		assertFalse(Game.getInstance().isSoundEnabled());
		assertEquals(2, LevelManager.getInstance().getGoalLevels()[0].getStars());
	}

	private static String snapshot(LaneSimulation world) {
		StringBuilder s = new StringBuilder();
		// The string follows getVehicles order, so the same vehicles in the same places give the
		// same string, and an empty list gives an empty one.
		for (Vehicle v : world.getVehicles()) s.append(v.getX()).append(',').append(v.getY()).append(' ');
		return s.toString();
	}
}
