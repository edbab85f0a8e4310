/*
 * Drifting translucent image that alternates between crossing the view and waiting. update moves
 * the active image at a fixed speed until it passes the 720 by 1200 area, then waits a random
 * delay before respawn picks an image, size, rotation and start edge. Both images are built once
 * and reused.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.effects2.Renderable;

public class DriftingCloud implements Renderable {
	private static final Vector2 driftSpeed = new Vector2(20f, 30f);
	private Image current;
	private final Vector2 position = new Vector2();
	/**
	 * Starts idle with delay 0, so the first update spawns at once.
	 */
	private boolean idle = true;
	private float elapsed = 0;
	private float delay = 0;

	private final Image cloudSmall;
	private final Image cloudLarge;

	public DriftingCloud() {
		cloudSmall = new Image(TrafficTextures.getInstance().iconDiscA);
		cloudLarge = new Image(TrafficTextures.getInstance().iconDiscB);
	}

	private void respawn() {
		// Size is uniform up to 2000 but raised to at least 400, so about a fifth of spawns get
		// exactly 400.
		float size = (float) Math.max(Math.random() * 2000, 400);
		current = Math.random() > 0.5 ? this.cloudSmall : this.cloudLarge;
		current.setWidth(size);
		current.setHeight(size);
		current.setOriginX(current.getWidth() / 2f);
		current.setOriginY(current.getHeight() / 2f);
		current.setRotation((float) (Math.random() * 360));
		// Half the time the cloud starts at y = -getHeight() with x spread over 720. Otherwise it starts
		// at x = -getWidth() with y spread over 1200.
		if (Math.random() > 0.5) {
			current.setPosition((float) (-current.getWidth() + Math.random() * 720), (float) (-current.getHeight()));
		} else {
			current.setPosition(-current.getWidth(), (float) (-current.getHeight() + Math.random() * 1200));
		}
		idle = false;
	}

	@Override
	public int getLayerMask() {
		return 512;
	}

	@Override
	public void draw(Batch batch, int layers, float parentAlpha) {
		if (!idle)
			current.draw(batch, parentAlpha * 0.35f);
	}

	@Override
	public void drawDebug(ShapeRenderer renderer) {
	}

	@Override
	public void update(float delta) {
		if (!idle) {
			current.moveBy(driftSpeed.x * delta, driftSpeed.y * delta);
			// Movement is always up and right at 20 and 30 units per second, so only passing x 720
			// or y 1200 ends a pass.
			if (current.getX() > 720 || current.getY() > 1200) {
				idle = true;
				// Waits 0 to 10 seconds before the next respawn.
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
