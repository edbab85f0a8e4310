/*
 * Holds shared Color constants and weighted arrays in which a color's repeat count sets its odds.
 * pickRandom takes one element uniformly, so an entry listed k times out of n comes up with chance
 * k/n. The arrays hold references to the same Color objects, so changing a constant's components
 * changes it in every array.
 */
package se.ralnora.shadowtree.lanes.obstacles;

import com.badlogic.gdx.graphics.Color;

/**
 * Predefined colors and weighted color lists to pick from at random.
 * 
 */
public class Palette {

	/**
	 * These must stay above the arrays, because static fields initialise in text order and a
	 * simple-name forward reference does not compile.
	 */
	public static final Color WHITE = new Color(1.00f, 1.00f, 1.00f, 1);
	public static final Color SILVER = new Color(0.81f, 0.86f, 0.91f, 1);
	public static final Color NAVY = new Color(0.10f, 0.11f, 0.20f, 1);
	public static final Color RED = new Color(0.80f, 0.15f, 0.00f, 1);
	public static final Color SALMON = new Color(0.80f, 0.51f, 0.43f, 1);
	public static final Color STEEL_BLUE = new Color(0.26f, 0.43f, 0.56f, 1);
	public static final Color SLATE = new Color(0.45f, 0.52f, 0.64f, 1);
	public static final Color TEAL = new Color(0.16f, 0.47f, 0.48f, 1);
	public static final Color CHARCOAL = new Color(0.20f, 0.20f, 0.20f, 1);
	public static final Color SAND = new Color(0.80f, 0.70f, 0.60f, 1);
	public static final Color BROWN = new Color(0.18f, 0.12f, 0.09f, 1);
	public static final Color YELLOW = new Color(1.00f, 0.90f, 0.00f, 1);

	/**
	 * There are 39 entries: WHITE appears 9 times, about 23%; SILVER and NAVY appear 6 each;
	 * YELLOW appears once, about 2.6%.
	 */
	public static final Color[] CAR_COLORS = {
			WHITE, WHITE, WHITE, WHITE, WHITE, WHITE, WHITE, WHITE, WHITE,
			SILVER, SILVER, SILVER, SILVER, SILVER, SILVER,
			NAVY, NAVY, NAVY, NAVY, NAVY, NAVY,
			CHARCOAL, CHARCOAL, CHARCOAL,
			RED, RED, RED, RED, RED,
			STEEL_BLUE, STEEL_BLUE, STEEL_BLUE, STEEL_BLUE,
			TEAL, TEAL,
			SAND, SAND, SAND,
			YELLOW };
	/**
	 * There are 20 entries, and CHARCOAL appears 4 times, so it comes up 20% of the time.
	 */
	public static final Color[] TRUCK_COLORS = {
			SILVER, SILVER,
			NAVY, NAVY, NAVY,
			STEEL_BLUE, STEEL_BLUE,
			TEAL,
			BROWN, BROWN,
			SAND, SAND,
			RED, SALMON,
			SLATE, SLATE,
			CHARCOAL, CHARCOAL, CHARCOAL, CHARCOAL };
	public static final Color[] BUILDING_COLORS = {
			WHITE, WHITE, WHITE, SILVER, SILVER, SILVER };
	public static final Color[] TREE_COLORS = {
			WHITE, WHITE, WHITE, WHITE, WHITE, SILVER, SILVER, SILVER,
			SALMON, SALMON,
			SLATE, TEAL };
	public static final Color[] ROAD_COLORS = {
			WHITE, WHITE, WHITE,
			SILVER, SILVER };
	public static final Color[] SIGN_COLORS = {
			WHITE, WHITE, WHITE,
			SILVER, SILVER,
			NAVY, NAVY,
			CHARCOAL };
	public static final Color[] ROOF_COLORS = {
			CHARCOAL, CHARCOAL, CHARCOAL, CHARCOAL, CHARCOAL,
			NAVY, NAVY, NAVY,
			SILVER, SILVER,
			RED, RED,
			STEEL_BLUE, STEEL_BLUE,
			TEAL, TEAL,
			YELLOW, YELLOW, YELLOW };
	public static final Color[] WINDOW_COLORS = {
			YELLOW, YELLOW, YELLOW, YELLOW, WHITE, SAND };

	public static final Color PALE_YELLOW = new Color(1.00f, 1.00f, 0.50f, 1);
	public static final Color CREAM = new Color(1.00f, 1.00f, 0.80f, 1);
	public static final Color PALE_BLUE = new Color(0.90f, 0.90f, 1.00f, 1);

	/**
	 * There are 11 entries: CREAM takes 6/11, PALE_YELLOW 4/11 and PALE_BLUE 1/11.
	 */
	public static final Color[] LIGHT_PALETTE = { CREAM, CREAM, CREAM, CREAM, CREAM, CREAM, PALE_YELLOW, PALE_YELLOW, PALE_YELLOW, PALE_YELLOW, PALE_BLUE };
	public static final Color[] WHITE_PALETTE = { WHITE };

	/**
	 * Math.random() lies in [0,1), so the index runs from 0 to length-1; for example, 0.99 with
	 * length 6 gives 5. An empty array throws ArrayIndexOutOfBoundsException.
	 */
	public static Color pickRandom(Color[] palette) {
		return palette[(int)(Math.random() * palette.length)];
	}

}
