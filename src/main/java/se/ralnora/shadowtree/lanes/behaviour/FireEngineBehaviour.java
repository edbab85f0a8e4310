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
	private SparkleCluster bubble;
	private int targetSpeed;
	private SmokeEffect label;
	private boolean labelNeedsAdd;

	private List<LaneNode> chain;
	private Animation warningEffect;
	private Highlighter effect;
	private Follower timeline;

	private int state = STATE_OVER;
	private final LaneSimulation host;

	// Spawns the fire engine in the lane the listener was added to.
	private final TrafficLane.SpawnerFactory listener = new TrafficLane.SpawnerFactory()
	{
		@Override
		public Vehicle create(TrafficLane source)
		{
			Vehicle wrapper = host.getVehicleFactory()
					.spawnAs(VehicleSpawner.VehicleType.FIRE_ENGINE, source.getRootNode(), source);

			// Start following the fire engine and give it our specified path to follow.
			wrapper.setRoute(chain);
			timeline.setTrack(wrapper, true);

			fireEngine = (FlashingObstacle) wrapper;
			// The lane holds back other traffic for this engine until the fire is out or stop()
			// runs.
			lane.setNotLettingThrough(fireEngine);

			effect.attachTo(TrafficTextures.getInstance().roundButtonD, wrapper);
			host.getObservers().add(effect);

			// No update case handles STATE_RESPONDING, so the behaviour waits until the lane calls
			// this factory.
			state = STATE_PARKING;
			return wrapper;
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
	// Waiting for the label to finish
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
		timeline = new Follower();
	}

	public void reset()
	{
		targetSpeed = 0;
		labelNeedsAdd = true;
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
					host.getObservers().add(warningEffect);

					// The fire engine gets its own route instead of following normal traffic.
					buildChain();
					// The listener goes on the lane holding the first node of the route, so the
					// engine is spawned there and drives the whole chain.
					lastLane.getParent().setSpawner(listener);

					state = STATE_RESPONDING;
				}
				break;

			case STATE_PARKING:
				if (timeline.isValid())
				{
					// Parking happens only once the engine has stopped on the target lane; until
					// then every frame just waits.
					if (fireEngine.getSpeed() == 0 && fireEngine.getSegment() == lane)
					{
						// We've come to the lane and are now going to park here.
						fireEngine.disableDriving();
						fireEngine.setLeftBlocked(true);
						fireEngine.setRightBlocked(true);

						// Place the label halfway between the fire engine and its target point,
						// showing the distance to the fire.
						float x = fireEngine.getTargetPoint().x
								+ (fireEngine.getX() - fireEngine.getTargetPoint().x) / 2;
						float y = fireEngine.getTargetPoint().y
								+ (fireEngine.getY() - fireEngine.getTargetPoint().y) / 2;

						SCRATCH_VECTOR.set(bubble.getOriginX(), bubble.getOriginY());
						SCRATCH_VECTOR.sub(x, y);

						// The shown value is computed from the bubble position and the label
						// point, then truncated to an int.
						targetSpeed = (int) SCRATCH_VECTOR.angle();

						// The label is created on the first run and reused on later runs.
						if (label == null)
						{
							label = (SmokeEffect) EffectFactory.getInstance().createEffect((int) x,
									(int) y, 21, String.valueOf(targetSpeed), host);
							label.setActive(true);
						}
						else
						{
							label.setOrigin((int) x, (int) y);
							label.setAngle(targetSpeed);
							label.setActive(true);
						}

						// Keeps the label from being added to the signals twice; stop() removes it
						// and sets the flag again.
						if (labelNeedsAdd)
						{
							host.getSignals().add(label);
							labelNeedsAdd = false;
						}

						elapsed = 0;
						duration = 1;
						state = STATE_PREPARING;
					}
				}
				else
				{
					// The fire engine was lost, wait for a new one.
					host.getObservers().remove(effect);
					// Adding the listener again lets the lane spawn a new engine on the same
					// chain.
					lastLane.getParent().setSpawner(listener);
					state = STATE_RESPONDING;
				}
				break;

			case STATE_PREPARING:
				if (timeline.isValid())
				{
					// Jitter the label value within 20 of the target value.
					int newSpeed = label.getAngle() + (int) (Math.random() * 7) - 3;
					if (newSpeed > targetSpeed + 20)
					{
						newSpeed = targetSpeed + 20;
					}
					else if (newSpeed < targetSpeed - 20)
					{
						newSpeed = targetSpeed - 20;
					}

					label.setAngle(newSpeed);

					float x = fireEngine.getTargetPoint().x
							+ (fireEngine.getX() - fireEngine.getTargetPoint().x) / 2;
					float y = fireEngine.getTargetPoint().y
							+ (fireEngine.getY() - fireEngine.getTargetPoint().y) / 2;

					label.setOrigin((int) x, (int) y);

					elapsed += deltaTime;
					if (elapsed >= duration)
					{
						// This check runs once per duration, which is 1 second. At 6 remaining,
						// emission stops so the count can drain to 0, and reaching 0 ends the
						// fire.
						int remaining = bubble.remaining();
						if (remaining == 6)
						{
							host.getObservers().remove(warningEffect);
							bubble.setLooping(false);
						}
						else if (remaining == 0)
						{
							// The fire is out: release the fire engine and clean up.
							label.setActive(false);
							host.getSignals().remove(bubble);

							fireEngine.reset();
							fireEngine.setLeftBlocked(false);
							fireEngine.setRightBlocked(false);
							lane.setNotLettingThrough(null);
							fireEngine.setFlashing(false);
							host.getObservers().remove(effect);

							state = STATE_EXTINGUISHING;
						}

						elapsed = 0;
					}
				}
				else
				{
					// The fire engine was lost, hide the label and wait for a new one.
					label.setActive(false);
					host.getObservers().remove(effect);
					lastLane.getParent().setSpawner(listener);
					state = STATE_RESPONDING;
				}
				break;

			case STATE_EXTINGUISHING:
				// The behaviour ends only after the label reports that it has finished.
				if (label.isFinished())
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

			// The bubble is created on the first run; later runs move and reset it.
			if (bubble == null)
			{
				bubble = (SparkleCluster) EffectFactory.getInstance().createEffect((int) location.x,
						(int) location.y, 20, "", host);
			}
			else
			{
				bubble.setOrigin((int) location.x, (int) location.y);
				bubble.reset();
			}

			host.getSignals().add(bubble);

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
		// stop() can run before a label or a lane exists, for example when start() got something
		// that is not a LaneNode.
		if (label != null)
		{
			host.getSignals().remove(label);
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

		host.getObservers().remove(effect);
		host.getObservers().remove(warningEffect);

		if (bubble != null)
		{
			bubble.setLooping(false);

			// Wait until the bubble has nothing remaining
			while (bubble.remaining() > 0)
			{
			}

			host.getSignals().remove(bubble);
		}

		labelNeedsAdd = true;
		state = STATE_OVER;
	}

}
