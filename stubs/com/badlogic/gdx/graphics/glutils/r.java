package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.ScreenImage;
import com.badlogic.gdx.math.Matrix4;

import java.awt.BasicStroke;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX's ShapeRenderer (obfuscated name glutils.r; the name glutils.ShapeRenderer
 * is pointed here). Lines and rectangle outlines (the Line shape type, which begin() picks with
 * auto shape type on) in the current colour, through the projection matrix onto the screen image.
 * As in libGDX the shapes are kept until end() and drawn then, over what the batch drew meanwhile.
 * Needs no GL, so it can be made before the backend runs.
 */
public class r {
	private final Matrix4 projection = new Matrix4();
	private final Color color = new Color(1, 1, 1, 1);
	private boolean autoShapeType;
	private boolean drawing;
	private final List<Shape> shapes = new ArrayList<Shape>();

	/** One line in pixels, from colour1 to colour2 (ARGB). */
	private static final class Shape {
		final Point2D.Double from, to;
		final int color1, color2;

		Shape(Point2D.Double from, Point2D.Double to, int color1, int color2) {
			this.from = from;
			this.to = to;
			this.color1 = color1;
			this.color2 = color2;
		}
	}

	public r() {
		projection.setToOrtho2D(0, 0, ScreenImage.getWidth(), ScreenImage.getHeight());
	}

	/** setAutoShapeType */
	public void a(boolean autoShapeType) {
		this.autoShapeType = autoShapeType;
	}

	/** setProjectionMatrix: copies it. */
	public void a(Matrix4 matrix) {
		projection.set(matrix);
	}

	/** begin(): the Line shape type; needs auto shape type. */
	public void b() {
		if (!autoShapeType)
			throw new IllegalStateException("autoShapeType must be true to use this method.");
		if (drawing)
			throw new IllegalStateException("Call end() before beginning a new shape batch.");
		drawing = true;
	}

	/** end: draws the shapes kept since begin. */
	public void d() {
		if (!drawing)
			throw new IllegalStateException("Call begin() before end().");
		drawing = false;
		if (shapes.isEmpty())
			return;
		Graphics2D g = ScreenImage.get().createGraphics();
		g.setStroke(new BasicStroke(1f));
		for (Shape shape : shapes) {
			if (shape.color1 == shape.color2)
				g.setColor(new java.awt.Color(shape.color1, true));
			else
				g.setPaint(new GradientPaint(shape.from, new java.awt.Color(shape.color1, true), shape.to,
						new java.awt.Color(shape.color2, true)));
			g.draw(new Line2D.Double(shape.from, shape.to));
		}
		g.dispose();
		shapes.clear();
	}

	/** isDrawing */
	public boolean f() {
		return drawing;
	}

	/** dispose */
	public void c() {
		shapes.clear();
	}

	/** setColor(color): copies it. */
	public void a(Color color) {
		setColor(color);
	}

	public void setColor(Color color) {
		this.color.I = color.I;
		this.color.J = color.J;
		this.color.K = color.K;
		this.color.L = color.L;
	}

	/** line(x, y, x2, y2) in the current colour */
	public void b(float x, float y, float x2, float y2) {
		line(x, y, x2, y2, color, color);
	}

	/** A line from colour1 at (x, y) to colour2 at (x2, y2). */
	public void line(float x, float y, float x2, float y2, Color color1, Color color2) {
		if (!drawing)
			throw new IllegalStateException("begin must be called first.");
		AffineTransform toPixels = ScreenImage.toPixels(projection, null);
		Point2D.Double from = new Point2D.Double(), to = new Point2D.Double();
		toPixels.transform(new Point2D.Double(x, y), from);
		toPixels.transform(new Point2D.Double(x2, y2), to);
		shapes.add(new Shape(from, to, argb(color1), argb(color2)));
	}

	/** rect(x, y, width, height): its outline in the current colour. */
	public void c(float x, float y, float width, float height) {
		b(x, y, x + width, y);
		b(x + width, y, x + width, y + height);
		b(x + width, y + height, x, y + height);
		b(x, y + height, x, y);
	}

	private static int argb(Color color) {
		return (channel(color.L) << 24) | (channel(color.I) << 16) | (channel(color.J) << 8) | channel(color.K);
	}

	private static int channel(float value) {
		return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
	}
}
