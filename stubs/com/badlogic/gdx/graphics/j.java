package com.badlogic.gdx.graphics;

/**
 * Stand-in for libGDX's OrthographicCamera (obfuscated name graphics.j). setToOrtho(yDown, w, h)
 * puts the camera over (0, 0)..(w, h); with yDown the world's y axis points down the screen.
 */
public class j extends a_2 {
	private final float zoom = 1;
	private final com.badlogic.gdx.math.l target = new com.badlogic.gdx.math.l();

	public j() {
		h = 0;
	}

	/** update */
	@Override
	public void a() {
		d.setToOrtho(zoom * -j / 2, zoom * (j / 2), zoom * -(k / 2), zoom * k / 2, h, i);
		e.setToLookAt(a, target.set(a).add(b), c);
		f.set(d);
		f.mul(e);
		g.set(f);
		g.inv();
	}

	/** setToOrtho(yDown, viewportWidth, viewportHeight) */
	public void a(boolean yDown, float viewportWidth, float viewportHeight) {
		if (yDown) {
			c.set(0, -1, 0);
			b.set(0, 0, 1);
		} else {
			c.set(0, 1, 0);
			b.set(0, 0, -1);
		}
		a.set(zoom * viewportWidth / 2.0f, zoom * viewportHeight / 2.0f, 0);
		j = viewportWidth;
		k = viewportHeight;
		a();
	}

	/** translate(x, y) */
	public void a(float x, float y) {
		a.add(x, y, 0);
	}
}
