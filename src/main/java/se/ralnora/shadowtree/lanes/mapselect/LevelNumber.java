/*
 * Shows a map's index as a centered label laid over the inherited footer bar, and rewrites the
 * text only when the index differs from the one last recorded.
 */
package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class LevelNumber extends MapPreview
{
	private final Label label;
	/**
	 * Starts at 0, so a map whose number is 0 is never re-labelled by refresh.
	 */
	private int shownNumber;

	public LevelNumber(final ControlledVehicle map)
	{
		super(map);
		this.label = new Label(String.valueOf(map.getIndex()), TrafficTextures.getInstance().smallLabelStyle);
		this.label.setAlignment(Align.center);
		addActor(this.label);
	}

	@Override
	public void updateTree()
	{
		super.updateTree();
		// The label copies the footer bar's full bounds after super.updateTree, so center
		// alignment puts the number in the middle of the bar.
		this.label.setWidth(this.footerBar.getWidth());
		this.label.setHeight(this.footerBar.getHeight());
		this.label.setPosition(this.footerBar.getX(), this.footerBar.getY());
	}

	@Override
	public void refresh()
	{
		if (this.shownNumber == this.map.getIndex())
			return;

		this.label.setText(String.valueOf(this.map.getIndex()));
		// Recording the index after setText makes later refresh calls return early until getIndex
		// changes.
		this.shownNumber = this.map.getIndex();
	}
}
