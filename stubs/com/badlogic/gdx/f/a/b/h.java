package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Stand-in for libGDX's TextButton (scene2d.ui). The game builds only its style, h.a
 * (TextButtonStyle), never the button itself.
 */
public class h {
	/**
	 * Stand-in for TextButton.TextButtonStyle: the ButtonStyle fields the game sets, under
	 * their letters in libGDX's order (a up, b down, d checked, h pressedOffsetY), and the text
	 * font.
	 */
	public static class a {
		public Drawable a, b, d;
		public float h;
		public BitmapFont font;

		public a() {
		}

		/** TextButtonStyle(up, down, checked, font) */
		public a(Drawable up, Drawable down, Drawable checked, BitmapFont font) {
			this.a = up;
			this.b = down;
			this.d = checked;
			this.font = font;
		}
	}
}
