/*
 * Drives a minimal Vehicle for 600 steps of 1/60 s, 10 s in all, on a node with speed limit 1.
 * Meanwhile the arcade profile raises the max speed scale to 1.3, and the test checks that the top
 * speed stays near the limit.
 */
package se.ralnora.shadowtree.lanes.core.tracks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import se.ralnora.shadowtree.lanes.core.geometry.Polyline;
import se.ralnora.shadowtree.lanes.ramp.RampGroup;
import com.badlogic.gdx.graphics.g2d.Batch;

/** A node's speed limit holds under the arcade speed profile, whose max speed scale ramps up to 1.3. */
public class VehicleSpeedLimitTest {

	@Test
	public void nodeLimitHoldsUnderArcadeProfile() {
		Vehicle v = new Vehicle(2f, 0.05f, 10, 10, 1f) {
			@Override public boolean isHalted() { return false; }
			@Override public Polyline createShape(boolean visible) { return null; }
			@Override public void draw(Batch batch, int layer, float alpha) { }
		};
		RampGroup arcade = new RampGroup();
		arcade.update(300); // five minutes of arcade play: max speed scale 1.3
		v.setSpeedProfile(arcade);
		LaneNode start = new LaneNode(null, 0, 0), end = new LaneNode(null, 0, 5000);
		start.linkNext(end);
		start.setSpeedLimit(1f); // e.g. the node before a broken-down car (0.7) or a work zone
		v.enterLane(start, new TrafficLane(), null);
		float top = 0;
		for (int i = 0; i < 600; i++) {
			v.updateSpeed(1 / 60f);
			top = Math.max(top, v.getSpeed());
		}
		// With a tolerance of 0.05, a top speed of 1.3 falls well outside, so a node limit that
		// was not applied would fail here.
		assertEquals("up to the node's limit, not above it", 1f, top, 0.05f);
	}
}
