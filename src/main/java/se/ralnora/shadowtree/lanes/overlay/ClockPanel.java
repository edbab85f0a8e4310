package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.f.a.b_2;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

/**
 * A panel showing the current game time and how long of the day has passed.
 */
public class ClockPanel extends com.badlogic.gdx.f.a.b.g {

	/** The game whose clock is displayed */
	private final LaneSimulation game;

	/** The bar indicating how much of the whole day has passed */
	private final b_2 dayBar;
	
	/** The width of the bar indicating how much of the day has passed */
	private final int dayBarWidth;

	/* Visual elements */
	private final com.badlogic.gdx.f.a.b.d hourTensLabel, hourOnesLabel,
			minuteTensLabel, minuteOnesLabel, colonLabel;

	/* The current time */
	private int hourTens = -1, hourOnes = -1, minuteTens = -1, minuteOnes = -1;

	/**
	 * Constructs and sets the layout of a clock panel
	 * 
	 * @param game
	 *            The game to show
	 */
	public ClockPanel(LaneSimulation game) {
		a_(false);

		/* The panel itself */
		c(160.0F, 80.0F);

		this.game = game;

		final com.badlogic.gdx.f.a.b.c background = new com.badlogic.gdx.f.a.b.c(
				TrafficTextures.getInstance().miniDotA);
		background.a(TrafficTextures.tealTranslucent);
		background.c(k(), 50.0F);
		d(background);

		final com.badlogic.gdx.f.a.b.c barBorder = new com.badlogic.gdx.f.a.b.c(
				TrafficTextures.getInstance().miniDotA);
		barBorder.a(TrafficTextures.darkTealTranslucent);
		barBorder.c(k(), 30.0F);
		barBorder.c(50.0F);
		d(barBorder);

		dayBar = new com.badlogic.gdx.f.a.b.c(TrafficTextures.getInstance().miniDotA);
		dayBar.b(1, 1, 1, 0.4f);
		dayBar.a(barBorder.i(), barBorder.j());
		dayBar.e(barBorder.l());
		dayBar.d(0.0F);
		// dayBarWidth is read from k() once here, so the draw method scales the bar against this
		// value; 720 minutes into a day gives half of it.
		dayBarWidth = (int) k();
		d(dayBar);

		hourTensLabel = new com.badlogic.gdx.f.a.b.d("0",
				TrafficTextures.getInstance().largeLabelStyle);
		hourTensLabel.a(0.0F, 12.0F);
		hourTensLabel.d(12.0F);
		hourTensLabel.c(1);
		d(hourTensLabel);

		hourOnesLabel = new com.badlogic.gdx.f.a.b.d("0",
				TrafficTextures.getInstance().largeLabelStyle);
		hourOnesLabel.a(3.0F, 12.0F);
		hourOnesLabel.d(12.0F);
		hourOnesLabel.c(1);
		d(hourOnesLabel);

		minuteTensLabel = new com.badlogic.gdx.f.a.b.d("0",
				TrafficTextures.getInstance().largeLabelStyle);
		minuteTensLabel.a(6.0F, 12.0F);
		minuteTensLabel.d(12.0F);
		minuteTensLabel.c(1);
		d(minuteTensLabel);

		minuteOnesLabel = new com.badlogic.gdx.f.a.b.d("0",
				TrafficTextures.getInstance().largeLabelStyle);
		minuteOnesLabel.a(9.0F, 12.0F);
		minuteOnesLabel.d(12.0F);
		minuteOnesLabel.c(1);
		d(minuteOnesLabel);
		// The digits sit at fixed offsets of -48, -24, +12 and +36 from k() / 2, which leaves a
		// gap in the middle for the colon centred below.
		hourOnesLabel.b(k() / 2 - 24);
		hourTensLabel.b(k() / 2 - 48);
		minuteTensLabel.b(k() / 2 + 12);
		minuteOnesLabel.b(k() / 2 + 36);

		colonLabel = new com.badlogic.gdx.f.a.b.d(":",
				TrafficTextures.getInstance().largeLabelStyle);
		colonLabel.d(12.0F);
		colonLabel.c(1);
		colonLabel.a((k() - colonLabel.k()) / 2, 12.0F);
		d(colonLabel);
	}

	/**
	 * Updates the clock when rendering
	 */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a batch,
			float parentAlpha) {
		super.a(batch, parentAlpha);

		/* Calculate how much time of the day has ran (1440 minutes a day) */
		dayBar.d((float) (game.getClock().getTime() % 1440L
				/ 1440.0 * dayBarWidth));

		/* Check if there is anything to update */
		final int h = game.getClock().getHour(), m = game.getClock().getMinute();
		// Splits the time into single digits; 14:37 gives h1 = 1, h2 = 4, m1 = 3, m2 = 7.
		final int h1 = h / 10, h2 = h % 10, m1 = m / 10, m2 = m % 10;
		// At 00:00, any cached digit that is still nonzero forces every label to be rewritten. The
		// nested checks below would otherwise stop at the first unchanged digit.
		final boolean alldirty = h == 0 && m == 0
				&& (minuteTens != 0 || hourTens != 0 || hourOnes != 0 || minuteOnes != 0);

		// A digit is compared only after the digit below it has changed. The fields start at -1,
		// so the first draw fills all four labels.
		if (m2 != minuteOnes || alldirty) {
			if (m % 5 == 0) {
				// This runs only when the ones digit changes on a multiple of 5, so the colon
				// flips visibility every five minutes.
				colonLabel.a(!colonLabel.h());
			}
			minuteOnes = m2;
			minuteOnesLabel.a(String.valueOf(minuteOnes));
			if (m1 != minuteTens || alldirty) {
				minuteTens = m1;
				minuteTensLabel.a(String.valueOf(minuteTens));
				if (h2 != hourOnes || alldirty) {
					hourOnes = h2;
					hourOnesLabel.a(String.valueOf(hourOnes));
					if (h1 != hourTens || alldirty) {
						hourTens = h1;
						hourTensLabel.a(String.valueOf(hourTens));
					}
				}
			}
		}
	}
}
