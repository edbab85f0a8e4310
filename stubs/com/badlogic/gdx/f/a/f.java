package com.badlogic.gdx.f.a;

/**
 * Stand-in for libGDX's InputEvent (scene2d): a touch, mouse, enter/exit, scroll or key event
 * fired at an actor, with its position in stage coordinates, the pointer and button, the target
 * (the actor hit) and the listener actor (the actor whose listener is being called). e() is the
 * listener actor.
 */
public class f {
	/** The kinds of input event. */
	public enum Type {
		touchDown, touchUp, touchDragged, mouseMoved, enter, exit, scrolled, keyDown, keyUp, keyTyped
	}

	Type type;
	h stage;
	b_2 target;
	b_2 listenerActor;
	b_2 relatedActor;
	float stageX, stageY;
	int pointer, button, keyCode, scrollAmount;
	char character;
	boolean handled;

	/** getListenerActor: the actor whose listener receives the event. */
	public b_2 e() {
		return listenerActor;
	}

	/** Whether this is a touch-up sent because the touch focus was cancelled. */
	public boolean isTouchFocusCancel() {
		return stageX == Integer.MIN_VALUE || stageY == Integer.MIN_VALUE;
	}
}
