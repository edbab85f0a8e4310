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
 * Simulation options panel ending in a start button. As on the settings panel, controls are built
 * here and exposed through getters without listeners.
 */
public class SimulationSettingsScreen extends MenuPanel {

	private final ToggleSwitch roadRageToggle, rndEventsToggle, weatherToggle;

	private final b_2 startButton;
	private final GuardedWidget densityLowButton, densityMediumButton, densityHighButton;

	public SimulationSettingsScreen() {
		addHeadingRow(Strings.getText("settings"), true, true);

		float startY = cursorY;

		c separator = new c(TrafficTextures.getInstance().miniDotA);
		separator.a(TrafficTextures.darkTealTranslucent);
		separator.c(k(), 0);
		separator.a((k() - separator.k()) / 2, cursorY);
		d(separator);

		// 8 aligns the label text to the left
		d label = new d(Strings.getText("roadRage"), TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		cursorY += label.l();

		roadRageToggle = new ToggleSwitch();
		roadRageToggle
				.a(k() - roadRageToggle.k() - 10, label.j()
						+ (label.l() - roadRageToggle.l()) / 2);
		d(roadRageToggle);

		label = new d(Strings.getText("rndEvents"),
				TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);
		cursorY += label.l();

		rndEventsToggle = new ToggleSwitch();
		rndEventsToggle
				.a(k() - rndEventsToggle.k() - 10, label.j()
						+ (label.l() - rndEventsToggle.l()) / 2);
		d(rndEventsToggle);

		if (GameSettings.weatherEnabled) {
			label = new d(
					Strings.getText("weather"),
					TrafficTextures.getInstance().smallLabelStyle);
			label.c(k() - 20, 40);
			label.a(10, cursorY);
			label.c(8);
			d(label);
			cursorY += label.l();
		}

		// The toggle is always created, but only shown when weather is enabled
		weatherToggle = new ToggleSwitch();
		// When weather is disabled, label is still the rndEvents label. The toggle is added only
		// when weatherEnabled is set.
		weatherToggle
				.a(k() - weatherToggle.k() - 10,
						label.j() + (label.l() - weatherToggle.l()) / 2);
		if (GameSettings.weatherEnabled) {
			d(weatherToggle);
		}
		
		// 2 is added before the density label and again after its buttons. This row therefore
		// starts 2 below the rows above it.
		cursorY += 2;
		label = new d(Strings.getText("trafficDensity"), TrafficTextures.getInstance().smallLabelStyle);
		label.c(k() - 20, 40);
		label.a(10, cursorY);
		label.c(8);
		d(label);

		densityLowButton = new LabelRow(Strings.getText("densityLow"));
		densityLowButton.c(75, 40);
		// Three buttons sit at 231, 154 and 77 from k(), in steps of 77 (75 plus 2). There is no
		// slot at 308 as on the settings panel.
		densityLowButton.a(k() - 231, cursorY);
		d(densityLowButton);
		
		densityMediumButton = new LabelRow(Strings.getText("densityMedium"));
		densityMediumButton.c(75, 40);
		densityMediumButton.a(k() - 154, cursorY);
		d(densityMediumButton);
		
		densityHighButton = new LabelRow(Strings.getText("densityHigh"));
		densityHighButton.c(75, 40);
		densityHighButton.a(k() - 77, cursorY);
		d(densityHighButton);
		
		cursorY += 2;
		cursorY += label.l();

		// This runs after the density row, so cursorY - startY includes that row.
		separator.e(cursorY - startY);

		startButton = new StatusBar(TrafficTextures.getInstance().getRegion(
				"icon_play"), Strings.getText("start"));
		startButton.c(k(), 75);
		startButton.a((k() - startButton.k()) / 2, cursorY);
		d(startButton);
		cursorY += startButton.l();

		// This receives the final cursorY, so it must follow the start button.
		e(cursorY);
	}

	public ToggleSwitch getRoadRageToggle() {
		return roadRageToggle;
	}

	public ToggleSwitch getRndEventsToggle() {
		return rndEventsToggle;
	}

	/**
	 * This is returned even when weather is disabled and the toggle is not on the panel.
	 */
	public ToggleSwitch getWeatherToggle() {
		return weatherToggle;
	}
	
	public b_2 getStartButton() {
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
