package se.ralnora.shadowtree.lanes.markers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.effects2.Follower;

/**************************************************************************************
 * Highlighter is an Animation that attaches itself to a vehicle and is located halfway
 * between the vehicle's position and its target point.
 * 
 **************************************************************************************/

public class Highlighter extends Animation {

	private Vehicle vehicle;
	private Follower tracker;
	
	public Highlighter() {
		tracker = new Follower();
	}
	
	/**
	 * getX and getY read the vehicle directly, so attachTo must run before they are called. The
	 * tracker allows parked vehicles.
	 */
	public void attachTo(TextureRegion texture, Vehicle vehicle) {
		super.setup(texture, vehicle.getPosition(), null);
		tracker.setTrack(vehicle, true);
		this.vehicle = vehicle;
	}
	
	@Override
	public float getX() {
		// This is the midpoint: a target x of 10 and a vehicle x of 30 give 20.
		return vehicle.getTargetPoint().x + (vehicle.getX() - vehicle.getTargetPoint().x) / 2f;
	}
	
	@Override
	public float getY() {
		return vehicle.getTargetPoint().y + (vehicle.getY() - vehicle.getTargetPoint().y) / 2f;
	}
	
}
