package se.ralnora.shadowtree.lanes.effects2;

import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

public class Follower {

	private Vehicle vehicle;
	private int passCount;
	private boolean allowParked;
	
	public void track(Vehicle vehicle) {
		setTrack(vehicle, false);
	}
	
	public void setTrack(Vehicle vehicle, boolean allowParked) {
		this.vehicle = vehicle;
		if (this.vehicle != null) {
			// Snapshot of the pass count. Once the vehicle's count changes, isValid turns false and
			// the pool may hand this follower out again.
			passCount = this.vehicle.getPassCount();
		}
		this.allowParked = allowParked;
	}
	
	public boolean isAvailable() {
		return !isValid();
	}
	
	public Vehicle getVehicle() {
		return vehicle;
	}

	public boolean isValid() {
		// With allowParked true, a finished vehicle makes this invalid; with false, finishing has no
		// effect here.
		return vehicle != null && passCount == vehicle.getPassCount() && !vehicle.hasNoSegment() && !(allowParked && vehicle.isFinished());
	}
}
