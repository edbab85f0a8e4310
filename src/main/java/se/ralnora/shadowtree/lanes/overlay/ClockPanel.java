package se.ralnora.shadowtree.lanes.overlay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A panel showing the current game time and how long of the day has passed.
 */
public class ClockPanel extends Table {

	/** The game whose clock is displayed */
	private final LaneSimulation game;

	/** The bar indicating how much of the whole day has passed */
	private final Actor dayBar;
	
	/** The width of the bar indicating how much of the day has passed */
	private final int dayBarWidth;

	/* Visual elements */
	private final Label hourTensLabel, hourOnesLabel,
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
		setTransform(false);

		/* The panel itself */
		setSize(160.0F, 80.0F);

		this.game = game;

		final Image background = new Image(
				TrafficTextures.getInstance().miniDotA);
		background.setColor(TrafficTextures.tealTranslucent);
		background.setSize(getWidth(), 50.0F);
		addActor(background);

		final Image barBorder = new Image(
				TrafficTextures.getInstance().miniDotA);
		barBorder.setColor(TrafficTextures.darkTealTranslucent);
		barBorder.setSize(getWidth(), 30.0F);
		barBorder.setY(50.0F);
		addActor(barBorder);

		dayBar = new Image(TrafficTextures.getInstance().miniDotA);
		dayBar.setColor(1, 1, 1, 0.4f);
		dayBar.setPosition(barBorder.getX(), barBorder.getY());
		dayBar.setHeight(barBorder.getHeight());
		dayBar.setWidth(0.0F);
		// dayBarWidth is read from getWidth() once here, so the draw method scales the bar against this
		// value; 720 minutes into a day gives half of it.
		dayBarWidth = (int) getWidth();
		addActor(dayBar);

		hourTensLabel = new Label("0",
				TrafficTextures.getInstance().largeLabelStyle);
		hourTensLabel.setPosition(0.0F, 12.0F);
		hourTensLabel.setWidth(12.0F);
		hourTensLabel.setAlignment(Align.center);
		addActor(hourTensLabel);

		hourOnesLabel = new Label("0",
				TrafficTextures.getInstance().largeLabelStyle);
		hourOnesLabel.setPosition(3.0F, 12.0F);
		hourOnesLabel.setWidth(12.0F);
		hourOnesLabel.setAlignment(Align.center);
		addActor(hourOnesLabel);

		minuteTensLabel = new Label("0",
				TrafficTextures.getInstance().largeLabelStyle);
		minuteTensLabel.setPosition(6.0F, 12.0F);
		minuteTensLabel.setWidth(12.0F);
		minuteTensLabel.setAlignment(Align.center);
		addActor(minuteTensLabel);

		minuteOnesLabel = new Label("0",
				TrafficTextures.getInstance().largeLabelStyle);
		minuteOnesLabel.setPosition(9.0F, 12.0F);
		minuteOnesLabel.setWidth(12.0F);
		minuteOnesLabel.setAlignment(Align.center);
		addActor(minuteOnesLabel);
		// The digits sit at fixed offsets of -48, -24, +12 and +36 from getWidth() / 2, which leaves a
		// gap in the middle for the colon centred below.
		hourOnesLabel.setX(getWidth() / 2 - 24);
		hourTensLabel.setX(getWidth() / 2 - 48);
		minuteTensLabel.setX(getWidth() / 2 + 12);
		minuteOnesLabel.setX(getWidth() / 2 + 36);

		colonLabel = new Label(":",
				TrafficTextures.getInstance().largeLabelStyle);
		colonLabel.setWidth(12.0F);
		colonLabel.setAlignment(Align.center);
		colonLabel.setPosition((getWidth() - colonLabel.getWidth()) / 2, 12.0F);
		addActor(colonLabel);
	}

	/**
	 * Updates the clock when rendering
	 */
	@Override
	public void draw(Batch batch,
			float parentAlpha) {
		super.draw(batch, parentAlpha);

		/* Calculate how much time of the day has ran (1440 minutes a day) */
		dayBar.setWidth((float) (game.getClock().getTime() % 1440L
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
				colonLabel.setVisible(!colonLabel.isVisible());
			}
			minuteOnes = m2;
			minuteOnesLabel.setText(String.valueOf(minuteOnes));
			if (m1 != minuteTens || alldirty) {
				minuteTens = m1;
				minuteTensLabel.setText(String.valueOf(minuteTens));
				if (h2 != hourOnes || alldirty) {
					hourOnes = h2;
					hourOnesLabel.setText(String.valueOf(hourOnes));
					if (h1 != hourTens || alldirty) {
						hourTens = h1;
						hourTensLabel.setText(String.valueOf(hourTens));
					}
				}
			}
		}
	}
}
