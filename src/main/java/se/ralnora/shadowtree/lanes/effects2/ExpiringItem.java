/*
 * Counts elapsed time and toggles the car's visibility once per blink period after five sixths of
 * the duration have passed. It draws nothing and has a layer mask of 0, so its effect comes only
 * from update.
 */
package se.ralnora.shadowtree.lanes.effects2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.ralnora.shadowtree.lanes.obstacles.Car;

// Makes the car blink during the last sixth of the duration.
public class ExpiringItem implements Renderable {

	private float elapsed;
	private final Car car;
	private final float duration;
	private final float blinkPeriod;
	private float blinkTimer;
	
	public ExpiringItem(Car car, float duration) {
		elapsed = 0;
		blinkPeriod = 0.15f;
		blinkTimer = 0;
		this.car = car;
		this.duration = duration;
	}
	
	@Override
	public int getLayerMask() {
		return 0;
	}

	@Override
	public void draw(Batch batch, int layer, float systemAlpha) {
	}

	@Override
	public void update(float delta) {
		elapsed += delta;
		
		// With a duration of 6, blinking starts once more than 5 has passed.
		if (elapsed > (duration * 5f / 6f)) {
			blinkTimer += delta;
			if (blinkTimer >= blinkPeriod) {
				car.setVisible(!car.isVisible());
				// Resetting to 0 drops any overshoot, so each blink lasts at least one period.
				blinkTimer = 0;
			}
		}
	}

	@Override
	public void drawDebug(ShapeRenderer shapes) {
		// Do nothing
	}
	
	/**
	 * The car is left in whichever visibility the last toggle gave it.
	 */
	public boolean isFinished() {
		return elapsed >= duration;
	}

	public Car getCar() {
		return car;
	}

}
