package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/**
 * Stand-in for libGDX's WidgetGroup (scene2d.ui; the game places every child itself, so d(actor)
 * adds the child where it stands): a group that lays itself out when drawn after an
 * invalidation (a size change or a child added invalidates it). validate() calls F(), whose base
 * calls layout(), so an override of either name takes effect. With fill parent on it takes its
 * parent's size (the stage's for the root) when validated. Like the Table in that slot, only its
 * children take touches, not the group's own area.
 */
public class g extends e implements Layout {
	private boolean needsLayout = true;
	private boolean fillParent;

	public g() {
		touchability = 2;
	}

	/** addActor (through b, where a project override of addActor is reached) */
	public void d(b_2 actor) {
		b(actor);
	}

	/** setFillParent */
	public void e(boolean fillParent) {
		this.fillParent = fillParent;
	}

	@Override
	public float getPrefWidth() {
		return 0;
	}

	@Override
	public float getPrefHeight() {
		return 0;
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

	/** Lays the group out now if it was invalidated (after taking its parent's size with fill parent). */
	@Override
	public void validate() {
		if (fillParent && f() != null) {
			h stage = getStage();
			if (stage != null && f() == stage.getRoot())
				c(stage.f().b(), stage.f().c());
			else
				c(f().k(), f().l());
		}
		if (!needsLayout)
			return;
		needsLayout = false;
		F();
	}

	@Override
	protected void sizeChanged() {
		invalidate();
	}

	@Override
	protected void childrenChanged() {
		invalidateHierarchy();
	}

	/** draw: lays out first when needed, then draws the children. */
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		validate();
		super.draw(batch, parentAlpha);
	}
}
