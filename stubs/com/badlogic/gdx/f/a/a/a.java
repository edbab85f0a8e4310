package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

/**
 * Stand-in for libGDX's MoveToAction (scene2d.actions): moves its actor from where it is when the
 * action starts to the target position over the duration (linear), through the actor's
 * a(x, y) (setPosition).
 */
public class a extends a_2 {
	private float duration, time;
	private float startX, startY, endX, endY;
	private boolean began, complete;

	@Override
	public boolean a(float delta) {
		if (complete)
			return true;
		if (actor == null)
			return false;
		if (!began) {
			startX = actor.i();
			startY = actor.j();
			began = true;
		}
		time += delta;
		complete = time >= duration;
		float percent = complete ? 1 : time / duration;
		actor.a(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
		return complete;
	}

	/** setPosition: the target. */
	public void a(float x, float y) {
		endX = x;
		endY = y;
	}

	/** restart: runs again from the actor's position at the next act. */
	public void b() {
		time = 0;
		began = false;
		complete = false;
	}

	/** setDuration (seconds) */
	public void c(float duration) {
		this.duration = duration;
	}

	/** reset: back to a fresh action, detached from its actor. */
	public void f() {
		b();
		duration = 0;
		a((com.badlogic.gdx.f.a.b_2) null);
	}
}
