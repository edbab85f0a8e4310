/*
 * Two rounds of input on lights, read through canAccept(null), which is true for red. The first
 * round uses goal level 1: a tap on light 0's lamp, a drag from light 2 to light 4, and key A. The
 * second picks level 3 by setting levelX before openLevel, and sets every light opposite to its
 * expected colour, so that key 2 must change each one.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;

/**
 * J12: a tap switches the nearest light, a drag sets lights alike, a letter key toggles its light,
 * a digit key switches its group of lights.
 */
public class J12PlayerControlTest extends RoundRun {

	@Test
	public void tapDragAndKeysSwitchLights() throws Exception {
		openLevel(170);
		begin();
		List<LaneNode> lights = sim.getLightNodes(); // all red at the start
		tap(340, 503); // the lamp of light 0
		assertFalse("tapped light turns green", lights.get(0).canAccept(null));
		// Light 1 stays red, so the tap changed only the nearest light.
		assertTrue(lights.get(1).canAccept(null));

		drag(263, 620, 273, 665); // from the lamp of light 2 to the pedestrian light 4
		assertFalse(lights.get(2).canAccept(null));
		assertFalse("dragged-over light set alike", lights.get(4).canAccept(null));
		// Light 3 stays red.
		assertTrue(lights.get(3).canAccept(null));

		key(KeyEvent.KEYCODE_A); // toggles obstacle 0
		assertTrue(lights.get(0).canAccept(null));
	}

	@Test
	public void digitKeySwitchesLightGroups() throws Exception {
		levelX = 435; // level 3: eight lights and three pedestrian lights
		openLevel(170);
		begin();
		List<LaneNode> lights = sim.getLightNodes();
		// after key 2: group row 1 green, rows 2 to 4 red; id 35 (obstacle 6) is in rows 1 and 2
		boolean[] red = { false, false, true, false, true, false, true, true };
		// setReversed(false) gives green and setReversed(true) gives red, so !red[i] leaves each
		// light in the colour key 2 must undo.
		for (int i = 0; i < 8; i++) lights.get(i).setReversed(!red[i]); // each the other way first
		// The three light lines start with setReversed(false), and key 2 must leave each of them
		// with canAccept true.
		for (int i = 0; i < 3; i++) sim.getLightLines().get(i).setReversed(false);

		key(KeyEvent.KEYCODE_2);
		for (int i = 0; i < 8; i++) assertEquals("obstacle " + i, red[i], lights.get(i).canAccept(null));
		for (int i = 0; i < 3; i++) assertTrue("effect " + i, sim.getLightLines().get(i).canAccept(null));
	}
}
