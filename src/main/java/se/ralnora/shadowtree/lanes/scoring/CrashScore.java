/*
 * Score entry that counts crashes at -100 points each; addCrash raises the count. The label is
 * localized text fetched once at construction. Hour changes are ignored and no change is ever
 * flagged.
 */
package se.ralnora.shadowtree.lanes.scoring;

import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.controlled.Strings;

public class CrashScore implements ScoreEntry
{
	private int crashes;
	private String description;
	
	public CrashScore()
	{
		final String maxCrashesDesc = Strings.getText("maxCrashes");
		// Formatted with no arguments, so the text must not contain specifiers that need one.
		this.description = String.format(maxCrashesDesc);
	}
	
	@Override
	public int getValue()
	{
		return this.crashes;
	}

	@Override
	public int getMultiplier()
	{
		return -100;
	}

	@Override
	public void setHour(int hour)
	{
		// Do nothing
	}

	@Override
	public int getScore()
	{
		// E.g. 2 crashes give -200.
		return this.crashes * this.getMultiplier();
	}

	@Override
	public String getValueText()
	{
		return String.valueOf(this.crashes);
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
	
	// Specific CrashScore method
	public void addCrash()
	{
		this.crashes++;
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
