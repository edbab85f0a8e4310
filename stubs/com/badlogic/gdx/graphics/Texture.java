package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for libGDX's Texture (also named graphics.m in the obfuscated build; that name is
 * pointed here). There is no GL: the texture is the image read with ImageIO (or copied from a
 * Pixmap, as an upload would), kept as a premultiplied ARGB BufferedImage. The batch draws parts of it,
 * tinted, through region(). Drawing is plain: every texture is sampled nearest, whatever filter is
 * set (setFilter does nothing).
 */
public class Texture {
	public enum TextureFilter {
		Nearest, Linear
	}

	private final BufferedImage image;
	private boolean disposed;
	/** Sub-images by rectangle and tint, most recently used last; tinted copies limited by pixel count. */
	private final LinkedHashMap<Part, BufferedImage> parts = new LinkedHashMap<Part, BufferedImage>(64, 0.75f, true);
	private long tintedPixels;
	private static final int MAX_PARTS = 512;
	private static final long MAX_TINTED_PIXELS = 4L << 20;

	/** Reads the image file (PNG) at the handle. */
	public Texture(com.badlogic.gdx.c.a file) {
		image = read(file, BufferedImage.TYPE_INT_ARGB_PRE);
	}

	/** The image file at the handle, as an image of the given type. */
	static BufferedImage read(com.badlogic.gdx.c.a file, int type) {
		BufferedImage read;
		try (InputStream in = file.read()) {
			read = ImageIO.read(in);
		} catch (IOException ex) {
			throw new RuntimeException("Couldn't load file: " + file.path(), ex);
		}
		if (read == null)
			throw new RuntimeException("Couldn't load file: " + file.path() + " (not an image)");
		return copy(read, type);
	}

	/** Copies the data's Pixmap; disposes the Pixmap when the data says so. */
	public Texture(PixmapTextureData data) {
		Pixmap pixmap = data.consumePixmap();
		image = copy(pixmap.image(), BufferedImage.TYPE_INT_ARGB_PRE);
		if (data.disposePixmap())
			pixmap.c();
	}

	/**
	 * A copy of the image of the given type, pixel by pixel (so colours under alpha 0 stay as the
	 * file has them); Java2D draws premultiplied images fastest.
	 */
	static BufferedImage copy(BufferedImage source, int type) {
		int w = source.getWidth(), h = source.getHeight();
		BufferedImage copy = new BufferedImage(w, h, type);
		copy.setRGB(0, 0, w, h, source.getRGB(0, 0, w, h, null, 0, w), 0, w);
		return copy;
	}

	/** setFilter(min, mag) */
	public void a(TextureFilter minFilter, TextureFilter magFilter) {
	}

	/** dispose: the texture draws nothing afterwards. */
	public void c() {
		disposed = true;
		synchronized (parts) {
			parts.clear();
			tintedPixels = 0;
		}
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	/**
	 * Stand-in internal (used by the batch): the part x, y, width, height of the image (clipped to
	 * it) with each pixel's r, g, b multiplied by the tint's (premultiplied ARGB) (rgb as 0xRRGGBB; 0xFFFFFF = no tint).
	 * Null when disposed or when nothing of the part lies inside the image.
	 */
	public BufferedImage region(int x, int y, int width, int height, int rgb) {
		if (disposed)
			return null;
		int x2 = Math.min(x + width, image.getWidth()), y2 = Math.min(y + height, image.getHeight());
		x = Math.max(0, x);
		y = Math.max(0, y);
		if (x2 <= x || y2 <= y)
			return null;
		width = x2 - x;
		height = y2 - y;
		Part key = new Part(x, y, width, height, rgb & 0xffffff);
		synchronized (parts) {
			BufferedImage part = parts.get(key);
			if (part == null) {
				part = image.getSubimage(x, y, width, height);
				if ((rgb & 0xffffff) != 0xffffff) {
					part = tint(part, rgb);
					tintedPixels += (long) width * height;
				}
				parts.put(key, part);
				Iterator<Map.Entry<Part, BufferedImage>> eldest = parts.entrySet().iterator();
				while ((parts.size() > MAX_PARTS || tintedPixels > MAX_TINTED_PIXELS) && parts.size() > 1) {
					Map.Entry<Part, BufferedImage> entry = eldest.next();
					if (entry.getKey().rgb() != 0xffffff)
						tintedPixels -= (long) entry.getKey().width() * entry.getKey().height();
					eldest.remove();
				}
			}
			return part;
		}
	}

	private record Part(int x, int y, int width, int height, int rgb) {
	}

	private static BufferedImage tint(BufferedImage source, int rgb) {
		int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
		int w = source.getWidth(), h = source.getHeight();
		BufferedImage tinted = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);
		int[] pixels = ((DataBufferInt) tinted.getRaster().getDataBuffer()).getData();
		source.getRaster().getDataElements(0, 0, w, h, pixels);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = (p & 0xff000000) | ((((p >> 16) & 0xff) * r / 255) << 16) | ((((p >> 8) & 0xff) * g / 255) << 8)
					| ((p & 0xff) * b / 255);
		}
		return tinted;
	}
}
