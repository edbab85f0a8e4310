/*
 * Builds a numeric keypad of ten MessagePanel buttons: digits 1 to 9 in three rows of three, then
 * 0 under the middle column. Bars 4 wide separate the columns and a rule separates the rows. Each
 * button is stored in an array at the index of its digit, which is also its label, and the array
 * is exposed through getButtons.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;

public class InputCodePanel extends MenuPanel
{
	/**
	 * The index equals the digit the button shows; the constructor fills every slot from 0 to 9.
	 */
	private final Actor[] buttons;

	public InputCodePanel ()
	{
		// The heading text is fixed rather than looked up through Strings.
		this.addHeadingRow ("Input Code", false, false);
		// Truncation leftover goes to the right column. A getWidth() of 300 gives numWidth 97 and
		// wideWidth 98.
		final int numWidth = (int)((this.getWidth() - 8) / 3);
		final int wideWidth = (int)this.getWidth() - 8 - numWidth - numWidth;
		buttons = new MessagePanel[10];

		// Three columns separated by 4 wide dividers; the right column takes the remaining width
		this.addButton (1, 0.0f, numWidth);
		final float leftDividerX = numWidth;
		this.addDivider (leftDividerX);
		final float middleX = numWidth + 4;
		this.addButton (2, middleX, numWidth);
		final float rightDividerX = numWidth + 4 + numWidth;
		this.addDivider (rightDividerX);
		final float rightX = rightDividerX + 4;
		// Only the last button of a row advances cursorY, so all three buttons and both dividers
		// of a row share one y.
		this.cursorY += addButton (3, rightX, wideWidth).getHeight();
		this.addRule();
		this.addButton (4, 0.0f, numWidth);
		this.addDivider (leftDividerX);
		this.addButton (5, middleX, numWidth);
		this.addDivider (rightDividerX);
		this.cursorY += addButton (6, rightX, wideWidth).getHeight();
		this.addRule();
		this.addButton (7, 0.0f, numWidth);
		this.addDivider (leftDividerX);
		this.addButton (8, middleX, numWidth);
		this.addDivider (rightDividerX);
		this.cursorY += addButton (9, rightX, wideWidth).getHeight();

		{
			// This bar is numWidth wide at middleX, so it spans only the middle column, before the
			// 0 key.
			final Image bar = new Image (TrafficTextures.getInstance().miniDotA);

			bar.setColor (TrafficTextures.darkTealTranslucent);
			bar.setSize (leftDividerX, 4.0f);
			bar.setPosition (middleX, this.cursorY);
			this.addActor (bar);

			this.cursorY += bar.getHeight();
		}
		this.cursorY += this.addButton (0, middleX, numWidth).getHeight();

		this.setHeight (this.cursorY);
	}

	/**
	 * Stores one 75-tall button and places it at the current cursorY. It returns the button so
	 * callers can advance the cursor by its height.
	 */
	private Actor addButton (final int i, final float x, final int width)
	{
		buttons[i] = new MessagePanel (String.valueOf (i));
		buttons[i].setSize (width, 75.0f);
		buttons[i].setPosition (x, this.cursorY);
		this.addActor (buttons[i]);

		return buttons[i];
	}

	/**
	 * The divider is 75 tall to match a button row; it does not move cursorY.
	 */
	private void addDivider (final float x)
	{
		final Image bar = new Image (TrafficTextures.getInstance().miniDotA);

		bar.setColor (TrafficTextures.darkTealTranslucent);
		bar.setSize (4, 75.0f);
		bar.setPosition (x, this.cursorY);
		this.addActor (bar);
	}

	public Actor[] getButtons ()
	{
		return this.buttons;
	}
}
