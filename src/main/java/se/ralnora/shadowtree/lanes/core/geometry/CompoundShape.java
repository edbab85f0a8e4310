/*
 * Joins the outlines of several Shape parts into one Polyline. getPoints concatenates each part's
 * ring, and overlaps asks each counted part in turn, stopping at the first hit. The parts array is
 * held by reference, so later changes to a part's active or visible flags show on the next call.
 */
package se.ralnora.shadowtree.lanes.core.geometry;

/**
 * The outline of a vehicle made of several parts (head and trailing segments). Each part is
 * placed by its own vehicle, so moving the compound itself does nothing.
 */
public class CompoundShape implements Polyline {

	private final Shape[] parts;

	public CompoundShape(Shape[] parts) {
		this.parts = parts;
	}

	/**
	 * The parts' rings one after the other.
	 */
	@Override
	public Point[] getPoints() {
		// Two passes: the sizing pass lets one array hold every ring, e.g. two parts with 5-point
		// rings give one 10-point array in which each ring stays closed on its own.
		int count = 0;
		for (int i = 0; i < parts.length; i++) {
			count += parts[i].getOutline().getPoints().length;
		}
		Point[] points = new Point[count];
		int n = 0;
		for (int i = 0; i < parts.length; i++) {
			Point[] own = parts[i].getOutline().getPoints();
			System.arraycopy(own, 0, points, n, own.length);
			n += own.length;
		}
		return points;
	}

	/**
	 * The three setters ignore their input, because each part is placed through its own outline
	 * and not through the compound.
	 */
	@Override
	public void setX(float x) {
	}

	@Override
	public void setY(float y) {
	}

	@Override
	public void setRotation(float radians) {
	}

	/**
	 * True when any part that counts overlaps the other outline.
	 */
	@Override
	public boolean overlaps(Polyline other) {
		// Parts whose counts() is false are skipped, so with no active or visible part the
		// compound overlaps nothing, like an EmptyShape.
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].counts() && parts[i].getOutline().overlaps(other)) {
				return true;
			}
		}
		return false;
	}
}
