package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.g;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.hud.targets.LaneResultPanel;
import se.ralnora.shadowtree.lanes.stage.StatusBar;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;

public class ResultStage extends TreeGroup {

	private final b_2 background;
	private final g panel;
	private final LaneResultPanel progressBar;
	private final g buttonGroup;
	private final b_2 nextLevelButton;
	private final b_2 retryButton;
	private final b_2 exitButton;

	private final float buttonY;

	private final LaneSimulation simulation;

	private float elapsedTime = 0f;

	public ResultStage(int width, int height, LaneSimulation laneSimulation) {
		this.a_(false);

		simulation = laneSimulation;

		background = new c(TrafficTextures.getInstance().miniDotA);
		background.b(0f, 0f, 0f, 0.4f);
		d(background);

		panel = new g();
		panel.a_(false);
		panel.d(500f);
		d(panel);

		progressBar = new LaneResultPanel(laneSimulation.getVehicleSpawner(), laneSimulation.getClock(), 500, true);
		progressBar.d(500f);
		progressBar.a(0f, 0f);
		progressBar.setShowTotal(false);
		panel.d(progressBar);

		buttonGroup = new g();
		buttonGroup.a_(false);
		buttonGroup.a(0f, 0f);
		panel.d(buttonGroup);

		// Each piece is placed at the running y, and y then advances by that piece's l(), so the
		// pieces stack without overlap.
		int y = (int) progressBar.l();
		c dashBar1 = new c(TrafficTextures.getInstance().miniDotA);
		dashBar1.a(TrafficTextures.darkTealTranslucent);
		dashBar1.c(500f, 4f);
		dashBar1.a(0f, y);
		buttonGroup.d(dashBar1);

		// Kept so updateButtons can move the retry button into this slot when there is no next
		// level.
		buttonY = (int) (y + dashBar1.l());

		nextLevelButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_play"), Strings.getText("nextLvl"));
		nextLevelButton.c(500f, 75f);
		nextLevelButton.a(0f, buttonY);
		buttonGroup.d(nextLevelButton);
		y = (int) (nextLevelButton.l() + buttonY);

		c dashBar2 = new c(TrafficTextures.getInstance().miniDotA);
		dashBar2.a(TrafficTextures.darkTealTranslucent);
		dashBar2.c(500f, 4f);
		dashBar2.a(0f, y);
		buttonGroup.d(dashBar2);
		y += dashBar2.l();

		retryButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_again"), Strings.getText("playAgain"));
		retryButton.c(500f, 75f);
		retryButton.a(0f, y);
		buttonGroup.d(retryButton);
		y += retryButton.l();

		c dashBar3 = new c(TrafficTextures.getInstance().miniDotA);
		dashBar3.a(TrafficTextures.darkTealTranslucent);
		dashBar3.c(500f, 4f);
		dashBar3.a(0f, y);
		buttonGroup.d(dashBar3);
		y += dashBar3.l();

		exitButton = new StatusBar(TrafficTextures.getInstance().getRegion("icon_exit"), Strings.getText("exit"));
		exitButton.c(500f, 75f);
		exitButton.a(0f, y);
		buttonGroup.d(exitButton);
		y += exitButton.l();
		panel.e(y);

		c(width, height);
	}

	@Override
	public void updateTree() {
		super.updateTree();

		background.c(k(), l());
		// Horizontal gap split evenly: k() of 1280 and panel.k() of 500 gives 390.
		panel.a(
				(k() - panel.k())/2f,
				l() - panel.l() - 150
				);
	}

	/**
	 * Needed before the panel is shown again, because a(delta) stops touching buttonGroup once
	 * elapsedTime reaches 4.
	 */
	public void reset() {
		elapsedTime = 0f;
		buttonGroup.b(0f, 0f, 0f, 0f);
		buttonGroup.a(false);
	}

	public void updateButtons() {
		float y;
		// With no next level, retry takes buttonY, the slot the next-level button had.
		if (simulation.getControlled().getParent() == null) {
			buttonGroup.c(nextLevelButton);
			y = buttonY;
		} else {
			buttonGroup.b(nextLevelButton);
			// The + 4 matches the 4 passed for each dash bar, leaving room for the bar.
			y = nextLevelButton.j() + nextLevelButton.l() + 4;
		}
		retryButton.c(y);

		exitButton.c(
				retryButton.j()
				+ retryButton.l()
				+ 4
				);

		// Keep the progress bar's top edge in place while it is rebuilt
		progressBar.c(
				progressBar.j()
				+ progressBar.l()
				);
		progressBar.build();
		// If build raises l() from 50 to 80, j() moves by 30 while j() + l() stays as it was.
		progressBar.c(progressBar.j() - progressBar.l());
	}

	public LaneResultPanel getProgressBar() {
		return progressBar;
	}

	public b_2 getNextLevelButton() {
		return nextLevelButton;
	}

	public b_2 getRetryButton() {
		return retryButton;
	}

	public b_2 getExitButton() {
		return exitButton;
	}

	@Override
	public void a(float delta) {
		super.a(delta);

		// Buttons stay hidden for 2 s, then fade in over the next 2 s, after which nothing here
		// runs.
		if (elapsedTime < 4f) {
			elapsedTime += delta;
			if (elapsedTime > 2f) {
				buttonGroup.a(true);

				// At 3 s this gives 0.5.
				float alpha = (elapsedTime - 2f)/2f;

				// The last frame can overshoot, for example 3.9 + 0.3 gives 1.1, so it is capped.
				if (alpha > 1f)
					alpha = 1f;

				buttonGroup.b(0f, 0f, 0f, alpha);
			}
		}
	}
}
