/*
 * Snow particle drawn with the aliased pixel texture as an unrotated square whose side is its
 * length, with alpha equal to its scale. It passes fall 0.98 of its delta, against 1.02 for rain.
 */
package se.ralnora.shadowtree.lanes.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class Snowflake extends Particle {
	
	public Snowflake() {
		super(TrafficTextures.getInstance().pixelAlias);
	}
	
	@Override
	public void draw(Batch batch, int layer, float percentage) {
		Color old = batch.getColor();
		
		batch.setColor(old.r, old.g, old.b, scale);
		
		batch.draw(texture, x, y, 0.0f, 0.0f, length, length, 1f, 1f, 0f);
		
		batch.setColor(old.r, old.g, old.b, old.a);
	}
	
	@Override
	public void update(float delta) {
		fall(delta * 0.98f);
	}
}
