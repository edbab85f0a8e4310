package se.ralnora.shadowtree.lanes.controlled;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.ralnora.shadowtree.lanes.GameScreen;
import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.gameplay.Game;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.controlled.rest.ApiService;
import se.ralnora.shadowtree.lanes.controlled.rest.ApiUtils;
import se.ralnora.shadowtree.lanes.controlled.rest.model.ServerData;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.model.Weather;
import se.ralnora.shadowtree.lanes.assets.LaneStage;
import se.ralnora.shadowtree.lanes.menu.CreditsPanel;
import se.ralnora.shadowtree.lanes.mapselect.OnLevelSelectedListener;
import se.ralnora.shadowtree.lanes.stage.ToggleSwitch;

/**
 * This class defines the view and controls it's behaviour for the main menu.
 *
 */
public class MenuScreen extends BaseLaneController {

	private boolean firstShow;

	private final LaneSimulation game;
	private final LaneStage menuStage;
	private int previousState = -1;

	private ControlledVehicle pendingLane;
	private com.badlogic.gdx.utils.a.b<Void> pendingTask;
	private com.badlogic.gdx.utils.a.a executor;

	/**
	 * Handles Callbacks from buttons on the main menu
	 */
	private final com.badlogic.gdx.f.a.c.c mainMenuListener = new com.badlogic.gdx.f.a.c.c() {
		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			com.badlogic.gdx.f.a.b_2 target = event.e();

			if (target == menuStage.getLayerI().getQuickPlayButton()) {
				if (callback != null) {
					game.setControlled(LevelManager.getInstance().getRandomGoalLevel(), false);
					LevelManager.load(game);
					callback.onResult(2);
				}
			} else if (target == menuStage.getLayerI().getModesButton()) {
				bindModes();
			} else if (target == menuStage.getLayerI().getOptionsButton()) {
				bindOptions();
			} else if (target == menuStage.getLayerI().getPlayButton()) {
				onPlay();
			} else if (target == menuStage.getLayerI().getCreditsButton()) {
				showCredits();
			} else if (target == menuStage.getLayerI().getBugReportButton()) {
				if (callback != null) {
					String report = ResultCodeBuilder.buildResultCode();
					callback.handleEvent("bugreport", "Please give a description of the problem at the " +
							"bottom. The following data can be used to identify any potential problem, so " +
							"please do NOT edit it!\n" + report + "\n\nGive a description of the problem, please try " +
							"to use English.\nDescription:");
				}
			} else if (target == menuStage.getLayerI().getWebsiteButton()) {
				if (callback != null) {
					callback.handleEvent("website", Strings.getText("pleasereviewLink"));
				}
			} else if (target == menuStage.getLayerV().getUpgradeButton()) {
				refreshView();
			}
		}
	};

	/**
	 * Handles Callbacks from buttons on the options/settings view
	 */
	private final com.badlogic.gdx.f.a.c.c optionsListener = new com.badlogic.gdx.f.a.c.c() {
		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			com.badlogic.gdx.f.a.b_2 target = event.e();

			if (target == menuStage.getLayerM().getSaveButton()) {
				bindSaveDialog();
			} else if (target == menuStage.getLayerM().getLaneChooserButton()) {
				bindLaneChooser();
			} else if (target == menuStage.getLayerM().getLinkReturnButton()) {
				bindLinkReturn();
			} else if (target == menuStage.getLayerM().getGraphicsButton()) {
				bindGraphics();
			}
		}
	};

	/**
	 * Handles Callbacks from buttons on the level/mode confirm dialog.
	 */
	private final com.badlogic.gdx.f.a.c.c levelConfirmListener = new com.badlogic.gdx.f.a.c.c() {
		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			// Sim confirm
			if (event.e() == menuStage.getLayerX().getSimConfirmButton()) {
				GameSettings.getInstance().savePrefs();
				Game.getInstance().stopRound();
				menuStage.getLayerN().setActive(false);
				game.setControlled(pendingLane, false);
				LevelManager.load(game);
				callback.onResult(2);
			}
		}
	};

	/**
	 * Handles changes in option toggle-switches
	 */
	private final ToggleSwitch.ToggleListener optionToggleListener = new ToggleSwitch.ToggleListener() {
		@Override
		public void onToggled(ToggleSwitch toggle, boolean on) {
			if (toggle == menuStage.getLayerM().getSoundSwitch()) {
				Game.getInstance().setSoundEnabled(on);
			} else if (toggle == menuStage.getLayerM().getMusicSwitch()) {
				Game.getInstance().setMusicEnabled(on);
			} else if (toggle == menuStage.getLayerM().getVibrateSwitch()) {
				if (on) {
					Boolean hasVibrator = (Boolean) callback.handleEvent("checkvibrator", null);
					if (hasVibrator == null) {
						callback.handleEvent("toast", "Feature might not work as application failed to check if " +
								"device has vibrator");
					} else if(!hasVibrator) {
						callback.handleEvent("toast", "Sorry, your device does not support this feature");
						menuStage.getLayerM().getVibrateSwitch().setOn(false);
						return;
					}
				}
				GameSettings.getInstance().setVibrate(on);
			} else if (toggle == menuStage.getLayerM().getSendDataSwitch()) {
				if (!on) {
					sendChoiceStats(false, false);
				} else {
					GameSettings.getInstance().setSendData(on);
				}
			} else if (toggle == menuStage.getLayerM().getTutorialsSwitch()) {
				GameSettings.getInstance().setTutorialsAllowed(on);
			} else if (toggle == menuStage.getLayerM().getZoomSwitch()) {
				GameSettings.getInstance().setZoom(on);
			} else if (toggle == menuStage.getLayerM().getLightboxSwitch()) {
				GameSettings.getInstance().setLightbox(on);
			} else if (toggle == menuStage.getLayerM().getRandomEventsSwitch()) {
				GameSettings.getInstance().setRandomEvents(on);
			} else if (toggle == menuStage.getLayerM().getAllRedSwitch()) {
				GameSettings.getInstance().setAllRed(on);
			}
		}
	};

	/**
	 * Handles changes in level toggle-switches
	 */
	private final ToggleSwitch.ToggleListener levelToggleListener = new ToggleSwitch.ToggleListener() {
		@Override
		public void onToggled(ToggleSwitch toggle, boolean on) {
			if (toggle == menuStage.getLayerX().getSimRageSwitch()) {
				GameSettings.getInstance().setSimRage(on);
			} else if (toggle == menuStage.getLayerX().getSimEventsSwitch()) {
				GameSettings.getInstance().setSimEvents(on);
			} else if (toggle == menuStage.getLayerX().getSimWeatherSwitch()) {
				GameSettings.getInstance().setSimWeather(on);
			}
		}
	};

	/**
	 * Handles changes in graphics toggle-switches
	 */
	private final ToggleSwitch.ToggleListener graphicsToggleListener = new ToggleSwitch.ToggleListener() {
		@Override
		public void onToggled(ToggleSwitch toggle, boolean on) {
			if (toggle == menuStage.getLayerU().getCandySwitch()) {
				GameSettings.getInstance().setCandy(on);
			} else if (toggle == menuStage.getLayerU().getSkidsSwitch()) {
				GameSettings.getInstance().setSkids(on);
			} else if (toggle == menuStage.getLayerU().getSmokeSwitch()) {
				GameSettings.getInstance().setSmoke(on);
			} else if (toggle == menuStage.getLayerU().getLightsSwitch()) {
				GameSettings.getInstance().setLights(on);
			} else if (toggle == menuStage.getLayerU().getShadowsSwitch()) {
				GameSettings.getInstance().setShadows(on);
			} else if (toggle == menuStage.getLayerU().getWeatherSwitch()) {
				GameSettings.getInstance().setWeather(on);
			}
		}
	};


	/** Handles button clicks on the difficulty panel
	 */
	private final com.badlogic.gdx.f.a.c.c difficultyListener = new com.badlogic.gdx.f.a.c.c() {
		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			com.badlogic.gdx.f.a.b_2 target = event.e();
			int difficulty = GameSettings.getInstance().getRoadRageLevel();

			if (target == menuStage.getLayerM().getDifficultyEasy()) {
				difficulty = 0;
			} else if (target == menuStage.getLayerM().getDifficultyNormal()) {
				difficulty = 1;
			} else if (target == menuStage.getLayerM().getDifficultyHard()) {
				difficulty = 2;
			} else if (target == menuStage.getLayerM().getDifficultyExpert()) {
				difficulty = 3;
			}

			menuStage.getLayerM().getDifficultyEasy().setActive(difficulty == 0);
			menuStage.getLayerM().getDifficultyNormal().setActive(difficulty == 1);
			menuStage.getLayerM().getDifficultyHard().setActive(difficulty == 2);
			menuStage.getLayerM().getDifficultyExpert().setActive(difficulty == 3);

			GameSettings.getInstance().setRoadRage(difficulty);
		}
	};

	/** Handles button clicks on the amount of traffic panel
	 */
	private final com.badlogic.gdx.f.a.c.c levelRadioListener = new com.badlogic.gdx.f.a.c.c() {
		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			com.badlogic.gdx.f.a.b_2 target = event.e();
			int density = GameSettings.getInstance().getTrafficDensity();

			if (target == menuStage.getLayerX().getLevelOneRadio()) {
				density = 1;
			} else if (target == menuStage.getLayerX().getLevelTwoRadio()) {
				density = 2;
			} else if (target == menuStage.getLayerX().getLevelThreeRadio()) {
				density = 3;
			}

			menuStage.getLayerX().getLevelOneRadio().setActive(density == 1);
			menuStage.getLayerX().getLevelTwoRadio().setActive(density == 2);
			menuStage.getLayerX().getLevelThreeRadio().setActive(density == 3);

			GameSettings.getInstance().setTrafficDensity(density);
		}
	};


	/**
	 * Handles Callbacks from links on the credits view
	 */
	private final CreditsPanel.CreditsListener linkListener = new CreditsPanel.CreditsListener() {
		@Override
		public void onLinkClicked(String url) {
			if (callback != null) {
				callback.handleEvent("website", url);
			}
		}
	};

	/**
	 * Handles Callbacks from lanes on the level/map selector
	 */
	private final OnLevelSelectedListener laneSelectedListener = new OnLevelSelectedListener() {
		@Override
		public void onLevelSelected(ControlledVehicle level, int index) {
			if (callback != null) {
				if(game.getMode() == 3) {
					pendingLane = level;
					bindLevelSelect();
				} else {
					Game.getInstance().stopRound();
					menuStage.getLayerN().setActive(false);
					game.setControlled(level, false);
					LevelManager.load(game);
					callback.onResult(2);
				}
			}
		}
	};

	/**
	 * Handles changes to levels
	 */
	private final com.badlogic.gdx.f.a.c.c levelChoiceListener = new com.badlogic.gdx.f.a.c.c() {

		private void resetLevels(ControlledVehicle[] levels) {
			for (int i = 0; i < levels.length; i++) {
				levels[i].setRoadState(0, false);
				levels[i].setLaneState(0, false);
			}
		}

		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			com.badlogic.gdx.f.a.b_2 target = event.e();

			if (target == menuStage.getLayerQ().getResetButton()) {
				resetLevels(LevelManager.getInstance().getGoalLevels());
				resetLevels(LevelManager.getInstance().getGoalLevelsAlt());
				Game.getInstance().clearProgress();
				GameSettings.getInstance().savePrefs();
				bindOptions();
			} else if (target == menuStage.getLayerQ().getCancelButton()) {
				bindOptions();
			}
		}
	};

	/**
	 * Handles button callbacks from the first-start question dialog.
	 */
	private final com.badlogic.gdx.f.a.c.c confirmChoiceListener = new com.badlogic.gdx.f.a.c.c() {
		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			com.badlogic.gdx.f.a.b_2 target = event.e();
			if (target == menuStage.getLayerT().getConfirmYesButton()) {
				GameSettings.getInstance().setSendData(true);
				sendChoiceStats(true, true);
			} else if (target == menuStage.getLayerT().getConfirmNoButton()) {
				sendChoiceStats(false, true);
			} else {
				return;
			}
			refreshView();
		}
	};

	/**
	 * Handles button callbacks from the mode selection panel
	 */
	private final com.badlogic.gdx.f.a.c.c modeListener = new com.badlogic.gdx.f.a.c.c() {
		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			com.badlogic.gdx.f.a.b_2 target = event.e();

			if (target == menuStage.getLayerN().getModeGoalButton()) {
				menuStage.getLayerN().getModeGoalButton().setActive(true);
				menuStage.getLayerN().getModeArcadeButton().setActive(false);
				menuStage.getLayerN().getModeSimButton().setActive(false);
				game.setMode(2);
			} else if (target == menuStage.getLayerN().getModeArcadeButton()) {
				menuStage.getLayerN().getModeGoalButton().setActive(false);
				menuStage.getLayerN().getModeArcadeButton().setActive(true);
				menuStage.getLayerN().getModeSimButton().setActive(false);
				game.setMode(1);
			} else if (target == menuStage.getLayerN().getModeSimButton()) {
				menuStage.getLayerN().getModeGoalButton().setActive(false);
				menuStage.getLayerN().getModeArcadeButton().setActive(false);
				menuStage.getLayerN().getModeSimButton().setActive(true);
				game.setMode(3);
			}

			menuStage.getLayerN().setMode(game.getMode());

		}
	};

	/**
	 * Handles button callbacks from the share prompt
	 */
	private final com.badlogic.gdx.f.a.c.c shareListener = new com.badlogic.gdx.f.a.c.c() {
		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			com.badlogic.gdx.f.a.b_2 target = event.e();

			if (target == menuStage.getLayerW().getShareButton()) {
				if (callback != null) {
					callback.handleEvent("website", Strings.getText("pleasereviewLink"));
					GameSettings.getInstance().markRatePrompted();
				}
			} else if (target == menuStage.getLayerW().getRateButton()) {
				GameSettings.getInstance().incrementRateLaunches();
			}

			if (previousState == 1) {
				bindModes();
			} else {
				refreshView();
			}
		}
	};

	/**
	 * Handles back button clicks from links, credits, options etc.
	 */
	private final com.badlogic.gdx.f.a.c.c backListener = new com.badlogic.gdx.f.a.c.c() {
		@Override
		public void b(com.badlogic.gdx.f.a.f event, float x, float y) {
			notifyFinished();
		}
	};


	private GameScreen.GameScreenListener adCallback;

	public MenuScreen(LaneSimulation game, LaneStage menuStage, com.badlogic.gdx.utils.a.a executor, GameScreen.GameScreenListener adCallback) {
		super(game);
		this.executor = executor;
		this.game = game;
		this.menuStage = menuStage;
		this.adCallback = adCallback;
	}

	/**
	 * Sends a server request regarding the user's preference for data sending
	 * @param firstOpt Set this to true if called from the first-start prompt, false otherwise.
	 */
	private void sendChoiceStats(boolean enabled, boolean firstOpt) {
		GameSettings.getInstance().setSendData(enabled);
		long time = Calendar.getInstance().getTimeInMillis();
		String phase = (firstOpt) ? "firstopt" : "lateropt";
		String code = ApiUtils.generateHash(time, phase);
		ApiService.getInstance().getDataServer().sendAnonData(code, (enabled) ? 1 : 0,
				GameSettings.getInstance().getDeviceId(), time, phase, new Callback() {
			@Override
			public void failure(RetrofitError error) {
			}

			@Override
			public void success(Object o, Response response) {
				onSent((Response) o, response);
			}

			public void onSent(Response r, Response r2) {
			}
		});
	}

	/**
	 * Loads ad configuration from the server. If it can't be contacted, the stored fallback adunit or the
	 * default adunit will be used.
	 */
	private void loadAdConfig() {
		ApiService.getInstance().getDataServer().getServerData(new Callback() {
			@Override
			public void failure(RetrofitError error) {
				try {
					System.out.println(">> getServerInfo" + " error msg: " + error.getLocalizedMessage());
					System.out.println(">> getServerInfo" + " error status: " + error.getResponse().getStatus());
				} catch (Exception e) {}

				if (GameSettings.getInstance().getFadeUnit().length() > 0) {
					adCallback.onError(GameSettings.getInstance().getFadeUnit());
				} else {
					adCallback.onError("ca-app-pub-0000000000000000/0000000000");
				}
			}

			@Override
			public void success(Object o, Response response) {
				onServerData((ServerData) o, response);
			}

			public void onServerData(ServerData serverData, Response r2) {
				System.out.println("Data: " + serverData.getAdUnit1() + " .. " + serverData.getFallbackAdUnit1());
				GameSettings.getInstance().setFadeUnit(serverData.getFallbackAdUnit1());
				adCallback.onError(serverData.getAdUnit1());
			}
		});
	}

	private void unloadMenus() {
		menuStage.getBorderLayer().hide();
		menuStage.getLayerZ().hide();
	}

	private void setMenuAdsVisible(boolean flag) {
		if (callback != null) {
			callback.handleEvent("menuads", flag);
		}
	}

	private void refreshView() {
		menuStage.selectLayer0();
	}

	/* User has hit the "play" button.
	 */
	private void onPlay() {
		if (GameSettings.musicEnabled) {
			Game.getInstance().stopRound();
			game.setMode(1);
			game.setControlled(LevelManager.getInstance().getTutorialLevel(), false);
			LevelManager.load(game);
			callback.onResult(3);
		}
		else {
			setMenuAdsVisible(false);
			menuStage.selectLayer3();
		}
	}

	private void bindOptions() {
		setMenuAdsVisible(false);
		if (menuStage.selectLayer2()) {

			// Audio switches
			menuStage.getLayerM().getSoundSwitch().setOn(Game.getInstance().isSoundEnabled());
			menuStage.getLayerM().getSoundSwitch().setToggleListener(optionToggleListener);
			menuStage.getLayerM().getMusicSwitch().setOn(Game.getInstance().isMusicEnabled());
			menuStage.getLayerM().getMusicSwitch().setToggleListener(optionToggleListener);
			menuStage.getLayerM().getVibrateSwitch().setOn(GameSettings.getInstance().isVibrate());
			menuStage.getLayerM().getVibrateSwitch().setToggleListener(optionToggleListener);

			// Game switches
			menuStage.getLayerM().getSendDataSwitch().setOn(GameSettings.getInstance().isSendData());
			menuStage.getLayerM().getSendDataSwitch().setToggleListener(optionToggleListener);
			menuStage.getLayerM().getTutorialsSwitch().setOn(GameSettings.getInstance().isTutorialsActive());
			menuStage.getLayerM().getTutorialsSwitch().setToggleListener(optionToggleListener);
			menuStage.getLayerM().getZoomSwitch().setOn(GameSettings.getInstance().isZoom());
			menuStage.getLayerM().getZoomSwitch().setToggleListener(optionToggleListener);
			menuStage.getLayerM().getLightboxSwitch().setOn(GameSettings.getInstance().isLightbox());
			menuStage.getLayerM().getLightboxSwitch().setToggleListener(optionToggleListener);
			menuStage.getLayerM().getAllRedSwitch().setOn(GameSettings.getInstance().isAllRed());
			menuStage.getLayerM().getAllRedSwitch().setToggleListener(optionToggleListener);
			menuStage.getLayerM().getRandomEventsSwitch().setOn(GameSettings.getInstance().isRandomEvents());
			menuStage.getLayerM().getRandomEventsSwitch().setToggleListener(optionToggleListener);


			// Buttons
			menuStage.getLayerM().getSaveButton().addListener(optionsListener);
			menuStage.getLayerM().getLaneChooserButton().addListener(optionsListener);
			menuStage.getLayerM().getLinkReturnButton().addListener(optionsListener);
			menuStage.getLayerM().getGraphicsButton().addListener(optionsListener);

			// Difficulty radios
			menuStage.getLayerM().getDifficultyEasy().addListener(difficultyListener);
			menuStage.getLayerM().getDifficultyNormal().addListener(difficultyListener);
			menuStage.getLayerM().getDifficultyHard().addListener(difficultyListener);
			menuStage.getLayerM().getDifficultyExpert().addListener(difficultyListener);

			int difficulty = GameSettings.getInstance().getRoadRageLevel();
			menuStage.getLayerM().getDifficultyEasy().setActive(difficulty == 0);
			menuStage.getLayerM().getDifficultyNormal().setActive(difficulty == 1);
			menuStage.getLayerM().getDifficultyHard().setActive(difficulty == 2);
			menuStage.getLayerM().getDifficultyExpert().setActive(difficulty == 3);

			// Back
			if (menuStage.getLayerM().getBackButton() != null) {
				menuStage.getLayerM().getBackButton().addListener(backListener);
			}
		}
	}

	private void bindLevelSelect() {
		if (menuStage.selectLayer13()) {
			// Simulation switches
			menuStage.getLayerX().getSimRageSwitch().setOn(GameSettings.getInstance().isSimRage());
			menuStage.getLayerX().getSimRageSwitch().setToggleListener(levelToggleListener);
			menuStage.getLayerX().getSimEventsSwitch().setOn(GameSettings.getInstance().isSimEvents());
			menuStage.getLayerX().getSimEventsSwitch().setToggleListener(levelToggleListener);
			menuStage.getLayerX().getSimWeatherSwitch().setOn(GameSettings.getInstance().isSimWeather());
			menuStage.getLayerX().getSimWeatherSwitch().setToggleListener(levelToggleListener);

			menuStage.getLayerX().getSimConfirmButton().addListener(levelConfirmListener);
			if (menuStage.getLayerX().getBackButton() != null) {
				menuStage.getLayerX().getBackButton().addListener(backListener);
			}

			// Traffic density radios
			menuStage.getLayerX().getLevelOneRadio().addListener(levelRadioListener);
			menuStage.getLayerX().getLevelTwoRadio().addListener(levelRadioListener);
			menuStage.getLayerX().getLevelThreeRadio().addListener(levelRadioListener);

			int density = GameSettings.getInstance().getTrafficDensity();
			menuStage.getLayerX().getLevelOneRadio().setActive(density == 1);
			menuStage.getLayerX().getLevelTwoRadio().setActive(density == 2);
			menuStage.getLayerX().getLevelThreeRadio().setActive(density == 3);
		}
	}

	private void bindModes() {
		if (menuStage.selectLayer1()) {
			menuStage.getLayerN().setLevelListener(laneSelectedListener);
			menuStage.getLayerN().getModeGoalButton().addListener(modeListener);
			menuStage.getLayerN().getModeArcadeButton().addListener(modeListener);
			menuStage.getLayerN().getModeSimButton().addListener(modeListener);
			menuStage.getLayerN().refresh();
			if (menuStage.getLayerN().getBackButton() != null) {
				menuStage.getLayerN().getBackButton().addListener(backListener);
			}
			if (menuStage.getLayerN().getNextButton() != null) {
				menuStage.getLayerN().getNextButton().addListener(backListener);
			}
		}
		int co = game.getMode();

		menuStage.getLayerN().getModeGoalButton().setActive(co == 2);
		menuStage.getLayerN().getModeArcadeButton().setActive(co == 1);
		menuStage.getLayerN().getModeSimButton().setActive(co == 3);

		menuStage.getLayerN().setMode(game.getMode());
		menuStage.getLayerN().show();
	}

	private void showCredits() {
		setMenuAdsVisible(false);
		if (menuStage.selectLayer4()) {
			menuStage.getLayerP().setListener(linkListener);
			if (menuStage.getLayerP().getBackButton() != null) {
				menuStage.getLayerP().getBackButton().addListener(backListener);
			}
		}
	}

	private void bindSaveDialog() {
		if (menuStage.selectLayer5()) {
			menuStage.getLayerQ().getResetButton().addListener(levelChoiceListener);
			menuStage.getLayerQ().getCancelButton().addListener(levelChoiceListener);
		}
	}

	private void bindLaneChooser() {
		if (menuStage.selectLayer6()) {
			CheatPanel cheatPanel = new CheatPanel(callback, menuStage.getLayerR());
			com.badlogic.gdx.f.a.b_2[] lanes = menuStage.getLayerR().getLaneButtons();
			for (int i = 0; i < lanes.length; i++) {
				lanes[i].addListener(cheatPanel);
			}
		}
	}

	private void bindLinkReturn() {
		if (menuStage.selectLayer7() && menuStage.getLayerS().getBackButton() != null) {
			menuStage.getLayerS().getBackButton().addListener(backListener);
		}
	}

	private void bindConfirmDialog() {
		if (menuStage.selectLayer8()) {
			menuStage.getLayerT().getConfirmYesButton().addListener(confirmChoiceListener);
			menuStage.getLayerT().getConfirmNoButton().addListener(confirmChoiceListener);
		}
	}
	private void bindGraphics() {
		if (menuStage.selectLayer10()) {
			// Graphics toggles
			menuStage.getLayerU().getCandySwitch().setOn(GameSettings.getInstance().isCandy());
			menuStage.getLayerU().getCandySwitch().setToggleListener(graphicsToggleListener);
			menuStage.getLayerU().getSkidsSwitch().setOn(GameSettings.getInstance().isSkids());
			menuStage.getLayerU().getSkidsSwitch().setToggleListener(graphicsToggleListener);
			menuStage.getLayerU().getSmokeSwitch().setOn(GameSettings.getInstance().isSmoke());
			menuStage.getLayerU().getSmokeSwitch().setToggleListener(graphicsToggleListener);
			menuStage.getLayerU().getLightsSwitch().setOn(GameSettings.getInstance().isLights());
			menuStage.getLayerU().getLightsSwitch().setToggleListener(graphicsToggleListener);
			menuStage.getLayerU().getShadowsSwitch().setOn(GameSettings.getInstance().isShadows());
			menuStage.getLayerU().getShadowsSwitch().setToggleListener(graphicsToggleListener);
			menuStage.getLayerU().getWeatherSwitch().setOn(GameSettings.getInstance().isWeather());
			menuStage.getLayerU().getWeatherSwitch().setToggleListener(graphicsToggleListener);

			// Back
			if (menuStage.getLayerU().getBackButton() != null) {
				menuStage.getLayerU().getBackButton().addListener(backListener);
			}
		}
	}

	private void bindShareDialog() {
		previousState = menuStage.getLayerIndex();
		setMenuAdsVisible(false);
		if (menuStage.selectLayer12()) {
			menuStage.getLayerW().getShareButton().addListener(shareListener);
			menuStage.getLayerW().getRateButton().addListener(shareListener);
		}
	}

	@Override
	public void notifyFinished() {
		switch(menuStage.getLayerIndex()) {
			case 0:
			case 9:
				super.notifyFinished();
				return;

			case 1: 			// Modes
				if (menuStage.getLayerN().isShown()) {
					break;
				}
				return;

			case 2: 			// Options
				setMenuAdsVisible(true);
				refreshView();
				Game.getInstance().clearProgress();
				GameSettings.getInstance().savePrefs();
				return;

			case 3: 			// Play
			case 4: 			// Credits
			case 11: 			// Upgrade notice
			case 12: 			// Share prompt
				setMenuAdsVisible(true);
				break;

			case 5: 			// Save
			case 6: 			// Lane chooser
			case 7: 			// Links
			case 10: 			// Graphics
				bindOptions();
				return;

			case 13: 			// Simulation settings
				bindModes();
				return;

			default:
				break;
		}
		refreshView();
	}

	@Override
	public void setActive(boolean flag) {
		super.setActive(flag);
		menuStage.getLayerZ().show();

		firstShow = flag;
		game.setControlled(LevelManager.getInstance().getRandomBackground(), true);
		LevelManager.load(game);
		game.getClock().setTime(0, 0, true, Weather.WeatherType.CLEAR, Weather.Season.SUMMER);
		menuStage.getBorderLayer().show();
		if (firstShow) {
			loadAdConfig();
			refreshView();
			menuStage.getLayerI().getQuickPlayButton().addListener(mainMenuListener);
			menuStage.getLayerI().getModesButton().addListener(mainMenuListener);
			menuStage.getLayerI().getOptionsButton().addListener(mainMenuListener);
			menuStage.getLayerI().getPlayButton().addListener(mainMenuListener);
			menuStage.getLayerI().getCreditsButton().addListener(mainMenuListener);
			menuStage.getLayerI().getBugReportButton().addListener(mainMenuListener);
			menuStage.getLayerI().getWebsiteButton().addListener(mainMenuListener);
			int newVersion = GameSettings.getInstance().getVersion();
			int oldVersion = GameSettings.getInstance().getSavedVersion();
			if (oldVersion < newVersion) {
				try {
					menuStage.selectLayer11(oldVersion, newVersion);
					menuStage.getLayerV().getUpgradeButton().addListener(mainMenuListener);
				} catch (Exception e) {
					System.out.println("Bajs happened in version check!");
				}
			}
		}
		else {
			// Reset things as they might have changed in the options
			if (menuStage.getLayerM() != null) {
				menuStage.getLayerM().getSoundSwitch().setOn(Game.getInstance().isSoundEnabled());
			}
		}
		setMenuAdsVisible(true);

		if (!firstShow && menuStage.getLayerN() != null) {
			menuStage.getLayerN().show();
			if (menuStage.getLayerIndex() == 1 || menuStage.getLayerIndex() == 13) {
				menuStage.getLayerN().hide();
			}
		}

		if (firstShow && GameSettings.getInstance().isSessionRestored()) {
			bindConfirmDialog();
		} else if (GameSettings.getInstance().isCheatAllowed()) {
			bindShareDialog();
		}

		// Loads the menu background scenario off the render thread
		com.badlogic.gdx.utils.a.c r = new com.badlogic.gdx.utils.a.c() {
			@Override
			public Object d() {
				menuStage.getBorderLayer().loadScenario(game.getScenarioName(), game.getScenarioType(), game.getScenarioVariant(), null);
				return null;
			}
		};

		pendingTask = executor.a(r);
	}

	@Override
	public void reset() {
	}

	@Override
	public void onTick(float dt) {
		super.onTick(dt);
		if (pendingTask != null && pendingTask.a()) {
			pendingTask = null;
			unloadMenus();
		}
	}
}
