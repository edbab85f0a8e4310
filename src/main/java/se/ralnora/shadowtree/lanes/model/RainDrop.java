package se.ralnora.shadowtree.lanes.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class RainDrop extends Particle {
	
	public RainDrop() {
		super(TrafficTextures.getInstance().pixel);
	}
	
	@Override
	public void draw(a batch, int layer, float percentage) {
		Color old = batch.d();
		
		batch.a(old.I, old.J, old.K, scale);
		
		batch.a(texture, x, y, 0.0f, 0.0f, length * 2.0f, 2f, 1f, 1f, alpha);
		
		batch.a(old.I, old.J, old.K, old.L);
	}
	
	@Override
	public void update(float delta) {
		// Rain uses 1.02 times the elapsed time, which is slightly more than snow.
		fall(delta * 1.02f);
	}
}
