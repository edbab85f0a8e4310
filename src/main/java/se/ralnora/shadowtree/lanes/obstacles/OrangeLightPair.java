package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

/**
 * Two orange pulsing lights, drawn in drawFlash and advanced every updatePosition.
 */
public class OrangeLightPair extends FlashingObstacle {

	private static final Color ORANGE = new Color(0.99f, 0.58f, 0f, 1);

	private PulsingImage leftLight, rightLight;

	public OrangeLightPair(TrafficTextures.VehicleSprites spriteSet, float x, float y, int offsetX, int offsetY, int offsetZ, int width, int height, int shadowOffsetX, int shadowOffsetY, int anchorOffset) {
		super(spriteSet, x, y, offsetX, offsetY, offsetZ, width, height, shadowOffsetX, shadowOffsetY, anchorOffset);
		setEnabled2(false);

		leftLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), ORANGE, 0.4f, 0f);
		// The left light uses +20/+3 for the offset and -20/-3 for the move. The right light flips
		// the y signs. A light 8 wide gives x1 = 24.
		float x1 = leftLight.getWidth() / 2f + 20f, y1 = leftLight.getHeight() / 2f + 3f;
		leftLight.setOrigin(x1, y1);
		leftLight.setPosition(-leftLight.getWidth() / 2f - 20, -leftLight.getHeight() / 2f - 3);
		group.addActor(leftLight);

		// Same as the left light except for the last argument, 0.2 instead of 0.
		rightLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), ORANGE, 0.4f, 0.2f);
		rightLight.setOrigin(rightLight.getWidth() / 2f + 20, rightLight.getHeight() / 2f - 3);
		rightLight.setPosition(-rightLight.getWidth() / 2f - 20, -rightLight.getHeight() / 2f + 3);
		group.addActor(rightLight);
	}

	@Override
	public boolean releaseBody() {
		return false;
	}

	@Override
	protected void drawFlash(Batch spriteBatch, float opacity) {
		leftLight.draw(spriteBatch, opacity);
		rightLight.draw(spriteBatch, opacity);
	}

	@Override
	public void updatePosition(float delta, float alpha) {
		super.updatePosition(delta, alpha);
		leftLight.act(delta);
		rightLight.act(delta);
	}
}
