/*
 * Base for 600-wide menu panels that stack rows one above another. Each add method places flat
 * tinted images and labels at cursorY, centered across the panel's width, then moves cursorY up by
 * what it placed. Rows therefore follow call order, later ones higher, since scene2d y grows
 * upward. addTextBlock instead places a wrapped label at a caller-given y in any group and returns
 * its height.
 */
package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class MenuPanel extends Table {
	/**
	 * Null until addHeadingRow runs with icon true; a second such call replaces the field, but the
	 * earlier image stays a child.
	 */
	private Actor icon;
	/**
	 * Where the next row starts. Every add method advances it by the getHeight() of the pieces it places.
	 */
	protected float cursorY = 0;

	public Actor getIcon() {
		return icon;
	}

	public MenuPanel() {
		super();
		setTransform(false);
		// Every row takes its width from getWidth() when it is added, so rows added before a later
		// width change keep the old width.
		setWidth(600f);
	}

	public void onSizeChanged(float width, float height) {

	}

	protected void addRule() {
		Image line = new Image(TrafficTextures.getInstance().miniDotA);
		line.setColor(TrafficTextures.darkTealTranslucent);
		line.setSize(getWidth(), 4f);
		// The line is as wide as the panel, so the centering offset is 0 here; every row uses the
		// same centering.
		line.setPosition((getWidth() - line.getWidth()) / 2, cursorY);
		addActor(line);
		cursorY += line.getHeight();
	}

	/**
	 * Adds 24 to cursorY: a 4-high light rule, then a 20-high dark band above it.
	 */
	protected void addRuleAndSpacer() {
		Image line = new Image(TrafficTextures.getInstance().miniDotA);
		line.setColor(TrafficTextures.tealTranslucent);
		line.setSize(getWidth(), 4f);
		line.setPosition((getWidth() - line.getWidth()) / 2, cursorY);
		addActor(line);
		cursorY += line.getHeight();

		Image area = new Image(TrafficTextures.getInstance().miniDotA);
		area.setColor(TrafficTextures.darkTealTranslucent);
		area.setSize(getWidth(), 20f);
		area.setPosition((getWidth() - area.getWidth()) / 2, cursorY);
		addActor(area);
		cursorY += area.getHeight();
	}

	protected void addHeading(String text) {
		// A heading band followed by a spacer rule, with no icon.
		addHeadingRow(text, true, false);
	}

	protected void addHeadingRow(String text, boolean spacer, boolean icon) {
		// TODO: make the buttonpanels/buttonlist render with inset borders

		Image area = new Image(TrafficTextures.getInstance().miniDotA);
		area.setColor(TrafficTextures.darkTealTranslucent);
		area.setSize(getWidth(), 60f);
		area.setPosition((getWidth() - area.getWidth()) / 2, cursorY);
		addActor(area);
		// cursorY moves past the band before the label is placed, so the label is positioned from
		// area.getY(), not from cursorY.
		cursorY += area.getHeight();

		Label label = new Label(text, TrafficTextures.getInstance().largeLabelStyle);
		label.setSize(area.getWidth(), area.getHeight());
		label.setPosition(area.getX(), area.getY());
		label.setAlignment(Align.center);
		addActor(label);

		if (icon) {
			this.icon = new Image(TrafficTextures.getInstance().squareButtonA);
			// Centers the icon vertically and insets it from the left by the same amount; an icon
			// 40 high in the 60-high band gives offset 10.
			int offset = (int) ((area.getHeight() - this.icon.getHeight()) / 2);
			this.icon.setPosition(area.getX() + offset, area.getY() + offset);
			addActor(this.icon);
		}

		// A heading adds 64 to cursorY with the spacer and 60 without it.
		if (spacer) {
			Image dashedLine = new Image(TrafficTextures.getInstance().miniDotA);
			dashedLine.setColor(TrafficTextures.tealTranslucent);
			dashedLine.setSize(getWidth(), 4f);
			dashedLine.setPosition((getWidth() - dashedLine.getWidth()) / 2, cursorY);
			addActor(dashedLine);
			cursorY += dashedLine.getHeight();
		}
	}

	protected float addTextBlock(Group table, float y, float pad, Label.LabelStyle style, String text) {
		Label textLabel = new Label(text, style);
		textLabel.setWrap(true);
		textLabel.setWidth(getWidth() - pad * 2);
		// Height is read from getPrefHeight() after the wrap width is set, since wrapped height
		// depends on width.
		textLabel.setHeight(textLabel.getPrefHeight());
		textLabel.setPosition(pad, y);

		// A single-line text with a link opens it when clicked
		if (text.contains("http") && !text.contains("\r\n")) {
			// Text starting with '(' loses its first and last characters, so a link in parentheses
			// is passed without them.
			final String url = text.startsWith("(") ? text.substring(1, text.length() - 1) : text;
			textLabel.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// onLinkClicked is empty here, so clicks do nothing unless a subclass
					// overrides it.
					onLinkClicked(url);
				}
			});
		}

		// Added to the given group, and cursorY is left unchanged.
		table.addActor(textLabel);

		// Returns textLabel.getHeight() so the caller can advance its own position.
		return textLabel.getHeight();
	}

	protected void onLinkClicked(String url) {
	}
}
