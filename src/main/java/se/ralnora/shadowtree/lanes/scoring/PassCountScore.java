package se.ralnora.shadowtree.lanes.scoring;

import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner;

/**
 * Counts passes that match a traffic mask. passed is protected so subclasses can count in their
 * own way.
 */
public class PassCountScore implements ScoreEntry
{
	private final int trafficType;
	private final int target;
	protected int passed;
	private String description;

	/**
	 * Specifies a score entry for passing at least X number of vehicles of the given traffic type.
	 * A traffic type of 0 counts every vehicle.
	 * 
	 * @param trafficType traffic type mask
	 * @param target number of vehicles to pass
	 */
	public PassCountScore(int trafficType, int target)
	{
		this.trafficType = trafficType;
		this.target = target;
		this.passed = 0;
		
		String atLeastPassedDesc = Strings.getText("atLeastPassed");
		String type = Strings.getText( VehicleSpawner.VehicleType.fromMask(this.trafficType).getLabel() );
		this.description = String.format(atLeastPassedDesc,this.target, type);
	}

	@Override
	public int getValue()
	{
		return this.passed;
	}

	public void countVehicle(int vehicleType)
	{
		// A pass counts when it shares any bit with the mask, e.g. mask 6 matches type 2. A mask
		// of 0 matches everything.
		if ( this.trafficType == 0 || (vehicleType & this.trafficType) != 0 )
		{
			this.passed++;
		}
	}

	@Override
	public int getMultiplier()
	{
		return 10;
	}

	@Override
	public void setHour(int hour)
	{
		// Do nothing
	}

	/**
	 * Each pass is worth 10 whether or not the target is reached.
	 */
	@Override
	public int getScore()
	{
		return this.passed * this.getMultiplier();
	}

	@Override
	public String getValueText()
	{
		return String.valueOf(this.passed);
	}

	@Override
	public String getLabel()
	{
		return this.description;
	}

	@Override
	public String getDescription()
	{
		return this.getLabel();
	}

	@Override
	public Color getColor()
	{
		if ( this.passed >= this.target )
		{
			return Color.GREEN;
		}
		else
		{
			return Color.RED;
		}
	}

	@Override
	public boolean isCountable()
	{
		return false;
	}

	@Override
	public boolean isChanged()
	{
		return false;
	}

	@Override
	public void clearChanged()
	{
	}

}
