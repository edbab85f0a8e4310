package com.badlogic.gdx;

/** Stand-in for libGDX's Graphics (the type of Gdx.b); the backend implements it. */
public interface Graphics {
	/** getWidth: the screen width in pixels. */
	int b();

	/** getHeight: the screen height in pixels. */
	int c();

	/** getDeltaTime: seconds since the last frame. */
	float f();
}
