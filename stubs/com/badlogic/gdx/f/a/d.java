package com.badlogic.gdx.f.a;

/**
 * Stand-in for libGDX's EventListener (scene2d): receives the events fired at an actor it was
 * added to. Returns true when it handled the event.
 */
public interface d {
	boolean handle(f event);
}
