/*
 * Builds and draws textured strips between two screen points for a libGDX Batch. The build methods
 * turn a segment and a width into four vertices of five floats each (x, y, packed color, u, v),
 * set half the width out to each side of the segment. drawVertices hands them to Batch.draw with
 * the region's texture. drawQuad chains the two, using the batch's current color and one shared
 * scratch array that each call overwrites.
 */
package se.ralnora.shadowtree.lanes.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class QuadRenderer {
	public static void drawQuad(Batch spriteBatch, float startScreenX, float startScreenY, float endScreenX, float endScreenY, float width,
			TextureRegion region) {
		// Goes through buildQuad, so the vertices land in scratchVertices and are drawn at once,
		// before any later call can overwrite them.
		float[] vertices = buildQuad(spriteBatch.getColor(), startScreenX, startScreenY, endScreenX, endScreenY, width, region);
		drawVertices(spriteBatch, vertices, region);
	}

	public static void drawVertices(Batch spriteBatch, float[] vertices, TextureRegion region) {
		// Draws every float in the array with the region's texture; the u and v values were
		// already written by a build method.
		spriteBatch.draw(region.getTexture(), vertices, 0, vertices.length);
	}

	private static void writeVertex(float[] vertices, int offset, float x, float y, float color, float u, float v) {
		// offset arrives as a vertex index and becomes a float index; vertex 3 fills floats 15 to
		// 19.
		offset *= 5;
		vertices[offset++] = x;
		vertices[offset++] = y;
		vertices[offset++] = color;
		vertices[offset++] = u;
		vertices[offset++] = v;
	}

	public static float[] newVertexArray() {
		// One quad: 4 vertices of 5 floats each.
		return new float[4 * 5];
	}

	/**
	 * Shared by every buildQuad call, so its returned array must be used or copied before the next
	 * call.
	 */
	private static final float[] scratchVertices = newVertexArray();

	public static float[] buildQuad(Color tint, float startScreenX, float startScreenY, float endScreenX, float endScreenY, float width,
			TextureRegion region) {
		return buildQuadInto(tint, startScreenX, startScreenY, endScreenX, endScreenY, width, region, scratchVertices);
	}

	public static float[] buildQuadInto(Color tint, float startScreenX, float startScreenY, float endScreenX, float endScreenY,
			float width, TextureRegion region, float[] vertices) {
		// TODO: repetition of code?
		float diffScreenX = (endScreenX - startScreenX);
		float diffScreenY = (endScreenY - startScreenY);
		// Scales the segment to length width / 2. For start (0,0), end (10,0) and width 4: length
		// 10, scale 0.2, diff (2,0). The corners are then (0,-2), (0,2), (10,2) and (10,-2). A
		// zero-length segment divides by zero and yields infinite or NaN coordinates.
		float scale = (float) (1 / Math.sqrt(diffScreenX * diffScreenX + diffScreenY * diffScreenY)) * (width / 2);
		diffScreenX *= scale;
		diffScreenY *= scale;

		// Packs the RGBA tint into one float, the color slot of each vertex.
		float color = tint.toFloatBits();

		// 0 1
		// * *
		// * *
		// 3 2

		writeVertex(vertices, 0, startScreenX + diffScreenY, startScreenY - diffScreenX, color, region.getU(), region.getV());
		// Corners 0 and 1 at the start take the region's top edge (v) across u to u2, so the
		// texture height runs along the segment.
		writeVertex(vertices, 1, startScreenX - diffScreenY, startScreenY + diffScreenX, color, region.getU2(), region.getV());
		writeVertex(vertices, 2, endScreenX - diffScreenY, endScreenY + diffScreenX, color, region.getU2(), region.getV2());
		writeVertex(vertices, 3, endScreenX + diffScreenY, endScreenY - diffScreenX, color, region.getU(), region.getV2());

		return vertices;
	}

	// TODO: do with mesh instead?
	public static float[] buildOpenQuad(Color tint, float startScreenX, float startScreenY, float endScreenX, float endScreenY, float width,
			TextureRegion region, float[] vertices) {
		float diffScreenX = (endScreenX - startScreenX);
		float diffScreenY = (endScreenY - startScreenY);
		float scale = (float) (1 / Math.sqrt(diffScreenX * diffScreenX + diffScreenY * diffScreenY)) * (width / 2);
		diffScreenX *= scale;
		diffScreenY *= scale;

		float color = tint.toFloatBits();

		// 0 1
		// *
		// * *
		// 3 2

		writeVertex(vertices, 0, startScreenX + diffScreenY, startScreenY - diffScreenX, color, region.getU(), region.getV());
		writeVertex(vertices, 1, startScreenX - diffScreenY, startScreenY + diffScreenX, color, region.getU2(), region.getV());
		// Corners 2 and 3 both sit on the end point, so the strip narrows to a point there, full
		// width only at the start; it writes into the caller's array, not the scratch one.
		writeVertex(vertices, 2, endScreenX, endScreenY, color, region.getU2(), region.getV2());
		writeVertex(vertices, 3, endScreenX, endScreenY, color, region.getU(), region.getV2());

		return vertices;
	}
}
