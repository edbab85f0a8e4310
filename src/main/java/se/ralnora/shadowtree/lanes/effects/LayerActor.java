package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.glutils.r;

import se.ralnora.shadowtree.lanes.core.scene.Renderable;

/**
 * Base for sprites tagged with a layer mask. act does nothing, so subclasses calling super.act get
 * no base behaviour.
 */
public class LayerActor extends c implements Renderable {
	private int layer;

	public LayerActor(int layer, m texture) {
		super(texture);
		this.layer = layer;
	}

	public float getTopEdge() {
		return j() + q();
	}

	public float getRightEdge() {
		return i() + q();
	}

	@Override
	public int getLayer() {
		return layer;
	}

	@Override
	public void draw(a batch, int layers, float parentAlpha) {
		// Draws whatever the layers mask holds.
		super.a(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		// nothing
	}

	@Override
	public void debugDraw(r renderer) {
	}
}
