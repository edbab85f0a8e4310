package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.b.c;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;

public class ChangelogPanel extends MenuPanel
{
	private final MessagePanel okButton;

	/**
	 * Lists changelog entries for versions after from, up to and including to. A from below 1
	 * counts as 1, so the first version shown is max(1, from) + 1; from 3 and to 5 shows v4 and
	 * v5. If to is not above that, no entries are added and content gets only the trailing 10.
	 */
	public ChangelogPanel (final int from, final int to)
	{
		float cursorY;

		this.addHeading (Strings.getText ("changelog"));
		cursorY = this.cursorY;

		final c background = new c (TrafficTextures.getInstance().miniDotA);
		background.a (TrafficTextures.darkTealTranslucent);
		background.c (this.k(), 0.0f);
		background.a ((this.k() - background.k()) / 2.0f, this.cursorY);
		this.d (background);
		final e content = new e();

		final g scrollGroup = new g ();
		scrollGroup.e (true);
		scrollGroup.a_ (false);
		scrollGroup.d (content);

		final com.badlogic.gdx.f.a.b.e scrollPane = new com.badlogic.gdx.f.a.b.e (scrollGroup);
		scrollPane.a (0.0f, this.cursorY);
		scrollPane.c (this.k(), 400.0f);
		scrollPane.b (true, false);
		scrollPane.d (false);
		this.d (scrollPane);

		float blockCursor = 0.0f;

		for (int ver = Math.max(1, from) + 1; ver <= to; ++ver)
		{
			// Keys are "changev<n>title" and "changev<n>". Only entries after the first get a
			// divider.
			blockCursor = this.addBlock (blockCursor + 10.0f, content, Strings.getText ("changev" + ver + "title"), ver > Math.max(1, from) + 1);
			final String changelog = Strings.getText ("changev" + ver);
			final float pos = blockCursor;
			blockCursor += this.addTextBlock (content, pos, 4.0f, TrafficTextures.getInstance().smallLabelStyle, changelog);
		}

		blockCursor += 10.0f;

		content.e (blockCursor);
		// Capped at 600, so a long changelog scrolls instead of extending the panel.
		cursorY = Math.min (blockCursor + cursorY, 600.0f);
		// Must run before this.cursorY is overwritten below, because it still holds the heading
		// bottom here.
		background.e (cursorY - this.cursorY);
		this.cursorY = cursorY;

		scrollPane.c (background.k(), background.l());
		scrollPane.L();
		scrollPane.r (1.0f);
		scrollPane.O();

		this.okButton = new MessagePanel ("Ok");
		okButton.c (background.k(), 75);
		okButton.a (0.0f, this.cursorY);
		this.d (okButton);
		this.cursorY += okButton.l();

		this.e (this.cursorY);
	}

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

		cursorY += this.addTextBlock (content, cursorY, 10.0f, TrafficTextures.getInstance().mediumLabelStyle, text) + 10.0f;

		return cursorY;
	}

	public b_2 getOkButton ()
	{
		return this.okButton;
	}
}
