/*
 * Builds a FlashingObstacle with two red glows centred at (-6,-4) and (-6,4) in its group, pulsing
 * in opposite phase over a 0.4 period. Because usesShortBlinkInterval returns true, the superclass
 * constructor sets both blink timings to 4.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures.VehicleSprites;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Creates a car with two flashing lights attached to it.
 * The flashing is in the form of a glow that simulates light bleeding out.
 * 
 */
public class WarningLightsMedium extends FlashingObstacle {

	private PulsingImage leftLight;
	private PulsingImage rightLight;

	public WarningLightsMedium(VehicleSprites sprite, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY) {
		super(sprite, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY);

		// The glow keeps the region's size w by h; placing image point (w/2+6, h/2+4) on the group
		// origin centres it at (-6,-4).
		leftLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), RED_GLOW, 0.4f, 0f);
		leftLight.setOrigin(leftLight.getWidth() / 2 + 6, leftLight.getHeight() / 2 + 4);
		leftLight.setPosition(-leftLight.getWidth() / 2 - 6, -leftLight.getHeight() / 2 - 4);
		group.addActor(leftLight);

		// Offset 0.2 equals halfPeriod, so this sine is leftLight's negated: when left is at 0.1
		// its alpha is 1, while right is at -0.1 with alpha 0.
		rightLight = new PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), RED_GLOW, 0.4f, 0.2f);
		rightLight.setOrigin(rightLight.getWidth() / 2 + 6, rightLight.getHeight() / 2 - 4);
		rightLight.setPosition(-rightLight.getWidth() / 2 - 6, -rightLight.getHeight() / 2 + 4);
		group.addActor(rightLight);
	}

	@Override
	public boolean usesShortBlinkInterval() {
		return true;
	}

	@Override
	protected void drawFlash(Batch batch, float parentAlpha) {
		leftLight.draw(batch, parentAlpha);
		rightLight.draw(batch, parentAlpha);
	}

	@Override
	public void updatePosition(float delta, float frames) {
		// The glows advance even while flashing is off, so their phase keeps running between
		// draws.
		super.updatePosition(delta, frames);

		leftLight.act(delta);
		rightLight.act(delta);
	}
}
