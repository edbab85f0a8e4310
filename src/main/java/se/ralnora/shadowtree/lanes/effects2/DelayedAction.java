/*
 * Wraps a Renderable and draws it with its alpha multiplied by a fade. The fade falls linearly
 * from 1 to 0 as elapsed time reaches the duration. Only advance moves the clock; update passes
 * the delta to the inner item without aging it.
 */
package se.ralnora.shadowtree.lanes.effects2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

// Wraps a Renderable and fades it out over the given duration.
public class DelayedAction implements Renderable {

	private final float duration;
	private float elapsed;
	private final Renderable inner;
	
	public DelayedAction(float duration, Renderable inner) {
		this.duration = duration;
		this.inner = inner;
		this.elapsed = 0;
	}
	
	@Override
	public int getLayerMask() {
		return inner.getLayerMask();
	}

	@Override
	public void draw(Batch batch, int layer, float systemAlpha) {
		inner.draw(batch, layer, systemAlpha * getFade());
	}

	@Override
	public void update(float delta) {
		inner.update(delta);
	}

	@Override
	public void drawDebug(ShapeRenderer shapes) {
		inner.drawDebug(shapes);
	}
	
	public float getFade() {
		if (elapsed > duration) {
			return 0;
		}
		// With a duration of 2 and 0.5 elapsed, the fade is 0.75.
		return 1 - (elapsed / duration);
	}
	
	public void advance(float delta) {
		elapsed += delta;
		inner.update(delta);
	}
	
	public boolean isDone() {
		// Done at exactly the duration, when the fade is already 0.
		return elapsed >= duration;
	}

}
