package se.ralnora.shadowtree.lanes.hud.targets;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b_2;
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

public class LaneResultPanel extends TreeGroup
{
	private d scoreLabel;
	private b_2 scoreBar;
	private b_2[] emptyStars, fullStars;
	private g totalGroup;

	private final VehicleSpawner lane;
	private List<Row> rows = new ArrayList<Row>();
	private final Weather player;
	private int extraOffset;
	private int barWidth;
	private boolean showTotal = true, showExtras;

	public LaneResultPanel(VehicleSpawner lane, Weather player, int width, boolean extras)
	{
		this.lane = lane;
		this.player = player;
		a_(false);
		c(width, 0);

		showExtras = extras;
		extraOffset = showExtras ? 60 : 0;
		// Example: 400 with extras gives 400 - 115 - 60 = 225, and 285 without extras.
		barWidth = (int) (k() - 115 - extraOffset);
	}

	public void build()
	{
		d();
		// build() may run again, so rows is emptied to let update and selectRow see only this
		// build's rows.
		rows.clear();
		d((float) (barWidth + 115 + extraOffset));

		int y = 0;

		for (int i = 0; i < lane.getSources().size(); i++) {
			Row row = new Row(lane.getSources().get(i), (int) k());
			row.a(0, y);
			d(row);
			rows.add(row);
			y += row.l();

			// Separators go only between sources, so a single source gets none.
			if (i != lane.getSources().size() - 1) {
				c bar = new c(TrafficTextures.getInstance().miniDotA);
				bar.a(TrafficTextures.darkTealTranslucent);
				bar.a(0, y);
				bar.c(k(), 4);
				d(bar);
				y += bar.l();
			}
		}

		if (showExtras) {
			// Each extra row brings its own separator, because the last source row had none below
			// it.
			if (lane.getFlowTarget() != null) {
				c bar = new c(TrafficTextures.getInstance().miniDotA);
				bar.a(TrafficTextures.darkTealTranslucent);
				bar.a(0, y);
				bar.c(k(), 4);
				d(bar);
				y += bar.l();

				Row row = new Row(lane.getFlowTarget(), (int) k());
				row.a(0, y);
				d(row);
				rows.add(row);
				y += row.l();
			}

			if (lane.getSpawnTimer() != null) {
				c bar = new c(TrafficTextures.getInstance().miniDotA);
				bar.a(TrafficTextures.darkTealTranslucent);
				bar.a(0, y);
				bar.c(k(), 4);
				d(bar);
				y += bar.l();

				Row row = new Row(lane.getSpawnTimer(), (int) k());
				row.a(0, y);
				d(row);
				rows.add(row);
				y += row.l();
			}
		}

		totalGroup = new g();
		totalGroup.c(k(), 72);
		totalGroup.a(0, y);
		totalGroup.a_(false);

		c topLine = new c(TrafficTextures.getInstance().miniDotA);
		topLine.a(TrafficTextures.darkTealTranslucent);
		topLine.a(0, 0);
		topLine.c(barWidth, 4);
		totalGroup.d(topLine);

		c scoreCell = new c(TrafficTextures.getInstance().miniDotA);
		scoreCell.a(TrafficTextures.darkTealTranslucent);
		scoreCell.c(115 + extraOffset, 36);
		scoreCell.a(barWidth, 0);
		totalGroup.d(scoreCell);

		c middleLine = new c(TrafficTextures.getInstance().miniDotA);
		middleLine.a(TrafficTextures.darkTealTranslucent);
		middleLine.a(0, scoreCell.j() + scoreCell.l());
		middleLine.c(totalGroup.k(), 4);
		totalGroup.d(middleLine);

		c progressTrack = new c(TrafficTextures.getInstance().miniDotA);
		progressTrack.a(TrafficTextures.tealTranslucent);
		progressTrack.a(0, middleLine.j() + middleLine.l());
		progressTrack.c(totalGroup.k(), 32);
		totalGroup.d(progressTrack);

		scoreBar = new c(TrafficTextures.getInstance().miniDotA);
		scoreBar.b(1, 1, 1, 0.4f);
		scoreBar.a(progressTrack.i(), progressTrack.j());
		scoreBar.c(0, progressTrack.l());
		totalGroup.d(scoreBar);

		c firstMark = new c(TrafficTextures.getInstance().miniDotA);
		firstMark.a(TrafficTextures.darkTealTranslucent);

		// If getThirdTarget() is 0, this float division yields Infinity or NaN instead of
		// throwing.
		firstMark.a(lane.getFirstTarget() / (float)lane.getThirdTarget() * k(), progressTrack.j());
		firstMark.c(4, 32);
		totalGroup.d(firstMark);

		c secondMark = new c(TrafficTextures.getInstance().miniDotA);
		secondMark.a(TrafficTextures.darkTealTranslucent);

		secondMark.a(lane.getSecondTarget() / (float)lane.getThirdTarget() * k(), progressTrack.j());
		secondMark.c(4, 32);
		totalGroup.d(secondMark);

		c totalCell = new c(TrafficTextures.getInstance().miniDotA);
		totalCell.a(TrafficTextures.tealTranslucent);
		totalCell.c(barWidth, 32);
		totalCell.a(0, 4);
		totalGroup.d(totalCell);

		d label = new d(Strings.getText("scoreTotal"), TrafficTextures.getInstance().smallLabelStyle);
		label.a(6, totalCell.j() + (totalCell.l() - label.l()) / 2);
		totalGroup.d(label);

		scoreLabel = new d("0", TrafficTextures.getInstance().smallLabelStyle);
		scoreLabel.a(barWidth, totalCell.j() + (totalCell.l() - scoreLabel.l()) / 2);
		scoreLabel.d(109);
		scoreLabel.c(16);
		totalGroup.d(scoreLabel);

		// totalGroup is always built but only added, and counted in y, when extras are shown.
		if (showExtras) {
			d(totalGroup);
			y += totalGroup.l();

			emptyStars = new b_2[3];
			fullStars = new b_2[3];

			float y2 = progressTrack.j() + progressTrack.l() / 2;
			for (int i = 0; i < emptyStars.length; i++) {
				// Each star sits halfway between the previous target and its own
				int score = 0;
				switch(i) {
					// With targets 100, 200 and 300, the stars land at 50, 150 and 250. Integer
					// division truncates, so a first target of 101 still gives 50.
					case 0: score = lane.getFirstTarget() / 2; break;
					case 1: score = lane.getFirstTarget() + (lane.getSecondTarget() - lane.getFirstTarget()) / 2; break;
					case 2: score = lane.getSecondTarget() + (lane.getThirdTarget() - lane.getSecondTarget()) / 2; break;
				}

				float x = score / (float)lane.getThirdTarget() * k();

				c img = new c(TrafficTextures.getInstance().getRegion("star_empty"));
				img.d(img.k() / 2, img.l() / 2);
				img.a(x - img.p(), y2 - img.q());
				emptyStars[i] = img;
				// Only the empty star goes to totalGroup here; fullStars[i] is held back until
				// fillStar(i).
				totalGroup.b(img);

				img = new c(TrafficTextures.getInstance().getRegion("star_full"));
				img.h(1.5f);
				img.d(img.k() / 2, img.l() / 2);
				img.a(x - img.p(), y2 - img.q());
				fullStars[i] = img;
			}
		}

		e((float) y);
	}

	@Override
	public void a(float delta)
	{
		super.a(delta);
		for (int i = 0; i < rows.size(); i++)
			rows.get(i).update(delta);
	}

	/**
	 * Only valid after build() with extras on, since the arrays stay null otherwise, and only for
	 * index 0 to 2.
	 */
	public void fillStar(int index)
	{
		totalGroup.b(fullStars[index]);
		totalGroup.c(emptyStars[index]);
	}

	public void setScore(int score)
	{
		scoreLabel.a(String.valueOf(score));

		// A third target of 0 makes this Infinity for a positive score, which clamps to 1, but NaN
		// for a score of 0, which passes both comparisons unchanged. The label above always shows
		// the raw, unclamped score.
		float value = score / (float)lane.getThirdTarget();
		// The ratio is clamped to 0..1, so 450 against a third target of 300 gives 1, and a
		// negative score gives 0.
		if (value < 0) value = 0; else if (value > 1) value = 1;
		scoreBar.d(k() * value);
	}

	public void selectRow(int position)
	{
		for (int i = 0; i < rows.size(); i++)
			rows.get(i).background.a(i == position);
	}

	public void setShowTotal(boolean value)
	{
		showTotal = value;
	}

	public class Row extends g
	{
		private com.badlogic.gdx.graphics.g2d.TextureRegion circle, circleHighlight;
		private final b_2 background;
		private final d nameLabel, valueLabel, hitsLabel;
		private b_2 centerStar;
		private b_2[] starImages;

		private final ScoreEntry attempt;

		private int lastHits = -1;

		public Row(ScoreEntry item, int width)
		{
			circle = TrafficTextures.getInstance().getRegion("4circle");
			circleHighlight = TrafficTextures.getInstance().getRegion("4circle2");

			a_(false);
			c(width, 32);
			attempt = item;
			// Starting at the current value means the first update sees no change unless
			// isChanged() is set.
			lastHits = attempt.getValue();

			c img = new c(TrafficTextures.getInstance().miniDotA);
			img.a(TrafficTextures.tealTranslucent);
			img.a(0, 0);
			img.c(barWidth, l());
			d(img);

			img = new c(TrafficTextures.getInstance().miniDotA);
			img.a(TrafficTextures.darkTealTranslucent);
			img.a(barWidth, 0);
			img.c(115 + extraOffset, l());
			d(img);

			background = new c(TrafficTextures.getInstance().miniDotA);
			background.b(1, 1, 1, 0.3f);
			background.a(img.i(), img.j());
			background.c(img.k(), img.l());
			background.a(false);
			d(background);

			nameLabel = new d(item.getLabel(), TrafficTextures.getInstance().smallLabelStyle);
			nameLabel.a(6, (img.l() - nameLabel.l()) / 2);
			d(nameLabel);

			valueLabel = new d(item.getValueText(), TrafficTextures.getInstance().smallLabelStyle);
			valueLabel.d(109);
			valueLabel.c(16);
			valueLabel.a(barWidth, nameLabel.j());
			valueLabel.a(attempt.getValueText());
			valueLabel.a(attempt.getColor());
			valueLabel.k(0.7f);
			d(valueLabel);

			hitsLabel = new d(item.getValueText(), TrafficTextures.getInstance().smallLabelStyle);
			hitsLabel.d(extraOffset);
			hitsLabel.c(8);
			hitsLabel.a(k() - extraOffset, nameLabel.j());

			int multiplier = attempt.getMultiplier();
			// 3 renders as "x(+3)" and -2 as "x(-2)"; 0 falls to the minus branch and renders as
			// "x(-0)".
			hitsLabel.a("x(" + (multiplier > 0 ? '+' : '-') + Math.abs(multiplier) + ")");
			hitsLabel.a(Color.c);
			hitsLabel.k(0.45f);
			// hitsLabel is always built but only added when extras are shown.
			if (showExtras)
				d(hitsLabel);

			if (item.isCountable()) {
				float x = img.i() + 14 + 2;
				float y2 = img.l() / 2;

				Color color = TrafficTextures.teal, color2 = Color.c;

				c star = new c(circle);
				star.i(0);
				star.a(x, y2);
				star.a(color);
				d(star);

				star = new c(circle);
				star.a(x, y2);
				star.i(90);
				star.a(color);
				d(star);

				star = new c(circle);
				star.a(x, y2);
				star.i(180);
				star.a(color);
				d(star);

				star = new c(circle);
				star.a(x, y2);
				star.i(270);
				star.a(color);
				d(star);

				starImages = new c[5];
				star = new c(circleHighlight);
				star.i(270);
				star.a(x, y2);
				star.a(color2);
				star.a(true);
				starImages[0] = star;

				star = new c(circleHighlight);
				star.i(0);
				star.a(x, y2);
				star.a(color2);
				star.a(false);
				starImages[1] = star;

				star = new c(circleHighlight);
				star.i(90);
				star.a(x, y2);
				star.a(color2);
				star.a(false);
				starImages[2] = star;

				star = new c(circleHighlight);
				star.i(180);
				star.a(x, y2);
				star.a(color2);
				star.a(false);
				starImages[3] = star;

				star = new c(circleHighlight);
				star.i(270);
				star.a(x, y2);
				star.a(color2);
				star.a(false);
				starImages[4] = star;

				centerStar = new c(circle);
				centerStar.i(270);
				centerStar.a(x, y2);
				centerStar.a(color);

				d(starImages[0]);
				d(starImages[1]);
				d(starImages[2]);
				d(starImages[3]);
				d(centerStar);

				// Index 4 is added after centerStar and the others before it, and this order is
				// kept.
				d(starImages[4]);
			}
		}

		public void update(float delta)
		{
			// Enlarge the value label on change, then shrink it back over time
			if (lastHits != attempt.getValue() || attempt.isChanged()) {
				// Cleared first so that the next update does not fire the sound and enlargement
				// again.
				attempt.clearChanged();
				Game.getInstance().play(Game.getInstance().score);
				valueLabel.k(1.1f);
				valueLabel.a(attempt.getValueText());
				valueLabel.a(attempt.getColor());
				lastHits = attempt.getValue();
			} else {
				if (valueLabel.A() > 0.7f) {
					// Falling by 2 per unit of delta, 1.1 reaches 0.7 after 0.2 of delta, and then
					// stays pinned at 0.7.
					valueLabel.k(valueLabel.A() - delta * 2);
				} else valueLabel.k(0.7f);
			}

			// This is re-read on every update, so setShowTotal takes effect without calling
			// build() again.
			nameLabel.a(showTotal ? attempt.getLabel() : attempt.getDescription());

			if (attempt.isCountable()) {
				int sum = player.getMinute();

				// Six per minute: 0 gives -90, 15 gives 0, 30 gives 90, and 60 is a full 360 past
				// the start.
				centerStar.i(-90 + sum * 6);
				// Minute 0 shows none, 1 to 15 shows index 0, and each further quarter adds one.
				// Indices 3 and 4 both switch on above 45.
				starImages[0].a(sum > 0);
				starImages[1].a(sum > 15);
				starImages[2].a(sum > 30);
				starImages[3].a(sum > 45);
				starImages[4].a(sum > 45);
			}
		}
	}
}
