package se.ralnora.shadowtree.lanes.effects2;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.glutils.r;

public interface Renderable {

	int getLayerMask();
	
	/**
	 * Wrappers such as DelayedAction scale systemAlpha to fade the wrapped item.
	 */
	void draw(a batch, int layer, float systemAlpha);
	
	void update(float delta);
	
	void drawDebug(r shapes);
	
}
