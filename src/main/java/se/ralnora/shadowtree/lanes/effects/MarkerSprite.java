/*
 * A blinking sprite that, on layers matching its level bit, draws a pixel-dot marker centred on
 * its top-right corner instead of the blinker image. setLevel picks the bit and getLayerMask adds
 * it so those layers reach draw.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class MarkerSprite extends Blinker {
	private int flags;
	
	private final TextureRegion markerRegion = TrafficTextures.getInstance().pixelDot;
	
	public MarkerSprite (int layer, TextureRegion region, float interval, float offset) {
		super(layer, region, interval, offset);
	}
	
	@Override
	public int getLayerMask() {
		// flags is 0 until setLevel runs, so the mask then equals the blinker's own.
		return super.getLayerMask() | flags;
	}
	
	@Override
	public void draw(Batch sb, int layers, float alpha) {
		// With flags at 0 this test never passes, so the normal blinker image is drawn.
		if((this.flags & layers) != 0) {
			sb.draw(markerRegion, getRightEdge() - markerRegion.getRegionWidth() / 2, getTopEdge() - markerRegion.getRegionHeight() / 2);
		}
		else {
			super.draw(sb, layers, alpha);
		}
	}
	
	public void setLevel(int level) {
		switch(level) {
		case 0:
			flags = 0x4;
			break;
		case 1:
			flags = 0x10;
			break;
		case 2:
			flags = 0x40;
			break;
		// Levels other than 0 to 2 return without change, keeping the earlier flags.
		default:
			return;
		}
	}
}
