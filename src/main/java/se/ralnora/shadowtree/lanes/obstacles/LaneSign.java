/*
 * Builds a fixed two-part vehicle: a head drawn from vehicleSprite36 and one trailing segment from
 * vehicleSprite37, both given the caller's speed, acceleration and shadow offsets.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

/**
 * An articulated vehicle with a single trailing segment.
 */
public class LaneSign extends ArticulatedVehicle {

	public LaneSign(float maxSpeed, float acceleration, float delay, int shadowOffsetX, int shadowOffsetY) {
		super(
				TrafficTextures.getInstance().vehicleSprite36,
				maxSpeed, acceleration, 1, 1, 50, 2, 15,
				shadowOffsetX, shadowOffsetY, true);

		setSegments(new Segment[] {
				new Segment(TrafficTextures.getInstance().vehicleSprite37, maxSpeed, acceleration, 4, 1, 61, 8, 15, shadowOffsetX, shadowOffsetY) });
	}
}
