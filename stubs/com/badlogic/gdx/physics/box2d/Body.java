package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Box2D's Body (libGDX): a position and angle that move by the body's velocities,
 * which the world damps each step. a() is getTransform.
 */
public class Body {
	final BodyDef.BodyType type;
	final Transform transform = new Transform();
	final Vector2 linearVelocity = new Vector2();
	float angularVelocity;
	final float linearDamping, angularDamping;
	final List<Fixture> fixtures = new ArrayList<Fixture>();

	Body(BodyDef def) {
		type = def.type;
		transform.position.a(def.b);
		linearVelocity.a(def.d);
		angularVelocity = def.e;
		linearDamping = def.f;
		angularDamping = def.g;
	}

	public Fixture createFixture(FixtureDef def) {
		Fixture fixture = new Fixture(def);
		fixtures.add(fixture);
		return fixture;
	}

	/** Places the body; angle in radians. */
	public void setTransform(float x, float y, float angle) {
		transform.position.a(x, y);
		transform.angle = angle;
	}

	/** getTransform: the body's live transform. */
	public Transform a() {
		return transform;
	}

	/**
	 * One step as Box2D integrates: gravity (dynamic bodies), damping, then the new velocity moves
	 * the body. Static bodies do not move.
	 */
	void step(float dt, Vector2 gravity) {
		if (type == BodyDef.BodyType.StaticBody) return;
		if (type == BodyDef.BodyType.DynamicBody) linearVelocity.c(gravity.x * dt, gravity.y * dt);
		linearVelocity.a(1f / (1f + dt * linearDamping));
		angularVelocity *= 1f / (1f + dt * angularDamping);
		transform.position.c(linearVelocity.x * dt, linearVelocity.y * dt);
		transform.angle += angularVelocity * dt;
	}
}
