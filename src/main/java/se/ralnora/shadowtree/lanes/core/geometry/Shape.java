/*
 * Wraps one Polyline with two flags that CompoundShape reads through counts(). The part joins
 * overlap tests when either flag is set; both start false, so a new part is ignored until one is
 * turned on.
 */
package se.ralnora.shadowtree.lanes.core.geometry;

/**
 * One part of a CompoundShape. A part takes part in overlap tests while it is active (its own
 * vehicle part is in a conflict zone or crashed) or visible (the whole compound is tested, as
 * against a crashed vehicle).
 */
public class Shape {

	private final Polyline outline;
	private boolean active = false;
	private boolean visible = false;

	public Shape(Polyline outline) {
		this.outline = outline;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	boolean counts() {
		return active || visible;
	}

	Polyline getOutline() {
		return outline;
	}
}
