/*
 * The first test plays level 1 for real. It counts passes directly, seeks the clock to the end of
 * the day, and checks the stars, the saved string under "lvl1", the result panel, and that Next
 * opens the level's parent. The second test builds a VehicleSpawner from a level header alone and
 * checks how its PassRateScore judges an hour.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.VehicleSpawner;
import se.ralnora.shadowtree.lanes.core.properties.TypedSettings;
import se.ralnora.shadowtree.lanes.model.Weather;
import se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner.VehicleType;
import se.ralnora.shadowtree.lanes.scoring.PassRateScore;
import se.ralnora.shadowtree.lanes.scoring.ScoreEntry;

/** J17: the day ends, the result panel counts up and gives stars, progress is saved, Next opens the next level. */
public class J17ScoringTest extends RoundRun {

	@Test
	public void endOfDayGivesStarsSavesAndOpensNextLevel() throws Exception {
		openLevel(170);
		begin();
		run(300);
		LaneSimulation sim = sim();
		ControlledVehicle level = sim.getControlled();
		assertEquals("maps/data/goal/1.map", level.getName());
		// Clearing the stars first means the 1 read later can only come from this day.
		level.setStars(0, false);
		// 85 passed vehicles of no counted type: 850 points, over target1 (800), under target2 (1600)
		for (int i = 0; i < 85; i++) sim.getVehicleSpawner().countPassedVehicle(0);
		sim.getClock().seekTo(Weather.toTime(23, 59));
		run(400);
		// 85 passes at +10 (as StarThresholdsTest scores them) give 850, which falls between 800
		// and 1600, so the level gets exactly 1 star.
		assertEquals(1, level.getStars());
		assertTrue(GameSettings.getInstance().getPrefsFile().getString("lvl1", "").startsWith("1:"));
		assertTrue("the result panel shows", hud().getResultStage().isVisible());
		// Lets the result panel finish counting up before Next is tapped at (360, 855).
		run(2500);
		tap(360, 855);
		run(1500);
		// The level that Next opens must be the very object returned by getParent of the finished
		// level.
		assertSame(level.getParent(), sim.getControlled());
		assertEquals("maps/data/goal/2.map", sim.getControlled().getName());
	}

	/** A level header "vehicles:12;vph:03" asks for 3 vehicles of type 0 an hour: an hour with 2 is not met. */
	@Test
	public void perHourTargetIsTheLevelsNumber() {
		TypedSettings header = new TypedSettings();
		header.put("vehicles", "12");
		header.put("vph", "03");
		// A null clock is passed because only load and the score sources are used here.
		VehicleSpawner level = new VehicleSpawner(null);
		level.load(header);
		PassRateScore rate = null;
		// If several PassRateScore sources exist, the last one is kept.
		for (ScoreEntry s : level.getSources()) if (s instanceof PassRateScore) rate = (PassRateScore) s;
		assertNotNull(rate);
		rate.countVehicle(VehicleType.VALUES[0].getMask());
		rate.countVehicle(VehicleType.VALUES[0].getMask());
		// Two counted type-0 vehicles against the 3 per hour asked for leave the closed hour at
		// value 0.
		rate.setHour(1);
		assertEquals(0, rate.getValue());
	}
}
