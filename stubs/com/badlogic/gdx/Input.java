package com.badlogic.gdx;

/** Stand-in for libGDX's Input (the type of Gdx.d); the backend implements it. */
public interface Input {
	/** setCatchBackKey: true keeps the back key from closing the application. */
	void a(boolean catchBack);

	/** setInputProcessor: the processor that gets the touch and key events. */
	void a(j processor);
}
