package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Box2D's World (libGDX). The engine is not rebuilt: step moves every body by its
 * velocity with gravity and damping, and solves no collisions. b() is isLocked (true only inside
 * step), c() dispose, a(Array) getBodies.
 */
public class World {
	private final Vector2 gravity = new Vector2();
	private final List<Body> bodies = new ArrayList<Body>();
	private boolean locked;

	public World(Vector2 gravity, boolean doSleep) {
		this.gravity.a(gravity);
	}

	public Body createBody(BodyDef def) {
		Body body = new Body(def);
		bodies.add(body);
		return body;
	}

	public void destroyBody(Body body) {
		bodies.remove(body);
	}

	public void step(float timeStep, int velocityIterations, int positionIterations) {
		locked = true;
		try {
			for (int i = 0; i < bodies.size(); i++) bodies.get(i).step(timeStep, gravity);
		} finally {
			locked = false;
		}
	}

	/** isLocked */
	public boolean b() {
		return locked;
	}

	/** getBodies: fills the array with the world's bodies. */
	public void a(Array<Body> bodies) {
		bodies.clear();
		for (int i = 0; i < this.bodies.size(); i++) bodies.add(this.bodies.get(i));
	}

	/** dispose */
	public void c() {
		bodies.clear();
	}

	/** The bodies, for the debug renderer. */
	List<Body> getBodyList() {
		return bodies;
	}
}
