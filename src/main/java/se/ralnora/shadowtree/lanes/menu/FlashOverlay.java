/*
 * Covers its own bounds with a black image. Once startFlash is called, act fades the image from
 * opaque to transparent over two seconds and then hides it.
 */
package se.ralnora.shadowtree.lanes.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;

public class FlashOverlay extends TreeGroup
{
	/** Black overlay that fades out while flashing */
	private final Actor overlay;
	private static final float FLASHDURATION = 2;
	/**
	 * Seconds elapsed in the current flash; act advances it only while flashing is set.
	 */
	private float flashTime = 0;
	private boolean flashing = false;
	
	
	public FlashOverlay () {
		super();
	    this.setTransform(false);

		overlay = new Image (TrafficTextures.getInstance().miniDotA);
		addActor (overlay);
	}
	
	@Override
	public void updateTree () {
		super.updateTree();
		if (overlay != null) {
			// The overlay is resized to the group on each updateTree, so it follows size changes.
			overlay.setSize (getWidth(), getHeight());
		}
	}
	
	public void startFlash() {
		resetFlash();
		this.flashing = true;
	}
	
	
	public void resetFlash(){
		overlay.setVisible(true);
		flashing = false;
		flashTime = 0;
		overlay.setColor (0, 0, 0, 1);
	}
	
	@Override
	public void act (float delta)
	{
		super.act(delta);
		if(flashing){
			flashTime += delta;
			
			if(flashTime >= FLASHDURATION){
				flashTime = 0;
				flashing = false;
				overlay.setVisible(false);
			}
			
			// Alpha falls linearly; at a flashTime of 0.5 it is 1 - 0.5/2 = 0.75.
			float mul = 1 - flashTime/FLASHDURATION;
	
			if (mul > 1) {
				mul = 1;
			} else if (mul < 0) {
				mul = 0;
			}
			
			overlay.setColor (0, 0, 0, mul);
		}
	}
	
	
}
