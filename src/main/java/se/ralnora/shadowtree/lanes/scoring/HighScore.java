/*
 * Display-only entry that shows a fixed high score. Its multiplier and score are both 0, so it
 * adds nothing to a sum of getScore values, and its text is built once in the constructor.
 */
package se.ralnora.shadowtree.lanes.scoring;

import com.badlogic.gdx.graphics.Color;

public class HighScore implements ScoreEntry
{
	private final int score;
	private final String text;

	public HighScore(int highscore)
	{
		// The value cannot change after construction, so converting it to text once is enough.
		this.text = String.valueOf(highscore);
		this.score = highscore;
	}

	@Override
	public int getValue()
	{
		return this.score;
	}

	@Override
	public int getMultiplier()
	{
		return 0;
	}

	@Override
	public void setHour(int hour)
	{
		// Do nothing
	}

	@Override
	public int getScore()
	{
		return 0;
	}

	@Override
	public String getValueText()
	{
		return this.text;
	}

	@Override
	public String getLabel()
	{
		return "High score";
	}

	@Override
	public String getDescription()
	{
		return this.getLabel();
	}

	@Override
	public Color getColor()
	{
		return Color.WHITE;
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
