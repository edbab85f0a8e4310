package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

public class a extends b {
	private Scaling a;

	/**
	 * Creates a new viewport using the specified scaling, world size and camera.
	 */
	public a (Scaling scaling, float worldWidth, float worldHeight, a_2 camera) {
		this.a = scaling;
		a(worldWidth, worldHeight);
		a(camera);
	}

	@Override
	public void a (int screenWidth, int screenHeight, boolean centerCamera) {
		// Size of the world after fitting it to the screen by the scaling rule.
		Vector2 scaled = a.apply(b(), c(), screenWidth, screenHeight);
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);
		// Center.
		a((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);
		a(centerCamera);
	}
}
