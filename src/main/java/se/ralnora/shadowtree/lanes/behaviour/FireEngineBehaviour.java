package se.ralnora.shadowtree.lanes.behaviour;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import se.ralnora.shadowtree.lanes.effects.SmokeEffect;
import se.ralnora.shadowtree.lanes.effects.SparkleCluster;
import se.ralnora.shadowtree.lanes.effects.EffectFactory;
import se.ralnora.shadowtree.lanes.markers.Animation;
import se.ralnora.shadowtree.lanes.markers.Highlighter;
import se.ralnora.shadowtree.lanes.effects2.Follower;
import se.ralnora.shadowtree.lanes.effects2.ObservableList;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.obstacles.FlashingObstacle;
import se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner;

/**
 * Behaviour that spawns a fire engine, drives it to a fire at a lane and parks it there until the
 * fire is out.
 */
public class FireEngineBehaviour implements Scenario
{
	/**
	 * Shared by every instance and reused within a single calculation in update().
	 */
	private static final Vector2 SCRATCH_VECTOR = new Vector2();

	private float duration, elapsed;
	private LaneNode lane, lastLane;
	private FlashingObstacle fireEngine;
	private SparkleCluster fire;
	private int targetAngle;
	private SmokeEffect spray;
	private boolean sprayNeedsAdd;

	private List<LaneNode> chain;
	private Animation warningEffect;
	private Highlighter effect;
	private Follower follower;

	private int state = STATE_OVER;
	private final LaneSimulation host;

	// Spawns the fire engine in the lane the spawner was added to.
	private final TrafficLane.SpawnerFactory spawner = new TrafficLane.SpawnerFactory()
	{
		@Override
		public Vehicle create(TrafficLane source)
		{
			Vehicle vehicle = host.getVehicleFactory()
					.spawnAs(VehicleSpawner.VehicleType.FIRE_ENGINE, source.getRootNode(), source);

			// Start following the fire engine and give it our specified path to follow.
			vehicle.setRoute(chain);
			follower.setTrack(vehicle, true);

			fireEngine = (FlashingObstacle) vehicle;
			// The lane holds back other traffic for this engine until the fire is out or stop()
			// runs.
			lane.setNotLettingThrough(fireEngine);

			effect.attachTo(TrafficTextures.getInstance().roundButtonD, vehicle);
			host.getAnimations().add(effect);

			// No update case handles STATE_RESPONDING, so the behaviour waits until the lane calls
			// this factory.
			state = STATE_PARKING;
			return vehicle;
		}
	};

	// Showing the warning at the fire
	private static final int STATE_NOTIFYING = 0;
	// Waiting for the fire engine to be spawned
	private static final int STATE_RESPONDING = 1;
	// Driving to the fire
	private static final int STATE_PARKING = 2;
	// Parked at the fire until it is out
	private static final int STATE_PREPARING = 3;
	// Waiting for the spray to finish
	private static final int STATE_EXTINGUISHING = 4;
	private static final int STATE_OVER = 5;

	// Builds the fire engine's route from the target lane back through its previous nodes.
	private void buildChain()
	{
		// The list is reused between runs. It holds the target lane first, then each previous
		// node. lastLane ends on the node that has no previous node.
		chain.clear();
		LaneNode head = lane;
		do
		{
			chain.add(head);
			lastLane = head;
			head = head.getPrevNode();
		} while (head != null);
	}

	public FireEngineBehaviour(LaneSimulation host)
	{
		this.host = host;
		chain = new ObservableList<LaneNode>();
		warningEffect = new Animation();
		effect = new Highlighter();
		follower = new Follower();
	}

	public void reset()
	{
		targetAngle = 0;
		sprayNeedsAdd = true;
	}

	@Override
	public void update(float deltaTime)
	{
		switch (state)
		{
			case STATE_NOTIFYING:
				elapsed += deltaTime;
				// The warning appears after duration, which start() sets to 1 second.
				if (elapsed >= duration)
				{
					warningEffect.setup(TrafficTextures.getInstance().roundButtonE, lane.getFireLocation(), null);
					host.getAnimations().add(warningEffect);

					// The fire engine gets its own route instead of following normal traffic.
					buildChain();
					// The spawner goes on the lane holding the first node of the route, so the
					// engine is spawned there and drives the whole chain.
					lastLane.getParent().setSpawner(spawner);

					state = STATE_RESPONDING;
				}
				break;

			case STATE_PARKING:
				if (follower.isValid())
				{
					// Parking happens only once the engine has stopped on the target lane; until
					// then every frame just waits.
					if (fireEngine.getSpeed() == 0 && fireEngine.getSegment() == lane)
					{
						// We've come to the lane and are now going to park here.
						fireEngine.disableDriving();
						fireEngine.setLeftBlocked(true);
						fireEngine.setRightBlocked(true);

						// Place the spray halfway between the fire engine and its target point,
						// aimed at the fire.
						float x = fireEngine.getTargetPoint().x
								+ (fireEngine.getX() - fireEngine.getTargetPoint().x) / 2;
						float y = fireEngine.getTargetPoint().y
								+ (fireEngine.getY() - fireEngine.getTargetPoint().y) / 2;

						SCRATCH_VECTOR.set(fire.getOriginX(), fire.getOriginY());
						SCRATCH_VECTOR.sub(x, y);

						// The spray angle is computed from the fire position and the spray
						// point, then truncated to an int.
						targetAngle = (int) SCRATCH_VECTOR.angle();

						// The spray is created on the first run and reused on later runs.
						if (spray == null)
						{
							spray = (SmokeEffect) EffectFactory.getInstance().createEffect((int) x,
									(int) y, 21, String.valueOf(targetAngle), host);
							spray.setActive(true);
						}
						else
						{
							spray.setOrigin((int) x, (int) y);
							spray.setAngle(targetAngle);
							spray.setActive(true);
						}

						// Keeps the spray from being added to the signals twice; stop() removes it
						// and sets the flag again.
						if (sprayNeedsAdd)
						{
							host.getSignals().add(spray);
							sprayNeedsAdd = false;
						}

						elapsed = 0;
						duration = 1;
						state = STATE_PREPARING;
					}
				}
				else
				{
					// The fire engine was lost, wait for a new one.
					host.getAnimations().remove(effect);
					// Adding the spawner again lets the lane spawn a new engine on the same
					// chain.
					lastLane.getParent().setSpawner(spawner);
					state = STATE_RESPONDING;
				}
				break;

			case STATE_PREPARING:
				if (follower.isValid())
				{
					// Jitter the spray angle within 20 of the target angle.
					int newAngle = spray.getAngle() + (int) (Math.random() * 7) - 3;
					if (newAngle > targetAngle + 20)
					{
						newAngle = targetAngle + 20;
					}
					else if (newAngle < targetAngle - 20)
					{
						newAngle = targetAngle - 20;
					}

					spray.setAngle(newAngle);

					float x = fireEngine.getTargetPoint().x
							+ (fireEngine.getX() - fireEngine.getTargetPoint().x) / 2;
					float y = fireEngine.getTargetPoint().y
							+ (fireEngine.getY() - fireEngine.getTargetPoint().y) / 2;

					spray.setOrigin((int) x, (int) y);

					elapsed += deltaTime;
					if (elapsed >= duration)
					{
						// This check runs once per duration, which is 1 second. At 6 remaining,
						// emission stops so the count can drain to 0, and reaching 0 ends the
						// fire.
						int remaining = fire.remaining();
						if (remaining == 6)
						{
							host.getAnimations().remove(warningEffect);
							fire.setLooping(false);
						}
						else if (remaining == 0)
						{
							// The fire is out: release the fire engine and clean up.
							spray.setActive(false);
							host.getSignals().remove(fire);

							fireEngine.reset();
							fireEngine.setLeftBlocked(false);
							fireEngine.setRightBlocked(false);
							lane.setNotLettingThrough(null);
							fireEngine.setFlashing(false);
							host.getAnimations().remove(effect);

							state = STATE_EXTINGUISHING;
						}

						elapsed = 0;
					}
				}
				else
				{
					// The fire engine was lost, hide the spray and wait for a new one.
					spray.setActive(false);
					host.getAnimations().remove(effect);
					lastLane.getParent().setSpawner(spawner);
					state = STATE_RESPONDING;
				}
				break;

			case STATE_EXTINGUISHING:
				// The behaviour ends only after the spray reports that it has finished.
				if (spray.isFinished())
				{
					stop();
				}
				break;
		}
	}

	@Override
	public void start(Object targetObject)
	{
		reset();

		if (targetObject instanceof LaneNode)
		{
			lane = (LaneNode) targetObject;
			Vector2 location = lane.getFireLocation();

			// The fire is created on the first run; later runs move and reset it.
			if (fire == null)
			{
				fire = (SparkleCluster) EffectFactory.getInstance().createEffect((int) location.x,
						(int) location.y, 20, "", host);
			}
			else
			{
				fire.setOrigin((int) location.x, (int) location.y);
				fire.reset();
			}

			host.getSignals().add(fire);

			elapsed = 0;
			duration = 1;
			state = STATE_NOTIFYING;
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
		// stop() can run before a spray or a lane exists, for example when start() got something
		// that is not a LaneNode.
		if (spray != null)
		{
			host.getSignals().remove(spray);
		}

		if (lane != null)
		{
			lane.setNotLettingThrough(null);
		}

		// A pending engine request is withdrawn, so its callback cannot start the stopped
		// behaviour again.
		if (state == STATE_RESPONDING)
		{
			lastLane.getParent().setSpawner(null);
		}

		host.getAnimations().remove(effect);
		host.getAnimations().remove(warningEffect);

		if (fire != null)
		{
			fire.setLooping(false);

			// Wait until the fire has nothing remaining
			while (fire.remaining() > 0)
			{
			}

			host.getSignals().remove(fire);
		}

		sprayNeedsAdd = true;
		state = STATE_OVER;
	}

}
