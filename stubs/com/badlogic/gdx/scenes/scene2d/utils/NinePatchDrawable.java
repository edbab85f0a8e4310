package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;

/**
 * Stand-in for libGDX's NinePatchDrawable (scene2d.utils): draws a nine-patch stretched over the
 * rectangle; its minimum size is the patch's total size.
 */
public class NinePatchDrawable implements TransformDrawable {
	private final NinePatch patch;

	public NinePatchDrawable(NinePatch patch) {
		this.patch = patch;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float width, float height) {
		patch.draw(batch, x, y, width, height);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		patch.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	public float getMinWidth() {
		return patch.getTotalWidth();
	}

	@Override
	public float getMinHeight() {
		return patch.getTotalHeight();
	}

}
