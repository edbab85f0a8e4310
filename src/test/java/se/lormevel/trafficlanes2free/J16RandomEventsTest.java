package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.behaviour.ScenarioScheduler;

/** J16: during a level the scheduler starts a random event on the map's event places once its delay has run out. */
public class J16RandomEventsTest extends RoundRun {

	@Test
	public void schedulerStartsAnEvent() throws Exception {
		openLevel(170);
		begin();
		run(300);
		ScenarioScheduler scheduler = sim().getShadowRenderer();
		Object active = null;
		// a pick with no place on this map is dropped; suburbia has places for four of the seven
		for (int i = 0; i < 8 && active == null; i++) {
			Field elapsed = ScenarioScheduler.class.getDeclaredField("elapsed");
			elapsed.setAccessible(true);
			elapsed.setFloat(scheduler, 100f);
			run(100);
			active = field(scheduler, "activeScenario");
		}
		assertNotNull("an event runs", active);
	}
}
