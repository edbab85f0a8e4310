package com.badlogic.gdx.scenes.scene2d.utils;

/**
 * Stand-in for libGDX's Drawable (scene2d.utils; the name f.a.c.e is pointed here): something
 * that draws itself into a rectangle and has a minimum size.
 */
public interface Drawable {
	void draw(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float width, float height);

	float getMinWidth();

	float getMinHeight();
}
