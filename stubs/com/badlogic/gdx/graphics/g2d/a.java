package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for libGDX's Batch (obfuscated name g2d.a; the name g2d.Batch is pointed here).
 * SpriteBatch implements it. The letters are the members the game calls; the members under real
 * names are those the stand-in itself (Stage, Group, BitmapFont) uses, plus getColor/setColor,
 * which the game calls under both names.
 */
public interface a {
	void begin();

	void end();

	void dispose();

	/** setColor(Color): copies it. */
	void a(Color tint);

	/** setColor(r, g, b, a) */
	void a(float r, float g, float b, float alpha);

	void setColor(float r, float g, float b, float alpha);

	/** getColor: a copy of the batch colour; changing it does not change the batch. */
	Color d();

	Color getColor();

	/** setBlendFunction(srcFunc, dstFunc): GL_SRC_ALPHA (770) with GL_ONE_MINUS_SRC_ALPHA (771) or GL_ONE (1). */
	void a(int srcFunc, int dstFunc);

	/** draw(region, x, y) at the region's size */
	void a(TextureRegion region, float x, float y);

	/** draw(region, x, y, width, height) */
	void a(TextureRegion region, float x, float y, float width, float height);

	/** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation in degrees) */
	void a(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX,
			float scaleY, float rotation);

	/** draw(texture, vertices, offset, count): sprites of 4 vertices of x, y, packed colour, u, v. */
	void a(Texture texture, float[] spriteVertices, int offset, int count);

	/** draw(texture, x, y, width, height, u, v, u2, v2): (u, v) at (x, y), (u2, v2) at (x + width, y + height). */
	void draw(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2);

	Matrix4 getTransformMatrix();

	/** Copies the matrix. */
	void setProjectionMatrix(Matrix4 projection);

	/** Copies the matrix. */
	void setTransformMatrix(Matrix4 transform);
}
