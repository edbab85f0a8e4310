package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Smoke effect that grows and fades while looping for as long as
 * <code>active</code> is set on TRUE.
 */
public class SmokeEffect implements Renderable {

	/**
	 * Each set is a tuple which contains: [0] - x offset [1] - y offset [2] -
	 * rotation
	 */
	private float[][] particlePositions;
	private float[] particleScales;

	private final TextureRegion texture;
	
	/**
	 * Current set on offsets and rotations which is being constructed
	 */
	private int head = 0;

	private float timer = 0.0f;
	private int spawnInterval = 2;

	private boolean active = true;
	private int originX, originY, angle;
	private float cosAngle, sinAngle;
	private float scale;
	private Arrowhead sprite;
	
	public SmokeEffect(boolean active, float scale, int offsetX, int offsetY,
			Color color, int angle) {
		this(active, scale, offsetX, offsetY, color, angle, 15);
	}

	public SmokeEffect(boolean active, float scale, int offsetX, int offsetY,
			Color color, int angle, int particles) {
		// Populate arrays
		this.active = active;
		this.originX = offsetX;
		this.originY = offsetY;
		this.scale = scale;

		texture = TrafficTextures.getInstance().getRegion("extra_smoke2");
		// Each particle stores x, y and rotation. An x of exactly 0 means the slot is inactive, so
		// a particle sitting at x = 0 counts as gone.
		particlePositions = new float[particles][3];
		particleScales = new float[particles];
		
		sprite = new Arrowhead(texture);
		sprite.setOrigin(sprite.getWidth() / 2f, sprite.getHeight() / 2f);
		sprite.setColor(color);

		setAngle(angle);

		// Pre-fill particles
		if(active) {
			for(int i = 0; i < particleScales.length; i++) {
				// Pre-filled particles are spread 3 units apart in x. Their scales are 0, 0.1, ...
				// up to 1.4 times scale for the default 15, so the plume looks established from
				// the first frame. head stays 0.
				particlePositions[i][0] = offsetX + 3 * i;
				particlePositions[i][1] = offsetY;
				particlePositions[i][2] = (float) Math.random() * 360f;

				particleScales[i] = (0.1f * i) * scale;
			}
		}
	}

	@Override
	public int getLayerMask() {
		return 512;
	}
	
	public void setAngle(int angle) {
		this.angle = angle;
		double rad = angle * (Math.PI / 180);
		cosAngle = (float) Math.cos(rad);
		sinAngle = (float) Math.sin(rad);
	}

	public void setOrigin(int x, int y) {
		this.originX = x;
		this.originY = y;
	}

	@Override
	public void draw(final Batch batch, final int layer, final float alpha) {
		final Color oldColor = batch.getColor();
		
		for(int i = 0; i < particlePositions.length; i++) {
			// Particles with an x of 0 are inactive and are skipped.
			if(particlePositions[i][0] != 0) {
				
				// Fraction of the spawn interval still remaining
				final float sequence = (spawnInterval - timer) / spawnInterval;
				
				// "opacity" increases with index and is reduced for older particles
				float opacity;
				// head is the next slot to overwrite, so slots from head onward are the oldest.
				// With 15 particles, head 3 and sequence 0.5, slot 3 gets 0.5/15 ≈ 0.03 and slot 2
				// gets 1 - 0.5/15 ≈ 0.97.
				if (head <= i) {
					opacity = (((i - (head - sequence))) / particlePositions.length);
	            } else {
	                opacity = 1 - ((head - sequence - i) / particlePositions.length); 
	            }

				if(opacity > 0) {
					sprite.setPosition(particlePositions[i][0] - sprite.getOriginX(), particlePositions[i][1] - sprite.getOriginY());
					sprite.setRotation(particlePositions[i][2]);
					sprite.setScale(particleScales[i]);
					batch.setColor(oldColor);
					sprite.draw(batch, opacity * alpha);
				} else {
					// Deactivation happens here, not in update, so isFinished only becomes true
					// after draws have run.
					particlePositions[i][0] = 0f;
				}
			}
		}
	}

	@Override
	public void drawDebug(ShapeRenderer r) {
	// Not applicable
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public void update(final float delta) {
		// Converts seconds to frames at 30 per second: delta 1/60 gives 0.5.
		final float timeMultiplier = delta * 30f;
		timer += timeMultiplier;
		
		// While inactive, no new particles spawn, but existing ones keep growing and drifting
		// until draw retires them.
		if(active) {
			// The interval is the amount of frames in order to create a new particle
			if(timer >= spawnInterval) {
				particleScales[head] = (0.01f + (float) Math.random() * 0.03f) * scale;
				particlePositions[head][0] = originX;
				particlePositions[head][1] = originY;
				particlePositions[head][2] = (int) (Math.random() * 360);

				head = (head + 1) % particlePositions.length;

				timer = 0.0f;
			}
		}
		
		// Advance all visible particles
		for(int i = 0; i < particlePositions.length; i++) {
			if(particlePositions[i][0] != 0) {
				// Every frame, the scale of all visible particles increases
				particleScales[i] += 0.008f * timeMultiplier * scale;

				// Particles also advance along the configured angle
				particlePositions[i][0] += cosAngle * timeMultiplier * scale * 0.8f;
				particlePositions[i][1] += sinAngle * timeMultiplier * scale * 0.8f;

				// offset rotation
				particlePositions[i][2] += (1f * timeMultiplier) / scale;
			}
		}
	}

	public int getAngle() {
		return this.angle;
	}

	public float getOriginX() {
		return this.originX;
	}

	public float getOriginY() {
		return this.originY;
	}

	public boolean isActive() {
		return this.active;
	}

	public boolean isFinished() {
		for(int i = 0; i < particlePositions.length; i++) {
			if(particlePositions[i][0] != 0) {
				return false;
			}
		}
		
		return true;
	}

}
