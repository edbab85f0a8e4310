package se.ralnora.shadowtree.lanes.ui.menu.help;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

/**
 * Single traffic light demo for the help screen.
 */
public class SingleLightDemo extends g {
	
	/** Indicates if hand is pressing down */
	private boolean pressing = true;
	
	/** Used to keep track of the hand's press offset */
	private float timer = 0;
	
	/** Traffic light bulb state */
	private boolean lit = true;
	
	/** Red traffic light segment */
	private final com.badlogic.gdx.f.a.b.c redLight;
	/** Green traffic light segment */
	private final com.badlogic.gdx.f.a.b.c greenLight;
	
	/** Hand to press the traffic light */
	private final com.badlogic.gdx.f.a.b.c hand;	
	
	/**
	 * Creates a new {@link SingleLightDemo}
	 */
	public SingleLightDemo() {
		
		a_(false);
		
		c(120, 90);
		
		redLight = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().getRegion("tl"));
		d(redLight);
		redLight.a(40 - redLight.k() / 2f, 80 - redLight.l() / 2f);
		
		greenLight = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().getRegion("tlgf"));
		greenLight.a(Color.z);
		greenLight.a(redLight.i(), redLight.j());
		d(greenLight);
		
		hand = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().getRegion("hand"));
		hand.d(27, 5); 
		hand.i(240);
		hand.a(40 - hand.p(), 80 - hand.q());
				
		d(hand);
	}
		
	/**
	 * timer rises from 0 to 30 (0.375 s at 80 per second) while pressing, then falls back to 0.
	 * Each full cycle toggles the light once.
	 */
	@Override
	public void a(float deltaTime) {
		super.a(deltaTime);
	
		if(pressing) {
			timer += deltaTime * 80;
			
			if(timer >= 30) {
				pressing = false;						
				// A new random value is picked at the top of each press. The expression spans 20
				// to 60 minus hand.p().
				int r = (int) (20 + Math.random() * 40 - hand.p());						
				hand.b(r);
			}				
		} else {
			timer -= deltaTime * 80;
			
			// The light toggles only when the hand has come back to timer 0, not at the peak of
			// the press.
			if(timer <= 0) {
				pressing = true;				
				lit = !lit;				
				greenLight.a(lit ? Color.z : Color.n);					
			}			
		}
		
		// Update hand
		hand.c((int) (80 - hand.q() - timer));
		// The fourth argument is 1 at timer 0 and 0 at timer 30. For example, timer 15 gives 0.5.
		hand.b(1, 1, 1, Math.min(Math.max((30 - timer) / 30, 0), 1));
		
	}

}
