/*
 * Plays an arcade round of Suburbia through the real game loop that RoundRun sets up. The first
 * test sets the crash settings, opens one light so that a score builds up, then opens every light
 * so that the traffic flows meet. It then checks the aftermath: the level's state machine reaches
 * 5, a vehicle is finished, the lights accept nothing, the streak is kept and saved, and effects
 * are queued. The second test wraps the simulation's listener so that it records each collision
 * before forwarding it, so a collision reported twice shows up as a repeated entry.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.obstacles.Flashable;
import se.ralnora.shadowtree.lanes.scoring.PassedVehiclesScore;
import se.ralnora.shadowtree.lanes.scoring.ScoreEntry;

/** J13: in arcade mode, cars pass, then all lights green lead to a crash that ends the game and stores the best. */
public class J13CrashTest extends RoundRun {

	/**
	 * Reads the value of the spawner's PassedVehiclesScore source. If there are several, the last
	 * one wins, and the result is 0 when there is none.
	 */
	private int passed() {
		int passed = 0;
		for (ScoreEntry s : sim.getVehicleSpawner().getSources()) if (s instanceof PassedVehiclesScore) passed = s.getValue();
		return passed;
	}

	@Test
	public void arcadeCrashEndsGame() throws Exception {
		openLevel(360);
		// Opening from the Arcade tab (x 360) must leave the simulation in mode 2, and the rest of
		// this test relies on that.
		assertEquals(2, sim.getMode());
		GameSettings.getInstance().setAllRed(true); // Settings: all red on crash
		GameSettings.getInstance().setRandomEvents(false); // Settings: random events off, so no broken light blinks at the crash
		tap(360, 155); // the arcade start banner is shorter than the goal one
		sim.getLightNodes().get(0).setReversed(false); // southbound green: a score to beat
		// The crash is forced only after a pass has been counted, so the best score compared below
		// is above zero.
		assertTrue("cars pass", runUntil(10000, () -> passed() > 0));
		// Un-reversing every light node opens all directions at once, as was done for the first
		// node alone above, so crossing flows meet.
		for (LaneNode light : sim.getLightNodes()) light.setReversed(false);
		// State 5 of the level's state machine (the Counter read in RoundRun.pickLevel) is the
		// value this test treats as the ended round.
		assertTrue("a crash ends the arcade round", runUntil(30000, () -> state.getValue() == 5));
		boolean crashed = false;
		// The |= makes any single finished vehicle enough to pass.
		for (Vehicle v : sim.getVehicles()) crashed |= v.isFinished();
		assertTrue(crashed);
		// Every light's canAccept(null) must return true after the crash, which the assertion
		// message reads as all red.
		for (LaneNode light : sim.getLightNodes()) assertTrue("all red after the crash", light.canAccept(null));
		// passed() is read again after the crash, so the kept streak must equal the count as it
		// stands after the crash.
		assertEquals("best score kept", passed(), sim.getControlled().getMaxStreak());
		// The save key is "lvl" plus the level's save id. The default "" makes the endsWith check
		// fail when nothing was saved.
		String saved = GameSettings.getInstance().getPrefsFile().getString("lvl" + sim.getControlled().getSaveId(), "");
		assertTrue("best score saved: " + saved, saved.endsWith(":" + passed()));
		assertFalse("skid marks or smoke queued", sim.getDelayedActions().isEmpty());
	}

	@Test
	public void eachCrashReachesTheGameOnce() throws Exception {
		openLevel(170);
		begin();
		// The game's own listener is read by reflection so that the wrapper can forward every
		// callback and the game still reacts to it.
		LaneSimulation.SimulationListener game = field(sim, "listener");
		List<String> crashes = new ArrayList<>();
		sim.setListener(new LaneSimulation.SimulationListener() {
			@Override public void onVehicleReady(Vehicle v) { game.onVehicleReady(v); }
			// Each entry is built from the two vehicles' toString values, so the same pair
			// reported twice gives two equal strings.
			@Override public void onVehiclesCollide(Vehicle a, Vehicle b) { crashes.add(a + "/" + b); game.onVehiclesCollide(a, b); }
			@Override public <T extends Vehicle & Flashable> void onVehicleStopped(T v) { game.onVehicleStopped(v); }
		});
		for (LaneNode light : sim.getLightNodes()) light.setReversed(false);
		assertTrue("a crash", runUntil(30000, () -> !crashes.isEmpty()));
		// The set is smaller than the list exactly when some string repeats.
		assertEquals("each crash is told once", new HashSet<>(crashes).size(), crashes.size());
	}
}
