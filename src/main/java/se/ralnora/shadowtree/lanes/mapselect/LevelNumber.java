package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.f.a.b.d;

import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class LevelNumber extends MapPreview
{
	private final d label;
	/**
	 * Starts at 0, so a map whose number is 0 is never re-labelled by reset.
	 */
	private int shownNumber;

	public LevelNumber(final ControlledVehicle map)
	{
		super(map);
		this.label = new d(String.valueOf(map.getIndex()), TrafficTextures.getInstance().smallLabelStyle);
		this.label.c(1);
		d(this.label);
	}

	@Override
	public void updateTree()
	{
		super.updateTree();
		this.label.d(this.footerBar.k());
		this.label.e(this.footerBar.l());
		this.label.a(this.footerBar.i(), this.footerBar.j());
	}

	@Override
	public void reset()
	{
		// Setting the text is skipped when the number has not changed.
		if (this.shownNumber == this.map.getIndex())
			return;

		this.label.a(String.valueOf(this.map.getIndex()));
		this.shownNumber = this.map.getIndex();
	}
}
