/*
 * Smoke effect at a switch that also draws a red signal dot and a dark square that fades with
 * activity. The constructor places the square 30 units from the origin along the angle. applyLanes
 * resolves the node ids and takes the square's layer from the first node. setActive starts a fade
 * in or out, and update steps it.
 */
package se.ralnora.shadowtree.lanes.effects;

import java.util.Map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager.Node;
import se.ralnora.shadowtree.lanes.effects2.Connectable;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;

public class SwitchIndicator extends SmokeEffect implements Connectable {

	/**
	 * Shared by all instances, but only used as scratch inside the constructor.
	 */
	private static final Vector2 scratch = new Vector2();

	private LaneNode[] icons;
	private int layerMask;

	private TextureRegion trainTexture = TrafficTextures.getInstance().getBloodSplat();
	private TextureRegion signalTexture = TrafficTextures.getInstance().pixel;
	private float alpha = 0f;
	private float fadeTimer = 0;
	// 0: fading in, 1: idle, 2: fading out
	private int state = 1;

	private String[] iconIds;

	private int width;
	private int height;

	private int x;
	private int y;

	/**
	 * icons holds node id strings that applyLanes resolves later. angle also turns the 30-unit
	 * offset used to place the splat box.
	 */
	public SwitchIndicator(boolean startActive, float scale, int originX, int originY, String[] icons, Color color, int angle) {
		super(startActive, scale, originX, originY, color, angle, 7);

		this.iconIds = icons;

		width = this.trainTexture.getRegionWidth() * 3;
		height = this.trainTexture.getRegionHeight() * 3;

		SwitchIndicator.scratch.set(30, 0);
		SwitchIndicator.scratch.rotate(angle);

		// With angle 90 the offset is (0, 30), so the square's centre is 30 units above the
		// origin.
		x = (int) (getOriginX() + scratch.x);
		y = (int) (getOriginY() + scratch.y);

		// The box is three times getRegionWidth()/getRegionHeight(), centred on the origin plus scratch.
		x -= width/2;
		y -= height/2; 

		// Calls the base directly so state stays idle and alpha 0, leaving the square hidden at
		// first.
		super.setActive(false);
	}

	@Override
	public int getLayerMask() {
		// layerMask stays 0 until applyLanes runs.
		return super.getLayerMask() | layerMask | 0x40;
	}

	@Override
	public void draw(Batch batch, int layers, float parentAlpha) {
		if ((super.getLayerMask() & layers) != 0) {
			// Smoke is drawn during either fade and while active, and skipped when idle and
			// inactive.
			if (state != 1 || isActive())
				super.draw(batch, layers, parentAlpha);
		} else if ((layers & 0x40) != 0) {
			Color current = batch.getColor();
			// The dot takes half the batch's red, with no green or blue, at full alpha.
			batch.setColor(current.r * 0.5f, 0, 0, 1);
			batch.draw(signalTexture, getOriginX() - signalTexture.getRegionWidth() / 2,
					getOriginY() - signalTexture.getRegionHeight() / 2);
		} else {
			if (alpha > 0) {
				batch.setColor(0, 0, 0, alpha);
				batch.draw(trainTexture, x, y, width, height);
			}
		}
	}

	@Override
	public void applyLanes(Map<Integer, Node> nodes) {
		icons = new LaneNode[iconIds.length];
		for (int i = 0; i < iconIds.length; i++) {
			Node node = nodes.get(Integer.parseInt(iconIds[i]));
			// Ids that resolve to no node or to a non-LaneNode entity leave null in their slot.
			if (node != null && node.entity instanceof LaneNode) {
				icons[i] = (LaneNode) node.entity;
			}
		}

		// Lane layers 0, 1 and 2 map to mask bits 2, 8 and 32; any other layer leaves layerMask
		// unchanged.
		switch (icons[0].getLayer()) {
			case 0:
				layerMask = 2;
				break;
			case 1:
				layerMask = 8;
				break;
			case 2:
				layerMask = 32;
				break;
			default:
				break;
		}
	}

	@Override
	public void setActive(boolean active) {
		fadeTimer = 0;
		state = active ? 0 : 2;
		super.setActive(active);
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		switch (state) {
			case 0:
				fadeTimer += delta;

				if (fadeTimer >= 3f) {
					alpha = 0.4f;
					state = 1;
				} else {
					// Fade in reaches 0.4 over 3 s; at 1.5 s alpha is 0.2.
					alpha = (0.4f * (fadeTimer / 3f));
				}
				break;
			case 2:
				fadeTimer += delta;

				if (fadeTimer >= 10f) {
					alpha = 0f;
					state = 1;
				} else {
					// Fade out starts from 0.4 whatever alpha was, over 10 s; at 2.5 s alpha is
					// 0.3.
					alpha = (0.4f * (1 - fadeTimer / 10f));
				}
			default:

				break;
		}
	}

	public LaneNode[] getIcons() {
		return icons;
	}
}
