/*
 * Score entry that counts the hours in which at least passLimit vehicles of one type passed.
 * countVehicle adds to the open hour, and setHour closes that hour when the hour value changes. A
 * closed hour that was met is credited, and the changed flag stays raised until clearChanged.
 */
package se.ralnora.shadowtree.lanes.scoring;

import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner;

public class PassRateScore implements ScoreEntry
{

	private int hoursMet;
	private int passesThisHour;
	/**
	 * Starts at 0, so a first setHour(0) closes nothing.
	 */
	private int currentHour = 0;
	private boolean changed = false;
	private final int trafficType, passLimit;
	private String description;
	
	public PassRateScore(int trafficType, int passLimit)
	{
		this.trafficType = trafficType;
		this.passLimit = passLimit;
		final String passRateDesc = Strings.getText("passPerHour");
		String typeName = Strings.getText( VehicleSpawner.VehicleType.fromMask(this.trafficType).getLabel() );
		this.description = String.format(passRateDesc, this.passLimit, typeName);
	}

	@Override
	public int getValue()
	{
		return this.hoursMet;
	}

	public void countVehicle(int vehicleType)
	{
		// Matches by equality, not by mask; a trafficType of 0 counts every vehicle.
		if ( this.trafficType == vehicleType || this.trafficType == 0 )
		{
			this.passesThisHour++;
		}
	}

	@Override
	public int getMultiplier()
	{
		// Each met hour is worth ten points per required pass; e.g. a limit of 5 with 3 hours met
		// scores 3 * 50 = 150.
		return this.getPassLimit() * 10;
	}

	@Override
	public void setHour(int hour)
	{
		// Only one hour is judged per change, even if the value jumps several hours; e.g. 6 passes
		// with a limit of 5, then setHour(4), adds one met hour and resets the count.
		if ( hour != this.currentHour )
		{
			if ( this.passesThisHour >= this.passLimit )
			{
				this.hoursMet++;
			}
			
			this.passesThisHour = 0;
			this.currentHour = hour;
			this.changed = true;
		}
	}

	@Override
	public int getScore()
	{
		return this.getValue() * this.getMultiplier();
	}

	@Override
	public String getValueText()
	{
		return String.valueOf( this.hoursMet ) + "/24";
	}

	@Override
	public String getLabel()
	{
		// Appends the live count for the open hour.
		return this.description + " (" + this.passesThisHour + ")";
	}

	@Override
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * Color.GREEN is used when every closed hour so far was met, or when all 24 were.
	 */
	@Override
	public Color getColor()
	{
		if ( this.hoursMet == this.currentHour || this.hoursMet == 24 )
		{
			return Color.GREEN;
		}
		else
		{
			return Color.RED;
		}
	}
	
	public int getPassLimit()
	{
		return this.passLimit;
	}

	@Override
	public boolean isCountable()
	{
		return true;
	}

	@Override
	public boolean isChanged()
	{
		return this.changed;
	}

	@Override
	public void clearChanged()
	{
		this.changed = false;
	}

}
