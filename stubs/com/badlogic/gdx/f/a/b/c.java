package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * Stand-in for libGDX's Image (scene2d.ui; the name ui.Image is pointed here): draws its drawable
 * stretched over its bounds (scaling stretch, centred), tinted by the actor colour with the
 * parent alpha folded in, scaled and rotated about the origin when the drawable can be. Its size
 * starts as the drawable's size.
 */
public class c extends Widget {
	private Drawable drawable;
	private final Scaling scaling = Scaling.stretch;
	private float imageX, imageY, imageWidth, imageHeight;

	public c() {
		this((Drawable) null);
	}

	public c(TextureRegion region) {
		this(region == null ? null : new com.badlogic.gdx.f.a.c.k(region));
	}

	public c(Drawable drawable) {
		a(drawable);
		c(getPrefWidth(), getPrefHeight());
	}

	/** setDrawable */
	public void a(Drawable drawable) {
		if (this.drawable == drawable)
			return;
		if (drawable == null || getPrefWidth() != drawable.getMinWidth() || getPrefHeight() != drawable.getMinHeight())
			invalidateHierarchy();
		this.drawable = drawable;
	}

	@Override
	public void layout() {
		if (drawable == null)
			return;
		float regionWidth = drawable.getMinWidth(), regionHeight = drawable.getMinHeight();
		float width = k(), height = l();
		Vector2 size = scaling.apply(regionWidth, regionHeight, width, height);
		imageWidth = size.x;
		imageHeight = size.y;
		imageX = (int) ((width - imageWidth) / 2);
		imageY = (int) ((height - imageHeight) / 2);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		validate();
		Color color = u();
		batch.a(color.I, color.J, color.K, color.L * parentAlpha);
		if (drawable == null)
			return;
		float x = i(), y = j(), scaleX = r(), scaleY = s(), rotation = getRotation();
		if (drawable instanceof TransformDrawable && (scaleX != 1 || scaleY != 1 || rotation != 0)) {
			((TransformDrawable) drawable).draw(batch, x + imageX, y + imageY, p() - imageX, q() - imageY, imageWidth,
					imageHeight, scaleX, scaleY, rotation);
			return;
		}
		drawable.draw(batch, x + imageX, y + imageY, imageWidth * scaleX, imageHeight * scaleY);
	}

	@Override
	public float getPrefWidth() {
		return drawable == null ? 0 : drawable.getMinWidth();
	}

	@Override
	public float getPrefHeight() {
		return drawable == null ? 0 : drawable.getMinHeight();
	}
}
