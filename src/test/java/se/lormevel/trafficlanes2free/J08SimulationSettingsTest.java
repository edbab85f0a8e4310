/*
 * In mode Unlimited, tapping level 1 opens layer 13 while the menu state stays 1. After density is
 * set High and weather off, Start runs the level in mode 3 with the first level of
 * getGoalLevelsThird, and both choices stay in GameSettings.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;

/** J8: in mode Unlimited a level opens Simulation settings; its choices hold when Start runs the level. */
public class J08SimulationSettingsTest extends MenuRun {

	@Test
	public void simulationSettingsThenStart() throws Exception {
		startAtMenu();
		openSuburbia();
		go(550, 200); // mode Unlimited
		go(135, 360); // level 1
		assertEquals(13, layer());
		assertEquals(1, state());

		go(620, 655); // density High
		go(598, 612); // weather off
		go(300, 714); // Start
		run(500);
		assertEquals(2, state());
		assertEquals(3, sim().getMode());
		assertSame(LevelManager.getInstance().getGoalLevelsThird()[0], sim().getControlled());
		// Density High is stored as 3.
		assertEquals(3, GameSettings.getInstance().getTrafficDensity());
		assertFalse(GameSettings.getInstance().isSimWeather());
	}
}
