package com.badlogic.gdx.graphics;

/**
 * Stand-in for libGDX's GL20 (the type of Gdx.g). There is no GL: ScreenGL fills the screen image
 * (ScreenImage) on glClear. Only the calls the game makes are here, under their real names.
 */
public interface GL20 {
	int GL_COLOR_BUFFER_BIT = 0x00004000;

	void glClearColor(float red, float green, float blue, float alpha);

	void glClear(int mask);
}
