package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class FixedBlock extends Car {

    public FixedBlock(TrafficTextures.VehicleSprites spriteSet, float x, float y, int offsetX, int offsetY, int offsetZ, int width, int height, int shadowOffsetX, int shadowOffsetY) {
        super(spriteSet, x, y, offsetX, offsetY, offsetZ, width, height, shadowOffsetX, shadowOffsetY);
    }

    /**
     * Always reports not halted, whatever the Car it extends would decide.
     */
    @Override
    public boolean isHalted() {
        return false;
    }
}
