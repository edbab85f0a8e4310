package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.math.Matrix4;

import java.util.List;

/**
 * Stand-in for Box2D's debug renderer (libGDX): outlines every fixture of every body, in world
 * units through the given projection. c() is dispose.
 */
public class Box2DDebugRenderer {
	private final r renderer = new r();
	private final Color shapeColor = new Color(0.9f, 0.7f, 0.7f, 1);

	public void render(World world, Matrix4 projMatrix) {
		renderer.a(projMatrix);
		renderer.b();
		renderer.setColor(shapeColor);
		List<Body> bodies = world.getBodyList();
		for (int i = 0; i < bodies.size(); i++) {
			Body body = bodies.get(i);
			float x = body.transform.position.x, y = body.transform.position.y;
			float cos = (float) Math.cos(body.transform.angle), sin = (float) Math.sin(body.transform.angle);
			for (Fixture fixture : body.fixtures) {
				float[] v = fixture.vertices;
				int n = v.length / 2;
				for (int j = 0; j < n; j++) {
					int k = (j + 1) % n;
					renderer.b(x + v[2 * j] * cos - v[2 * j + 1] * sin, y + v[2 * j] * sin + v[2 * j + 1] * cos,
						x + v[2 * k] * cos - v[2 * k + 1] * sin, y + v[2 * k] * sin + v[2 * k + 1] * cos);
				}
			}
		}
		renderer.d();
	}

	/** dispose */
	public void c() {
		renderer.c();
	}
}
