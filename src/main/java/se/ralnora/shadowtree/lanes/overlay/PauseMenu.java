package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.f.a.b_2;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.stage.StatusBar;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;

public class PauseMenu extends TreeGroup {
	private final b_2 dimmer;
	private final com.badlogic.gdx.f.a.b.g panel;
	private final b_2 continueButton;
	private final b_2 restartButton;
	private final b_2 exitButton;

	public PauseMenu(int width, int height) {
		a_(false);

		dimmer = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		dimmer.b(0, 0, 0, 0.4f);
		d(dimmer);

		panel = new com.badlogic.gdx.f.a.b.g();
		panel.a_(false);
		float panelWidth  = 500;
		panel.d(panelWidth);
		d(panel);

		// Items stack at increasing offsets: button 75, divider 4, button 75, divider 4, button
		// 75. Continue is at 0, restart at 79 and exit at 158, for a total of 233.
		int offsetY    = 0;
		float itemSize = 75;
		float dividerH = 4;

		continueButton   = new StatusBar(TrafficTextures.getInstance().getRegion("icon_play"), Strings.getText("continue"));
		continueButton.c(panelWidth, itemSize);
		continueButton.a(0, offsetY);
		panel.d(continueButton);
		offsetY += continueButton.l();

		com.badlogic.gdx.f.a.b.c contDivider = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		contDivider.a(TrafficTextures.darkTealTranslucent);
		contDivider.c(panelWidth, dividerH);
		contDivider.a(0, offsetY);
		panel.d(contDivider);
		offsetY += contDivider.l();

		restartButton    = new StatusBar(TrafficTextures.getInstance().getRegion("icon_again"), Strings.getText("restart"));
		restartButton.c(panelWidth, itemSize);
		restartButton.a(0, offsetY);
		panel.d(restartButton);
		offsetY += restartButton.l();

		com.badlogic.gdx.f.a.b.c resDivider = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		resDivider.a(TrafficTextures.darkTealTranslucent);
		resDivider.c(panelWidth, dividerH);
		resDivider.a(0, offsetY);
		panel.d(resDivider);
		offsetY += resDivider.l();

		exitButton       = new StatusBar(TrafficTextures.getInstance().getRegion("icon_exit"), Strings.getText("exit"));
		exitButton.c(panelWidth, itemSize);
		exitButton.a(0, offsetY);
		panel.d(exitButton);
		offsetY += exitButton.l();
		// Panel is sized to the summed offsets so it spans exactly the stacked items.
		panel.e(offsetY);
		

		c(width, height);
	}

	@Override
	public void updateTree() {
		super.updateTree();
		dimmer.c(k(), l());
		// Centred on k(), with 100 kept between the panel's far edge and l().
		panel.a((k() - panel.k()) / 2, l() - panel.l() - 100);
	}

	public b_2 getContinueButton() {
		return continueButton;
	}

	public b_2 getRestartButton() {
		return restartButton;
	}

	public b_2 getExitButton() {
		return exitButton;
	}
}
