package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.f.a.b_2;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;

/**
 * A modal dialog showing where to go next in the tutorial or showing an extra
 * instruction.
 */
public class TutorialDialog extends TreeGroup {

	/** Covers the rest of the screen */
	private final b_2 overlay;
	private final com.badlogic.gdx.f.a.b.g panel;
	private final b_2 bodyBox;

	private com.badlogic.gdx.f.a.b.g extraContent;

	private b_2 icon;

	private final MessagePanel okButton;

	private final com.badlogic.gdx.f.a.b.d messageLabel, titleLabel;

	/**
	 * Creates a new TutorialDialog for a screen of the given size.
	 * 
	 * @param width
	 *            The width of the screen
	 * @param height
	 *            The height of the screen
	 */
	public TutorialDialog(int width, int height) {
		a_(false);

		/* Overlay */
		overlay = new com.badlogic.gdx.f.a.b.c(
				TrafficTextures.getInstance().miniDotA);
		overlay.b(0, 0, 0, 0.4f);

		panel = new com.badlogic.gdx.f.a.b.g();
		panel.a_(false);
		panel.d(450.0F);
		d(panel);

		final com.badlogic.gdx.f.a.b.c titleBackground = new com.badlogic.gdx.f.a.b.c(
				TrafficTextures.getInstance().miniDotA);
		titleBackground.a(TrafficTextures.darkTealTranslucent);
		titleBackground.c(panel.k(), 50);
		titleBackground.a(0, 0);
		panel.d(titleBackground);

		titleLabel = new com.badlogic.gdx.f.a.b.d("Tutorial",
				TrafficTextures.getInstance().mediumLabelStyle);
		titleLabel.c(1);
		titleLabel.c(titleBackground.k(), titleBackground.l());
		panel.d(titleLabel);

		icon = new com.badlogic.gdx.f.a.b.c(
				TrafficTextures.getInstance().squareButtonA);
		// This is a whole-pixel offset used for both axes, so the icon is centred inside the
		// square corner of the title bar. A 50 high bar and a 40 high icon give 5.
		final int d = (int) ((titleBackground.l() - icon.l()) / 2);
		icon.a(d, d);
		panel.d(icon);

		// The parts are stacked from 0: the title ends at y, a divider 4 thick follows, and the
		// body box starts after it.
		final int y = (int) titleBackground.l();
		final com.badlogic.gdx.f.a.b.c divider = new com.badlogic.gdx.f.a.b.c(
				TrafficTextures.getInstance().miniDotA);
		divider.a(TrafficTextures.tealTranslucent);
		divider.c(panel.k(), 4);
		divider.a(0, y);
		panel.d(divider);

		bodyBox = new com.badlogic.gdx.f.a.b.c(
				TrafficTextures.getInstance().miniDotA);
		bodyBox.a(TrafficTextures.darkTealTranslucent);
		// The body starts with zero height; show sizes it to the message and any extra content.
		bodyBox.c(panel.k(), 0);
		bodyBox.a(0, (int) (y + divider.l()));
		panel.d(bodyBox);

		okButton = new MessagePanel("Got it!");
		okButton.c(200, 45);
		panel.d(okButton);

		messageLabel = new com.badlogic.gdx.f.a.b.d("",
				TrafficTextures.getInstance().smallLabelStyle);
		messageLabel.d(bodyBox.k() - 20);
		messageLabel.c(true);
		panel.d(messageLabel);
		c(width, height);
	}

	@Override
	public void updateTree() {
		/* Resize the overlay */
		super.updateTree();
		overlay.c(k(), l());

		/* Center the dialog horizontaly and locate on lower screen verticaly */
		if (l() > k()) {
			// When l() exceeds k(), the panel is centred along k() and placed so that the body
			// plus 200 fits below l(). Otherwise it sits at a fixed (60, 200).
			panel.a((k() - panel.k()) / 2, l() - bodyBox.l() - 200);
		} else {
			panel.a(60, 200);
		}

		// The message keeps a 10 margin and is lifted above any extra content, which fills the
		// space under it.
		messageLabel.a(bodyBox.i() + 10, bodyBox.j() + 10
				+ (extraContent != null ? extraContent.l() : 0));

		/* Locate the OK button in the lower right corner of the panel */
		okButton.a(bodyBox.i() + bodyBox.k() - okButton.k(),
				bodyBox.j() + bodyBox.l());

		if (extraContent != null) {
			extraContent.b((bodyBox.k() - extraContent.k()) / 2);
			// Extra content is centred in the body box and sits 10 above its base.
			extraContent.c(bodyBox.j() + 10);
		}
	}

	/**
	 * @return the okButton
	 */
	public b_2 getOkButton() {
		return okButton;
	}

	/**
	 * @return the icon
	 */
	public b_2 getIcon() {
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
			com.badlogic.gdx.f.a.b.g extra) {
		// The previous extra content is removed first, so repeated calls never leave stale widgets
		// in the panel.
		if (extraContent != null) {
			panel.c(extraContent);
		}
		titleLabel.a(title);
		okButton.setText(okLabel);
		messageLabel.a(message);
		messageLabel.c(true);
		// Wrapping is set before the width, which is 30 less than the body. The height is then
		// taken from the preferred height at that width.
		messageLabel.d(bodyBox.k() - 30);
		// Sets the height of the message label to its preferred height
		messageLabel.e(messageLabel.I());
		// The 20 matches the 10 margin that updateTree adds on each side of the message.
		bodyBox.e(messageLabel.l() + 20);
		extraContent = extra;
		if (extraContent != null) {
			panel.d(extra);
			// A null extra shows only the message; otherwise the body grows by the extra's height
			// to make room.
			bodyBox.e(bodyBox.l() + extra.l());
		}
		// This repositions everything after the sizes change; without it the panel keeps its old
		// layout.
		updateTree();
	}
}
