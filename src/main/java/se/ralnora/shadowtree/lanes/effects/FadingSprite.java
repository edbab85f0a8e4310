package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.ralnora.shadowtree.lanes.effects2.Renderable;

/**
 * Each act(float) call adds 80 to fade regardless of delta. Drawing uses alpha × (1 - fade/2000):
 * 0.5 at fade 1000. Drawing stops once fade passes 2000, after 25 calls from reset.
 */
public class FadingSprite extends Image implements Renderable {
	private float fade = 0f;

	private int layer = 0;

	public FadingSprite(int layer, TextureRegion region) {
		super(region);
		this.layer = layer;
		this.setSize(1, 1);
		this.setOrigin((getWidth() / 2), (getHeight() / 2));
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
	public void act(float delta) {
		if (!isVisible()) {
			return;
		}

		fade += 80;
		setScale(fade);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!isVisible()) {
			return;
		}

		if (!isFaded()) {
			super.draw(batch, parentAlpha * (1 - fade / 2000));
		}
	}

	/**
	 * The Renderable hooks stay empty; the act and draw overrides drive this sprite.
	 */
	@Override
	public void draw(Batch batch, int layers, float parentAlpha) {
		// intentionally empty
	}

	@Override
	public void drawDebug(ShapeRenderer renderer) {
		// intentionally empty
	}

	@Override
	public void update(float delta) {
		// intentionally empty
	}

	/**
	 * Restarts at 1 and passes the value to setScale(), as act(float) does each step.
	 */
	public void reset() {
		fade = 1;
		setScale(fade);
	}
}
