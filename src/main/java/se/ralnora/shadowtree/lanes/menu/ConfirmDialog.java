/*
 * Builds a yes/no dialog from a heading, a wrapped message on a teal background, and two equal
 * buttons split by a thin bar, stacked by advancing the cursorY inherited from MenuPanel. The
 * caller gets the buttons through getYesButton and getNoButton and attaches their behaviour
 * itself.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;

public class ConfirmDialog extends MenuPanel
{
	private final Actor yesButton;

	private final Actor noButton;

	public ConfirmDialog()
	{
		this.addHeading (Strings.getText ("clrProgressTitle"));
		// Snapshot of where the message area starts; the background's height is measured from it
		// once the label has been placed.
		final float topOfContentY = this.cursorY;

		Image background = new Image (TrafficTextures.getInstance().miniDotA);
		background.setColor (TrafficTextures.darkTealTranslucent);
		background.setSize (this.getWidth(), 0.0f);
		background.setPosition ((this.getWidth() - background.getWidth()) / 2.0f, this.cursorY);
		this.addActor (background);

		final Label label = new Label (Strings.getText ("clrProgress"), TrafficTextures.getInstance().smallLabelStyle);
		label.setPosition (10.0f, this.cursorY);
		label.setWidth (this.getWidth() - 20.0f);
		label.setWrap (true);
		// The wrapped label's preferred height depends on the width set just before, so setWidth
		// must come first. The extra 20 leaves padding after the text.
		label.setHeight (label.getPrefHeight() + 20.0f);
		this.addActor (label);
		this.cursorY += label.getHeight();

		// The background covers only the message; the buttons follow it and are not covered.
		background.setHeight (this.cursorY - topOfContentY);

		// Both buttons share getWidth() minus the 4-wide bar, e.g. 300 gives 148 + 4 + 148.
		final float buttonWidth = (this.getWidth() - 4.0f) / 2;
		final float buttonHeight = 75;

		yesButton = new MessagePanel (Strings.getText ("yes"));
		yesButton.setSize (buttonWidth, buttonHeight);
		yesButton.setPosition (0.0f, this.cursorY);
		this.addActor (yesButton);

		final Image bar = new Image (TrafficTextures.getInstance().miniDotA);
		bar.setColor (TrafficTextures.darkTealTranslucent);
		// The bar matches the yes button's 75 height and sits at its right edge, between the two
		// buttons.
		bar.setSize (4.0f, yesButton.getHeight());
		bar.setPosition (yesButton.getWidth(), this.cursorY);
		this.addActor(bar);

		noButton = new MessagePanel (Strings.getText ("no"));
		noButton.setSize ((this.getWidth() - 4.0f) / 2, buttonHeight);
		// Placed at getWidth() minus its own getWidth(), so it ends flush with the panel and the bar fills the
		// gap after yesButton.
		noButton.setPosition (this.getWidth() - noButton.getWidth(), this.cursorY);
		this.addActor (noButton);
		this.cursorY += noButton.getHeight();

		// Total height is the heading, the message and the button row.
		this.setHeight (cursorY);
	}

	public Actor getYesButton ()
	{
		return this.yesButton;
	}

	public Actor getNoButton ()
	{
		return this.noButton;
	}
}
