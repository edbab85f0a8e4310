package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;

/**
 * Yes/no confirmation for clearing progress. Callers attach handlers through the getters.
 */
public class ConfirmDialog extends MenuPanel
{
	private final b_2 yesButton;

	private final b_2 noButton;

	public ConfirmDialog()
	{
		this.addHeading (Strings.getText ("clrProgressTitle"));
		final float topOfContentY = this.cursorY;

		c background = new c (TrafficTextures.getInstance().miniDotA);
		background.a (TrafficTextures.darkTealTranslucent);
		background.c (this.k(), 0.0f);
		background.a ((this.k() - background.k()) / 2.0f, this.cursorY);
		this.d (background);

		final d label = new d (Strings.getText ("clrProgress"), TrafficTextures.getInstance().smallLabelStyle);
		label.a (10.0f, this.cursorY);
		label.d (this.k() - 20.0f);
		label.c (true);
		label.e (label.I() + 20.0f);
		this.d (label);
		this.cursorY += label.l();

		// Set before the button row is added, so the background covers only the label area.
		background.e (this.cursorY - topOfContentY);

		// Both buttons share k() minus the 4-wide bar, e.g. 300 gives 148 + 4 + 148.
		final float buttonWidth = (this.k() - 4.0f) / 2;
		final float buttonHeight = 75;

		yesButton = new MessagePanel (Strings.getText ("yes"));
		yesButton.c (buttonWidth, buttonHeight);
		yesButton.a (0.0f, this.cursorY);
		this.d (yesButton);

		final c bar = new c (TrafficTextures.getInstance().miniDotA);
		bar.a (TrafficTextures.darkTealTranslucent);
		bar.c (4.0f, yesButton.l());
		bar.a (yesButton.k(), this.cursorY);
		this.d(bar);

		noButton = new MessagePanel (Strings.getText ("no"));
		noButton.c ((this.k() - 4.0f) / 2, buttonHeight);
		// Placed at k() minus its own k(), so it ends flush with the panel and the bar fills the
		// gap after yesButton.
		noButton.a (this.k() - noButton.k(), this.cursorY);
		this.d (noButton);
		this.cursorY += noButton.l();

		this.e (cursorY);
	}

	public b_2 getYesButton ()
	{
		return this.yesButton;
	}

	public b_2 getNoButton ()
	{
		return this.noButton;
	}
}
