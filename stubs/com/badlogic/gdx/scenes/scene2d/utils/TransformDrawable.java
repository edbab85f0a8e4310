package com.badlogic.gdx.scenes.scene2d.utils;

/**
 * Stand-in for libGDX's TransformDrawable (scene2d.utils): a Drawable that can also be drawn
 * scaled and rotated about an origin.
 */
public interface TransformDrawable extends Drawable {
	void draw(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation);
}
