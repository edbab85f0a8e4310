package se.ralnora.shadowtree.lanes.effects2;

import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

public class Follower {

	private Vehicle lane;
	private int laneVersion;
	private boolean allowParked;
	
	public void track(Vehicle lane) {
		setTrack(lane, false);
	}
	
	public void setTrack(Vehicle lane, boolean allowParked) {
		this.lane = lane;
		if (this.lane != null) {
			// Snapshot of the pass count. Once the lane's count changes, isValid turns false and
			// the pool may hand this follower out again.
			laneVersion = this.lane.getPassCount();
		}
		this.allowParked = allowParked;
	}
	
	public boolean isAvailable() {
		return !isValid();
	}
	
	public Vehicle getLane() {
		return lane;
	}

	public boolean isValid() {
		// With allowParked true, a finished lane makes this invalid; with false, finishing has no
		// effect here.
		return lane != null && laneVersion == lane.getPassCount() && !lane.hasNoSegment() && !(allowParked && lane.isFinished());
	}
}
