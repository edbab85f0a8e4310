package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.f.a.b_2;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

/**
 * Panel with a tinted background and a label. The tint shows the pressed state.
 */
public class MessagePanel extends ScreenWidget {

	private final b_2 background;
	private final com.badlogic.gdx.f.a.b.d label;

	public MessagePanel(String text) {
		a_(false);

		this.background = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		this.background.a(TrafficTextures.tealTranslucent);
		d(this.background);

		this.label = new com.badlogic.gdx.f.a.b.d(text, TrafficTextures.getInstance().mediumLabelStyle);
		this.label.c(1);
		d(this.label);

		updateTree();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see se.ralnora.shadowtree.lanes.stage.TreeGroup#updateTree()
	 */
	@Override
	public void updateTree() {
		this.background.c(k(), l());
		// The x offset is this panel's k() minus the background's own k(), so it is 0 when the two
		// match. y is always 0.
		this.background.a(k() - this.background.k(), 0.0F);

		this.label.c(k(), l());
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
		this.label.a(text);

		// The layout is rebuilt after every text change, because the new text can change the
		// label.
		updateTree();
	}

	protected void setTint(com.badlogic.gdx.graphics.Color tint) {
		this.background.a(tint);
	}

}
