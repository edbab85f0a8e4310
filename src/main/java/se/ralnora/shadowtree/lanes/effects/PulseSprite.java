/*
 * A glow image drawn at 70% opacity that, while active, pulses its scale between 0.4 and 1.0 over
 * a 2-second period and turns against the view rotation. trigger() switches it on and resets a
 * countdown of three updates. update counts down and switches it off at zero, and draw renders it
 * only while active.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.effects2.Renderable;

public class PulseSprite extends Image implements Renderable {
	private static final Color GLOW_COLOR = new Color(1f, 1f, 1f, 0.7f);
	
	private boolean active = false;
	private float pulseTime = 0f;
	private float pulsePeriod = 2f;
	/**
	 * Starts at 3 with active false, so the first three updates only count it down.
	 */
	private int framesLeft = 3;
	
	private int layer;
	
	public PulseSprite(int layer, TextureRegion region) {
		super(region);
		setColor(GLOW_COLOR);
		
		this.layer = layer;		
	}
	
	@Override
	public int getLayerMask () {
		return layer;
	}

	@Override
	public void drawDebug(ShapeRenderer sr) {
	}
	
	@Override
	public void draw(Batch sb, int flags, float alpha) {
		if(active) {
			// The layer flags are ignored; Image.draw gets only the caller's alpha.
			super.draw(sb, alpha);
		}
	}

	@Override
	public void update(float delta) {
		if(active) {
			pulseTime += delta;
			if(pulseTime > pulsePeriod) {
				// Subtracting keeps the overshoot; pulseTime 2.1 becomes 0.1.
				pulseTime -= pulsePeriod;
			} 
			
			// Oscillates between 0.4 and 1.0 over one period
			float scale = (float) (0.4f + 0.6f * 0.5f * (1f + (float) Math.sin(pulseTime / pulsePeriod * 2f * (float) Math.PI)));
			// With the 2-second period, pulseTime 0.5 gives sin 1 and scale 1.0; pulseTime
			// 1.5 gives sin -1 and scale 0.4.
			setScale(scale, scale);
			
			setRotation(-GameSettings.viewRotation);
		}
		
		// Stays visible only while trigger() keeps being called
		if(framesLeft > 0) {
			framesLeft--;
			
			if(framesLeft == 0) {
				active = false;
			}
		}
	}

	/**
	 * trigger, then three updates: the counts go 2, 1, 0, and the third update clears active.
	 */
	public void trigger() {
		active = true;
		framesLeft = 3;
	}
}
