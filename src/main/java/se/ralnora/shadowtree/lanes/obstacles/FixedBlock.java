/*
 * A Car built from the given sprite set that never reports itself halted; everything else is
 * inherited from Car.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class FixedBlock extends Car {

    public FixedBlock(TrafficTextures.VehicleSprites spriteSet, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY) {
        super(spriteSet, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY);
    }

    @Override
    public boolean isHalted() {
        return false;
    }
}
