/*
 * Scores a goal day without the game loop. A VehicleSpawner over Weather(0) is loaded with targets
 * 100, 200 and 300 and fed passes, crashes and rage phases. A LaneResultPanel subclass drops the
 * drawing and counts fillStar calls. LaneScoreSequencer runs the result sequence for a fresh
 * level, and stars checks that the panel filled as many stars as the level received.
 */
package se.ralnora.shadowtree.lanes.controlled;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.ScreenGL;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.android.SilentAudio;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.core.VehicleSpawner;
import se.ralnora.shadowtree.lanes.core.properties.TypedSettings;
import se.ralnora.shadowtree.lanes.hud.targets.LaneResultPanel;
import se.ralnora.shadowtree.lanes.model.Weather;

/**
 * The end of a goal day: the level's score sources (passes +10, a crash -100, a rage point -3)
 * summed against target1-3 of its map give 0-3 stars, which the result panel then fills.
 */
public class StarThresholdsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A field, not a local, because the anonymous panel increments it. It is reset before each
	 * sequence.
	 */
	private int filled;

	@After
	public void forget() {
		LevelManager.getInstance().reset();
		Game.getInstance().release();
		GameSettings.getInstance().dispose();
	}

	/** Stars for a day with that many passes (of no counted type), crashes and finished rage phases. */
	private int stars(int passes, int crashes, int... ragePhases) {
		Weather clock = new Weather(0);
		VehicleSpawner spawner = new VehicleSpawner(clock);
		TypedSettings map = new TypedSettings();
		map.put("vehicleTarget", "5");
		map.put("target1", "100");
		map.put("target2", "200");
		map.put("target3", "300");
		spawner.load(map);
		for (int i = 0; i < passes; i++) spawner.countPassedVehicle(0);
		for (int i = 0; i < crashes; i++) spawner.addCrash();
		// Each number is a finished rage phase of one car, and the cost grows with the phase
		// number.
		for (int phase : ragePhases) spawner.addRage(phase);

		LaneResultPanel panel = new LaneResultPanel(spawner, clock, 400, false) {
			@Override public void selectRow(int position) { }
			@Override public void setScore(int score) { }
			@Override public void fillStar(int index) { filled++; }
		};
		// A new level per call starts with no stars, so earlier calls cannot carry stars over.
		ControlledVehicle level = new ControlledVehicle("maps/data/goal/1.map", 1, 1);
		LaneScoreSequencer sequencer = new LaneScoreSequencer(panel, spawner);
		filled = 0;
		sequencer.start(level);
		// 400 steps of 0.05 make 20 units of update, which the test relies on to finish the
		// count-up.
		for (int i = 0; i < 400; i++) sequencer.update(0.05f);
		assertEquals("the panel fills as many stars as were given", level.getStars(), filled);
		return level.getStars();
	}

	@Test
	public void starsAtAndAroundEachTargetWithPenalties() {
		Gdx.files = new AndroidFiles(folder.getRoot());
		Gdx.audio = new SilentAudio();
		Gdx.graphics = new MockGraphics();
		// A GL surface is opened before the panel builds its textures.
		Gdx.gl = Gdx.gl20 = ScreenGL.open(720, 1280); // textures need a GL surface
		GameSettings.getInstance().loadPrefs();
		// 9 passes at 10 points give 90, below target1, so no star.
		assertEquals(0, stars(9, 0));
		assertEquals("at target1", 1, stars(10, 0));
		// 190 is still below 200, so target boundaries are hit exactly and not one pass early.
		assertEquals(1, stars(19, 0));
		assertEquals("at target2", 2, stars(20, 0));
		assertEquals(2, stars(29, 0));
		assertEquals("at target3", 3, stars(30, 0));
		// a crash costs 100: 310 - 100
		assertEquals(2, stars(31, 1));
		// rage: a car's phases 1, 2, 3 cost 3, 6 and 9 (310 - 18 = 292)
		assertEquals(3, stars(31, 0, 1, 2));
		// Adding a phase 3 on top of phases 1 and 2 takes the day below target3.
		assertEquals(2, stars(31, 0, 1, 2, 3));
		assertEquals("a pedestrian's first step (0) costs nothing", 3, stars(30, 0, 0));
	}
}
