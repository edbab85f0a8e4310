package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.GuardedWidget;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.StatusBar;
import se.ralnora.shadowtree.lanes.stage.ToggleSwitch;
import se.ralnora.shadowtree.lanes.controlled.Strings;

/**
 * Settings panel built row by row in the constructor. It attaches no listeners; callers reach
 * every control through the getters. Each row advances the inherited cursorY, so the order of rows
 * in the constructor is their order on the panel.
 */
public class SettingsScreen extends MenuPanel {

	private final ToggleSwitch soundToggle;
	private final ToggleSwitch musicToggle;
	private final ToggleSwitch vibrateToggle;
	private final ToggleSwitch sendAnonDataToggle;
	private final ToggleSwitch dynamicTutorialToggle;
	private final ToggleSwitch zoomToggle;
	private final ToggleSwitch lightBoxesToggle;
	private final ToggleSwitch allRedCrashToggle;
	private final ToggleSwitch rndEventsToggle;
	private final GuardedWidget roadRageOffButton, roadRageLowButton, roadRageDefaultButton, roadRageHighButton;
	
	private final b_2 privacyInfoButton;
	private final b_2 clearDataButton;
	private final b_2 inputCheatButton;
	private final b_2 graphicsOptionsButton;

	public SettingsScreen() {
		addHeadingRow(Strings.getText("settings"), true, true);

		// startY marks where the toggle block begins. The first separator later receives cursorY -
		// startY, once every row of the block exists.
		float startY = cursorY;

		c separator = new c(TrafficTextures.getInstance().miniDotA);
		separator.a(TrafficTextures.darkTealTranslucent);
		separator.c(k(), 0);
		separator.a((k() - separator.k()) / 2, cursorY);
		d(separator);

		// 8 aligns the label text to the left
		d label = new d(Strings.getText("sound"), TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		// cursorY advances before the toggle is placed. The toggle is positioned from label, not
		// from cursorY, so it still lands on this row.
		cursorY += label.l();

		soundToggle = new ToggleSwitch();
		// The y is label.j() plus half the difference between the two l() values. With 40 and 30
		// that gives label.j() + 5.
		soundToggle.a(k() - soundToggle.k() - 10, label.j()
				+ (label.l() - soundToggle.l()) / 2);
		d(soundToggle);

		label = new d(Strings.getText("music"), TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		cursorY += label.l();

		musicToggle = new ToggleSwitch();
		musicToggle.a(k() - musicToggle.k() - 10, label.j()
				+ (label.l() - musicToggle.l()) / 2);
		d(musicToggle);
		
		label = new d(Strings.getText("vibrateOnCrash"), TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		cursorY += label.l();
		
		vibrateToggle = new ToggleSwitch();
		vibrateToggle.a(k() - vibrateToggle.k() - 10, label.j()
				+ (label.l() - vibrateToggle.l()) / 2);
		d(vibrateToggle);

		label = new d(Strings.getText("sendAnonData"),
				TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		cursorY += label.l();

		sendAnonDataToggle = new ToggleSwitch();
		sendAnonDataToggle.a(k() - sendAnonDataToggle.k() - 10, label.j()
				+ (label.l() - sendAnonDataToggle.l()) / 2);
		d(sendAnonDataToggle);

		// This row and its toggle exist only outside release builds. In release builds cursorY
		// does not move, so the rows below close up.
		if (!GameSettings.releaseBuild) {
			label = new d(Strings.getText("dynamicTutorial"),
					TrafficTextures.getInstance().smallLabelStyle);
			label.c(k() - 20, 40);
			label.a(10, cursorY);
			label.c(8);
			d(label);
			cursorY += label.l();
		}

		// The toggle is always created, but only shown outside release builds
		dynamicTutorialToggle = new ToggleSwitch();
		// In release builds label still refers to the sendAnonData label. The toggle is added only
		// when its own row was built.
		dynamicTutorialToggle.a(k() - dynamicTutorialToggle.k() - 10, label.j()
				+ (label.l() - dynamicTutorialToggle.l()) / 2);
		if (!GameSettings.releaseBuild) {
			d(dynamicTutorialToggle);
		}

		label = new d(Strings.getText("zoom"), TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		cursorY += label.l();

		zoomToggle = new ToggleSwitch();
		zoomToggle
				.a(k() - zoomToggle.k() - 10, label.j()
						+ (label.l() - zoomToggle.l()) / 2);
		d(zoomToggle);

		label = new d(Strings.getText("lightBoxes"), TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		cursorY += label.l();

		lightBoxesToggle = new ToggleSwitch();
		lightBoxesToggle
				.a(k() - lightBoxesToggle.k() - 10, label.j()
						+ (label.l() - lightBoxesToggle.l()) / 2);
		d(lightBoxesToggle);
		
		label = new d(Strings.getText("allRedCrash"), TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		cursorY += label.l();

		allRedCrashToggle = new ToggleSwitch();
		allRedCrashToggle
				.a(k() - allRedCrashToggle.k() - 10, label.j()
						+ (label.l() - allRedCrashToggle.l()) / 2);
		d(allRedCrashToggle);

		// When hideRandomEvents is set, this row is dropped and cursorY is left unchanged.
		if (!GameSettings.hideRandomEvents) {
			label = new d(
					Strings.getText("rndEvents"),
					TrafficTextures.getInstance().smallLabelStyle);
			label.c(k() - 20, 40);
			label.a(10, cursorY);
			label.c(8);
			d(label);
			cursorY += label.l();
		}

		// The toggle is always created, but only shown when random events are not hidden
		rndEventsToggle = new ToggleSwitch();
		rndEventsToggle
				.a(k() - rndEventsToggle.k() - 10, label.j()
						+ (label.l() - rndEventsToggle.l()) / 2);
		if (!GameSettings.hideRandomEvents) {
			d(rndEventsToggle);
		}

		// cursorY is not advanced here. The four option buttons share the label's cursorY, and the
		// advance comes after them.
		label = new d(Strings.getText("roadRageDiff"), TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		
		roadRageOffButton = new LabelRow(Strings.getText("roadRageOff"));
		roadRageOffButton.c(75, 40);
		// The offsets step by 77, which is the 75 passed to each button plus 2: 308, 231, 154, 77.
		// Only this button depends on hideRandomEvents; the other three are always added.
		roadRageOffButton.a(k() - 308, cursorY);
		if (!GameSettings.hideRandomEvents) {
			d(roadRageOffButton);
		}
		
		roadRageLowButton = new LabelRow(Strings.getText("roadRageLow"));
		roadRageLowButton.c(75, 40);
		roadRageLowButton.a(k() - 231, cursorY);
		d(roadRageLowButton);
		
		roadRageDefaultButton = new LabelRow(Strings.getText("roadRageDefault"));
		roadRageDefaultButton.c(75, 40);
		roadRageDefaultButton.a(k() - 154, cursorY);
		d(roadRageDefaultButton);
		
		roadRageHighButton = new LabelRow(Strings.getText("roadRageHigh"));
		roadRageHighButton.c(75, 40);
		roadRageHighButton.a(k() - 77, cursorY);
		d(roadRageHighButton);
		
		// The extra 2 plus the road rage label's l() close the toggle block.
		cursorY += 2;
		cursorY += label.l();

		// This must run before separator is reassigned below, because it targets the first
		// separator. Its value is the distance cursorY has moved since startY.
		separator.e(cursorY - startY);

		privacyInfoButton = new StatusBar(TrafficTextures.getInstance().getRegion(
				"icon_info"), Strings.getText("privayInformation"));
		privacyInfoButton.c(k(), 75);
		privacyInfoButton.a((k() - privacyInfoButton.k()) / 2, cursorY);
		d(privacyInfoButton);
		cursorY += privacyInfoButton.l();
		
		separator = new c(TrafficTextures.getInstance().miniDotA);
        separator.a(TrafficTextures.darkTealTranslucent);
        separator.c(k(), 4);
        separator.a((k() - separator.k()) / 2, cursorY);
        d(separator);
        cursorY += separator.l();

		clearDataButton = new StatusBar(
				TrafficTextures.getInstance().getRegion("icon_again"),
				Strings.getText("clearData"));
		clearDataButton.c(k(), 75);
		clearDataButton.a((k() - clearDataButton.k()) / 2, cursorY);
		d(clearDataButton);
		cursorY += clearDataButton.l();
		
		separator = new c(TrafficTextures.getInstance().miniDotA);
        separator.a(TrafficTextures.darkTealTranslucent);
        separator.c(k(), 4);
        separator.a((k() - separator.k()) / 2, cursorY);
        // The separator is always built. It is added and counted in cursorY only when cheat input
        // is enabled.
        if (GameSettings.cheatInputEnabled) {
            d(separator);
            cursorY += separator.l();
        }

		inputCheatButton = new StatusBar(
				TrafficTextures.getInstance().miniDotA,
				Strings.getText("inputCheat"));
		inputCheatButton.c(k(), 75);
		// The button is placed at cursorY either way. When cheat input is off it is not added and
		// cursorY stays put, so the next separator takes this position.
		inputCheatButton.a((k() - inputCheatButton.k()) / 2, cursorY);
		if (GameSettings.cheatInputEnabled) {
            d(inputCheatButton);
            cursorY += inputCheatButton.l();
        }
		
		separator = new c(TrafficTextures.getInstance().miniDotA);
        separator.a(TrafficTextures.darkTealTranslucent);
        separator.c(k(), 4);
        separator.a((k() - separator.k()) / 2, cursorY);
        d(separator);
        cursorY += separator.l();

		graphicsOptionsButton = new StatusBar(
				TrafficTextures.getInstance().getRegion("icon_graphics"),
				Strings.getText("graphicsOptions"));
		graphicsOptionsButton.c(k(), 75);
		graphicsOptionsButton.a((k() - graphicsOptionsButton.k()) / 2, cursorY);
		d(graphicsOptionsButton);
		cursorY += graphicsOptionsButton.l();

		// This receives the final cursorY, so it must stay after the last row.
		e(cursorY);
	}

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
	 * This is returned in every build, even when the toggle was never added to the panel.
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

	public ToggleSwitch getRndEventsToggle() {
		return rndEventsToggle;
	}
	
	public ToggleSwitch getAllRedCrashToggle() {
		return allRedCrashToggle;
	}

	public b_2 getClearDataButton() {
		return clearDataButton;
	}
	
	public b_2 getInputCheatButton() {
		return inputCheatButton;
	}

	public b_2 getPrivacyInfoButton() {
		return privacyInfoButton;
	}
	
	public b_2 getGraphicsOptionsButton() {
		return graphicsOptionsButton;
	}
	/**
	 * This is returned even when hideRandomEvents kept the button off the panel.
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
