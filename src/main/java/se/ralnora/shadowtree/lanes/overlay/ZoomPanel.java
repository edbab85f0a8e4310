package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A panel showing the position and zoom of the current viewport
 */
public class ZoomPanel extends ScreenWidget {

	/**
	 * The image that shows the zoom level
	 */
	private final Actor zoomImage;

	private final Actor background;

	private final ShadowStage viewport;

	/**
	 * Creates a new Zoom and Move panel
	 */
	public ZoomPanel(ShadowStage viewport) {
		setTransform(false);

		this.viewport = viewport;
		background = new Image(TrafficTextures.getInstance().miniDotA);
		background.setColor(TrafficTextures.tealTranslucent);
		addActor(background);

		zoomImage = new Image(TrafficTextures.getInstance().miniDotA);
		zoomImage.setColor(1, 1, 1, 0.4f);
		addActor(zoomImage);
	}

	@Override
	public void updateTree() {
		// Makes sure the panel can grow
		background.setSize(getWidth(), getHeight());
	}

	@Override
	protected void onPressed() {
		background.setColor(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		background.setColor(TrafficTextures.tealTranslucent);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Keep the zoomImage corresponding to the viewport
		if (getWidth() > getHeight()) {
			zoomImage.setPosition(
					(viewport.getHeight() * viewport.getScaleX() - viewport.getX())
					/ (viewport.getHeight() * viewport.getScaleX()) * getWidth(),
					0 - viewport.getY()
					/ (viewport.getWidth() * viewport.getScaleY())
					* getHeight());
		} else {
			zoomImage.setPosition(
					0 - viewport.getX()
					/ (viewport.getWidth() * viewport.getScaleX()) * getWidth(),
					0 - viewport.getY()
					/ (viewport.getHeight() * viewport.getScaleY())
					* getHeight());
		}

		// The size scales inversely with getScaleX() and getScaleY(), so getScaleX() = 2 gives half of getWidth(). It runs on
		// every call, so it follows the viewport without separate events.
		zoomImage.setSize(getWidth() / viewport.getScaleX(), getHeight()
				/ viewport.getScaleY());
	}
}
