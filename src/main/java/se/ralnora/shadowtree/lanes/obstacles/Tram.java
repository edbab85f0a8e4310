package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class Tram extends ArticulatedVehicle {
    /**
     * Creates a Tram with its body segments.
     * @param x position in world coordinates
     * @param y position in world coordinates
     */
    public Tram(float x, float y, float width, int height, int padding) {
        // The head is 75 long with no padding, so the first segment starts 75 behind it.
        super(TrafficTextures.getInstance().vehicleSprite68, x, y, 1, 1, 75, 0, 17, height, padding, true);

        setEffectsEnabled(true);

        // Two visible segments (21 and 75 long) and a zero-length tail. hasNoSegment reads the
        // tail.
        setSegments(new Segment[] {
                new Segment(TrafficTextures.getInstance().vehicleSprite69, x, y, 1, 1, 21, 0, 17, height, padding),
                new Segment(TrafficTextures.getInstance().vehicleSprite70, x, y, 4, 1, 75, 0, 17, height, padding),
                new EmptySegment()
        });
    }
}
