/*
 * Drives a selectable target through timed phases: while idle for 5 seconds its mark flickers,
 * then it blinks for PHASE_DURATION while the animation fades in, then it is reversed and flickers
 * again for 2 seconds before stop() ends the run. The shared elapsed and phaseTime fields time
 * every phase, and start() must accept a Selectable before update() touches the target; otherwise
 * the state stays over and update() does nothing.
 */
package se.ralnora.shadowtree.lanes.behaviour;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.markers.Animation;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.hazards.Selectable;

/**
 * Behaviour that makes a selectable target blink for a while, after which it is reversed.
 */
public class BlinkBehaviour implements Scenario
{
	/**
	 * Length in seconds of the blinking build-up: 1 in cheat mode, otherwise 18.
	 */
	private static final float PHASE_DURATION = GameSettings.cheatMode ? 1 : 18;

	private Selectable target;
	private int state = STATE_OVER;
	private float phaseTime = 0;
	private float elapsed = 0, nextFlickerTime = 0, flickerTimer = 0;
	private Animation animation = new Animation();

	private LaneSimulation host;

	public BlinkBehaviour(LaneSimulation host)
	{
		this.host = host;
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_BUILDUP = 1;
	private static final int STATE_ACTIVE = 2;
	private static final int STATE_OVER = 3;

	public void reset()
	{
		elapsed = 0;
		target = null;
		elapsed = 0;
	}

	@Override
	public void update(float deltaTime)
	{
		elapsed += deltaTime;
		// Leftover time past the phase end is dropped, because elapsed restarts at 0 when the
		// state advances.
		if (elapsed >= phaseTime)
		{
			elapsed = 0;
			switch (state)
			{
				case STATE_IDLE:
					target.setBlinking(true);
					target.setMarked(false);
					phaseTime = PHASE_DURATION;
					state = STATE_BUILDUP;
					break;

				case STATE_BUILDUP:
					target.setReversed(true);
					target.setBlinking(false);
					phaseTime = 2;
					state = STATE_ACTIVE;
					break;

				case STATE_ACTIVE:
					stop();
					break;
			}
		}
		else
		{
			// Normal update
			switch (state)
			{
				case STATE_IDLE:
				case STATE_ACTIVE:
					// Flicker the mark at random intervals
					flickerTimer += deltaTime;
					if (flickerTimer >= nextFlickerTime)
					{
						flickerTimer = 0;
						// Next flicker comes after 0.1 up to just under 0.5 seconds.
						nextFlickerTime = 0.1f + (float) (0.4f * Math.random());
						// The mark is set from the lock state, so a locked target stays unmarked.
						target.setMarked(!target.isLocked());
					}
					break;

				case STATE_BUILDUP:
					// Fades the animation in across the build-up, so 9 of 18 seconds gives alpha
					// 0.5.
					float progress = elapsed / phaseTime;
					animation.setAlpha(progress);
					break;
			}
		}
	}

	@Override
	public void start(Object targetObject)
	{
		reset();

		if (targetObject instanceof Selectable)
		{
			target = (Selectable) targetObject;
			state = STATE_IDLE;
			phaseTime = 5;
			nextFlickerTime = 0;
			flickerTimer = 0;

			animation.setup(TrafficTextures.getInstance().roundButtonA, target.getBounds(), target.getAnchor());
			host.getAnimations().add(animation);
		}
		else
		{
			state = STATE_OVER;
		}
	}

	@Override
	public boolean isFinished()
	{
		return state == STATE_OVER;
	}

	@Override
	public void stop()
	{
		// The target is null after a non-Selectable start or an earlier stop(), so stop() can
		// safely run again.
		if (target != null)
		{
			target.setBlinking(false);
			target.setMarked(false);
			target = null;
		}
		host.getAnimations().remove(animation);
		state = STATE_OVER;
	}
}
