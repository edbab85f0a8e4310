/*
 * A single shared Polyline with no points: moves are ignored and overlaps always answers false, so
 * a Rectangle tested against it also gets false by handing the test over.
 */
package se.ralnora.shadowtree.lanes.core.geometry;

/**
 * An outline with no area: it never overlaps anything.
 */
public class EmptyShape implements Polyline {

	/**
	 * The private constructor keeps INSTANCE the only object, and NO_POINTS has length zero, so
	 * there is nothing in it to change.
	 */
	private static final EmptyShape INSTANCE = new EmptyShape();
	private static final Point[] NO_POINTS = new Point[0];

	private EmptyShape() {
	}

	public static EmptyShape instance() {
		return INSTANCE;
	}

	@Override
	public Point[] getPoints() {
		return NO_POINTS;
	}

	@Override
	public void setX(float x) {
	}

	@Override
	public void setY(float y) {
	}

	@Override
	public void setRotation(float radians) {
	}

	@Override
	public boolean overlaps(Polyline other) {
		return false;
	}
}
