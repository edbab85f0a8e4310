/*
 * Static texture drawn centred on a fixed point, with no animation.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import se.ralnora.shadowtree.lanes.effects2.Renderable;

public class ShadowSprite implements Renderable {
	private final TextureRegion texture;
	private final Vector2 position;
	private final int layer;

	/**
	 * Stores (x, y) minus half of getRegionWidth() and getRegionHeight(); draw uses that point.
	 */
	public ShadowSprite(int layer, TextureRegion texture, float x, float y) {
		this.texture = texture;
		// Integer halving means a 33 by 20 region placed at (100, 100) draws from (84, 90).
		this.position = new Vector2(x - (this.texture.getRegionWidth() / 2), y - (this.texture.getRegionHeight() / 2));
		this.layer = layer;
	}

	@Override
	public int getLayerMask() {
		// Layer 0 maps to mask bit 2 and any other value to 8, matching SwitchIndicator's mapping
		// for lane layers 0 and 1.
		return layer == 0 ? 2 : 8;
	}

	@Override
	public void draw(Batch batch, int layers, float parentAlpha) {
		Color col = batch.getColor();
		// Keeps the batch's rgb, takes parentAlpha as alpha, and draws at the region's own pixel
		// size.
		batch.setColor(col.r, col.g, col.b, parentAlpha);
		batch.draw(this.texture, position.x, position.y);
		batch.setColor(col);
	}

	@Override
	public void drawDebug(ShapeRenderer renderer) {
	}

	@Override
	public void update(float delta) {
	}
}
