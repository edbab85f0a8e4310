package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.c;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;

/**
 * Keypad for digits 0 to 9. buttons[i] is the button labelled i, so an index maps straight to its
 * digit.
 */
public class InputCodePanel extends MenuPanel
{
	private final b_2[] buttons;

	public InputCodePanel ()
	{
		this.addHeadingRow ("Input Code", false, false);
		// Truncation leftover goes to the right column. A k() of 300 gives numWidth 97 and
		// wideWidth 98.
		final int numWidth = (int)((this.k() - 8) / 3);
		final int wideWidth = (int)this.k() - 8 - numWidth - numWidth;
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
		// Only the rightmost button advances cursorY, so all three in a row share one y.
		this.cursorY += addButton (3, rightX, wideWidth).l();
		this.addRule();
		this.addButton (4, 0.0f, numWidth);
		this.addDivider (leftDividerX);
		this.addButton (5, middleX, numWidth);
		this.addDivider (rightDividerX);
		this.cursorY += addButton (6, rightX, wideWidth).l();
		this.addRule();
		this.addButton (7, 0.0f, numWidth);
		this.addDivider (leftDividerX);
		this.addButton (8, middleX, numWidth);
		this.addDivider (rightDividerX);
		this.cursorY += addButton (9, rightX, wideWidth).l();

		{
			// Spans numWidth starting at middleX, so it covers only the middle column above the 0
			// button.
			final c bar = new c (TrafficTextures.getInstance().miniDotA);

			bar.a (TrafficTextures.darkTealTranslucent);
			bar.c (leftDividerX, 4.0f);
			bar.a (middleX, this.cursorY);
			this.d (bar);

			this.cursorY += bar.l();
		}
		this.cursorY += this.addButton (0, middleX, numWidth).l();

		this.e (this.cursorY);
	}

	/**
	 * Stores into buttons[i]. i must be 0 to 9 to fit the 10-slot array.
	 */
	private b_2 addButton (final int i, final float x, final int width)
	{
		buttons[i] = new MessagePanel (String.valueOf (i));
		buttons[i].c (width, 75.0f);
		buttons[i].a (x, this.cursorY);
		this.d (buttons[i]);

		return buttons[i];
	}

	private void addDivider (final float x)
	{
		final c bar = new c (TrafficTextures.getInstance().miniDotA);

		bar.a (TrafficTextures.darkTealTranslucent);
		bar.c (4, 75.0f);
		bar.a (x, this.cursorY);
		this.d (bar);
	}

	public b_2[] getButtons ()
	{
		return this.buttons;
	}
}
