package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;

/**
 * Stand-in for libGDX's ClickListener (scene2d.utils): an InputListener that calls clicked,
 * b(event, x, y), when a touch goes down on the listener's actor and comes up over it (or within
 * the tap square around the touch-down point). It keeps the pressed state (a touch is down and
 * over the actor).
 */
public class c extends g {
	private float tapSquareSize = 14, touchDownX = -1, touchDownY = -1;
	private int pressedPointer = -1, pressedButton = -1;
	private boolean pressed;

	/** touchDown: takes the touch unless another pointer already pressed. */
	@Override
	public boolean a(f event, float x, float y, int pointer, int button) {
		if (pressed)
			return false;
		pressed = true;
		pressedPointer = pointer;
		pressedButton = button;
		touchDownX = x;
		touchDownY = y;
		return true;
	}

	/** touchDragged: pressed follows whether the pointer is still over the actor. */
	@Override
	public void a(f event, float x, float y, int pointer) {
		if (pointer != pressedPointer)
			return;
		pressed = isOver(event.e(), x, y);
		if (!pressed)
			touchDownX = touchDownY = -1;
	}

	/** touchUp: clicked when released over the actor. */
	@Override
	public void b(f event, float x, float y, int pointer, int button) {
		if (pointer != pressedPointer)
			return;
		boolean touchUpOver = !event.isTouchFocusCancel() && button == pressedButton && isOver(event.e(), x, y);
		pressed = false;
		pressedPointer = -1;
		pressedButton = -1;
		if (touchUpOver)
			b(event, x, y);
		touchDownX = touchDownY = -1;
	}

	/** clicked */
	public void b(f event, float x, float y) {
	}

	/** True if (x, y), in the actor's coordinates, hits the actor or lies in the tap square. */
	public boolean isOver(b_2 actor, float x, float y) {
		b_2 hit = actor.hit(x, y, true);
		if (hit == null || !hit.isDescendantOf(actor))
			return inTapSquare(x, y);
		return true;
	}

	public boolean inTapSquare(float x, float y) {
		if (touchDownX == -1 && touchDownY == -1)
			return false;
		return Math.abs(x - touchDownX) < tapSquareSize && Math.abs(y - touchDownY) < tapSquareSize;
	}
}
