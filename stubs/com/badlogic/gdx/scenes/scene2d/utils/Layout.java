package com.badlogic.gdx.scenes.scene2d.utils;

/**
 * Stand-in for libGDX's Layout (scene2d.utils): what Widget and WidgetGroup share so that an
 * invalidated child can invalidate its parent and a container can ask a child for its sizes.
 */
public interface Layout {
	void invalidate();

	void invalidateHierarchy();

	void validate();

	float getPrefWidth();

	float getPrefHeight();
}
