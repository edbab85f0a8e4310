/*
 * Fills a Selection with lane nodes through toggle, flips them all with toggleAll, and refreshes
 * it against a new node list, checking size and contents at each step.
 */
package se.ralnora.shadowtree.lanes.core.hazards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;

/** Light boxes: a selection of lights toggled together and carried over a map reload. */
public class SelectionTest {

	private static LaneNode node(int x, int y) {
		return new LaneNode(null, x, y);
	}

	@Test
	public void toggleToggleAllAndRefresh() {
		Selection box = new Selection();
		LaneNode red = node(10, 10), green = node(50, 10), other = node(90, 10);
		red.setReversed(true);
		assertTrue(box.toggle(red));
		assertTrue(box.toggle(green));
		assertTrue(box.toggle(other));
		// toggle returns true when it adds a node and false when it takes one out.
		assertFalse("a second toggle removes", box.toggle(other));
		assertEquals(2, box.size());

		box.toggleAll();
		// Judged by canAccept, toggleAll flips each boxed node's reversed flag: red started
		// reversed and now answers like the unreversed node outside the box.
		assertFalse("red turns green", red.canAccept(null));
		assertTrue("green turns red", green.canAccept(null));
		assertFalse("outside the box untouched", other.canAccept(null));

		// After a reload the box follows the new, equal nodes and drops lights that are gone.
		LaneNode reloaded = node(10, 10);
		box.refresh(Arrays.asList(reloaded, node(300, 300)), new ArrayList<Polyline>());
		assertEquals(1, box.size());
		assertSame(reloaded, box.getItems().get(0));
	}
}
