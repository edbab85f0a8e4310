package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.GameScreen;
import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

/** J2: pause and resume freeze and unfreeze the game; leaving saves what the next start reads. */
public class J02LifecycleTest extends GameRun {

	@Test
	public void pauseFreezesAndLeavingSavesSettingsSoundProgressAndMode() throws Exception {
		start();
		run(500);
		tap(208, 693); // privacy: yes, send data
		LaneSimulation world = field(field(activity, "gameHost"), "session");
		until(() -> !world.getVehicles().isEmpty());
		controller.pause();
		String frozen = snapshot(world);
		run(300);
		assertEquals(frozen, snapshot(world));
		controller.resume();
		run(300);
		assertNotEquals(frozen, snapshot(world));

		Game.getInstance().setSoundEnabled(false);
		LevelManager.getInstance().getGoalLevels()[0].setStars(2, false);
		world.setMode(3);
		String id = GameSettings.getInstance().getDeviceId();
		leave();
		assertTrue(new File(activity.getFilesDir(), "trafficlanes2data").isFile());

		restart();
		run(200);
		GameScreen game = field(activity, "gameHost");
		assertEquals(3, ((LaneSimulation) field(game, "session")).getMode());
		assertEquals(id, GameSettings.getInstance().getDeviceId());
		assertTrue(GameSettings.getInstance().isSendData());
		assertFalse(Game.getInstance().isSoundEnabled());
		assertEquals(2, LevelManager.getInstance().getGoalLevels()[0].getStars());
	}

	private static String snapshot(LaneSimulation world) {
		StringBuilder s = new StringBuilder().append(world.getPendingVehicles().size()).append(':');
		for (Vehicle v : world.getVehicles()) s.append(v.getX()).append(',').append(v.getY()).append(' ');
		return s.toString();
	}
}
