/*
 * Builds the settings panel once, in the constructor, as a vertical stack. First comes a block of
 * rows, each pairing a left-aligned label with a right-aligned ToggleSwitch, ending in a road rage
 * row that holds four side-by-side choices. Full-width StatusBar buttons, divided by thin
 * separators, follow below. The inherited cursorY is the running layout position: each step places
 * an actor at cursorY and then adds its height, so rows must be built in display order. Some rows
 * depend on GameSettings flags read at construction time, and the final cursorY becomes the panel
 * height.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.GuardedWidget;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.StatusBar;
import se.ralnora.shadowtree.lanes.stage.ToggleSwitch;
import se.ralnora.shadowtree.lanes.controlled.Strings;

public class SettingsScreen extends MenuPanel {

	/**
	 * One ToggleSwitch per label row, each built and positioned in the constructor; all except the
	 * dynamic tutorial and random events toggles are always added to the panel.
	 */
	private final ToggleSwitch soundToggle;
	private final ToggleSwitch musicToggle;
	private final ToggleSwitch vibrateToggle;
	private final ToggleSwitch sendAnonDataToggle;
	private final ToggleSwitch dynamicTutorialToggle;
	private final ToggleSwitch zoomToggle;
	private final ToggleSwitch lightBoxesToggle;
	private final ToggleSwitch allRedCrashToggle;
	private final ToggleSwitch rndEventsToggle;
	/**
	 * Road rage choices, built as LabelRow instances of 75 by 40 on a single row; only the off
	 * choice depends on hideRandomEvents for being added.
	 */
	private final GuardedWidget roadRageOffButton, roadRageLowButton, roadRageDefaultButton, roadRageHighButton;
	
	/**
	 * Full-width StatusBar buttons of height 75, stacked below the toggle block; inputCheatButton
	 * is built in every case but added only when cheat input is enabled.
	 */
	private final Actor privacyInfoButton;
	private final Actor clearDataButton;
	private final Actor inputCheatButton;
	private final Actor graphicsOptionsButton;

	public SettingsScreen() {
		addHeadingRow(Strings.getText("settings"), true, true);

		// Kept so that the first separator can later be stretched over everything placed from here
		// to the end of the road rage row.
		float startY = cursorY;

		// Starts with height 0 because the toggle block's height is only known once all rows are
		// placed. It is added first, so scene2d draws it behind the rows added after it.
		Image separator = new Image(TrafficTextures.getInstance().miniDotA);
		separator.setColor(TrafficTextures.darkTealTranslucent);
		separator.setSize(getWidth(), 0);
		separator.setPosition((getWidth() - separator.getWidth()) / 2, cursorY);
		addActor(separator);

		// Each label row is 40 high and spans the width minus 10 on each side. cursorY grows by 40
		// only after the label is placed, so the toggle that follows still reads the row's y from
		// label.getY().
		Label label = new Label(Strings.getText("sound"), TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		cursorY += label.getHeight();

		soundToggle = new ToggleSwitch();
		// The y is label.getY() plus half the difference between the two getHeight() values. With 40 and 30
		// that gives label.getY() + 5.
		soundToggle.setPosition(getWidth() - soundToggle.getWidth() - 10, label.getY()
				+ (label.getHeight() - soundToggle.getHeight()) / 2);
		addActor(soundToggle);

		label = new Label(Strings.getText("music"), TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		cursorY += label.getHeight();

		musicToggle = new ToggleSwitch();
		musicToggle.setPosition(getWidth() - musicToggle.getWidth() - 10, label.getY()
				+ (label.getHeight() - musicToggle.getHeight()) / 2);
		addActor(musicToggle);
		
		label = new Label(Strings.getText("vibrateOnCrash"), TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		cursorY += label.getHeight();
		
		vibrateToggle = new ToggleSwitch();
		vibrateToggle.setPosition(getWidth() - vibrateToggle.getWidth() - 10, label.getY()
				+ (label.getHeight() - vibrateToggle.getHeight()) / 2);
		addActor(vibrateToggle);

		label = new Label(Strings.getText("sendAnonData"),
				TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		cursorY += label.getHeight();

		sendAnonDataToggle = new ToggleSwitch();
		sendAnonDataToggle.setPosition(getWidth() - sendAnonDataToggle.getWidth() - 10, label.getY()
				+ (label.getHeight() - sendAnonDataToggle.getHeight()) / 2);
		addActor(sendAnonDataToggle);

		// In release builds neither this label nor its 40 of height is added, so every row below
		// moves up by 40.
		if (!GameSettings.releaseBuild) {
			label = new Label(Strings.getText("dynamicTutorial"),
					TrafficTextures.getInstance().smallLabelStyle);
			label.setSize(getWidth() - 20, 40);
			label.setPosition(10, cursorY);
			label.setAlignment(Align.left);
			addActor(label);
			cursorY += label.getHeight();
		}

		// The toggle is always created, but only shown outside release builds
		dynamicTutorialToggle = new ToggleSwitch();
		// When the label above was skipped, label still refers to the send-anonymous-data row, so
		// the unattached toggle takes that row's y.
		dynamicTutorialToggle.setPosition(getWidth() - dynamicTutorialToggle.getWidth() - 10, label.getY()
				+ (label.getHeight() - dynamicTutorialToggle.getHeight()) / 2);
		if (!GameSettings.releaseBuild) {
			addActor(dynamicTutorialToggle);
		}

		label = new Label(Strings.getText("zoom"), TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		cursorY += label.getHeight();

		zoomToggle = new ToggleSwitch();
		zoomToggle
				.setPosition(getWidth() - zoomToggle.getWidth() - 10, label.getY()
						+ (label.getHeight() - zoomToggle.getHeight()) / 2);
		addActor(zoomToggle);

		label = new Label(Strings.getText("lightBoxes"), TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		cursorY += label.getHeight();

		lightBoxesToggle = new ToggleSwitch();
		lightBoxesToggle
				.setPosition(getWidth() - lightBoxesToggle.getWidth() - 10, label.getY()
						+ (label.getHeight() - lightBoxesToggle.getHeight()) / 2);
		addActor(lightBoxesToggle);
		
		label = new Label(Strings.getText("allRedCrash"), TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		cursorY += label.getHeight();

		allRedCrashToggle = new ToggleSwitch();
		allRedCrashToggle
				.setPosition(getWidth() - allRedCrashToggle.getWidth() - 10, label.getY()
						+ (label.getHeight() - allRedCrashToggle.getHeight()) / 2);
		addActor(allRedCrashToggle);

		// When random events are hidden, this row and its 40 of height are left out, and the road
		// rage row moves up.
		if (!GameSettings.hideRandomEvents) {
			label = new Label(
					Strings.getText("rndEvents"),
					TrafficTextures.getInstance().smallLabelStyle);
			label.setSize(getWidth() - 20, 40);
			label.setPosition(10, cursorY);
			label.setAlignment(Align.left);
			addActor(label);
			cursorY += label.getHeight();
		}

		// The toggle is always created, but only shown when random events are not hidden
		rndEventsToggle = new ToggleSwitch();
		// When the label above was skipped, label still refers to the all-red-crash row, so the
		// unattached toggle takes that row's y.
		rndEventsToggle
				.setPosition(getWidth() - rndEventsToggle.getWidth() - 10, label.getY()
						+ (label.getHeight() - rndEventsToggle.getHeight()) / 2);
		if (!GameSettings.hideRandomEvents) {
			addActor(rndEventsToggle);
		}

		// cursorY is not advanced here: the four choices share this label's y, and the row height
		// is added only after them.
		label = new Label(Strings.getText("roadRageDiff"), TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		
		roadRageOffButton = new LabelRow(Strings.getText("roadRageOff"));
		roadRageOffButton.setSize(75, 40);
		// The x offsets step by 77, a 75 width plus a 2 gap. With a width of 480, the choices
		// start at 172, 249, 326 and 403, and the last one ends at 478.
		roadRageOffButton.setPosition(getWidth() - 308, cursorY);
		// Only the off choice is gated on hideRandomEvents; the low, default and high choices are
		// always added.
		if (!GameSettings.hideRandomEvents) {
			addActor(roadRageOffButton);
		}
		
		roadRageLowButton = new LabelRow(Strings.getText("roadRageLow"));
		roadRageLowButton.setSize(75, 40);
		roadRageLowButton.setPosition(getWidth() - 231, cursorY);
		addActor(roadRageLowButton);
		
		roadRageDefaultButton = new LabelRow(Strings.getText("roadRageDefault"));
		roadRageDefaultButton.setSize(75, 40);
		roadRageDefaultButton.setPosition(getWidth() - 154, cursorY);
		addActor(roadRageDefaultButton);
		
		roadRageHighButton = new LabelRow(Strings.getText("roadRageHigh"));
		roadRageHighButton.setSize(75, 40);
		roadRageHighButton.setPosition(getWidth() - 77, cursorY);
		addActor(roadRageHighButton);
		
		// The extra 2 plus the road rage label's getHeight() close the toggle block.
		cursorY += 2;
		cursorY += label.getHeight();

		// With both optional rows shown, the toggle block is 9 rows of 40 plus 2 plus the 40 of
		// the road rage row, so 402. With neither shown, it is 322.
		separator.setHeight(cursorY - startY);

		// The button is as wide as the panel, so the centring formula gives x 0; the same holds
		// for every full-width button below.
		privacyInfoButton = new StatusBar(TrafficTextures.getInstance().getRegion(
				"icon_info"), Strings.getText("privayInformation"));
		privacyInfoButton.setSize(getWidth(), 75);
		privacyInfoButton.setPosition((getWidth() - privacyInfoButton.getWidth()) / 2, cursorY);
		addActor(privacyInfoButton);
		cursorY += privacyInfoButton.getHeight();
		
		// Unlike the first separator, the separators between the buttons are 4 high and do advance
		// cursorY.
		separator = new Image(TrafficTextures.getInstance().miniDotA);
        separator.setColor(TrafficTextures.darkTealTranslucent);
        separator.setSize(getWidth(), 4);
        separator.setPosition((getWidth() - separator.getWidth()) / 2, cursorY);
        addActor(separator);
        cursorY += separator.getHeight();

		clearDataButton = new StatusBar(
				TrafficTextures.getInstance().getRegion("icon_again"),
				Strings.getText("clearData"));
		clearDataButton.setSize(getWidth(), 75);
		clearDataButton.setPosition((getWidth() - clearDataButton.getWidth()) / 2, cursorY);
		addActor(clearDataButton);
		cursorY += clearDataButton.getHeight();
		
		// This separator is built even when cheat input is disabled, but then it is neither added
		// nor counted. The next separator then lands on the same cursorY, leaving one separator
		// between clear data and graphics options.
		separator = new Image(TrafficTextures.getInstance().miniDotA);
        separator.setColor(TrafficTextures.darkTealTranslucent);
        separator.setSize(getWidth(), 4);
        separator.setPosition((getWidth() - separator.getWidth()) / 2, cursorY);
        if (GameSettings.cheatInputEnabled) {
            addActor(separator);
            cursorY += separator.getHeight();
        }

		// With cheat input disabled, the button still gets a position, but it is not on the panel
		// and its 75 is not added to cursorY.
		inputCheatButton = new StatusBar(
				TrafficTextures.getInstance().miniDotA,
				Strings.getText("inputCheat"));
		inputCheatButton.setSize(getWidth(), 75);
		inputCheatButton.setPosition((getWidth() - inputCheatButton.getWidth()) / 2, cursorY);
		if (GameSettings.cheatInputEnabled) {
            addActor(inputCheatButton);
            cursorY += inputCheatButton.getHeight();
        }
		
		separator = new Image(TrafficTextures.getInstance().miniDotA);
        separator.setColor(TrafficTextures.darkTealTranslucent);
        separator.setSize(getWidth(), 4);
        separator.setPosition((getWidth() - separator.getWidth()) / 2, cursorY);
        addActor(separator);
        cursorY += separator.getHeight();

		graphicsOptionsButton = new StatusBar(
				TrafficTextures.getInstance().getRegion("icon_graphics"),
				Strings.getText("graphicsOptions"));
		graphicsOptionsButton.setSize(getWidth(), 75);
		graphicsOptionsButton.setPosition((getWidth() - graphicsOptionsButton.getWidth()) / 2, cursorY);
		addActor(graphicsOptionsButton);
		cursorY += graphicsOptionsButton.getHeight();

		// The height includes whatever addHeadingRow placed above startY. In a release build with
		// hidden random events and no cheat input, everything after the heading adds 322 + 75 + 4
		// + 75 + 4 + 75 = 555.
		setHeight(cursorY);
	}

	/**
	 * Each getter returns the field itself, so changes made through it act on the widget shown on
	 * the panel.
	 */
	public ToggleSwitch getSoundToggle() {
		return soundToggle;
	}

	public ToggleSwitch getVibrateToggle() {
		return vibrateToggle;
	}

	public ToggleSwitch getSendAnonDataToggle() {
		return sendAnonDataToggle;
	}

	public ToggleSwitch getMusicToggle() {
		return musicToggle;
	}

	/**
	 * Returned even in release builds, where this toggle was never added to the panel.
	 */
	public ToggleSwitch getDynamicTutorialToggle() {
		return dynamicTutorialToggle;
	}

	public ToggleSwitch getZoomToggle() {
		return zoomToggle;
	}

	public ToggleSwitch getLightBoxesToggle() {
		return lightBoxesToggle;
	}

	/**
	 * Returned even when random events are hidden and the toggle was never added.
	 */
	public ToggleSwitch getRndEventsToggle() {
		return rndEventsToggle;
	}
	
	public ToggleSwitch getAllRedCrashToggle() {
		return allRedCrashToggle;
	}

	/**
	 * Typed as Actor, so callers see only the scene2d Actor API of the StatusBar.
	 */
	public Actor getClearDataButton() {
		return clearDataButton;
	}
	
	public Actor getInputCheatButton() {
		return inputCheatButton;
	}

	public Actor getPrivacyInfoButton() {
		return privacyInfoButton;
	}
	
	public Actor getGraphicsOptionsButton() {
		return graphicsOptionsButton;
	}
	/**
	 * Returned even when hideRandomEvents kept this choice off the panel.
	 */
	public GuardedWidget getRoadRageOffButton() {
		return roadRageOffButton;
	}

	public GuardedWidget getRoadRageLowButton() {
		return roadRageLowButton;
	}

	public GuardedWidget getRoadRageDefaultButton() {
		return roadRageDefaultButton;
	}

	public GuardedWidget getRoadRageHighButton() {
		return roadRageHighButton;
	}
}
