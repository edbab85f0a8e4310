/*
 * Opens the game for the first time and walks the start path. The controller is in the menu state,
 * and the privacy question sits on layer 8 until a tap on its yes button brings layer 0. The
 * session then plays one of LevelManager's background levels and fills with vehicles, and
 * GameSettings holds the build name and a device id made of digits followed by ten capital
 * letters.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.GameScreen;
import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;

/** J1: MainActivity opens, GameScreen.create() builds the game and the main menu shows over a background map. */
public class J01StartTest extends GameRun {

	@Test
	public void startBuildsMenuOverBackgroundMapAndCreatesDeviceId() throws Exception {
		start();
		run(500);
		GameScreen game = field(activity, "gameHost");
		// State 1 is the menus, as GameRun.state lists.
		assertEquals(1, (int) (Integer) field(field(game, "laneController"), "currentState"));
		se.ralnora.shadowtree.lanes.stage.GameScreen stage = field(game, "sceneRenderer");
		// First run: the privacy question over the main menu; answering it shows the menu itself.
		assertEquals(8, stage.getMenu().getLayerIndex());
		tap(208, 693);
		assertEquals(0, stage.getMenu().getLayerIndex());

		LaneSimulation world = field(game, "session");
		// backgroundLevels is private and read by reflection; contains compares the elements of
		// the array with equals.
		ControlledVehicle[] backgrounds = field(se.ralnora.shadowtree.lanes.controlled.levels.LevelManager.getInstance(), "backgroundLevels");
		assertTrue(Arrays.asList(backgrounds).contains(world.getControlled()));
		assertTrue("traffic drives on the background map", runUntil(5000, () -> !world.getVehicles().isEmpty()));

		GameSettings settings = GameSettings.getInstance();
		assertEquals("1.0", settings.getBuildName());
		// The device id doubles as the failure message, so a mismatch shows the actual value.
		assertTrue(settings.getDeviceId(), settings.getDeviceId().matches("\\d+[A-Z]{10}"));
	}
}
