package se.ralnora.shadowtree.lanes.overlay;

import java.util.List;

import com.badlogic.gdx.f.a.b_2;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.hud.targets.LaneResultPanel;
import se.ralnora.shadowtree.lanes.stage.StatusBar;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.scoring.HighScore;
import se.ralnora.shadowtree.lanes.scoring.PassedVehiclesScore;
import se.ralnora.shadowtree.lanes.scoring.ScoreEntry;

/**
 * The HUD element that pops up as soon as the game is over.
 *
 */
public class GameOverPanel extends TreeGroup {

	private float elapsed = 0;
	private final b_2 backdrop;
	private final com.badlogic.gdx.f.a.b.d highScoreLabel;
	private final com.badlogic.gdx.f.a.b.g panel;
	private final com.badlogic.gdx.f.a.b.g highScoreGroup;
	private final b_2 topDivider, bottomDivider, scoreBox;
	private final b_2 againButton, exitButton;

	private final LaneResultPanel scoreBar;
	private final LaneSimulation game;

	/**
	 * Constructor.
	 *
	 * @param screenWidth Screen width.
	 * @param screenHeight Screen height.
	 * @param game Game instance.
	 */
	public GameOverPanel(int screenWidth, int screenHeight, LaneSimulation game) {
		this.a_(false);
		this.game = game;

		backdrop = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		backdrop.b(0, 0, 0, 0.4f);
		d(backdrop);

		panel = new com.badlogic.gdx.f.a.b.g();
		panel.a_(false);
		panel.d(500f);
		d(panel);

		scoreBar = new LaneResultPanel(game.getVehicleSpawner(),
				game.getClock(),
				500,
				false);
		scoreBar.d(500f);
		// currentY stacks the items. Each one starts where the previous one's l() ends. The int
		// cast truncates, so 120.6 becomes 120.
		float currentY = 0;
		scoreBar.a(0, currentY);
		scoreBar.setShowTotal(false);
		panel.d(scoreBar);
		currentY = (int) (currentY + scoreBar.l());

		topDivider = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		topDivider.a(TrafficTextures.darkTealTranslucent);
		topDivider.c(500f, 4f);
		topDivider.a(0, currentY);
		// topDivider, scoreBox and highScoreLabel are not put into panel here. updateScoreDisplay
		// decides about them on each call.
		currentY = (int) (currentY + topDivider.l());

		scoreBox = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		scoreBox.a(TrafficTextures.tealTranslucent);
		scoreBox.c(500f, 48f);
		scoreBox.a(0, currentY);
		currentY = (int) (currentY + scoreBox.l());

		highScoreLabel = new com.badlogic.gdx.f.a.b.d("New high score!",
				TrafficTextures.getInstance().mediumLabelStyle);
		// The label's x is 4 past scoreBox. Its y centres it in the box: a box 48 high and a label
		// 30 high give an offset of 9.
		highScoreLabel.a(
				scoreBox.i() + 4,
						scoreBox.j() + (scoreBox.l() - highScoreLabel.l()) / 2);

		// This group sits at the origin, so its children keep panel coordinates from currentY. It
		// is the group that a() fades in.
		highScoreGroup = new com.badlogic.gdx.f.a.b.g();
		highScoreGroup.a_(false);
		highScoreGroup.a(0f, 0f);
		panel.d(highScoreGroup);

		bottomDivider = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		bottomDivider.a(TrafficTextures.darkTealTranslucent);
		bottomDivider.c(500f, 4f);
		bottomDivider.a(0, currentY);
		highScoreGroup.d(bottomDivider);
		currentY = (int) (currentY + bottomDivider.l());

		againButton = new StatusBar(
				TrafficTextures.getInstance().getRegion("icon_again"),
				Strings.getText("playAgain"));
		againButton.c(500f, 75f);
		againButton.a(0, currentY);
		highScoreGroup.d(againButton);
		currentY = (int) (currentY + againButton.l());

		com.badlogic.gdx.f.a.b.c divider = new com.badlogic.gdx.f.a.b.c(
				TrafficTextures.getInstance().miniDotA);
		divider.a(TrafficTextures.darkTealTranslucent);
		divider.c(500f, 4f);
		divider.a(0, currentY);
		highScoreGroup.d(divider);
		currentY = (int) (currentY + divider.l());

		exitButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_exit"),
				Strings.getText("exit"));
		exitButton.c(500f, 75f);
		exitButton.a(0, currentY);
		highScoreGroup.d(exitButton);
		// This last step is not truncated. The int cast comes on the next line.
		currentY += exitButton.l();

		panel.e((int) currentY);

		c(screenWidth, screenHeight);
	}

	@Override
	public void updateTree() {
		super.updateTree();

		backdrop.c(k(), l());

		// Horizontally centred: k() of 720 and panel.k() of 500 give x = 110. The panel top stays
		// 150 below this group's l().
		panel.a((k() - panel.k()) / 2, l() - panel.l() - 150);
	}

	public void updateScoreDisplay() {
		// The last PassedVehiclesScore and the last HighScore in the list win. A missing entry
		// stays 0, so with no HighScore any positive score counts as new.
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

		// Anchor the score bar just above the first visible divider
		scoreBar.build();
		// An equal score does not count as a new high score.
		if (score > highScore) {
			// New high score
			panel.b(scoreBox);
			panel.b(topDivider);
			panel.b(highScoreLabel);
			scoreBar.c(topDivider.j() - scoreBar.l());
		} else {
			// No new high score
			panel.c(scoreBox);
			panel.c(topDivider);
			panel.c(highScoreLabel);
			scoreBar.c(bottomDivider.j() - scoreBar.l());
		}
	}

	/**
	 * Reset the animation.
	 */
	public void resetAnimation() {
		// Setting elapsed to 0 restarts the 2 second delay before the fade.
		this.elapsed = 0;
		this.highScoreGroup.b(0f, 0f, 0f, 0f);
		this.highScoreGroup.a(false);
	}

	public b_2 getAgainButton() {
		return againButton;
	}

	public b_2 getExitButton() {
		return exitButton;
	}

	@Override
	public void a(float deltaTime) {
		super.a(deltaTime);

		// Animation
		if (elapsed < 4) {
			elapsed += deltaTime;
			if (elapsed > 2) {
				highScoreGroup.a(true);
				// Fade for 2 seconds
				float alpha = (elapsed - 2) / 2;
				// The final delta can overshoot: elapsed 4.1 gives 1.05, which is clamped to 1.
				if (alpha > 1) {
					alpha = 1;
				}
				highScoreGroup.b(0, 0, 0, alpha);
			}
		}
	}

}
