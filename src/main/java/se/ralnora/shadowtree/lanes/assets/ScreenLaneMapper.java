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
		// When viewport.k() exceeds viewport.l(), the axes swap: lane X comes from screen Y, and
		// lane Y from negated screen X. The lane-to-screen methods use the same test, so each pair
		// stays inverse. A zero r() or s() gives infinite or NaN floats, not an exception.
		if (viewport.k() > viewport.l())
			return (screenY - viewport.getRoadLayer().j()) / viewport.getRoadLayer().s();
		else
			return (screenX - viewport.getRoadLayer().i()) / viewport.getRoadLayer().r();
	}

	public float screenToLaneY(float screenX, float screenY) {
		if (viewport.k() > viewport.l())
			return -(screenX - viewport.getRoadLayer().i()) / viewport.getRoadLayer().r();
		else
			return (screenY - viewport.getRoadLayer().j()) / viewport.getRoadLayer().s();
	}

	public float laneToScreenX(float laneX, float laneY) {
		// Flip/position
		float result = (viewport.k() > viewport.l() ? -(laneY * viewport.getRoadLayer().r()) : (laneX * viewport.getRoadLayer().r()));

		// Transfer
		result += viewport.getRoadLayer().i();

		return result;
	}

	public float laneToScreenY(float laneX, float laneY) {
		float result = 0;

		if (viewport.k() > viewport.l()) {
			// Landscape
			result = viewport.getRoadLayer().j() + (laneX * viewport.getRoadLayer().s());
		} else {
			// Portrait
			result = viewport.getRoadLayer().j() + (laneY * viewport.getRoadLayer().s());
		}

		return result;
	}
}
