package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Graphical representation of a pulsing wave that moves back and forth along
 * its direction.
 */
public class WaveEffect implements Renderable {

	private final TextureRegion texture;

	/**
	 * Base position to which the wave offset is added.
	 */
	private int baseX, baseY;

	/**
	 * Rendering time. Value is only meant to progress up to 2/6s for the
	 * inflating/decreasing life cycle to work.
	 */
	private float time = 0f;

	/**
	 * Whether the wave is increasing or decreasing in size.
	 */
	private boolean rising = true;

	private float scale = 1f;

	private final Arrowhead sprite;

	private final float directionX, directionY;

	/**
	 * Offset of the wave from its base position along its direction.
	 */
	private final Vector2 direction;

	/**
	 * Graphical representation of a pulsing wave that moves back and forth along
	 * its direction.
	 * 
	 * @param posX
	 *           X coordinate of the wave.
	 * @param posY
	 *           Y coordinate of the wave.
	 * @param angle
	 *           The rendering angle of the wave.
	 * @param timeOffset
	 *           Initial value of the animation time, so that different waves are
	 *           not synchronized.
	 */
	public WaveEffect(final int posX, final int posY, final int angle, final float timeOffset) {
	   
		this.time = timeOffset;

		texture = TrafficTextures.getInstance().getRegion("extra_wave");
		sprite = new Arrowhead(texture);
		sprite.setOrigin(texture.getRegionWidth() / 2, texture.getRegionHeight() / 2);
		sprite.setPosition(posX, posY);
		sprite.setRotation(angle);

		direction = new Vector2();

		direction.set(1, 0);
		direction.setAngle(angle - 90);
		direction.setLength(1);

		// Unit direction, reused on each update to rebuild the offset
		directionX = direction.x;
		directionY = direction.y;

		// The base position lies 20 units behind the initial position along the direction
		baseX = (int) (posX - directionX * 20);
		baseY = (int) (posY - directionY * 20);
	}
	
	@Override
	public int getLayerMask() {
		return 4;
	}

	@Override
	public void draw(final Batch batch, final int layer, final float alpha) {
		// Opacity follows scale, so the wave fades as it shrinks.
		sprite.draw(batch, alpha * scale);
	}

	@Override
	public void drawDebug(final ShapeRenderer r) {
	// Not applicable
	}

	@Override
	public void update(final float delta) {
		time += delta;
		if(rising) {
			// The cycle is 6 s rising, then 2 s falling. Subtracting instead of zeroing keeps the
			// overshoot, so waves started with different timeOffset stay out of step. An offset
			// longer than one phase is unwound one phase per update.
			if(time >= 6f) {
				time -= 6f;
				rising = !rising;
			}
		} else {
			if(time >= 2f) {
				time -= 2f;
				rising = !rising;
			}
		}

		if(rising) {
			// Scale goes from 0 to 1 over the 6 s: time 3 gives sin(pi/4) ≈ 0.707.
			final float scaleFloat = (float) Math.sin(time / 6f * Math.PI / 2);
			direction.set(directionX, directionY);
			direction.setLength(scaleFloat * 130);
			scale = scaleFloat;

		} else {
			// Equal to cos(time * pi/4), so scale falls from 1 to 0 over 2 s and meets the rising
			// phase without a jump at both switches.
			final float scaleFloat = (float) Math.sin(Math.PI / 2 + time / 2f * Math.PI / 2);
			direction.set(directionX, directionY);
			direction.setLength(100 + scaleFloat * 30);
			scale = scaleFloat;
		}

		sprite.setPosition(baseX + direction.x, baseY + direction.y);
		// The 25 keeps the wave visible when scale is 0.
		sprite.setHeight(25 + texture.getRegionHeight() * scale);
	}

}
