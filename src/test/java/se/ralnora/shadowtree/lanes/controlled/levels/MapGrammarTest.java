/*
 * Loads small .map files through LevelManager.load into a fresh LaneSimulation. For a good map it
 * checks the lane graph that gets built; for malformed maps it checks the exception type each one
 * raises. The file to load is named by the ControlledVehicle set on the simulation, so load takes
 * no path. The BeforeClass setup must run first because loading reads files and makes textures.
 */
package se.ralnora.shadowtree.lanes.controlled.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.ScreenGL;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import org.junit.BeforeClass;
import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;

/** The .map grammar LevelManager.load reads (maps under src/test/resources/maps/test). */
public class MapGrammarTest {

	@BeforeClass
	public static void files() {
		Gdx.files = new AndroidFiles(); // internal files come from the class path
		Gdx.graphics = new MockGraphics();
		Gdx.gl = Gdx.gl20 = ScreenGL.open(720, 1280); // textures need a GL surface
	}

	private static LaneSimulation load(String name) {
		LaneSimulation sim = new LaneSimulation();
		sim.setControlled(new ControlledVehicle("maps/test/" + name + ".map", 1, 999), false);
		LevelManager.load(sim);
		return sim;
	}

	/**
	 * fail throws an AssertionError, which is not a RuntimeException, so a map that loads is
	 * reported rather than swallowed by the catch below.
	 */
	private static void fails(String name, Class<? extends RuntimeException> expected) {
		try {
			load(name);
			fail(name + " loaded");
		} catch (RuntimeException e) {
			// assertSame on the classes demands the exact type, so a subclass of the expected
			// exception would fail.
			assertSame(name, expected, e.getClass());
		}
	}

	@Test
	public void wellFormedMap() {
		LaneSimulation sim = load("good");
		// One lane whose three nodes are linked root to end, links named before their targets;
		// the unknown record type 9 and the trailing ';' are passed over.
		assertEquals(1, sim.getTrafficLanes().size());
		TrafficLane lane = sim.getTrafficLanes().get(0);
		assertEquals("north", lane.getLaneName());
		LaneNode root = lane.getRootNode();
		// The three nodes stand 300 apart in y: 0, 300, 600.
		assertEquals(100f, root.getCenterX(), 0);
		assertEquals(0f, root.getCenterY(), 0);
		assertEquals(300f, root.getNextNode().getCenterY(), 0);
		assertEquals(600f, root.getNextNode().getNextNode().getCenterY(), 0);
		assertSame(lane, root.getParent());
	}

	@Test
	public void malformedMaps() {
		fails("badheader", NumberFormatException.class); // first line not an integer
		fails("nocolon", ArrayIndexOutOfBoundsException.class); // an entry without ':'
		fails("notype", NumberFormatException.class); // a record without type
	}
}
