/*
 * Smoke effect with sixteen pulsing sparks around its origin that fade in over seven seconds.
 * reset scatters the sparks, update raises their alpha and the smoke's until time reaches 7, and
 * draw picks sparks or smoke by the layer bits passed in; remaining hides sparks one at a time
 * from the front.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class SparkleCluster extends SmokePuffs {
	private float time = 0;
	private boolean growing = true;
	private int count = 0;
	private int nextIndex = 0;
	private final Spark[] particles = new Spark[16];

	public SparkleCluster(int x, int y) {
		super(false, 2, x, y, new Color(0, 0, 0, 1));
		reset();
	}

	@Override
	public int getLayerMask() {
		return super.getLayerMask() | 0x400 | 0x100;
	}

	@Override
	public void draw(Batch batch, int layers, float parentAlpha) {
		int from;

		// 0x400 is checked first, so a call carrying both bits draws only sparks from nextIndex up
		// to count.
		if ((layers & 0x400) != 0) {
			for (from = nextIndex; from < count; from++) {
				particles[from].draw(batch, layers, parentAlpha);
			}
		} else if ((layers & 0x100) != 0) {
			from = count;
			if (nextIndex > count) {
				from = nextIndex;
			}
			for (int i = from; i < particles.length; i++) {
				particles[i].draw(batch, layers, parentAlpha);
			}
		} else {
			super.draw(batch, layers, parentAlpha);
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		if (growing) {
			time += delta;

			if (time >= 7f) {
				time = 7f;
				growing = false;
			}

			// At 3.5 s the sparks are at alpha 0.5 and the smoke at 0.2; after 7 s these stop
			// changing.
			float fade = time / 7f;
			float alpha = 1f * fade;
			for (int i = 0; i < particles.length; i++) {
				particles[i].update(delta);
				particles[i].getColor().a = alpha;
			}
			getColor().a = fade * 0.4f;
		} else {
			for (int i = 0; i < particles.length; i++) {
				particles[i].update(delta);
			}
		}
	}

	public void reset() {
		this.setLooping(true);
		time = 0;
		growing = true;
		count = particles.length;
		nextIndex = 0;
		int cenx = (int) this.getOriginX();
		int ceny = (int) this.getOriginY();
		for (int i = 0; i < particles.length; i++) {
			// Angles lie in 0..π, so sin is never negative: sparks sit on the right half of a
			// radius-80 disc.
			float distance = (float) (Math.random() * 80);
			double angle = (float) (Math.PI * Math.random());
			int offx = (int) (Math.sin(angle) * distance);
			int offy = (int) (Math.cos(angle) * distance);
			particles[i] = new Spark(cenx + offx, ceny + offy);
		}
	}

	public int remaining() {
		// Each call hides one more spark: after three calls it returns 13 and the 0x400 pass draws
		// indices 3 to 15.
		nextIndex += 1;

		return particles.length - nextIndex;
	}
}
