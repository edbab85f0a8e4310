/*
 * Builds the About panel: a heading row, then a scrolling group holding three sections, each a
 * medium heading followed by the lines of one string. Each section's string is split on CRLF, and
 * every line becomes its own small text block with 10 after it. The second and third sections
 * start with a divider through addBlock. The visible area always ends at 600 whatever the content
 * height, and link clicks are forwarded to an optional CreditsListener.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Panel that handles the menu item 'About'.
 */
public class CreditsPanel extends MenuPanel
{
	/**
	 * Null until setListener is called; while it is null, link clicks are ignored.
	 */
	private CreditsListener listener;

	public CreditsPanel ()
	{
		float cursorY;

		this.addHeadingRow (Strings.getText ("about"), true, true);
		final float topOfContentY = this.cursorY;

		final Image background = new Image (TrafficTextures.getInstance().miniDotA);
		background.setColor (TrafficTextures.darkTealTranslucent);
		background.setSize (getWidth(), 0.0f);
		background.setPosition ((getWidth() - background.getWidth()) / 2.0f, this.cursorY);
		this.addActor (background);
		final Group content = new Group();

		final ScrollPane scrollPane = new ScrollPane (content);
		scrollPane.setPosition (0.0f, this.cursorY);
		scrollPane.setSize (getWidth(), 400.0f);
		scrollPane.setScrollingDisabled (true, false);
		scrollPane.setFadeScrollBars (false);
		this.addActor (scrollPane);

		// Local cursor inside the scroll content, starting 10 from its edge. It is separate from
		// this.cursorY, which still marks the start of the scroll area.
		cursorY = this.addBlock (10.0f, content, Strings.getText ("credit"), false);
		final String developer = Strings.getText ("author");
		// Splits on CRLF only, so text with bare LF line breaks stays one block. String.split also
		// drops trailing empty pieces.
		String[] pieces = developer.split ("\r\n");

		for (int i = 0; i < pieces.length; ++i)
		{
			cursorY += this.addTextBlock (content, cursorY, 10.0f, TrafficTextures.getInstance ().smallLabelStyle, pieces[i]) + 10.0f;
		}

		cursorY = this.addBlock (cursorY, content, Strings.getText ("orthoimage"), true);
		pieces = Strings.getText ("creditImage").split ("\r\n");
		for (int i = 0; i < pieces.length; ++i)
		{
			cursorY += this.addTextBlock (content, cursorY, 10.0f, TrafficTextures.getInstance ().smallLabelStyle, pieces[i]) + 10.0f;
		}

		cursorY = this.addBlock (cursorY, content, Strings.getText ("music"), true);
		pieces = Strings.getText ("creditMusic").split ("\r\n");
		for (int i = 0; i < pieces.length; ++i)
		{
			cursorY += this.addTextBlock (content, cursorY, 10.0f, TrafficTextures.getInstance ().smallLabelStyle, pieces[i]) + 10.0f;
		}

		content.setHeight (cursorY);
		// A fixed end rather than a cap: the visible area is 600 minus the heading's end even when
		// the content is shorter.
		this.cursorY = 600.0f;
		background.setHeight (this.cursorY - topOfContentY);

		scrollPane.setSize (background.getWidth(), background.getHeight());
		// Validated before scrolling so that the scroll range reflects the content height just
		// set.
		scrollPane.validate();
		scrollPane.setScrollPercentY (1.0f);
		scrollPane.updateVisualScroll();

		this.addRuleAndSpacer();

		this.setHeight (this.cursorY);
	}

	/**
	 * Appends a heading in mediumLabelStyle and returns the new cursor. With divider it first adds
	 * a 30 gap, a bar 20 narrower than getWidth() and 4 thick, then 10 more. Without a divider, 10 in
	 * with addTextBlock returning 24 gives 10 + 24 + 10 = 44.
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

		cursorY += this.addTextBlock (content, cursorY, 10.0f, TrafficTextures.getInstance ().mediumLabelStyle, text) + 10.0f;

		return cursorY;
	}

	/**
	 * Replaces any earlier listener; passing null stops forwarding.
	 */
	public void setListener (final CreditsListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onLinkClicked (final String url)
	{
		// Overrides the MenuPanel hook and passes the url through unchanged.
		if (this.listener != null)
		{
			this.listener.onLinkClicked (url);
		}
	}

	/**
	 * Callback for link clicks in this panel; only one listener is held at a time.
	 */
	public static interface CreditsListener
	{
		public void onLinkClicked (final String link);
	}
}
