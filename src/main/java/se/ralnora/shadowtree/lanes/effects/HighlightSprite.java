/*
 * A layer actor tinted green that turns red when the primary event name arrives and back to green
 * when the alt name arrives. Other event names leave the color as it is.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.core.tracks.Callback2;

public class HighlightSprite extends LayerActor implements Callback2 {
	private final static Color DEFAULT_HIGHLIGHT = Color.GREEN;
	private final static Color ALT_HIGHLIGHT = Color.RED;
	
	private final String primaryTrigger;
	private final String altTrigger;
	
	public HighlightSprite(int layer, TextureRegion region, String primary, String alt) {
		super(layer, region);
		
		setColor(DEFAULT_HIGHLIGHT);
		
		primaryTrigger = primary;
		altTrigger = alt;
	}
	
	@Override
	public void onEvent(String eventName, Object source, Object arg2) {
		// The alt name is tested first, so when both trigger names are equal the event always sets
		// green.
		if(eventName.equals(altTrigger)) {
			setColor(DEFAULT_HIGHLIGHT);
		}
		else if(eventName.equals(primaryTrigger)) {
			setColor(ALT_HIGHLIGHT);
		}
	}
}
