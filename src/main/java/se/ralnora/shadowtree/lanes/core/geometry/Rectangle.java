/*
 * Keeps a box's size, pivot and placement, and turns them into a closed five-point ring on demand.
 * The setters only mark the ring dirty, getPoints recomputes the corners once per change, and
 * overlaps runs a separating axis test on two such rings. The Point objects are allocated once and
 * rewritten in place, so an array returned by getPoints changes once the box moves and is read
 * again.
 */
package se.ralnora.shadowtree.lanes.core.geometry;

/**
 * A width by height box whose local point (originX, originY) is placed at (x, y); the box turns
 * around that point. Local corners run from (0, 0) to (width, height).
 */
public class Rectangle implements Polyline {

	private final float width;
	private final float height;
	private final float originX;
	private final float originY;
	private float x;
	private float y;
	private float rotation;

	/**
	 * Corners in lane coordinates, closed by repeating the first. Rebuilt only after a move.
	 */
	private final Point[] points = new Point[5];
	/**
	 * Starts true so the first getPoints builds the ring; every setter sets it again, and only
	 * getPoints clears it.
	 */
	private boolean dirty = true;

	public Rectangle(float x, float y, float width, float height, float originX, float originY) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.originX = originX;
		this.originY = originY;
		// Corners are created here as placeholders and later overwritten by place, never replaced,
		// so a caller holding the array sees later positions.
		for (int i = 0; i < points.length; i++) {
			points[i] = new Point(0, 0);
		}
	}

	@Override
	public void setX(float x) {
		this.x = x;
		dirty = true;
	}

	@Override
	public void setY(float y) {
		this.y = y;
		dirty = true;
	}

	@Override
	public void setRotation(float radians) {
		this.rotation = radians;
		dirty = true;
	}

	@Override
	public Point[] getPoints() {
		if (dirty) {
			// Clockwise turn: a local offset (dx, dy) goes to (dx cos + dy sin, -dx sin + dy cos).
			float cos = (float) Math.cos(rotation);
			float sin = (float) Math.sin(rotation);
			// With width 4, height 2, origin (2, 1) at (10, 10) and rotation 0, the corners are
			// (8, 9), (12, 9), (12, 11) and (8, 11). At rotation pi/2 (cos 0, sin 1), corner 0's
			// offset (-2, -1) lands at (9, 12).
			place(0, 0 - originX, 0 - originY, cos, sin);
			place(1, width - originX, 0 - originY, cos, sin);
			place(2, width - originX, height - originY, cos, sin);
			place(3, 0 - originX, height - originY, cos, sin);
			// Repeating corner 0 closes the ring, so loops that read edges as pairs i, i + 1 also
			// cover the fourth side, from corner 3 back to corner 0.
			points[4].set(points[0].getX(), points[0].getY());
			dirty = false;
		}
		return points;
	}

	private void place(int index, float dx, float dy, float cos, float sin) {
		points[index].set(x + dx * cos + dy * sin, y - dx * sin + dy * cos);
	}

	@Override
	public boolean overlaps(Polyline other) {
		// Shapes made of parts, or with no area, answer for themselves.
		if (!(other instanceof Rectangle)) {
			// Other outlines decide for themselves: a CompoundShape tests its counted parts
			// against this box, and an EmptyShape answers false.
			return other.overlaps(this);
		}
		Point[] own = getPoints();
		Point[] others = other.getPoints();
		// Separating axis test: two convex outlines are apart exactly when the projections on
		// the normal of some edge of either one do not meet.
		return !separatedOnEdgeOf(own, others) && !separatedOnEdgeOf(others, own);
	}

	/**
	 * Returns true as soon as one edge normal of edges separates the two point sets. Both rings
	 * are projected on that normal without their repeated closing point, which is why every loop
	 * stops one index early.
	 */
	private static boolean separatedOnEdgeOf(Point[] edges, Point[] other) {
		for (int i = 0; i < edges.length - 1; i++) {
			// The normal of edge (dx, dy) is (-dy, dx). It is left unnormalised, which does not
			// change the comparison because both sets are scaled alike. E.g. the edge from (8, 9)
			// to (12, 9) gives axis (0, 4).
			float axisX = -(edges[i + 1].getY() - edges[i].getY());
			float axisY = edges[i + 1].getX() - edges[i].getX();
			// A zero-length edge, as when width or height is 0, has no normal and is skipped.
			if (axisX == 0 && axisY == 0) {
				continue;
			}
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE;
			for (int j = 0; j < edges.length - 1; j++) {
				float p = edges[j].getX() * axisX + edges[j].getY() * axisY;
				minA = Math.min(minA, p);
				maxA = Math.max(maxA, p);
			}
			float minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int j = 0; j < other.length - 1; j++) {
				float p = other[j].getX() * axisX + other[j].getY() * axisY;
				minB = Math.min(minB, p);
				maxB = Math.max(maxB, p);
			}
			// The comparisons are strict, so projections that meet at a single value are not
			// separated and touching outlines count as overlapping. E.g. boxes spanning x 8 to 12
			// and x 12 to 16 share the end 12 and overlap.
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
