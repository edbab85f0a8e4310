/*
 * Score entry that totals road rage as a penalty of one point per unit. addRage adds three times
 * its argument, and the score is the negated total. The label is localized text fetched once at
 * construction.
 */
package se.ralnora.shadowtree.lanes.scoring;

import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.controlled.Strings;

public class RoadRageScore implements ScoreEntry
{
	private int rage;
	private String description;
	
	public RoadRageScore()
	{
		final String roadRageDesc = Strings.getText("roadRage");
		// Formatted with no arguments, so the text must not contain specifiers that need one.
		this.description = String.format(roadRageDesc);
	}

	@Override
	public int getValue()
	{
		return this.rage;
	}

	@Override
	public int getMultiplier()
	{
		return -1;
	}

	@Override
	public void setHour(int hour)
	{
		// Do nothing
		
	}

	@Override
	public int getScore()
	{
		return this.rage * this.getMultiplier();
	}

	@Override
	public String getValueText()
	{
		return String.valueOf(this.rage);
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
		return Color.RED;
	}
	
	// Specific method for RoadRageScore
	public void addRage(int rage)
	{
		// E.g. addRage(2) adds 6, lowering the score by 6; a negative argument reduces the total.
		this.rage += (rage * 3);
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
