/*
 * Sprite that shows and hides its texture in turns: update counts time and flips lit each
 * interval, and draw passes to LayerActor only while lit.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Blinker extends LayerActor {
	private boolean lit = true;
	private float elapsed = 0;
	private float interval;

	public Blinker(int layer, TextureRegion texture, float interval) {
		this(layer, texture, interval, 0);
	}

	public Blinker(int layer, TextureRegion texture, float interval, float offset) {
		super(layer, texture);
		this.interval = interval;
		this.elapsed = offset;
	}

	@Override
	public void draw(Batch batch, int layers, float parentAlpha) {
		if (lit) {
			super.draw(batch, layers, parentAlpha);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		elapsed += delta;
		// The remainder carries over, so offset 0.5 with interval 1 flips first after 0.5 s; at
		// most one flip happens per update.
		if (elapsed >= interval) {
			elapsed -= interval;
			lit = !lit;
		}
	}
}
