package se.ralnora.shadowtree.lanes.overlay;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;

/**
 * The bar with the control buttons - pause, sound and overlay.
 *
 */
public class ControlBar extends com.badlogic.gdx.f.a.b.g {

	private final IconPanel pauseButton;
	private final IconPanel soundButton;
	private final IconPanel overlayButton;

	/**
	 * Constructor.
	 */
	public ControlBar() {
		a_(false);

		// Offsets step 55, 105, 110, 160, 165, with 50-wide buttons and 5-wide dividers, so the
		// last button ends at 215. That is the value passed to c().
		pauseButton = new IconPanel(TrafficTextures.
				getInstance().getRegion("icon_pause"));
		pauseButton.c(50f, 50f);
		pauseButton.b(55f);
		d(pauseButton);

		com.badlogic.gdx.f.a.b.c divider = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		divider.a(TrafficTextures.darkTealTranslucent);
		divider.b(105f);
		divider.c(5f, 50f);
		d(divider);

		// The icon is chosen once, from the sound setting at construction.
		soundButton = new IconPanel(TrafficTextures.
				getInstance().getRegion(Game.getInstance().isSoundEnabled() ? "icon_soundon":"icon_soundoff"));
		soundButton.c(50f, 50f);
		soundButton.b(110f);
		d(soundButton);

		com.badlogic.gdx.f.a.b.c divider2 = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		divider2.a(TrafficTextures.darkTealTranslucent);
		divider2.b(160f);
		divider2.c(5f, 50f);
		d(divider2);

		overlayButton = new IconPanel(TrafficTextures.getInstance().getRegion("icon_overlay"));
		overlayButton.c(50f, 50f);
		overlayButton.b(165f);
		d(overlayButton);

		c(215, 50f);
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
