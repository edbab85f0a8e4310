package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class StarRating extends MapPreview
{
	private final Drawable fullStar, emptyStar;
	private final Image[] stars;
	/**
	 * The star count last drawn. refresh rebuilds only when map.getStars() differs from it.
	 */
	private int shownStars;

	public StarRating(final ControlledVehicle map)
	{
		super(map);

		this.fullStar = new TextureRegionDrawable(TrafficTextures.getInstance().getRegion("star_full"));
		this.emptyStar = new TextureRegionDrawable(TrafficTextures.getInstance().getRegion("star_empty"));
		this.stars = new Image[] { new Image(this.emptyStar),
				new Image(this.emptyStar), new Image(this.emptyStar) };
		this.shownStars = map.getStars();

		updateStars();
	}

	private void updateStars()
	{
		for (int i = 0; i < this.stars.length; ++i)
		{
			if (this.stars[i] != null)
			{// remove existing star
				removeActor(this.stars[i]);
			}

			this.stars[i].setDrawable(i < this.map.getStars() ? this.fullStar : this.emptyStar);
			addActor(this.stars[i]);
		}

		updateTree();
	}

	@Override
	public void updateTree()
	{
		super.updateTree();

		final float buttonSize = this.stars[0].getWidth();
		final float buttonMargin = 8;

		final float footerWidth = this.footerBar.getWidth();
		final float centeredX = (footerWidth - buttonSize) / 2;

		// centeredX is where a single centered star would go, and startX is one slot to its left, so
		// the three stars are centered. With footerBar.getWidth() 200 and a star of 32, the stars land at
		// 44, 84 and 124.
		final int startX = (int) (centeredX - buttonMargin - buttonSize);

		for (int i = 0; i < this.stars.length; ++i)
			this.stars[i].setPosition(startX + ((buttonSize + buttonMargin) * i), this.footerBar.getY() + (this.footerBar.getHeight() - this.stars[i].getHeight()) / 2);
	}

	@Override
	public void refresh()
	{
		if (this.shownStars == this.map.getStars())
			return;

		updateStars();
		this.shownStars = this.map.getStars();
	}

}
