/*
 * Builds and animates an end-of-level overlay: a translucent black backdrop over the whole group,
 * and a 500-wide panel holding a LaneResultPanel at y 0 with a button group stacked above it (dash
 * bar, next-level, dash bar, retry, dash bar, exit). updateTree stretches the backdrop and places
 * the panel on each layout pass. act fades the button group in between 2 and 4 seconds after
 * resetAnimation. updateButtons drops or restores the next-level button, restacks the others and
 * rebuilds the results.
 */
package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.hud.targets.LaneResultPanel;
import se.ralnora.shadowtree.lanes.stage.StatusBar;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;

public class ResultStage extends TreeGroup {

	private final Actor background;
	private final Table panel;
	private final LaneResultPanel resultPanel;
	private final Table buttonGroup;
	private final Actor nextLevelButton;
	private final Actor retryButton;
	private final Actor exitButton;

	/**
	 * First button slot, just above the first dash bar, taken from the result panel's height at
	 * construction; a height of 120 gives 124.
	 */
	private final float buttonY;

	private final LaneSimulation simulation;

	private float elapsedTime = 0f;

	public ResultStage(int width, int height, LaneSimulation laneSimulation) {
		this.setTransform(false);

		simulation = laneSimulation;

		background = new Image(TrafficTextures.getInstance().miniDotA);
		// Tinting the one-pixel image black at 0.4 alpha dims what lies behind the overlay once
		// updateTree stretches it.
		background.setColor(0f, 0f, 0f, 0.4f);
		addActor(background);

		panel = new Table();
		panel.setTransform(false);
		panel.setWidth(500f);
		addActor(panel);

		resultPanel = new LaneResultPanel(laneSimulation.getVehicleSpawner(), laneSimulation.getClock(), 500, true);
		resultPanel.setWidth(500f);
		resultPanel.setPosition(0f, 0f);
		resultPanel.setShowTotal(false);
		panel.addActor(resultPanel);

		buttonGroup = new Table();
		buttonGroup.setTransform(false);
		buttonGroup.setPosition(0f, 0f);
		panel.addActor(buttonGroup);

		// Each piece is placed at the running y, and y then advances by that piece's getHeight(), so the
		// pieces stack without overlap.
		int y = (int) resultPanel.getHeight();
		Image dashBar1 = new Image(TrafficTextures.getInstance().miniDotA);
		dashBar1.setColor(TrafficTextures.darkTealTranslucent);
		dashBar1.setSize(500f, 4f);
		dashBar1.setPosition(0f, y);
		buttonGroup.addActor(dashBar1);

		buttonY = (int) (y + dashBar1.getHeight());

		nextLevelButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_play"), Strings.getText("nextLvl"));
		nextLevelButton.setSize(500f, 75f);
		nextLevelButton.setPosition(0f, buttonY);
		buttonGroup.addActor(nextLevelButton);
		y = (int) (nextLevelButton.getHeight() + buttonY);

		Image dashBar2 = new Image(TrafficTextures.getInstance().miniDotA);
		dashBar2.setColor(TrafficTextures.darkTealTranslucent);
		dashBar2.setSize(500f, 4f);
		dashBar2.setPosition(0f, y);
		buttonGroup.addActor(dashBar2);
		y += dashBar2.getHeight();

		retryButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_again"), Strings.getText("playAgain"));
		retryButton.setSize(500f, 75f);
		retryButton.setPosition(0f, y);
		buttonGroup.addActor(retryButton);
		y += retryButton.getHeight();

		Image dashBar3 = new Image(TrafficTextures.getInstance().miniDotA);
		dashBar3.setColor(TrafficTextures.darkTealTranslucent);
		dashBar3.setSize(500f, 4f);
		dashBar3.setPosition(0f, y);
		buttonGroup.addActor(dashBar3);
		y += dashBar3.getHeight();

		exitButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_exit"), Strings.getText("exit"));
		exitButton.setSize(500f, 75f);
		exitButton.setPosition(0f, y);
		buttonGroup.addActor(exitButton);
		y += exitButton.getHeight();
		// The panel's height is the sum of every stacked piece, which updateTree uses to place its
		// top edge.
		panel.setHeight(y);

		setSize(width, height);
	}

	@Override
	public void updateTree() {
		super.updateTree();

		// The panel's top edge sits 150 below the group's top: a height of 720 and a panel height
		// of 400 give y 170.
		background.setSize(getWidth(), getHeight());
		// Horizontal gap split evenly: getWidth() of 1280 and panel.getWidth() of 500 gives 390.
		panel.setPosition(
				(getWidth() - panel.getWidth())/2f,
				getHeight() - panel.getHeight() - 150
				);
	}

	/**
	 * Needed before the panel is shown again, because act(delta) stops touching buttonGroup once
	 * elapsedTime reaches 4.
	 */
	public void resetAnimation() {
		elapsedTime = 0f;
		buttonGroup.setColor(0f, 0f, 0f, 0f);
		buttonGroup.setVisible(false);
	}

	/**
	 * Removes the next-level button when the controlled entity has no parent and re-adds it
	 * otherwise, then restacks retry and exit with 4-unit gaps matching the dash bars. With
	 * buttonY 124 and the button present, retry lands at 124+75+4 = 203 and exit at 282; with it
	 * removed, retry takes 124.
	 */
	public void updateButtons() {
		float y;
		if (simulation.getControlled().getParent() == null) {
			buttonGroup.removeActor(nextLevelButton);
			y = buttonY;
		} else {
			buttonGroup.addActor(nextLevelButton);
			y = nextLevelButton.getY() + nextLevelButton.getHeight() + 4;
		}
		retryButton.setY(y);

		exitButton.setY(
				retryButton.getY()
				+ retryButton.getHeight()
				+ 4
				);

		// Keep the result panel's top edge in place while it is rebuilt
		resultPanel.setY(
				resultPanel.getY()
				+ resultPanel.getHeight()
				);
		resultPanel.build();
		// If build raises getHeight() from 50 to 80, getY() moves by 30 while getY() + getHeight() stays as it was.
		resultPanel.setY(resultPanel.getY() - resultPanel.getHeight());
	}

	public LaneResultPanel getResultPanel() {
		return resultPanel;
	}

	public Actor getNextLevelButton() {
		return nextLevelButton;
	}

	public Actor getRetryButton() {
		return retryButton;
	}

	public Actor getExitButton() {
		return exitButton;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Nothing shows for the first 2 seconds, then alpha climbs linearly, so 3 seconds gives
		// 0.5; past 4 the block stops and the buttons stay as they are.
		if (elapsedTime < 4f) {
			elapsedTime += delta;
			if (elapsedTime > 2f) {
				buttonGroup.setVisible(true);

				float alpha = (elapsedTime - 2f)/2f;

				// A long frame can push elapsedTime to 4.2, which would give 1.1 without this
				// clamp.
				if (alpha > 1f)
					alpha = 1f;

				buttonGroup.setColor(0f, 0f, 0f, alpha);
			}
		}
	}
}
