package se.ralnora.shadowtree.lanes.scoring;

import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.controlled.Strings;

/**
 * Counts every pass reported through addPass. The target only decides the color, never the score.
 */
public class AtLeastPassedScore implements ScoreEntry
{
	private final int target;
	private int passed;
	private String description;

	/**
	 * Specifies a score entry for passing at least X number of any vehicle.
	 * 
	 * @param target number of vehicles to pass
	 */
	public AtLeastPassedScore(int target)
	{
		this.target = target;
		this.passed = 0;
		
		final String atLeastPassedDesc = Strings.getText("atLeastPassed");
		String vehicleName = Strings.getText("vehicles");
		this.description = String.format(atLeastPassedDesc,this.target, vehicleName);
	}

	@Override
	public int getValue()
	{
		return this.passed;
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
	 * Passes beyond the target still score, e.g. target 20 with 25 passes gives 250.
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
		// Color.GREEN is used once the target is reached.
		if ( this.passed >= this.target )
		{
			return Color.GREEN;
		}
		else
		{
			return Color.RED;
		}
	}
	
	// Specific AtLeastPassedScore method
	
	public void addPass()
	{
		this.passed++;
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
