package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;

public class MapPreview extends ScreenWidget {
	protected static final float THUMB_PADDING = 4;

	protected static final float BAR_HEIGHT = 30;

	/**
	 * Padding on both sides of the body panel: 2 × 4 = 8.
	 */
	protected static final float DOUBLE_PADDING = THUMB_PADDING * 2;

	/** this map preview's alpha */
	private float alpha = 1;

	/** thumbnail alpha multiplier while pressed */
	private float pressScale = 1;

	protected final ControlledVehicle map;

	/** top bar acting as button base */
	protected final b_2 headerBar;

	/** map number displayed in the header bar */
	protected final com.badlogic.gdx.f.a.b.d nameLabel;

	/** background panel behind the thumbnail */
	protected final b_2 bodyPanel;

	/** bottom bar */
	protected final b_2 footerBar;

	/** thumbnail region cut from the page's texture */
	private TextureRegion thumbnail;

	public MapPreview(ControlledVehicle map) {
		a_(false);
		this.map = map;
		headerBar = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		headerBar.a(TrafficTextures.tealTranslucent);
		d(headerBar);
		nameLabel = new com.badlogic.gdx.f.a.b.d(String.valueOf(map.getIndex()), TrafficTextures.getInstance().largeLabelStyle);
		d(nameLabel);
		bodyPanel = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		bodyPanel.a(TrafficTextures.tealTranslucent);
		d(bodyPanel);
		footerBar = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		footerBar.a(TrafficTextures.tealTranslucent);
		d(footerBar);
	}

	private void tintBars(com.badlogic.gdx.graphics.Color color) {
		headerBar.a(color);
		footerBar.a(color);
		bodyPanel.a(color);
	}

	@Override
	public void updateTree() {
		headerBar.c(k(), 34.0F);
		nameLabel.a((headerBar.k() - nameLabel.k()) / 2.0F, (headerBar.l() - nameLabel.l()) / 2.0F);
		footerBar.c(k(), BAR_HEIGHT);
		footerBar.a(0.0F, l() - footerBar.l());
		// For the 120 by 184 previews MapPage builds, this is 120 - 8 wide and 184 - 34 - 4 - 4 -
		// 30 tall, i.e. 112 by 112, the size of one thumbnail cell.
		bodyPanel.c(k() - DOUBLE_PADDING, l() - headerBar.l() - THUMB_PADDING - THUMB_PADDING - footerBar.l());
		bodyPanel.a(THUMB_PADDING, headerBar.j() + headerBar.l() + THUMB_PADDING);
	}

	@Override
	protected void onPressed() {
		// A press gives solid teal bars and dims the thumbnail; onReleased restores both.
		pressScale = 0.8f;
		tintBars(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		pressScale = 1;
		tintBars(TrafficTextures.tealTranslucent);
	}

	/**
	 * Does nothing here; MapPage.hidePreviews calls it on every preview.
	 */
	public void reset() {}

	public ControlledVehicle getLevel() {
		return map;
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		// Passes its own alpha instead of parentAlpha, so setAlpha alone drives the fade of the
		// bars and label.
		super.a(batch, alpha);

		if(thumbnail != null) {
			// Pressing dims the thumbnail to 80% of the current alpha.
			batch.a(1.0F, 1.0F, 1.0F, alpha * pressScale);
			batch.a(
					thumbnail,
					i() + THUMB_PADDING + headerBar.i(),
					j() + THUMB_PADDING + headerBar.j() + headerBar.l(),
					thumbnail.r() / 2,
					thumbnail.s() / 2,
					thumbnail.r(),
					thumbnail.s(),
					1.0F,
					1.0F,
					GameSettings.getInstance().isSessionActive() ? 0.0F : 90.0F
			);
		}

		com.badlogic.gdx.graphics.Color color = TrafficTextures.darkTealTranslucent;
		// The shadow strips use the dark teal colour at this preview's alpha.
		batch.a(color.I, color.J, color.K, alpha);

		// Draw top bar shadow
		batch.a(
				TrafficTextures.getInstance().miniDotA,
				i() + headerBar.i(),
				j() + headerBar.j() + headerBar.l(),
				k(),
				THUMB_PADDING
		);

		// Draw bottom bar shadow
		batch.a(
				TrafficTextures.getInstance().miniDotA,
				i() + footerBar.i(),
				j() + footerBar.j() - THUMB_PADDING,
				k(),
				THUMB_PADDING
		);

		// The left and right strips fill the THUMB_PADDING gaps beside the body panel.
		batch.a(
				TrafficTextures.getInstance().miniDotA,
				i() + bodyPanel.i() - THUMB_PADDING,
				j() + bodyPanel.j(),
				THUMB_PADDING,
				bodyPanel.l()
		);

		batch.a(
				TrafficTextures.getInstance().miniDotA,
				i() + bodyPanel.i() + bodyPanel.k(),
				j() + bodyPanel.j(),
				THUMB_PADDING,
				bodyPanel.l()
		);
	}

	public void setThumbnail(TextureRegion thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setAlpha(float value) {
		alpha = value;
	}
}
