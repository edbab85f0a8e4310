package se.ralnora.shadowtree.lanes.scoring;

/**
 * Counts every vehicle regardless of its type. Disabling counting freezes the total without
 * clearing it.
 */
public class PassedVehiclesScore extends PassCountScore
{
	private boolean countEnabled = true;

	/**
	 * Specifies a score entry counting passed vehicles of any type.
	 * 
	 * @param target number of vehicles to pass
	 */
	public PassedVehiclesScore(int target)
	{
		super(0, target);
	}

	@Override
	public void countVehicle(int vehicleType)
	{
		if ( this.countEnabled )
		{
			this.passed++;
		}
	}
	
	/**
	 * Sets if vehicles should be counted
	 * @param countEnabled
	 */
	public void setCountEnabled(boolean countEnabled)
	{
		this.countEnabled = countEnabled;
	}

	@Override
	public String getLabel()
	{
		// This fixed text differs from the localized description.
		return "Passed vehicles";
	}
}
