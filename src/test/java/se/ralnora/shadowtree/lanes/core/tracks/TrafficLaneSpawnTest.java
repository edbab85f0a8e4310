/*
 * Builds lanes from a TypedSettings with one spawn per 1000 and optional extra keys, then counts
 * shouldSpawn over 100 simulated seconds at a chosen hour. It checks the spawn rate per traffic
 * type and hour. It also checks how the ticket pool blocks spawning until a ticket is returned.
 */
package se.ralnora.shadowtree.lanes.core.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.properties.TypedSettings;

/** Spawning rules of a lane: interval, hour bands of the traffic types, ticket limits. */
public class TrafficLaneSpawnTest {

	private static TrafficLane lane(String... entries) {
		TypedSettings s = new TypedSettings();
		s.put("popularity", "1000"); // one vehicle a second
		s.put("popOffset", "0");
		s.put("vehicles", "02"); // two cars
		// Entries come in key, value pairs; an odd count would read past the array.
		for (int i = 0; i < entries.length; i += 2) s.put(entries[i], entries[i + 1]);
		TrafficLane lane = new TrafficLane();
		lane.applyConfig(s);
		lane.setRootNode(new LaneNode(null, 0, 0));
		return lane;
	}

	/** How many vehicles spawn in 100 s (steps of 0.01 s) at that hour. */
	private static int spawns(TrafficLane lane, int hour) {
		int n = 0;
		// 10000 steps of 0.01 s make 100 s, so one spawn a second gives about 100. The morning
		// type outside its band gives about 20, and the rush type inside its band about 300.
		for (int i = 0; i < 10000; i++) if (lane.shouldSpawn(0.01f, hour)) n++;
		return n;
	}

	@Test
	public void hourBandsAndTickets() {
		assertEquals("plain lane: one a second", 100, spawns(lane(), 12), 5);
		TrafficLane morning = lane("trafficType", "1"); // 2-9 h
		assertEquals(100, spawns(morning, 5), 5);
		assertEquals("five times rarer outside its band", 20, spawns(morning, 12), 2);
		TrafficLane rush = lane("trafficType", "4"); // 3x in 5-8 h and 15-18 h
		assertEquals(300, spawns(rush, 6), 15);
		assertEquals(100, spawns(rush, 12), 5);

		TrafficLane ticketed = lane("tickets", "1");
		assertTrue(ticketed.takeTicket());
		assertFalse("full ticket pool", ticketed.takeTicket());
		assertEquals("no spawn while the pool is full", 0, spawns(ticketed, 12));
		ticketed.returnTicket();
		assertTrue(spawns(ticketed, 12) > 0);
		TrafficLane semaphoric = lane("semaphoric", "true", "tickets", "5");
		assertTrue(semaphoric.takeTicket());
		assertFalse("semaphoric: one at a time", semaphoric.takeTicket());
	}
}
