package se.ralnora.shadowtree.lanes.markers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.effects2.Follower;

/**************************************************************************************
 * Highlighter is an Animation that attaches itself to a lane and is located halfway
 * between the lane's position and its target point.
 * 
 **************************************************************************************/

public class Highlighter extends Animation {

	private Vehicle lane;
	private Follower tracker;
	
	public Highlighter() {
		tracker = new Follower();
	}
	
	/**
	 * getX and getY read the lane directly, so attachTo must run before they are called. The
	 * tracker allows parked lanes.
	 */
	public void attachTo(TextureRegion texture, Vehicle lane) {
		super.setup(texture, lane.getPosition(), null);
		tracker.setTrack(lane, true);
		this.lane = lane;
	}
	
	@Override
	public float getX() {
		// This is the midpoint: a target x of 10 and a lane x of 30 give 20.
		return lane.getTargetPoint().x + (lane.getX() - lane.getTargetPoint().x) / 2f;
	}
	
	@Override
	public float getY() {
		return lane.getTargetPoint().y + (lane.getY() - lane.getTargetPoint().y) / 2f;
	}
	
}
