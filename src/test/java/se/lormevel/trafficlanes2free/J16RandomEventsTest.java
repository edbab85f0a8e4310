/*
 * Drives ScenarioScheduler and two of its events through private fields and methods read by
 * reflection. The first test repeatedly pushes the scheduler's elapsed time past its delay until
 * activeScenario is set. startEvent loads a named goal map, calls the private
 * selectScenario(index) and returns the event held in the named field. state() reads an event's
 * state and, while that state is below 2, pushes its elapsed time ahead, so polling it through
 * runUntil also advances the event. stopEvents stops everything, and the tests then check that
 * nothing the event changed is left behind.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.behaviour.Scenario;
import se.ralnora.shadowtree.lanes.behaviour.ScenarioScheduler;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.effects.RippleTrail;

/** J16: during a level the scheduler starts a random event on the map's event places once its delay has run out. */
public class J16RandomEventsTest extends RoundRun {

	@Test
	public void schedulerStartsAnEvent() throws Exception {
		openLevel(170);
		begin();
		run(300);
		ScenarioScheduler scheduler = sim().getScenarioScheduler();
		Object active = null;
		// a pick with no place on this map is dropped; suburbia has places for four of the seven
		for (int i = 0; i < 8 && active == null; i++) {
			Field elapsed = ScenarioScheduler.class.getDeclaredField("elapsed");
			elapsed.setAccessible(true);
			// Setting elapsed to 100 puts the scheduler past its delay, so the next update makes a
			// pick.
			elapsed.setFloat(scheduler, 100f);
			run(100);
			active = field(scheduler, "activeScenario");
		}
		assertNotNull("an event runs", active);
	}

	/**
	 * Opens level 1, loads the goal level whose map is given and starts the scheduler's event
	 * number index there (5 road works, 6 snow plow), as its pick does.
	 */
	private Scenario startEvent(String map, int index, String name) throws Exception {
		openLevel(170);
		begin();
		run(300);
		// Every goal level whose name matches is set as the controlled level before the map is
		// loaded.
		for (ControlledVehicle level : LevelManager.getInstance().getGoalLevels()) {
			if (level.getName().equals(map)) sim.setControlled(level, true);
		}
		// Loads the map of the level just set as controlled, then runs before the selection is
		// invoked.
		LevelManager.load(sim);
		run(100);
		Method select = ScenarioScheduler.class.getDeclaredMethod("selectScenario", int.class);
		select.setAccessible(true);
		// invoke boxes index as an Integer to match the int parameter.
		select.invoke(sim.getScenarioScheduler(), index);
		return field(sim.getScenarioScheduler(), name);
	}

	/** The event's state; its fade-in waits (20 s and 4 s) are cut short. */
	private int state(Scenario event) throws Exception {
		int state = GameRun.<Integer>field(event, "state");
		if (state < 2) {
			// getDeclaredField looks only at the event's concrete class, so elapsed must be
			// declared there or NoSuchFieldException is thrown.
			Field elapsed = event.getClass().getDeclaredField("elapsed");
			elapsed.setAccessible(true);
			elapsed.setFloat(event, 100f);
		}
		// Returns the state read before the push, so the effect of the push shows only on a later
		// call.
		return state;
	}

	/** Stops every event as the tutorial's back step does. */
	private void stopEvents() {
		sim.getScenarioScheduler().stopAll();
		// Disabling after stopAll keeps the scheduler from starting a new event during the runs
		// that follow.
		sim.getScenarioScheduler().setEnabled(false);
	}

	@Test
	public void stoppedRoadWorksGiveTheLaneBack() throws Exception {
		Scenario works = startEvent("maps/data/goal/38.map", 5, "roadWorkScenario");
		RippleTrail zone = field(works, "task");
		List<Float> limits = new ArrayList<>();
		// Walks from the node after the middle entity up to, but not including, the end entity,
		// and snapshots the speed limits before the works alter them.
		for (LaneNode n = zone.getMiddleEntity().getNextNode(); n != zone.getEndEntity(); n = n.getNextNode()) limits.add(n.getSpeedLimit());
		// State 6 is the value this test takes as the workers being out.
		assertTrue("the workers are out", runUntil(20000, () -> state(works) == 6));
		stopEvents();
		assertFalse("barrier gone", sim.getLightLines().contains(GameRun.<Object>field(works, "barrier")));
		assertSame("lane linked as before", zone.getCursorEntity(), zone.getMiddleEntity().getNextNode());
		List<Float> after = new ArrayList<>();
		for (LaneNode n = zone.getMiddleEntity().getNextNode(); n != zone.getEndEntity(); n = n.getNextNode()) after.add(n.getSpeedLimit());
		assertEquals("speed limits restored", limits, after);
	}

	@Test
	public void snowPlowStoppedBeforeItsSpawnStaysStopped() throws Exception {
		Scenario plow = startEvent("maps/data/goal/31.map", 6, "snowPlowScenario");
		// one frame (16 ms) at a time: the lane may spawn the plow at the logic step after the request
		boolean asked = false;
		// Stops at the first frame in which state is 2. asked keeps that last comparison, so it is
		// false if 5000 passes without it.
		for (int t = 0; t < 5000 && !(asked = state(plow) == 2); t += 16) run(16);
		assertTrue("the plow is asked for", asked);
		stopEvents();
		// This long run gives the lane time to spawn the plow that was requested before the stop.
		run(10000);
		assertTrue("still stopped after the lane spawned", plow.isFinished());
		assertFalse(sim.getAnimations().contains(GameRun.<Object>field(plow, "plowMarker")));
	}
}
