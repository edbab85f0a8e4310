/*
 * Builds a changelog panel that lists one heading and one body text for each version after from,
 * up to to, inside a vertically scrolling group placed below a heading. While it fills the group,
 * the constructor tracks the group's height in blockCursor. It then sizes the teal background and
 * the scroll pane from that height, capped so that the panel's cursor never passes 600. An Ok
 * button goes after the scroll area, and getOkButton exposes its actor so the caller can wire it
 * up.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class ChangelogPanel extends MenuPanel
{
	private final MessagePanel okButton;

	public ChangelogPanel (final int from, final int to)
	{
		// Local copy of the panel cursor, taken after the heading; this.cursorY stays at the start
		// of the scroll area until the end of the constructor.
		float cursorY;

		this.addHeading (Strings.getText ("changelog"));
		cursorY = this.cursorY;

		final Image background = new Image (TrafficTextures.getInstance().miniDotA);
		background.setColor (TrafficTextures.darkTealTranslucent);
		background.setSize (this.getWidth(), 0.0f);
		background.setPosition ((this.getWidth() - background.getWidth()) / 2.0f, this.cursorY);
		this.addActor (background);
		final Group content = new Group();

		final ScrollPane scrollPane = new ScrollPane (content);
		scrollPane.setPosition (0.0f, this.cursorY);
		scrollPane.setSize (this.getWidth(), 400.0f);
		scrollPane.setScrollingDisabled (true, false);
		scrollPane.setFadeScrollBars (false);
		this.addActor (scrollPane);

		float blockCursor = 0.0f;

		// from is clamped to at least 1, so the first version shown is never below 2. For example,
		// from 3 to 5 shows versions 4 and 5, and a to at or below the clamped from adds no blocks
		// at all.
		for (int ver = Math.max(1, from) + 1; ver <= to; ++ver)
		{
			// Only the second and later blocks get a divider bar, because the first ver equals the
			// clamped from plus 1.
			blockCursor = this.addBlock (blockCursor + 10.0f, content, Strings.getText ("changev" + ver + "title"), ver > Math.max(1, from) + 1);
			final String changelog = Strings.getText ("changev" + ver);
			final float pos = blockCursor;
			blockCursor += this.addTextBlock (content, pos, 4.0f, TrafficTextures.getInstance().smallLabelStyle, changelog);
		}

		blockCursor += 10.0f;

		content.setHeight (blockCursor);
		// Caps the end of the scroll area at 600. For example, a start of 80 with 700 of content
		// gives min(780, 600) = 600 and a visible height of 520; the rest is reached by scrolling.
		cursorY = Math.min (blockCursor + cursorY, 600.0f);
		background.setHeight (cursorY - this.cursorY);
		this.cursorY = cursorY;

		scrollPane.setSize (background.getWidth(), background.getHeight());
		// Validating with the final size lets the pane compute its scroll range before
		// setScrollPercentY. updateVisualScroll then applies that position at once instead of
		// easing towards it.
		scrollPane.validate();
		scrollPane.setScrollPercentY (1.0f);
		scrollPane.updateVisualScroll();

		this.okButton = new MessagePanel ("Ok");
		okButton.setSize (background.getWidth(), 75);
		okButton.setPosition (0.0f, this.cursorY);
		this.addActor (okButton);
		this.cursorY += okButton.getHeight();

		this.setHeight (this.cursorY);
	}

	/**
	 * Returns the cursor after a medium-style heading. With divider set, 30 + 4 + 10 = 44 is added
	 * before the heading is placed.
	 */
	private float addBlock (final float cursor, final Group content, final String text, final boolean divider)
	{
		float cursorY = cursor;

		if (divider)
		{
			cursorY += 30.0f;
			final Image bar = new Image (TrafficTextures.getInstance().miniDotA);

			bar.setSize (this.getWidth() - 20.0f, 4.0f);
			bar.setPosition ((this.getWidth() - bar.getWidth()) / 2.0f, cursorY);
			content.addActor (bar);
			cursorY += bar.getHeight() + 10.0f;
		}

		cursorY += this.addTextBlock (content, cursorY, 10.0f, TrafficTextures.getInstance().mediumLabelStyle, text) + 10.0f;

		return cursorY;
	}

	public Actor getOkButton ()
	{
		return this.okButton;
	}
}
