/*
 * Runs a snow-plow sweep along a TrailEffect target as a state machine driven by update. States 0
 * and 1 fade the trail in while lowering speed limits from its start entity up to its end entity,
 * and state 2 waits for the armed spawner to create a plow. State 3 waits for the plow to enter
 * the node after the start entity. State 4 follows it node by node, sizing one trail particle per
 * node and restoring each node's speed limit as the plow leaves it. State 5 is idle; start moves
 * to 0, while finishing or stop return to 5.
 */
package se.ralnora.shadowtree.lanes.behaviour;

import java.util.List;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.markers.Animation;
import se.ralnora.shadowtree.lanes.markers.Highlighter;
import se.ralnora.shadowtree.lanes.effects2.Follower;
import se.ralnora.shadowtree.lanes.effects2.ObservableList;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.effects.TrailEffect;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.obstacles.Car;
import se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner;

/**
 * Effect which will clear traffic from a path starting at the base-node and
 * moving progressively upwards until the snow plow reaches the end.
 */
public class SnowPlowScenario implements Scenario {

    /**
     * cheatMode cuts both phases to 1 second; otherwise the warm-up lasts 20 and the full-strength
     * fade 4.
     */
    private static final float initialDuration = GameSettings.cheatMode ? 1f : 20.0f;
    private static final float fadeDuration = GameSettings.cheatMode ? 1f : 4.0f;
    private TrailEffect sweep;

    private float duration, elapsed;

    private Animation warningSign = new Animation();
    /**
     * Head of the route, the node with no previous node; its lane receives the spawner.
     */
    private LaneNode lastNode;
    private Follower plowTrack = new Follower();
    private Car plow;
    /**
     * plowNode is the node the plow was last seen on, and plowIndex the trail particle tied to it.
     */
    private LaneNode plowNode;

    private int plowIndex, state = 5;
    private List<LaneNode> nodes = new ObservableList<LaneNode>();
    private Highlighter plowMarker = new Highlighter();

    /**
     * Installed on the head's lane when state 1 ends and again whenever the plow is lost; it
     * spawns the plow at the lane root, gives it the collected route and a marker, and moves to
     * state 3. The cast needs the factory to return a Car for SNOW_PLOW.
     */
    private final TrafficLane.SpawnerFactory spawnListener = new TrafficLane.SpawnerFactory() {
        @Override
        public Vehicle create(TrafficLane lane) {
            // spawn the plow on the collected route
            Vehicle vehicle = world.getVehicleFactory().spawnAs(VehicleSpawner.VehicleType.SNOW_PLOW,
                    lane.getRootNode(), lane);
            vehicle.setRoute(nodes);
            plowTrack.setTrack(vehicle, true);
            plow = (Car) vehicle;
            plowMarker.attachTo(TrafficTextures.getInstance().roundButtonK, vehicle);
            world.getAnimations().add(plowMarker);
            state = 3;
            return vehicle;
        }
    };

    private final LaneSimulation world;

    public SnowPlowScenario(LaneSimulation world) {
        super();
        this.world = world;
    }

    /**
     * Starts at the start entity itself and walks previous links to the head, so lastNode ends on
     * the node with no previous node.
     */
    private void collectNodes() {
        nodes.clear();
        LaneNode cursor = sweep.getStartEntity();
        do {
            nodes.add(cursor);
            lastNode = cursor;
            cursor = cursor.getPrevNode();
        } while (cursor != null);
    }

    public void reset() {
    }

    @Override
    public void update(float delta) {
        // State 2 has no case; only spawnListener moves the machine out of it.
        switch (state) {
        case 0:
            elapsed += delta;
            // finish?
            if (elapsed >= duration) {
                warningSign.setStart(TrafficTextures.getInstance().roundButtonJ, sweep.getStartX(), sweep.getStartY());
                world.getAnimations().add(warningSign);
                sweep.setAlpha(1.0f);
                state = 1;
                duration = fadeDuration;
                elapsed = 0.0f;
                return;
            }
            // fade in
            final float alpha = (elapsed / duration) * 0.75f;
            for (LaneNode node = sweep.getStartEntity(); node != sweep.getEndEntity(); node = node.getNextNode()) {
                node.setSpeedLimit((1.0f - alpha) * 2.0f + 0.6f);
            }
            sweep.setAlpha(alpha);
            break;
        case 1:
            elapsed += delta;
            // finish?
            if (elapsed >= duration) {
                collectNodes();
                lastNode.getParent().setSpawner(spawnListener);
                state = 2;
                break;
            }
            // fade in
            final float progress = 0.75f + (elapsed / duration) * 0.25f;
            for (LaneNode node = sweep.getStartEntity(); node != sweep.getEndEntity(); node = node.getNextNode()) {
                node.setSpeedLimit((1.0f - progress) * 2.0f + 0.6f);
            }

            sweep.setAlpha(progress);
            break;
        case 3:
            // Out of track? request another plow
            if (!plowTrack.isValid()) {
                world.getAnimations().remove(plowMarker);
                lastNode.getParent().setSpawner(spawnListener);
                state = 2;
                return;
            }
            // The sweep begins when the plow reaches the node after the start entity, which
            // becomes particle 0.
            if (plow.getSegment() == sweep.getStartEntity().getNextNode()) {
                plowNode = plow.getSegment();
                plowIndex = 0;
                state = 4;
            }
            break;
        case 4:
            // Out of track? request another plow
            if (!plowTrack.isValid()) {
                world.getAnimations().remove(plowMarker);
                lastNode.getParent().setSpawner(spawnListener);
                state = 2;
                return;
            }
            // if we are still running on the same node, keep updating the head
            // position and last distance traveled
            if (plow.getSegment() == plowNode) {
                final float traveledUnits = plow.getPosition().dst(plow.getSegment());
                sweep.capParticleLength(plowIndex, traveledUnits);
                break;
            }
            // otherwise close the trail one tile behind
            sweep.capParticleLength(plowIndex, -1.0f);

            // when the plow has reached the final node, restore the speed
            // along the whole path and remove the markers
            if (plowNode == sweep.getEndEntity()) {
                for (LaneNode node = sweep.getStartEntity(); node != sweep.getEndEntity(); node = node
                        .getNextNode()) {
                    node.resetSpeedLimit();
                }
                world.getAnimations().remove(plowMarker);
                world.getAnimations().remove(warningSign);
                state = 5;
                break;
            }
            // Otherwise the node just left gets its speed limit back, and the next particle is
            // tied to the plow's new node.
            plowNode.resetSpeedLimit();
            plowNode = plow.getSegment();
            ++plowIndex;
            break;
        }
    }

    @Override
    public void start(Object target) {
        reset();
        // Only a TrailEffect target starts the sweep; any other target leaves it finished at once.
        if (target instanceof TrailEffect) {
            sweep = (TrailEffect) target;
            sweep.initialise();
            elapsed = 0.0f;
            duration = initialDuration;
            state = 0;
        } else {
            state = 5;
        }
    }

    @Override
    public boolean isFinished() {
        return state == 5;
    }

    /**
     * Alpha and speed limits are reset only if a sweep was ever started. A pending plow request
     * is withdrawn, so its callback cannot start the sweep again. The state always ends at 5.
     */
    @Override
    public void stop() {
        if (state == 2) {
            lastNode.getParent().setSpawner(null);
        }
        if (sweep != null) {
            sweep.setAlpha(0.0f);
            // restore speed
            for (LaneNode node = sweep.getStartEntity(); node != sweep.getEndEntity(); node = node.getNextNode()) {
                node.resetSpeedLimit();
            }
        }
        world.getAnimations().remove(warningSign);
        world.getAnimations().remove(plowMarker);
        state = 5;
    }

}
