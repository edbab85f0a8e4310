package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.ToggleSwitch;

/**
 * Options panel with six labelled toggle rows between an fps note and a take-effect note. Callers
 * reach the switches through the getters.
 */
public class GraphicsOptionsPanel extends MenuPanel
{
	private final ToggleSwitch skidMarksToggle;
	private final ToggleSwitch smokeToggle;
	private final ToggleSwitch vehShadowsToggle;
	private final ToggleSwitch vehLightsToggle;
	private final ToggleSwitch extraTrafficToggle;
	private final ToggleSwitch weatherToggle;

	public GraphicsOptionsPanel()
	{
		this.addHeadingRow (Strings.getText ("graphicsOptions"), true, true);
		final float w = this.k();
		// Captured after the heading so the background starts below it.
		final float topOfContentY = this.cursorY;

		final c background = new c (TrafficTextures.getInstance().miniDotA);
		background.a (TrafficTextures.darkTealTranslucent);
		background.c (this.k(), 0.0f);
		background.a ((this.k() - background.k()) / 2.0f, this.cursorY);
		this.d (background);

		this.cursorY += 10.0f;
		final d infoLabel = new d(Strings.getText("noteImprovefps"), TrafficTextures.getInstance().smallLabelStyle);
		infoLabel.c(true);
		infoLabel.d(this.k() - 20.0f);
		infoLabel.e(infoLabel.I());
		infoLabel.a(10.0f, this.cursorY);
		infoLabel.c (8);
		this.d(infoLabel);
		this.cursorY += infoLabel.l();
		this.cursorY += 10.0f;

		{
			// Each block snapshots cursorY in rowY before the label advances it. The toggle's x of
			// w - toggle.k() - 10 mirrors the label's 10 left inset. Its y is dummyLabel.j() plus
			// half of (dummyLabel.l() - toggle.l()); 40 and 24 give an offset of 8.
			final float miniHeight = 40.0f;
			final float rowY = this.cursorY;
			final d dummyLabel = new d (Strings.getText ("skidMarks"), TrafficTextures.getInstance().smallLabelStyle);
			dummyLabel.c (w - 20.0f, miniHeight);
			dummyLabel.a (10.0f, rowY);
			dummyLabel.c (8);
			this.d (dummyLabel);
			this.cursorY += dummyLabel.l();
			// The toggle fields are final, so each must be assigned exactly once in these blocks.
			// Block order is the on-screen row order.
			skidMarksToggle = new ToggleSwitch();
			skidMarksToggle.a (w - skidMarksToggle.k() - 10, dummyLabel.j() + (dummyLabel.l() - skidMarksToggle.l()) / 2);
			this.d (skidMarksToggle);
		}
		{
			final float miniHeight = 40.0f;
			final float rowY = this.cursorY;
			final d dummyLabel = new d (Strings.getText ("smoke"), TrafficTextures.getInstance().smallLabelStyle);
			dummyLabel.c (w - 20.0f, miniHeight);
			dummyLabel.a (10.0f, rowY);
			dummyLabel.c (8);
			this.d (dummyLabel);
			this.cursorY += dummyLabel.l();
			smokeToggle = new ToggleSwitch();
			smokeToggle.a (w - smokeToggle.k() - 10, dummyLabel.j() + (dummyLabel.l() - smokeToggle.l()) / 2);
			this.d (smokeToggle);
		}

		{
			final float miniHeight = 40.0f;
			final float rowY = this.cursorY;
			final d dummyLabel = new d (Strings.getText ("vehShadows"), TrafficTextures.getInstance().smallLabelStyle);
			dummyLabel.c (w - 20.0f, miniHeight);
			dummyLabel.a (10.0f, rowY);
			dummyLabel.c (8);
			this.d (dummyLabel);
			this.cursorY += dummyLabel.l();
			vehShadowsToggle = new ToggleSwitch();
			vehShadowsToggle.a (w - vehShadowsToggle.k() - 10, dummyLabel.j() + (dummyLabel.l() - vehShadowsToggle.l()) / 2);
			this.d (vehShadowsToggle);
		}

		{
			final float miniHeight = 40.0f;
			final float rowY = this.cursorY;
			final d dummyLabel = new d (Strings.getText ("vehLights"), TrafficTextures.getInstance().smallLabelStyle);
			dummyLabel.c (w - 20.0f, miniHeight);
			dummyLabel.a (10.0f, rowY);
			dummyLabel.c (8);
			this.d (dummyLabel);
			this.cursorY += dummyLabel.l();
			vehLightsToggle = new ToggleSwitch();
			vehLightsToggle.a (w - vehLightsToggle.k() - 10, dummyLabel.j() + (dummyLabel.l() - vehLightsToggle.l()) / 2);
			this.d (vehLightsToggle);
		}

		{
			final float miniHeight = 40.0f;
			final float rowY = this.cursorY;
			final d dummyLabel = new d (Strings.getText ("extraTraffic"), TrafficTextures.getInstance().smallLabelStyle);
			dummyLabel.c (w - 20.0f, miniHeight);
			dummyLabel.a (10.0f, rowY);
			dummyLabel.c (8);
			this.d (dummyLabel);
			this.cursorY += dummyLabel.l();
			extraTrafficToggle = new ToggleSwitch();
			extraTrafficToggle.a (w - extraTrafficToggle.k() - 10, dummyLabel.j() + (dummyLabel.l() - extraTrafficToggle.l()) / 2);
			this.d (extraTrafficToggle);
		}
		{
			final float miniHeight = 40.0f;
			final float rowY = this.cursorY;
			final d dummyLabel = new d (Strings.getText ("weather"), TrafficTextures.getInstance().smallLabelStyle);
			dummyLabel.c (w - 20.0f, miniHeight);
			dummyLabel.a (10.0f, rowY);
			dummyLabel.c (8);
			this.d (dummyLabel);
			this.cursorY += dummyLabel.l();
			weatherToggle = new ToggleSwitch();
			weatherToggle.a (w - weatherToggle.k() - 10, dummyLabel.j() + (dummyLabel.l() - weatherToggle.l()) / 2);
			this.d (weatherToggle);
		}

		this.cursorY += 10.0f;
		final d takeEffect = new d(Strings.getText("takeEffect"), TrafficTextures.getInstance().smallLabelStyle);
		takeEffect.c(true);
		takeEffect.d(this.k() - 20.0f);
		takeEffect.e(takeEffect.I());
		takeEffect.a(10.0f, this.cursorY);
		takeEffect.c (8);
		this.d(takeEffect);
		this.cursorY += takeEffect.l();
		this.cursorY += 10.0f;
		// Computed before addRuleAndSpacer, so the background ends at the take-effect note and
		// leaves out the rule.
		background.e (this.cursorY - topOfContentY);

		this.addRuleAndSpacer();
		this.e (this.cursorY);
	}

	public ToggleSwitch getExtraTrafficToggle ()
	{
		return this.extraTrafficToggle;
	}

	public ToggleSwitch getSkidMarksToggle ()
	{
		return this.skidMarksToggle;
	}

	public ToggleSwitch getSmokeToggle() {
		return smokeToggle;
	}

	public ToggleSwitch getVehLightsToggle() {
		return vehLightsToggle;
	}

	public ToggleSwitch getVehShadowsToggle() {
		return vehShadowsToggle;
	}

	public ToggleSwitch getWeatherToggle() {
		return weatherToggle;
	}

}
