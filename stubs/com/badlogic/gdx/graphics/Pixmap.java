package com.badlogic.gdx.graphics;

import java.awt.image.BufferedImage;

/**
 * Stand-in for libGDX's Pixmap: an image in memory (a TYPE_INT_ARGB BufferedImage) read and
 * written pixel by pixel. Pixel values are RGBA8888 ints (0xRRGGBBAA). With Blending.None
 * drawPixel stores the value as given; with SourceOver (the default) it blends over the pixel.
 */
public class Pixmap {
	public enum Format {
		RGBA8888
	}

	public enum Blending {
		None, SourceOver
	}

	private final BufferedImage image;
	private Blending blending = Blending.SourceOver;

	/** Reads the image file at the handle. */
	public Pixmap(com.badlogic.gdx.c.a file) {
		image = Texture.read(file, BufferedImage.TYPE_INT_ARGB);
	}

	/** A transparent pixmap of the given size. */
	public Pixmap(int width, int height, Format format) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	/** setBlending */
	public void a(Blending blending) {
		this.blending = blending;
	}

	/** getPixel: RGBA8888; 0 outside the pixmap. */
	public int a(int x, int y) {
		if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight())
			return 0;
		int argb = image.getRGB(x, y);
		return (argb << 8) | (argb >>> 24);
	}

	/** drawPixel(x, y, RGBA8888 colour) */
	public void a(int x, int y, int color) {
		if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight())
			return;
		int argb = (color >>> 8) | (color << 24);
		if (blending == Blending.SourceOver) {
			int sa = argb >>> 24;
			if (sa < 255) {
				int dst = image.getRGB(x, y);
				int da = dst >>> 24;
				int oa = sa + da * (255 - sa) / 255;
				if (oa == 0) {
					argb = 0;
				} else {
					int or = (((argb >> 16) & 0xff) * sa + ((dst >> 16) & 0xff) * da * (255 - sa) / 255) / oa;
					int og = (((argb >> 8) & 0xff) * sa + ((dst >> 8) & 0xff) * da * (255 - sa) / 255) / oa;
					int ob = ((argb & 0xff) * sa + (dst & 0xff) * da * (255 - sa) / 255) / oa;
					argb = (oa << 24) | (or << 16) | (og << 8) | ob;
				}
			}
		}
		image.setRGB(x, y, argb);
	}

	/** getWidth */
	public int b() {
		return image.getWidth();
	}

	/** getHeight */
	public int d() {
		return image.getHeight();
	}

	/** dispose */
	public void c() {
	}

	/** The pixels, for Texture's upload. */
	BufferedImage image() {
		return image;
	}
}
