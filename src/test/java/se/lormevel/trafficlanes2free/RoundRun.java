/*
 * Base class for round tests. openLevel starts the game and answers privacy. pickLevel taps Select
 * map, Suburbia, a mode tab and the level tile, then reads the simulation and the level's state
 * Counter from gameHost by reflection and polls until the state is 3. begin taps the start banner,
 * and hud reads the TutorialLaneScreen from the sceneRenderer.
 */
package se.lormevel.trafficlanes2free;

import se.ralnora.shadowtree.lanes.assets.TutorialLaneScreen;
import se.ralnora.shadowtree.lanes.controlled.Counter;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;

/**
 * Opens a level of Suburbia (level 1 unless levelX says otherwise) from the start as a player does (privacy consent, Select map, the
 * world, a mode tab, the level) and waits for the start banner (ControlledGameScreen state 3);
 * the HUD of the level at hand.
 */
public abstract class RoundRun extends GameRun {
	/**
	 * Set by pickLevel and null before it runs.
	 */
	protected LaneSimulation sim;
	/**
	 * The level's state machine value that the tests poll.
	 */
	protected Counter state;
	/** x of the level's tile on the page: 135 for level 1, 435 for level 3. */
	protected float levelX = 135;

	/** modeX: x of the Goal (170), Arcade (360) or Unlimited (550) tab on the level page. */
	protected void openLevel(float modeX) throws Exception {
		start();
		run(1000);
		// Answers the privacy question with Yes, the same point MenuRun uses.
		tap(208, 693);
		run(300);
		pickLevel(modeX);
	}

	/** From the main menu: Select map, Suburbia, the mode tab, the level; waits for the start banner. */
	protected void pickLevel(float modeX) throws Exception {
		tap(250, 402);
		run(300);
		tap(245, 350);
		run(300);
		// The mode tab and the level tile are tapped back to back with no run between them.
		tap(modeX, 200);
		tap(levelX, 360);
		Object host = field(activity, "gameHost");
		sim = field(host, "session");
		state = field(field(field(host, "laneController"), "levelState"), "stateMachine");
		// Gives up silently after 200 tries of run(100), so a test must assert the state itself if
		// it needs it.
		for (int i = 0; i < 200 && state.getValue() != 3; i++) run(100);
	}

	/** Taps the start banner so that play begins (state 0). */
	protected void begin() {
		// The goal banner is tapped at y 190, while J13's arcade banner takes y 155.
		tap(360, 190);
	}

	protected TutorialLaneScreen hud() throws Exception {
		se.ralnora.shadowtree.lanes.stage.GameScreen stage = field(field(activity, "gameHost"), "sceneRenderer");
		return stage.getLaneScreen();
	}
}
