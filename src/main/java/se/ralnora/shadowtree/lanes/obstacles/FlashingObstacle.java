package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures.VehicleSprites;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A special kind of car that has a body attachment that flashes
 * every now and then.
 * 
 */
public abstract class FlashingObstacle extends Car {

	public static final Color BLUE_GLOW = new Color(0.00f, 0.50f, 1.00f, 1);
	public static final Color RED_GLOW = new Color(1.00f, 0.10f, 0.00f, 1);

	protected boolean sirenEnabled = true;
	protected boolean flashing = true;

	public FlashingObstacle(VehicleSprites sprite, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY) {
		this(sprite, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY, 0);
	}

	/**
	 * usesShortBlinkInterval() runs after Car's constructor but before subclass fields are set, so overrides
	 * must return a constant. The 4s replace whatever Car's constructor assigned.
	 */
	public FlashingObstacle(VehicleSprites sprite, float maxSpeed, float acceleration, int hx, int hy, int width, int padding, int height, int shadowOffsetX, int shadowOffsetY, int brakeLightOffset) {
		super(sprite, maxSpeed, acceleration, hx, hy, width, padding, height, shadowOffsetX, shadowOffsetY, brakeLightOffset);

		if (usesShortBlinkInterval()) {
			initialDelay = 4;
			blinkInterval = 4;
		}
	}

	@Override
	public boolean isHalted() {
		return false;
	}

	/**
	 * @return    true to use an initial delay and blink interval of 4
	 */
	public abstract boolean usesShortBlinkInterval();

	protected abstract void drawFlash(Batch batch, float parentAlpha);

	@Override
	public void draw(Batch batch, int renderMask, float parentAlpha) {
		super.draw(batch, renderMask, parentAlpha);

		if (flashing && (renderMask & 0x54) != 0) {
			drawFlash(batch, parentAlpha);
		}
	}

	/**
	 * setFlashing(false) lasts only until the car next enters a lane.
	 */
	@Override
	public void enterLane(LaneNode node, TrafficLane lane, LaneSimulation sim) {
		super.enterLane(node, lane, sim);

		// Reset the blinker
		flashing = true;
	}

	@Override
	public void updatePosition(float delta, float frames) {
		super.updatePosition(delta, frames);

		// The siren plays only while the car is not finished and both sirenEnabled and flashing
		// are on.
		if (!isFinished() && sirenEnabled && flashing)
			Game.getInstance().playPositional(Game.getInstance().siren, position.x, position.y);
	}

	public void setSirenEnabled(boolean enabled) {
		this.sirenEnabled = enabled;
	}

	public void setFlashing(boolean flashing) {
		this.flashing = flashing;
	}

	/**
	 * Image whose alpha pulses along a sine wave.
	 */
	public static class PulsingImage extends Image {

		/**
		 * elapsed stays in [-halfPeriod, halfPeriod); subtracting one full period on wrap keeps
		 * the sine continuous.
		 */
		private float halfPeriod;
		private float elapsed;

		public PulsingImage(TextureRegion region, Color tint, float period, float offset) {
			super(region);
			setColor(tint);
			halfPeriod = period / 2;
			elapsed = offset;
		}

		@Override
		public void act(float delta) {
			super.act(delta);

			elapsed += delta;
			if (elapsed >= halfPeriod)
				elapsed -= 2 * halfPeriod;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// The factor runs from 0 to 1. With period 0.4, elapsed 0 gives 0.5 and elapsed 0.1
			// gives 1.
			super.draw(batch, parentAlpha * (0.5f * (float)Math.sin(Math.PI / halfPeriod * elapsed) + 0.5f));
		}
	}
}
