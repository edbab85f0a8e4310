/*
 * A fixed 215-by-50 bar that lays out three 50-wide icon panels (pause, sound, overlay) left to
 * right from x = 55, separated by two thin translucent dividers, and hands the panels out through
 * getters. The sound icon is picked once, at construction, from the current sound setting; nothing
 * in the bar swaps it later.
 */
package se.ralnora.shadowtree.lanes.overlay;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The bar with the control buttons - pause, sound and overlay.
 *
 */
public class ControlBar extends Table {

	private final IconPanel pauseButton;
	private final IconPanel soundButton;
	private final IconPanel overlayButton;

	/**
	 * Constructor.
	 */
	public ControlBar() {
		// With transform off, children are drawn without a per-group matrix, so scale or rotation
		// set on the bar itself would not apply.
		setTransform(false);

		// Offsets step 55, 105, 110, 160, 165, with 50-wide buttons and 5-wide dividers, so the
		// last button ends at 215. That is the value passed to setSize().
		pauseButton = new IconPanel(TrafficTextures.
				getInstance().getRegion("icon_pause"));
		pauseButton.setSize(50f, 50f);
		pauseButton.setX(55f);
		addActor(pauseButton);

		Image divider = new Image(TrafficTextures.getInstance().miniDotA);
		divider.setColor(TrafficTextures.darkTealTranslucent);
		divider.setX(105f);
		divider.setSize(5f, 50f);
		addActor(divider);

		soundButton = new IconPanel(TrafficTextures.
				getInstance().getRegion(Game.getInstance().isSoundEnabled() ? "icon_soundon":"icon_soundoff"));
		soundButton.setSize(50f, 50f);
		soundButton.setX(110f);
		addActor(soundButton);

		Image divider2 = new Image(TrafficTextures.getInstance().miniDotA);
		divider2.setColor(TrafficTextures.darkTealTranslucent);
		divider2.setX(160f);
		divider2.setSize(5f, 50f);
		addActor(divider2);

		overlayButton = new IconPanel(TrafficTextures.getInstance().getRegion("icon_overlay"));
		overlayButton.setSize(50f, 50f);
		overlayButton.setX(165f);
		addActor(overlayButton);

		// The 215 width includes the empty strip from 0 to 55 left of the pause button.
		setSize(215, 50f);
	}

	public IconPanel getPauseButton() {
		return pauseButton;
	}

	public IconPanel getSoundButton() {
		return soundButton;
	}

	public IconPanel getOverlayButton() {
		return overlayButton;
	}

}
