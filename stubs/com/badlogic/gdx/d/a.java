package com.badlogic.gdx.d;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's GestureDetector: turns touch events of up to two pointers into gestures
 * for its listener. One pointer: touchDown, then pan once it leaves the tap square (half size 20)
 * around where it went down, or tap when it goes up inside it (taps within 0.4 s at the same spot
 * count up). Two pointers: pinch and zoom on every drag, from where both were when the second went
 * down; when one goes up, the other pans on.
 */
public class a {
	private final a_2 listener;
	private final float halfTapSquareSize = 20;
	private final long tapCountIntervalNanos = 400000000L;

	private boolean inTapSquare;
	private int tapCount;
	private long lastTapTime;
	private float lastTapX, lastTapY;
	private int lastTapButton, lastTapPointer;
	private final boolean[] down = new boolean[2];
	private boolean pinching;

	private float tapSquareCenterX, tapSquareCenterY;
	private float lastX, lastY;
	private final Vector2 pointer1 = new Vector2();
	private final Vector2 pointer2 = new Vector2();
	private final Vector2 initialPointer1 = new Vector2();
	private final Vector2 initialPointer2 = new Vector2();

	public a(a_2 listener) {
		this.listener = listener;
	}

	/** touchDown */
	public boolean a(float x, float y, int pointer, int button) {
		if (pointer > 1) return false;

		down[pointer] = true;
		if (pointer == 0) pointer1.a(x, y);
		else pointer2.a(x, y);

		if (down[1 - pointer]) {
			startPinch();
		} else {
			inTapSquare = true;
			tapSquareCenterX = x;
			tapSquareCenterY = y;
			lastX = x;
			lastY = y;
		}
		return listener.a(x, y, pointer, button);
	}

	private void startPinch() {
		inTapSquare = false;
		pinching = true;
		initialPointer1.a(pointer1);
		initialPointer2.a(pointer2);
	}

	/** touchDragged */
	public boolean a(float x, float y, int pointer) {
		if (pointer > 1) return false;

		if (pointer == 0) pointer1.a(x, y);
		else pointer2.a(x, y);

		if (pinching) {
			boolean result = listener.a(initialPointer1, initialPointer2, pointer1, pointer2);
			return listener.b(initialPointer1.d(initialPointer2), pointer1.d(pointer2)) || result;
		}

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		lastX = x;
		lastY = y;

		if (inTapSquare && !isWithinTapSquare(x, y, tapSquareCenterX, tapSquareCenterY)) inTapSquare = false;

		if (!inTapSquare) {
			return listener.a(x, y, deltaX, deltaY);
		}
		return false;
	}

	/** touchUp */
	public boolean b(float x, float y, int pointer, int button) {
		if (pointer > 1) return false;

		down[pointer] = false;
		if (inTapSquare && !isWithinTapSquare(x, y, tapSquareCenterX, tapSquareCenterY)) inTapSquare = false;

		if (inTapSquare) {
			long now = System.nanoTime();
			if (lastTapButton != button || lastTapPointer != pointer || now - lastTapTime > tapCountIntervalNanos
				|| !isWithinTapSquare(x, y, lastTapX, lastTapY)) tapCount = 0;
			tapCount++;
			lastTapTime = now;
			lastTapX = x;
			lastTapY = y;
			lastTapButton = button;
			lastTapPointer = pointer;
			return listener.b(x, y, tapCount, button);
		}

		if (pinching) {
			// The finger left down goes on panning from where it is.
			pinching = false;
			Vector2 left = pointer == 0 ? pointer2 : pointer1;
			lastX = left.x;
			lastY = left.y;
		}
		return false;
	}

	private boolean isWithinTapSquare(float x, float y, float centerX, float centerY) {
		return Math.abs(x - centerX) < halfTapSquareSize && Math.abs(y - centerY) < halfTapSquareSize;
	}

	/**
	 * Stand-in for libGDX's GestureListener, with the gestures the game handles: a(x, y, pointer,
	 * button) touchDown, b(x, y, count, button) tap, a(x, y, deltaX, deltaY) pan, b(initialDistance,
	 * distance) zoom, a(initialPointer1, initialPointer2, pointer1, pointer2) pinch.
	 */
	public interface a_2 {
		boolean a(float x, float y, int pointer, int button);

		boolean b(float x, float y, int count, int button);

		boolean a(float x, float y, float deltaX, float deltaY);

		boolean b(float initialDistance, float distance);

		boolean a(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);
	}
}
