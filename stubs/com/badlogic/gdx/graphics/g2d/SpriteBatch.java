package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.ScreenImage;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Stand-in for libGDX's SpriteBatch: draws at once into the screen image (ScreenImage), without
 * GL. Each draw goes through projection × transform onto the viewport, so y points the way the
 * camera says. Regions are drawn with Graphics2D as the part of the texture image under an affine
 * transform, their r, g, b multiplied by the batch colour and their alpha by its alpha. The blend
 * function GL_SRC_ALPHA, GL_ONE (770, 1) adds the colours; any other draws normally (source over).
 * Drawing is clipped to the screen image's scissor rectangle when one is set.
 */
public class SpriteBatch implements a {
	private static final int GL_ONE = 1, GL_SRC_ALPHA = 770, GL_ONE_MINUS_SRC_ALPHA = 771;

	private final Color color = new Color(1, 1, 1, 1);
	private final Matrix4 projection = new Matrix4();
	private final Matrix4 transform = new Matrix4();
	private int blendSrc = GL_SRC_ALPHA, blendDst = GL_ONE_MINUS_SRC_ALPHA;
	private Graphics2D graphics;

	private final Point2D.Double[] corners = { new Point2D.Double(), new Point2D.Double(), new Point2D.Double(),
			new Point2D.Double() };
	private final double[] texels = new double[8];

	/** The projection shows the screen image 1:1, y up, until another is set. */
	public SpriteBatch() {
		projection.setToOrtho2D(0, 0, ScreenImage.getWidth(), ScreenImage.getHeight());
	}

	@Override
	public void begin() {
		if (graphics != null)
			throw new IllegalStateException("SpriteBatch.end must be called before begin.");
		graphics = ScreenImage.get().createGraphics();
	}

	@Override
	public void end() {
		if (graphics == null)
			throw new IllegalStateException("SpriteBatch.begin must be called before end.");
		graphics.dispose();
		graphics = null;
	}

	@Override
	public void dispose() {
		if (graphics != null) {
			graphics.dispose();
			graphics = null;
		}
	}

	// ---- colour and blending ----

	@Override
	public void a(Color tint) {
		setColor(tint.I, tint.J, tint.K, tint.L);
	}

	@Override
	public void a(float r, float g, float b, float alpha) {
		setColor(r, g, b, alpha);
	}

	@Override
	public void setColor(float r, float g, float b, float alpha) {
		color.I = r;
		color.J = g;
		color.K = b;
		color.L = alpha;
	}

	@Override
	public Color d() {
		return getColor();
	}

	@Override
	public Color getColor() {
		return new Color(color.I, color.J, color.K, color.L);
	}

	@Override
	public void a(int srcFunc, int dstFunc) {
		blendSrc = srcFunc;
		blendDst = dstFunc;
	}

	// ---- matrices ----

	@Override
	public Matrix4 getTransformMatrix() {
		return transform;
	}

	@Override
	public void setProjectionMatrix(Matrix4 projection) {
		this.projection.set(projection);
	}

	@Override
	public void setTransformMatrix(Matrix4 transform) {
		this.transform.set(transform);
	}

	// ---- drawing ----

	@Override
	public void a(TextureRegion region, float x, float y) {
		a(region, x, y, region.r(), region.s());
	}

	@Override
	public void a(TextureRegion region, float x, float y, float width, float height) {
		// (u, v2) at (x, y), (u2, v2) at (x + width, y), (u, v) at (x, y + height), as libGDX.
		drawPart(region.texture, x, y, x + width, y, x, y + height, region.u, region.v, region.u2, region.v2);
	}

	@Override
	public void a(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		float worldOriginX = x + originX, worldOriginY = y + originY;
		float fx = -originX * scaleX, fy = -originY * scaleY;
		float fx2 = (width - originX) * scaleX, fy2 = (height - originY) * scaleY;
		double rad = Math.toRadians(rotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		// Corner (fx, fy) has (u, v2), (fx2, fy) has (u2, v2), (fx, fy2) has (u, v).
		float x1 = cos * fx - sin * fy + worldOriginX, y1 = sin * fx + cos * fy + worldOriginY;
		float x4 = cos * fx2 - sin * fy + worldOriginX, y4 = sin * fx2 + cos * fy + worldOriginY;
		float x2 = cos * fx - sin * fy2 + worldOriginX, y2 = sin * fx + cos * fy2 + worldOriginY;
		drawPart(region.texture, x1, y1, x4, y4, x2, y2, region.u, region.v, region.u2, region.v2);
	}

	@Override
	public void draw(Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2) {
		drawPart(texture, x, y + height, x + width, y + height, x, y, u, v, u2, v2);
	}

	@Override
	public void a(Texture texture, float[] spriteVertices, int offset, int count) {
		for (int i = offset; i + 20 <= offset + count; i += 20)
			drawSprite(texture, spriteVertices, i);
	}

	/**
	 * Draws the texture part u..u2, v..v2 as the parallelogram with (u, v2) at A, (u2, v2) at B and
	 * (u, v) at C (world coordinates), tinted by the batch colour.
	 */
	private void drawPart(Texture texture, float ax, float ay, float bx, float by, float cx, float cy, float u, float v,
			float u2, float v2) {
		checkDrawing();
		float alpha = clamp(color.L);
		if (alpha <= 0 || texture == null)
			return;
		double tw = texture.getWidth(), th = texture.getHeight();
		double uT = u * tw, u2T = u2 * tw, vT = v * th, v2T = v2 * th;
		double du = u2T - uT, dv = vT - v2T;
		if (Math.abs(du) < 1e-6 || Math.abs(dv) < 1e-6)
			return;
		AffineTransform toPixels = ScreenImage.toPixels(projection, transform);
		Point2D.Double pa = corners[0], pb = corners[1], pc = corners[2];
		toPixels.transform(set(pa, ax, ay), pa);
		toPixels.transform(set(pb, bx, by), pb);
		toPixels.transform(set(pc, cx, cy), pc);
		// Texel (uT, v2T) -> A, (u2T, v2T) -> B, (uT, vT) -> C.
		double m00 = (pb.x - pa.x) / du, m10 = (pb.y - pa.y) / du;
		double m01 = (pc.x - pa.x) / dv, m11 = (pc.y - pa.y) / dv;
		AffineTransform texelToPixels = new AffineTransform(m00, m10, m01, m11, pa.x - m00 * uT - m01 * v2T,
				pa.y - m10 * uT - m11 * v2T);
		int x0 = (int) Math.round(Math.min(uT, u2T)), x1 = (int) Math.round(Math.max(uT, u2T));
		int y0 = (int) Math.round(Math.min(vT, v2T)), y1 = (int) Math.round(Math.max(vT, v2T));
		drawImage(texture, x0, y0, x1 - x0, y1 - y0, texelToPixels, rgb(color.I, color.J, color.K), alpha, null);
	}

	private static Point2D.Double set(Point2D.Double p, double x, double y) {
		p.setLocation(x, y);
		return p;
	}

	/** One sprite of the vertex form: two triangles (0, 1, 2) and (2, 3, 0), tinted by vertex 0's colour. */
	private void drawSprite(Texture texture, float[] vertices, int start) {
		checkDrawing();
		if (texture == null)
			return;
		int bits = Float.floatToRawIntBits(vertices[start + 2]);
		int alphaByte = (bits >>> 24) & 0xff;
		// toFloatBits drops the lowest alpha bit, so 254 stands for 255.
		float alpha = (alphaByte >= 254 ? 255 : alphaByte) / 255f;
		if (alpha <= 0)
			return;
		int tint = ((bits & 0xff) << 16) | (bits & 0xff00) | ((bits >> 16) & 0xff);
		AffineTransform toPixels = ScreenImage.toPixels(projection, transform);
		double tw = texture.getWidth(), th = texture.getHeight();
		for (int k = 0; k < 4; k++) {
			int o = start + k * 5;
			toPixels.transform(set(corners[k], vertices[o], vertices[o + 1]), corners[k]);
			texels[k * 2] = vertices[o + 3] * tw;
			texels[k * 2 + 1] = vertices[o + 4] * th;
		}
		AffineTransform whole = triangleTransform(0, 1, 2);
		if (whole != null) {
			Point2D.Double p3 = new Point2D.Double();
			whole.transform(new Point2D.Double(texels[6], texels[7]), p3);
			if (p3.distance(corners[3]) < 0.5) {
				drawTriangles(texture, whole, new int[] { 0, 1, 2, 3 }, tint, alpha);
				return;
			}
			drawTriangles(texture, whole, new int[] { 0, 1, 2 }, tint, alpha);
		}
		AffineTransform second = triangleTransform(2, 3, 0);
		if (second != null)
			drawTriangles(texture, second, new int[] { 2, 3, 0 }, tint, alpha);
	}

	/** The affine mapping texels i, j, k onto pixel corners i, j, k; null when either triangle is flat. */
	private AffineTransform triangleTransform(int i, int j, int k) {
		double t1x = texels[j * 2] - texels[i * 2], t1y = texels[j * 2 + 1] - texels[i * 2 + 1];
		double t2x = texels[k * 2] - texels[i * 2], t2y = texels[k * 2 + 1] - texels[i * 2 + 1];
		double det = t1x * t2y - t2x * t1y;
		double p1x = corners[j].x - corners[i].x, p1y = corners[j].y - corners[i].y;
		double p2x = corners[k].x - corners[i].x, p2y = corners[k].y - corners[i].y;
		if (Math.abs(det) < 1e-9 || Math.abs(p1x * p2y - p2x * p1y) < 1e-6)
			return null;
		// L = P * T^-1 with T = [t1 t2], P = [p1 p2] as columns.
		double i00 = t2y / det, i01 = -t2x / det, i10 = -t1y / det, i11 = t1x / det;
		double m00 = p1x * i00 + p2x * i10, m01 = p1x * i01 + p2x * i11;
		double m10 = p1y * i00 + p2y * i10, m11 = p1y * i01 + p2y * i11;
		double tx = corners[i].x - m00 * texels[i * 2] - m01 * texels[i * 2 + 1];
		double ty = corners[i].y - m10 * texels[i * 2] - m11 * texels[i * 2 + 1];
		return new AffineTransform(m00, m10, m01, m11, tx, ty);
	}

	/** Draws the texels under the polygon of the given corners, clipped to it. */
	private void drawTriangles(Texture texture, AffineTransform texelToPixels, int[] polygon, int tint, float alpha) {
		double minU = Double.MAX_VALUE, minV = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, maxV = -Double.MAX_VALUE;
		Path2D.Double clip = new Path2D.Double();
		for (int n = 0; n < polygon.length; n++) {
			int k = polygon[n];
			minU = Math.min(minU, texels[k * 2]);
			maxU = Math.max(maxU, texels[k * 2]);
			minV = Math.min(minV, texels[k * 2 + 1]);
			maxV = Math.max(maxV, texels[k * 2 + 1]);
			if (n == 0)
				clip.moveTo(corners[k].x, corners[k].y);
			else
				clip.lineTo(corners[k].x, corners[k].y);
		}
		clip.closePath();
		int x0 = (int) Math.floor(minU), y0 = (int) Math.floor(minV);
		int x1 = (int) Math.ceil(maxU), y1 = (int) Math.ceil(maxV);
		drawImage(texture, x0, y0, Math.max(1, x1 - x0), Math.max(1, y1 - y0), texelToPixels, tint, alpha, clip);
	}

	/** Draws the texture part x, y, width, height (texels) through texelToPixels onto the screen image. */
	private void drawImage(Texture texture, int x, int y, int width, int height, AffineTransform texelToPixels, int tint,
			float alpha, java.awt.Shape clip) {
		BufferedImage part = texture.region(x, y, width, height, tint);
		if (part == null)
			return;
		AffineTransform xform = new AffineTransform(texelToPixels);
		xform.translate(Math.max(0, x), Math.max(0, y));
		if (Math.abs(xform.getDeterminant()) < 1e-12)
			return;
		Graphics2D g = graphics;
		g.setComposite(blendSrc == GL_SRC_ALPHA && blendDst == GL_ONE ? new Additive(alpha)
				: AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g.setClip(ScreenImage.getScissor());
		if (clip != null)
			g.clip(clip);
		g.drawImage(part, xform, null);
	}

	private void checkDrawing() {
		if (graphics == null)
			throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
	}

	private static float clamp(float value) {
		return Math.max(0f, Math.min(1f, value));
	}

	private static int rgb(float r, float g, float b) {
		return (Math.round(clamp(r) * 255) << 16) | (Math.round(clamp(g) * 255) << 8) | Math.round(clamp(b) * 255);
	}

	/** GL_SRC_ALPHA, GL_ONE: destination + source × source alpha × alpha, per channel, capped. */
	private static final class Additive implements Composite {
		private final float alpha;

		Additive(float alpha) {
			this.alpha = alpha;
		}

		@Override
		public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
			return new CompositeContext() {
				@Override
				public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
					// Whole rows at once: the screen (non-premultiplied) and the textures are ARGB int rasters.
					int w = Math.min(src.getWidth(), dstIn.getWidth()), h = Math.min(src.getHeight(), dstIn.getHeight());
					int[] srcPixels = (int[]) src.getDataElements(src.getMinX(), src.getMinY(), w, h, null);
					int[] dstPixels = (int[]) dstIn.getDataElements(dstIn.getMinX(), dstIn.getMinY(), w, h, null);
					boolean premultiplied = srcColorModel.isAlphaPremultiplied();
					for (int i = 0; i < srcPixels.length; i++) {
						int s = srcPixels[i], sa = s >>> 24;
						if (sa == 0)
							continue;
						float f = premultiplied ? alpha : sa / 255f * alpha;
						int d = dstPixels[i];
						int r = Math.min(255, ((d >> 16) & 0xff) + Math.round(((s >> 16) & 0xff) * f));
						int g = Math.min(255, ((d >> 8) & 0xff) + Math.round(((s >> 8) & 0xff) * f));
						int b = Math.min(255, (d & 0xff) + Math.round((s & 0xff) * f));
						int a = Math.min(255, (d >>> 24) + Math.round(sa * alpha));
						dstPixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
					}
					dstOut.setDataElements(dstOut.getMinX(), dstOut.getMinY(), w, h, dstPixels);
				}

				@Override
				public void dispose() {
				}
			};
		}
	}
}
