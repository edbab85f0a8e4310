package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.g2d.a;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

/**
 * Pulsing red light on the left and blue on the right, 18 apart from centre horizontally and 2
 * vertically.
 */
public class ColorLightPairA extends FlashingObstacle {

    private PulsingImage leftLight, rightLight;

    public ColorLightPairA(TrafficTextures.VehicleSprites spriteSet, float x, float y, int offsetX, int offsetY, int offsetZ, int width, int height, int shadowOffsetX, int shadowOffsetY) {
        super(spriteSet, x, y, offsetX, offsetY, offsetZ, width, height, shadowOffsetX, shadowOffsetY);

        leftLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), RED_GLOW, 0.4f, 0f);
        // Offset and move use the same amounts with opposite signs. Change them together.
        float x1 = leftLight.k() / 2f + 18f, y1 = leftLight.l() / 2f + 2f;
        leftLight.d(x1, y1);
        leftLight.a(-leftLight.k() / 2f - 18, -leftLight.l() / 2f - 2);
        group.b(leftLight);

        // Differs from the left light in colour and in the last argument, 0.2 instead of 0.
        rightLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), BLUE_GLOW, 0.4f, 0.2f);
        rightLight.d(rightLight.k() / 2f + 18, rightLight.l() / 2f - 2);
        rightLight.a(-rightLight.k() / 2f - 18, -rightLight.l() / 2f + 2);
        group.b(rightLight);
    }

    @Override
    public boolean releaseBody() {
        return true;
    }

    @Override
    protected void drawFlash(a spriteBatch, float opacity) {
        leftLight.a(spriteBatch, opacity);
        rightLight.a(spriteBatch, opacity);
    }

    @Override
    public void updatePosition(float delta, float alpha) {
        super.updatePosition(delta, alpha);
        leftLight.a(delta);
        rightLight.a(delta);
    }
}
