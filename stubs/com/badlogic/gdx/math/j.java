package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Rectangle: x, y is the corner with the smallest coordinates. The game only
 * passes it through the viewport to the scissor calculation.
 */
public class j {
	public float x, y, width, height;

	public j set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}
}
