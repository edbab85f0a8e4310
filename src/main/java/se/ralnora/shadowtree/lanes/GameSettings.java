/*
 * Holds the game's settings and play statistics as one shared instance, together with the Box2D
 * world and the frame-timing collector. loadPrefs fills the fields from a key/value file through
 * the inner PrefsFile, applying a default for each missing key. savePrefs writes the fields back
 * and flushes the whole file. Time played is booked per orientation: setPortrait and savePrefs add
 * the minutes since lastTickTime to the orientation that was active. dispose() releases the world
 * and drops the instance, so getInstance() starts over with defaults.
 */
package se.ralnora.shadowtree.lanes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import se.ralnora.shadowtree.lanes.controlled.FpsCounter;
import com.badlogic.gdx.files.FileHandle;

public class GameSettings {

	private static GameSettings instance = null;

	public static boolean logging = false;

	public static boolean verbose = false;

	public static boolean debugDraw = false;

	public static boolean weatherEnabled = true;

	public static boolean hideRandomEvents = false;

	public static boolean cheatInputEnabled = true;

	public static boolean releaseBuild = true;

	public static boolean testMode = false;

	public static boolean cheatMode = false;

	public static boolean debugMode = false;

	public static boolean soundEnabled = true;
	public static boolean tutorialEnabled = true;

	public static int targetFpsCap = 59;

	public static int targetFps = 30;

	/**
	 * Box2D world that GameScreen steps at 60 Hz and draws in debug mode.
	 */
	private PhysicsWorld physicsWorld = new PhysicsWorld();

	/**
	 * Frame timing collector that GameScreen writes render, tick and update times into.
	 */
	private FpsCounter timeStats = new FpsCounter();

	private boolean firstSession = true;

	private boolean portrait = true;

	/**
	 * Minutes played in portrait and in landscape, saved under "portrait" and "landscape".
	 */
	private int portraitMinutes;

	private int landscapeMinutes;

	private boolean vibrate;

	private String deviceId;

	private long buildDate;

	private String buildName;

	private int version;

	/**
	 * Start of the interval not yet booked to either orientation. loadPrefs and each accumulation
	 * set it.
	 */
	private long lastTickTime;

	private PrefsFile prefsFile;

	private boolean skids = true;

	private boolean smoke = true;

	private boolean shadows = true;

	private boolean lights = true;

	private boolean candy = true;

	private boolean tutorials = true;

	private boolean tutCrash, tutTrain, tutLight, tutStop, tutRage;
	private boolean tutModeGoal, tutModeArcade, tutModeSim;

	private boolean weather = true;

	private boolean fade = true;

	private boolean intro;

	private boolean sendData;

	private boolean crashReports;

	/**
	 * Millisecond time of the last successful anonymous-data send; 0 until one is loaded or set.
	 */
	private long lastDate = 0;

	public static int viewRotation;

	private int rateLaunches;

	private boolean ratePrompted;

	private int roadRage;

	private float roadRageScale;

	private int trafficDensity;

	private float trafficDensityScale;

	private boolean zoomFullscreen;

	private boolean zoom;

	private Vector2 cursor = new Vector2();

	/**
	 * Version read from the file by loadPrefs, or -1 when absent; loadPrefs compares it with
	 * version.
	 */
	private int savedVersion;

	private String fallbackAdUnit = "";

	private boolean allRed = true;

	private boolean randomEvents = true;

	private boolean simRage = true;

	private boolean simEvents = true;

	private boolean simWeather = true;

	private boolean lightbox = true;

	private GameSettings() {
	}

	/**
	 * Creates the instance lazily. After dispose() nulls it, the next call builds a new one with
	 * field defaults.
	 */
	public static GameSettings getInstance() {
		if (instance == null) {
			instance = new GameSettings();
		}

		return instance;
	}

	private void accumulateSessionMinutes() {
		long time = System.currentTimeMillis();

		// Integer division drops partial minutes, and lastTickTime moves to now anyway. Example:
		// 150,000 ms gives 2 minutes, and the remaining 30 s are not counted.
		int minutes = (int) ((time - lastTickTime) / (1000 * 60));
		lastTickTime = time;

		if (portrait) {
			portraitMinutes += minutes;
		} else {
			landscapeMinutes += minutes;
		}
	}

	private String randomLetters(int count) {
		StringBuilder sBuilder = new StringBuilder();

		for (int i = 0; i < count; i++) {
			// Math.random() * 26 lies in [0, 26), so the cast gives 0 to 25, which maps to 'A'
			// through 'Z'.
			sBuilder.append((char) ('A' + ((int) (Math.random() * 26))));
		}

		return sBuilder.toString();
	}

	public boolean isAllRed() {
		return allRed;
	}

	public boolean isSendData() {
		return sendData;
	}

	public boolean isCrashReports() {
		return crashReports;
	}

	public boolean isCandy() {
		return candy;
	}

	public boolean isFade() {
		return fade;
	}

	public boolean isIntro() {
		return intro;
	}

	public void generateDeviceId() {
		// The id is the current millisecond count followed by ten random capital letters.
		this.deviceId = System.currentTimeMillis() + randomLetters(10);
	}

	public String getDeviceId() {
		return deviceId;
	}

	public long getLastDate() {
		return lastDate;
	}

	public Vector2 getCursor() {
		return cursor;
	}

	// Tutorials
	public boolean isTutorialsActive() {
		// This returns false whenever releaseBuild is set, whatever the stored choice.
		return !releaseBuild && tutorials;
	}

	public boolean isTutLight() {
		return tutLight;
	}

	public boolean isTutCrash() {
		return tutCrash;
	}

	public boolean isTutStop() {
		return tutStop;
	}

	public boolean isTutTrain() {
		return tutTrain;
	}

	public boolean isTutRage() {
		return tutRage;
	}

	public boolean isTutModeGoal() {
		return tutModeGoal;
	}

	public boolean isTutModeArcade() {
		return tutModeArcade;
	}

	public boolean isTutModeSim() {
		return tutModeSim;
	}

	public boolean isWeather() {
		return weather;
	}

	public int getRoadRageLevel() {
		// In test mode, a level of 0 is raised to 1 and stored, which also sets the scale to 0.4.
		// getRoadRageScale does the same.
		if (testMode && roadRage == 0) {
			setRoadRage(1);
		}

		return roadRage;
	}

	public float getRoadRageScale() {
		if (testMode && roadRage == 0) {
			setRoadRage(1);
		}

		return roadRageScale;
	}

	public int getTrafficDensity() {
		return trafficDensity;
	}

	public float getTrafficDensityScale() {
		return trafficDensityScale;
	}

	public boolean isZoomFullscreen() {
		return zoomFullscreen;
	}

	public boolean isZoom() {
		return zoom;
	}

	public void setCursor(float x, float y) {
		cursor.set(x, y);
	}

	public boolean isRatePromptDue() {
		return false;
	}

	/** Enabling tutorials resets every tutorial's seen flag. */
	public void setTutorialsAllowed(boolean allowed) {
		this.tutorials = allowed;

		if (allowed) {
			this.tutCrash = false;
			this.tutLight = false;
			this.tutModeArcade = false;
			this.tutModeGoal = false;
			this.tutModeSim = false;
			this.tutRage = false;
			this.tutStop = false;
			this.tutTrain = false;
		}
	}

	public void setRoadRage(int roadRage) {
		this.roadRage = roadRage;

		// Level 0 maps to scale 0, 1 to 0.4 and 3 to 1.5. Every other value, including the loaded
		// default of 2, maps to 1.
		switch (roadRage) {
			case 0: {
				this.roadRageScale = 0.0f;
				break;
			}
			case 1: {
				this.roadRageScale = 0.4f;
				break;
			}
			case 3: {
				this.roadRageScale = 1.5f;
				break;
			}
			default: {
				this.roadRageScale = 1f;
				break;
			}
		}
	}

	public void setLastDate(long date) {
		this.lastDate = date;
	}

	public void setFallbackAdUnit(String fallbackAdUnit) {
		this.fallbackAdUnit = fallbackAdUnit;
	}

	public void setBuildInfo(String buildName, int version, long buildDate) {
		this.buildName = buildName;
		this.version = version;
		this.buildDate = buildDate;
	}

	/** Books the minutes spent so far to the previous orientation before switching. */
	public void setPortrait(boolean portrait) {
		// Repeating the current orientation books nothing, so minutes stay accrued until a real
		// switch or savePrefs.
		if (portrait != this.portrait) {
			accumulateSessionMinutes();
			this.portrait = portrait;
		}
	}

	public void markRatePrompted() {
		this.ratePrompted = true;
	}

	public void incrementRateLaunches() {
		this.rateLaunches++;
	}

	public boolean isSimRage() {
		return simRage;
	}

	public boolean isSimEvents() {
		return simEvents;
	}

	public boolean isSimWeatherActive() {
		// When weatherEnabled is set, the simulation's own weather flag applies; otherwise the
		// general weather flag does.
		if (weatherEnabled) {
			return this.simWeather;
		}

		return this.weather;
	}

	public boolean isSimWeather() {
		return simWeather;
	}

	/** Per-frame hook, called by the stage after each draw. */
	public void afterRender() {
	}

	public String getFallbackAdUnit() {
		return fallbackAdUnit;
	}

	public void ensurePrefsFile() {
		// Opens the file once in external storage. loadPrefs and savePrefs both call this, so
		// either can run first.
		if (prefsFile == null) {
			System.out.println("--- Ensuring file handle init ---");
			prefsFile = new PrefsFile(Gdx.files.external("trafficlanes2data"));
		}
	}

	public void setTrafficDensity(int trafficDensity) {
		this.trafficDensity = trafficDensity;

		float density = 1f;
		// Density 1 gives scale 0.5 and 3 gives 2.0. Any other value, including the default of 2,
		// gives 1.
		switch (trafficDensity) {
			case 1:
				density = 0.5f;
				break;
			case 3:
				density = 2.0f;
				break;
			default:
				break;
		}

		this.trafficDensityScale = density;
	}

	public void setSkids(boolean skids) {
		this.skids = skids;
	}

	public void loadPrefs() {
		ensurePrefsFile();

		// Missing keys take the defaults given here, so an absent file yields a first session with
		// no device id.
		this.deviceId = prefsFile.getString("id", null);
		this.vibrate = prefsFile.getBoolean("vibrate", false);
		this.sendData = prefsFile.getBoolean("senddata", false);

		this.firstSession = prefsFile.getBoolean("session", true);
		this.lastDate = prefsFile.getLong("lastdate", 0);

		this.skids = prefsFile.getBoolean("skids", true);
		this.smoke = prefsFile.getBoolean("smoke", true);
		this.shadows = prefsFile.getBoolean("shadows", true);
		this.lights = prefsFile.getBoolean("lights", true);
		this.candy = prefsFile.getBoolean("candy", true);

		// Time before this load is not booked; minute counting restarts here.
		this.lastTickTime = System.currentTimeMillis();
		this.portraitMinutes = prefsFile.getInt("portrait", 0);
		this.landscapeMinutes = prefsFile.getInt("landscape", 0);
		this.savedVersion = prefsFile.getInt("version", -1);

		this.tutorials = prefsFile.getBoolean("tuts", true);

		this.tutLight = prefsFile.getBoolean("tutLight", false);
		this.tutCrash = prefsFile.getBoolean("tutCrash", false);
		this.tutStop = prefsFile.getBoolean("tutStop", false);
		this.tutTrain = prefsFile.getBoolean("tutTrain", false);
		this.tutRage = prefsFile.getBoolean("tutRage", false);
		this.tutModeGoal = prefsFile.getBoolean("tutModeGoal", false);
		this.tutModeArcade = prefsFile.getBoolean("tutModeArcade", false);
		this.tutModeSim = prefsFile.getBoolean("tutModeSim", false);
		this.weather = prefsFile.getBoolean("weather", true);

		this.ratePrompted = prefsFile.getBoolean("rate", false);
		this.lightbox = prefsFile.getBoolean("lightbox", true);
		this.randomEvents = prefsFile.getBoolean("rndEvents", true);
		this.simRage = prefsFile.getBoolean("simRage", true);
		this.simEvents = prefsFile.getBoolean("simEvents", true);
		this.simWeather = prefsFile.getBoolean("simWeather", true);

		// These setters derive the scales as well as storing the levels.
		setRoadRage(prefsFile.getInt("roadRage", 2));
		setTrafficDensity(prefsFile.getInt("trafficDens", 2));

		rateLaunches = prefsFile.getInt("rateL", 0);
		// When an id exists but no launch count was stored, the count is derived at one per 15
		// minutes played. Example: 45 portrait plus 30 landscape minutes give 75 / 15 = 5.
		if (deviceId != null && rateLaunches == 0) {
			rateLaunches = (landscapeMinutes + portraitMinutes) / 15;
		}

		// version comes from setBuildInfo; while that has not run it is 0 and this check does
		// nothing.
		if (savedVersion != version && version == 10) {
			tutLight = false;
		}

		this.zoom = prefsFile.getBoolean("zoom", false);
		this.zoomFullscreen = prefsFile.getBoolean("zoomF", false);
		// allRed and the fallback ad unit default to their current field values rather than a
		// literal.
		this.allRed = prefsFile.getBoolean("allRed", this.allRed);
		this.fallbackAdUnit = prefsFile.getString("fadunit", this.fallbackAdUnit);
	}

	public void setSmoke(boolean smoke) {
		this.smoke = smoke;
	}

	public void setShadows(boolean shadows) {
		this.shadows = shadows;
	}


	public boolean isPortrait() {
		return portrait;
	}

	public void savePrefs() {
		System.out.println("--- Saving prefs to file ---");

		ensurePrefsFile();

		// Books the minutes since the last accumulation first, so the totals written below are
		// current.
		accumulateSessionMinutes();

		// Storing false here makes the next loadPrefs report a session that is not the first.
		prefsFile.putValue("session", false);
		prefsFile.putValue("id", deviceId);
		prefsFile.putValue("vibrate", vibrate);

		prefsFile.putValue("senddata", sendData);
		prefsFile.putValue("lastdate", lastDate);

		prefsFile.putValue("skids", skids);
		prefsFile.putValue("smoke", smoke);
		prefsFile.putValue("shadows", shadows);
		prefsFile.putValue("lights", lights);
		prefsFile.putValue("candy", candy);

		prefsFile.putValue("portrait", portraitMinutes);
		prefsFile.putValue("landscape", landscapeMinutes);
		prefsFile.putValue("version", version);

		prefsFile.putValue("tuts", tutorials);
		prefsFile.putValue("tutLight", tutLight);
		prefsFile.putValue("tutCrash", tutCrash);
		prefsFile.putValue("tutStop", tutStop);
		prefsFile.putValue("tutTrain", tutTrain);
		prefsFile.putValue("tutRage", tutRage);
		prefsFile.putValue("tutModeGoal", tutModeGoal);
		prefsFile.putValue("tutModeArcade", tutModeArcade);
		prefsFile.putValue("tutModeSim", tutModeSim);
		prefsFile.putValue("weather", weather);

		prefsFile.putValue("rate", ratePrompted);
		prefsFile.putValue("rateL", rateLaunches);

		prefsFile.putValue("roadRage", roadRage);
		prefsFile.putValue("trafficDens", trafficDensity);

		prefsFile.putValue("zoom", zoom);
		prefsFile.putValue("zoomF", true);

		prefsFile.putValue("lightbox", lightbox);

		prefsFile.putValue("rndEvents", randomEvents);

		prefsFile.putValue("simRage", simRage);
		prefsFile.putValue("simEvents", simEvents);
		prefsFile.putValue("simWeather", simWeather);

		prefsFile.putValue("allRed", allRed);
		prefsFile.putValue("fadunit", fallbackAdUnit);

		// flush rewrites the whole file from the in-memory map, including keys that GameSettings
		// never reads.
		prefsFile.flush();
	}

	public void setLights(boolean lights) {
		this.lights = lights;
	}

	public PrefsFile getPrefsFile() {
		return prefsFile;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public PhysicsWorld getPhysicsWorld() {
		return physicsWorld;
	}

	public void setLightbox(boolean lightbox) {
		this.lightbox = lightbox;
	}

	public void dispose() {
		// Disposing the world nulls its World. Clearing instance makes getInstance() build a new
		// GameSettings, with a new PhysicsWorld.
		physicsWorld.dispose();
		prefsFile = null;
		instance = null;
	}

	public void setRandomEvents(boolean randomEvents) {
		this.randomEvents = randomEvents;
	}

	public int getSavedVersion() {
		return savedVersion;
	}

	public void setAllRed(boolean allRed) {
		this.allRed = allRed;
	}


	public int getPortraitMinutes() {
		return portraitMinutes;
	}

	public void setSendData(boolean sendData) {
		this.sendData = sendData;
	}

	public int getLandscapeMinutes() {
		return landscapeMinutes;
	}


	public void setCrashReports(boolean crashReports) {
		this.crashReports = crashReports;
	}

	public void setCandy(boolean candy) {
		this.candy = candy;
	}

	public void setTutLight(boolean tutLight) {
		this.tutLight = tutLight;
	}

	public void setTutCrash(boolean tutCrash) {
		this.tutCrash = tutCrash;
	}

	public boolean isFirstSession() {
		return firstSession;
	}

	public int getVersion() {
		return version;
	}

	public void setTutStop(boolean tutStop) {
		this.tutStop = tutStop;
	}

	public long getBuildDate() {
		return buildDate;
	}

	public void setTutTrain(boolean tutTrain) {
		this.tutTrain = tutTrain;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setTutRage(boolean tutRage) {
		this.tutRage = tutRage;
	}

	public FpsCounter getTimeStats() {
		return timeStats;
	}

	public void setTutModeGoal(boolean tutModeGoal) {
		this.tutModeGoal = tutModeGoal;
	}

	public boolean isSkids() {
		return skids;
	}

	public void setTutModeArcade(boolean tutModeArcade) {
		this.tutModeArcade = tutModeArcade;
	}

	public boolean isSmoke() {
		return smoke;
	}

	public void setTutModeSim(boolean tutModeSim) {
		this.tutModeSim = tutModeSim;
	}

	public boolean isShadows() {
		return shadows;
	}

	public void setWeather(boolean weather) {
		this.weather = weather;
	}

	public boolean isLights() {
		return lights;
	}

	public void setZoom(boolean zoom) {
		this.zoom = zoom;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setSimRage(boolean simRage) {
		this.simRage = simRage;
	}

	public boolean isLightbox() {
		return lightbox;
	}

	public void setSimEvents(boolean simEvents) {
		this.simEvents = simEvents;
	}

	public boolean isRandomEvents() {
		// Test mode forces random events on, whatever the stored choice.
		if (GameSettings.testMode) {
			return true;
		}

		return randomEvents;
	}

	public void setSimWeather(boolean simWeather) {
		this.simWeather = simWeather;
	}

	/** Key/value store kept in a file as alternating key and value lines. */
	public class PrefsFile {

		private FileHandle file;

		/**
		 * Held around putValue and around the file write in flush.
		 */
		private Lock lock = new ReentrantLock();

		/**
		 * Latest value for each key, as a string; the typed getters parse from it.
		 */
		private Map<String, String> values = new HashMap<String, String>();

		/**
		 * Keys in first-insertion order, which is the order flush writes them in. A rewritten key
		 * keeps its place.
		 */
		private List<String> keyOrder = new ArrayList<String>();

		public PrefsFile(FileHandle file) {
			this.file = file;

			if (file.exists()) {
				// Splits on CRLF only. Example: "mode\r\n1\r\nzoom\r\ntrue" gives mode=1 and
				// zoom=true.
				String[] readLines = file.readString().split(Pattern.quote("\r\n"));

				// The i++ inside the call consumes the key line, so each pass reads a key at i and
				// its value at i+1. An odd trailing line is skipped.
				for (int i = 0; i + 1 < readLines.length; i++) {
					putOrdered(readLines[i + 1], readLines[i++]);
				}
			}
		}

		/**
		 * Takes the value first and the key second, the reverse of putValue.
		 */
		private void putOrdered(String value, String key) {
			values.put(key, value);

			if (!keyOrder.contains(key)) {
				keyOrder.add(key);
			}
		}

		public int getInt(String key, int defaultValue) {
			// Integer.parseInt throws NumberFormatException when the stored text is not a whole
			// number. The default goes through the same parse.
			return Integer.parseInt(getString(key, String.valueOf(defaultValue)));
		}

		public long getLong(String key, long defaultValue) {
			return Long.parseLong(getString(key, String.valueOf(defaultValue)));
		}

		public String getString(String key, String defaultValue) {
			String val = values.get(key);

			if (val == null) {
				return defaultValue;
			}

			return val;
		}

		public void flush() {
			StringBuilder stringBuilder = new StringBuilder();

			for (int i = 0; i < keyOrder.size(); i++) {
				// Each key line is followed by its value line, matching the layout the constructor
				// reads.
				stringBuilder.append(keyOrder.get(i) + "\r\n");
				stringBuilder.append(values.get(keyOrder.get(i)) + "\r\n");
			}

			lock.lock();
			file.writeString(stringBuilder.toString(), false);
			lock.unlock();
		}

		public void putValue(String key, Object value) {
			lock.lock();
			putOrdered(String.valueOf(value), key);
			lock.unlock();
		}

		public boolean getBoolean(String key, boolean defaultValue) {
			// Boolean.parseBoolean yields true only for "true" in any case, so any other stored
			// text reads as false.
			return Boolean.parseBoolean(getString(key, String.valueOf(defaultValue)));
		}

	}

}
