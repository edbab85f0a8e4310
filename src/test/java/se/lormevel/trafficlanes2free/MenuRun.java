/*
 * Base class for menu tests. startAtMenu starts the game and answers the privacy question, and go
 * taps or presses a key and then runs 700 so that the page transition finishes. row taps at x 300
 * on a given row. menu and layer read the LaneStage through private fields (mainState, then
 * menuStage) on the state machine, so a renamed field fails only when the test runs.
 */
package se.lormevel.trafficlanes2free;

import se.ralnora.shadowtree.lanes.assets.LaneStage;

/**
 * GameRun for the menus (state 1, MenuScreen over LaneStage): the first-run privacy question is
 * answered, then the tests tap the menu pages at their places on the 720x1280 screen.
 */
public abstract class MenuRun extends GameRun {
	// Main menu rows and the settings buttons (screen pixels)
	protected static final int SELECT_MAP = 402, TUTORIAL = 481, ABOUT = 560, SETTINGS = 639, BUG = 718;
	/**
	 * y of the Settings page rows, used with row.
	 */
	protected static final int CLEAR = 774, INPUT_CODE = 853, GRAPHICS = 931;

	/** Starts the game and answers the privacy question with Yes. */
	protected void startAtMenu() throws Exception {
		start();
		run(2000);
		// Uses go, so the 700 wait after answering is included.
		go(208, 693);
	}

	/** A tap that moves to another page, and the time the page takes to come in. */
	protected void go(float x, float y) {
		tap(x, y);
		run(700);
	}

	/** A key (Back), and the time the page takes to come in. */
	protected void go(int keyCode) {
		key(keyCode);
		run(700);
	}

	/** Select map, world Suburbia: the page of its 12 levels. */
	protected void openSuburbia() {
		go(250, SELECT_MAP);
		// (245, 350) is the Suburbia world tile, the same point RoundRun.pickLevel taps.
		go(245, 350);
	}

	protected void row(int y) {
		// One x, 300, serves every row of the main and settings menus.
		go(300, y);
	}

	protected LaneStage menu() throws Exception {
		return field(field(machine(), "mainState"), "menuStage");
	}

	/** The menu page shown (LaneStage layer index). */
	protected int layer() throws Exception {
		return menu().getLayerIndex();
	}
}
