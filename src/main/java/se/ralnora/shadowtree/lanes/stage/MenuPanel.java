package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public abstract class MenuPanel extends g {
	private b_2 icon;
	/**
	 * Where the next row starts. Every add method advances it by the l() of the pieces it places.
	 */
	protected float cursorY = 0;

	public b_2 getIcon() {
		return icon;
	}

	public MenuPanel() {
		super();
		a_(false);
		d(600f);
	}

	public void onSizeChanged(float width, float height) {

	}

	protected void addRule() {
		c line = new c(TrafficTextures.getInstance().miniDotA);
		line.a(TrafficTextures.darkTealTranslucent);
		line.c(k(), 4f);
		line.a((k() - line.k()) / 2, cursorY);
		d(line);
		cursorY += line.l();
	}

	protected void addRuleAndSpacer() {
		c line = new c(TrafficTextures.getInstance().miniDotA);
		line.a(TrafficTextures.tealTranslucent);
		line.c(k(), 4f);
		line.a((k() - line.k()) / 2, cursorY);
		d(line);
		cursorY += line.l();

		c area = new c(TrafficTextures.getInstance().miniDotA);
		area.a(TrafficTextures.darkTealTranslucent);
		area.c(k(), 20f);
		area.a((k() - area.k()) / 2, cursorY);
		d(area);
		cursorY += area.l();
	}

	protected void addHeading(String text) {
		addHeadingRow(text, true, false);
	}

	protected void addHeadingRow(String text, boolean spacer, boolean icon) {
		// TODO: make the buttonpanels/buttonlist render with inset borders

		c area = new c(TrafficTextures.getInstance().miniDotA);
		area.a(TrafficTextures.darkTealTranslucent);
		area.c(k(), 60f);
		area.a((k() - area.k()) / 2, cursorY);
		d(area);
		// The label and icon sit over this area without moving cursorY further. Only the area and
		// the optional spacer advance it.
		cursorY += area.l();

		d label = new d(text, TrafficTextures.getInstance().largeLabelStyle);
		label.c(area.k(), area.l());
		label.a(area.i(), area.j());
		label.c(1);
		d(label);

		if (icon) {
			// Replaced on each call with icon true, so getIcon returns the latest one.
			this.icon = new c(TrafficTextures.getInstance().squareButtonA);
			// The same offset is used on both axes, truncated to int.
			int offset = (int) ((area.l() - this.icon.l()) / 2);
			this.icon.a(area.i() + offset, area.j() + offset);
			d(this.icon);
		}

		if (spacer) {
			c dashedLine = new c(TrafficTextures.getInstance().miniDotA);
			dashedLine.a(TrafficTextures.tealTranslucent);
			dashedLine.c(k(), 4f);
			dashedLine.a((k() - dashedLine.k()) / 2, cursorY);
			d(dashedLine);
			cursorY += dashedLine.l();
		}
	}

	protected float addTextBlock(e table, float width, float pad, d.a style, String text) {
		d textLabel = new d(text, style);
		textLabel.c(true);
		textLabel.d(k() - pad * 2);
		textLabel.e(textLabel.I());
		textLabel.a(pad, width);

		// A single-line text with a link opens it when clicked
		if (text.contains("http") && !text.contains("\r\n")) {
			final String url = text.startsWith("(") ? text.substring(1, text.length() - 1) : text;
			textLabel.a(new com.badlogic.gdx.f.a.c.c() {
				@Override
				public void b(f event, float x, float y) {
					onLinkClicked(url);
				}
			});
		}

		table.b(textLabel);

		// Returns textLabel.l() so the caller can advance its own position.
		return textLabel.l();
	}

	/**
	 * Does nothing by default. Subclasses override it to act on links.
	 */
	protected void onLinkClicked(String url) {
	}
}
