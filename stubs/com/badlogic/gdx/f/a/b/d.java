package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * Stand-in for libGDX's Label (scene2d.ui; ui.Label and Label.LabelStyle are pointed here and at
 * d.a): text in its style's font, measured with that font for the preferred size (wrapped to the
 * label's width when wrap is on), aligned in its bounds (Align bits: 1 centre, 2 top, 4 bottom,
 * 8 left, 16 right; the default is left, vertically centred), scaled by the font scale and tinted
 * by the actor colour times the style's font colour. Its size starts as the preferred size;
 * later text changes do not resize it.
 */
public class d extends Widget {
	private static final Color WHITE = new Color(1, 1, 1, 1);

	private a style;
	private final StringBuilder text = new StringBuilder();
	private int labelAlign = 8, lineAlign = 8;
	private boolean wrap;
	private float fontScaleX = 1, fontScaleY = 1;
	private final GlyphLayout layout = new GlyphLayout();
	private final GlyphLayout prefLayout = new GlyphLayout();
	private final Color tint = new Color();
	private float textY;

	/** Stand-in for Label.LabelStyle: the font and its colour (null for white). */
	public static class a {
		public BitmapFont font;
		public Color fontColor;

		public a(BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}

	public d(CharSequence text, a style) {
		if (style == null || style.font == null)
			throw new IllegalArgumentException("Missing LabelStyle font.");
		this.style = style;
		if (text != null)
			this.text.append(text);
		c(getPrefWidth(), getPrefHeight());
	}

	/** setText */
	public void a(CharSequence newText) {
		String value = newText == null ? "" : newText.toString();
		if (value.contentEquals(text))
			return;
		text.setLength(0);
		text.append(value);
		invalidateHierarchy();
	}

	/** setWrap: lines break at spaces to stay within the label's width. */
	public void c(boolean wrap) {
		this.wrap = wrap;
		invalidateHierarchy();
	}

	/** setAlignment (label and line alignment alike) */
	public void c(int alignment) {
		this.labelAlign = alignment;
		if ((alignment & 8) != 0)
			lineAlign = 8;
		else if ((alignment & 16) != 0)
			lineAlign = 16;
		else
			lineAlign = 1;
		invalidate();
	}

	/** setFontScale */
	public void k(float fontScale) {
		fontScaleX = fontScale;
		fontScaleY = fontScale;
		invalidateHierarchy();
	}

	/** getFontScaleX */
	public float A() {
		return fontScaleX;
	}

	/**
	 * Sets the style's font to the font scale (the value itself, as libGDX's Label does; at 1 the
	 * font keeps its own scale) for the work that follows; restoreFont puts the old scale back.
	 */
	private float[] scaleFont() {
		BitmapFont.BitmapFontData data = style.font.getData();
		float[] old = { data.scaleX, data.scaleY };
		if (fontScaleX != 1 || fontScaleY != 1)
			data.setScale(fontScaleX, fontScaleY);
		return old;
	}

	private void restoreFont(float[] old) {
		BitmapFont.BitmapFontData data = style.font.getData();
		if (data.scaleX != old[0] || data.scaleY != old[1])
			data.setScale(old[0], old[1]);
	}

	@Override
	public float getPrefWidth() {
		if (wrap)
			return 0;
		float[] old = scaleFont();
		prefLayout.setText(style.font, text, WHITE, 0, 8, false);
		restoreFont(old);
		return prefLayout.width;
	}

	@Override
	public float getPrefHeight() {
		float[] old = scaleFont();
		prefLayout.setText(style.font, text, WHITE, k(), 8, wrap);
		float height = prefLayout.height - style.font.getDescent() * 2;
		restoreFont(old);
		return height;
	}

	@Override
	public void layout() {
		float[] old = scaleFont();
		BitmapFont font = style.font;
		float height = l();
		float textHeight;
		if (wrap || text.indexOf("\n") != -1) {
			layout.setText(font, text, WHITE, k(), lineAlign, wrap);
			textHeight = layout.height;
		} else
			textHeight = font.getCapHeight();
		// The font is flipped (y down): the text is drawn from the top of its capitals; each line
		// is aligned within the label's width.
		if ((labelAlign & 2) != 0)
			textY = font.getDescent();
		else if ((labelAlign & 4) != 0)
			textY = height - textHeight - font.getDescent();
		else
			textY = (int) ((height - textHeight) / 2);
		restoreFont(old);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		validate();
		Color color = u();
		tint.a(color.I, color.J, color.K, color.L * parentAlpha);
		if (style.fontColor != null) {
			tint.I *= style.fontColor.I;
			tint.J *= style.fontColor.J;
			tint.K *= style.fontColor.K;
			tint.L *= style.fontColor.L;
		}
		float[] old = scaleFont();
		layout.setText(style.font, text, tint, k(), lineAlign, wrap);
		style.font.draw(batch, layout, i(), j() + textY);
		restoreFont(old);
	}
}
