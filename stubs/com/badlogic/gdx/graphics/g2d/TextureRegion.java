package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/**
 * Stand-in for libGDX's TextureRegion (also named g2d.m in the obfuscated build; that name is
 * pointed here): a rectangle of a texture as u, v (top left) to u2, v2 (bottom right) in 0..1.
 * flip swaps them, so a region flipped in y is drawn the other way up (the game flips its regions
 * for its y-down camera).
 */
public class TextureRegion {
	Texture texture;
	float u, v, u2, v2;
	int regionWidth, regionHeight;

	/** The whole texture. */
	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	/** The rectangle 0, 0, width, height of the texture. */
	public TextureRegion(Texture texture, int width, int height) {
		this(texture, 0, 0, width, height);
	}

	/** The rectangle x, y (top left, in texels), width, height of the texture. */
	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		float invTexWidth = 1f / texture.getWidth(), invTexHeight = 1f / texture.getHeight();
		setRegion(x * invTexWidth, y * invTexHeight, (x + width) * invTexWidth, (y + height) * invTexHeight);
		regionWidth = Math.abs(width);
		regionHeight = Math.abs(height);
	}

	private void setRegion(float u, float v, float u2, float v2) {
		this.u = u;
		this.v = v;
		this.u2 = u2;
		this.v2 = v2;
	}

	/** flip(x, y) */
	public void a(boolean x, boolean y) {
		flip(x, y);
	}

	public void flip(boolean x, boolean y) {
		if (x) {
			float temp = u;
			u = u2;
			u2 = temp;
		}
		if (y) {
			float temp = v;
			v = v2;
			v2 = temp;
		}
	}

	/** getTexture */
	public Texture k() {
		return texture;
	}

	/** getU */
	public float l() {
		return u;
	}

	/** getV */
	public float m() {
		return v;
	}

	/** getU2 */
	public float n() {
		return u2;
	}

	/** getV2 */
	public float o() {
		return v2;
	}

	/** getRegionWidth */
	public int r() {
		return regionWidth;
	}

	/** getRegionHeight */
	public int s() {
		return regionHeight;
	}

	/** getRegionX: the left edge in texels. */
	int regionX() {
		return Math.round(Math.min(u, u2) * texture.getWidth());
	}

	/** getRegionY: the top edge in texels. */
	int regionY() {
		return Math.round(Math.min(v, v2) * texture.getHeight());
	}
}
