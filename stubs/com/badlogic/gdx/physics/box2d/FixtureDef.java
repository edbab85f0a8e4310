package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for Box2D's FixtureDef (libGDX): a shape, b friction, c restitution, d density.
 */
public class FixtureDef {
	/** shape */
	public Shape a;
	/** friction */
	public float b = 0.2f;
	/** restitution */
	public float c = 0;
	/** density */
	public float d = 0;
}
