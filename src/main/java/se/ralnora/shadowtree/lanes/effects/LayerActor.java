package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.ralnora.shadowtree.lanes.effects2.Renderable;

/**
 * Base for sprites tagged with a layer mask. update does nothing, so subclasses calling super.update get
 * no base behaviour.
 */
public class LayerActor extends Image implements Renderable {
	private int layer;

	public LayerActor(int layer, TextureRegion texture) {
		super(texture);
		this.layer = layer;
	}

	public float getTopEdge() {
		return getY() + getOriginY();
	}

	public float getRightEdge() {
		return getX() + getOriginX();
	}

	@Override
	public int getLayerMask() {
		return layer;
	}

	@Override
	public void draw(Batch batch, int layers, float parentAlpha) {
		// Draws whatever the layers mask holds.
		super.draw(batch, parentAlpha);
	}

	@Override
	public void update(float delta) {
		// nothing
	}

	@Override
	public void drawDebug(ShapeRenderer renderer) {
	}
}
