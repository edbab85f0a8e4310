/*
 * Builds a vehicle with one trailing segment picked at random from two sprites, each with its own
 * fixed geometry.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures.VehicleSprites;

/**
 * A car that has an extra, random attachment trailing it.
 * 
 */
public class RandomDecoration extends ArticulatedVehicle {

	public RandomDecoration(VehicleSprites sprite, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY) {
		super(sprite, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY, false);

		Segment[] segments;
		// Math.random()*2 lies in [0,2), so the cast gives only 0 or 1 with equal odds; for
		// example, 1.3 gives 1 and picks vehicleSprite78. The default branch is not reached while
		// the factor is 2.
		switch ((int) (Math.random()*2)) {
			case 0:
				segments = new Segment[] {
						new Segment(TrafficTextures.getInstance().vehicleSprite77, maxSpeed, acceleration, 3, 1, 33, 9, 12, shadowOffsetX, shadowOffsetY)
				};
				break;
			case 1:
				segments = new Segment[] {
						new Segment(TrafficTextures.getInstance().vehicleSprite78, maxSpeed, acceleration, 4, 2, 28, 7, 10, shadowOffsetX, shadowOffsetY)
				};
				break;
			default:
				segments = null;
				break;
		}

		setSegments(segments);
	}
}
