package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for libGDX's BitmapFont: glyphs read from an AngelCode BMFont text file (.fnt) and cut
 * from the given page region, drawn through the batch in a GlyphLayout's colour. With flip the font
 * is for a y-down camera (y grows down the lines). draw(batch, layout, x, y) puts the top of the
 * capitals at y; lines are data.lineHeight apart. GlyphLayout measures text (width, height) the
 * way draw lays it out.
 */
public class BitmapFont {
	private final BitmapFontData data;
	private final TextureRegion region;
	private boolean integer = true;

	/** BitmapFont(fontFile, region, flip) */
	public BitmapFont(com.badlogic.gdx.c.a fontFile, TextureRegion region, boolean flip) {
		this.data = new BitmapFontData(fontFile, flip);
		this.region = region;
		Texture texture = region.k();
		float invTexWidth = 1f / texture.getWidth(), invTexHeight = 1f / texture.getHeight();
		for (Glyph glyph : data.glyphs.values()) {
			glyph.u = region.u + glyph.srcX * invTexWidth;
			glyph.u2 = region.u + (glyph.srcX + glyph.width) * invTexWidth;
			if (flip) {
				glyph.v = region.v + glyph.srcY * invTexHeight;
				glyph.v2 = region.v + (glyph.srcY + glyph.height) * invTexHeight;
			} else {
				glyph.v2 = region.v + glyph.srcY * invTexHeight;
				glyph.v = region.v + (glyph.srcY + glyph.height) * invTexHeight;
			}
		}
	}

	/** setUseIntegerPositions: glyph positions are cut to whole units when true (the default). */
	public void a(boolean integer) {
		this.integer = integer;
	}

	/** dispose: the page texture belongs to the caller, so nothing is freed. */
	public void c() {
	}

	/** getData */
	public BitmapFontData i() {
		return getData();
	}

	public BitmapFontData getData() {
		return data;
	}

	public float getCapHeight() {
		return data.capHeight;
	}

	public float getDescent() {
		return data.descent;
	}

	/** Draws a layout made for this font, in the layout's colour. */
	public void draw(a batch, GlyphLayout layout, float x, float y) {
		Color old = batch.getColor();
		Color tint = layout.color;
		batch.setColor(tint.I, tint.J, tint.K, tint.L);
		float scaleX = data.scaleX, scaleY = data.scaleY;
		float lineY = y + data.ascent;
		Texture texture = region.k();
		for (GlyphLayout.Line line : layout.lines) {
			float lineX = x + line.x;
			Glyph last = null;
			for (int i = line.start; i < line.end; i++) {
				char ch = line.text.charAt(i);
				Glyph glyph = data.getGlyph(ch);
				if (glyph == null)
					continue;
				if (last != null)
					lineX += last.getKerning(ch) * scaleX;
				last = glyph;
				if (glyph.width > 0 && glyph.height > 0) {
					float gx = lineX + glyph.xoffset * scaleX, gy = lineY + glyph.yoffset * scaleY;
					float gw = glyph.width * scaleX, gh = glyph.height * scaleY;
					if (integer) {
						gx = (int) gx;
						gy = (int) gy;
						gw = (int) gw;
						gh = (int) gh;
					}
					batch.draw(texture, gx, gy, gw, gh, glyph.u, glyph.v, glyph.u2, glyph.v2);
				}
				lineX += glyph.xadvance * scaleX;
			}
			lineY += data.down;
		}
		batch.setColor(old.I, old.J, old.K, old.L);
	}

	/** One character of the font: its rectangle on the page, offsets and advance (unscaled). */
	public static class Glyph {
		public int srcX, srcY, width, height;
		public float u, v, u2, v2;
		public int xoffset, yoffset, xadvance;
		private Map<Integer, Integer> kerning;

		public int getKerning(char ch) {
			if (kerning == null)
				return 0;
			Integer amount = kerning.get((int) ch);
			return amount == null ? 0 : amount;
		}

		public void setKerning(int ch, int value) {
			if (kerning == null)
				kerning = new HashMap<Integer, Integer>();
			kerning.put(ch, value);
		}
	}

	/**
	 * Stand-in for libGDX's BitmapFont.BitmapFontData: the font's metrics (scaled by setScale) and
	 * glyphs, read as libGDX reads a BMFont text file. a(float) is setScale.
	 */
	public static class BitmapFontData {
		private static final char[] X_CHARS = { 'x', 'e', 'a', 'o', 'n', 's', 'r', 'c', 'u', 'm', 'v', 'w', 'z' };
		private static final char[] CAP_CHARS = { 'M', 'N', 'B', 'D', 'C', 'E', 'F', 'K', 'A', 'G', 'H', 'I', 'J', 'L', 'O',
				'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

		public float padTop, padRight, padBottom, padLeft;
		/** The distance from one line of text to the next. */
		public float lineHeight;
		/** The distance from the top of most capitals to the baseline. */
		public float capHeight = 1;
		/** The distance from the cap height to the top of the tallest glyph (negated when flipped). */
		public float ascent;
		/** The distance from the lowest glyph bottom to the baseline (as libGDX computes it). */
		public float descent;
		/** The step from one line to the next: -lineHeight, or lineHeight when flipped. */
		public float down;
		public float scaleX = 1, scaleY = 1;
		public float spaceWidth;
		public float xHeight = 1;
		final Map<Character, Glyph> glyphs = new HashMap<Character, Glyph>();

		public BitmapFontData(com.badlogic.gdx.c.a fontFile, boolean flip) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read(), StandardCharsets.UTF_8))) {
				load(reader, flip);
			} catch (IOException | RuntimeException ex) {
				throw new RuntimeException("Error loading font file: " + fontFile.path(), ex);
			}
		}

		private void load(BufferedReader reader, boolean flip) throws IOException {
			float baseLine = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				Map<String, String> values = parse(line);
				String tag = values.get("");
				if ("info".equals(tag)) {
					String padding = values.get("padding");
					if (padding != null) {
						String[] pads = padding.split(",");
						if (pads.length == 4) {
							padTop = Integer.parseInt(pads[0].trim());
							padLeft = Integer.parseInt(pads[1].trim());
							padBottom = Integer.parseInt(pads[2].trim());
							padRight = Integer.parseInt(pads[3].trim());
						}
					}
				} else if ("common".equals(tag)) {
					lineHeight = Integer.parseInt(values.get("lineHeight"));
					baseLine = Integer.parseInt(values.get("base"));
				} else if ("char".equals(tag)) {
					int id = Integer.parseInt(values.get("id"));
					if (id <= 0 || id > Character.MAX_VALUE)
						continue;
					Glyph glyph = new Glyph();
					glyph.srcX = Integer.parseInt(values.get("x"));
					glyph.srcY = Integer.parseInt(values.get("y"));
					glyph.width = Integer.parseInt(values.get("width"));
					glyph.height = Integer.parseInt(values.get("height"));
					glyph.xoffset = Integer.parseInt(values.get("xoffset"));
					int yoffset = Integer.parseInt(values.get("yoffset"));
					glyph.yoffset = flip ? yoffset : -(glyph.height + yoffset);
					glyph.xadvance = Integer.parseInt(values.get("xadvance"));
					glyphs.put((char) id, glyph);
					if (glyph.width > 0 && glyph.height > 0)
						descent = Math.min(baseLine + glyph.yoffset, descent);
				} else if ("kerning".equals(tag)) {
					int first = Integer.parseInt(values.get("first"));
					int second = Integer.parseInt(values.get("second"));
					Glyph glyph = first >= 0 && first <= Character.MAX_VALUE ? glyphs.get((char) first) : null;
					if (glyph != null)
						glyph.setKerning(second, Integer.parseInt(values.get("amount")));
				}
			}
			if (glyphs.isEmpty())
				throw new RuntimeException("No glyphs found.");
			descent += padBottom;

			Glyph space = glyphs.get(' ');
			if (space == null) {
				space = new Glyph();
				Glyph advance = glyphs.get('l');
				if (advance == null)
					advance = firstGlyph();
				space.xadvance = advance.xadvance;
				glyphs.put(' ', space);
			}
			if (space.width == 0) {
				space.width = (int) (padLeft + space.xadvance + padRight);
				space.xoffset = (int) -padLeft;
			}
			spaceWidth = space.width;

			float padY = padTop + padBottom;
			Glyph xGlyph = null;
			for (char ch : X_CHARS)
				if ((xGlyph = glyphs.get(ch)) != null)
					break;
			if (xGlyph == null)
				xGlyph = firstGlyph();
			xHeight = xGlyph.height - padY;

			Glyph capGlyph = null;
			for (char ch : CAP_CHARS)
				if ((capGlyph = glyphs.get(ch)) != null)
					break;
			if (capGlyph == null) {
				for (Glyph glyph : glyphs.values())
					if (glyph.width > 0 && glyph.height > 0)
						capHeight = Math.max(capHeight, glyph.height);
			} else
				capHeight = capGlyph.height;
			capHeight -= padY;

			ascent = baseLine - capHeight;
			down = -lineHeight;
			if (flip) {
				ascent = -ascent;
				down = -down;
			}
		}

		/** key=value pairs of one line; the line's first word under the key "". */
		private static Map<String, String> parse(String line) {
			Map<String, String> values = new HashMap<String, String>();
			int i = 0, n = line.length();
			boolean first = true;
			while (i < n) {
				while (i < n && Character.isWhitespace(line.charAt(i)))
					i++;
				int keyStart = i;
				while (i < n && line.charAt(i) != '=' && !Character.isWhitespace(line.charAt(i)))
					i++;
				String key = line.substring(keyStart, i);
				if (i < n && line.charAt(i) == '=') {
					i++;
					String value;
					if (i < n && line.charAt(i) == '"') {
						int end = line.indexOf('"', i + 1);
						if (end < 0)
							end = n;
						value = line.substring(i + 1, end);
						i = Math.min(n, end + 1);
					} else {
						int valueStart = i;
						while (i < n && !Character.isWhitespace(line.charAt(i)))
							i++;
						value = line.substring(valueStart, i);
					}
					values.put(key, value);
				} else if (first && !key.isEmpty()) {
					values.put("", key);
				}
				first = false;
			}
			return values;
		}

		private Glyph firstGlyph() {
			for (Glyph glyph : glyphs.values())
				if (glyph.width > 0 && glyph.height > 0)
					return glyph;
			throw new RuntimeException("No glyphs found.");
		}

		public Glyph getGlyph(char ch) {
			return glyphs.get(ch);
		}

		/** setScale(scaleXY) */
		public void a(float scaleXY) {
			setScale(scaleXY, scaleXY);
		}

		/** Sets the scale; the metrics above follow it. */
		public void setScale(float scaleX, float scaleY) {
			if (scaleX == 0)
				throw new IllegalArgumentException("scaleX cannot be 0.");
			if (scaleY == 0)
				throw new IllegalArgumentException("scaleY cannot be 0.");
			float x = scaleX / this.scaleX, y = scaleY / this.scaleY;
			lineHeight *= y;
			spaceWidth *= x;
			xHeight *= y;
			capHeight *= y;
			ascent *= y;
			descent *= y;
			down *= y;
			padTop *= y;
			padLeft *= x;
			padBottom *= y;
			padRight *= x;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}
	}
}
