package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.r;

import se.ralnora.shadowtree.lanes.effects2.Renderable;

/**
 * Base for sprites tagged with a layer mask. update does nothing, so subclasses calling super.update get
 * no base behaviour.
 */
public class LayerActor extends c implements Renderable {
	private int layer;

	public LayerActor(int layer, TextureRegion texture) {
		super(texture);
		this.layer = layer;
	}

	public float getTopEdge() {
		return j() + q();
	}

	public float getRightEdge() {
		return i() + p();
	}

	@Override
	public int getLayerMask() {
		return layer;
	}

	@Override
	public void draw(a batch, int layers, float parentAlpha) {
		// Draws whatever the layers mask holds.
		super.a(batch, parentAlpha);
	}

	@Override
	public void update(float delta) {
		// nothing
	}

	@Override
	public void drawDebug(r renderer) {
	}
}
