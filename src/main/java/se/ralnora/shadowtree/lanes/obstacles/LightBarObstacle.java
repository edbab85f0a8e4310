/*
 * Builds a vehicle with a headlight image on its head and one trailing Blinker segment whose
 * orange glow pulses over a 0.6 period. Each part draws normally first, then draws its extra image
 * only when renderMask shares a bit with 0x54. The glow is advanced in the segment's
 * updatePosition.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures.VehicleSprites;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 *  A vehicle with an indicator light and a trailing segment
 *  that carries a pulsing orange glow.
 * 
 */
public class LightBarObstacle extends ArticulatedVehicle {
	
	private static final Color ORANGE = new Color(0.99f, 0.58f, 0.00f, 1);

	private final Image indicator;

	public LightBarObstacle(VehicleSprites sprite, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY) {
		super(sprite, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY, false);
		
		setSegments(new Segment[] {
				new Blinker(TrafficTextures.getInstance().vehicleSprite72, maxSpeed, acceleration, 3, 1, 26, 11, 17, shadowOffsetX, shadowOffsetY),
		});

		// Origin (17,13) with position (-17,-13) puts image point (17,13) on the group origin, so
		// the image turns about that point along with the group.
		indicator = new Image(sprite.getHeadlightSprite());
		indicator.setOrigin(17, 13);
		indicator.setPosition(-17, -13);
		group.addActor(indicator);
	}
	
	@Override
	public void draw(Batch batch, int renderMask, float parentAlpha) {
		super.draw(batch, renderMask, parentAlpha);
		
		if ((renderMask & 0x54) != 0) {
			indicator.draw(batch, parentAlpha);
		}
	}

	private class Blinker extends Segment {

		private final FlashingObstacle.PulsingImage glow;

		public Blinker(VehicleSprites sprite, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY) {
			super(sprite, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY);

			glow = new FlashingObstacle.PulsingImage(TrafficTextures.getInstance().getRegion("extra_light"), ORANGE, 0.6f, 0f);
			glow.setSize(16, 16);
			// With size 16 the origin is (15,8) and the position (-15,-8), which puts the glow's
			// centre (8,8) at (-7,0) on the segment.
			glow.setOrigin(glow.getWidth() / 2 + 7, glow.getHeight() / 2 + 0);
			glow.setPosition(-glow.getWidth() / 2 - 7, -glow.getHeight() / 2 - 0);
			group.addActor(glow);
		}

		@Override
		public void draw(Batch batch, int renderMask, float parentAlpha) {
			super.draw(batch, renderMask, parentAlpha);

			if ((renderMask & 0x54) != 0) {
				glow.draw(batch, parentAlpha);
			}
		}

		@Override
		public void updatePosition(float delta, float frames) {
			super.updatePosition(delta, frames);

			// Without this call the glow's elapsed time never moves and its alpha stays fixed.
			glow.act(delta);
		}
	}
}
