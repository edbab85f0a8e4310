package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * Stand-in for libGDX's ScrollPane (scene2d.ui; the name ui.ScrollPane is pointed here): shows
 * its widget through its own bounds, clipped to them, and scrolls it by touch drag. The widget is
 * made at least as large as the pane; its content size is its preferred size when it is a widget
 * with one, else the extent of its children. Scroll amounts run from 0 to the content size minus
 * the pane size; as in libGDX, scroll y 0 shows the widget's far end (high y) and scroll percent
 * y 1 its start (y 0). No scroll bars, no smoothing, no fling.
 */
public class e extends g {
	private b_2 widget;
	private float scrollX, scrollY, maxX, maxY;
	private boolean disableX, disableY;
	private boolean flickScroll = true;
	private final j widgetAreaBounds = new j();
	private final j scissorBounds = new j();

	public e(b_2 widget) {
		this.widget = widget;
		if (widget != null)
			b(widget);
		a(new com.badlogic.gdx.f.a.g() {
			private float lastX, lastY, downX, downY;
			private boolean dragging;

			@Override
			public boolean a(f event, float x, float y, int pointer, int button) {
				if (pointer != 0)
					return false;
				lastX = downX = x;
				lastY = downY = y;
				dragging = false;
				return true;
			}

			@Override
			public void a(f event, float x, float y, int pointer) {
				if (pointer != 0)
					return;
				if (!dragging && (Math.abs(x - downX) >= 14 || Math.abs(y - downY) >= 14)) {
					dragging = true;
					// From here the touch scrolls: whatever else took it lets go without a click.
					h stage = getStage();
					if (stage != null)
						stage.cancelTouchFocusExcept(this, e.this);
				}
				if (dragging) {
					if (!disableX)
						setScrollX(scrollX - (x - lastX));
					if (!disableY)
						setScrollY(scrollY + (y - lastY));
				}
				lastX = x;
				lastY = y;
			}

			@Override
			public void b(f event, float x, float y, int pointer, int button) {
				dragging = false;
			}
		});
	}

	/** setScrollingDisabled(x, y) */
	public void b(boolean x, boolean y) {
		disableX = x;
		disableY = y;
		invalidate();
	}

	/** setFlickScroll: on by default; off keeps drag scrolling here (nothing else scrolls the pane). */
	public void d(boolean flickScroll) {
		this.flickScroll = flickScroll;
	}

	/** validate: lays the pane out now (content size and scroll limits). */
	public void L() {
		validate();
	}

	/** setScrollPercentY */
	public void r(float percentY) {
		setScrollY(maxY * Math.max(0, Math.min(1, percentY)));
	}

	/** updateVisualScroll: the shown scroll jumps to the scroll amount (it always does here). */
	public void O() {
		placeWidget();
	}

	public void setScrollX(float pixels) {
		scrollX = Math.max(0, Math.min(maxX, pixels));
		placeWidget();
	}

	public void setScrollY(float pixels) {
		scrollY = Math.max(0, Math.min(maxY, pixels));
		placeWidget();
	}

	/** The size of the widget's content: its preferred size as a widget, else its children's extent. */
	private float contentWidth() {
		float w = 0;
		if (widget instanceof Widget)
			w = ((Widget) widget).getPrefWidth();
		else if (widget instanceof g)
			w = ((g) widget).getPrefWidth();
		if (w <= 0 && widget instanceof com.badlogic.gdx.f.a.e)
			w = extent((com.badlogic.gdx.f.a.e) widget, true);
		return w;
	}

	private float contentHeight() {
		float h = 0;
		if (widget instanceof Widget)
			h = ((Widget) widget).getPrefHeight();
		else if (widget instanceof g)
			h = ((g) widget).getPrefHeight();
		if (h <= 0 && widget instanceof com.badlogic.gdx.f.a.e)
			h = extent((com.badlogic.gdx.f.a.e) widget, false);
		return h;
	}

	private static float extent(com.badlogic.gdx.f.a.e group, boolean horizontal) {
		float max = 0;
		com.badlogic.gdx.utils.SnapshotArray<b_2> children = group.getChildren();
		for (int i = 0; i < children.size; i++) {
			b_2 child = children.get(i);
			if (!child.h())
				continue;
			float end = horizontal ? child.i() + child.k() : child.j() + child.l();
			if (child instanceof com.badlogic.gdx.f.a.e && !(child instanceof g))
				end = Math.max(end, (horizontal ? child.i() : child.j()) + extent((com.badlogic.gdx.f.a.e) child, horizontal));
			max = Math.max(max, end);
		}
		return max;
	}

	@Override
	public void layout() {
		if (widget == null)
			return;
		float areaWidth = k(), areaHeight = l();
		float widgetWidth = disableX ? areaWidth : Math.max(areaWidth, contentWidth());
		float widgetHeight = disableY ? areaHeight : Math.max(areaHeight, contentHeight());
		maxX = widgetWidth - areaWidth;
		maxY = widgetHeight - areaHeight;
		scrollX = Math.max(0, Math.min(maxX, scrollX));
		scrollY = Math.max(0, Math.min(maxY, scrollY));
		widget.c(widgetWidth, widgetHeight);
		placeWidget();
		if (widget instanceof g)
			((g) widget).validate();
		else if (widget instanceof Widget)
			((Widget) widget).validate();
	}

	private void placeWidget() {
		if (widget != null)
			widget.a(-scrollX, scrollY - maxY);
	}

	/** hit: only inside the pane's bounds. */
	@Override
	public b_2 hit(float x, float y, boolean touchable) {
		if (x < 0 || x >= k() || y < 0 || y >= l())
			return null;
		return super.hit(x, y, touchable);
	}

	/** draw: the widget through the pane's transform, clipped to the pane's bounds. */
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		if (widget == null)
			return;
		validate();
		placeWidget();
		a(batch, x());
		h stage = getStage();
		boolean clipped = false;
		if (stage != null) {
			widgetAreaBounds.set(0, 0, k(), l());
			stage.f().a(batch.getTransformMatrix(), widgetAreaBounds, scissorBounds);
			clipped = true;
			if (!com.badlogic.gdx.f.a.c.i.pushScissors(scissorBounds)) {
				a(batch);
				return;
			}
		}
		drawChildren(batch, parentAlpha);
		if (clipped)
			com.badlogic.gdx.f.a.c.i.popScissors();
		a(batch);
	}
}
