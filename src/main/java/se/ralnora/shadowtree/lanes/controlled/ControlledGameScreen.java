/*
 * Runs one playable round of a lane level on top of the base controller. setActive reads the
 * settings, starts loading the scenario textures on the executor and attaches every HUD,
 * simulation and clock listener; reset removes exactly those listeners again. onTick polls the
 * pending load and calls startRound once it is done. From then on an integer state held in
 * stateMachine, with the values listed in notifyFinished, decides what back does, what update
 * advances and whether collisions count. Tutorial messages switch input off until their OK button
 * reaches onMessageClosed.
 */
package se.ralnora.shadowtree.lanes.controlled;

import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.controlled.sound.SoundEffect;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.hazards.Polyline;
import se.ralnora.shadowtree.lanes.model.Weather;
import se.ralnora.shadowtree.lanes.obstacles.Car;
import se.ralnora.shadowtree.lanes.obstacles.Flashable;
import se.ralnora.shadowtree.lanes.scoring.PassedVehiclesScore;
import se.ralnora.shadowtree.lanes.scoring.ScoreEntry;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.assets.TutorialLaneScreen;
import se.ralnora.shadowtree.lanes.ui.menu.help.SingleLightDemo;
import se.ralnora.shadowtree.lanes.ui.menu.help.TrafficLightDemo;
import se.ralnora.shadowtree.lanes.overlay.ShadowStage.ProgressListener;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;

public class ControlledGameScreen extends BaseLaneController {

	/**
	 * A key listed here picks a group row in onKeyPressed by its position: key 8 picks row 0 and key
	 * 12 picks row 4.
	 */
	private static final int[] groupKeys = { 8, 9, 10, 11, 12, 13, 14, 15, 16 };
	/**
	 * A key's position here is its light node index, so key 29 addresses light node 0 and key 35
	 * addresses light node 6.
	 */
	private static final int[] lightKeys = { 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54 };

	/**
	 * The same object is handed to the base constructor; level reloads, light changes and listener
	 * registration all go through it.
	 */
	protected final LaneSimulation gameState;
	protected final TutorialLaneScreen hud;
	/**
	 * Shared with roundController; notifyFinished, update, onCollision and onMessageClosed all
	 * branch on its value.
	 */
	protected final Counter stateMachine;

	private final LaneTouchController roundController;
	private final Game soundController;
	private final LaneScoreSequencer progressTracker;

	/**
	 * Set by scheduleGameLoad and cleared by onTick as soon as the task is done, so startRound
	 * runs once per load.
	 */
	private AsyncResult<Void> pendingTask;
	private AsyncExecutor executor;
	/**
	 * Picks which ads event setActive sends through callback.
	 */
	private boolean adsEnabled;

	/**
	 * One listener serves all three pause-menu buttons, which it tells apart by the identity of
	 * the listener actor.
	 */
	private final ClickListener pauseMenuListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();
			// Restart reloads the level and starts play again through startPlay.
			if (target == hud.getPauseMenu().getContinueButton()) {
				setPlaying(true);
			} else if (target == hud.getPauseMenu().getRestartButton()) {
				LevelManager.load(gameState, true);
				startPlay();
			} else if (target == hud.getPauseMenu().getExitButton()) {
				finishState();
			}
		}
	};

	/**
	 * Retry and again reload the level in place and go straight to startPlay, while next level
	 * switches the controlled vehicle and reloads textures through scheduleGameLoad, so startRound
	 * runs again.
	 */
	private final ClickListener resultButtonListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();
			if (target == hud.getResultStage().getExitButton() || target == hud.getGameOverPanel().getExitButton()) {
				finishState();
			} else if (target == hud.getResultStage().getRetryButton() || target == hud.getGameOverPanel().getAgainButton()) {
				LevelManager.load(gameState, true);
				startPlay();
			} else if (target == hud.getResultStage().getNextLevelButton()) {
				ControlledVehicle linked = gameState.getControlled().getParent();
				// With no parent the next-level click does nothing.
				if (linked != null) {
					gameState.setControlled(linked, false);
					LevelManager.load(gameState);
					scheduleGameLoad();
				}
			}
		}
	};

	/**
	 * Added to the simulation clock in setActive and removed in reset; endRound ignores it outside
	 * mode 1.
	 */
	private final Weather.ScheduledEvent dayEndEvent = new Weather.ScheduledEvent() {

		@Override
		public void fire() {
			endRound();
		}
	};

	private final ClickListener hudButtonListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();
			if (target == hud.getControlBar().getPauseButton()) {
				togglePause();
			} else if (target == hud.getControlBar().getSoundButton()) {
				toggleSound();
			} else if (target == hud.getControlBar().getOverlayButton()) {
				openLaneOverlay();
			} else if (target == hud.getMessageLayer().getOkButton()) {
				onMessageClosed();
			}
		}
	};

	/**
	 * Each tutorial flag is set as soon as its message shows, so a message appears at most once,
	 * and input stays off until the OK button leads to onMessageClosed.
	 */
	private final LaneSimulation.SimulationListener laneEventListener = new LaneSimulation.SimulationListener() {

		@Override
		public void onVehicleReady(Vehicle vehicle) {
			if (GameSettings.getInstance().isTutorialsActive()) {
				if (!GameSettings.getInstance().isTutStop()) {
					setEnabled(false);
					hud.showMessage(Strings.getText("tutStop"));
					GameSettings.getInstance().setTutStop(true);
				}
			}
		}

		@Override
		public void onVehiclesCollide(Vehicle d1, Vehicle d2) {
			onCollision(d1, d2);
		}

		@Override
		public <T extends Vehicle & Flashable> void onVehicleStopped(T vehicle) {
			if (GameSettings.getInstance().isTutorialsActive()) {
				if (!GameSettings.getInstance().isTutRage()) {
					setEnabled(false);
					hud.showMessage(Strings.getText("tutRage"));
					GameSettings.getInstance().setTutRage(true);
				}
			}
		}
	};

	/**
	 * The info banner is set up as a start prompt by startRound (state 3) and as a continue prompt
	 * by openLaneOverlay (state 4); clicking it in either case goes to startPlay, which sets state
	 * 0.
	 */
	private final ClickListener continueListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (event.getListenerActor() == hud.getInfoBanner()) {
				startPlay();
			}
		}
	};

	private final ProgressListener loadProgressListener = new ProgressListener() {

		@Override
		public void onProgress(float progress) {
			hud.getLoadingOverlay().setProgress(progress);
		}
	};

	/**
	 * The targets header icon acts as a back button by going through the state switch in
	 * notifyFinished.
	 */
	private final ClickListener backListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			notifyFinished();
		}
	};

	public ControlledGameScreen(LaneSimulation level, TutorialLaneScreen screen, AsyncExecutor executor, boolean adsEnabled) {
		super(level);
		this.adsEnabled = adsEnabled;
		this.executor = executor;
		this.gameState = level;
		this.hud = screen;

		// The state is fresh here and is first set to 3 by startRound once textures are loaded.
		this.stateMachine = new Counter();
		this.roundController = new LaneTouchController(level, hud, stateMachine);
		this.soundController = Game.getInstance();
		this.progressTracker = new LaneScoreSequencer(hud.getResultStage().getResultPanel(), level.getVehicleSpawner());
	}

	/**
	 * Linear search that returns -1 when the value is absent; callers use -1 to skip the key.
	 */
	private int indexOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		return -1;
	}

	// Non-negative indices address light nodes, negative ones address light lines (-1 is the first line).
	// State 0 clears, 1 sets and any other value toggles the item.
	private void setItemState(int index, int state) {
		// State 2, which onKeyPressed sends for a single key, uses the negation of canAccept(null)
		// as the new reversed value.
		boolean reversed = false;
		if (index >= 0) {
			// The index must be smaller than the number of light nodes, because List.get throws
			// otherwise; lightKeys can produce indices up to 25.
			LaneNode node = gameState.getLightNodes().get(index);
			if (state == 0) {
				reversed = false;
			} else if (state == 1) {
				reversed = true;
			} else {
				reversed = !node.canAccept(null);
			}
			node.setReversed(reversed);
		} else {
			// Line -1 maps to list index 0, and line -3 maps to index 2.
			Polyline polyline = gameState.getLightLines().get(-(index + 1));
			if (state == 0) {
				reversed = false;
			} else if (state == 1) {
				reversed = true;
			} else {
				reversed = !polyline.canAccept(null);
			}
			polyline.setReversed(reversed);
		}
	}

	private void updateSoundIcon() {
		String icon = soundController.isSoundEnabled() ? "icon_soundon" : "icon_soundoff";
		hud.getControlBar().getSoundButton().setIcon(TrafficTextures.getInstance().getRegion(icon));
	}

	/**
	 * Input goes off and the road buffers are disposed before loading starts; startRound creates
	 * them again after the load.
	 */
	private void scheduleGameLoad() {
		hud.getLoadingOverlay().setVisible(true);
		setEnabled(false);
		roundController.resetView();
		hud.getRoadLayer().disposeBuffers();
		AsyncTask loadTask = new AsyncTask() {

			public Void loadScenario() {
				// This runs on an executor thread, so loadProgressListener reports progress from
				// that thread.
				hud.getRoadLayer().loadTextures(gameState.getScenarioName(), gameState.getScenarioType(), gameState.getScenarioVariant(), loadProgressListener);
				return null;
			}

			@Override
			public Object call() {
				return loadScenario();
			}
		};
		// onTick polls this result on each tick.
		pendingTask = executor.submit(loadTask);
	}

	/**
	 * Returns true only when it shows the train message, which happens at most once because the
	 * flag is set at the same time.
	 */
	private boolean checkTrainTutorial() {
		if (GameSettings.getInstance().isTutorialsActive()) {
			if (!GameSettings.getInstance().isTutTrain()) {
				List<TrafficLane> lanes = gameState.getTrafficLanes();
				// The scan stops at the first lane that has a train.
				for (int i = 0; i < lanes.size(); i++) {
					if (lanes.get(i).hasTrain()) {
						hud.showMessage(Strings.getText("tutTrain"));
						GameSettings.getInstance().setTutTrain(true);
						return true;
					}
				}
			}
		}
		return false;
	}

	private void startPlay() {
		// State 0 is set first so that onMessageClosed re-enables input, and stepping is switched
		// back on after a mode-2 crash turned it off.
		stateMachine.setValue(0);
		setStepEnabled(true);
		hud.getResultPanel().build();
		hud.setRunning(false, gameState.getMode());
		hud.setEndPanelVisible(false, gameState.getMode());
		hud.setPauseMenuVisible(false);

		// The lights tutorial leaves input disabled while its message is shown. onMessageClosed
		// re-enables it because the state is 0 here.
		if (GameSettings.getInstance().isTutorialsActive() && !GameSettings.getInstance().isTutLight()) {
			Table group = new Table();
			group.setTransform(false);
			SingleLightDemo singleLight = new SingleLightDemo();
			singleLight.setPosition(0.0F, 0.0F);
			group.addActor(singleLight);
			TrafficLightDemo trafficLight = new TrafficLightDemo();
			// The two demos sit side by side, so the group width is the sum of both; for widths of
			// 40 and 60 the traffic light sits at x 40 and the group is 100 wide.
			trafficLight.setPosition(singleLight.getWidth(), 0.0F);
			group.addActor(trafficLight);
			group.setHeight(Math.max(trafficLight.getHeight(), singleLight.getHeight()));
			group.setWidth(trafficLight.getWidth() + trafficLight.getX());
			hud.showMessage(Strings.getText("tutLights"), group);
			GameSettings.getInstance().setTutLight(true);
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	@Override
	protected void notifyFinished() {
		// State values: 0 playing (after startPlay or unpause), 1 paused, 2 mode-1 round ended, 3
		// round starting, 4 lane overlay open, 5 after a mode-2 crash.
		switch (stateMachine.getValue()) {
		case 0:
		case 1:
			// Back toggles pause: in state 0 with input on it pauses, and in state 1 it resumes.
			setPlaying(!isEnabled());
			break;
		case 2:
		case 3:
		// States 2, 3 and 5 leave the screen through the base class.
		case 5:
			finishState();
			break;
		case 4:
			// Back in the overlay resumes play without going through startPlay.
			hud.setRunning(false, gameState.getMode());
			setPlaying(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// The result sequencer runs only after a mode-1 round end, and sounds update only during
		// play.
		if (stateMachine.getValue() == 2) {
			progressTracker.update(delta);
		} else if (stateMachine.getValue() == 0) {
			soundController.updateAll(delta);
		}
	}

	@Override
	protected void onKeyPressed(int keyCode) {
		// Keys 13 to 16 give indices 5 to 8, which match no row, so every group gets state 1.
		// Key 8 has the same effect because row 0 is empty.
		int groupRow = indexOf(groupKeys, keyCode);
		if (groupRow != -1) {
			// Every group except the one chosen by the key gets state 1
			final int[][] groups = new int[][] {
				{ },
				{ 29, 32, 30, 34, 35 },
				{ 33, 35 },
				{ 31, 36 },
				{ -1, -2, -3 }
			};

			// Rows run in order and later writes win. Key 35 is in rows 1 and 2, so it ends up
			// cleared only for key 10.
			for (int row = 0; row < groups.length; row++) {
				for (int col = 0; col < groups[row].length; col++) {
					int lightIndex;
					int state;
					if (groups[row][col] >= 0) {
						lightIndex = indexOf(lightKeys, groups[row][col]);
						// Keys missing from lightKeys are skipped rather than passed on as a
						// light node index.
						if (lightIndex == -1) {
							continue;
						}
						// Members of the row the key picked are cleared; members of every other
						// row are set.
						state = row != groupRow ? 1 : 0;
					} else {
						// Negative entries are already light line indices and reach setItemState
						// unchanged.
						lightIndex = groups[row][col];
						state = row != groupRow ? 1 : 0;
					}
					setItemState(lightIndex, state);
				}
			}
		} else {
			// Any other key toggles one light. Keys found in neither table do nothing.
			int lightIndex = indexOf(lightKeys, keyCode);
			if (lightIndex != -1) {
				setItemState(lightIndex, 2);
			}
		}
	}

	protected void onCollision(Vehicle d1, Vehicle d2) {
		// Collisions count only in state 0, so after a mode-2 crash (state 5) further collisions
		// are ignored.
		if (stateMachine.getValue() == 0) {
			if (GameSettings.getInstance().isAllRed()) {
				gameState.wakeAll();
			}

			// Vibration and sound are skipped when both vehicles are finished or when no callback
			// is set.
			boolean finished = d1.isFinished() && d2.isFinished();
			SoundEffect impactSound = null;
			if (!finished && callback != null) {
				callback.handleEvent("vibrate", null);
				float totalSpeed = d1.getSpeed() + d2.getSpeed();
				if (d1 instanceof Car && d2 instanceof Car) {
					// Speeds of 1.5 and 1.2 sum to 2.7, which is above 2.5 and picks crash, while
					// 1.0 and 1.0 sum to 2.0 and pick lightCrash; a pair that is not two cars
					// leaves impactSound null.
					impactSound = totalSpeed > 2.5f ? Game.getInstance().crash : Game.getInstance().lightCrash;
				}
				soundController.play(impactSound);
			}

			if (gameState.getMode() == 2) {
				stateMachine.setValue(5);

				setEnabled(true);
				gameState.getControlled().incrementCrashes();
				soundController.stopSounds();
				// stopSounds would cut off the impact sound started above, so it is played again
				// here.
				soundController.play(impactSound);

				List<ScoreEntry> scores = gameState.getVehicleSpawner().getSources();
				for (int i = 0; i < scores.size(); i++) {
					if (scores.get(i) instanceof PassedVehiclesScore) {
						int value = ((PassedVehiclesScore) scores.get(i)).getValue();
						((PassedVehiclesScore) scores.get(i)).setCountEnabled(false);
						ControlledVehicle controlled = gameState.getControlled();
						if (controlled.getMaxStreak() < value) {
							controlled.setMaxStreak(value, true);
							LevelManager.getInstance().saveAll();
						}
					}
				}

				Game.getInstance().saveSettings();
				GameSettings.getInstance().savePrefs();
				setStepEnabled(false);
				hud.setEndPanelVisible(true, gameState.getMode());
			}

			// Only modes 1 and 3 show the crash tutorial; mode 2 shows its end panel instead.
			if (gameState.getMode() == 1 || gameState.getMode() == 3) {
				if (GameSettings.getInstance().isTutorialsActive() && !GameSettings.getInstance().isTutCrash()) {
					setEnabled(false);
					hud.showMessage(Strings.getText("tutCrash"));
					GameSettings.getInstance().setTutCrash(true);
				}
			}
		}
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		gameState.setActive(GameSettings.getInstance().isLightbox());
		gameState.setFrozen(GameSettings.getInstance().isZoom());
		// Only mode 3 scales speed by traffic density; every other mode runs at factor 1.
		gameState.setSpeedFactor(gameState.getMode() == 3 ? GameSettings.getInstance().getTrafficDensityScale() : 1.0F);
		scheduleGameLoad();

		if (adsEnabled && callback != null) {
			// The first flag is true when the controlled vehicle is not enabled.
			boolean[] flags = { !gameState.getControlled().isEnabled(), true };
			callback.handleEvent("advgameads", flags);
		} else if (callback != null) {
			callback.handleEvent("adsoff", false);
		}

		updateSoundIcon();
		roundController.setListening(true);
		gameState.setListener(laneEventListener);
		hud.getInfoBanner().addListener(continueListener);
		hud.getMessageLayer().getOkButton().addListener(hudButtonListener);
		hud.getControlBar().getPauseButton().addListener(hudButtonListener);
		hud.getControlBar().getOverlayButton().addListener(hudButtonListener);
		hud.getControlBar().getSoundButton().addListener(hudButtonListener);
		hud.getPauseMenu().getContinueButton().addListener(pauseMenuListener);
		hud.getPauseMenu().getRestartButton().addListener(pauseMenuListener);
		hud.getPauseMenu().getExitButton().addListener(pauseMenuListener);
		hud.getResultStage().getNextLevelButton().addListener(resultButtonListener);
		hud.getResultStage().getRetryButton().addListener(resultButtonListener);
		hud.getResultStage().getExitButton().addListener(resultButtonListener);
		hud.getGameOverPanel().getAgainButton().addListener(resultButtonListener);
		hud.getGameOverPanel().getExitButton().addListener(resultButtonListener);
		hud.getTargetsHeader().getIcon().addListener(backListener);
		// The day-end event goes on the simulation clock, and reset removes it again.
		gameState.getClock().addEvent(dayEndEvent, 24, 0);
	}

	@Override
	public void reset() {
		// Removes each listener setActive added, so the screen no longer reacts once it is reset.
		roundController.setListening(false);
		gameState.setListener(null);
		hud.getInfoBanner().removeListener(continueListener);
		hud.getMessageLayer().getOkButton().removeListener(hudButtonListener);
		hud.getControlBar().getPauseButton().removeListener(hudButtonListener);
		hud.getControlBar().getOverlayButton().removeListener(hudButtonListener);
		hud.getControlBar().getSoundButton().removeListener(hudButtonListener);
		hud.getPauseMenu().getContinueButton().removeListener(pauseMenuListener);
		hud.getPauseMenu().getRestartButton().removeListener(pauseMenuListener);
		hud.getPauseMenu().getExitButton().removeListener(pauseMenuListener);
		hud.getResultStage().getNextLevelButton().removeListener(resultButtonListener);
		hud.getResultStage().getRetryButton().removeListener(resultButtonListener);
		hud.getResultStage().getExitButton().removeListener(resultButtonListener);
		hud.getGameOverPanel().getAgainButton().removeListener(resultButtonListener);
		hud.getGameOverPanel().getExitButton().removeListener(resultButtonListener);
		hud.getTargetsHeader().getIcon().removeListener(backListener);
		gameState.getClock().removeEvent(dayEndEvent);
	}

	@Override
	protected void step(float delta) {
		super.step(delta);
		// Scenarios advance only when the base class steps, so they stop along with stepping after
		// a mode-2 crash.
		gameState.updateScenarios(delta);
	}

	protected void startRound() {
		hud.getRoadLayer().createBuffers();
		hud.getResultPanel().build();
		// State 3 with input off waits for the banner click, which goes to startPlay.
		stateMachine.setValue(3);
		gameState.setFocusedNode(null);
		hud.getInfoBanner().setText(Strings.getText("start"));
		hud.setRunning(true, gameState.getMode());
		hud.setEndPanelVisible(false, gameState.getMode());
		hud.setPauseMenuVisible(false);
		setEnabled(false);

		boolean tutActivated = false;
		switch (gameState.getMode()) {
		case 1:
			if (GameSettings.getInstance().isTutorialsActive() && !GameSettings.getInstance().isTutModeGoal()) {
				hud.showMessage(Strings.getText("tutModeGoal"));
				GameSettings.getInstance().setTutModeGoal(true);
				tutActivated = true;
			}
			break;
		case 2:
			if (GameSettings.getInstance().isTutorialsActive() && !GameSettings.getInstance().isTutModeArcade()) {
				hud.showMessage(Strings.getText("tutModeArcade"));
				GameSettings.getInstance().setTutModeArcade(true);
				tutActivated = true;
			}
			break;
		case 3:
			if (GameSettings.getInstance().isTutorialsActive() && !GameSettings.getInstance().isTutModeSim()) {
				hud.showMessage(Strings.getText("tutModeSim"));
				GameSettings.getInstance().setTutModeSim(true);
				tutActivated = true;
			}
			break;
		}

		// A mode tutorial shown here holds back the train tutorial. onMessageClosed checks for trains
		// again once that message closes, since the state is then 3.
		if (!tutActivated) {
			checkTrainTutorial();
		}
		// The loading overlay is hidden last, after the HUD is set up for the new round.
		hud.getLoadingOverlay().setVisible(false);
	}

	@Override
	public void onTick(float delta) {
		super.onTick(delta);
		// isDone is checked on every tick; the reference is cleared before startRound so the round
		// does not start twice.
		if (pendingTask != null && pendingTask.isDone()) {
			pendingTask = null;
			startRound();
		}
	}

	protected void finishState() {
		// Calls the base notifyFinished directly and skips the state switch in this class's
		// override.
		super.notifyFinished();
	}

	/**
	 * true enables input and sets state 0. false stops sound, shows the pause menu and sets state 1.
	 */
	protected void setPlaying(boolean enabled) {
		setEnabled(enabled);
		if (!enabled) {
			soundController.stopSounds();
		}
		hud.setPauseMenuVisible(!enabled);
		stateMachine.setValue(!enabled ? 1 : 0);
	}

	protected void endRound() {
		// Only mode 1 reacts to the scheduled day-end event.
		if (gameState.getMode() == 1) {
			stateMachine.setValue(2);
			setEnabled(false);
			// The crash count also goes up when a mode-1 day ends.
			gameState.getControlled().incrementCrashes();
			soundController.stopSounds();
			hud.setEndPanelVisible(true, gameState.getMode());
			// From now on update drives progressTracker because the state is 2.
			progressTracker.start(gameState.getControlled());
		}
	}

	protected void togglePause() {
		// Input that is on means playing, so pressing pause pauses the game, and pressing it again
		// while paused resumes.
		setPlaying(!isEnabled());
	}

	protected void toggleSound() {
		soundController.setSoundEnabled(!soundController.isSoundEnabled());
		updateSoundIcon();
	}

	protected void openLaneOverlay() {
		// In state 4 back resumes through notifyFinished and the banner resumes through startPlay.
		stateMachine.setValue(4);
		setEnabled(false);
		gameState.setFocusedNode(null);
		hud.getInfoBanner().setText("Continue");
		hud.setRunning(true, gameState.getMode());
		soundController.stopSounds();
	}

	protected void onMessageClosed() {
		hud.hideMessage();
		if (stateMachine.getValue() == 0) {
			// In any other state input stays off, and play resumes through the banner or through
			// back.
			setEnabled(true);
		} else {
			checkTrainTutorial();
		}
	}
}
