package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Obstacle carrying two amber pulsing lights, drawn in drawFlash and advanced each frame in
 * updatePosition.
 */
public class FlashingVehicle extends FlashingObstacle {

    private static final Color warningColor = new Color(0.99f, 0.58f, 0.00f, 1);

    private PulsingImage frontLight2;
    private PulsingImage rearLight;

    public FlashingVehicle(TrafficTextures.VehicleSprites assets,
                           float x, float y, int mask,
                           int width, int length, int padding,
                           int skinX, int skinY, int orientation) {
        super(assets, x, y, mask, width, length, padding, skinX, skinY, orientation, 0);

        // Turns off the secondary enabled state straight after the superclass has set up the
        // obstacle.
        setEnabled2(false);

        frontLight2 = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), warningColor, 0.4f, 0f);
        // The shift below is the exact negation of this offset, so the two cancel.
        frontLight2.setOrigin(frontLight2.getWidth() / 2f + 14, frontLight2.getHeight() / 2f + 3);
        frontLight2.setPosition(
                -frontLight2.getWidth() / 2f - 14,
                -frontLight2.getHeight() / 2f - 3
        );
        group.addActor(frontLight2);

        // Same light as the front except for the last argument (0.2 instead of 0), so the two
        // lights do not pulse in step. The vertical 3 is mirrored relative to the front light.
        rearLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), warningColor, 0.4f, 0.2f);
        rearLight.setOrigin(rearLight.getWidth() / 2f + 14, rearLight.getHeight() / 2f - 3);
        rearLight.setPosition(
                -rearLight.getWidth() / 2f - 14,
                -rearLight.getHeight() / 2f + 3
        );
        group.addActor(rearLight);
    }

    @Override
    public boolean releaseBody() {
        // This vehicle never releases its body.
        return false;
    }

    @Override
    protected void drawFlash(Batch batch, float elapsed) {
        frontLight2.draw(batch, elapsed);
        rearLight.draw(batch, elapsed);
    }

    @Override
    protected void advanceSegment(LaneNode previous, LaneNode next) {
        super.advanceSegment(previous, next);

        // Runs after the superclass advance. The node just left is locked only while it has a
        // broken-down follower.
        if (previous.getBrokenDownFollower() != null) {
            previous.setLockedPath(true);
        }
    }

    @Override
    public void updatePosition(float delta, float elapsed) {
        super.updatePosition(delta, elapsed);
        frontLight2.act(delta);
        rearLight.act(delta);
    }
}
