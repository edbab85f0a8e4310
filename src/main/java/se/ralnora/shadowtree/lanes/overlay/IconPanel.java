package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A simple panel displaying an icon
 */
public class IconPanel extends ScreenWidget {

	private final Actor background;

	private final Image icon;

	/**
	 * Constructs an IconPanel displaying the specified region
	 * 
	 * @param icon
	 *            The icon to display
	 */
	public IconPanel(TextureRegion icon) {
		setTransform(false);

		background = new Image(TrafficTextures.getInstance().miniDotA);
		background.setColor(TrafficTextures.tealTranslucent);
		addActor(background);

		this.icon = new Image(icon);
		addActor(this.icon);

		// Make sure to calculate the correct offsets for the icon
		updateTree();
	}

	@Override
	public void updateTree() {
		// Makes sure the panel can grow and shrink as necessary
		background.setSize(getWidth(), getHeight());
		// This is recomputed on every updateTree call, so the icon stays centred when the panel
		// grows or shrinks.
		icon.setPosition((getWidth() - icon.getWidth()) / 2, (getHeight() - icon.getHeight()) / 2);
	}

	@Override
	protected void onPressed() {
		// Pressing switches the background to opaque teal, and releasing restores the translucent
		// shade.
		background.setColor(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		background.setColor(TrafficTextures.tealTranslucent);
	}

	/**
	 * @param icon
	 *            the icon to display
	 */
	public void setIcon(TextureRegion icon) {
		// This does not recompute the offsets, so a region of another size keeps the old centring
		// until updateTree runs.
		this.icon.setDrawable(new TextureRegionDrawable(icon));
	}
}
