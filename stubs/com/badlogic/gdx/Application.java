package com.badlogic.gdx;

/** Stand-in for libGDX's Application (the type of Gdx.a); the backend implements it. */
public interface Application {
	/** exit: ends the application after the current frame. */
	void d();

	/** postRunnable: runs the runnable on the render thread before the next frame. */
	void postRunnable(Runnable runnable);
}
