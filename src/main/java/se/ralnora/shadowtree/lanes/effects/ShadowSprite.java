package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.math.k;

import se.ralnora.shadowtree.lanes.core.scene.Renderable;

public class ShadowSprite implements Renderable {
	private final m texture;
	private final k position;
	private final int layer;

	/**
	 * Stores (x, y) minus half of r() and s(); draw uses that point.
	 */
	public ShadowSprite(int layer, m texture, float x, float y) {
		this.texture = texture;
		this.position = new k(x - (this.texture.r() / 2), y - (this.texture.s() / 2));
		this.layer = layer;
	}

	@Override
	public int getLayer() {
		// Layer 0 maps to mask 2, and any other value maps to 8.
		return layer == 0 ? 2 : 8;
	}

	@Override
	public void draw(a batch, int layers, float parentAlpha) {
		// Keeps this colour's RGB but uses parentAlpha for this one draw, then passes the saved
		// colour back.
		b col = batch.d();
		batch.a(col.I, col.J, col.K, parentAlpha);
		batch.a(this.texture, position.x, position.y);
		batch.a(col);
	}

	@Override
	public void debugDraw(r renderer) {
	}

	@Override
	public void act(float delta) {
	}
}
