package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for Box2D's BodyDef (libGDX): type keeps its name; the obfuscated fields the game sets
 * are b position, d linearVelocity, e angularVelocity, f linearDamping, g angularDamping.
 */
public class BodyDef {
	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	/** position */
	public final Vector2 b = new Vector2();
	/** linearVelocity */
	public final Vector2 d = new Vector2();
	/** angularVelocity */
	public float e = 0;
	/** linearDamping */
	public float f = 0;
	/** angularDamping */
	public float g = 0;
}
