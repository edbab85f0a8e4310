/*
 * Opens goal level 1 and checks what its map built before and after the round begins: the start
 * banner state, the map path, lanes that each have a root node, the first light's centre, and no
 * vehicles until begin. state is compared through getValue, where 3 is the banner and 0 is play.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;

/** J10: picking a level reads its .map into the simulation; the round starts on the banner tap. */
public class J10LoadLevelTest extends RoundRun {

	@Test
	public void levelLoadsAndStartsOnBannerTap() throws Exception {
		openLevel(170);
		assertEquals("start banner shown", 3, state.getValue());
		assertEquals("maps/data/goal/1.map", sim.getControlled().getName());
		// 1.map: five lanes, five light nodes, each lane linked from root to end.
		assertEquals(5, sim.getTrafficLanes().size());
		assertEquals(5, sim.getLightNodes().size());
		for (TrafficLane lane : sim.getTrafficLanes()) assertNotNull(lane.getRootNode());
		LaneNode light = sim.getLightNodes().get(0);
		// The float comparison uses delta 0, so the map's coordinates must load unchanged.
		assertEquals(340f, light.getCenterX(), 0);
		assertEquals(530f, light.getCenterY(), 0);
		assertEquals("no traffic before the round starts", 0, sim.getVehicles().size());

		begin();
		assertEquals("play", 0, state.getValue());
		// Gives the spawner 3 s of game time to add at least one vehicle.
		run(3000);
		assertEquals("traffic runs", true, sim.getVehicles().size() > 0);
	}
}
