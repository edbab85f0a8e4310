/*
 * A level button made of a header bar showing the level index, a body panel, a footer bar and an
 * optional thumbnail, all drawn with the preview's own alpha instead of the parent's. updateTree
 * sizes and places the three bars from the widget's width and height, and draw paints the
 * children, then the thumbnail over the body, then four thin dark strips along the bar edges and
 * the panel sides. Pressing dims the thumbnail and makes the bars opaque teal, and releasing
 * undoes both. No thumbnail is drawn until setThumbnail receives a non-null region.
 */
package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MapPreview extends ScreenWidget {
	/**
	 * Gap between the bars and the body panel, and also the thickness of each shadow strip drawn
	 * in draw.
	 */
	protected static final float THUMB_PADDING = 4;

	protected static final float BAR_HEIGHT = 30;

	/**
	 * Padding on both sides, taken off the width of the body panel.
	 */
	protected static final float DOUBLE_PADDING = THUMB_PADDING * 2;

	/** this map preview's alpha */
	private float alpha = 1;

	/** thumbnail alpha multiplier while pressed */
	private float pressScale = 1;

	/**
	 * The level shown here: its index becomes the label text, and getLevel hands it to click
	 * handlers.
	 */
	protected final ControlledVehicle map;

	/** top bar acting as button base */
	protected final Actor headerBar;

	/** map number displayed in the header bar */
	protected final Label nameLabel;

	/** background panel behind the thumbnail */
	protected final Actor bodyPanel;

	/** bottom bar */
	protected final Actor footerBar;

	/** thumbnail region cut from the page's texture */
	private TextureRegion thumbnail;

	public MapPreview(ControlledVehicle map) {
		setTransform(false);
		this.map = map;
		headerBar = new Image(TrafficTextures.getInstance().miniDotA);
		headerBar.setColor(TrafficTextures.tealTranslucent);
		addActor(headerBar);
		nameLabel = new Label(String.valueOf(map.getIndex()), TrafficTextures.getInstance().largeLabelStyle);
		addActor(nameLabel);
		bodyPanel = new Image(TrafficTextures.getInstance().miniDotA);
		bodyPanel.setColor(TrafficTextures.tealTranslucent);
		addActor(bodyPanel);
		footerBar = new Image(TrafficTextures.getInstance().miniDotA);
		footerBar.setColor(TrafficTextures.tealTranslucent);
		addActor(footerBar);
	}

	private void tintBars(Color color) {
		headerBar.setColor(color);
		footerBar.setColor(color);
		bodyPanel.setColor(color);
	}

	@Override
	public void updateTree() {
		// At the 120×184 size MapPage gives a preview, with the header left at 0,0: header 120×34,
		// footer 120×30 at y 154, body (120-8)×(184-34-4-4-30) = 112×112 at (4, 38), which matches
		// the 112-pixel thumbnail regions.
		headerBar.setSize(getWidth(), 34.0F);
		// Centres the label in the header using the label's current size.
		nameLabel.setPosition((headerBar.getWidth() - nameLabel.getWidth()) / 2.0F, (headerBar.getHeight() - nameLabel.getHeight()) / 2.0F);
		footerBar.setSize(getWidth(), BAR_HEIGHT);
		footerBar.setPosition(0.0F, getHeight() - footerBar.getHeight());
		bodyPanel.setSize(getWidth() - DOUBLE_PADDING, getHeight() - headerBar.getHeight() - THUMB_PADDING - THUMB_PADDING - footerBar.getHeight());
		bodyPanel.setPosition(THUMB_PADDING, headerBar.getY() + headerBar.getHeight() + THUMB_PADDING);
	}

	@Override
	protected void onPressed() {
		// Only the thumbnail uses pressScale, so it dims to 80% of the fade alpha while the bars
		// turn opaque.
		pressScale = 0.8f;
		tintBars(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		pressScale = 1;
		tintBars(TrafficTextures.tealTranslucent);
	}

	public void refresh() {}

	public ControlledVehicle getLevel() {
		return map;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Passing alpha rather than parentAlpha means the bars and label follow the fade set
		// through setAlpha, whatever the parent's alpha is.
		super.draw(batch, alpha);

		if(thumbnail != null) {
			// Example: halfway through the fade (0.5) while pressed, the thumbnail is drawn at 0.5
			// × 0.8 = 0.4.
			batch.setColor(1.0F, 1.0F, 1.0F, alpha * pressScale);
			// The origin is the region's centre, so in landscape the square thumbnail turns 90
			// degrees in place and stays over the body panel.
			batch.draw(
					thumbnail,
					getX() + THUMB_PADDING + headerBar.getX(),
					getY() + THUMB_PADDING + headerBar.getY() + headerBar.getHeight(),
					thumbnail.getRegionWidth() / 2,
					thumbnail.getRegionHeight() / 2,
					thumbnail.getRegionWidth(),
					thumbnail.getRegionHeight(),
					1.0F,
					1.0F,
					GameSettings.getInstance().isPortrait() ? 0.0F : 90.0F
			);
		}

		Color color = TrafficTextures.darkTealTranslucent;
		batch.setColor(color.r, color.g, color.b, alpha);

		// Draw top bar shadow
		batch.draw(
				TrafficTextures.getInstance().miniDotA,
				getX() + headerBar.getX(),
				getY() + headerBar.getY() + headerBar.getHeight(),
				getWidth(),
				THUMB_PADDING
		);

		// Draw bottom bar shadow
		batch.draw(
				TrafficTextures.getInstance().miniDotA,
				getX() + footerBar.getX(),
				getY() + footerBar.getY() - THUMB_PADDING,
				getWidth(),
				THUMB_PADDING
		);

		// Left strip, 4 wide, running the full height of the body panel just outside its left
		// edge.
		batch.draw(
				TrafficTextures.getInstance().miniDotA,
				getX() + bodyPanel.getX() - THUMB_PADDING,
				getY() + bodyPanel.getY(),
				THUMB_PADDING,
				bodyPanel.getHeight()
		);

		// Right strip, starting at the body panel's right edge.
		batch.draw(
				TrafficTextures.getInstance().miniDotA,
				getX() + bodyPanel.getX() + bodyPanel.getWidth(),
				getY() + bodyPanel.getY(),
				THUMB_PADDING,
				bodyPanel.getHeight()
		);
	}

	/**
	 * MapPage calls this once its page texture has loaded, with a 112×112 region cut from it.
	 */
	public void setThumbnail(TextureRegion thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Stores the alpha that draw uses; this is separate from the actor's color alpha.
	 */
	public void setAlpha(float value) {
		alpha = value;
	}
}
