package se.ralnora.shadowtree.lanes.hud.targets;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b_2;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;

/**
 * A Group that displays the header of the level summary panel.
 */
public class TargetsHeader extends TreeGroup {

	/**
	 * Both texts are looked up once when the class is initialised and are shared by every header.
	 */
	private static final String NO_TARGET_TEXT = Strings.getText("noTarget");

	private static final String TARGETS_TEXT = Strings.getText("targetsForThis");
	
	private b_2 icon;
	private final com.badlogic.gdx.f.a.b.d label;

	/**
	 * Creates and returns a header with the specified attributes.
	 * 
	 * @param width
	 *            The width of this panel.
	 */
	public TargetsHeader(int width) {
		a_(false);

		c(width, 60.0F);

		/* Create the background for the header */
		c bg = new c(TrafficTextures.getInstance().miniDotA);
		bg.c(k(), l());
		bg.a(TrafficTextures.darkTealTranslucent);
		d(bg);

		this.icon = new c(
				TrafficTextures.getInstance().squareButtonA);
		// Whole-pixel offset to center the icon vertically
		final int y = (int) ((bg.l() - icon.l()) / 2);
		icon.a(bg.i() + 5, bg.j() + y);
		d(icon);

		label = new com.badlogic.gdx.f.a.b.d(TARGETS_TEXT,
				TrafficTextures.getInstance().smallLabelStyle);
		// The label starts 5 past the icon's right edge and is centred vertically in the header.
		label.a(icon.i() + icon.k() + 5, (l() - label.l()) / 2);
		d(label);
	}

	/**
	 * @return The icon of the header.
	 */
	public b_2 getIcon() {
		return icon;
	}

	/**
	 * Switches the header text; a value of 3 shows the no-target text.
	 * 
	 * @param achieved
	 *            The value deciding which text is shown.
	 */
	public void setTargetCount(int achieved) {
		// Only exactly 3 selects the no-target text; every other value, including 0 and negatives,
		// shows the targets text.
		label.a(achieved == 3 ? NO_TARGET_TEXT
				: TARGETS_TEXT);
	}
}
