/*
 * Lets an implementer receive a map of level nodes keyed by integer.
 */
package se.ralnora.shadowtree.lanes.effects2;

import java.util.Map;

import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager.Node;

public interface Connectable {
	
	public void applyLanes(Map<Integer, Node> nodes);

}
