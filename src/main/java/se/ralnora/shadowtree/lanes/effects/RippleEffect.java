package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import se.ralnora.shadowtree.lanes.model.Weather;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Graphical Water ripple points represented by small waves that appear randomly
 * and fades away.
 */
public class RippleEffect implements Renderable {

	/**
	 * Ripple size variation throughout the animation. A discrete sin approximation.
	 */
	private final static float[] amplitudes = { 0.000f, 0.156f, 0.309f, 0.454f, 0.588f,
			0.707f, 0.809f, 0.891f, 0.950f, 0.988f, 1.000f, 0.988f, 0.950f, 0.891f,
			0.809f, 0.707f, 0.588f, 0.454f, 0.309f, 0.156f };

	/**
	 * A two dimensional array that will store animation state variables for a set
	 * of ripples, as follows: [set][0] - x offset (respective to origin) [set][1] - y
	 * offset (respective to origin)
	 */
	private int[][] offsets;

	/**
	 * The current definition of the offset[] array index being updated.
	 */
	private int index = 0;
	
	/**
	 * A ripple wave resource.
	 */
	private Arrowhead sprite;
	
	/**
	 * Rendering origin.
	 */
	private int originX, originY;
	
	private final Weather environment;
	
	/**
	 * Ripple size amplification depending on the time of day.
	 */
	private float amplitude = 0f;

	/**
	 * Graphical Water ripple points represented by small waves that appear randomly
	 * and fades away.
	 * 
	 * @param offsetX
	 *           X coordinate of the ripple origin.
	 * @param offsetY
	 *           Y coordinate of the ripple origin.
	 * @param weatherController
	 *           Visual weather controller instance.
	 */
	public RippleEffect(final int offsetX, final int offsetY,
			final Weather weatherController) {
		this.originX = offsetX;
		this.originY = offsetY;
		this.environment = weatherController;
		
		sprite = new Arrowhead(TrafficTextures.getInstance().getRegion("extra_water"));
		sprite.setOrigin(sprite.getWidth() / 2f, sprite.getHeight() / 2f);
		sprite.setPosition(offsetX - sprite.getOriginX(), offsetY - sprite.getOriginY());
		
		// One slot per amplitude step, so each ripple sits at a different phase. The phase lookup
		// in draw relies on both arrays having the same length.
		offsets = new int[amplitudes.length][2];

		for(int i = 0; i < offsets.length; i++) {
			randomizeOffset(i);
		}
	}

	/**
	 * Generates a new set of random offsets to the respective origin.
	 * 
	 * @param index
	 *           The current token set on the offsets' array.
	 */
	private void randomizeOffset(final int index) {
		// Each offset falls in -20..19 around the origin.
		this.offsets[index][0] = (int) (Math.random() * 40) - 20;
		this.offsets[index][1] = (int) (Math.random() * 40) - 20;
	}

	@Override
	public int getLayerMask() {
		return 512;
	}

	@Override
	public void draw(final Batch batch, final int layer, final float alpha) {
		if(this.amplitude > 0) {

			final Color oldColor = batch.getColor();
			
			// Draw the visible ripples at their respective offsets.
			for(int i = 0; i < offsets.length; i++) {
				if(offsets[i][0] != -1) {
					sprite.setPosition(originX + offsets[i][0], originY + offsets[i][1]);
					batch.setColor(oldColor);
					// Slot index was written last and reads amplitudes[0] = 0, so a new ripple
					// starts invisible. Older slots read further along the curve: with index 5,
					// slot 2 reads amplitudes[3] = 0.454. Adding the length keeps the left operand
					// non-negative, since Java's % can return a negative value.
					sprite.draw(batch, amplitudes[(index - i + amplitudes.length) % amplitudes.length] * amplitude);
				}
			}
		}
	}

	@Override
	public void drawDebug(final ShapeRenderer r) {
	// Not applicable
	}

	/**
	 * The timer for the next ripple update.
	 */
	private float timer = 0f;

	@Override
	public void update(final float delta) {
		final float hourFraction = environment.getHourFraction();
		// Nothing shows outside 4..20. Between 4 and 5, and between 19 and 20, the amplitude ramps
		// linearly: 4.5 gives 0.5 and 19.25 gives 0.75.
		if(hourFraction < 4 || hourFraction > 20) {
			// Night
			amplitude = 0f;
		
		} else {
			// Day
			if(hourFraction > 5 && hourFraction < 19) {
				// Brightest
				amplitude = 1f;
			
			} else if(hourFraction >= 19) {
				// Transitioning to night
				amplitude = 1 - (hourFraction - 19);
			} else {
				// Transitioning from night to day
				amplitude = hourFraction - 4;
			}
		}
		
		// At night the ring buffer is frozen, so ripples resume where they stopped once amplitude
		// is positive again.
		if(this.amplitude > 0) {
			timer += delta;
			
			// Change this value to control ripple frequency.
			if(timer >= (0.06f)){
				// One slot advances every 0.06 s, so a ripple passes through all 20 phases in
				// about 1.2 s. Resetting the timer to 0 drops any overshoot.
				index = (index + 1) % offsets.length;
				
				// The next offset will have an 30% chance of being set to the "hidden" value of -1. 
				if(Math.random() > 0.3){
					randomizeOffset(index);
				} else {
					// An x of -1 marks the slot hidden, and draw skips it.
					offsets[index][0] = -1;
				}

				timer = 0f;
			}
		}
	}

}
