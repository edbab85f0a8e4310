package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.b.c;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;

/**
 * Panel that handles the menu item 'About'.
 */
public class CreditsPanel extends MenuPanel
{
	private CreditsListener listener;

	/**
	 * Builds the heading, then a scrolling content group with three sections (credit, orthoimage,
	 * music). Each section's body is split so every line becomes its own text block.
	 */
	public CreditsPanel ()
	{
		float cursorY;

		this.addHeadingRow (Strings.getText ("about"), true, true);
		final float topOfContentY = this.cursorY;

		final c background = new c (TrafficTextures.getInstance().miniDotA);
		background.a (TrafficTextures.darkTealTranslucent);
		background.c (k(), 0.0f);
		background.a ((k() - background.k()) / 2.0f, this.cursorY);
		this.d (background);
		final e content = new e();

		final g scrollGroup = new g ();
		scrollGroup.e (true);
		scrollGroup.a_ (false);
		scrollGroup.d (content);

		final com.badlogic.gdx.f.a.b.e scrollPane = new com.badlogic.gdx.f.a.b.e (scrollGroup);
		scrollPane.a (0.0f, this.cursorY);
		scrollPane.c (k(), 400.0f);
		scrollPane.b (true, false);
		scrollPane.d (false);
		this.d (scrollPane);

		// The local cursorY tracks position inside content and starts at 10; the inherited
		// this.cursorY tracks the panel itself.
		cursorY = this.addBlock (10.0f, content, Strings.getText ("credit"), false);
		final String developer = Strings.getText ("author");
		// Only "\r\n" splits. Text using bare "\n" stays one block, and an empty string still
		// yields one empty piece.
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

		content.e (cursorY);
		// Fixed at 600 whatever the content length, so the background spans 600 minus
		// topOfContentY and longer text has to scroll.
		this.cursorY = 600.0f;
		background.e (this.cursorY - topOfContentY);

		scrollPane.c (background.k(), background.l());
		scrollPane.L();
		scrollPane.r (1.0f);
		scrollPane.O();

		this.addRuleAndSpacer();

		this.e (this.cursorY);
	}

	/**
	 * Appends a heading in mediumLabelStyle and returns the new cursor. With divider it first adds
	 * a 30 gap, a bar 20 narrower than k() and 4 thick, then 10 more. Without a divider, 10 in
	 * with addTextBlock returning 24 gives 10 + 24 + 10 = 44.
	 */
	private float addBlock (final float cursor, final e content, final String text, final boolean divider)
	{
		float cursorY = cursor;

		if (divider)
		{
			cursorY += 30.0f;
			final c bar = new c (TrafficTextures.getInstance().miniDotA);

			bar.c (this.k() - 20.0f, 4.0f);
			bar.a ((this.k() - bar.k()) / 2.0f, cursorY);
			content.b (bar);
			cursorY += bar.l() + 10.0f;
		}

		cursorY += this.addTextBlock (content, cursorY, 10.0f, TrafficTextures.getInstance ().mediumLabelStyle, text) + 10.0f;

		return cursorY;
	}

	public void setListener (final CreditsListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Forwards only when a listener is set, so clicks before setListener are dropped.
	 */
	@Override
	protected void onLinkClicked (final String url)
	{
		if (this.listener != null)
		{
			this.listener.onLinkClicked (url);
		}
	}

	public static interface CreditsListener
	{
		public void onLinkClicked (final String link);
	}
}
