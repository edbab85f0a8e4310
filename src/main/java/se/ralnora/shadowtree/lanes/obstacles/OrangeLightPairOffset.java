/*
 * Places two orange pulsing lights in the vehicle group, drawing them through drawFlash and
 * advancing them in updatePosition. It can also switch whether the vehicle keeps to the
 * surrounding traffic.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

/**
 * Same as OrangeLightPair except the lights sit 13 from centre instead of 20. It keeps the
 * brakeLightOffset constructor and the setSirenEnabled(false) call.
 */
public class OrangeLightPairOffset extends FlashingObstacle {

    /**
     * A separate copy of the same orange that OrangeLightPair uses.
     */
    private static final Color ORANGE = new Color(0.99f, 0.58f, 0f, 1);

    private PulsingImage leftLight, rightLight;

    public OrangeLightPairOffset(TrafficTextures.VehicleSprites spriteSet, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY, int brakeLightOffset) {
        super(spriteSet, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY, brakeLightOffset);
        setSirenEnabled(false);

        leftLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), ORANGE, 0.4f, 0f);
        // With a light 6 wide, origin x is 16 and position x is -16, so the origin lands on the
        // group position.
        float x1 = leftLight.getWidth() / 2f + 13f, y1 = leftLight.getHeight() / 2f + 3f;
        leftLight.setOrigin(x1, y1);
        leftLight.setPosition(-leftLight.getWidth() / 2f - 13, -leftLight.getHeight() / 2f - 3);
        group.addActor(leftLight);

        rightLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), ORANGE, 0.4f, 0.2f);
        // The right light's centre sits 3 above the middle, the left one's 3 below.
        rightLight.setOrigin(rightLight.getWidth() / 2f + 13, rightLight.getHeight() / 2f - 3);
        rightLight.setPosition(-rightLight.getWidth() / 2f - 13, -rightLight.getHeight() / 2f + 3);
        group.addActor(rightLight);
    }

    @Override
    public boolean usesShortBlinkInterval() {
        // The long blink interval.
        return false;
    }

    @Override
    protected void drawFlash(Batch spriteBatch, float opacity) {
        leftLight.draw(spriteBatch, opacity);
        rightLight.draw(spriteBatch, opacity);
    }

    @Override
    public void updatePosition(float delta, float frames) {
        super.updatePosition(delta, frames);
        // act keeps each pulse in step with the simulation delta.
        leftLight.act(delta);
        rightLight.act(delta);
    }

    /**
     * While working the truck ignores the vehicles around it.
     */
    public void setFollowsTraffic(boolean follows) {
        // Stored inverted: passing false sets skipNeighbors to true.
        skipNeighbors = !follows;
    }
}
