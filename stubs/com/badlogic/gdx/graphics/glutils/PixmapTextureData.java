package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Stand-in for libGDX's PixmapTextureData: a Pixmap handed to new Texture(data), which copies it
 * and disposes it when disposePixmap is set.
 */
public class PixmapTextureData {
	private final Pixmap pixmap;
	private final boolean disposePixmap;

	public PixmapTextureData(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps, boolean disposePixmap,
			boolean managed) {
		this.pixmap = pixmap;
		this.disposePixmap = disposePixmap;
	}

	public Pixmap consumePixmap() {
		return pixmap;
	}

	public boolean disposePixmap() {
		return disposePixmap;
	}
}
