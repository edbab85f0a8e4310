/*
 * Raises speed limits around a switch indicator for a fixed time and shows a fading animation at
 * its origin. start() with a SwitchIndicator turns the boost on and enters the boosting state,
 * update() counts down BOOST_DURATION, and stop() removes the animation and restores the limits.
 * Any other start target ends the behaviour at once.
 */
package se.ralnora.shadowtree.lanes.behaviour;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.effects.SwitchIndicator;
import se.ralnora.shadowtree.lanes.markers.Animation;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;

/**
 * Behaviour that boosts the speed limit in the affected lanes
 */
public class SpeedBoostBehaviour implements Scenario
{
	private static final float BOOST_DURATION = GameSettings.cheatMode ? 3 : 30;

	private SwitchIndicator indicator;
	private int state = STATE_OVER;
	private float duration = 0, elapsed = 0;

	private Animation effect;

	private final LaneSimulation host;

	public SpeedBoostBehaviour(LaneSimulation host)
	{
		this.host = host;
		this.effect = new Animation();
	}

	private static final int STATE_BOOSTING = 0;
	private static final int STATE_OVER = 1;

	/**
	 * Each icon node gets limit 1.3 and its previous node limit 1, and turning the boost off
	 * resets both to their defaults.
	 */
	private void setBoostActive(boolean active)
	{
		indicator.setActive(active);
		LaneNode[] icons = indicator.getIcons();
		for (int i = 0; i < icons.length; i++)
		{
			LaneNode node = icons[i];
			if (active)
			{
				node.setSpeedLimit(1.3f);
				// Every icon node needs a previous node, or this throws a NullPointerException.
				node.getPrevNode().setSpeedLimit(1);
			}
			else
			{
				node.resetSpeedLimit();
				node.getPrevNode().resetSpeedLimit();
			}
		}
	}

	public void reset()
	{
	}

	@Override
	public void update(float deltaTime)
	{
		switch (state)
		{
			case STATE_BOOSTING:
				elapsed += deltaTime;
				// Time is counted only while boosting, so update() after stop() has no effect.
				if (elapsed >= duration)
				{
					stop();
				}
				else
				{
					// Make sure the animation progresses to the right place
					effect.setAlpha(elapsed / duration);
				}
				break;
		}
	}

	@Override
	public void start(Object targetObject)
	{
		reset();

		if (targetObject instanceof SwitchIndicator)
		{
			indicator = (SwitchIndicator) targetObject;
			effect.setStart(TrafficTextures.getInstance().roundButtonG, indicator.getOriginX(), indicator.getOriginY());
			host.getAnimations().add(effect);

			setBoostActive(true);
			duration = BOOST_DURATION;
			elapsed = 0;
			state = STATE_BOOSTING;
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
		host.getAnimations().remove(effect);

		// indicator stays null until some start() receives a SwitchIndicator, and then there are no
		// limits to restore.
		if (indicator != null)
		{
			// Restoring the limits on each stop() keeps lanes from staying boosted when the
			// behaviour is stopped early.
			setBoostActive(false);
		}

		state = STATE_OVER;
	}
}
