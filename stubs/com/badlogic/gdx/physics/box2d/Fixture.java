package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for Box2D's Fixture (libGDX): a copy of the shape's corners, for the debug renderer.
 * No collision is solved, so the material (friction, restitution, density) is not kept.
 */
public class Fixture {
	final float[] vertices;

	Fixture(FixtureDef def) {
		vertices = def.a instanceof PolygonShape ? ((PolygonShape) def.a).vertices.clone() : new float[0];
	}
}
