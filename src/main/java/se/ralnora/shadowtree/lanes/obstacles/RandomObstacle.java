package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class RandomObstacle extends ArticulatedVehicle {

    public RandomObstacle(TrafficTextures.VehicleSprites spriteSet, float x, float y, int shadowOffsetX, int shadowOffsetY, int offsetX, int offsetY, int radius, int offsetZ, int width) {
        super(spriteSet, x, y, shadowOffsetX, shadowOffsetY, offsetX, offsetY, radius, offsetZ, width, false);

        // Every case below replaces this null, so setSegments never receives null.
        Segment[] segs = null;
        // Six equally likely variants, 0 to 5. Only case 5 builds two segments. The others build
        // one.
        switch ((int) (Math.random() * 6)) {
            case 0:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite47, x, y, 2, 1, 57, 20, 13, offsetZ, width),
                };
                break;
            case 1:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite48, x, y, 2, 1, 40, 16, 13, offsetZ, width),
                };
                break;
            case 2:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite51, x, y, 4, 1, 52, 18, 13, offsetZ, width),
                };
                break;
            case 3:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite49, x, y, 3, 1, 71, 30, 13, offsetZ, width),
                };
                break;
            case 4:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite50, x, y, 3, 1, 72, 30, 13, offsetZ, width),
                };
                break;
            case 5:
                segs = new Segment[]{
                        new Segment(TrafficTextures.getInstance().vehicleSprite52, x, y, 4, 1, 42, 0, 13, offsetZ, width),
                        new Segment(TrafficTextures.getInstance().vehicleSprite53, x, y, 4, 1, 48, 20, 13, offsetZ, width),
                };
                break;
        }
        setSegments(segs);
    }
}
