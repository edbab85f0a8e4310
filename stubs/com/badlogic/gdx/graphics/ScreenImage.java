package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Stand-in for the GL frame buffer: "the screen" is one BufferedImage (TYPE_INT_ARGB) the size of
 * the screen. The batch, the shape renderer and glClear draw into it; the backend sizes it with
 * resize(width, height) and can write it to a PNG file with writePng(file). It also keeps the GL
 * viewport rectangle (HdpiUtils.glViewport; reset to the whole image on resize), in GL terms: x, y
 * from the bottom left, in pixels.
 */
public final class ScreenImage {
	/** Until the backend sizes it: the 720×1280 portrait phone screen the game is run on. */
	private static BufferedImage image = new BufferedImage(720, 1280, BufferedImage.TYPE_INT_ARGB);
	private static int viewportX, viewportY, viewportWidth = 720, viewportHeight = 1280;
	/** The scissor rectangle in image pixels (rows down), or null when the scissor test is off. */
	private static Rectangle scissor;

	private ScreenImage() {
	}

	/** A new, transparent screen image of the given size; the viewport becomes the whole image. */
	public static synchronized void resize(int width, int height) {
		image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
		setViewport(0, 0, image.getWidth(), image.getHeight());
	}

	/** The current screen image (replaced by resize). */
	public static synchronized BufferedImage get() {
		return image;
	}

	public static synchronized int getWidth() {
		return image.getWidth();
	}

	public static synchronized int getHeight() {
		return image.getHeight();
	}

	/** Writes the screen image to a PNG file. */
	public static void writePng(File file) throws IOException {
		BufferedImage copy;
		synchronized (ScreenImage.class) {
			copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = copy.createGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
		}
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		if (!ImageIO.write(copy, "png", file))
			throw new IOException("no PNG writer");
	}

	/** glViewport: the rectangle normalized device coordinates map onto (GL terms, y up). */
	public static synchronized void setViewport(int x, int y, int width, int height) {
		viewportX = x;
		viewportY = y;
		viewportWidth = width;
		viewportHeight = height;
	}

	/**
	 * The scissor rectangle batch drawing is clipped to, in GL terms (x, y from the bottom left, in
	 * pixels); a negative width or height turns it off.
	 */
	public static synchronized void setScissor(int x, int y, int width, int height) {
		scissor = width < 0 || height < 0 ? null : new Rectangle(x, image.getHeight() - y - height, width, height);
	}

	/** The scissor rectangle in image pixels (rows down), or null when off. */
	public static synchronized Rectangle getScissor() {
		return scissor;
	}

	/** Fills the whole image with a colour (components 0..1), as glClear does. */
	static synchronized void fill(float r, float g, float b, float a) {
		int argb = (channel(a) << 24) | (channel(r) << 16) | (channel(g) << 8) | channel(b);
		int[] data = ((java.awt.image.DataBufferInt) image.getRaster().getDataBuffer()).getData();
		Arrays.fill(data, argb);
	}

	private static int channel(float value) {
		return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
	}

	/**
	 * The 2D mapping from world coordinates to image pixels for drawing through projection ×
	 * transform (transform may be null): normalized device coordinates go onto the viewport,
	 * ndc y = 1 being the top of the viewport (the image's rows run downwards).
	 */
	public static synchronized AffineTransform toPixels(Matrix4 projection, Matrix4 transform) {
		float[] p = projection.val;
		float m00, m01, m03, m10, m11, m13;
		if (transform == null) {
			m00 = p[Matrix4.M00];
			m01 = p[Matrix4.M01];
			m03 = p[Matrix4.M03];
			m10 = p[Matrix4.M10];
			m11 = p[Matrix4.M11];
			m13 = p[Matrix4.M13];
		} else {
			// Rows 0 and 1 of projection × transform, columns x, y and translation (z = 0, w = 1).
			float[] t = transform.val;
			m00 = row(p, 0, t, 0);
			m01 = row(p, 0, t, 1);
			m03 = row(p, 0, t, 3);
			m10 = row(p, 1, t, 0);
			m11 = row(p, 1, t, 1);
			m13 = row(p, 1, t, 3);
		}
		double sx = viewportWidth / 2.0, sy = -viewportHeight / 2.0;
		double tx = viewportX + viewportWidth / 2.0;
		double ty = image.getHeight() - viewportY - viewportHeight / 2.0;
		return new AffineTransform(sx * m00, sy * m10, sx * m01, sy * m11, sx * m03 + tx, sy * m13 + ty);
	}

	/** (a × b)[row][col] for column-major 4×4 matrices. */
	private static float row(float[] a, int row, float[] b, int col) {
		return a[row] * b[col * 4] + a[4 + row] * b[col * 4 + 1] + a[8 + row] * b[col * 4 + 2] + a[12 + row] * b[col * 4 + 3];
	}
}
