package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/**
 * Stand-in for libGDX's Widget (scene2d.ui): an actor with preferred and minimum sizes that lays
 * itself out when drawn after an invalidation (a size change invalidates it). validate() calls
 * F(), whose base calls layout(), so an override of either name takes effect; I() is
 * getPrefHeight().
 */
public class Widget extends b_2 implements Layout {
	private boolean needsLayout = true;

	/** getMinWidth and getMinHeight: nothing calls them, but a project widget overrides them. */
	public float getMinWidth() {
		return getPrefWidth();
	}

	public float getMinHeight() {
		return getPrefHeight();
	}

	@Override
	public float getPrefWidth() {
		return 0;
	}

	@Override
	public float getPrefHeight() {
		return 0;
	}

	/** getPrefHeight */
	public float I() {
		return getPrefHeight();
	}

	/** layout, the name validate() calls; its base calls layout(). */
	public void F() {
		layout();
	}

	public void layout() {
	}

	@Override
	public void invalidate() {
		needsLayout = true;
	}

	@Override
	public void invalidateHierarchy() {
		invalidate();
		e parent = f();
		if (parent instanceof Layout)
			((Layout) parent).invalidateHierarchy();
	}

	/** Lays the widget out now if it was invalidated. */
	@Override
	public void validate() {
		if (!needsLayout)
			return;
		needsLayout = false;
		F();
	}

	@Override
	protected void sizeChanged() {
		invalidate();
	}

	/** draw: lays out first when needed; a Widget itself draws nothing. */
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		validate();
	}
}
