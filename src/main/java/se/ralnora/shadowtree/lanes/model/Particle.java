/*
 * Base for weather particles that start at depth 700 on a random heading and sit at the point
 * (360, 600) plus that heading times depth. Depth also sets their alpha and drawn size, and they
 * count as dead below 50.
 */
package se.ralnora.shadowtree.lanes.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.ralnora.shadowtree.lanes.effects2.Renderable;

public abstract class Particle implements Renderable {

	protected TextureRegion texture;
	protected float depth;
	protected float dirX, dirY, angle;
	protected float scale, length;
	protected float x = 0, y = 0;
	
	public Particle(TextureRegion texture) {
		this.texture = texture;
	}
	
	@Override
	public int getLayerMask() {
		return 0;
	}
	
	public void spawn(float angle, float cos, float sin) {
		depth = 700;
		
		dirX = cos;
		dirY = sin;
		this.angle = angle;
	}
	
	@Override
	public void drawDebug(ShapeRenderer shader) {
		/* Particles don't use shaders. */
	}
	
	/**
	 * Depth is divided by 31 × delta on each step. For example, delta 0.05 turns 700 into about
	 * 452, which gives a scale of about 0.65 and a length of about 6.5.
	 */
	protected void fall(float delta) {
		depth /= (31f * delta);
		scale = depth / 700f;
		length = scale * 10f;
		
		x = 360 + dirX * depth;
		y = 600 + dirY * depth;
	}
	
	public boolean isDead() {
		return depth < 50f;
	}
}
