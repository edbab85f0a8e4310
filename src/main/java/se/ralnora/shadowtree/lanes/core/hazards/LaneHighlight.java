/*
 * Draws an arrow between two lane nodes with a light dot at each end, and switches the two lanes'
 * reversed flags as a pair. setLanes places the arrow and dots, then forces a switch. setReversed
 * turns both lanes and dots red, marks the dots as warning and notifies listeners. update applies
 * the final state 0.35 s later, giving the start lane the requested value and the end lane its
 * opposite.
 */
package se.ralnora.shadowtree.lanes.core.hazards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;

public class LaneHighlight implements Polyline {

	private static final Vector2 tempVector = new Vector2();

	/**
	 * setLanes reuses this, first for the start-to-end vector and then for the arrow's centre,
	 * which getPoint and getBounds return.
	 */
	private final Vector2 bounds = new Vector2();
	private List<Listener> listeners;

	// one arrow is enough,  two marks are needed
	// 只需要一个箭头，需要两个标记
	private final Arrowhead arrow = new Arrowhead(TrafficTextures.getInstance().trafficLightStrip);
	private final Marker startMarker = new Marker(TrafficTextures.getInstance().trafficLightDot);
	private final Marker endMarker = new Marker(TrafficTextures.getInstance().trafficLightDot);

	private boolean reversed;
	private boolean animating;

	private float animTime = 0f;
	private LaneNode startLane;
	private LaneNode endLane;

	@Override
	public void addListener(se.ralnora.shadowtree.lanes.core.hazards.Selectable.Listener listener) {
		if (listeners == null) {
			listeners = new ArrayList<Listener>();
		}
		listeners.add(listener);
	}

	@Override
	public void removeListener(se.ralnora.shadowtree.lanes.core.hazards.Selectable.Listener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	@Override
	public void draw(Batch batch, int renderMask, float parentAlpha) {
		// Markers change the batch colour, so it is saved here and restored before each marker
		// draws. The arrow needs bit 0x80; the markers check bit 0x200 themselves, and
		// getLayerMask's 640 holds both bits.
		Color tint = batch.getColor();
		// the arrow is only drawn on this layer
		if ((renderMask & 0x80) != 0) {
			arrow.draw(batch, 1f);
		}
		batch.setColor(tint);
		startMarker.draw(batch, renderMask, parentAlpha);
		batch.setColor(tint);
		endMarker.draw(batch, renderMask, parentAlpha);
	}

	@Override
	public int getPointCount() {
		return 1;
	}

	@Override
	public Vector2 getPoint(int index) {
		return bounds;
	}

	@Override
	public Vector2 getAnchor() {
		return null;
	}

	public void setLanes(LaneNode lane1, LaneNode lane2) {

		// This is the unit direction from lane1's previous node to lane1, scaled to 26.
		// Subtracting it shifts the arrow and both dots 26 units back along that direction.
		tempVector.set(lane1);
		tempVector.sub(lane1.getPrevNode());
		tempVector.setLength(26f);

		startLane = lane1;
		endLane = lane2;

		bounds.set(endLane);
		bounds.sub(startLane);
		arrow.setOrigin(arrow.getWidth() / 2f, arrow.getHeight() / 2f);
		float angle = bounds.angle();
		// The extra 180 degrees turns the arrow to face from the end lane to the start lane. The
		// dots use the plain angle.
		arrow.setRotation(180f + angle);
		// The arrow's centre is the midpoint of the lanes minus the offset. For example, lanes at
		// (0,0) and (40,0) with offset (26,0) give (-6,0).
		bounds.set(startLane.x + bounds.x / 2f - tempVector.x, startLane.y + bounds.y / 2f - tempVector.y);
		arrow.setPosition(bounds.x - arrow.getOriginX(), bounds.y - arrow.getOriginY());

		startMarker.configure(false, false, false);
		startMarker.setPosition(startLane.x - tempVector.x, startLane.y - tempVector.y);
		startMarker.setRotation(angle);
		endMarker.configure(false, false, false);
		endMarker.setPosition(endLane.x - tempVector.x, endLane.y - tempVector.y);
		endMarker.setRotation(angle);

		// Clearing reversed first makes setReversed(true) count as a change, so the animation
		// starts. After 0.35 s the start lane ends red and reversed, and the end lane ends green.
		reversed = false;
		animating = false;
		// apply reversed state
		setReversed(true);
	}

	@Override
	public int getLayerMask() {
		return 640;
	}

	@Override
	public boolean isFlippable() {
		return false;
	}

	@Override
	public void update(float delta) {
		if (animating) {
			animTime += delta;
			// Frame deltas add up. With 0.2 s frames the switch finishes on the second frame, at
			// 0.4 s.
			if (animTime >= 0.35f) {
				animating = false;
				startMarker.setWarning(animating);
				endMarker.setWarning(animating);
				startLane.setReversed(reversed);
				startMarker.setRed(reversed);
				endLane.setReversed(!reversed);
				endMarker.setRed(!reversed);
				System.out.println("hej");
			}
		}

	}

	@Override
	public void drawDebug(ShapeRenderer shapes) {
		// do nothing
	}

	@Override
	public void setReversed(boolean red) {
		// Passing the current value does nothing: the timer does not restart and no listener is
		// called.
		if (reversed != red) {
			animTime = 0f;
			animating = true;
			reversed = red;
			// 动画开始前先全部变成红灯
			startLane.setReversed(true);// 交通灯也要变色
			startMarker.setRed(true);
			endLane.setReversed(true);
			endMarker.setRed(true);
			startMarker.setWarning(animating);
			endMarker.setWarning(animating);

			// Listeners hear of the change now, while both lanes are still red, not when update
			// applies the final state.
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); i++) {
					listeners.get(i).onChanged(this);
				}
			}
		}
	}

	@Override
	public void setBlinking(boolean blink) {
		// light dots don't blink
	}

	@Override
	public boolean canAccept(Vehicle vehicle) {
		// The vehicle is ignored; only the start lane is asked.
		return startLane.canAccept(null);
	}

	@Override
	public void setMarked(boolean marked) {
		// not used
	}

	@Override
	public Vector2 getBounds() {
		return bounds;
	}

	@Override
	public boolean isLocked() {
		return false;
	}
}
