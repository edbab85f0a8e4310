/*
 * Full-screen loading screen: a background fill, a "loading" label centred horizontally at half
 * height, an animated dot label right after it and a 450-wide track 40 units above them with a
 * teal bar on it. act cycles the dots, and setProgress stretches the bar across the track.
 */
package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LoadingOverlay extends TreeGroup {
	private float elapsed = 0;
	private int dotIndex = 0;
	/**
	 * Five frames of growing dots, shown in turn and wrapping back to one dot.
	 */
	private String[] dots = new String[]{".", "..", "...", "....", "....."};
	
	private final Actor background;
	private final Label loadingLabel;
	private final Label dotsLabel;
	private final Actor track;
	private final Actor progressBar;
	
	/**
	 * The track is 450 by 50 and the bar starts 12 wide until the first setProgress call.
	 */
	public LoadingOverlay() {
		setTransform(false);
		
		background = new Image(TrafficTextures.getInstance().miniDotB);
		addActor(background);

		loadingLabel = new Label(Strings.getText("loading") + " ", TrafficTextures.getInstance().largeLabelStyle);
		addActor(loadingLabel);

		dotsLabel = new Label(dots[0], TrafficTextures.getInstance().largeLabelStyle);
		addActor(dotsLabel);

		track  = new Image(TrafficTextures.getInstance().miniDotA);
		Color color = TrafficTextures.darkTealTranslucent;
		track.setColor(color.r, color.g, color.b, 0.3f);
		track.setSize(450, 50);
		addActor(track);

		progressBar  = new Image(TrafficTextures.getInstance().miniDotA);
		progressBar.setColor(TrafficTextures.teal);
		progressBar.setSize(12, 50);
		addActor(progressBar);
	}
	
	@Override
	public void updateTree() {
		super.updateTree();
		// background is null until the constructor assigns it, so any call before then skips the
		// layout.
		if (background != null) {
			background.setSize(getWidth(), getHeight());
			loadingLabel.setPosition((getWidth() - loadingLabel.getWidth()) / 2, getHeight() / 2);
			dotsLabel.setPosition(loadingLabel.getX() + loadingLabel.getWidth(), loadingLabel.getY());
			// The track sits 40 units above the top of the label and is centred horizontally.
			track.setPosition((getWidth() - track.getWidth()) / 2, loadingLabel.getY() + loadingLabel.getHeight() + 40);
			progressBar.setPosition(track.getX(), track.getY());
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		// Every 0.2 seconds the next frame is shown, so five frames give a one-second cycle; the
		// counter resets to 0 and drops any excess time.
		if (elapsed >= 0.2f) {
			elapsed = 0;
			dotIndex = (dotIndex + 1) % dots.length;
			dotsLabel.setText(dots[dotIndex]);
		}
	}
	
	/**
	 * Progress scales the track width, e.g. 0.5 gives a 225-wide bar; the value is not clamped.
	 */
	public void setProgress(float progress) {
		progressBar.setWidth(track.getWidth() * progress);
	}
}
