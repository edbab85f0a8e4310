package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

/**
 * An articulated vehicle with a single trailing segment.
 */
public class LaneSign extends ArticulatedVehicle {

	public LaneSign(float x, float y, float delay, int occupies, int stops) {
		super(
				TrafficTextures.getInstance().vehicleSprite36,
				x, y, 1, 1, 50, 2, 15,
				occupies, stops, true);

		// The one trailing segment uses sprite 37 and starts at the same x, y as the head.
		setSegments(new Segment[] {
				new Segment(TrafficTextures.getInstance().vehicleSprite37, x, y, 4, 1, 61, 8, 15, occupies, stops) });
	}
}
