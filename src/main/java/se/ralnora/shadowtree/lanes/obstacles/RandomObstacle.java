/*
 * Builds an articulated vehicle whose trailer is one of six fixed layouts chosen at random during
 * construction; five layouts use one segment and one uses two.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class RandomObstacle extends ArticulatedVehicle {

    public RandomObstacle(TrafficTextures.VehicleSprites spriteSet, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY) {
        super(spriteSet, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY, false);

        Segment[] segs = null;
        // (int)(Math.random() * 6) gives 0 to 5 with equal chance, and each value has a case, so
        // segs is always set before setSegments.
        switch ((int) (Math.random() * 6)) {
            case 0:
                // Every layout uses height 13, while padding varies from 0 to 30 between sprites.
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite47, maxSpeed, acceleration, 2, 1, 57, 20, 13, shadowOffsetX, shadowOffsetY),
                };
                break;
            case 1:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite48, maxSpeed, acceleration, 2, 1, 40, 16, 13, shadowOffsetX, shadowOffsetY),
                };
                break;
            case 2:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite51, maxSpeed, acceleration, 4, 1, 52, 18, 13, shadowOffsetX, shadowOffsetY),
                };
                break;
            case 3:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite49, maxSpeed, acceleration, 3, 1, 71, 30, 13, shadowOffsetX, shadowOffsetY),
                };
                break;
            case 4:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite50, maxSpeed, acceleration, 3, 1, 72, 30, 13, shadowOffsetX, shadowOffsetY),
                };
                break;
            case 5:
                // The only two-segment layout: the first segment has padding 0 and the second has
                // padding 20.
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite52, maxSpeed, acceleration, 4, 1, 42, 0, 13, shadowOffsetX, shadowOffsetY),
                        new Segment(TrafficTextures.getInstance().vehicleSprite53, maxSpeed, acceleration, 4, 1, 48, 20, 13, shadowOffsetX, shadowOffsetY),
                };
                break;
        }
        setSegments(segs);
    }
}
