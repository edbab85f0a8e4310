/*
 * A pressable text banner made of a 4-unit dark strip at y 0, a teal body filling the rest of the
 * height and a centred label laid over the body. updateTree sizes the parts from the banner's own
 * size, and setText relays out after each change; onPressed and onReleased switch the body between
 * solid and translucent teal.
 */
package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class InfoBanner extends ScreenWidget {
	private final Actor topBar;
	private final Actor body;
	private final Label label;
	
	public InfoBanner() {
		setTransform(false);

		topBar = new Image(TrafficTextures.getInstance().miniDotA);
		topBar.setColor(TrafficTextures.darkTealTranslucent);
		addActor(topBar);

		body = new Image(TrafficTextures.getInstance().miniDotA);
		body.setColor(TrafficTextures.tealTranslucent);
		addActor(body);

		label = new Label("", TrafficTextures.getInstance().mediumLabelStyle);
		// centered
		label.setAlignment(Align.center);
		addActor(label);

		updateTree();
	}

	private void tintBody(Color color) {
		body.setColor(color);
	}

	@Override
	public void updateTree() {
		// Top bar is fixed at 4 and the body takes the rest, so getHeight() of 60 leaves 56. The label
		// covers only the body, so its centring ignores the bar.
		topBar.setSize(getWidth(), 4);
		// The body starts at the strip's height, so the strip and body never overlap.
		body.setPosition(0, topBar.getHeight());
		body.setSize(getWidth(), getHeight() - topBar.getHeight());
		label.setPosition(body.getX(), body.getY());
		label.setSize(body.getWidth(), body.getHeight());
	}

	@Override
	protected void onPressed() {
		tintBody(TrafficTextures.teal);
	}

	@Override
	protected void onReleased() {
		tintBody(TrafficTextures.tealTranslucent);
	}

	public void setText(String text) {
		label.setText(text);
		// Relays out so the label keeps covering the body after the text changes.
		updateTree();
	}
}
