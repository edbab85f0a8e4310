package se.ralnora.shadowtree.lanes.markers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**************************************************************************************
 * Animation holds the parameters of an animation: its TextureRegion, its position,
 * an optional end position, its progress, an alpha value, a vertex array and a shift.
 * All positions are represented by a {@link Vector2}.
 * 
 **************************************************************************************/

public class Animation {
	
	// TextureRegion depicting the animation frame.
	private TextureRegion region;
	// Position of the animation.
	private Vector2 position;
	
	// lastX and lastY specify where the animation was located when rememberPosition
	// was last called.
	private float lastX, lastY;
	
	// shift is specifying how much the region should be moved when being rendered.
	private Vector2 shift;
	
	private float[] vertices;
	private Vector2 end;
	/**
	 * Advance keeps this in 0..0.9 as long as amounts are positive.
	 */
	private float progress;
	private float alpha = 0.0f;
	private boolean alphaSet = false;
	private Vector2 start;
	
	public Animation() {
		shift = new Vector2();
	}

	public TextureRegion getRegion() {
		return region;
	}
	
	// Progress is capped at 0.9.
	public void advance(float amount) {
		progress += amount;
		
		if(progress > 0.9f)
			progress = 0.9f;
	}
	
	/**********************************************************************
	 * addShift sets how much the TextureRegion will be shifted
	 * when rendered.
	 *********************************************************************/
	
	public void addShift(float shiftX, float shiftY) {
		shift.set(shiftX, shiftY);
	}
	
	/**
	 * The one start vector is reused, so a later setStart moves the current position in place
	 * instead of replacing it.
	 */
	public void setStart(TextureRegion region, float x, float y) {
		if(start == null) {
			start = new Vector2();
		}
		
		start.set(x, y);
		setup(region, start, null);
	}
	
	public void setup(TextureRegion region, Vector2 position, Vector2 end) {
		this.region = region;
		// Keeps the caller's vector itself, so changing that vector moves the animation.
		this.position = position;
		
		// Reset for reuse. Progress and alpha restart at zero, but alphaSet, shift and vertices
		// keep their earlier values.
		progress = 0.0f;
		
		alpha = 0.0f;
		this.end = end;
	}
	
	public void setVertices(float[] vertices) {
		this.vertices = vertices;
	}
	
	public Vector2 getPosition() {
		return position;
	}
	
	public void setAlpha(float alpha) {
		// Only the upper bound is clamped; values below 0 are stored as given.
		this.alpha = alpha > 1.0f ? 1.0f : alpha;
		alphaSet = true;
	}
	
	public float getX() {
		return getPosition().x;
	}
	
	public float getY() {
		return getPosition().y;
	}
	
	/**
	 * Compares against the values from the last rememberPosition. Before any call these are 0, 0.
	 */
	public boolean hasMoved() {
		return lastX != position.x || lastY != position.y; 
	}
	
	public float[] getVertices() {
		return vertices;
	}
	
	// Progress scaled so that the cap of 0.9 maps to 1.
	public float getProgress() {
		// For example, a raw 0.45 returns 0.5 and 0.9 returns 1.
		return progress / 0.9f;
	}
	
	public void rememberPosition() {
		lastX = position.x;
		lastY = position.y;
	}
	
	public boolean isAlphaSet() {
		return alphaSet;
	}
	
	public float getAlpha() {
		return alpha;
	}
	
	public Vector2 getShift() {
		return shift;
	}
	
	public Vector2 getEnd() {
		return end;
	}
}
