/*
 * Keeps a ring of ten smoke puffs rising from an origin. Every 10 units of a 30-per-second clock,
 * update refills the slot at head with a small new puff at the origin, or empties it when not
 * looping, then moves head on. All live puffs grow, drift along +x and spin. draw fades each puff
 * by its age relative to head, so the newest is nearly opaque and the oldest nearly clear.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.effects2.Arrowhead;
import se.ralnora.shadowtree.lanes.effects2.Renderable;

public class SmokePuffs implements Renderable {
	private final TextureRegion smokeRegion = TrafficTextures.getInstance().getRegion("extra_smoke");

	private int head = 0;
	private int originX, originY;
	private float elapsed = 0;
	/**
	 * Measured in delta × 30 units, so 10 is one puff every third of a second.
	 */
	private int interval = 10;
	// Pool all objects. x, y, rot
	private float[][] puffs;
	private float[] puffSizes;
	private boolean looping = true;
	private float alphaScale = 1f;
	private float speed;
	
	private Arrowhead sprite;
	
	public SmokePuffs(boolean startSmokeRing, float speed, int x, int y, Color color) {
		originX = x;
		originY = y;
		this.speed = speed;
		puffs = new float[10][3];
		puffSizes = new float[10];
		
		sprite = new Arrowhead(smokeRegion);
		sprite.setOrigin(sprite.getWidth() / 2f, sprite.getHeight() / 2f);
		sprite.setColor(color);
		
		// Prefills all slots 3 pixels apart with sizes 0 to 0.9 × speed; slot 0 sits at originX,
		// so an origin x of 0 leaves it counted as unused.
		if(startSmokeRing) {
			for(int i = 0; i < puffSizes.length; i++) {
				int distance = 3;
				puffs[i][0] = originX + distance * i;
				puffs[i][1] = originY;
				puffs[i][2] = (float) Math.random() * 360;
				
				puffSizes[i] = i * 0.1f * speed;
			}
		}
		
	}

	@Override
	public int getLayerMask() {
		return 512;
	}

	public void setOrigin(int x, int y) {
		originX = x;
		originY = y;
	}
	
	@Override
	public void draw(Batch sb, int layer, float alpha) {
		Color c = sb.getColor();
		alpha *= alphaScale;
		for(int i = 0; i < puffs.length; i++) {
			// An x of 0 marks an unused slot
			if(puffs[i][0] != 0) {

				// progress falls from 1 to 0 over each interval. With head 3 and elapsed 5
				// (progress 0.5), slot 2 (newest) gets 0.95, slot 3 (oldest) 0.05, slot 9 0.65 and
				// slot 0 0.75.
				float progress = (interval - elapsed) / interval;
				float a;
				if(head <= i) {
					a = (i  - ((head - progress))) / puffs.length;
				}
				else {
					a = 1f - ((head - progress - i)) / puffs.length;
				}
				

				if(a > 0) {
					sprite.setPosition(puffs[i][0] - sprite.getOriginX(), puffs[i][1] - sprite.getOriginY());
					sprite.setRotation(puffs[i][2]);
					sprite.setScale(puffSizes[i]);
					sb.setColor(c);
					sprite.draw(sb, a * alpha);
				}
				
			}
		}
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
		
	}
	
	@Override
	public void update(float delta) {
		// One unit is a thirtieth of a second.
		delta = delta * 30f;
		elapsed += delta;
		
		// Resetting elapsed to 0 rather than subtracting allows at most one new puff per update,
		// however large delta is.
		if(elapsed >= interval) {
			if(looping) {
				// New puffs start at 0.1 to 0.13 times speed.
				puffSizes[head] = (0.1f + (float) Math.random() * 0.03f) * speed;
				puffs[head][0] = originX;
				puffs[head][1] = originY;
				puffs[head][2] = (int) (Math.random() * 360);
			}
			else {
				// Without looping, the slot at head empties each interval, so puffs vanish oldest
				// first.
				puffs[head][0] = 0;
			}
			
			head = (head + 1) % puffs.length;

			elapsed = 0;
		}
		
		
		for(int i = 0; i < puffs.length; i++) {
			if(puffs[i][0] != 0) {
				puffSizes[i] += 0.02f * delta * speed;
				
				puffs[i][0] += 0.5f * delta * speed;
				// Dividing by speed makes faster smoke spin more slowly.
				puffs[i][2] += 1f * delta / speed;
			}
		}
	}

	@Override
	public void drawDebug(ShapeRenderer sr) {
		
	}

	public void setAlphaScale(float alphaScale) {
		this.alphaScale = alphaScale;
	}

	public float getOriginX() {
		return originX;
	}

	public float getOriginY() {
		return originY;
	}

	public Color getColor() {
		return sprite.getColor();
	}

}
