package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A modal dialog showing where to go next in the tutorial or showing an extra
 * instruction.
 */
public class TutorialDialog extends TreeGroup {

	/** Covers the rest of the screen */
	private final Actor overlay;
	private final Table panel;
	private final Actor bodyBox;

	private Table extraContent;

	private Actor icon;

	private final MessagePanel okButton;

	private final Label messageLabel, titleLabel;

	/**
	 * Creates a new TutorialDialog for a screen of the given size.
	 * 
	 * @param width
	 *            The width of the screen
	 * @param height
	 *            The height of the screen
	 */
	public TutorialDialog(int width, int height) {
		setTransform(false);

		/* Overlay */
		overlay = new Image(
				TrafficTextures.getInstance().miniDotA);
		overlay.setColor(0, 0, 0, 0.4f);

		panel = new Table();
		panel.setTransform(false);
		panel.setWidth(450.0F);
		addActor(panel);

		final Image titleBackground = new Image(
				TrafficTextures.getInstance().miniDotA);
		titleBackground.setColor(TrafficTextures.darkTealTranslucent);
		titleBackground.setSize(panel.getWidth(), 50);
		titleBackground.setPosition(0, 0);
		panel.addActor(titleBackground);

		titleLabel = new Label("Tutorial",
				TrafficTextures.getInstance().mediumLabelStyle);
		titleLabel.setAlignment(Align.center);
		titleLabel.setSize(titleBackground.getWidth(), titleBackground.getHeight());
		panel.addActor(titleLabel);

		icon = new Image(
				TrafficTextures.getInstance().squareButtonA);
		// This is a whole-pixel offset used for both axes, so the icon is centred inside the
		// square corner of the title bar. A 50 high bar and a 40 high icon give 5.
		final int d = (int) ((titleBackground.getHeight() - icon.getHeight()) / 2);
		icon.setPosition(d, d);
		panel.addActor(icon);

		// The parts are stacked from 0: the title ends at y, a divider 4 thick follows, and the
		// body box starts after it.
		final int y = (int) titleBackground.getHeight();
		final Image divider = new Image(
				TrafficTextures.getInstance().miniDotA);
		divider.setColor(TrafficTextures.tealTranslucent);
		divider.setSize(panel.getWidth(), 4);
		divider.setPosition(0, y);
		panel.addActor(divider);

		bodyBox = new Image(
				TrafficTextures.getInstance().miniDotA);
		bodyBox.setColor(TrafficTextures.darkTealTranslucent);
		// The body starts with zero height; show sizes it to the message and any extra content.
		bodyBox.setSize(panel.getWidth(), 0);
		bodyBox.setPosition(0, (int) (y + divider.getHeight()));
		panel.addActor(bodyBox);

		okButton = new MessagePanel("Got it!");
		okButton.setSize(200, 45);
		panel.addActor(okButton);

		messageLabel = new Label("",
				TrafficTextures.getInstance().smallLabelStyle);
		messageLabel.setWidth(bodyBox.getWidth() - 20);
		messageLabel.setWrap(true);
		panel.addActor(messageLabel);
		setSize(width, height);
	}

	@Override
	public void updateTree() {
		/* Resize the overlay */
		super.updateTree();
		overlay.setSize(getWidth(), getHeight());

		/* Center the dialog horizontaly and locate on lower screen verticaly */
		if (getHeight() > getWidth()) {
			// When getHeight() exceeds getWidth(), the panel is centred along getWidth() and placed so that the body
			// plus 200 fits below getHeight(). Otherwise it sits at a fixed (60, 200).
			panel.setPosition((getWidth() - panel.getWidth()) / 2, getHeight() - bodyBox.getHeight() - 200);
		} else {
			panel.setPosition(60, 200);
		}

		// The message keeps a 10 margin and is lifted above any extra content, which fills the
		// space under it.
		messageLabel.setPosition(bodyBox.getX() + 10, bodyBox.getY() + 10
				+ (extraContent != null ? extraContent.getHeight() : 0));

		/* Locate the OK button in the lower right corner of the panel */
		okButton.setPosition(bodyBox.getX() + bodyBox.getWidth() - okButton.getWidth(),
				bodyBox.getY() + bodyBox.getHeight());

		if (extraContent != null) {
			extraContent.setX((bodyBox.getWidth() - extraContent.getWidth()) / 2);
			// Extra content is centred in the body box and sits 10 above its base.
			extraContent.setY(bodyBox.getY() + 10);
		}
	}

	/**
	 * @return the okButton
	 */
	public Actor getOkButton() {
		return okButton;
	}

	/**
	 * @return the icon
	 */
	public Actor getIcon() {
		return icon;
	}

	/**
	 * Displays this TutorialDialog with the given message as body text
	 * 
	 * @param title
	 *            The title to show
	 * @param message
	 *            The body text of the dialog
	 * @param okLabel
	 *            The text for the button at the bottom
	 * @param extra
	 *            Extra content to show in the dialog
	 */
	public void show(String title, String message, String okLabel,
			Table extra) {
		// The previous extra content is removed first, so repeated calls never leave stale widgets
		// in the panel.
		if (extraContent != null) {
			panel.removeActor(extraContent);
		}
		titleLabel.setText(title);
		okButton.setText(okLabel);
		messageLabel.setText(message);
		messageLabel.setWrap(true);
		// Wrapping is set before the width, which is 30 less than the body. The height is then
		// taken from the preferred height at that width.
		messageLabel.setWidth(bodyBox.getWidth() - 30);
		// Sets the height of the message label to its preferred height
		messageLabel.setHeight(messageLabel.getPrefHeight());
		// The 20 matches the 10 margin that updateTree adds on each side of the message.
		bodyBox.setHeight(messageLabel.getHeight() + 20);
		extraContent = extra;
		if (extraContent != null) {
			panel.addActor(extra);
			// A null extra shows only the message; otherwise the body grows by the extra's height
			// to make room.
			bodyBox.setHeight(bodyBox.getHeight() + extra.getHeight());
		}
		// This repositions everything after the sizes change; without it the panel keeps its old
		// layout.
		updateTree();
	}
}
