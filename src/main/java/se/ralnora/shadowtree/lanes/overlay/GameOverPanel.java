/*
 * A full-screen game-over overlay: a 40%-black backdrop with a 500-wide panel that stacks the lane
 * results, an optional new-high-score box and two buttons, each below the previous one. updateTree
 * sizes the backdrop and places the panel, and updateScoreDisplay compares the passed-vehicles
 * score with the stored high score to add or drop the high-score items and re-anchor the results.
 * resetAnimation hides the buttons and act fades them in between 2 and 4 seconds later, so call it
 * each time the panel is shown to replay the fade.
 */
package se.ralnora.shadowtree.lanes.overlay;

import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.hud.targets.LaneResultPanel;
import se.ralnora.shadowtree.lanes.stage.StatusBar;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.scoring.HighScore;
import se.ralnora.shadowtree.lanes.scoring.PassedVehiclesScore;
import se.ralnora.shadowtree.lanes.scoring.ScoreEntry;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The HUD element that pops up as soon as the game is over.
 *
 */
public class GameOverPanel extends TreeGroup {

	/**
	 * Seconds since resetAnimation; act stops adding once this reaches 4.
	 */
	private float elapsed = 0;
	private final Actor backdrop;
	private final Label highScoreLabel;
	private final Table panel;
	private final Table buttonGroup;
	private final Actor topDivider, bottomDivider, scoreBox;
	private final Actor againButton, exitButton;

	private final LaneResultPanel resultPanel;
	private final LaneSimulation game;

	/**
	 * Constructor.
	 *
	 * @param screenWidth Screen width.
	 * @param screenHeight Screen height.
	 * @param game Game instance.
	 */
	public GameOverPanel(int screenWidth, int screenHeight, LaneSimulation game) {
		this.setTransform(false);
		this.game = game;

		backdrop = new Image(TrafficTextures.getInstance().miniDotA);
		backdrop.setColor(0, 0, 0, 0.4f);
		addActor(backdrop);

		panel = new Table();
		panel.setTransform(false);
		panel.setWidth(500f);
		addActor(panel);

		resultPanel = new LaneResultPanel(game.getVehicleSpawner(),
				game.getClock(),
				500,
				false);
		resultPanel.setWidth(500f);
		// currentY stacks the items. Each one starts where the previous one's getHeight() ends. The int
		// cast truncates, so 120.6 becomes 120.
		float currentY = 0;
		resultPanel.setPosition(0, currentY);
		resultPanel.setShowTotal(false);
		panel.addActor(resultPanel);
		currentY = (int) (currentY + resultPanel.getHeight());

		// The top divider, score box and label are not added here, but they still take up stacking
		// space; with a 120-high result panel the divider sits at 120, the box at 124 and the
		// bottom divider at 172.
		topDivider = new Image(TrafficTextures.getInstance().miniDotA);
		topDivider.setColor(TrafficTextures.darkTealTranslucent);
		topDivider.setSize(500f, 4f);
		topDivider.setPosition(0, currentY);
		currentY = (int) (currentY + topDivider.getHeight());

		scoreBox = new Image(TrafficTextures.getInstance().miniDotA);
		scoreBox.setColor(TrafficTextures.tealTranslucent);
		scoreBox.setSize(500f, 48f);
		scoreBox.setPosition(0, currentY);
		currentY = (int) (currentY + scoreBox.getHeight());

		highScoreLabel = new Label("New high score!",
				TrafficTextures.getInstance().mediumLabelStyle);
		// Inset 4 from the box's left and centred in its 48-unit height.
		highScoreLabel.setPosition(
				scoreBox.getX() + 4,
						scoreBox.getY() + (scoreBox.getHeight() - highScoreLabel.getHeight()) / 2);

		// This group sits at the origin, so its children keep panel coordinates from currentY. It
		// is the group that act() fades in.
		buttonGroup = new Table();
		buttonGroup.setTransform(false);
		buttonGroup.setPosition(0f, 0f);
		panel.addActor(buttonGroup);

		bottomDivider = new Image(TrafficTextures.getInstance().miniDotA);
		bottomDivider.setColor(TrafficTextures.darkTealTranslucent);
		bottomDivider.setSize(500f, 4f);
		bottomDivider.setPosition(0, currentY);
		buttonGroup.addActor(bottomDivider);
		currentY = (int) (currentY + bottomDivider.getHeight());

		againButton = new StatusBar(
				TrafficTextures.getInstance().getRegion("icon_again"),
				Strings.getText("playAgain"));
		againButton.setSize(500f, 75f);
		againButton.setPosition(0, currentY);
		buttonGroup.addActor(againButton);
		currentY = (int) (currentY + againButton.getHeight());

		Image divider = new Image(
				TrafficTextures.getInstance().miniDotA);
		divider.setColor(TrafficTextures.darkTealTranslucent);
		divider.setSize(500f, 4f);
		divider.setPosition(0, currentY);
		buttonGroup.addActor(divider);
		currentY = (int) (currentY + divider.getHeight());

		exitButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_exit"),
				Strings.getText("exit"));
		exitButton.setSize(500f, 75f);
		exitButton.setPosition(0, currentY);
		buttonGroup.addActor(exitButton);
		currentY += exitButton.getHeight();

		// With a 120-high result panel the total is 120+4+48+4+75+4+75 = 330.
		panel.setHeight((int) currentY);

		setSize(screenWidth, screenHeight);
	}

	@Override
	public void updateTree() {
		super.updateTree();

		backdrop.setSize(getWidth(), getHeight());

		// Horizontally centred: getWidth() of 720 and panel.getWidth() of 500 give x = 110. The panel top stays
		// 150 below this group's getHeight().
		panel.setPosition((getWidth() - panel.getWidth()) / 2, getHeight() - panel.getHeight() - 150);
	}

	public void updateScoreDisplay() {
		// If more than one entry of a type exists, the last one wins; a missing type leaves its
		// value at 0.
		List<ScoreEntry> scores = game.getVehicleSpawner().getSources();
		int score = 0;
		int highScore = 0;
		for (int i = 0; i < scores.size(); i++) {
			if (scores.get(i) instanceof PassedVehiclesScore) {
				score = ((PassedVehiclesScore) scores.get(i)).getValue();
			} else if (scores.get(i) instanceof HighScore) {
				highScore = ((HighScore) scores.get(i)).getValue();
			}
		}

		// Anchor the result panel just above the first visible divider
		resultPanel.build();
		// A tie with the high score counts as no new high score.
		if (score > highScore) {
			// New high score
			panel.addActor(scoreBox);
			panel.addActor(topDivider);
			panel.addActor(highScoreLabel);
			// With the divider at 120 and a 120-high result panel, y becomes 0.
			resultPanel.setY(topDivider.getY() - resultPanel.getHeight());
		} else {
			// No new high score
			panel.removeActor(scoreBox);
			panel.removeActor(topDivider);
			panel.removeActor(highScoreLabel);
			// With the bottom divider at 172 and a 120-high result panel, y is 52, so the results
			// end right on the divider.
			resultPanel.setY(bottomDivider.getY() - resultPanel.getHeight());
		}
	}

	/**
	 * Reset the animation.
	 */
	public void resetAnimation() {
		this.elapsed = 0;
		// Alpha 0 plus hidden keeps the buttons from showing or being touched until act reveals
		// them.
		this.buttonGroup.setColor(0f, 0f, 0f, 0f);
		this.buttonGroup.setVisible(false);
	}

	public Actor getAgainButton() {
		return againButton;
	}

	public Actor getExitButton() {
		return exitButton;
	}

	@Override
	public void act(float deltaTime) {
		super.act(deltaTime);

		// Animation
		if (elapsed < 4) {
			elapsed += deltaTime;
			if (elapsed > 2) {
				buttonGroup.setVisible(true);
				// Fade for 2 seconds
				float alpha = (elapsed - 2) / 2;
				if (alpha > 1) {
					alpha = 1;
				}
				// Only the alpha matters for the fade, since scene2d multiplies a group's alpha
				// into its children's.
				buttonGroup.setColor(0, 0, 0, alpha);
			}
		}
	}

}
