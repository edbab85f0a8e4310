/*
 * Runs the game as a libGDX application. create() loads settings and the shared singletons, builds
 * the simulation session, the stage renderer and the lane state machine, and only then sets ready.
 * render() draws every ready frame. While not paused it also advances the stage and the lane
 * controller, a 30 Hz logic loop and a 60 Hz physics loop. Frame timings go to the FpsCounter held
 * by GameSettings. dispose() releases the singletons, saves preferences including the current
 * mode, and nulls the fields.
 */
package se.ralnora.shadowtree.lanes;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.ralnora.shadowtree.lanes.controlled.LaneStateMachine;
import se.ralnora.shadowtree.lanes.controlled.PlatformEventHandler;
import se.ralnora.shadowtree.lanes.controlled.ResultCodeBuilder;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.controlled.rest.ApiService;
import se.ralnora.shadowtree.lanes.controlled.rest.ApiUtils;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.effects.EffectFactory;
import se.ralnora.shadowtree.lanes.effects2.InputManager;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.utils.async.AsyncExecutor;

public class GameScreen implements ApplicationListener {

	/**
	 * Callbacks to the hosting platform. create() calls onReady, then calls onFirstRun when no
	 * device id was loaded, and reads isTablet to choose the default zoom.
	 */
	public interface GameScreenListener {

		void onReady();

		void onAdUnit(String adUnitId);

		void onFirstRun();

		boolean isTablet();

	}

	private LaneSimulation session;

	/**
	 * Stage-package renderer that render() draws; create() also sets it as the input processor.
	 */
	private se.ralnora.shadowtree.lanes.stage.GameScreen sceneRenderer;

	private LaneStateMachine laneController;

	private ApiService api;

	/**
	 * Handed to LaneStateMachine in create(); addEventHandler appends to it and dispose() clears
	 * it.
	 */
	private final List<PlatformEventHandler> eventHandlers = new ArrayList<PlatformEventHandler>();

	private Box2DDebugRenderer debugRenderer;

	private EffectFactory effects;

	private AsyncExecutor pool;

	private Game sounds;

	private GameSettings settings;

	private LevelManager levelManager;

	private TrafficTextures textures;

	/**
	 * Wall-clock time of the last logic step counted in the stats. -1 means none since pause or
	 * resume, so the next step only sets it.
	 */
	private long lastFrameTime = -1;

	private boolean paused = false;
	private boolean ready = false;

	private InputManager input;

	private GameScreenListener listener;

	public GameScreen() {
		this(null);
	}

	public GameScreen(GameScreenListener listener) {
		ready = false;
		this.listener = listener;
	}

	@Override

	public void create() {
		// Keeps render() from drawing until setup completes at the end of this method.
		ready = false;
		paused = true;

		// Settings first, everything else reads from them
		settings = GameSettings.getInstance();
		// loadPrefs opens the preferences file, which the mode lookup below reads through
		// getPrefsFile.
		settings.loadPrefs();

		api = ApiService.getInstance();
		textures = TrafficTextures.getInstance();
		sounds = Game.getInstance();
		levelManager = LevelManager.getInstance();
		input = InputManager.getInstance();
		effects = EffectFactory.getInstance();

		session = new LaneSimulation();
		// Reads the mode that dispose() stores under "mode", or 1 when none is saved.
		session.setMode(settings.getPrefsFile().getInt("mode", 1));

		sceneRenderer = new se.ralnora.shadowtree.lanes.stage.GameScreen(session);

		pool = new AsyncExecutor(10);

		laneController = new LaneStateMachine(session, sceneRenderer, eventHandlers, this, pool, listener);

		Gdx.input.setInputProcessor(sceneRenderer);
		Gdx.input.setCatchBackKey(true);

		debugRenderer = new Box2DDebugRenderer();

		sounds.playMusic();

		if (listener != null) {
			listener.onReady();
			if (settings.getDeviceId() == null) {
				listener.onFirstRun();
			}
		}

		// Send anonymous data at most once a day
		final long lastDate = settings.getLastDate();
		final long now = Calendar.getInstance().getTimeInMillis();
		// 86400 * 1000 is 86,400,000 ms, one day, and fits in an int. With lastDate 0, as when
		// nothing was loaded, the send goes ahead.
		if (now - lastDate > 86400 * 1000) {
			String code = ResultCodeBuilder.buildResultCode();
			String hash = ApiUtils.generateHash(now, code);

			api.getDataServer().sendAnonData(hash, 1, settings.getDeviceId(), now, code, new Callback<Response>() {

				@Override
				public void success(Response result, Response response) {
					// The reply may arrive after dispose() has nulled these fields. lastDate moves only
					// on success, so a failed send is retried on the next setup.
					if (settings != null) {
						settings.setLastDate(now);
					}

					if (levelManager != null) {
						levelManager.unloadAll();
					}
				}

				@Override
				public void failure(RetrofitError error) {	}
			});
		}

		// While fullscreen zoom is stored as off, zoom is set on for phones and off for tablets.
		if (!settings.isZoomFullscreen() && listener != null) {
			settings.setZoom(!listener.isTablet());
		}

		ready = true;
		paused = false;
	}

	@Override
	public void resize(int width, int height) {
		// Taller than wide counts as portrait for the minute totals in GameSettings.
		settings.setPortrait(height > width);
		sceneRenderer.resize(width, height);
	}

	/**
	 * One fixed logic step. It advances the lane controller, records the wall-clock gap since the
	 * previous step when stats are enabled, and stores how long the step took as the update time.
	 */
	private void updateSimulation(float delta) {
		long start = System.currentTimeMillis();

		laneController.update(delta);

		// Stats
		if (delta > -1 && settings.getTimeStats().isEnabled()) {
			long timeStamp = TimeUtils.millis();

			if (lastFrameTime > 0) {
				// Example: steps 33 ms apart add 0.033 s.
				settings.getTimeStats().addDelta((timeStamp - lastFrameTime) / 1000f);
			}

			lastFrameTime = timeStamp;
		}

		long end = System.currentTimeMillis();
		settings.getTimeStats().setUpdateTime(end - start);
	}

	@Override
	public void render() {
		if (!ready) {
			return;
		}
		
		long startRendering = System.currentTimeMillis();
		// Drawing runs on every ready frame, even while paused, so the last scene stays on screen.
		float delta = Gdx.graphics.getDeltaTime();

		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		sceneRenderer.draw();

		long endRendering = System.currentTimeMillis();

		settings.getTimeStats().setRenderTime(endRendering - startRendering);

		if (!paused) {
			sceneRenderer.act(delta);

			// Clamp the step to at most 0.05 s
			float physicsStep = (delta > 0.05f ? 0.05f : delta);
			long physicsStart = System.currentTimeMillis();

			laneController.onTick(physicsStep);

			long physicsEnd = System.currentTimeMillis();

			settings.getTimeStats().setTickTime(physicsEnd - physicsStart);

			if (GameSettings.debugDraw) {
				debugRenderer.render(settings.getPhysicsWorld().getWorld(), sceneRenderer.getViewport().getCamera().combined);
			}

			if (settings.getTimeStats().isEnabled()) {
				settings.getTimeStats().addDeviceDelta(physicsStep);
			}

			{ // Step the simulation forward 30 times per second with fixed steps.
				final float stepLength = 1 / 30f;
				logicAccumulator += physicsStep;

				int counter = 0;
				// Example: a 0.05 s frame adds 0.05, so one step of about 0.0333 runs and about
				// 0.0167 carries over. The counter stops the loop after 101 steps.
				while (logicAccumulator >= stepLength) {
					updateSimulation(stepLength);

					logicAccumulator -= stepLength;

					counter++;
					if (counter > 100) {
						System.out.println("Render 30ticker loop break!");
						break;
					}
				}
			}

			{ // Step the physics world forward 60 times per second with fixed steps.
				final float stepLength = 1 / 60f;
				tickAccumulator += physicsStep;

				// The same 0.05 s frame gives about three steps of 1/60 s. This loop has no cap,
				// so the clamp above bounds it.
				while (tickAccumulator >= stepLength) {
					settings.getPhysicsWorld().step(stepLength);
					tickAccumulator -= stepLength;
				}
			}
		}
	}

	@Override
	public void pause() {
		paused = true;
		// This keeps the paused interval out of the frame-gap stats.
		lastFrameTime = -1;
	}

	@Override
	public void resume() {
		paused = false;
		lastFrameTime = -1;
	}

	/**
	 * Not reset on pause, resume or dispose(); leftover time carries into the next frame.
	 */
	float logicAccumulator = 0;
	float tickAccumulator = 0;

	@Override
	public void dispose() {
		// Cleared first so render() stops touching the objects released below.
		ready = false;

		if (session != null) {
			// Restarts the session first, while every other field is still set.
			session.restart();
		}

		if (textures != null) {
			textures.dispose();
			textures = null;
		}

		if (sceneRenderer != null) {
			sceneRenderer.dispose();
			sceneRenderer = null;
		}

		if (api != null) {
			api.dispose();
			api = null;
		}

		if (sounds != null) {
			sounds.release();
			sounds = null;
		}

		if (debugRenderer != null) {
			debugRenderer.dispose();
			debugRenderer = null;
		}

		if (levelManager != null) {
			levelManager.reset();
			levelManager = null;
		}

		if (effects != null) {
			effects.reset();
			effects = null;
		}

		if (input != null) {
			input.reset();
			input = null;
		}

		if (settings != null) {
			// Persist the current mode before saving
			settings.getPrefsFile().putValue("mode", session.getMode());
			settings.savePrefs();
			// This also clears the GameSettings singleton, so the next create() gets a fresh
			// instance.
			settings.dispose();
			settings = null;
		}

		if (eventHandlers != null) {
			// The list is final and never null; it is cleared so handlers added through addEventHandler
			// do not outlive the screen.
			eventHandlers.clear();
		}

		if (pool != null) {
			pool.dispose();
			pool = null;
		}

		laneController = null;
		session = null;
	}

	public boolean addEventHandler(PlatformEventHandler handler) {
		return eventHandlers.add(handler);
	}

}
