package se.ralnora.shadowtree.lanes.effects2;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

/**************************************************************************************
 * InputManager is a pool of Followers; obtain reuses a Follower that is no longer
 * valid before creating a new one.
 * 
 **************************************************************************************/

public class InputManager {
	private List<Follower> trackers;
	private static InputManager instance;
	
	private InputManager() {
		trackers = new ArrayList<Follower>();
	}
	
	public static InputManager getInstance() {
		if (instance == null) {
			instance = new InputManager();
		}
		return instance;
	}
	
	public Follower obtain(Vehicle vehicle) {
		Follower tracker = null;
		
		// Takes the first follower whose vehicle is null, has changed or has ended. The pool grows
		// only when none is free.
		for (int i = 0; i < trackers.size(); i++) {
			if (trackers.get(i).isAvailable()) {
				tracker = trackers.get(i);
				break;
			}
		}
		if (tracker == null) {
			tracker = new Follower();
			trackers.add(tracker);
		}
		
		tracker.track(vehicle);
		return tracker;
	}
	
	public void reset() {
		// Drops every pooled follower and the instance, so the next getInstance builds an empty
		// pool.
		trackers.clear();
		instance = null;
	}
	
}
