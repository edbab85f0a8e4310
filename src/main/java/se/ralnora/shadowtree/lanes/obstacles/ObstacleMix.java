/*
 * Builds an articulated vehicle with a random mix of trailer segments. It picks a length,
 * sometimes puts a disabled copy of the head sprite first, fills the middle slots by one of four
 * patterns, and ends with an EmptySegment. Every choice comes from Math.random during
 * construction, so instances differ.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class ObstacleMix extends ArticulatedVehicle {

    public ObstacleMix(float maxSpeed, float acceleration, float rotation, int shadowOffsetX, int shadowOffsetY) {
        super(TrafficTextures.getInstance().vehicleSprite56, maxSpeed, acceleration, 2, 1, 114, 0, 19, shadowOffsetX, shadowOffsetY, false);
        setEffectsEnabled(true);
        // Length is 8 to 11; the last slot always receives the EmptySegment.
        Segment[] segs = new Segment[8 + (int) (Math.random() * 4)];
        // Pattern 0 to 3, each with equal chance, chosen before the optional first slot.
        int type = (int) (Math.random() * 4);
        int i = 0;
        // Half the time, slot 0 holds a disabled segment using the head sprite and filling starts
        // at 1. With length 8, the pattern then fills slots 1 to 6.
        if (Math.random() > 0.5) {
            segs[0] = new Segment(TrafficTextures.getInstance().vehicleSprite56, maxSpeed, acceleration, 2, 1, 114, 0, 19, shadowOffsetX, shadowOffsetY);
            segs[0].setEnabled(false);
            i = 1;
        }

        switch (type) {
            case 0:
                for (; i < segs.length - 1; i++) {
                    // Each slot takes one of three sprites with equal chance.
                    switch ((int) (Math.random() * 3)) {
                        case 0:
                            segs[i] = new Segment(TrafficTextures.getInstance().vehicleSprite57, maxSpeed, acceleration, 1, 2, 79, 0, 17, shadowOffsetX, shadowOffsetY);
                            break;
                        case 1:
                            segs[i] = new Segment(TrafficTextures.getInstance().vehicleSprite58, maxSpeed, acceleration, 1, 1, 123, 0, 19, shadowOffsetX, shadowOffsetY);
                            break;
                        case 2:
                            segs[i] = new Segment(TrafficTextures.getInstance().vehicleSprite59, maxSpeed, acceleration, 1, 1, 110, 0, 19, shadowOffsetX, shadowOffsetY);
                            break;
                    }
                }
                break;
            case 1:
                for (; i < segs.length - 1; i++) {
                    // Each slot takes one of two sprites with equal chance.
                    switch ((int) (Math.random() * 2)) {
                        case 0:
                            segs[i] = new Segment(TrafficTextures.getInstance().vehicleSprite61, maxSpeed, acceleration, 1, 1, 96, 0, 19, shadowOffsetX, shadowOffsetY);
                            break;
                        case 1:
                            segs[i] = new Segment(TrafficTextures.getInstance().vehicleSprite62, maxSpeed, acceleration, 1, 1, 97, 0, 19, shadowOffsetX, shadowOffsetY);
                            break;
                    }
                }
                break;
            case 2:
                for (; i < segs.length - 1; i++) {
                    // Every remaining slot uses the same sprite.
                    segs[i] = new Segment(TrafficTextures.getInstance().vehicleSprite59, maxSpeed, acceleration, 1, 1, 110, 0, 19, shadowOffsetX, shadowOffsetY);
                }
                break;
            case 3:
                for (; i < segs.length - 1; i++) {
                    // About 30% of the slots get sprite 60 and the rest sprite 59.
                    if (Math.random() > 0.7f) {
                        segs[i] = new Segment(TrafficTextures.getInstance().vehicleSprite60, maxSpeed, acceleration, 1, 1, 92, 0, 19, shadowOffsetX, shadowOffsetY);
                    } else {
                        segs[i] = new Segment(TrafficTextures.getInstance().vehicleSprite59, maxSpeed, acceleration, 1, 1, 110, 0, 19, shadowOffsetX, shadowOffsetY);
                    }
                }
                break;
        }

        //Final sprite
        segs[segs.length - 1] = new EmptySegment();

        setSegments(segs);
    }

}
