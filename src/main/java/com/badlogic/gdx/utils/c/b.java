package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.f.a.c.i;
import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.graphics.glutils.g;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.math.l;

/**
 * Holds a {@link a_2} camera together with the world size and the screen bounds used to map world coordinates to the screen.
 * @see a
 */
public abstract class b {
	private a_2 a;
	private float b, c;
	/**
	 * d and e are the bottom-left corner of the screen bounds; f and g_3 are their width and
	 * height in pixels.
	 */
	private int d, e, f, g_3;
	/**
	 * Scratch object reused by a(Vector2), so a conversion allocates nothing per call.
	 */
	private final l h = new l();

	/** Returns the camera. */
	public a_2 a () {
		return a;
	}

	/** Transforms the specified screen coordinate to world coordinates.
	 * @return The vector that was passed in, transformed to world coordinates. */
	public Vector2 a (Vector2 coords) {
		h.a(coords.x, coords.y, 1);
		a.a(h, d, e, f, g_3);
		// The caller's vector is overwritten with the result; copy it first if the screen value is
		// still needed.
		coords.a(h.x, h.y);
		return coords;
	}

	/** Sets the world width and height. */
	public void a (float worldWidth, float worldHeight) {
		b = worldWidth;
		c = worldHeight;
	}

	/** Sets the screen width and height. */
	public void a (int screenWidth, int screenHeight) {
		f = screenWidth;
		g_3 = screenHeight;
	}

	/** Sets the boundaries in screen coordinates. */
	public void a (int screenX, int screenY, int screenWidth, int screenHeight) {
		d = screenX;
		e = screenY;
		f = screenWidth;
		g_3 = screenHeight;
	}

	/** Applies the current bounds; subclasses may recalculate them from the new screen size first.
	 * @param centerCamera If true, the camera position is set to the center of the world. */
	public void a (int screenWidth, int screenHeight, boolean centerCamera) {
		a(centerCamera);
	}

	public void a (a_2 camera) {
		a = camera;
	}

	/** Calculates the scissor rectangle for the camera and the screen bounds.
	 * @param batchTransform The world transform used when batching drawing.
	 * @param area The world coordinates region on the screen that will be visible.
	 * @param scissor Output parameter to be filled with the transformed area's coordinates. */
	public void a (Matrix4 batchTransform, j area, j scissor) {
		i.a(a, d, e, f, g_3, batchTransform, area, scissor);
	}

	/** Sets the GL viewport to the screen bounds and updates the camera with the world size.
	 * @param centerCamera If true, the camera position is set to the center of the world. */
	public void a (boolean centerCamera) {
		g.b(d, e, f, g_3);
		// The world size reaches the camera only here, so a(float, float) has no visible effect
		// until this runs.
		a.j = b;
		a.k = c;
		// For an 800 by 480 world the camera goes to (400, 240, 0).
		if (centerCamera) a.a.a(b / 2, c / 2, 0);
		// Runs after size and position are written, so both are in place when it runs.
		a.a();
	}

	/** The world width. */
	public float b () {
		return b;
	}

	/** The world height. */
	public float c () {
		return c;
	}

	/** The x coordinate in screen coordinates of the bottom left corner. */
	public int d () {
		return d;
	}

	/** The y coordinate in screen coordinates of the bottom left corner. */
	public int e () {
		return e;
	}

	/** The screen width in pixels. */
	public int f () {
		return f;
	}

	/** The screen height in pixels. */
	public int g () {
		return g_3;
	}

}
