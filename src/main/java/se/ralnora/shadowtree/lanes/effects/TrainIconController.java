/*
 * Listens for events from articulated vehicles and shows or hides one shared button icon animation
 * at a fixed point. An event counts only when its name starts with one of the configured trigger
 * names. Such a name then adds the icon and calls startPause(3f) on the vehicle when it starts
 * with trainiconon, and removes the icon when it starts with trainiconoff. Any other matching name
 * does nothing.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.markers.Animation;
import se.ralnora.shadowtree.lanes.obstacles.ArticulatedVehicle;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import se.ralnora.shadowtree.lanes.core.tracks.Callback2;

/**
 * Draws nothing itself; the icon appears by adding iconActor to the world animations.
 */
public class TrainIconController implements Renderable, Callback2 {
	/**
	 * One instance is reused; each on event calls setStart on it again with the same point and
	 * region.
	 */
	private final Animation iconActor = new Animation();
	private final LaneSimulation world;
	private String[] triggerNames;
	private float iconX, iconY;
	
	public TrainIconController(float x, float y, String[] names, LaneSimulation world) {
		this.world = world;
		this.triggerNames = names;
		iconX = x;
		iconY = y;
	}
	
	@Override
	public int getLayerMask () {
		return 0;
	}
	
	@Override
	public void draw(Batch sb, int layer, float alpha) {
	}
	
	@Override
	public void update(float delta) {
	}
	
	@Override
	public void drawDebug(ShapeRenderer sr) {
	}
	
	@Override
	public void onEvent(String eventName, Object source, Object arg2) {
		// Events from any other source are ignored.
		if(source instanceof ArticulatedVehicle) {
			for(int i = 0; i < triggerNames.length; i++) {
				// A trigger name only selects the event; whether it shows or hides comes from the
				// fixed on/off prefixes checked next.
				if(eventName.startsWith(triggerNames[i])) {
					
					if(eventName.startsWith("trainiconon")) {
						ArticulatedVehicle vehicle = ((ArticulatedVehicle)source);

						TextureRegion icon = TrafficTextures.getInstance().roundButtonF;
						
						iconActor.setStart(icon, iconX, iconY);
						
						world.getAnimations().add(iconActor);
						vehicle.startPause(3f);
					}
					else if(eventName.startsWith("trainiconoff")) {
						// Removing the animation hides the icon.
						world.getAnimations().remove(iconActor);
					}
					// Only the first matching trigger is handled
					break;
				}
			}			
		}
	}
}
