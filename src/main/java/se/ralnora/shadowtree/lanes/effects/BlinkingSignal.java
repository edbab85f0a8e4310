/*
 * Crossing light that blinks while vehicles are tracked. onEvent adds a Follower for a vehicle on
 * a matching "trainiconon" message and drops it on "traincrossoff". update advances the blink
 * clock, flips visibility each period, prunes invalid followers and plays the crossing sound
 * group. draw fades the tint in and out within each shown period.
 */
package se.ralnora.shadowtree.lanes.effects;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.effects2.Follower;
import se.ralnora.shadowtree.lanes.effects2.InputManager;
import se.ralnora.shadowtree.lanes.core.tracks.Callback2;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

public class BlinkingSignal extends LayerActor implements Callback2 {
	private static final Color warningColor = new Color(1f, 0.2f, 0.2f, 1f);

	private boolean visible = true;
	private float blinkTime = 0f;
	private final List<Follower> followers = new ArrayList<Follower>();
	private final String[] trainPrefixes;
	private float period;
	private boolean startVisible;

	public BlinkingSignal(TextureRegion texture, String[] trainPrefixes, float period, boolean startVisible) {
		super(1536, texture);
		this.setColor(warningColor);
		this.trainPrefixes = trainPrefixes;
		this.period = period;
		this.startVisible = startVisible;
	}

	@Override
	public void draw(Batch batch, int layers, float parentAlpha) {
		if (followers.isEmpty() || !visible)
			return;

		// Triangle fade over one period: with period 0.4, blinkTime 0.1 gives fade 0.5, 0.2 gives
		// 1, and 0.3 gives 2 - 1.5 = 0.5, then scaled to 80% alpha.
		float t = blinkTime * 2f / period;
		float fade = blinkTime > period / 2f ? 2 - t : t;
		super.draw(batch, layers, parentAlpha * fade * 0.8f);
	}

	@Override
	public void onEvent(String message, Object sender, Object data) {
		if (sender instanceof Vehicle == false)
			return;

		Vehicle train = (Vehicle) sender;

		// Only the first prefix the message starts with is acted on, and the message must then
		// also start with one of the two fixed event names.
		for (int i = 0; i < trainPrefixes.length; i++) {
			if (message.startsWith(trainPrefixes[i])) {
				if (message.startsWith("trainiconon")) {
					// The first follower restarts the blink from zero with the configured starting
					// visibility.
					if (followers.isEmpty()) {
						blinkTime = 0;
						visible = startVisible;
					}
					followers.add(InputManager.getInstance().obtain(train));
				} else if (message.startsWith("traincrossoff")) {
					for (int ii = 0; ii < followers.size(); ii++) {
						if (followers.get(ii).getVehicle() == train) {
							followers.remove(ii);
							break;
						}
					}
				}

				break;
			}
		}
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (!followers.isEmpty()) {
			blinkTime += delta;
			if (blinkTime >= period) {
				blinkTime -= period;
				visible = !visible;
				for (int i = 0; i < followers.size();) {
					if (!followers.get(i).isValid()) {
						followers.remove(i);
					} else
						i++;
				}
			}

			// Plays on every update while any follower remains, not only on toggles.
			Game.getInstance().playGroup(Game.getInstance().trainCrossing, 1.0f);
		}
	}
}
