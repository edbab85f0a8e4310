package se.ralnora.shadowtree.lanes.effects2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Contract for items drawn by layer with an alpha, updated each frame and drawn as debug shapes.
 */
public interface Renderable {

	int getLayerMask();
	
	void draw(Batch batch, int layer, float systemAlpha);
	
	void update(float delta);
	
	void drawDebug(ShapeRenderer shapes);
	
}
