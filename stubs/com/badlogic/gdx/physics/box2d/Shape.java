package com.badlogic.gdx.physics.box2d;

/** Stand-in for Box2D's Shape (libGDX). c() is dispose. */
public abstract class Shape {
	/** dispose */
	public void c() {
	}
}
