/*
 * Builds the pre-simulation settings panel in the constructor, using the same cursorY stacking as
 * the main settings panel. It has three label-and-toggle rows, a traffic density row with three
 * side-by-side choices, and a full-width start button. A background separator starts at height 0
 * and is stretched over the toggle and density rows once they are placed. Only the weather row
 * depends on a GameSettings flag read at construction, and the final cursorY becomes the panel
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

public class SimulationSettingsScreen extends MenuPanel {

	/**
	 * One toggle per row; weatherToggle is always built but added only when weather is enabled.
	 */
	private final ToggleSwitch roadRageToggle, rndEventsToggle, weatherToggle;

	private final Actor startButton;
	/**
	 * Density choices, built as LabelRow instances of 75 by 40; all three are always added.
	 */
	private final GuardedWidget densityLowButton, densityMediumButton, densityHighButton;

	public SimulationSettingsScreen() {
		addHeadingRow(Strings.getText("settings"), true, true);

		float startY = cursorY;

		// Starts with height 0 because the block height is only known once the density row is
		// placed; being added first, it is drawn behind the rows.
		Image separator = new Image(TrafficTextures.getInstance().miniDotA);
		separator.setColor(TrafficTextures.darkTealTranslucent);
		separator.setSize(getWidth(), 0);
		separator.setPosition((getWidth() - separator.getWidth()) / 2, cursorY);
		addActor(separator);

		// Each row is 40 high and is placed before cursorY advances, so the toggle below can
		// centre itself on label.getY().
		Label label = new Label(Strings.getText("roadRage"), TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		cursorY += label.getHeight();

		roadRageToggle = new ToggleSwitch();
		roadRageToggle
				.setPosition(getWidth() - roadRageToggle.getWidth() - 10, label.getY()
						+ (label.getHeight() - roadRageToggle.getHeight()) / 2);
		addActor(roadRageToggle);

		label = new Label(Strings.getText("rndEvents"),
				TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);
		cursorY += label.getHeight();

		rndEventsToggle = new ToggleSwitch();
		rndEventsToggle
				.setPosition(getWidth() - rndEventsToggle.getWidth() - 10, label.getY()
						+ (label.getHeight() - rndEventsToggle.getHeight()) / 2);
		addActor(rndEventsToggle);

		if (GameSettings.weatherEnabled) {
			label = new Label(
					Strings.getText("weather"),
					TrafficTextures.getInstance().smallLabelStyle);
			label.setSize(getWidth() - 20, 40);
			label.setPosition(10, cursorY);
			label.setAlignment(Align.left);
			addActor(label);
			cursorY += label.getHeight();
		}

		// The toggle is always created, but only shown when weather is enabled
		weatherToggle = new ToggleSwitch();
		// With weather disabled, label still refers to the random events row, so the unattached
		// toggle takes that row's y.
		weatherToggle
				.setPosition(getWidth() - weatherToggle.getWidth() - 10,
						label.getY() + (label.getHeight() - weatherToggle.getHeight()) / 2);
		if (GameSettings.weatherEnabled) {
			addActor(weatherToggle);
		}
		
		// This gap of 2 above the density row is matched by another 2 below it, so the row takes
		// 44 of the separator's height.
		cursorY += 2;
		// cursorY is not advanced after this label: the three density choices share its y.
		label = new Label(Strings.getText("trafficDensity"), TrafficTextures.getInstance().smallLabelStyle);
		label.setSize(getWidth() - 20, 40);
		label.setPosition(10, cursorY);
		label.setAlignment(Align.left);
		addActor(label);

		densityLowButton = new LabelRow(Strings.getText("densityLow"));
		densityLowButton.setSize(75, 40);
		// Three buttons sit at 231, 154 and 77 from getWidth(), in steps of 77 (75 plus 2). There is no
		// slot at 308 as on the settings panel.
		densityLowButton.setPosition(getWidth() - 231, cursorY);
		addActor(densityLowButton);
		
		densityMediumButton = new LabelRow(Strings.getText("densityMedium"));
		densityMediumButton.setSize(75, 40);
		densityMediumButton.setPosition(getWidth() - 154, cursorY);
		addActor(densityMediumButton);
		
		densityHighButton = new LabelRow(Strings.getText("densityHigh"));
		densityHighButton.setSize(75, 40);
		densityHighButton.setPosition(getWidth() - 77, cursorY);
		addActor(densityHighButton);
		
		cursorY += 2;
		cursorY += label.getHeight();

		// With weather shown, the block is 3 rows of 40, then 2 + 40 + 2 for the density row, so
		// 164. With weather hidden, it is 124.
		separator.setHeight(cursorY - startY);

		// Full width, so the centring formula gives x 0; its 75 is the last height added.
		startButton = new StatusBar(TrafficTextures.getInstance().getRegion(
				"icon_play"), Strings.getText("start"));
		startButton.setSize(getWidth(), 75);
		startButton.setPosition((getWidth() - startButton.getWidth()) / 2, cursorY);
		addActor(startButton);
		cursorY += startButton.getHeight();

		// The height includes the heading above startY, so the panel ends at the bottom of the
		// start button.
		setHeight(cursorY);
	}

	/**
	 * Getters return the fields themselves, so callers act on the widgets shown on the panel.
	 */
	public ToggleSwitch getRoadRageToggle() {
		return roadRageToggle;
	}

	public ToggleSwitch getRndEventsToggle() {
		return rndEventsToggle;
	}

	/**
	 * Returned even when weather is disabled and the toggle was never added.
	 */
	public ToggleSwitch getWeatherToggle() {
		return weatherToggle;
	}
	
	public Actor getStartButton() {
		return startButton;
	}

	public GuardedWidget getDensityLowButton() {
		return densityLowButton;
	}

	public GuardedWidget getDensityMediumButton() {
		return densityMediumButton;
	}

	public GuardedWidget getDensityHighButton() {
		return densityHighButton;
	}
}
