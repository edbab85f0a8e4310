/*
 * Callback that receives a chosen ControlledVehicle level and an integer mode.
 */
package se.ralnora.shadowtree.lanes.mapselect;

import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;

public interface OnLevelSelectedListener
{
	public void onLevelSelected(final ControlledVehicle level, final int mode);
}
