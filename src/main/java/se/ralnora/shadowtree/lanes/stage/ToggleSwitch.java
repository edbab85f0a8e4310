/*
 * A 130 by 30 on/off switch: a knob slides along a track between an "off" and an "on" label. setOn
 * snaps the knob to one end and reports the new state to the listener. A click listener lets a tap
 * flip the state and a drag move the knob, with the state decided on release. The switch starts
 * on.
 */
package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ToggleSwitch extends Table {
	private boolean on = true;
	private final Actor knob;
	/**
	 * The knob's getX() bounds over track, truncated to int and fixed after the constructor.
	 */
	private final int minX;
	private final int maxX;
	/**
	 * May be null; setOn then only moves the knob.
	 */
	private ToggleListener toggleListener;

	public interface ToggleListener {
		public void onToggled(ToggleSwitch instance, boolean state);
	}

	public boolean isOn() {
		return on;
	}

	public void setToggleListener(ToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	public void setOn(boolean on) {
		this.on = on;

		if (on)
			knob.setX(maxX);
		else
			knob.setX(minX);

		// Called on every setOn, even when the state is unchanged, such as a touch-up that keeps
		// it.
		if (toggleListener != null)
			toggleListener.onToggled(this, on);
	}

	public ToggleSwitch() {
		super();
		setTransform(false);
		setSize(130f, 30f);

		Image background = new Image();
		background.setSize(getWidth(), getHeight());
		addActor(background);

		Label offLabel = new Label("off", TrafficTextures.getInstance().smallLabelStyle);
		offLabel.setPosition(0, (getHeight() - offLabel.getHeight()) / 2);
		addActor(offLabel);

		Label onLabel = new Label("on", TrafficTextures.getInstance().smallLabelStyle);
		onLabel.setPosition(getWidth() - onLabel.getWidth(), (getHeight() - onLabel.getHeight()) / 2);
		addActor(onLabel);

		Image track = new Image(TrafficTextures.getInstance().miniDotA);
		track.setColor(TrafficTextures.teal);
		// The track spans the space between the labels minus 12, leaving a 6 gap at each side, as
		// its x shows.
		track.setSize(getWidth() - offLabel.getWidth() - onLabel.getWidth() - 12, 10f);
		track.setPosition(offLabel.getWidth() + 6, (getHeight() - track.getHeight()) / 2);
		addActor(track);

		knob = new Image(TrafficTextures.getInstance().getRegion("circle"));
		// A square knob as tall as the switch.
		knob.setSize(getHeight(), getHeight());
		knob.setY(track.getY() + track.getHeight() / 2 - knob.getHeight() / 2);
		addActor(knob);

		minX = (int) track.getX();
		// With a track from x 30 to 100 and a 30-wide knob, minX is 30 and maxX is 70.
		maxX = (int) (track.getX() + track.getWidth() - knob.getWidth());

		// Runs before any listener can be set, so here it only places the knob at maxX.
		setOn(true);

		// TODO: macro or subclass it
		addListener(new ClickListener() {
			private float downX = 0f;
			private boolean dragged = false;

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				dragged = true;

				float halfWidth = knob.getWidth() / 2;
				// Centers the knob on the pointer before clamping it to minX and maxX.
				float newX = x - halfWidth;
				if (newX < minX)
					newX = minX;
				else if (newX > maxX)
					newX = maxX;
				knob.setX(newX);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				downX = knob.getX();
				dragged = false;
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				boolean newState;

				if (!dragged) {
					newState = !isOn();
				} else {
					// A drag of under 10 from where the knob started keeps the state; setOn then
					// snaps the knob back to its end.
					if (Math.abs(downX - knob.getX()) < 10)
						newState = isOn();
					else {
						// Otherwise the nearer end wins, and a tie goes to on: with minX 30, maxX
						// 70 and the knob at 50, 20 < 20 is false, so on.
						if (knob.getX() - minX < maxX - knob.getX())
							newState = false;
						else
							newState = true;
					}
				}

				setOn(newState);
			}
		});
	}
}
