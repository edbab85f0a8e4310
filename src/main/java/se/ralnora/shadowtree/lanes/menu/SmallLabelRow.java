/*
 * Draws a pressable row with the same layout and press behaviour as LabelRow, except that its
 * centred label uses mediumLabelStyle. A translucent teal background fills the row. A hidden
 * indicator line appears only while the row is pressed, and at that time the background turns
 * opaque teal.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.GuardedWidget;

public class SmallLabelRow extends GuardedWidget
{
	private final Actor background;
	private final Label label;
	private final Actor indicator;

	public SmallLabelRow (final String labelText)
	{
		super();

		this.setTransform (false);

		background = new Image (TrafficTextures.getInstance().miniDotA);
		background.setColor (TrafficTextures.tealTranslucent);
		this.addActor (background);

		label = new Label (labelText, TrafficTextures.getInstance().mediumLabelStyle);
		label.setAlignment (Align.center);
		this.addActor (label);

		indicator = new Image (TrafficTextures.getInstance().miniDotA);
		indicator.setVisible (false);
		this.addActor (indicator);

		// Children get their sizes only in updateTree, so it runs once here with the row's size at
		// construction.
		this.updateTree();
	}

	private void setBackground (final Color color)
	{
		background.setColor (color);
	}

	@Override
	public void updateTree ()
	{
		// Lays out children from this row's getWidth() and getHeight(). The indicator gets getWidth() - 20 and is
		// centred, so its x is always 10; 200 gives 180 at x 10.
		background.setSize (getWidth(), getHeight());
		// The x works out to 0, because the background is as wide as the row.
		background.setPosition (getWidth() - background.getWidth(), 0.0f);

		label.setSize (getWidth(), getHeight());

		indicator.setSize (getWidth() - 20.0f, 3.0f);
		// The y is getHeight() - 6, from the indicator's height of 3 plus a 3 gap; a height of 50
		// gives 44.
		indicator.setPosition ((getWidth() - indicator.getWidth()) / 2.0f, getHeight() - indicator.getHeight() - 3.0f);
	}

	@Override
	protected void onPressed ()
	{
		this.setBackground (TrafficTextures.teal);
		this.indicator.setVisible (true);
	}

	@Override
	protected void onReleased ()
	{
		// Restores exactly the constructor's colour and the hidden indicator.
		this.setBackground (TrafficTextures.tealTranslucent);
		this.indicator.setVisible (false);
	}
}
