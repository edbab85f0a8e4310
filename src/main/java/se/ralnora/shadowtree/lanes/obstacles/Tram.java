/*
 * Builds a tram with a coloured 75-wide head and its movement sound turned on. The head is
 * followed by a 21-wide joint, a 75-wide rear car and an empty tail segment.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class Tram extends ArticulatedVehicle {
    /**
     * Creates a Tram with its body segments.
     * @param maxSpeed top speed
     * @param acceleration speed gained per step
     */
    public Tram(float maxSpeed, float acceleration, float width, int shadowOffsetX, int shadowOffsetY) {
        super(TrafficTextures.getInstance().vehicleSprite68, maxSpeed, acceleration, 1, 1, 75, 0, 17, shadowOffsetX, shadowOffsetY, true);

        setEffectsEnabled(true);

        // With zero padding, enterLane places these segments 75, 96 and 171 behind the entry node.
        setSegments(new Segment[] {
                new Segment(TrafficTextures.getInstance().vehicleSprite69, maxSpeed, acceleration, 1, 1, 21, 0, 17, shadowOffsetX, shadowOffsetY),
                new Segment(TrafficTextures.getInstance().vehicleSprite70, maxSpeed, acceleration, 4, 1, 75, 0, 17, shadowOffsetX, shadowOffsetY),
                new EmptySegment()
        });
    }
}
