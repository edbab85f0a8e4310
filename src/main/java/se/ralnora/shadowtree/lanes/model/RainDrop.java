/*
 * Rain particle drawn with the shared pixel texture as a streak twice its length long and 2 high,
 * rotated to its heading, with alpha equal to its scale. It passes fall a delta 2% larger than it
 * receives.
 */
package se.ralnora.shadowtree.lanes.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class RainDrop extends Particle {
	
	public RainDrop() {
		super(TrafficTextures.getInstance().pixel);
	}
	
	@Override
	public void draw(Batch batch, int layer, float percentage) {
		Color old = batch.getColor();
		
		// Alpha comes from depth, so drops fade as they get shallower.
		batch.setColor(old.r, old.g, old.b, scale);
		
		batch.draw(texture, x, y, 0.0f, 0.0f, length * 2.0f, 2f, 1f, 1f, angle);
		
		batch.setColor(old.r, old.g, old.b, old.a);
	}
	
	@Override
	public void update(float delta) {
		fall(delta * 1.02f);
	}
}
