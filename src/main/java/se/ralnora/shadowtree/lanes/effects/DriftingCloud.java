package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.effects2.Renderable;

/**
 * One cloud at a time crosses the view. It then waits a random 0–10 seconds before respawning with
 * fresh random values.
 */
public class DriftingCloud implements Renderable {
	private static final Vector2 driftSpeed = new Vector2(20f, 30f);
	private c current;
	private final Vector2 position = new Vector2();
	private boolean idle = true;
	private float elapsed = 0;
	private float delay = 0;

	private final c cloudSmall;
	private final c cloudLarge;

	public DriftingCloud() {
		cloudSmall = new c(TrafficTextures.getInstance().iconDiscA);
		cloudLarge = new c(TrafficTextures.getInstance().iconDiscB);
	}

	private void respawn() {
		// Values below 400 are raised to 400, so sizes lie in 400..2000.
		float size = (float) Math.max(Math.random() * 2000, 400);
		current = Math.random() > 0.5 ? this.cloudSmall : this.cloudLarge;
		current.d(size);
		current.e(size);
		current.f(current.k() / 2f);
		current.g(current.l() / 2f);
		current.i((float) (Math.random() * 360));
		// Half the time the cloud starts at y = -l() with x spread over 720. Otherwise it starts
		// at x = -k() with y spread over 1200.
		if (Math.random() > 0.5) {
			current.a((float) (-current.k() + Math.random() * 720), (float) (-current.l()));
		} else {
			current.a(-current.k(), (float) (-current.l() + Math.random() * 1200));
		}
		idle = false;
	}

	@Override
	public int getLayerMask() {
		return 512;
	}

	@Override
	public void draw(a batch, int layers, float parentAlpha) {
		if (!idle)
			current.a(batch, parentAlpha * 0.35f);
	}

	@Override
	public void drawDebug(r renderer) {
	}

	@Override
	public void update(float delta) {
		if (!idle) {
			current.b(driftSpeed.x * delta, driftSpeed.y * delta);
			// These limits match the spread ranges in respawn().
			if (current.i() > 720 || current.j() > 1200) {
				idle = true;
				delay = (float) (Math.random() * 10);
				elapsed = 0;
			}
		} else {
			elapsed += delta;
			if (elapsed >= delay) {
				respawn();
			}
		}
	}
}
