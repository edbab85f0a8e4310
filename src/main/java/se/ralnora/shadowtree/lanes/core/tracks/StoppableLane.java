/*
 * LaneNode whose isStopSign reports a flag set through setStopped; the flag is false until
 * setStopped changes it.
 */
package se.ralnora.shadowtree.lanes.core.tracks;

public class StoppableLane extends LaneNode
{
	private static final long serialVersionUID = 645066516686582438L;
	private boolean stopped = false;
	
	public StoppableLane(Callback2 callback, int row, int col)
	{
		super(callback, row, col);
	}
	
	public void setStopped(boolean newStopped)
	{
		this.stopped = newStopped;
	}
	
	@Override
	public boolean isStopSign()
	{
		return this.stopped;
	}
}
