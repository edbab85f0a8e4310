/*
 * Base class for the journey tests. start launches a GameServer, hands its address to the game
 * through the lanes.server system property and builds MainActivity under Robolectric. Every wait
 * advances the main looper's clock by a set number of milliseconds, so game updates and input
 * handling happen inside run. Taps, drags, pinches and keys are built as MotionEvent and KeyEvent
 * objects and sent to the decor view or the activity, while field reads private state by
 * reflection. start must come before any other helper, since the others use activity and
 * controller.
 */
package se.lormevel.trafficlanes2free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.example.gameserver.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import se.ralnora.shadowtree.lanes.controlled.LaneStateMachine;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;

/**
 * Runs the game from its start, MainActivity, under Robolectric on a 720x1280 portrait screen,
 * with the game server's stand-in up, and drives it as a player would: time, taps, drags, keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-port-mdpi")
public abstract class GameRun {
	protected GameServer server;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	/**
	 * The down time shared by every event of one gesture: it is set on ACTION_DOWN and reused by
	 * the later MOVE and UP events, as MotionEvent expects.
	 */
	private long downTime;

	/** Starts the server stand-in, points the game at it and opens MainActivity. */
	protected void start() throws Exception {
		// These are the primary and fallback ad units the server answers with; J04 checks that the
		// first one reaches MainActivity.
		server = new GameServer("ca-app-pub-server/unit1", "ca-app-pub-server/fallback1");
		server.start();
		// Set before the activity is built; restart later builds a new activity against whatever
		// address the property holds then.
		System.setProperty("lanes.server", server.url());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Opens MainActivity again after leave(), at the address "lanes.server" names now. */
	protected void restart() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Pauses and destroys the activity (the game saves), as leaving the app does. */
	protected void leave() {
		// Pause, stop and destroy run in that order, as Android does; setting controller to null
		// keeps stopServer from tearing the activity down a second time.
		controller.pause().stop().destroy();
		controller = null;
		// Lets the work posted during teardown run.
		run(100);
	}

	@After
	public void stopServer() {
		// Runs after every test, even a failing one: it leaves first if the test did not, and then
		// stops the server.
		if (controller != null) leave();
		if (server != null) server.stop();
	}

	/** Runs the game and the main looper for that many milliseconds of its clock. */
	protected void run(long millis) {
		// idleFor moves Robolectric's clock forward and runs every task due in that span;
		// SystemClock.uptimeMillis moves with it, so the event times built below follow game time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A state the game reaches in time, e.g. once the server has answered. */
	protected interface Check {
		boolean holds() throws Exception;
	}

	/** Runs the game until the check holds or the time (of its clock) is up; tells whether it held. */
	protected boolean runUntil(long maxMillis, Check check) throws Exception {
		// Works in 50 ms steps and checks before each one, e.g. maxMillis 5000 allows at most 100
		// steps. A final check decides the result, so a state reached in the last step still
		// counts.
		for (long t = 0; t < maxMillis && !check.holds(); t += 50) run(50);
		return check.holds();
	}

	/** Runs the game until the check holds (the server answers in real time), at most 5 s of its clock. */
	protected void until(Check check) throws Exception {
		// Fails the test with an AssertionError instead of returning false.
		if (!runUntil(5000, check)) throw new AssertionError("not reached in 5 s of game time");
	}

	protected LaneStateMachine machine() throws Exception {
		// Reads gameHost from the activity and then its laneController; if a field name does not
		// match the game classes, field throws NoSuchFieldException.
		return field(field(activity, "gameHost"), "laneController");
	}

	protected LaneSimulation sim() throws Exception {
		return field(field(activity, "gameHost"), "session");
	}

	/** The state: 1 menus, 2 a level, 3 the tutorial. */
	protected int state() throws Exception {
		// The explicit type argument lets the Integer unbox to int.
		return GameRun.<Integer>field(machine(), "currentState");
	}

	protected void tap(float x, float y) {
		// Down and up come 50 ms apart at one point, followed by 50 ms more, so the game handles
		// the tap before the caller checks.
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(50);
		touch(MotionEvent.ACTION_UP, x, y);
		run(50);
	}

	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Sends ten MOVE events 30 ms apart along a straight line, e.g. from (0, 0) to (100, 50)
		// the third step is at (30, 15).
		for (int i = 1; i <= 10; i++) {
			run(30);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(50);
	}

	/** Two fingers: down at (ax, ay) and (bx, by), moved in 10 steps by (-d, -d) and (+d, +d), up. */
	protected void pinch(float ax, float ay, float bx, float by, float d) {
		touch2(MotionEvent.ACTION_DOWN, ax, ay, bx, by);
		// The pointer index sits in the bits above ACTION_POINTER_INDEX_SHIFT, so this event marks
		// finger 1 going down, and touch2 sends two pointers for it.
		touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ax, ay, bx, by);
		for (int i = 1; i <= 10; i++) {
			run(30);
			// Finger 0 moves by -d on both axes and finger 1 by +d, so a positive d spreads the
			// fingers apart; e.g. with d 100, step 5 puts them at (ax - 50, ay - 50) and (bx + 50,
			// by + 50).
			touch2(MotionEvent.ACTION_MOVE, ax - d * i / 10, ay - d * i / 10, bx + d * i / 10, by + d * i / 10);
		}
		// Finger 1 lifts first, then finger 0 with ACTION_UP. Both events carry two pointers,
		// because touch2 drops to one pointer only for ACTION_DOWN.
		touch2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ax - d, ay - d, bx + d, by + d);
		touch2(MotionEvent.ACTION_UP, ax - d, ay - d, bx + d, by + d);
		run(50);
	}

	private void touch2(int action, float ax, float ay, float bx, float by) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		// Only ACTION_DOWN carries one pointer; every other action sends both, with ids 0 and 1
		// matching their array positions.
		int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = i == 0 ? ax : bx;
			at[i].y = i == 0 ? ay : by;
		}
		// The trailing arguments set no meta state or buttons, a precision of 1 on both axes,
		// device 0, no edge flags, source 0 and flags 0.
		MotionEvent event = MotionEvent.obtain(downTime, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		// Dispatching to the decor view sends the event through the whole view tree, as a real
		// touch would travel.
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		// recycle hands the event back to MotionEvent's pool once dispatch is done.
		event.recycle();
	}

	protected void key(int code) {
		// Key down and key up come with no time between them, so the activity sees a full press
		// before the game runs.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(50);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A private field of one of the game's objects, read as the tests need to look inside. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		// Walks up from the runtime class so that fields declared in a superclass are found. The
		// first class that declares the name wins, so a subclass field hides a field of the same
		// name higher up.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The cast is unchecked: a wrong T shows up as a ClassCastException where the
				// caller uses the value.
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}
}
