package com.badlogic.gdx.f.a;

/**
 * Stand-in for libGDX's Action (scene2d): work an actor runs each act. a(delta) returns true once
 * the action is done, and the actor then drops it.
 */
public abstract class a_2 {
	/** The actor the action runs on. */
	protected b_2 actor;

	/** act: advances the action; true when it is done. */
	public abstract boolean a(float delta);

	/** setActor */
	public void a(b_2 actor) {
		this.actor = actor;
	}

}
