package com.badlogic.gdx.graphics;

/**
 * Stand-in for libGDX's Color (also named graphics.b in the obfuscated build; that name is pointed
 * here). Components I, J, K, L are r, g, b, a, each kept in 0..1. The static constants keep their
 * obfuscated letters (libGDX's order CLEAR, BLACK, WHITE, LIGHT_GRAY, GRAY, ... = a, b, c, d, e,
 * ...); only those the game reads are here. They are shared objects: copy them, never change them.
 */
public class Color {
	/** BLACK */
	public static final Color b = new Color(0, 0, 0, 1);
	/** WHITE */
	public static final Color c = new Color(1, 1, 1, 1);
	/** GRAY */
	public static final Color e = new Color(0x7f7f7fff);
	/** BLUE */
	public static final Color g = new Color(0, 0, 1, 1);
	/** GREEN */
	public static final Color n = new Color(0x00ff00ff);
	/** YELLOW */
	public static final Color s = new Color(0xffff00ff);
	/** RED */
	public static final Color z = new Color(0xff0000ff);
	/** PURPLE */
	public static final Color F = new Color(0xa020f0ff);

	/** r, g, b, a */
	public float I, J, K, L;

	public Color() {
	}

	public Color(float r, float g, float b, float a) {
		this.I = r;
		this.J = g;
		this.K = b;
		this.L = a;
		clamp();
	}

	/** From an RGBA8888 value (0xRRGGBBAA). */
	private Color(int rgba8888) {
		this(((rgba8888 & 0xff000000) >>> 24) / 255f, ((rgba8888 & 0x00ff0000) >>> 16) / 255f,
			((rgba8888 & 0x0000ff00) >>> 8) / 255f, (rgba8888 & 0x000000ff) / 255f);
	}

	/** set(color) */
	public Color a(Color color) {
		this.I = color.I;
		this.J = color.J;
		this.K = color.K;
		this.L = color.L;
		return this;
	}

	/** set(r, g, b, a): clamped to 0..1. */
	public Color a(float r, float g, float b, float a) {
		this.I = r;
		this.J = g;
		this.K = b;
		this.L = a;
		return clamp();
	}

	private Color clamp() {
		I = Math.max(0, Math.min(1, I));
		J = Math.max(0, Math.min(1, J));
		K = Math.max(0, Math.min(1, K));
		L = Math.max(0, Math.min(1, L));
		return this;
	}

	/** toIntBits: the colour packed as ABGR8888 (alpha in the high byte). */
	public int toIntBits() {
		return ((int) (255 * L) << 24) | ((int) (255 * K) << 16) | ((int) (255 * J) << 8) | ((int) (255 * I));
	}

	/**
	 * toFloatBits: the ABGR8888 bits as a float, as vertex colours are packed (the lowest alpha bit
	 * is dropped so the value is never NaN). abgr8888ToColor reads it back.
	 */
	public float b() {
		return Float.intBitsToFloat(toIntBits() & 0xfeffffff);
	}

}
