/*
 * A pause overlay: a full-size black layer at 0.4 alpha and a 500-wide panel holding continue,
 * restart and exit status bars, each 75 high, separated by 4-unit dividers. The buttons are
 * exposed through getters, with no listeners added here. updateTree centres the panel horizontally
 * and keeps it 100 units below the top.
 */
package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.stage.StatusBar;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class PauseMenu extends TreeGroup {
	private final Actor dimmer;
	private final Table panel;
	private final Actor continueButton;
	private final Actor restartButton;
	private final Actor exitButton;

	public PauseMenu(int width, int height) {
		setTransform(false);

		dimmer = new Image(TrafficTextures.getInstance().miniDotA);
		dimmer.setColor(0, 0, 0, 0.4f);
		addActor(dimmer);

		panel = new Table();
		panel.setTransform(false);
		float panelWidth  = 500;
		panel.setWidth(panelWidth);
		addActor(panel);

		// Running y for stacking items upward from the panel's bottom, so continue is lowest and
		// exit on top: 0, 75, 79, 154, 158, ending at a panel height of 233.
		int offsetY    = 0;
		float itemSize = 75;
		float dividerH = 4;

		continueButton   = new StatusBar(TrafficTextures.getInstance().getRegion("icon_play"), Strings.getText("continue"));
		continueButton.setSize(panelWidth, itemSize);
		continueButton.setPosition(0, offsetY);
		panel.addActor(continueButton);
		offsetY += continueButton.getHeight();

		Image contDivider = new Image(TrafficTextures.getInstance().miniDotA);
		contDivider.setColor(TrafficTextures.darkTealTranslucent);
		contDivider.setSize(panelWidth, dividerH);
		contDivider.setPosition(0, offsetY);
		panel.addActor(contDivider);
		offsetY += contDivider.getHeight();

		restartButton    = new StatusBar(TrafficTextures.getInstance().getRegion("icon_again"), Strings.getText("restart"));
		restartButton.setSize(panelWidth, itemSize);
		restartButton.setPosition(0, offsetY);
		panel.addActor(restartButton);
		offsetY += restartButton.getHeight();

		Image resDivider = new Image(TrafficTextures.getInstance().miniDotA);
		resDivider.setColor(TrafficTextures.darkTealTranslucent);
		resDivider.setSize(panelWidth, dividerH);
		resDivider.setPosition(0, offsetY);
		panel.addActor(resDivider);
		offsetY += resDivider.getHeight();

		exitButton       = new StatusBar(TrafficTextures.getInstance().getRegion("icon_exit"), Strings.getText("exit"));
		exitButton.setSize(panelWidth, itemSize);
		exitButton.setPosition(0, offsetY);
		panel.addActor(exitButton);
		offsetY += exitButton.getHeight();
		// The panel height is the stacked total, 3 x 75 + 2 x 4 = 233, which updateTree uses to
		// place the panel.
		panel.setHeight(offsetY);
		

		setSize(width, height);
	}

	@Override
	public void updateTree() {
		super.updateTree();
		dimmer.setSize(getWidth(), getHeight());
		// Centred on getWidth(), with 100 kept between the panel's far edge and getHeight().
		panel.setPosition((getWidth() - panel.getWidth()) / 2, getHeight() - panel.getHeight() - 100);
	}

	public Actor getContinueButton() {
		return continueButton;
	}

	public Actor getRestartButton() {
		return restartButton;
	}

	public Actor getExitButton() {
		return exitButton;
	}
}
