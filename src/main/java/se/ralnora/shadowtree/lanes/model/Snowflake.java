package se.ralnora.shadowtree.lanes.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class Snowflake extends Particle {
	
	public Snowflake() {
		super(TrafficTextures.getInstance().pixelAlias);
	}
	
	@Override
	public void draw(a batch, int layer, float percentage) {
		Color old = batch.d();
		
		batch.a(old.I, old.J, old.K, scale);
		
		batch.a(texture, x, y, 0.0f, 0.0f, length, length, 1f, 1f, 0f);
		
		batch.a(old.I, old.J, old.K, old.L);
	}
	
	@Override
	public void update(float delta) {
		// Snow uses 0.98 times the elapsed time, which is slightly less than rain.
		fall(delta * 0.98f);
	}
}
