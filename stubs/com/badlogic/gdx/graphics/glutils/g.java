package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.ScreenImage;

/**
 * Stand-in for libGDX's HdpiUtils (obfuscated name glutils.g): glViewport records the viewport
 * rectangle of the screen image (x, y from the bottom left, in pixels); batch and shape drawing
 * map normalized device coordinates into it.
 */
public class g {
	/** glViewport(x, y, width, height) */
	public static void b(int x, int y, int width, int height) {
		ScreenImage.setViewport(x, y, width, height);
	}
}
