package se.ralnora.shadowtree.lanes.behaviour;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

import se.ralnora.shadowtree.lanes.markers.Highlighter;
import se.ralnora.shadowtree.lanes.effects2.Follower;
import se.ralnora.shadowtree.lanes.effects.FadingSprite;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.obstacles.Flashable;
import se.ralnora.shadowtree.lanes.obstacles.FlashingObstacle;

/**
 * Behaviour that follows a vehicle spawned from a lane and shows a coloured overlay depending on
 * how the vehicle ended up.
 */
public class AreaEffectBehaviour implements Scenario
{
	private static final Color OK_COLOR = new Color(0.04f, 0.57f, 0.28f, 0.85f);
	private static final Color BAD_COLOR = new Color(0.7f, 0.2f, 0.2f, 0.85f);

	private FadingSprite overlay;
	private boolean highlighted;
	private TrafficLane target;
	/**
	 * Starts at STATE_OVER, so the behaviour counts as finished until start() accepts a TrafficLane.
	 */
	private int state = STATE_OVER;
	// Set once the followed vehicle has been inside the map
	private boolean triggered = false;

	private Highlighter warningEffect;
	private Follower follower;

	private final TrafficLane.SpawnerFactory spawner = new TrafficLane.SpawnerFactory()
	{
		@Override
		public Vehicle create(TrafficLane source)
		{
			// When nothing spawns, returning null leaves the state at STATE_WAITING.
			Vehicle vehicle = host.getVehicleFactory().spawnRandom(target);

			// No vehicle could be spawned
			if (vehicle == null)
			{
				return null;
			}

			follower.setTrack(vehicle, true);

			warningEffect.attachTo(TrafficTextures.getInstance().roundButtonD, vehicle);
			host.getAnimations().add(warningEffect);

			state = STATE_FOLLOWING;
			return vehicle;
		}
	};

	private final LaneSimulation host;

	public AreaEffectBehaviour(LaneSimulation host)
	{
		this.host = host;
		warningEffect = new Highlighter();
		follower = new Follower();
	}

	private static final int STATE_WAITING = 0;
	private static final int STATE_FOLLOWING = 1;
	private static final int STATE_WARNING = 2;
	private static final int STATE_OVER = 3;

	public void reset()
	{
		triggered = false;
	}

	@Override
	public void update(float deltaTime)
	{
		switch (state)
		{
			case STATE_FOLLOWING:
				boolean outside = false;
				float x = follower.getVehicle().getX();
				float y = follower.getVehicle().getY();

				// The map spans 0..720 by 0..1200; a point on the edge counts as inside.
				if (x < 0 || x > 720)
				{
					outside = true;
				}
				if (y < 0 || y > 1200)
				{
					outside = true;
				}

				if (!outside)
				{
					triggered = true;
				}

				// The behaviour ends when a vehicle that has been inside the map leaves it, or
				// when the follower is no longer ready. A vehicle spawned outside does not end it
				// until it has entered once.
				if ((triggered && outside) || !follower.isValid())
				{
					if (overlay == null)
					{
						TextureRegion sprite = TrafficTextures.getInstance().getRegion("extra_oweffect");
						// The overlay is created once and reused on later runs.
						overlay = new FadingSprite(512, sprite);
					}

					host.getAnimations().remove(warningEffect);

					// Green overlay if the vehicle is still followed and not stopped, red otherwise.
					if (!((FlashingObstacle) follower.getVehicle()).isStopped()
							&& follower.isValid())
					{
						overlay.setColor(OK_COLOR);
						highlighted = true;
					}
					else
					{
						overlay.setColor(BAD_COLOR);
						highlighted = false;
					}

					overlay.setPosition(follower.getVehicle().getX(), follower.getVehicle().getY());
					overlay.reset();
					host.getOverlays().add(overlay);

					state = STATE_WARNING;
				}
				break;

			case STATE_WARNING:
				// Make sure we've faded out before cleaning up
				if (overlay.isFaded())
				{
					// Reset all enabled flashable vehicles
					if (highlighted)
					{
						List<Vehicle> vehicles = host.getVehicles();
						for (int i = 0; i < vehicles.size(); i++)
						{
							Vehicle vehicle = vehicles.get(i);
							if (vehicle instanceof Flashable)
							{
								Flashable flashableVehicle = (Flashable) vehicle;
								if (flashableVehicle.isEnabled())
								{
									flashableVehicle.reset();
								}
							}
						}
					}

					host.getOverlays().remove(overlay);
					state = STATE_OVER;
				}
				break;
		}
	}

	@Override
	public void start(Object targetObject)
	{
		reset();

		if (targetObject instanceof TrafficLane)
		{
			target = (TrafficLane) targetObject;
			// From here the lane calls the spawner, which starts following the vehicle it spawns.
			target.setSpawner(spawner);
			state = STATE_WAITING;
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
		host.getAnimations().remove(warningEffect);
		state = STATE_OVER;
	}

}
