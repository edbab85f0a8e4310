/*
 * Builds and drives a scene2d results panel. build() stacks one 32-high row per scoring source
 * from y = 0 upward, adds optional crash and road-rage rows, then adds a total block with a
 * progress bar, two target marks and three stars. Rows are kept in a list so act() can tick each
 * one; a row re-reads its ScoreEntry every frame and sweeps a dial from the shared Weather minute.
 * setScore, fillStar and selectRow change actors that build() creates, so build() must run before
 * any of them.
 */
package se.ralnora.shadowtree.lanes.hud.targets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.core.VehicleSpawner;
import se.ralnora.shadowtree.lanes.model.Weather;
import se.ralnora.shadowtree.lanes.scoring.ScoreEntry;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LaneResultPanel extends TreeGroup
{
	private Label scoreLabel;
	private Actor scoreBar;
	/**
	 * Parallel three-slot arrays, filled only when extras are shown; each full star is created but
	 * kept off the stage until fillStar swaps it in.
	 */
	private Actor[] emptyStars, fullStars;
	/**
	 * Total block, 72 high: score cell and total label at the bottom, then a progress track with
	 * the score bar, target marks and stars on top.
	 */
	private Table totalGroup;

	private final VehicleSpawner levelData;
	private List<Row> rows = new ArrayList<Row>();
	private final Weather clock;
	/**
	 * 60 when extras are shown, else 0; it widens the value column and reserves room for each
	 * row's multiplier label.
	 */
	private int extraOffset;
	/**
	 * Width of the name column. Example: width 400 with extras gives 400 - 115 - 60 = 225, leaving
	 * 175 for the value column.
	 */
	private int barWidth;
	/**
	 * showTotal picks each row's name text in Row.update: the label when true, the description
	 * when false.
	 */
	private boolean showTotal = true, showExtras;

	public LaneResultPanel(VehicleSpawner levelData, Weather clock, int width, boolean extras)
	{
		this.levelData = levelData;
		this.clock = clock;
		setTransform(false);
		setSize(width, 0);

		showExtras = extras;
		extraOffset = showExtras ? 60 : 0;
		barWidth = (int) (getWidth() - 115 - extraOffset);
	}

	public void build()
	{
		// Clearing both the children and the row list lets build() run again without act() ticking
		// rows that are no longer shown.
		clearChildren();
		rows.clear();
		// Restores the constructor width from the cached column sizes.
		setWidth(barWidth + 115 + extraOffset);

		// Running bottom edge for the next actor; scene2d y grows upward, so the first source sits
		// lowest and the total block sits on top.
		int y = 0;

		for (int i = 0; i < levelData.getSources().size(); i++) {
			Row row = new Row(levelData.getSources().get(i), (int) getWidth());
			row.setPosition(0, y);
			addActor(row);
			rows.add(row);
			y += row.getHeight();

			// Four-pixel separators go only between source rows; each extra row below brings its
			// own leading separator.
			if (i != levelData.getSources().size() - 1) {
				Image bar = new Image(TrafficTextures.getInstance().miniDotA);
				bar.setColor(TrafficTextures.darkTealTranslucent);
				bar.setPosition(0, y);
				bar.setSize(getWidth(), 4);
				addActor(bar);
				y += bar.getHeight();
			}
		}

		if (showExtras) {
			// A null crash or road-rage entry skips both its row and its separator.
			if (levelData.getCrashScore() != null) {
				Image bar = new Image(TrafficTextures.getInstance().miniDotA);
				bar.setColor(TrafficTextures.darkTealTranslucent);
				bar.setPosition(0, y);
				bar.setSize(getWidth(), 4);
				addActor(bar);
				y += bar.getHeight();

				Row row = new Row(levelData.getCrashScore(), (int) getWidth());
				row.setPosition(0, y);
				addActor(row);
				rows.add(row);
				y += row.getHeight();
			}

			if (levelData.getRoadRageScore() != null) {
				Image bar = new Image(TrafficTextures.getInstance().miniDotA);
				bar.setColor(TrafficTextures.darkTealTranslucent);
				bar.setPosition(0, y);
				bar.setSize(getWidth(), 4);
				addActor(bar);
				y += bar.getHeight();

				Row row = new Row(levelData.getRoadRageScore(), (int) getWidth());
				row.setPosition(0, y);
				addActor(row);
				rows.add(row);
				y += row.getHeight();
			}
		}

		// Block layout: topLine spans y 0-4 under the name column, scoreCell spans 0-36 under the
		// value column, middleLine spans 36-40 and the progress track spans 40-72, hence the
		// height of 72.
		totalGroup = new Table();
		totalGroup.setSize(getWidth(), 72);
		totalGroup.setPosition(0, y);
		totalGroup.setTransform(false);

		Image topLine = new Image(TrafficTextures.getInstance().miniDotA);
		topLine.setColor(TrafficTextures.darkTealTranslucent);
		topLine.setPosition(0, 0);
		topLine.setSize(barWidth, 4);
		totalGroup.addActor(topLine);

		Image scoreCell = new Image(TrafficTextures.getInstance().miniDotA);
		scoreCell.setColor(TrafficTextures.darkTealTranslucent);
		scoreCell.setSize(115 + extraOffset, 36);
		scoreCell.setPosition(barWidth, 0);
		totalGroup.addActor(scoreCell);

		Image middleLine = new Image(TrafficTextures.getInstance().miniDotA);
		middleLine.setColor(TrafficTextures.darkTealTranslucent);
		middleLine.setPosition(0, scoreCell.getY() + scoreCell.getHeight());
		middleLine.setSize(totalGroup.getWidth(), 4);
		totalGroup.addActor(middleLine);

		Image progressTrack = new Image(TrafficTextures.getInstance().miniDotA);
		progressTrack.setColor(TrafficTextures.tealTranslucent);
		progressTrack.setPosition(0, middleLine.getY() + middleLine.getHeight());
		progressTrack.setSize(totalGroup.getWidth(), 32);
		totalGroup.addActor(progressTrack);

		// Starts at zero width over the track; setScore stretches it.
		scoreBar = new Image(TrafficTextures.getInstance().miniDotA);
		scoreBar.setColor(1, 1, 1, 0.4f);
		scoreBar.setPosition(progressTrack.getX(), progressTrack.getY());
		scoreBar.setSize(0, progressTrack.getHeight());
		totalGroup.addActor(scoreBar);

		Image firstMark = new Image(TrafficTextures.getInstance().miniDotA);
		firstMark.setColor(TrafficTextures.darkTealTranslucent);

		// The third target spans the full width, so each mark is placed in proportion to it.
		// Example: first target 1000, third 4000 and width 400 put this mark at x = 100.
		firstMark.setPosition(levelData.getFirstTarget() / (float)levelData.getThirdTarget() * getWidth(), progressTrack.getY());
		firstMark.setSize(4, 32);
		totalGroup.addActor(firstMark);

		Image secondMark = new Image(TrafficTextures.getInstance().miniDotA);
		secondMark.setColor(TrafficTextures.darkTealTranslucent);

		secondMark.setPosition(levelData.getSecondTarget() / (float)levelData.getThirdTarget() * getWidth(), progressTrack.getY());
		secondMark.setSize(4, 32);
		totalGroup.addActor(secondMark);

		Image totalCell = new Image(TrafficTextures.getInstance().miniDotA);
		totalCell.setColor(TrafficTextures.tealTranslucent);
		totalCell.setSize(barWidth, 32);
		// Sits on top of topLine and fills y 4-36 of the name column beside scoreCell.
		totalCell.setPosition(0, 4);
		totalGroup.addActor(totalCell);

		Label label = new Label(Strings.getText("scoreTotal"), TrafficTextures.getInstance().smallLabelStyle);
		label.setPosition(6, totalCell.getY() + (totalCell.getHeight() - label.getHeight()) / 2);
		totalGroup.addActor(label);

		scoreLabel = new Label("0", TrafficTextures.getInstance().smallLabelStyle);
		scoreLabel.setPosition(barWidth, totalCell.getY() + (totalCell.getHeight() - scoreLabel.getHeight()) / 2);
		// Right-aligned within the first 109 pixels of the value column, like the row value
		// labels.
		scoreLabel.setWidth(109);
		scoreLabel.setAlignment(Align.right);
		totalGroup.addActor(scoreLabel);

		// Without extras the total block is built but never attached and adds nothing to the
		// height, so the star arrays stay null.
		if (showExtras) {
			addActor(totalGroup);
			y += totalGroup.getHeight();

			emptyStars = new Actor[3];
			fullStars = new Actor[3];

			float y2 = progressTrack.getY() + progressTrack.getHeight() / 2;
			for (int i = 0; i < emptyStars.length; i++) {
				// Each star sits halfway between the previous target and its own
				int score = 0;
				switch(i) {
					case 0: score = levelData.getFirstTarget() / 2; break;
					case 1: score = levelData.getFirstTarget() + (levelData.getSecondTarget() - levelData.getFirstTarget()) / 2; break;
					case 2: score = levelData.getSecondTarget() + (levelData.getThirdTarget() - levelData.getSecondTarget()) / 2; break;
				}

				// Example: targets 1000, 2500 and 4000 with width 400 give scores 500, 1750 and
				// 3250, so the stars sit at x = 50, 175 and 325. Integer division rounds each
				// midpoint down.
				float x = score / (float)levelData.getThirdTarget() * getWidth();

				Image img = new Image(TrafficTextures.getInstance().getRegion("star_empty"));
				// A centred origin makes the position centre the star on (x, y2), the vertical
				// middle of the track.
				img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
				img.setPosition(x - img.getOriginX(), y2 - img.getOriginY());
				emptyStars[i] = img;
				totalGroup.addActor(img);

				img = new Image(TrafficTextures.getInstance().getRegion("star_full"));
				// Scaled 1.5 about its centre once the origin below is set.
				img.setScale(1.5f);
				img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
				img.setPosition(x - img.getOriginX(), y2 - img.getOriginY());
				fullStars[i] = img;
			}
		}

		// Sum of the stacked rows and separators, plus the 72-high block when extras are shown.
		setHeight(y);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Row.update holds the change detection and the dial logic and is not part of scene2d's
		// act, so each row is ticked here after the children act.
		for (int i = 0; i < rows.size(); i++)
			rows.get(i).update(delta);
	}

	/**
	 * Needs build() with extras on and an index from 0 to 2; the full star is added before the
	 * empty one is removed.
	 */
	public void fillStar(int index)
	{
		totalGroup.addActor(fullStars[index]);
		totalGroup.removeActor(emptyStars[index]);
	}

	public void setScore(int score)
	{
		scoreLabel.setText(String.valueOf(score));

		// Fraction of the third target, clamped to 0-1. Example: 6000 against a third target of
		// 4000 gives 1.5, clamped to a full-width bar; negative scores give an empty bar. The
		// label still shows the raw score.
		float value = score / (float)levelData.getThirdTarget();
		if (value < 0) value = 0; else if (value > 1) value = 1;
		scoreBar.setWidth(getWidth() * value);
	}

	/**
	 * The index follows build order: sources, then crash, then road rage. Any index outside the
	 * list, such as -1, hides every highlight.
	 */
	public void selectRow(int position)
	{
		for (int i = 0; i < rows.size(); i++)
			rows.get(i).background.setVisible(i == position);
	}

	/**
	 * Takes effect on the next Row.update, which rewrites every name label each frame.
	 */
	public void setShowTotal(boolean value)
	{
		showTotal = value;
	}

	/**
	 * Inner class, so rows share the panel's barWidth, extraOffset, showExtras, showTotal and
	 * clock.
	 */
	public class Row extends Table
	{
		private TextureRegion circle, circleHighlight;
		/**
		 * White overlay over the value column only; selectRow toggles it.
		 */
		private final Actor background;
		private final Label nameLabel, valueLabel, multiplierLabel;
		private Actor hand;
		/**
		 * Five highlight pieces revealed in turn by the minute; null unless the entry is
		 * countable.
		 */
		private Actor[] frames;

		private final ScoreEntry entry;

		/**
		 * Last shown value, seeded from the entry so a new row does not pop on its first update
		 * unless the entry is flagged as changed.
		 */
		private int lastValue = -1;

		public Row(ScoreEntry item, int width)
		{
			circle = TrafficTextures.getInstance().getRegion("4circle");
			circleHighlight = TrafficTextures.getInstance().getRegion("4circle2");

			setTransform(false);
			setSize(width, 32);
			entry = item;
			lastValue = entry.getValue();

			Image img = new Image(TrafficTextures.getInstance().miniDotA);
			img.setColor(TrafficTextures.tealTranslucent);
			img.setPosition(0, 0);
			img.setSize(barWidth, getHeight());
			addActor(img);

			img = new Image(TrafficTextures.getInstance().miniDotA);
			img.setColor(TrafficTextures.darkTealTranslucent);
			img.setPosition(barWidth, 0);
			img.setSize(115 + extraOffset, getHeight());
			addActor(img);

			background = new Image(TrafficTextures.getInstance().miniDotA);
			background.setColor(1, 1, 1, 0.3f);
			// img now refers to the value-column cell, so the highlight copies that cell's bounds.
			background.setPosition(img.getX(), img.getY());
			background.setSize(img.getWidth(), img.getHeight());
			background.setVisible(false);
			addActor(background);

			nameLabel = new Label(item.getLabel(), TrafficTextures.getInstance().smallLabelStyle);
			nameLabel.setPosition(6, (img.getHeight() - nameLabel.getHeight()) / 2);
			addActor(nameLabel);

			valueLabel = new Label(item.getValueText(), TrafficTextures.getInstance().smallLabelStyle);
			valueLabel.setWidth(109);
			valueLabel.setAlignment(Align.right);
			valueLabel.setPosition(barWidth, nameLabel.getY());
			valueLabel.setText(entry.getValueText());
			valueLabel.setColor(entry.getColor());
			// 0.7 is the resting scale that update shrinks back to.
			valueLabel.setFontScale(0.7f);
			addActor(valueLabel);

			multiplierLabel = new Label(item.getValueText(), TrafficTextures.getInstance().smallLabelStyle);
			// Takes the last extraOffset pixels of the row, to the right of the value label.
			multiplierLabel.setWidth(extraOffset);
			multiplierLabel.setAlignment(Align.left);
			multiplierLabel.setPosition(getWidth() - extraOffset, nameLabel.getY());

			int multiplier = entry.getMultiplier();
			// Example: multiplier 3 shows x(+3) and -2 shows x(-2).
			multiplierLabel.setText("x(" + (multiplier > 0 ? '+' : '-') + Math.abs(multiplier) + ")");
			multiplierLabel.setColor(Color.WHITE);
			multiplierLabel.setFontScale(0.45f);
			// multiplierLabel is always built but only added when extras are shown.
			if (showExtras)
				addActor(multiplierLabel);

			if (item.isCountable()) {
				// The dial centre sits 16 pixels into the value column, at half the row height.
				float x = img.getX() + 14 + 2;
				float y2 = img.getHeight() / 2;

				Color color = TrafficTextures.teal, color2 = Color.WHITE;

				// Image rotates about its default bottom-left origin, so four copies placed at one
				// point and turned in 90-degree steps fan around (x, y2).
				Image frame = new Image(circle);
				frame.setRotation(0);
				frame.setPosition(x, y2);
				frame.setColor(color);
				addActor(frame);

				frame = new Image(circle);
				frame.setPosition(x, y2);
				frame.setRotation(90);
				frame.setColor(color);
				addActor(frame);

				frame = new Image(circle);
				frame.setPosition(x, y2);
				frame.setRotation(180);
				frame.setColor(color);
				addActor(frame);

				frame = new Image(circle);
				frame.setPosition(x, y2);
				frame.setRotation(270);
				frame.setColor(color);
				addActor(frame);

				// frames[0] and frames[4] share rotation 270; the other three follow in 90-degree
				// steps.
				frames = new Image[5];
				frame = new Image(circleHighlight);
				frame.setRotation(270);
				frame.setPosition(x, y2);
				frame.setColor(color2);
				frame.setVisible(true);
				frames[0] = frame;

				frame = new Image(circleHighlight);
				frame.setRotation(0);
				frame.setPosition(x, y2);
				frame.setColor(color2);
				frame.setVisible(false);
				frames[1] = frame;

				frame = new Image(circleHighlight);
				frame.setRotation(90);
				frame.setPosition(x, y2);
				frame.setColor(color2);
				frame.setVisible(false);
				frames[2] = frame;

				frame = new Image(circleHighlight);
				frame.setRotation(180);
				frame.setPosition(x, y2);
				frame.setColor(color2);
				frame.setVisible(false);
				frames[3] = frame;

				frame = new Image(circleHighlight);
				frame.setRotation(270);
				frame.setPosition(x, y2);
				frame.setColor(color2);
				frame.setVisible(false);
				frames[4] = frame;

				// One more copy of the ring piece, whose rotation update ties to the minute.
				hand = new Image(circle);
				hand.setRotation(270);
				hand.setPosition(x, y2);
				hand.setColor(color);

				// Later-added actors draw on top, so the hand covers frames 0-3 and frames[4]
				// covers the hand.
				addActor(frames[0]);
				addActor(frames[1]);
				addActor(frames[2]);
				addActor(frames[3]);
				addActor(hand);

				// Index 4 is added after hand and the others before it, and this order is
				// kept.
				addActor(frames[4]);
			}
		}

		public void update(float delta)
		{
			// Enlarge the value label on change, then shrink it back over time
			if (lastValue != entry.getValue() || entry.isChanged()) {
				// Clearing the flag stops an unchanged value from popping again on the next frame.
				entry.clearChanged();
				Game.getInstance().play(Game.getInstance().score);
				valueLabel.setFontScale(1.1f);
				valueLabel.setText(entry.getValueText());
				valueLabel.setColor(entry.getColor());
				lastValue = entry.getValue();
			} else {
				if (valueLabel.getFontScaleX() > 0.7f) {
					// Shrinks by 2 scale units per second, so going from 1.1 to 0.7 takes 0.2
					// seconds; the else branch clamps any overshoot back to exactly 0.7.
					valueLabel.setFontScale(valueLabel.getFontScaleX() - delta * 2);
				} else valueLabel.setFontScale(0.7f);
			}

			nameLabel.setText(showTotal ? entry.getLabel() : entry.getDescription());

			if (entry.isCountable()) {
				int minute = clock.getMinute();

				// 6 degrees per minute: minute 0 gives -90, 15 gives 0, 30 gives 90 and 45 gives
				// 180. These match the rotations of frames 0 to 3, which appear once the minute
				// passes each mark.
				hand.setRotation(-90 + minute * 6);
				frames[0].setVisible(minute > 0);
				frames[1].setVisible(minute > 15);
				frames[2].setVisible(minute > 30);
				frames[3].setVisible(minute > 45);
				// frames[4] uses frames[3]'s threshold but repeats frames[0]'s 270 rotation above
				// the hand, so past minute 45 that piece draws over the hand instead of under it.
				frames[4].setVisible(minute > 45);
			}
		}
	}
}
