/*
 * Orange sprite that pulses its scale; it starts fully transparent, so its holder must raise alpha
 * for it to show.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class Spark extends LayerActor {
	/**
	 * A random start phase keeps sparks created together out of step.
	 */
	private float phase = (float) (Math.random() * Math.PI * 2);

	public Spark(int x, int y) {
		super(256, TrafficTextures.getInstance().extraIndicator);
		this.setScale(3f);
		this.setOrigin((TrafficTextures.getInstance().extraIndicator.getRegionWidth() / 2),
				(TrafficTextures.getInstance().extraIndicator.getRegionHeight() / 2));
		this.setPosition((x - this.getOriginX()), (y - this.getOriginY()));
		this.setColor(new Color(1f, 0.58f, 0f, 0f));
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		phase += delta;

		// Scale swings between 1.2 and 2.2 every 2π seconds, replacing the constructor's 3 on the
		// first update.
		float scale = 1.7f + (float) Math.sin(phase) * 0.5f;
		setScale(scale, scale);
	}
}
