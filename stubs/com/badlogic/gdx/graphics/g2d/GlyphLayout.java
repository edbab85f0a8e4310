package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX's GlyphLayout: text laid out in lines for a BitmapFont, split at \n and,
 * with wrap, at the spaces that keep each line within targetWidth; each line aligned (Align left
 * 8, center 1, right 16) within targetWidth. width is the widest line, height the distance from
 * the top of the capitals of the first line to the baseline of the last.
 */
public class GlyphLayout {
	static final int LEFT = 8, RIGHT = 16;

	public float width, height;
	final List<Line> lines = new ArrayList<Line>();
	final Color color = new Color(1, 1, 1, 1);

	/** One laid-out line: text[start, end) drawn from x. */
	static final class Line {
		String text;
		int start, end;
		float x, width;
	}

	public void setText(BitmapFont font, CharSequence text, Color color, float targetWidth, int halign, boolean wrap) {
		lines.clear();
		this.color.I = color.I;
		this.color.J = color.J;
		this.color.K = color.K;
		this.color.L = color.L;
		String str = text == null ? "" : text.toString();
		BitmapFont.BitmapFontData data = font.getData();
		int start = 0, n = str.length();
		while (start < n) {
			int paragraphEnd = str.indexOf('\n', start);
			if (paragraphEnd < 0)
				paragraphEnd = n;
			if (wrap && targetWidth > 0)
				wrapParagraph(data, str, start, paragraphEnd, targetWidth);
			else
				addLine(data, str, start, paragraphEnd);
			start = paragraphEnd + 1;
			if (paragraphEnd == n - 1)
				addLine(data, str, n, n);
		}
		width = 0;
		for (Line line : lines)
			width = Math.max(width, line.width);
		for (Line line : lines) {
			if ((halign & LEFT) == 0)
				line.x = (halign & RIGHT) == 0 ? (targetWidth - line.width) / 2 : targetWidth - line.width;
		}
		height = data.capHeight + Math.max(0, lines.size() - 1) * data.lineHeight;
	}

	private void wrapParagraph(BitmapFont.BitmapFontData data, String str, int start, int end, float targetWidth) {
		if (start == end) {
			addLine(data, str, start, end);
			return;
		}
		while (start < end) {
			int lineEnd = start, lastBreak = -1;
			while (lineEnd < end) {
				if (Character.isWhitespace(str.charAt(lineEnd)))
					lastBreak = lineEnd;
				else if (lineEnd > start && measure(data, str, start, lineEnd + 1) > targetWidth)
					break;
				lineEnd++;
			}
			int next;
			if (lineEnd < end && lastBreak > start) {
				lineEnd = lastBreak;
				next = lastBreak;
			} else {
				next = lineEnd;
			}
			int trimmed = lineEnd;
			while (trimmed > start && Character.isWhitespace(str.charAt(trimmed - 1)))
				trimmed--;
			addLine(data, str, start, trimmed);
			while (next < end && Character.isWhitespace(str.charAt(next)))
				next++;
			start = next;
		}
	}

	private void addLine(BitmapFont.BitmapFontData data, String str, int start, int end) {
		Line line = new Line();
		line.text = str;
		line.start = start;
		line.end = end;
		line.width = measure(data, str, start, end);
		lines.add(line);
	}

	/** The width of text[start, end): the advances (and kernings), scaled. */
	static float measure(BitmapFont.BitmapFontData data, CharSequence str, int start, int end) {
		float width = 0;
		BitmapFont.Glyph last = null;
		for (int i = start; i < end; i++) {
			char ch = str.charAt(i);
			BitmapFont.Glyph glyph = data.getGlyph(ch);
			if (glyph == null)
				continue;
			if (last != null)
				width += last.getKerning(ch);
			width += glyph.xadvance;
			last = glyph;
		}
		return width * data.scaleX;
	}
}
