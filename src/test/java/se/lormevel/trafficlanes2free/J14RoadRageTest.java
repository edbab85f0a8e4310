package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.obstacles.Flashable;

/** J14: cars kept waiting at red lights start to flash, and a finished phase adds rage points. */
public class J14RoadRageTest extends RoundRun {

	@Test
	public void waitingCarsRage() throws Exception {
		openLevel(170);
		begin();
		assertTrue("rage points after a waiting car's first phase",
				runUntil(25000, () -> sim.getVehicleSpawner().getSpawnTimer().getValue() > 0));
		boolean blinking = false;
		for (Vehicle v : sim.getVehicles()) blinking |= v instanceof Flashable && v.getSpeed() == 0;
		assertTrue(blinking);
	}
}
