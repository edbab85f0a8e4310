/*
 * The contract between vehicle outlines and the collision test. setX, setY and setRotation place
 * an outline, getPoints reads its placed ring, and overlaps compares two outlines. An
 * implementation may ignore placement, as the compound and empty outlines do.
 */
package se.ralnora.shadowtree.lanes.core.geometry;

/**
 * Collision outline of a vehicle in lane coordinates. Vehicles move it with setX, setY and
 * setRotation each time they hand it out, and LaneSimulation tests two outlines with overlaps.
 */
public interface Polyline {

	/**
	 * The outline in lane coordinates as a closed ring: the last point repeats the first, so n
	 * points give n - 1 edges.
	 */
	Point[] getPoints();

	void setX(float x);

	void setY(float y);

	/**
	 * Rotation in radians, turning clockwise. Vehicles pass their negated heading, which turns the
	 * outline to face the way they drive.
	 */
	void setRotation(float radians);

	/**
	 * Overlap test: true when the two outlines share any area or touch.
	 */
	boolean overlaps(Polyline other);
}
