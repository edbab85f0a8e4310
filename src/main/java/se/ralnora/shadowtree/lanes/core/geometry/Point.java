/*
 * A mutable x, y pair that only this package can create or move, which lets Rectangle rewrite the
 * same Point objects when it recomputes its corners.
 */
package se.ralnora.shadowtree.lanes.core.geometry;

/**
 * One corner of an outline, in lane coordinates.
 */
public class Point {

	private float x;
	private float y;

	Point(float x, float y) {
		set(x, y);
	}

	void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
