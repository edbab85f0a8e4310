package se.ralnora.shadowtree.lanes.behaviour;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.effects.SmokePuffs;
import se.ralnora.shadowtree.lanes.markers.Highlighter;
import se.ralnora.shadowtree.lanes.obstacles.Car;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.effects2.Follower;

/**
 * Handles a vehicle breaking down on a given lane node.
 * 变换车道控制器
 * The broken down vehicle is held while an indicator runs; once the timer
 * expires the vehicle is released again.
 * 故障车辆在指示器运行期间停住，计时结束后再放行。
 */
public class LaneChangeController implements Scenario {

	// shorter in cheat mode
	private static final float repairDuration = GameSettings.cheatMode ? 3.0f : 20.0f;

 	private LaneNode currentLane;             // 目前的 LaneNode
	private SmokePuffs smoke;
 	/**
 	 * State codes: 5 finished, 0 started, 1 breakdown triggered, 2 repair timer running, 3
 	 * released, 4 vehicle gone and waiting on the tracker. The initial 5 makes isFinished true
 	 * before start.
 	 */
 	private int state = 5;
 	private float duration = 0f;
 	private float elapsed = 0f;
 	private Highlighter indicator = new Highlighter();
 	private Follower tracker = new Follower();
	/**
	 * The lane callbacks drive the state machine: triggered sets 1, exit sets 2 and restarts the
	 * timer, enter sets 5.
	 */
	private final LaneNode.BreakDownListener breakdownListener = new LaneNode.BreakDownListener() {
		@Override
 		public void onBreakDownExit(Vehicle vehicle) {
			// 车辆故障时让它停住
			vehicle.setBlocked(true);

			// 添加烟雾粒子效果
			if (vehicle instanceof Car) {
				// Any earlier smoke is taken out of the signals first, so only one effect per
				// controller stays registered.
				if (smoke != null) {
					world.getSignals().remove(smoke);
				}

 				smoke = ((Car) vehicle).createSmoke();
 				world.getSignals().add(smoke);
 			}
 			indicator.attachTo(TrafficTextures.getInstance().roundButtonB, vehicle);
 			world.getAnimations().add(indicator);
 			// elapsed is zeroed on every breakdown so the progress starts again at 0.
 			duration = repairDuration;
 			elapsed = 0f;
 			state = 2;
 		}
 		@Override
 		public void onBreakDownEnter(Vehicle vehicle) {
 			vehicle.setLeftBlocked(false);
 			vehicle.setRightBlocked(false);
 			currentLane.setBrokenDownFollower(null);
 			state = 5;
 		}
 		@Override
 		public void onBreakDownTriggered(Vehicle vehicle) {
 			currentLane.setBreakDownNext(false);
 			currentLane.setBrokenDownFollower(vehicle);
 			currentLane.getBreakDownControlNode().setNotLettingThrough(vehicle);
 			tracker.track(vehicle);
 			state = 1;
 		}
 	};

	private final LaneSimulation world;

	/**
	 * Creates a lane changing controller for the game.
	 * 
	 * @param game
	 *            the game who's lane structure to handle
	 */
	public LaneChangeController(LaneSimulation game) {
		this.world = game;
	}

	public void reset() {
	}

	@Override
	public void update(float deltaTime) {
		// This runs before the switch, so a vanished vehicle moves to state 4 and is handled in
		// the same frame instead of finishing its timer.
		if ((state == 2 || state == 3 || state == 1)
				&& tracker.getVehicle().isFinished()) {
			// tracked vehicle is finished, cancel scenario
			// 车子消失了，结束场景
			world.getAnimations().remove(indicator);
			world.getSignals().remove(smoke);
			state = 4;
		}

		switch (state) {
			case 2: // 开始修车
				// play indicator until timer expires
				// 播放指示器直到计时器到期
				elapsed += deltaTime;
				// With the 20 s duration, after 10 s the progress is 10/20 = 0.5 and the smoke
				// alpha scale is 1 - 0.5 = 0.5.
				if (elapsed >= duration) {
					// timer expired, release the vehicle
					// 计时结束，放行车辆
					world.getAnimations().remove(indicator);
					world.getSignals().remove(smoke);
					smoke = null;
					currentLane.getBreakDownControlNode().setStopped(true);
					currentLane.getBreakDownControlNode().setNotLettingThrough(null);
					Vehicle broken = currentLane.getBrokenDownFollower();
					broken.setBlocked(false);
					// A full breakdown leaves the left side blocked after release; otherwise the
					// right side is blocked.
					if (currentLane.isFullBreakdown()) {
						broken.setLeftBlocked(true);
					} else {
						broken.setRightBlocked(true);
					}
					state = 3;  // 修好了
				} else {
					// shrink the smoke while waiting
					// 等待期间烟雾逐渐变小
					smoke.setAlphaScale(1f - elapsed / duration);
				}
				indicator.setAlpha(elapsed / duration);
				break;
			case 4:         // 车子不存在了，场景要结束了
				if (!tracker.isValid()) {
					// tracker no longer ready, give up and free the control node
					currentLane.getBreakDownControlNode().setStopped(false);
					currentLane.getBreakDownControlNode().setNotLettingThrough(null);
					currentLane.setBrokenDownFollower(null);
					state = 5;  // 结束
				}
				break;
		}
	}

	@Override
	public void start(Object target) {
		reset();
		// Any other target leaves currentLane and state unchanged, so a controller that has not
		// started stays finished.
		if (target instanceof LaneNode) {
			currentLane = (LaneNode) target;
			currentLane.setBreakDownListener(breakdownListener);
			currentLane.setBreakDownNext(true);
			currentLane.getOrCreateBreakDownPathNode();
			state = 0;
		}
	}

	@Override
	public boolean isFinished() {
		return state == 5;
	}
	@Override
	public void stop() {
		world.getAnimations().remove(indicator);
		world.getSignals().remove(smoke);
		// stop may run before start, when currentLane is still null.
		if (currentLane != null) {
			// remove control, the listener and a breakdown still to come; a held or released car
			// no longer reaches onBreakDownEnter, so it is let go here
			currentLane.setBreakDownListener(null);
			currentLane.setBreakDownNext(false);
			if (state == 2 || state == 3) {
				currentLane.getBrokenDownFollower().setBlocked(false);
			}
			currentLane.getBreakDownControlNode().setStopped(false);
			currentLane.getBreakDownControlNode().setNotLettingThrough(null);
			currentLane.setBrokenDownFollower(null);
		}
		state = 5;
	}
 }
