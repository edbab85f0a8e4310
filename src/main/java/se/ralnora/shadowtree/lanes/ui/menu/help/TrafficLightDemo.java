package se.ralnora.shadowtree.lanes.ui.menu.help;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Two-light traffic light demo for the help screen.
 */
public class TrafficLightDemo extends Table {

	/** Running the hand-swipe-down animation and the hand's fade-out */
	private static final int PHASE_SWIPE_DOWN = 1;
	/** Hand is faded out; its sideways offset is reset */
	private static final int PHASE_HAND_FADE_OUT = 2;
	/** Running the sideways swipe that changes the segment lit of the second light */
	private static final int PHASE_CHANGE_LIGHTS_1 = 0;
	/** Running the hand-swipe-up animation and hand's ease-in, then changes the segment lit of the first light */
	private static final int PHASE_SWIPE_UP = 3;
	
	
	/** Starting phase */
	private int phase = PHASE_SWIPE_UP;
	
	/** Used keep track of vertical offset for hand sprite */
	private float handOffset = 0;
	
	/** Used keep track of sideways offset for hand sprite */
	private float sideOffset = 0;
	
	/** Used to keep track of which segment of the second traffic light that is lit */
	private boolean rightLit = true;
	
	/**  Used to trigger the change of segment lit */
	private boolean switched = false;
	
	/** Used to keep track of which segment of the first traffic light that is lit */
	private boolean leftLit = true;
	
	/** Red traffic light segment of the first traffic light */
	private final Image redLeft;
	/** Green traffic light segment of the first traffic light */
	private final Image greenLeft;
	
	/** Red traffic light segment of the second traffic light */
	private final Image redRight;
	/** Green traffic light segment of the second traffic light */
	private final Image greenRight;
	
	/** Hand to press the traffic lights */
	private final Image hand;	
	
	
	/**
	 * Creates a new {@link TrafficLightDemo}
	 */
	public TrafficLightDemo() {
		
		setTransform(false);
		
		setSize(120, 90);
				
		redLeft = new Image(TrafficTextures.getInstance().getRegion("tl"));
		addActor(redLeft);
		redLeft.setPosition(30 - redLeft.getWidth() / 2f, 80 - redLeft.getHeight() / 2f);
		
		greenLeft = new Image(TrafficTextures.getInstance().getRegion("tlglf"));
		greenLeft.setColor(Color.RED);
		greenLeft.setPosition(redLeft.getX(), redLeft.getY());
		addActor(greenLeft);
		
		redRight = new Image(TrafficTextures.getInstance().getRegion("tl"));
		addActor(redRight);
		redRight.setPosition(55 - redRight.getWidth() / 2f, 80 - redRight.getHeight() / 2f);
		
		greenRight = new Image(TrafficTextures.getInstance().getRegion("tlgr"));
		greenRight.setColor(Color.RED);
		greenRight.setPosition(redRight.getX(), redRight.getY());
		addActor(greenRight);
		
		hand = new Image(TrafficTextures.getInstance().getRegion("hand"));
		hand.setOrigin(27, 5); 
		hand.setRotation(240);
		hand.setPosition(30 - hand.getOriginX(), 80 - hand.getOriginY());
				
		addActor(hand);
	}

	/**
	 * Everything advances at 80 units per second. With PHASE_SWIPE_UP as the first phase and
	 * handOffset at 0, the first frame goes straight to PHASE_CHANGE_LIGHTS_1.
	 */
	@Override
	public void act(float deltaTime) {
		super.act(deltaTime);
		
		// Cycle order: SWIPE_UP, CHANGE_LIGHTS_1, SWIPE_DOWN, HAND_FADE_OUT, then back to
		// SWIPE_UP. The constant values do not follow this order.
		switch (phase) {
		case PHASE_CHANGE_LIGHTS_1:
			sideOffset += deltaTime * 80;
			
			// switched makes the right light toggle only once per sideways swipe, at sideOffset 20
			// (0.25 s). The swipe then runs on to 25 (about 0.31 s).
			if(!switched && sideOffset > 20) {
				switched = true;
				rightLit = !rightLit;				
				greenRight.setColor(rightLit ? Color.RED : Color.GREEN);
			}
			
			if(sideOffset >= 25) {
				phase = PHASE_SWIPE_DOWN;
			}
			break ;
			
		case PHASE_SWIPE_UP:
			handOffset += deltaTime * 80;
			
			// Reaching offset 0 again toggles the left light. switched is cleared so the next
			// sideways swipe may toggle the right light once more.
			if(handOffset >= 0) {
				phase = PHASE_CHANGE_LIGHTS_1;
				switched = false;
				leftLit = !leftLit;				
				greenLeft.setColor(leftLit ? Color.RED : Color.GREEN);
			}
			break ;
			
		case PHASE_SWIPE_DOWN:
			handOffset -= deltaTime * 80;
			
			// Going from 0 to -30 takes 0.375 s.
			if(handOffset <= -30) {
				phase = PHASE_HAND_FADE_OUT;
			}
			break ;
			
		// Lasts a single frame. It snaps the sideways offset back to 0 while the hand is fully
		// faded, so the jump is not seen.
		case PHASE_HAND_FADE_OUT:
			sideOffset = 0;
			phase = PHASE_SWIPE_UP;
			break ;
			
		}
		
		// Update hand
		hand.setPosition(
				(int) (30 - hand.getOriginX() + sideOffset),
				(int) (80 - hand.getOriginY() + handOffset));
		// The fourth argument is clamped to 0..1: 1 at handOffset 0 and 0 at -30. For example, -15
		// gives 0.5.
		hand.setColor(1, 1, 1, Math.min(Math.max((30 + handOffset) / 30f, 0), 1));
		
	}
	
}
