/*
 * Turns Zoom on through Settings, starts goal level 1, and walks one long sequence in which each
 * step relies on the one before. It taps light 0, pinches and resets the zoom, edits groups with
 * the + box, and ends with a pinch that brings light 3 under the box. Coordinates are screen
 * pixels for the 720x1280 layout, and selection counts include the empty group the + box offers.
 */
package se.lormevel.trafficlanes2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.overlay.ShadowStage;

/**
 * J12 in zoom mode (switched on in Settings) with the light boxes (on by default): taps go through
 * the gesture detector, two fingers zoom, the zoom panel resets the view; a light dragged onto the
 * "+" box joins a group that a tap toggles, LIGHT toggles all, SHOW hides the links, the trash
 * deletes a group.
 */
public class J12LightBoxZoomTest extends RoundRun {

	@Test
	public void zoomModeAndLightBoxes() throws Exception {
		start();
		run(1000);
		tap(208, 693); // privacy: yes
		run(300);
		tap(250, 639); // Settings
		run(700);
		tap(598, 475); // Zoom on
		key(KeyEvent.KEYCODE_BACK);
		run(700);
		pickLevel(170);
		begin();
		assertTrue("the level plays in zoom mode", sim.isFrozen());
		List<LaneNode> lights = sim.getLightNodes(); // all red at the start
		tap(340, 503);
		assertFalse("a tap still switches a light", lights.get(0).canAccept(null));

		ShadowStage view = hud().getRoadLayer();
		// The fingers start at (300, 500) and (420, 700) and move apart by 100 on each axis, so
		// the view must scale past 1.5 and shift left.
		pinch(300, 500, 420, 700, 100);
		assertTrue("zoomed in", view.getScaleX() > 1.5f);
		assertTrue(view.getX() < 0);
		// The zoom panel at the top right resets the scale to 1 and x to 0.
		tap(532, 25); // the zoom panel
		assertEquals(1f, view.getScaleX(), 0);
		assertEquals(0f, view.getX(), 0);

		Object panel = hud().getCommandPanel();
		drag(686, 600, 340, 503); // the "+" box onto light 0
		assertEquals("a new group and a new + box", 2, sim.getSelections().size());
		// One item across the two groups: light 0 sits in the new group and the other group is
		// empty.
		assertEquals(1, sim.getSelections().get(0).getItems().size() + sim.getSelections().get(1).getItems().size());
		tap(686, 637); // group 1
		assertTrue("the group toggles its light", lights.get(0).canAccept(null));
		tap(686, 700); // LIGHT
		// After LIGHT every light reads not red, including light 0, which the group had turned
		// back to red.
		for (LaneNode light : lights) assertFalse("all lights toggled", light.canAccept(null));
		tap(686, 484); // SHOW
		// linksShown is private to the command panel and read by reflection.
		assertEquals(false, field(panel, "linksShown"));
		drag(686, 637, 686, 400); // group 1 onto the trash
		assertEquals(1, sim.getSelections().size());
		// With d negative, finger 0 moves by +180 and finger 1 by -180 on each axis, ending at
		// (480, 1080) and (442, 398).
		pinch(300, 900, 622, 578, -180); // zoom 1.5, light 3 moves below the "+" box, to (684, 750)
		drag(686, 600, 684, 750); // the "+" box onto it
		assertEquals("a light below the box joins a group", 2, sim.getSelections().size());
	}
}
