package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Panel with a tinted background and a label. The tint shows the pressed state.
 */
public class MessagePanel extends ScreenWidget {

	private final Actor background;
	private final Label label;

	public MessagePanel(String text) {
		setTransform(false);

		this.background = new Image(TrafficTextures.getInstance().miniDotA);
		this.background.setColor(TrafficTextures.tealTranslucent);
		addActor(this.background);

		this.label = new Label(text, TrafficTextures.getInstance().mediumLabelStyle);
		this.label.setAlignment(Align.center);
		addActor(this.label);

		updateTree();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see se.ralnora.shadowtree.lanes.stage.TreeGroup#updateTree()
	 */
	@Override
	public void updateTree() {
		this.background.setSize(getWidth(), getHeight());
		// The x offset is this panel's getWidth() minus the background's own getWidth(), so it is 0 when the two
		// match. y is always 0.
		this.background.setPosition(getWidth() - this.background.getWidth(), 0.0F);

		this.label.setSize(getWidth(), getHeight());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see se.ralnora.shadowtree.lanes.stage.ScreenWidget#onPressed()
	 */
	@Override
	protected void onPressed() {
		setTint(TrafficTextures.teal);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see se.ralnora.shadowtree.lanes.stage.ScreenWidget#onReleased()
	 */
	@Override
	protected void onReleased() {
		// This restores the tint the constructor starts with, so the teal tint lasts only between
		// press and release.
		setTint(TrafficTextures.tealTranslucent);
	}

	/**
	 * Set the label text of the button.
	 *
	 * @param text New text
	 */
	public void setText(String text) {
		this.label.setText(text);

		// The layout is rebuilt after every text change, because the new text can change the
		// label.
		updateTree();
	}

	protected void setTint(Color tint) {
		this.background.setColor(tint);
	}

}
