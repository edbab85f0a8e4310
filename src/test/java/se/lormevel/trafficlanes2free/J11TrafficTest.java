/*
 * Begins goal level 1 and waits until a southbound car stands still above the first light at y
 * 530, then checks that no car on that line is past it. It then turns the light green and waits
 * for the first source's count to rise.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

/** J11: traffic spawns, stops at a red light, drives on at green and is counted as it passes. */
public class J11TrafficTest extends RoundRun {

	private Vehicle southbound() {
		// Southbound means within 5 of x 340 and above y 530; returns the first such vehicle in
		// list order, or null if there is none.
		for (Vehicle v : sim.getVehicles()) if (Math.abs(v.getX() - 340) < 5 && v.getY() < 530) return v;
		return null;
	}

	@Test
	public void vehiclesStopAtRedAndPassAtGreen() throws Exception {
		openLevel(170);
		begin();
		LaneNode light = sim.getLightNodes().get(0); // southbound light at y 530, red at start
		// canAccept(null) is true here because the lights start red, so true reads as red.
		assertTrue(light.canAccept(null));
		assertTrue("a southbound car waits at the red light",
				runUntil(12000, () -> southbound() != null && southbound().getY() > 380 && southbound().getSpeed() == 0));
		for (Vehicle v : sim.getVehicles()) {
			assertTrue("no car runs the red light", Math.abs(v.getX() - 340) > 5 || v.getY() < 530);
		}
		assertEquals(0, sim.getVehicleSpawner().getSources().get(0).getValue());

		// setReversed(false) switches the light green.
		light.setReversed(false);
		assertTrue("passing the light counts", runUntil(4000, () -> sim.getVehicleSpawner().getSources().get(0).getValue() > 0));
	}
}
