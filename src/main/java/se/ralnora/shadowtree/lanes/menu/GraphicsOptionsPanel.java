/*
 * Builds the graphics options panel: a heading row, a wrapped note, six labelled toggle rows
 * (skidMarks, smoke, vehShadows, vehLights, extraTraffic, weather) and a closing wrapped note, all
 * stacked by advancing the inherited cursorY. The teal background is added first, so it draws
 * behind the rows. It is sized only after the last note, once the full height of the stack is
 * known. The panel sets no toggle state and adds no listeners; callers reach each ToggleSwitch
 * through its getter.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.ToggleSwitch;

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
		// w is captured once, after the heading row; all six rows use it for the label width and
		// the toggle x.
		final float w = this.getWidth();
		final float topOfContentY = this.cursorY;

		final Image background = new Image (TrafficTextures.getInstance().miniDotA);
		background.setColor (TrafficTextures.darkTealTranslucent);
		background.setSize (this.getWidth(), 0.0f);
		background.setPosition ((this.getWidth() - background.getWidth()) / 2.0f, this.cursorY);
		this.addActor (background);

		// Adds 10 of padding before the note and again after it, inside the background.
		this.cursorY += 10.0f;
		final Label infoLabel = new Label(Strings.getText("noteImprovefps"), TrafficTextures.getInstance().smallLabelStyle);
		infoLabel.setWrap(true);
		infoLabel.setWidth(this.getWidth() - 20.0f);
		// Width is set before asking for getPrefHeight, so the wrapping is measured at getWidth()
		// - 20.
		infoLabel.setHeight(infoLabel.getPrefHeight());
		infoLabel.setPosition(10.0f, this.cursorY);
		infoLabel.setAlignment (Align.left);
		this.addActor(infoLabel);
		this.cursorY += infoLabel.getHeight();
		this.cursorY += 10.0f;

		{
			// Each block snapshots cursorY in rowY before the label advances it. The toggle's x of
			// w - toggle.getWidth() - 10 mirrors the label's 10 left inset. Its y is rowLabel.getY() plus
			// half of (rowLabel.getHeight() - toggle.getHeight()); 40 and 24 give an offset of 8.
			final float rowHeight = 40.0f;
			final float rowY = this.cursorY;
			final Label rowLabel = new Label (Strings.getText ("skidMarks"), TrafficTextures.getInstance().smallLabelStyle);
			rowLabel.setSize (w - 20.0f, rowHeight);
			rowLabel.setPosition (10.0f, rowY);
			rowLabel.setAlignment (Align.left);
			this.addActor (rowLabel);
			this.cursorY += rowLabel.getHeight();
			skidMarksToggle = new ToggleSwitch();
			skidMarksToggle.setPosition (w - skidMarksToggle.getWidth() - 10, rowLabel.getY() + (rowLabel.getHeight() - skidMarksToggle.getHeight()) / 2);
			this.addActor (skidMarksToggle);
		}
		{
			// Same layout as the skidMarks row: 40 tall, label inset 10, toggle right-aligned and
			// centred vertically on the label.
			final float rowHeight = 40.0f;
			final float rowY = this.cursorY;
			final Label rowLabel = new Label (Strings.getText ("smoke"), TrafficTextures.getInstance().smallLabelStyle);
			rowLabel.setSize (w - 20.0f, rowHeight);
			rowLabel.setPosition (10.0f, rowY);
			rowLabel.setAlignment (Align.left);
			this.addActor (rowLabel);
			this.cursorY += rowLabel.getHeight();
			smokeToggle = new ToggleSwitch();
			smokeToggle.setPosition (w - smokeToggle.getWidth() - 10, rowLabel.getY() + (rowLabel.getHeight() - smokeToggle.getHeight()) / 2);
			this.addActor (smokeToggle);
		}

		{
			// Each row adds exactly 40 to cursorY, so the six rows take 240 in all.
			final float rowHeight = 40.0f;
			final float rowY = this.cursorY;
			final Label rowLabel = new Label (Strings.getText ("vehShadows"), TrafficTextures.getInstance().smallLabelStyle);
			rowLabel.setSize (w - 20.0f, rowHeight);
			rowLabel.setPosition (10.0f, rowY);
			rowLabel.setAlignment (Align.left);
			this.addActor (rowLabel);
			this.cursorY += rowLabel.getHeight();
			vehShadowsToggle = new ToggleSwitch();
			vehShadowsToggle.setPosition (w - vehShadowsToggle.getWidth() - 10, rowLabel.getY() + (rowLabel.getHeight() - vehShadowsToggle.getHeight()) / 2);
			this.addActor (vehShadowsToggle);
		}

		{
			// The toggle's y comes from rowLabel.getY(), which is rowY, not from cursorY, which
			// has already moved past the row.
			final float rowHeight = 40.0f;
			final float rowY = this.cursorY;
			final Label rowLabel = new Label (Strings.getText ("vehLights"), TrafficTextures.getInstance().smallLabelStyle);
			rowLabel.setSize (w - 20.0f, rowHeight);
			rowLabel.setPosition (10.0f, rowY);
			rowLabel.setAlignment (Align.left);
			this.addActor (rowLabel);
			this.cursorY += rowLabel.getHeight();
			vehLightsToggle = new ToggleSwitch();
			vehLightsToggle.setPosition (w - vehLightsToggle.getWidth() - 10, rowLabel.getY() + (rowLabel.getHeight() - vehLightsToggle.getHeight()) / 2);
			this.addActor (vehLightsToggle);
		}

		{
			// Rows are independent blocks; adding or removing one only shifts the rows after it by
			// 40.
			final float rowHeight = 40.0f;
			final float rowY = this.cursorY;
			final Label rowLabel = new Label (Strings.getText ("extraTraffic"), TrafficTextures.getInstance().smallLabelStyle);
			rowLabel.setSize (w - 20.0f, rowHeight);
			rowLabel.setPosition (10.0f, rowY);
			rowLabel.setAlignment (Align.left);
			this.addActor (rowLabel);
			this.cursorY += rowLabel.getHeight();
			extraTrafficToggle = new ToggleSwitch();
			extraTrafficToggle.setPosition (w - extraTrafficToggle.getWidth() - 10, rowLabel.getY() + (rowLabel.getHeight() - extraTrafficToggle.getHeight()) / 2);
			this.addActor (extraTrafficToggle);
		}
		{
			final float rowHeight = 40.0f;
			final float rowY = this.cursorY;
			final Label rowLabel = new Label (Strings.getText ("weather"), TrafficTextures.getInstance().smallLabelStyle);
			rowLabel.setSize (w - 20.0f, rowHeight);
			rowLabel.setPosition (10.0f, rowY);
			rowLabel.setAlignment (Align.left);
			this.addActor (rowLabel);
			this.cursorY += rowLabel.getHeight();
			weatherToggle = new ToggleSwitch();
			weatherToggle.setPosition (w - weatherToggle.getWidth() - 10, rowLabel.getY() + (rowLabel.getHeight() - weatherToggle.getHeight()) / 2);
			this.addActor (weatherToggle);
		}

		// The second note gets the same 10 of padding before and after as the first.
		this.cursorY += 10.0f;
		final Label takeEffect = new Label(Strings.getText("takeEffect"), TrafficTextures.getInstance().smallLabelStyle);
		takeEffect.setWrap(true);
		takeEffect.setWidth(this.getWidth() - 20.0f);
		takeEffect.setHeight(takeEffect.getPrefHeight());
		takeEffect.setPosition(10.0f, this.cursorY);
		takeEffect.setAlignment (Align.left);
		this.addActor(takeEffect);
		this.cursorY += takeEffect.getHeight();
		this.cursorY += 10.0f;
		// Spans from the end of the heading row to here. For example, notes of 30 and 20 give 10 +
		// 30 + 10 + 240 + 10 + 20 + 10 = 330.
		background.setHeight (this.cursorY - topOfContentY);

		// Added after the background is sized, so the rule and spacer lie outside it.
		this.addRuleAndSpacer();
		this.setHeight (this.cursorY);
	}

	/**
	 * These getters return the live toggles, not their state; callers read them and attach
	 * listeners through these.
	 */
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
