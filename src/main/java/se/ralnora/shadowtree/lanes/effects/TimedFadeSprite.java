package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;

import se.ralnora.shadowtree.lanes.model.Weather;

public class TimedFadeSprite extends LayerActor {
	private Weather clock;
	private float startThreshold;
	private float endThreshold;
	
	private float secondStart;
	private float secondEnd;
	
	/**
	 * Creates a sprite that is only drawn within the given time windows.
	 * @param endBase End trigger. Negative means no end
	 * @param secondStartBase Second window start trigger. Negative means no second window
	 * @param jitter Random variation in event triggers
	 */
	public TimedFadeSprite(int layer, TextureRegion region, Weather clock, float startBase, float endBase, float secondStartBase, float secondEndBase, float jitter) {
		super(layer, region);
		
		this.clock = clock;
		
		// Each instance adds its own random offset in [0, jitter) to every threshold.
		startThreshold = startBase >= 0f ? (float) (startBase + Math.random()*jitter) : -1;
		endThreshold = endBase >= 0f ? (float) (endBase + Math.random() * jitter) : -1;
		
		secondStart = secondStartBase >= 0 ? (float) (secondStartBase + Math.random() * jitter) : -1;
		secondEnd = secondEndBase >= 0 ? (float) (secondEndBase + Math.random() * jitter) : -1;
	}
	
	@Override
	public void draw(Batch sb, int flags, float alpha) {
		float hourProg = clock.getHourFraction();
		
		boolean result;
		// With a second window, the sprite shows inside either open interval. A negative
		// endThreshold makes the first interval empty.
		if(secondStart >= 0) {
			result = (hourProg > startThreshold && hourProg < endThreshold) || (hourProg > secondStart && hourProg < secondEnd);
		}
		else {
			// Single window wraps around. For example, start 0.8 and end 0.2 show above 0.8 or
			// below 0.2. An end of -1 leaves only the part after start.
			result = hourProg < endThreshold || hourProg > startThreshold;
		}
		
		if(result) {
			super.draw(sb, flags, alpha);
		}
		
	}
}
