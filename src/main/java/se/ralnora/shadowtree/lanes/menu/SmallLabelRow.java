package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.GuardedWidget;

/**
 * Same behaviour as LabelRow, except the label uses mediumLabelStyle. Pressing shows teal and the
 * indicator; releasing restores tealTranslucent.
 */
public class SmallLabelRow extends GuardedWidget
{
	private final b_2 background;
	private final d label;
	private final b_2 indicator;

	public SmallLabelRow (final String labelText)
	{
		super();

		this.a_ (false);

		background = new c (TrafficTextures.getInstance().miniDotA);
		background.a (TrafficTextures.tealTranslucent);
		this.d (background);

		label = new d (labelText, TrafficTextures.getInstance().mediumLabelStyle);
		label.c (1);
		this.d (label);

		indicator = new c (TrafficTextures.getInstance().miniDotA);
		indicator.a (false);
		this.d (indicator);

		this.updateTree();
	}

	private void setBackground (final Color color)
	{
		background.a (color);
	}

	@Override
	public void updateTree ()
	{
		// Lays out children from this row's k() and l(). The indicator gets k() - 20 and is
		// centred, so its x is always 10; 200 gives 180 at x 10.
		background.c (k(), l());
		background.a (k() - background.k(), 0.0f);

		label.c (k(), l());

		indicator.c (k() - 20.0f, 3.0f);
		indicator.a ((k() - indicator.k()) / 2.0f, l() - indicator.l() - 3.0f);
	}

	@Override
	protected void onPressed ()
	{
		this.setBackground (TrafficTextures.teal);
		this.indicator.a (true);
	}

	@Override
	protected void onReleased ()
	{
		this.setBackground (TrafficTextures.tealTranslucent);
		this.indicator.a (false);
	}
}
