package se.ralnora.shadowtree.lanes.hud.targets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Actor;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A Group that displays the header of the level summary panel.
 */
public class TargetsHeader extends TreeGroup {

	/**
	 * Both texts are looked up once when the class is initialised and are shared by every header.
	 */
	private static final String NO_TARGET_TEXT = Strings.getText("noTarget");

	private static final String TARGETS_TEXT = Strings.getText("targetsForThis");
	
	private Actor icon;
	private final Label label;

	/**
	 * Creates and returns a header with the specified attributes.
	 * 
	 * @param width
	 *            The width of this panel.
	 */
	public TargetsHeader(int width) {
		setTransform(false);

		setSize(width, 60.0F);

		/* Create the background for the header */
		Image bg = new Image(TrafficTextures.getInstance().miniDotA);
		bg.setSize(getWidth(), getHeight());
		bg.setColor(TrafficTextures.darkTealTranslucent);
		addActor(bg);

		this.icon = new Image(
				TrafficTextures.getInstance().squareButtonA);
		// Whole-pixel offset to center the icon vertically
		final int y = (int) ((bg.getHeight() - icon.getHeight()) / 2);
		icon.setPosition(bg.getX() + 5, bg.getY() + y);
		addActor(icon);

		label = new Label(TARGETS_TEXT,
				TrafficTextures.getInstance().smallLabelStyle);
		// The label starts 5 past the icon's right edge and is centred vertically in the header.
		label.setPosition(icon.getX() + icon.getWidth() + 5, (getHeight() - label.getHeight()) / 2);
		addActor(label);
	}

	/**
	 * @return The icon of the header.
	 */
	public Actor getIcon() {
		return icon;
	}

	/**
	 * Switches the header text; mode 3 shows the no-target text.
	 * 
	 * @param mode
	 *            The game mode deciding which text is shown.
	 */
	public void setMode(int mode) {
		// Only exactly 3 selects the no-target text; every other value, including 0 and negatives,
		// shows the targets text.
		label.setText(mode == 3 ? NO_TARGET_TEXT
				: TARGETS_TEXT);
	}
}
