package se.ralnora.shadowtree.lanes.assets;

/**
 * Maps between screen and lane coordinates. Every call reads the road layer values again, so
 * nothing here is cached.
 */
public class ScreenLaneMapper {
	private final TutorialLaneScreen viewport;

	public ScreenLaneMapper(TutorialLaneScreen viewport) {
		super();
		this.viewport = viewport;
	}

	// Absolutes
	public float screenToLaneX(float screenX, float screenY) {
		// When viewport.getWidth() exceeds viewport.getHeight(), the axes swap: lane X comes from screen Y, and
		// lane Y from negated screen X. The lane-to-screen methods use the same test, so each pair
		// stays inverse. A zero getScaleX() or getScaleY() gives infinite or NaN floats, not an exception.
		if (viewport.getWidth() > viewport.getHeight())
			return (screenY - viewport.getRoadLayer().getY()) / viewport.getRoadLayer().getScaleY();
		else
			return (screenX - viewport.getRoadLayer().getX()) / viewport.getRoadLayer().getScaleX();
	}

	public float screenToLaneY(float screenX, float screenY) {
		if (viewport.getWidth() > viewport.getHeight())
			return -(screenX - viewport.getRoadLayer().getX()) / viewport.getRoadLayer().getScaleX();
		else
			return (screenY - viewport.getRoadLayer().getY()) / viewport.getRoadLayer().getScaleY();
	}

	public float laneToScreenX(float laneX, float laneY) {
		// Flip/position
		float result = (viewport.getWidth() > viewport.getHeight() ? -(laneY * viewport.getRoadLayer().getScaleX()) : (laneX * viewport.getRoadLayer().getScaleX()));

		// Transfer
		result += viewport.getRoadLayer().getX();

		return result;
	}

	public float laneToScreenY(float laneX, float laneY) {
		float result = 0;

		if (viewport.getWidth() > viewport.getHeight()) {
			// Landscape
			result = viewport.getRoadLayer().getY() + (laneX * viewport.getRoadLayer().getScaleY());
		} else {
			// Portrait
			result = viewport.getRoadLayer().getY() + (laneY * viewport.getRoadLayer().getScaleY());
		}

		return result;
	}
}
