/*
 * Builds an articulated vehicle from a head sprite, a random run of identical trailer segments and
 * a closing EmptySegment, with effects turned on.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class ObstacleLine extends ArticulatedVehicle {

    public ObstacleLine(float maxSpeed, float acceleration, float rotation, int shadowOffsetX, int shadowOffsetY) {
        super(TrafficTextures.getInstance().vehicleSprite54, maxSpeed, acceleration, 3, 1, 104, 0, 19, shadowOffsetX, shadowOffsetY, false);
        setEffectsEnabled(true);
        // Length is 5 to 9: between 4 and 8 trailer segments, plus the EmptySegment in the last
        // slot.
        Segment[] segs = new Segment[5 + (int) (Math.random() * 5)];
        for (int i = 0; i < segs.length - 1; i++) {
            segs[i] = new Segment(TrafficTextures.getInstance().vehicleSprite55, maxSpeed, acceleration, 4, 1, 167, 0, 19, shadowOffsetX, shadowOffsetY);
        }

        //Final sprite
        segs[segs.length - 1] = new EmptySegment();

        setSegments(segs);
    }
}
