package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** Stand-in for Box2D's Transform (libGDX): a() getPosition, b() getRotation (radians). */
public class Transform {
	final Vector2 position = new Vector2();
	float angle;

	/** getPosition */
	public Vector2 a() {
		return position;
	}

	/** getRotation */
	public float b() {
		return angle;
	}
}
