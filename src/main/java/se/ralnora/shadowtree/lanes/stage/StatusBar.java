/*
 * A pressable bar with three parts: an 80-wide left band holding the centered icon, a 4-wide
 * divider, and a right band with the title 20 in from its start. updateTree recomputes this layout
 * from the current size. It runs from the constructor and again whenever TreeGroup's setSize,
 * setWidth or setHeight is called. The press callbacks inherited from ScreenWidget recolor only
 * the two outer bands.
 */
package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class StatusBar extends ScreenWidget {
	private final Image iconImage;
	private final Label titleLabel;
	private final Actor leftBar;
	private final Actor middleBar;
	private final Actor rightBar;

	public StatusBar(TextureRegion icon, String title) {
		iconImage = new Image(icon);

		titleLabel = new Label(title, TrafficTextures.getInstance().mediumLabelStyle);

		setTransform(false);

		leftBar = new Image(TrafficTextures.getInstance().miniDotA);
		leftBar.setColor(TrafficTextures.tealTranslucent);
		addActor(leftBar);

		addActor(iconImage);

		middleBar = new Image(TrafficTextures.getInstance().miniDotA);
		middleBar.setColor(TrafficTextures.darkTealTranslucent);
		addActor(middleBar);

		rightBar = new Image(TrafficTextures.getInstance().miniDotA);
		rightBar.setColor(TrafficTextures.tealTranslucent);
		addActor(rightBar);

		addActor(titleLabel);

		// Lays the children out for the current size; each later setSize, setWidth or setHeight
		// through TreeGroup repeats it.
		updateTree();
	}

	// TODO: macro

	private void tintBars(Color color) {
		// middleBar is left out, so the divider keeps its dark tint.
		leftBar.setColor(color);
		rightBar.setColor(color);
	}

	@Override
	public void updateTree() {
		leftBar.setSize(80f, getHeight());
		// Centers the icon inside the 80-wide left band, not inside the whole bar.
		iconImage.setPosition((80f - iconImage.getWidth()) / 2, (getHeight() - iconImage.getHeight()) / 2);

		middleBar.setSize(4f, getHeight());
		middleBar.setPosition(80f, 0f);

		// The first argument is getWidth() minus the 80 and 4 given to leftBar and middleBar. With getWidth() =
		// 400, rightBar gets 316.
		rightBar.setSize(getWidth() - 80f - 4f, getHeight());
		// Right-aligns the band; its x works out to 84 for any width, right after the divider.
		rightBar.setPosition(getWidth() - rightBar.getWidth(), 0f);

		// Reads rightBar.getX() after rightBar is placed, so this line must stay after the one above.
		titleLabel.setPosition(rightBar.getX() + 20f, (getHeight() - titleLabel.getHeight()) / 2);
	}

	@Override
	protected void onPressed() {
		// Pressed shows opaque teal; released returns to the translucent teal the bars started
		// with.
		tintBars(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		tintBars(TrafficTextures.tealTranslucent);
	}
}
