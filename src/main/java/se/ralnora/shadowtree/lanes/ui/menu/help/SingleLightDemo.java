package se.ralnora.shadowtree.lanes.ui.menu.help;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Single traffic light demo for the help screen.
 */
public class SingleLightDemo extends Table {
	
	/** Indicates if hand is pressing down */
	private boolean pressing = true;
	
	/** Used to keep track of the hand's press offset */
	private float timer = 0;
	
	/** Traffic light bulb state */
	private boolean lit = true;
	
	/** Red traffic light segment */
	private final Image redLight;
	/** Green traffic light segment */
	private final Image greenLight;
	
	/** Hand to press the traffic light */
	private final Image hand;	
	
	/**
	 * Creates a new {@link SingleLightDemo}
	 */
	public SingleLightDemo() {
		
		setTransform(false);
		
		setSize(120, 90);
		
		redLight = new Image(TrafficTextures.getInstance().getRegion("tl"));
		addActor(redLight);
		redLight.setPosition(40 - redLight.getWidth() / 2f, 80 - redLight.getHeight() / 2f);
		
		greenLight = new Image(TrafficTextures.getInstance().getRegion("tlgf"));
		greenLight.setColor(Color.RED);
		greenLight.setPosition(redLight.getX(), redLight.getY());
		addActor(greenLight);
		
		hand = new Image(TrafficTextures.getInstance().getRegion("hand"));
		hand.setOrigin(27, 5); 
		hand.setRotation(240);
		hand.setPosition(40 - hand.getOriginX(), 80 - hand.getOriginY());
				
		addActor(hand);
	}
		
	/**
	 * timer rises from 0 to 30 (0.375 s at 80 per second) while pressing, then falls back to 0.
	 * Each full cycle toggles the light once.
	 */
	@Override
	public void act(float deltaTime) {
		super.act(deltaTime);
	
		if(pressing) {
			timer += deltaTime * 80;
			
			if(timer >= 30) {
				pressing = false;						
				// A new random value is picked at the top of each press. The expression spans 20
				// to 60 minus hand.getOriginX().
				int r = (int) (20 + Math.random() * 40 - hand.getOriginX());						
				hand.setX(r);
			}				
		} else {
			timer -= deltaTime * 80;
			
			// The light toggles only when the hand has come back to timer 0, not at the peak of
			// the press.
			if(timer <= 0) {
				pressing = true;				
				lit = !lit;				
				greenLight.setColor(lit ? Color.RED : Color.GREEN);					
			}			
		}
		
		// Update hand
		hand.setY((int) (80 - hand.getOriginY() - timer));
		// The fourth argument is 1 at timer 0 and 0 at timer 30. For example, timer 15 gives 0.5.
		hand.setColor(1, 1, 1, Math.min(Math.max((30 - timer) / 30, 0), 1));
		
	}

}
