package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;

public class ToggleSwitch extends g {
	private boolean on = true;
	private final b_2 knob;
	/**
	 * The knob's i() bounds over background2, truncated to int and fixed after the constructor.
	 */
	private final int minX;
	private final int maxX;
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

	/**
	 * Moves the knob to one end and notifies the listener on every call, even when the state does
	 * not change.
	 */
	public void setOn(boolean on) {
		this.on = on;

		if (on)
			knob.b(maxX);
		else
			knob.b(minX);

		if (toggleListener != null)
			toggleListener.onToggled(this, on);
	}

	public ToggleSwitch() {
		super();
		a_(false);
		c(130f, 30f);

		c background = new c();
		background.c(k(), l());
		d(background);

		d offLabel = new d("off", TrafficTextures.getInstance().smallLabelStyle);
		offLabel.a(0, (l() - offLabel.l()) / 2);
		d(offLabel);

		d onLabel = new d("on", TrafficTextures.getInstance().smallLabelStyle);
		onLabel.a(k() - onLabel.k(), (l() - onLabel.l()) / 2);
		d(onLabel);

		c background2 = new c(TrafficTextures.getInstance().miniDotA);
		background2.a(TrafficTextures.teal);
		background2.c(k() - offLabel.k() - onLabel.k() - 12, 10f);
		background2.a(offLabel.k() + 6, (l() - background2.l()) / 2);
		d(background2);

		knob = new c(TrafficTextures.getInstance().getRegion("circle"));
		knob.c(l(), l());
		knob.c(background2.j() + background2.l() / 2 - knob.l() / 2);
		d(knob);

		minX = (int) background2.i();
		maxX = (int) (background2.i() + background2.k() - knob.k());

		// Runs before any listener can be set, so construction never notifies.
		setOn(true);

		// TODO: macro or subclass it
		a(new com.badlogic.gdx.f.a.c.c() {
			private float downX = 0f;
			private boolean dragged = false;

			@Override
			public void a(f event, float x, float y, int pointer) {
				dragged = true;

				// Centres the knob on the pointer, clamped to [minX, maxX].
				float halfWidth = knob.k() / 2;
				float newX = x - halfWidth;
				if (newX < minX)
					newX = minX;
				else if (newX > maxX)
					newX = maxX;
				knob.b(newX);
			}

			@Override
			public boolean a(f event, float x, float y, int pointer, int button) {
				downX = knob.i();
				dragged = false;
				return true;
			}

			@Override
			public void b(f event, float x, float y, int pointer, int button) {
				boolean newState;

				// A tap without a drag flips the state. A drag that moves the knob less than 10
				// from where it started keeps the state. Otherwise the knob snaps to the nearer
				// end. Example: minX 40, maxX 80, knob at 55 gives 15 < 25, so off. A tie goes to
				// on.
				if (!dragged) {
					newState = !isOn();
				} else {
					if (Math.abs(downX - knob.i()) < 10)
						newState = isOn();
					else {
						if (knob.i() - minX < maxX - knob.i())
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
