/*
 * Replaces the siren of a flashing obstacle vehicle with two pulsing warning lights. The
 * constructor attaches both lights to the vehicle's actor group, updatePosition steps their
 * animation after each move, and drawFlash renders them. When the vehicle passes a node that has a
 * broken-down follower, that node's path is locked.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import com.badlogic.gdx.graphics.g2d.Batch;

public class FlashingVehicle extends FlashingObstacle {

    private static final Color warningColor = new Color(0.99f, 0.58f, 0.00f, 1);

    private PulsingImage frontLight2;
    private PulsingImage rearLight;

    public FlashingVehicle(TrafficTextures.VehicleSprites assets,
                           float maxSpeed, float acceleration, int hx,
                           int hy, int width, int padding,
                           int height, int shadowOffsetX, int shadowOffsetY) {
        super(assets, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY, 0);

        // Turns off the siren straight after the superclass has set up the
        // obstacle.
        setSirenEnabled(false);

        frontLight2 = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), warningColor, 0.4f, 0f);
        // Origin and position are mirrored offsets, so the light's pivot lies on the group origin
        // and its centre sits at (-14, -3) in group coordinates.
        frontLight2.setOrigin(frontLight2.getWidth() / 2f + 14, frontLight2.getHeight() / 2f + 3);
        frontLight2.setPosition(
                -frontLight2.getWidth() / 2f - 14,
                -frontLight2.getHeight() / 2f - 3
        );
        group.addActor(frontLight2);

        // Uses the same texture, color and 0.4f as the first light, with only the last argument
        // changed to 0.2f; it is centred at (-14, 3).
        rearLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), warningColor, 0.4f, 0.2f);
        rearLight.setOrigin(rearLight.getWidth() / 2f + 14, rearLight.getHeight() / 2f - 3);
        rearLight.setPosition(
                -rearLight.getWidth() / 2f - 14,
                -rearLight.getHeight() / 2f + 3
        );
        group.addActor(rearLight);
    }

    @Override
    public boolean usesShortBlinkInterval() {
        // This vehicle keeps the default blink timing.
        return false;
    }

    @Override
    protected void drawFlash(Batch batch, float parentAlpha) {
        frontLight2.draw(batch, parentAlpha);
        rearLight.draw(batch, parentAlpha);
    }

    @Override
    protected void advanceSegment(LaneNode previous, LaneNode next) {
        super.advanceSegment(previous, next);

        // Checked after super has moved the vehicle on, and only locks the node it just left.
        if (previous.getBrokenDownFollower() != null) {
            previous.setLockedPath(true);
        }
    }

    @Override
    public void updatePosition(float delta, float frames) {
        // The lights are stepped with the same delta as the movement, so their pulsing keeps pace
        // with the simulation.
        super.updatePosition(delta, frames);
        frontLight2.act(delta);
        rearLight.act(delta);
    }
}
