package se.ralnora.shadowtree.lanes.controlled;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.ralnora.shadowtree.lanes.GameScreen;
import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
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
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;

/**
 * This class defines the view and controls it's behaviour for the main menu.
 *
 */
public class MenuScreen extends BaseLaneController {

	private boolean firstShow;

	private final LaneSimulation game;
	private final LaneStage menuStage;
	private int previousState = -1;

	private ControlledVehicle pendingLevel;
	private AsyncResult<Void> pendingTask;
	private AsyncExecutor executor;

	/**
	 * Handles Callbacks from buttons on the main menu
	 */
	private final ClickListener mainMenuListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();

			if (target == menuStage.getMainMenuScreen().getQuickPlayButton()) {
				if (callback != null) {
					game.setControlled(LevelManager.getInstance().getRandomGoalLevel(), false);
					LevelManager.load(game);
					callback.pushState(2);
				}
			} else if (target == menuStage.getMainMenuScreen().getPlayButton()) {
				bindModes();
			} else if (target == menuStage.getMainMenuScreen().getSettingsButton()) {
				bindOptions();
			} else if (target == menuStage.getMainMenuScreen().getHelpButton()) {
				onHelp();
			} else if (target == menuStage.getMainMenuScreen().getAboutButton()) {
				showCredits();
			} else if (target == menuStage.getMainMenuScreen().getBugReportButton()) {
				if (callback != null) {
					String report = ResultCodeBuilder.buildResultCode();
					callback.handleEvent("bugreport", "Please give a description of the problem at the " +
							"bottom. The following data can be used to identify any potential problem, so " +
							"please do NOT edit it!\n" + report + "\n\nGive a description of the problem, please try " +
							"to use English.\nDescription:");
				}
			} else if (target == menuStage.getMainMenuScreen().getRateButton()) {
				if (callback != null) {
					callback.handleEvent("website", Strings.getText("pleasereviewLink"));
				}
			} else if (target == menuStage.getChangelogPanel().getOkButton()) {
				refreshView();
			}
		}
	};

	/**
	 * Handles Callbacks from buttons on the options/settings view
	 */
	private final ClickListener optionsListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();

			if (target == menuStage.getSettingsScreen().getClearDataButton()) {
				bindClearDataDialog();
			} else if (target == menuStage.getSettingsScreen().getInputCheatButton()) {
				bindCheatInput();
			} else if (target == menuStage.getSettingsScreen().getPrivacyInfoButton()) {
				bindPrivacyInfo();
			} else if (target == menuStage.getSettingsScreen().getGraphicsOptionsButton()) {
				bindGraphics();
			}
		}
	};

	/**
	 * Handles Callbacks from buttons on the level/mode confirm dialog.
	 */
	private final ClickListener levelConfirmListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Sim confirm
			if (event.getListenerActor() == menuStage.getSimulationSettingsScreen().getStartButton()) {
				GameSettings.getInstance().savePrefs();
				Game.getInstance().stopSounds();
				menuStage.getMapSelectScreen().clearSelection(false);
				game.setControlled(pendingLevel, false);
				LevelManager.load(game);
				callback.pushState(2);
			}
		}
	};

	/**
	 * Handles changes in option toggle-switches
	 */
	private final ToggleSwitch.ToggleListener optionToggleListener = new ToggleSwitch.ToggleListener() {
		@Override
		public void onToggled(ToggleSwitch toggle, boolean on) {
			if (toggle == menuStage.getSettingsScreen().getSoundToggle()) {
				Game.getInstance().setSoundEnabled(on);
			} else if (toggle == menuStage.getSettingsScreen().getMusicToggle()) {
				Game.getInstance().setMusicEnabled(on);
			} else if (toggle == menuStage.getSettingsScreen().getVibrateToggle()) {
				if (on) {
					Boolean hasVibrator = (Boolean) callback.handleEvent("checkvibrator", null);
					if (hasVibrator == null) {
						callback.handleEvent("toast", "Feature might not work as application failed to check if " +
								"device has vibrator");
					} else if(!hasVibrator) {
						callback.handleEvent("toast", "Sorry, your device does not support this feature");
						menuStage.getSettingsScreen().getVibrateToggle().setOn(false);
						return;
					}
				}
				GameSettings.getInstance().setVibrate(on);
			} else if (toggle == menuStage.getSettingsScreen().getSendAnonDataToggle()) {
				if (!on) {
					sendChoiceStats(false, false);
				} else {
					GameSettings.getInstance().setSendData(on);
				}
			} else if (toggle == menuStage.getSettingsScreen().getDynamicTutorialToggle()) {
				GameSettings.getInstance().setTutorialsAllowed(on);
			} else if (toggle == menuStage.getSettingsScreen().getZoomToggle()) {
				GameSettings.getInstance().setZoom(on);
			} else if (toggle == menuStage.getSettingsScreen().getLightBoxesToggle()) {
				GameSettings.getInstance().setLightbox(on);
			} else if (toggle == menuStage.getSettingsScreen().getRndEventsToggle()) {
				GameSettings.getInstance().setRandomEvents(on);
			} else if (toggle == menuStage.getSettingsScreen().getAllRedCrashToggle()) {
				GameSettings.getInstance().setAllRed(on);
			}
		}
	};

	/**
	 * Handles changes in simulation toggle-switches
	 */
	private final ToggleSwitch.ToggleListener simulationToggleListener = new ToggleSwitch.ToggleListener() {
		@Override
		public void onToggled(ToggleSwitch toggle, boolean on) {
			if (toggle == menuStage.getSimulationSettingsScreen().getRoadRageToggle()) {
				GameSettings.getInstance().setSimRage(on);
			} else if (toggle == menuStage.getSimulationSettingsScreen().getRndEventsToggle()) {
				GameSettings.getInstance().setSimEvents(on);
			} else if (toggle == menuStage.getSimulationSettingsScreen().getWeatherToggle()) {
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
			if (toggle == menuStage.getGraphicsOptionsPanel().getExtraTrafficToggle()) {
				GameSettings.getInstance().setCandy(on);
			} else if (toggle == menuStage.getGraphicsOptionsPanel().getSkidMarksToggle()) {
				GameSettings.getInstance().setSkids(on);
			} else if (toggle == menuStage.getGraphicsOptionsPanel().getSmokeToggle()) {
				GameSettings.getInstance().setSmoke(on);
			} else if (toggle == menuStage.getGraphicsOptionsPanel().getVehLightsToggle()) {
				GameSettings.getInstance().setLights(on);
			} else if (toggle == menuStage.getGraphicsOptionsPanel().getVehShadowsToggle()) {
				GameSettings.getInstance().setShadows(on);
			} else if (toggle == menuStage.getGraphicsOptionsPanel().getWeatherToggle()) {
				GameSettings.getInstance().setWeather(on);
			}
		}
	};


	/** Handles button clicks on the difficulty panel
	 */
	private final ClickListener difficultyListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();
			int difficulty = GameSettings.getInstance().getRoadRageLevel();

			if (target == menuStage.getSettingsScreen().getRoadRageOffButton()) {
				difficulty = 0;
			} else if (target == menuStage.getSettingsScreen().getRoadRageLowButton()) {
				difficulty = 1;
			} else if (target == menuStage.getSettingsScreen().getRoadRageDefaultButton()) {
				difficulty = 2;
			} else if (target == menuStage.getSettingsScreen().getRoadRageHighButton()) {
				difficulty = 3;
			}

			menuStage.getSettingsScreen().getRoadRageOffButton().setActive(difficulty == 0);
			menuStage.getSettingsScreen().getRoadRageLowButton().setActive(difficulty == 1);
			menuStage.getSettingsScreen().getRoadRageDefaultButton().setActive(difficulty == 2);
			menuStage.getSettingsScreen().getRoadRageHighButton().setActive(difficulty == 3);

			GameSettings.getInstance().setRoadRage(difficulty);
		}
	};

	/** Handles button clicks on the amount of traffic panel
	 */
	private final ClickListener densityListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();
			int density = GameSettings.getInstance().getTrafficDensity();

			if (target == menuStage.getSimulationSettingsScreen().getDensityLowButton()) {
				density = 1;
			} else if (target == menuStage.getSimulationSettingsScreen().getDensityMediumButton()) {
				density = 2;
			} else if (target == menuStage.getSimulationSettingsScreen().getDensityHighButton()) {
				density = 3;
			}

			menuStage.getSimulationSettingsScreen().getDensityLowButton().setActive(density == 1);
			menuStage.getSimulationSettingsScreen().getDensityMediumButton().setActive(density == 2);
			menuStage.getSimulationSettingsScreen().getDensityHighButton().setActive(density == 3);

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
	 * Handles Callbacks from levels on the level/map selector
	 */
	private final OnLevelSelectedListener levelSelectedListener = new OnLevelSelectedListener() {
		@Override
		public void onLevelSelected(ControlledVehicle level, int mode) {
			if (callback != null) {
				if(game.getMode() == 3) {
					pendingLevel = level;
					bindSimulationSettings();
				} else {
					Game.getInstance().stopSounds();
					menuStage.getMapSelectScreen().clearSelection(false);
					game.setControlled(level, false);
					LevelManager.load(game);
					callback.pushState(2);
				}
			}
		}
	};

	/**
	 * Handles button callbacks from the clear-data confirm dialog
	 */
	private final ClickListener clearDataListener = new ClickListener() {

		private void resetLevels(ControlledVehicle[] levels) {
			for (int i = 0; i < levels.length; i++) {
				levels[i].setStars(0, false);
				levels[i].setMaxStreak(0, false);
			}
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();

			if (target == menuStage.getConfirmDialog().getYesButton()) {
				resetLevels(LevelManager.getInstance().getGoalLevels());
				resetLevels(LevelManager.getInstance().getGoalLevelsAlt());
				Game.getInstance().saveSettings();
				GameSettings.getInstance().savePrefs();
				bindOptions();
			} else if (target == menuStage.getConfirmDialog().getNoButton()) {
				bindOptions();
			}
		}
	};

	/**
	 * Handles button callbacks from the first-start question dialog.
	 */
	private final ClickListener consentListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();
			if (target == menuStage.getPrivacyConsentScreen().getYesButton()) {
				GameSettings.getInstance().setSendData(true);
				sendChoiceStats(true, true);
			} else if (target == menuStage.getPrivacyConsentScreen().getNoButton()) {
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
	private final ClickListener modeListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();

			if (target == menuStage.getMapSelectScreen().getClassicButton()) {
				menuStage.getMapSelectScreen().getClassicButton().setActive(true);
				menuStage.getMapSelectScreen().getArcadeButton().setActive(false);
				menuStage.getMapSelectScreen().getUnlimitedButton().setActive(false);
				game.setMode(1);
			} else if (target == menuStage.getMapSelectScreen().getArcadeButton()) {
				menuStage.getMapSelectScreen().getClassicButton().setActive(false);
				menuStage.getMapSelectScreen().getArcadeButton().setActive(true);
				menuStage.getMapSelectScreen().getUnlimitedButton().setActive(false);
				game.setMode(2);
			} else if (target == menuStage.getMapSelectScreen().getUnlimitedButton()) {
				menuStage.getMapSelectScreen().getClassicButton().setActive(false);
				menuStage.getMapSelectScreen().getArcadeButton().setActive(false);
				menuStage.getMapSelectScreen().getUnlimitedButton().setActive(true);
				game.setMode(3);
			}

			menuStage.getMapSelectScreen().setMode(game.getMode());

		}
	};

	/**
	 * Handles button callbacks from the rate prompt
	 */
	private final ClickListener rateListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor target = event.getListenerActor();

			if (target == menuStage.getRateScreen().getOkButton()) {
				if (callback != null) {
					callback.handleEvent("website", Strings.getText("pleasereviewLink"));
					GameSettings.getInstance().markRatePrompted();
				}
			} else if (target == menuStage.getRateScreen().getNoButton()) {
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
	private final ClickListener backListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			notifyFinished();
		}
	};


	private GameScreen.GameScreenListener adCallback;

	public MenuScreen(LaneSimulation game, LaneStage menuStage, AsyncExecutor executor, GameScreen.GameScreenListener adCallback) {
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

				if (GameSettings.getInstance().getFallbackAdUnit().length() > 0) {
					adCallback.onAdUnit(GameSettings.getInstance().getFallbackAdUnit());
				} else {
					adCallback.onAdUnit("ca-app-pub-0000000000000000/0000000000");
				}
			}

			@Override
			public void success(Object o, Response response) {
				onServerData((ServerData) o, response);
			}

			public void onServerData(ServerData serverData, Response r2) {
				System.out.println("Data: " + serverData.getAdUnit1() + " .. " + serverData.getFallbackAdUnit1());
				GameSettings.getInstance().setFallbackAdUnit(serverData.getFallbackAdUnit1());
				adCallback.onAdUnit(serverData.getAdUnit1());
			}
		});
	}

	private void showBackground() {
		menuStage.getBackgroundLayer().createBuffers();
		menuStage.getFlashOverlay().startFlash();
	}

	private void setMenuAdsVisible(boolean flag) {
		if (callback != null) {
			callback.handleEvent("menuads", flag);
		}
	}

	private void refreshView() {
		menuStage.selectLayer0();
	}

	/* User has hit the "help" button.
	 */
	private void onHelp() {
		if (GameSettings.tutorialEnabled) {
			Game.getInstance().stopSounds();
			game.setMode(1);
			game.setControlled(LevelManager.getInstance().getTutorialLevel(), false);
			LevelManager.load(game);
			callback.pushState(3);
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
			menuStage.getSettingsScreen().getSoundToggle().setOn(Game.getInstance().isSoundEnabled());
			menuStage.getSettingsScreen().getSoundToggle().setToggleListener(optionToggleListener);
			menuStage.getSettingsScreen().getMusicToggle().setOn(Game.getInstance().isMusicEnabled());
			menuStage.getSettingsScreen().getMusicToggle().setToggleListener(optionToggleListener);
			menuStage.getSettingsScreen().getVibrateToggle().setOn(GameSettings.getInstance().isVibrate());
			menuStage.getSettingsScreen().getVibrateToggle().setToggleListener(optionToggleListener);

			// Game switches
			menuStage.getSettingsScreen().getSendAnonDataToggle().setOn(GameSettings.getInstance().isSendData());
			menuStage.getSettingsScreen().getSendAnonDataToggle().setToggleListener(optionToggleListener);
			menuStage.getSettingsScreen().getDynamicTutorialToggle().setOn(GameSettings.getInstance().isTutorialsActive());
			menuStage.getSettingsScreen().getDynamicTutorialToggle().setToggleListener(optionToggleListener);
			menuStage.getSettingsScreen().getZoomToggle().setOn(GameSettings.getInstance().isZoom());
			menuStage.getSettingsScreen().getZoomToggle().setToggleListener(optionToggleListener);
			menuStage.getSettingsScreen().getLightBoxesToggle().setOn(GameSettings.getInstance().isLightbox());
			menuStage.getSettingsScreen().getLightBoxesToggle().setToggleListener(optionToggleListener);
			menuStage.getSettingsScreen().getAllRedCrashToggle().setOn(GameSettings.getInstance().isAllRed());
			menuStage.getSettingsScreen().getAllRedCrashToggle().setToggleListener(optionToggleListener);
			menuStage.getSettingsScreen().getRndEventsToggle().setOn(GameSettings.getInstance().isRandomEvents());
			menuStage.getSettingsScreen().getRndEventsToggle().setToggleListener(optionToggleListener);


			// Buttons
			menuStage.getSettingsScreen().getClearDataButton().addListener(optionsListener);
			menuStage.getSettingsScreen().getInputCheatButton().addListener(optionsListener);
			menuStage.getSettingsScreen().getPrivacyInfoButton().addListener(optionsListener);
			menuStage.getSettingsScreen().getGraphicsOptionsButton().addListener(optionsListener);

			// Difficulty radios
			menuStage.getSettingsScreen().getRoadRageOffButton().addListener(difficultyListener);
			menuStage.getSettingsScreen().getRoadRageLowButton().addListener(difficultyListener);
			menuStage.getSettingsScreen().getRoadRageDefaultButton().addListener(difficultyListener);
			menuStage.getSettingsScreen().getRoadRageHighButton().addListener(difficultyListener);

			int difficulty = GameSettings.getInstance().getRoadRageLevel();
			menuStage.getSettingsScreen().getRoadRageOffButton().setActive(difficulty == 0);
			menuStage.getSettingsScreen().getRoadRageLowButton().setActive(difficulty == 1);
			menuStage.getSettingsScreen().getRoadRageDefaultButton().setActive(difficulty == 2);
			menuStage.getSettingsScreen().getRoadRageHighButton().setActive(difficulty == 3);

			// Back
			if (menuStage.getSettingsScreen().getIcon() != null) {
				menuStage.getSettingsScreen().getIcon().addListener(backListener);
			}
		}
	}

	private void bindSimulationSettings() {
		if (menuStage.selectLayer13()) {
			// Simulation switches
			menuStage.getSimulationSettingsScreen().getRoadRageToggle().setOn(GameSettings.getInstance().isSimRage());
			menuStage.getSimulationSettingsScreen().getRoadRageToggle().setToggleListener(simulationToggleListener);
			menuStage.getSimulationSettingsScreen().getRndEventsToggle().setOn(GameSettings.getInstance().isSimEvents());
			menuStage.getSimulationSettingsScreen().getRndEventsToggle().setToggleListener(simulationToggleListener);
			menuStage.getSimulationSettingsScreen().getWeatherToggle().setOn(GameSettings.getInstance().isSimWeather());
			menuStage.getSimulationSettingsScreen().getWeatherToggle().setToggleListener(simulationToggleListener);

			menuStage.getSimulationSettingsScreen().getStartButton().addListener(levelConfirmListener);
			if (menuStage.getSimulationSettingsScreen().getIcon() != null) {
				menuStage.getSimulationSettingsScreen().getIcon().addListener(backListener);
			}

			// Traffic density radios
			menuStage.getSimulationSettingsScreen().getDensityLowButton().addListener(densityListener);
			menuStage.getSimulationSettingsScreen().getDensityMediumButton().addListener(densityListener);
			menuStage.getSimulationSettingsScreen().getDensityHighButton().addListener(densityListener);

			int density = GameSettings.getInstance().getTrafficDensity();
			menuStage.getSimulationSettingsScreen().getDensityLowButton().setActive(density == 1);
			menuStage.getSimulationSettingsScreen().getDensityMediumButton().setActive(density == 2);
			menuStage.getSimulationSettingsScreen().getDensityHighButton().setActive(density == 3);
		}
	}

	private void bindModes() {
		if (menuStage.selectLayer1()) {
			menuStage.getMapSelectScreen().setSelectionListener(levelSelectedListener);
			menuStage.getMapSelectScreen().getClassicButton().addListener(modeListener);
			menuStage.getMapSelectScreen().getArcadeButton().addListener(modeListener);
			menuStage.getMapSelectScreen().getUnlimitedButton().addListener(modeListener);
			menuStage.getMapSelectScreen().showModeMenu();
			if (menuStage.getMapSelectScreen().getIcon() != null) {
				menuStage.getMapSelectScreen().getIcon().addListener(backListener);
			}
			if (menuStage.getMapSelectScreen().getMenuTitle() != null) {
				menuStage.getMapSelectScreen().getMenuTitle().addListener(backListener);
			}
		}
		int mode = game.getMode();

		menuStage.getMapSelectScreen().getClassicButton().setActive(mode == 1);
		menuStage.getMapSelectScreen().getArcadeButton().setActive(mode == 2);
		menuStage.getMapSelectScreen().getUnlimitedButton().setActive(mode == 3);

		menuStage.getMapSelectScreen().setMode(game.getMode());
		menuStage.getMapSelectScreen().hideAllPages();
	}

	private void showCredits() {
		setMenuAdsVisible(false);
		if (menuStage.selectLayer4()) {
			menuStage.getCreditsPanel().setListener(linkListener);
			if (menuStage.getCreditsPanel().getIcon() != null) {
				menuStage.getCreditsPanel().getIcon().addListener(backListener);
			}
		}
	}

	private void bindClearDataDialog() {
		if (menuStage.selectLayer5()) {
			menuStage.getConfirmDialog().getYesButton().addListener(clearDataListener);
			menuStage.getConfirmDialog().getNoButton().addListener(clearDataListener);
		}
	}

	private void bindCheatInput() {
		if (menuStage.selectLayer6()) {
			CheatPanel cheatPanel = new CheatPanel(callback, menuStage.getInputCodePanel());
			Actor[] buttons = menuStage.getInputCodePanel().getButtons();
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].addListener(cheatPanel);
			}
		}
	}

	private void bindPrivacyInfo() {
		if (menuStage.selectLayer7() && menuStage.getPrivacyInfoScreen().getIcon() != null) {
			menuStage.getPrivacyInfoScreen().getIcon().addListener(backListener);
		}
	}

	private void bindPrivacyConsent() {
		if (menuStage.selectLayer8()) {
			menuStage.getPrivacyConsentScreen().getYesButton().addListener(consentListener);
			menuStage.getPrivacyConsentScreen().getNoButton().addListener(consentListener);
		}
	}
	private void bindGraphics() {
		if (menuStage.selectLayer10()) {
			// Graphics toggles
			menuStage.getGraphicsOptionsPanel().getExtraTrafficToggle().setOn(GameSettings.getInstance().isCandy());
			menuStage.getGraphicsOptionsPanel().getExtraTrafficToggle().setToggleListener(graphicsToggleListener);
			menuStage.getGraphicsOptionsPanel().getSkidMarksToggle().setOn(GameSettings.getInstance().isSkids());
			menuStage.getGraphicsOptionsPanel().getSkidMarksToggle().setToggleListener(graphicsToggleListener);
			menuStage.getGraphicsOptionsPanel().getSmokeToggle().setOn(GameSettings.getInstance().isSmoke());
			menuStage.getGraphicsOptionsPanel().getSmokeToggle().setToggleListener(graphicsToggleListener);
			menuStage.getGraphicsOptionsPanel().getVehLightsToggle().setOn(GameSettings.getInstance().isLights());
			menuStage.getGraphicsOptionsPanel().getVehLightsToggle().setToggleListener(graphicsToggleListener);
			menuStage.getGraphicsOptionsPanel().getVehShadowsToggle().setOn(GameSettings.getInstance().isShadows());
			menuStage.getGraphicsOptionsPanel().getVehShadowsToggle().setToggleListener(graphicsToggleListener);
			menuStage.getGraphicsOptionsPanel().getWeatherToggle().setOn(GameSettings.getInstance().isWeather());
			menuStage.getGraphicsOptionsPanel().getWeatherToggle().setToggleListener(graphicsToggleListener);

			// Back
			if (menuStage.getGraphicsOptionsPanel().getIcon() != null) {
				menuStage.getGraphicsOptionsPanel().getIcon().addListener(backListener);
			}
		}
	}

	private void bindRateDialog() {
		previousState = menuStage.getLayerIndex();
		setMenuAdsVisible(false);
		if (menuStage.selectLayer12()) {
			menuStage.getRateScreen().getOkButton().addListener(rateListener);
			menuStage.getRateScreen().getNoButton().addListener(rateListener);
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
				if (menuStage.getMapSelectScreen().onBackPressed()) {
					break;
				}
				return;

			case 2: 			// Options
				setMenuAdsVisible(true);
				refreshView();
				Game.getInstance().saveSettings();
				GameSettings.getInstance().savePrefs();
				return;

			case 3: 			// Help
			case 4: 			// Credits
			case 11: 			// Upgrade notice
			case 12: 			// Rate prompt
				setMenuAdsVisible(true);
				break;

			case 5: 			// Clear data
			case 6: 			// Cheat input
			case 7: 			// Privacy info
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
		menuStage.getFlashOverlay().resetFlash();

		firstShow = flag;
		game.setControlled(LevelManager.getInstance().getRandomBackground(), true);
		LevelManager.load(game);
		game.getClock().setTime(0, 0, true, Weather.WeatherType.CLEAR, Weather.Season.SUMMER);
		menuStage.getBackgroundLayer().disposeBuffers();
		if (firstShow) {
			loadAdConfig();
			refreshView();
			menuStage.getMainMenuScreen().getQuickPlayButton().addListener(mainMenuListener);
			menuStage.getMainMenuScreen().getPlayButton().addListener(mainMenuListener);
			menuStage.getMainMenuScreen().getSettingsButton().addListener(mainMenuListener);
			menuStage.getMainMenuScreen().getHelpButton().addListener(mainMenuListener);
			menuStage.getMainMenuScreen().getAboutButton().addListener(mainMenuListener);
			menuStage.getMainMenuScreen().getBugReportButton().addListener(mainMenuListener);
			menuStage.getMainMenuScreen().getRateButton().addListener(mainMenuListener);
			int newVersion = GameSettings.getInstance().getVersion();
			int oldVersion = GameSettings.getInstance().getSavedVersion();
			if (oldVersion < newVersion) {
				try {
					menuStage.selectLayer11(oldVersion, newVersion);
					menuStage.getChangelogPanel().getOkButton().addListener(mainMenuListener);
				} catch (Exception e) {
					System.out.println("Bajs happened in version check!");
				}
			}
		}
		else {
			// Reset things as they might have changed in the options
			if (menuStage.getSettingsScreen() != null) {
				menuStage.getSettingsScreen().getSoundToggle().setOn(Game.getInstance().isSoundEnabled());
			}
		}
		setMenuAdsVisible(true);

		if (!firstShow && menuStage.getMapSelectScreen() != null) {
			menuStage.getMapSelectScreen().hideAllPages();
			if (menuStage.getLayerIndex() == 1 || menuStage.getLayerIndex() == 13) {
				menuStage.getMapSelectScreen().revealSelected();
			}
		}

		if (firstShow && GameSettings.getInstance().isFirstSession()) {
			bindPrivacyConsent();
		} else if (GameSettings.getInstance().isRatePromptDue()) {
			bindRateDialog();
		}

		// Loads the menu background scenario off the render thread
		AsyncTask loadTask = new AsyncTask() {
			@Override
			public Object call() {
				menuStage.getBackgroundLayer().loadTextures(game.getScenarioName(), game.getScenarioType(), game.getScenarioVariant(), null);
				return null;
			}
		};

		pendingTask = executor.submit(loadTask);
	}

	@Override
	public void reset() {
	}

	@Override
	public void onTick(float dt) {
		super.onTick(dt);
		if (pendingTask != null && pendingTask.isDone()) {
			pendingTask = null;
			showBackground();
		}
	}
}
