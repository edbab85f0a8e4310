/*
 * Runs a Car and a BlinkingMarker through their blink updates in 0.05 s steps and records what
 * they report to a shared BlinkListener. Every honk sound is replaced by one that counts plays.
 * For the car it checks when each phase is reported at difficulties 2, 3 and 0, and when honking
 * starts. It also checks how isHalted and isStopped change after the last phase, after reset and
 * after disableDriving. For the marker it checks the three rage steps at a scaled pace and the
 * indicator's pending frame.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.ScreenGL;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.android.SilentAudio;
import com.badlogic.gdx.backends.android.SilentSound;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.effects.ArrowIndicator;
import se.ralnora.shadowtree.lanes.ramp.IdleModifier;

/**
 * Road rage of a waiting car: three phases of flashing (honking in phases 2 and 3), each reported
 * when done, then it ignores signals; the difficulty scale changes the pace.
 * Pedestrians report rage steps 0-2 while standing at a node with a rage indicator.
 */
public class RoadRagePhasesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<Integer> reported = new ArrayList<Integer>();
	/**
	 * waitingCar clears clock; otherwise successive standUntil calls share it, so each call
	 * continues from where the last one stopped.
	 */
	private int honks;
	private float clock;

	private final BlinkListener listener = new BlinkListener() {
		@Override
		public <T extends Vehicle & Flashable> void onBlink(T blinker, int step) {
			reported.add(step);
		}
	};

	@Before
	public void files() {
		Gdx.files = new AndroidFiles(folder.getRoot()); // internal files from the class path
		Gdx.audio = new SilentAudio();
		Gdx.graphics = new MockGraphics();
		Gdx.gl = Gdx.gl20 = ScreenGL.open(720, 1280); // textures need a GL surface
		GameSettings.getInstance().loadPrefs();
		Game game = Game.getInstance();
		game.setSoundEnabled(true);
		Sound counting = new SilentSound() {
			@Override public long play(float volume) { honks++; return 0; }
		};
		// Every honk handle becomes the counting sound, so honks counts plays whichever handle the
		// car picks.
		for (int i = 0; i < game.honk.getPaths().length; i++) game.honk.setHandle(i, counting);
	}

	@After
	public void forget() {
		Game.getInstance().release();
		GameSettings.getInstance().dispose();
	}

	/** A standing car set up as LaneSimulation does in the goal and arcade modes. */
	private Car waitingCar(int difficulty) {
		GameSettings settings = GameSettings.getInstance();
		settings.setRoadRage(difficulty);
		Car car = new Car(null, 1, 1, 0, 0, 20, 10, 10, 0, 0);
		car.setSpeedProfile(new IdleModifier());
		car.setListener(listener);
		car.setEnabled(settings.getRoadRageLevel() != 0, settings.getRoadRageScale());
		car.reset();
		reported.clear();
		honks = 0;
		clock = 0;
		return car;
	}

	/** Lets the car stand until that many seconds have passed since it stopped. */
	private void standUntil(Car car, float seconds) {
		// The loop ends at the first step at or past the target, so time runs just beyond it.
		// Float steps also drift slightly, and the checks leave windows such as 10.2 to 10.8 s
		// around each event.
		for (; clock < seconds; clock += 0.05f) car.updateBlink(0.05f, 0);
	}

	@Test
	public void phasesScaleAndLastPhase() throws Exception {
		// Default difficulty: flashing from 8 s, each phase's 6 toggles last 3 s, one every 8 s.
		Car car = waitingCar(2);
		// Six toggles half a second apart starting at 8 s end at 10.5 s; phases 2 and 3 start 8 s
		// later each and end at 18.5 and 26.5 s.
		standUntil(car, 10.2f);
		assertEquals("phase 1 not done before 10.5 s", 0, reported.size());
		standUntil(car, 10.8f);
		assertEquals(List.of(1), reported);
		assertEquals("phase 1 flashes without honking", 0, honks);
		standUntil(car, 18.2f);
		assertEquals(1, reported.size());
		assertTrue("phase 2 honks", honks > 0);
		standUntil(car, 18.8f);
		assertEquals(List.of(1, 2), reported);
		assertTrue(car.isHalted());
		standUntil(car, 26.2f);
		assertFalse(car.isStopped());
		standUntil(car, 26.8f);
		// Last phase: reported, then the car no longer heeds signals, and nothing more is reported.
		assertEquals(List.of(1, 2, 3), reported);
		assertTrue(car.isStopped());
		assertFalse(car.isHalted());
		standUntil(car, 60);
		assertEquals(3, reported.size());
		// A new lane (reset) starts over; switching road rage off also clears ignoring.
		car.reset();
		assertTrue(car.isHalted());
		// clock is not reset with the car, so this stands from 60 to 90 s, past the 26.5 s the
		// three phases take.
		standUntil(car, 90);
		assertFalse(car.isHalted());
		car.disableDriving();
		assertTrue(car.isHalted());

		// High difficulty (1.5): at 8 / 1.5 = 5.3 s, done by 7.9 s; ignores signals after 3 phases.
		car = waitingCar(3);
		// The window of 7.6 to 8.1 s fits a start at 5.3 s plus 2.5 s of unscaled toggles, about
		// 7.8 s. Scaling the toggles too would end near 7.0 s and fail this check.
		standUntil(car, 7.6f);
		assertEquals(0, reported.size());
		standUntil(car, 8.1f);
		assertEquals(List.of(1), reported);
		standUntil(car, 18.8f);
		assertEquals(List.of(1, 2, 3), reported);
		// Off: no rage at all.
		car = waitingCar(0);
		standUntil(car, 120);
		assertTrue(reported.isEmpty());
		assertTrue(car.isHalted());

		// A pedestrian standing at a node with a rage indicator reports steps 0, 1, 2 at 13, 26
		// and 39 s (scaled), and nothing after, while the indicator keeps getting later steps.
		BlinkingMarker walker = new BlinkingMarker("ped1", 3, 4);
		walker.setListener(listener);
		// Scale 2 halves the 13 s intervals, so steps 0, 1 and 2 come at 6.5, 13 and 19.5 s, all
		// before 30.
		walker.setEnabled(true, 2f);
		reported.clear();
		LaneNode node = new LaneNode(null, 500, 500);
		ArrowIndicator indicator = new ArrowIndicator(0, 0);
		node.setRageIndicator(indicator);
		// Setting the private segment by reflection places the walker at the node without moving
		// it along a lane.
		Field segment = Vehicle.class.getDeclaredField("segment");
		segment.setAccessible(true);
		segment.set(walker, node);
		for (clock = 0; clock < 6.4f; clock += 0.05f) walker.updatePosition(0.05f, 0);
		assertEquals("at scale 2 the first step comes at 6.5 s", 0, reported.size());
		for (; clock < 30; clock += 0.05f) walker.updatePosition(0.05f, 0);
		assertEquals(List.of(0, 1, 2), reported);
		Field pending = ArrowIndicator.class.getDeclaredField("pendingFrame");
		pending.setAccessible(true);
		assertEquals(3, pending.get(indicator));
	}
}
