package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.f.a.b_2;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;

/**
 * A panel showing the position and zoom of the current viewport
 */
public class ZoomPanel extends ScreenWidget {

	/**
	 * The image that shows the zoom level
	 */
	private final b_2 zoomImage;

	private final b_2 background;

	private final ShadowStage viewport;

	/**
	 * Creates a new Zoom and Move panel
	 */
	public ZoomPanel(ShadowStage viewport) {
		a_(false);

		this.viewport = viewport;
		background = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		background.a(TrafficTextures.tealTranslucent);
		d(background);

		zoomImage = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		zoomImage.b(1, 1, 1, 0.4f);
		d(zoomImage);
	}

	@Override
	public void updateTree() {
		// Makes sure the panel can grow
		background.c(k(), l());
	}

	@Override
	protected void onPressed() {
		background.a(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		background.a(TrafficTextures.tealTranslucent);
	}

	@Override
	public void a(float delta) {
		super.a(delta);

		// Keep the zoomImage corresponding to the viewport
		if (k() > l()) {
			zoomImage.a(
					(viewport.l() * viewport.r() - viewport.i())
					/ (viewport.l() * viewport.r()) * k(),
					0 - viewport.j()
					/ (viewport.k() * viewport.s())
					* l());
		} else {
			zoomImage.a(
					0 - viewport.i()
					/ (viewport.k() * viewport.r()) * k(),
					0 - viewport.j()
					/ (viewport.l() * viewport.s())
					* l());
		}

		// The size scales inversely with r() and s(), so r() = 2 gives half of k(). It runs on
		// every call, so it follows the viewport without separate events.
		zoomImage.c(k() / viewport.r(), l()
				/ viewport.s());
	}
}
