package com.badlogic.gdx.graphics;

/**
 * Stand-in for the backend's GL20: glClearColor keeps the colour, glClear with
 * GL_COLOR_BUFFER_BIT fills the whole screen image with it (like GL, the viewport does not limit
 * it).
 */
public class ScreenGL implements GL20 {
	private float red, green, blue, alpha;

	@Override
	public void glClearColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	@Override
	public void glClear(int mask) {
		if ((mask & GL_COLOR_BUFFER_BIT) != 0)
			ScreenImage.fill(red, green, blue, alpha);
	}
}
