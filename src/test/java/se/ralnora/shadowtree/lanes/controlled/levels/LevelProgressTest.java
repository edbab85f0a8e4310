/*
 * Checks the record a ControlledVehicle encodes as stars, honks, crashes and best streak, in that
 * order. The reset below keeps the first and last fields and zeroes the middle two, which fixes
 * that order. Best values only rise, and decoding restores them.
 */
package se.ralnora.shadowtree.lanes.controlled.levels;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The per-level progress record saved under "lvl" + id. */
public class LevelProgressTest {

	@Test
	public void progressRoundTripsAndOnlyImproves() {
		ControlledVehicle played = new ControlledVehicle("maps/data/goal/1.map", 1, 1);
		played.setStars(2, true);
		played.setMaxStreak(40, true);
		played.incrementCrashes();
		played.incrementHonks();
		played.incrementHonks();
		assertEquals("2:2:1:40", played.encode());

		// a worse round keeps the best stars and streak; Clear data sets them without update
		played.setStars(1, true);
		played.setMaxStreak(10, true);
		assertEquals(2, played.getStars());
		assertEquals(40, played.getMaxStreak());

		ControlledVehicle loaded = new ControlledVehicle("maps/data/goal/1.map", 1, 1);
		loaded.decode(played.encode());
		assertEquals(played.encode(), loaded.encode());

		// older saves hold fewer fields; an absent key leaves the level as it was
		loaded.decode("3");
		// The streak of 40 decoded just before is gone, so fields missing from a record become 0
		// rather than keeping their old values.
		assertEquals("3:0:0:0", loaded.encode());
		loaded.decode(null);
		assertEquals("3:0:0:0", loaded.encode());
		// leaving a level clears the round counters, not the stars
		played.reset();
		assertEquals("2:0:0:40", played.encode());
	}
}
