package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;

/**
 * A simple panel displaying an icon
 */
public class IconPanel extends ScreenWidget {

	private final b_2 background;

	private final com.badlogic.gdx.f.a.b.c icon;

	/**
	 * Constructs an IconPanel displaying the specified region
	 * 
	 * @param icon
	 *            The icon to display
	 */
	public IconPanel(TextureRegion icon) {
		a_(false);

		background = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		background.a(TrafficTextures.tealTranslucent);
		d(background);

		this.icon = new com.badlogic.gdx.f.a.b.c(icon);
		d(this.icon);

		// Make sure to calculate the correct offsets for the icon
		updateTree();
	}

	@Override
	public void updateTree() {
		// Makes sure the panel can grow and shrink as necessary
		background.c(k(), l());
		// This is recomputed on every updateTree call, so the icon stays centred when the panel
		// grows or shrinks.
		icon.a((k() - icon.k()) / 2, (l() - icon.l()) / 2);
	}

	@Override
	protected void onPressed() {
		// Pressing switches the background to opaque teal, and releasing restores the translucent
		// shade.
		background.a(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		background.a(TrafficTextures.tealTranslucent);
	}

	/**
	 * @param icon
	 *            the icon to display
	 */
	public void setIcon(TextureRegion icon) {
		// This does not recompute the offsets, so a region of another size keeps the old centring
		// until updateTree runs.
		this.icon.a(new com.badlogic.gdx.f.a.c.k(icon));
	}
}
