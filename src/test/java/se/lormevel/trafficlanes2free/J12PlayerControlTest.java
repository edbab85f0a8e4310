package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;

/** J12: a tap switches the nearest light, a drag sets lights alike, a letter key toggles its light. */
public class J12PlayerControlTest extends RoundRun {

	@Test
	public void tapDragAndKeysSwitchLights() throws Exception {
		openLevel(170);
		begin();
		List<LaneNode> lights = sim.getObstacles(); // all red at the start
		tap(340, 503); // the lamp of light 0
		assertFalse("tapped light turns green", lights.get(0).canAccept(null));
		assertTrue(lights.get(1).canAccept(null));

		drag(263, 620, 273, 665); // from the lamp of light 2 to the pedestrian light 4
		assertFalse(lights.get(2).canAccept(null));
		assertFalse("dragged-over light set alike", lights.get(4).canAccept(null));
		assertTrue(lights.get(3).canAccept(null));

		key(KeyEvent.KEYCODE_A); // toggles obstacle 0
		assertTrue(lights.get(0).canAccept(null));
	}
}
