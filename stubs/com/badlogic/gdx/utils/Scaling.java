package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's Scaling: how a source size is fitted into a target size. apply (also under
 * its obfuscated name a) returns one shared Vector2, overwritten by the next call.
 */
public enum Scaling {
	/** Keeps the aspect ratio and fills the target; the result may be larger than the target. */
	fill,
	/** Takes the target size; the aspect ratio is not kept. */
	stretch;

	private static final Vector2 temp = new Vector2();

	public Vector2 apply(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
		switch (this) {
		case fill: {
			float targetRatio = targetHeight / targetWidth;
			float sourceRatio = sourceHeight / sourceWidth;
			float scale = targetRatio < sourceRatio ? targetWidth / sourceWidth : targetHeight / sourceHeight;
			temp.x = sourceWidth * scale;
			temp.y = sourceHeight * scale;
			break;
		}
		default:
			temp.x = targetWidth;
			temp.y = targetHeight;
			break;
		}
		return temp;
	}

	/** apply */
	public Vector2 a(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
		return apply(sourceWidth, sourceHeight, targetWidth, targetHeight);
	}
}
