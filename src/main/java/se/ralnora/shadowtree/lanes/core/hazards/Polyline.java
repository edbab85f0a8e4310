/*
 * Something both drawn and selectable, exposing getPointCount points through getPoint.
 */
package se.ralnora.shadowtree.lanes.core.hazards;

import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.effects2.Renderable;

public interface Polyline extends Renderable, Selectable {
	int getPointCount();

	Vector2 getPoint(int index);
}
