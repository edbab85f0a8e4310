package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.l;

/**
 * Stand-in for libGDX's Camera (obfuscated name graphics.a_2). Fields keep libGDX's order position,
 * direction, up, projection, view, combined, invProjectionView, near, far, viewportWidth,
 * viewportHeight = a..k; the game reads a (position), f (combined), j and k (viewport size). Screen
 * coordinates have y down from the top of the screen image, as touch input gives them.
 */
public abstract class a_2 {
	/** position */
	public final l a = new l();
	/** direction */
	public final l b = new l(0, 0, -1);
	/** up */
	public final l c = new l(0, 1, 0);
	/** projection */
	public final Matrix4 d = new Matrix4();
	/** view */
	public final Matrix4 e = new Matrix4();
	/** combined: projection × view */
	public final Matrix4 f = new Matrix4();
	/** invProjectionView */
	public final Matrix4 g = new Matrix4();
	/** near */
	public float h = 1;
	/** far */
	public float i = 100;
	/** viewportWidth */
	public float j = 0;
	/** viewportHeight */
	public float k = 0;

	/** update: recomputes the matrices from position, direction, up and the viewport size. */
	public abstract void a();

	/**
	 * unproject: screen coordinates (x, y from the top left of the screen, z 0..1) in the viewport
	 * rectangle (x, y from the bottom left) to world coordinates, in place.
	 */
	public l a(l screenCoords, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
		float x = screenCoords.x - viewportX;
		float y = ScreenImage.getHeight() - screenCoords.y - viewportY;
		screenCoords.x = (2 * x) / viewportWidth - 1;
		screenCoords.y = (2 * y) / viewportHeight - 1;
		screenCoords.z = 2 * screenCoords.z - 1;
		screenCoords.prj(g);
		return screenCoords;
	}

	/**
	 * project: world coordinates to screen coordinates in the viewport rectangle (x, y from the
	 * bottom left, as libGDX's project gives them), in place. Not called by the game; the
	 * stand-in's ScissorStack may use it.
	 */
	public l project(l worldCoords, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
		worldCoords.prj(f);
		worldCoords.x = viewportWidth * (worldCoords.x + 1) / 2 + viewportX;
		worldCoords.y = viewportHeight * (worldCoords.y + 1) / 2 + viewportY;
		worldCoords.z = (worldCoords.z + 1) / 2;
		return worldCoords;
	}
}
