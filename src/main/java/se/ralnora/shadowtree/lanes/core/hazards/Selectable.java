package se.ralnora.shadowtree.lanes.core.hazards;

import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

/**
 * Interface for things in the world that can be selected (see {@link Selection}). They can be toggled, flipped and
 * will notify any listeners whenever their state changes.
 * 世界上可以选择的事物的接口（请参见 Selection）。他们可以随时切换，翻转并
 * 每当他们的状态发生变化时，都将通知任何听众。
 */
public interface Selectable {
	/**
	 * LaneHighlight and TrafficLight return null here.
	 */
	Vector2 getAnchor();

	Vector2 getBounds();

	boolean isFlippable();

	boolean isLocked();

	boolean canAccept(Vehicle vehicle);

	void setBlinking(boolean blinking);

	void setReversed(boolean reversed);

	void setMarked(boolean marked);

	public void addListener(Listener listener);

	public void removeListener(Listener listener);

	/**
	 * LaneHighlight and TrafficLight call this after every setReversed that changes, or in
	 * TrafficLight's case sets, their state.
	 */
	public static interface Listener {
		void onChanged(Selectable changed);
	}
}
