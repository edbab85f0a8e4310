package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a;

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
		float x1 = leftLight.k() / 2f + 20f, y1 = leftLight.l() / 2f + 3f;
		leftLight.d(x1, y1);
		leftLight.a(-leftLight.k() / 2f - 20, -leftLight.l() / 2f - 3);
		group.b(leftLight);

		// Same as the left light except for the last argument, 0.2 instead of 0.
		rightLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), ORANGE, 0.4f, 0.2f);
		rightLight.d(rightLight.k() / 2f + 20, rightLight.l() / 2f - 3);
		rightLight.a(-rightLight.k() / 2f - 20, -rightLight.l() / 2f + 3);
		group.b(rightLight);
	}

	@Override
	public boolean releaseBody() {
		return false;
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
