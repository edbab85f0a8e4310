package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

/**
 * Stand-in for libGDX's TextureRegionDrawable (scene2d.utils; the name
 * scenes.scene2d.utils.TextureRegionDrawable is pointed here): draws a texture region stretched
 * over the rectangle; its minimum size is the region's size.
 */
public class k implements TransformDrawable {
	private final TextureRegion region;

	public k(TextureRegion region) {
		this.region = region;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float width, float height) {
		batch.a(region, x, y, width, height);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		batch.a(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	public float getMinWidth() {
		return region.r();
	}

	@Override
	public float getMinHeight() {
		return region.s();
	}
}
