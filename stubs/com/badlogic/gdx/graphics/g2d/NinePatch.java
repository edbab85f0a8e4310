package com.badlogic.gdx.graphics.g2d;

/**
 * Stand-in for libGDX's NinePatch: the region cut into 3×3 patches by the left, right, top and
 * bottom widths (in texels, top = the region's upper rows); drawn at any size, the corners keep
 * their size, the edges stretch along and the centre both ways. Drawn through the batch in the
 * batch colour, the bottom patches at y (like libGDX, for a y-up camera).
 */
public class NinePatch {
	private final TextureRegion[] patches = new TextureRegion[9];
	private final float leftWidth, rightWidth, topHeight, bottomHeight, middleWidth, middleHeight;

	/** NinePatch(region, left, right, top, bottom) */
	public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		int middleW = region.r() - left - right, middleH = region.s() - top - bottom;
		int[] columnX = { 0, left, left + middleW };
		int[] columnW = { left, middleW, right };
		int[] rowY = { 0, top, top + middleH };
		int[] rowH = { top, middleH, bottom };
		int x = region.regionX(), y = region.regionY();
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 3; column++)
				if (columnW[column] > 0 && rowH[row] > 0)
					patches[row * 3 + column] = new TextureRegion(region.k(), x + columnX[column], y + rowY[row],
							columnW[column], rowH[row]);
		leftWidth = left;
		rightWidth = right;
		topHeight = top;
		bottomHeight = bottom;
		middleWidth = middleW;
		middleHeight = middleH;
	}

	public void draw(a batch, float x, float y, float width, float height) {
		draw(batch, x, y, 0, 0, width, height, 1, 1, 0);
	}

	/** Drawn scaled and rotated about (x + originX, y + originY), as a TransformDrawable draws. */
	public void draw(a batch, float x, float y, float originX, float originY, float width, float height, float scaleX,
			float scaleY, float rotation) {
		float centerWidth = width - leftWidth - rightWidth, centerHeight = height - topHeight - bottomHeight;
		float[] columnX = { 0, leftWidth, leftWidth + centerWidth };
		float[] columnW = { leftWidth, centerWidth, rightWidth };
		// Row 0 (the region's top rows) is drawn at the top (y + height - top), row 2 at y.
		float[] rowY = { bottomHeight + centerHeight, bottomHeight, 0 };
		float[] rowH = { topHeight, centerHeight, bottomHeight };
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				TextureRegion patch = patches[row * 3 + column];
				if (patch == null || columnW[column] <= 0 || rowH[row] <= 0)
					continue;
				float px = columnX[column], py = rowY[row];
				if (scaleX == 1 && scaleY == 1 && rotation == 0)
					batch.a(patch, x + px, y + py, columnW[column], rowH[row]);
				else
					batch.a(patch, x + px, y + py, originX - px, originY - py, columnW[column], rowH[row], scaleX, scaleY,
							rotation);
			}
		}
	}

	public float getTotalWidth() {
		return leftWidth + middleWidth + rightWidth;
	}

	public float getTotalHeight() {
		return topHeight + middleHeight + bottomHeight;
	}
}
