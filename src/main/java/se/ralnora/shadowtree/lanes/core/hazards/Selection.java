/*
 * Holds a list of selectable items under one palette colour. Items can be toggled in and out,
 * flipped together, or re-bound to fresh instances by equality.
 */
package se.ralnora.shadowtree.lanes.core.hazards;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;

public class Selection {
	private static final Color[] palette;

	static {
		// 14 colors; each new selection advances the index by 4
		// 14 种颜色；每个新的选择把索引向前移动 4
		palette = new Color[] {
				new Color(1.0f, 0.0f, 0.0f, 0.5f),
				new Color(1.0f, 0.5019608f, 0.0f, 0.5f),
				new Color(1.0f, 1.0f, 0.0f, 0.5f),
				new Color(0.5019608f, 1.0f, 0.0f, 0.5f),
				new Color(0.5019608f, 1.0f, 0.0f, 0.5f),
				new Color(0.0f, 1.0f, 0.0f, 0.5f),
				new Color(0.0f, 1.0f, 0.5019608f, 0.5f),
				new Color(0.0f, 1.0f, 1.0f, 0.5f),
				new Color(0.0f, 0.5019608f, 1.0f, 0.5f),
				new Color(0.0f, 0.5019608f, 1.0f, 0.5f),
				new Color(0.0f, 0.0f, 1.0f, 0.5f),
				new Color(0.5019608f, 0.0f, 1.0f, 0.5f),
				new Color(1.0f, 0.0f, 1.0f, 0.5f),
				new Color(1.0f, 0.0f, 0.5019608f, 0.5f)
		};
	}

	/**
	 * This index is shared by all Selections. Stepping by 4 through 14 colours reaches only the
	 * even indices: 4, 8, 12, 2, 6, 10, 0, then 4 again.
	 */
	private static int colorIndex = 0;

	private final List<Selectable> items = new ArrayList<>();
	private final Color color;

	public Selection() {
		colorIndex = (colorIndex + 4) % palette.length;
		this.color = palette[colorIndex];
	}

    /**
     * Reverses every item that currently does not accept vehicles, and un-reverses the others.
     */
	public void toggleAll() {
		for (int i = 0; i < items.size(); i++) {
			// For a TrafficLight, canAccept returns its reversed flag, so this flips every light.
			items.get(i).setReversed(!items.get(i).canAccept(null));
		}

	}

    /**
     * 先在 lanes 里面查找是否有 item, 没有就在 lights 里面找，都没有就删除这个 item
     */
	public void refresh(List<LaneNode> lanes, List<Polyline> lights) {
		Selectable item;
		boolean found;
		// Each item is swapped for an equal one from lanes, else from lights, else dropped. i only
		// advances when an item is kept, because remove shifts the next item into slot i.
		for (int i=0; i<items.size(); ) {
			item = items.get(i);
			found = false;
			// Iterate lanes
			for (int j=0; j<lanes.size(); j++) {
				if (item.equals(lanes.get(j))) {
					// replace
					items.set(i, lanes.get(j));
					found = true;
					break;
				}
			}
			if (!found) {
				// Iterate lights
				for (int k=0; k<lights.size(); k++) {
					if (item.equals(lights.get(k))) {
						// replace
						items.set(i, lights.get(k));
						found = true;
						break;
					}
				}
			}

			if (!found) {
				items.remove(i);
			} else {
				i++;
			}
		}
	}
	public boolean toggle(Selectable item) {
		// Membership uses equals, so a TrafficLight with the same points counts as already
		// selected. The method returns true when the item is now in the selection.
		if (items.contains(item)) {
			remove(item);
			return false;
		} else {
			items.add(item);
			return true;
		}
	}

	public int size() {
		return items.size();
	}

	public void remove(Selectable item) {
		items.remove(item);
	}

	public List<Selectable> getItems() {
		return items;
	}

	public Color getColor() {
		return color;
	}
}
