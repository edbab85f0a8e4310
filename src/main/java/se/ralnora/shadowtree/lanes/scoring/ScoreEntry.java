package se.ralnora.shadowtree.lanes.scoring;

import com.badlogic.gdx.graphics.Color;

/**
 * One row of the score table. Most entries score getValue() times getMultiplier(). setHour
 * receives each hour change, and isChanged with clearChanged form a flag that the caller polls and
 * then resets.
 */
public interface ScoreEntry 
{
	/**
	 * Gets the value associated with this entry.
	 * 
	 * @return int
	 */
	public int getValue();
	
	/**
	 * Gets the value's multiplier
	 * @return int
	 */
	public int getMultiplier();
	
	/**
	 * Processes a hour change event
	 */
	public void setHour(int hour);
		
	/**
	 * Gets calculated score
	 * @return int
	 */
	public int getScore();
	
	/**
	 * Gets the value as text
	 * @return String
	 */
	public String getValueText();
	
	/**
	 * Gets the entry's label
	 * @return String
	 */
	public String getLabel();
	
	/**
	 * Gets the entry's description
	 * @return String
	 */
	public String getDescription();
	
	/**
	 * Gets the entry's text color
	 * @return Color
	 */
	public Color getColor();
	
	/**
	 * Checks if it is a normal, countable score or not
	 * @return boolean
	 */
	public boolean isCountable();
	
	/**
	 * Checks if the value has changed since the flag was last cleared
	 * @return boolean
	 */
	public boolean isChanged();
	
	/**
	 * Clears the changed flag.
	 */
	public void clearChanged();
}
