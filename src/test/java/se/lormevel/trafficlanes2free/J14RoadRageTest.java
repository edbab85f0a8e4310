/*
 * Plays a goal round of level 1 and polls each Car's private blinkOn flag at every step until the
 * road rage score rises above zero. A car first seen with blinkOn false and later seen with it
 * true counts as having flashed.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.obstacles.Car;

/** J14: cars kept waiting at red lights start to flash, and a finished phase adds rage points. */
public class J14RoadRageTest extends RoundRun {

	@Test
	public void waitingCarsRage() throws Exception {
		openLevel(170);
		begin();
		// a waiting car's flash (its brake light) goes off and on again during its first phase
		Set<Vehicle> dark = new HashSet<Vehicle>();
		// A one-element array, because a lambda can only capture effectively final locals but this
		// flag must change inside it.
		boolean[] flashed = { false };
		assertTrue("rage points after a waiting car's first phase", runUntil(25000, () -> {
			for (Vehicle v : sim.getVehicles()) {
				if (!(v instanceof Car)) continue;
				// dark collects the cars ever seen with their blink off. Reaching the else branch
				// for a car that is already in dark means it went off and then came on again.
				if (!GameRun.<Boolean>field(v, "blinkOn")) dark.add(v);
				else flashed[0] |= dark.contains(v);
			}
			return sim.getVehicleSpawner().getRoadRageScore().getValue() > 0;
		}));
		assertTrue("a waiting car flashes", flashed[0]);
	}
}
