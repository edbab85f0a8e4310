/*
 * A flashing obstacle with a red light on the left and a blue one on the right. Both are pulsing
 * images added to the vehicle group, drawn through drawFlash and advanced in updatePosition.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.g2d.Batch;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class ColorLightPairA extends FlashingObstacle {

    private PulsingImage leftLight, rightLight;

    public ColorLightPairA(TrafficTextures.VehicleSprites spriteSet, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY) {
        super(spriteSet, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY);

        leftLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), RED_GLOW, 0.4f, 0f);
        // The origin is half the image plus the offset and the position is minus the same amounts,
        // so the origin lands on the group position and the light turns with the vehicle. With
        // width 8, origin x is 22 and position x is -22.
        float x1 = leftLight.getWidth() / 2f + 18f, y1 = leftLight.getHeight() / 2f + 2f;
        leftLight.setOrigin(x1, y1);
        leftLight.setPosition(-leftLight.getWidth() / 2f - 18, -leftLight.getHeight() / 2f - 2);
        group.addActor(leftLight);

        rightLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), BLUE_GLOW, 0.4f, 0.2f);
        // Same placement mirrored in y: this light's centre sits 2 above the middle, the left
        // one's 2 below.
        rightLight.setOrigin(rightLight.getWidth() / 2f + 18, rightLight.getHeight() / 2f - 2);
        rightLight.setPosition(-rightLight.getWidth() / 2f - 18, -rightLight.getHeight() / 2f + 2);
        group.addActor(rightLight);
    }

    @Override
    public boolean usesShortBlinkInterval() {
        return true;
    }

    @Override
    protected void drawFlash(Batch spriteBatch, float opacity) {
        leftLight.draw(spriteBatch, opacity);
        rightLight.draw(spriteBatch, opacity);
    }

    @Override
    public void updatePosition(float delta, float frames) {
        super.updatePosition(delta, frames);
        // act advances each pulse by the same delta the vehicle moves with.
        leftLight.act(delta);
        rightLight.act(delta);
    }
}
