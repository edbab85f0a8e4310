package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** Stand-in for Box2D's PolygonShape (libGDX): keeps its corners in body coordinates. */
public class PolygonShape extends Shape {
	float[] vertices = new float[0];

	/** A box with the given half extents, centred at center and turned by angle (radians). */
	public void setAsBox(float hx, float hy, Vector2 center, float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float[] corners = { -hx, -hy, hx, -hy, hx, hy, -hx, hy };
		vertices = new float[8];
		for (int i = 0; i < 8; i += 2) {
			vertices[i] = center.x + corners[i] * cos - corners[i + 1] * sin;
			vertices[i + 1] = center.y + corners[i] * sin + corners[i + 1] * cos;
		}
	}
}
