package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures.VehicleSprites;

/**
 * A car that has an extra, random attachment trailing it.
 * 
 */
public class RandomDecoration extends ArticulatedVehicle {

	public RandomDecoration(VehicleSprites sprite, float x, float y, int headlightX, int headlightY, int taillightX, int taillightY, int maxHealth, int taillightOnX, int taillightOffX) {
		super(sprite, x, y, headlightX, headlightY, taillightX, taillightY, maxHealth, taillightOnX, taillightOffX, false);

		Segment[] segments;
		// Math.random() is below 1, so this picks 0 or 1 with equal chance and the default branch
		// is never taken; it only gives segments a definite value.
		switch ((int) (Math.random()*2)) {
			case 0:
				segments = new Segment[] {
						new Segment(TrafficTextures.getInstance().vehicleSprite77, x, y, 3, 1, 33, 9, 12, taillightOnX, taillightOffX)
				};
				break;
			case 1:
				segments = new Segment[] {
						new Segment(TrafficTextures.getInstance().vehicleSprite78, x, y, 4, 2, 28, 7, 10, taillightOnX, taillightOffX)
				};
				break;
			default:
				segments = null;
				break;
		}

		setSegments(segments);
	}
}
