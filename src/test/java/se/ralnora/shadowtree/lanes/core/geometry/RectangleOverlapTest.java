/*
 * Builds 20 by 40 rectangles at given positions and angles and checks Rectangle.overlaps for
 * crossing, touching, separated and moved boxes, in both directions.
 */
package se.ralnora.shadowtree.lanes.core.geometry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The collision test between vehicle outlines: rotated rectangles by the separating axes. */
public class RectangleOverlapTest {

	private static Rectangle box(float x, float y, float degrees) {
		Rectangle r = new Rectangle(x, y, 20, 40, 10, 20); // turns around its centre
		r.setRotation((float) Math.toRadians(degrees));
		return r;
	}

	@Test
	public void overlapAndApart() {
		assertTrue("crossing boxes", box(0, 0, 0).overlaps(box(0, 10, 90)));
		// At x 19 the two 20-wide boxes share one unit; at 21 below, they are one unit apart.
		assertTrue("touching along the long side counts", box(0, 0, 0).overlaps(box(19, 0, 0)));
		assertFalse("side by side", box(0, 0, 0).overlaps(box(21, 0, 0)));
		// Unturned, these would overlap; turned 45 degrees they only meet in their bounding boxes.
		assertFalse("bounding boxes meet, outlines do not", box(0, 0, 45).overlaps(box(30, -30, 45)));
		assertTrue(box(0, 0, 45).overlaps(box(10, -10, 45)));
		// A box moved after a test is re-placed before the next one.
		Rectangle moving = box(100, 0, 0);
		Rectangle still = box(0, 0, 30);
		assertFalse(moving.overlaps(still));
		moving.setX(5);
		assertTrue(moving.overlaps(still));
		assertTrue("symmetric", still.overlaps(moving));
	}
}
