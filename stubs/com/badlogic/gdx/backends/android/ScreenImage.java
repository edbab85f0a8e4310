package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the device's screen: what the game last drew into the GL frame buffer, read back
 * as an image (TYPE_INT_ARGB, rows from the top) or written to a PNG file.
 */
public final class ScreenImage {
	private ScreenImage() {
	}

	/** The screen as it is now. */
	public static BufferedImage get() {
		int width = Gdx.graphics.getBackBufferWidth(), height = Gdx.graphics.getBackBufferHeight();
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				int i = (y * width + x) * 4;
				image.setRGB(x, y, 0xFF000000 | (pixels[i] & 0xFF) << 16 | (pixels[i + 1] & 0xFF) << 8 | pixels[i + 2] & 0xFF);
			}
		return image;
	}

	/** Writes the screen to a PNG file, creating its folder. */
	public static void writePng(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) parent.mkdirs();
		ImageIO.write(get(), "png", file);
	}
}
