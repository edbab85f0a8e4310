package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.r;

import se.ralnora.shadowtree.lanes.effects2.Renderable;

/**
 * Each a(float) call adds 80 to fade regardless of delta. Drawing uses alpha × (1 - fade/2000):
 * 0.5 at fade 1000. Drawing stops once fade passes 2000, after 25 calls from reset.
 */
public class FadingSprite extends c implements Renderable {
	private float fade = 0f;

	private int layer = 0;

	public FadingSprite(int layer, TextureRegion region) {
		super(region);
		this.layer = layer;
		this.c(1, 1);
		this.d((k() / 2), (l() / 2));
		reset();
	}

	public boolean isFaded() {
		return fade > 2000;
	}

	@Override
	public int getLayerMask() {
		return layer;
	}

	@Override
	public void a(float delta) {
		if (!h()) {
			return;
		}

		fade += 80;
		h(fade);
	}

	@Override
	public void a(a batch, float parentAlpha) {
		if (!h()) {
			return;
		}

		if (!isFaded()) {
			super.a(batch, parentAlpha * (1 - fade / 2000));
		}
	}

	/**
	 * The Renderable hooks stay empty; the a(...) overrides drive this sprite.
	 */
	@Override
	public void draw(a batch, int layers, float parentAlpha) {
		// intentionally empty
	}

	@Override
	public void drawDebug(r renderer) {
		// intentionally empty
	}

	@Override
	public void update(float delta) {
		// intentionally empty
	}

	/**
	 * Restarts at 1 and passes the value to h(), as a(float) does each step.
	 */
	public void reset() {
		fade = 1;
		h(fade);
	}
}
