/*
 * Shows one corner-piece frame at a fixed point, bobbing up to 6 pixels on a sine wave and turned
 * against the view rotation. Callers queue a frame with queueFrame between updates. update
 * promotes the highest queued frame to the drawn one and clears the queue, so the arrow vanishes
 * on the first update after a tick with no queue call.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.effects2.Renderable;

public class ArrowIndicator implements Renderable {
	private int frame = -1;
	/**
	 * Reset to -1 on every update, so it holds only requests made since the last update.
	 */
	private int pendingFrame = -1;
	private float phase = 0f;
	private int x, y;
	
	public ArrowIndicator(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public int getLayerMask() {
		return 0x200;
	}
	
	/**
	 * Keeps the highest request; queueFrame(2) then queueFrame(1) leaves 2.
	 */
	public void queueFrame(int frame) {
		if(frame > pendingFrame) {
			pendingFrame = frame;
		}
	}
	
	@Override
	public void draw(Batch batch, int layer, float alpha) {
		if(frame > -1) {
			TextureRegion region = TrafficTextures.getInstance().cornerPieces[frame];
			final float distance = 6f;
			// phase counts seconds, so the bob makes one full cycle per second; phase 0.25 gives
			// offset 6.
			float offset = distance * (float) Math.sin(phase * Math.PI * 2);
			
			batch.setColor(Color.WHITE);
			// The bob moves along x when viewRotation is nonzero and along y when it is zero.
			batch.draw(region, x - region.getRegionWidth()/2 + (GameSettings.viewRotation == 0 ? 0 : offset), y - region.getRegionHeight()/2 + (GameSettings.viewRotation == 0 ? offset: 0), region.getRegionWidth() / 2, region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight(), 1f, 1f, -GameSettings.viewRotation);
		}
	}
	
	@Override
	public void update(float delta) {
		frame = pendingFrame;
		// Clamps to the last index; with 5 corner pieces a queued 7 draws frame 4.
		if(frame >= TrafficTextures.getInstance().cornerPieces.length) {
			frame = TrafficTextures.getInstance().cornerPieces.length - 1;
		}
		
		pendingFrame = -1;
		if(frame > -1) {
			phase += delta;
		}
		else {
			// Restarting at 0 makes the next shown arrow begin its bob from the centre.
			phase = 0f;
		}
	}

	@Override
	public void drawDebug(ShapeRenderer sr) {
	}

}
