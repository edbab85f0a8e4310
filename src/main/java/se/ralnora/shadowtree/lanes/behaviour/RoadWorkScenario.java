/*
 * Runs a road-work event on a RippleTrail target as a state machine driven by update. States 0 and
 * 1 fade the trail in while lowering speed limits in the warning zone, and state 2 waits for the
 * armed lane spawner to create a truck. States 3 and 4 drive the truck to the work-zone entry and
 * park it there with traffic rerouted. States 5 to 8 send a pedestrian worker along a cone lane,
 * creep the truck forward lengthening one trail particle per node, then undo every change. State 9
 * fades out and state 10 is idle; the spawner callback and the cone nodes both read or write the
 * shared state field.
 */
package se.ralnora.shadowtree.lanes.behaviour;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.markers.Animation;
import se.ralnora.shadowtree.lanes.markers.Highlighter;
import se.ralnora.shadowtree.lanes.effects2.Follower;
import se.ralnora.shadowtree.lanes.effects2.ObservableList;
import se.ralnora.shadowtree.lanes.core.hazards.LaneHighlight;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.effects.EffectFactory;
import se.ralnora.shadowtree.lanes.effects.MarkerSprite;
import se.ralnora.shadowtree.lanes.effects.RippleTrail;
import se.ralnora.shadowtree.lanes.effects.SmokePuffs;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.obstacles.OrangeLightPairOffset;
import se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner;
import com.badlogic.gdx.graphics.Color;

/**
 * Effect which outlines and spawn a truck and indicate a lane segment that
 * contains subsectors.
 */
public class RoadWorkScenario implements Scenario {

    /**
     * With cheatMode each of the three phase lengths drops to 1 second; otherwise the warm-up
     * lasts 20, the full-strength fade 4 and the closing fade-out 30, all compared against summed
     * update deltas.
     */
    private static final float initialDuration = GameSettings.cheatMode ? 1f : 20.0f;
    private static final float fadeDuration = GameSettings.cheatMode ? 1f : 4.0f;
    private static final float finishDuration = GameSettings.cheatMode ? 1f : 30.0f;

    /**
     * Static scratch vector shared by every instance; buildLane overwrites it with half of (start
     * entity minus middle entity), e.g. start (40,10) and middle (20,10) give (10,0).
     */
    private static final Vector2 coneOffset = new Vector2();

    private RippleTrail task;
    private final LaneSimulation world;

    /**
     * Length of, and time spent in, the current timed phase (0, 1 or 9); elapsed is set back to 0
     * on each phase change.
     */
    private float duration, elapsed;

    private Animation warningSign = new Animation();
    private LaneHighlight barrier;
    private Follower truckTrack = new Follower(), workerTrack;

    private OrangeLightPairOffset truck;
    private Highlighter truckMarker = new Highlighter();

    private SmokePuffs beacon;
    private TrafficLane path;

    private List<MarkerSprite> cones = new ArrayList<MarkerSprite>();
    /**
     * lastNode is the route's head, the node with no previous node found by collectNodes; its
     * parent lane is the one that receives the spawner.
     */
    private LaneNode startNode, endNode, cursor, lastNode;

    /**
     * state starts at 10, so isFinished is true until start succeeds; coneIndex selects which
     * trail particle state 7 is lengthening.
     */
    private int coneIndex, state = 10;
    /**
     * Route handed to the truck, refilled by collectNodes each time the machine leaves state 1.
     */
    private List<LaneNode> nodes = new ObservableList<LaneNode>();

    public RoadWorkScenario(LaneSimulation world) {
        this.coneIndex = 0;
        this.workerTrack = new Follower();
        this.world = world;
    }

    /**
     * Installed on the head node's lane when state 1 ends and again whenever the truck is lost;
     * when that lane spawns, it creates the truck at the lane root, gives it the collected route
     * and a marker, and moves the machine to state 3. The cast requires the factory to return an
     * OrangeLightPairOffset for ROAD_WORK_TRUCK.
     */
    private final TrafficLane.SpawnerFactory spawnListener = new TrafficLane.SpawnerFactory() {
        @Override
        public Vehicle create(TrafficLane lane) {
            // spawn the truck on the collected route
            Vehicle vehicle = world.getVehicleFactory().spawnAs(VehicleSpawner.VehicleType.ROAD_WORK_TRUCK,
                    lane.getRootNode(), lane);
            vehicle.setRoute(nodes);
            truckTrack.setTrack(vehicle, true);
            truck = (OrangeLightPairOffset) vehicle;
            truck.setSirenEnabled(false);
            truckMarker.attachTo(TrafficTextures.getInstance().roundButtonI, vehicle);
            world.getAnimations().add(truckMarker);
            state = 3;
            return vehicle;
        }
    };

    /**
     * Builds the worker's walk path: a start node at (x, y), then one cone and one path node per
     * trail node starting at the cursor entity and stopping once the step just taken leaves the
     * end entity, then an end node back at (x, y), so the walk returns to where it began.
     */
    private void buildLane(float x, float y) {
        coneOffset.set(task.getStartEntity());
        coneOffset.sub(task.getMiddleEntity());
        coneOffset.set(coneOffset.x / 2.0f, coneOffset.y / 2.0f);
        cones.clear();
        path = new TrafficLane();
        LaneNode parent = startNode = new LaneNode(null, (int) x, (int) y);
        startNode.setLayer(task.getTrackType());
        // create nodes across the entire segment
        parent = startNode;
        parent.setLayer(task.getTrackType());
        path.setRootNode(parent);
        // This local cursor shadows the field of the same name, so the field used in state 7 is
        // not disturbed.
        LaneNode sector, cursor = task.getCursorEntity();
        do {
            // obstacles
            final MarkerSprite cone = (MarkerSprite) EffectFactory
                    .getInstance()
                    .createEffect((int) (cursor.x + coneOffset.x), (int) (cursor.y + coneOffset.y), 24,
                            String.valueOf(Math.random()), world);
            cone.setLevel(task.getTrackType());
            cones.add(cone);
            // The path node sits at the cone's right and top edges; its passThrough override shows
            // the cone while state is 6 and hides it otherwise, each time any vehicle passes the
            // node.
            sector = new LaneNode(null, (int) cone.getRightEdge(), (int) cone.getTopEdge()) {
                private static final long serialVersionUID = 4832932859758746200L;

                @Override
                public LaneNode passThrough(Vehicle vehicle, LaneNode next) {
                    // cones are shown only while the worker walks the lane
                    if (RoadWorkScenario.this.state == 6) {
                        RoadWorkScenario.this.world.getSignals().add(cone);
                    } else {
                        RoadWorkScenario.this.world.getSignals().remove(cone);
                    }
                    return super.passThrough(vehicle, next);
                }
            };
            parent.linkNext(sector);
            sector.setLayer(task.getTrackType());
            cursor = cursor.getNextNode();
            parent = sector;
        } while (cursor.getPrevNode() != task.getEndEntity());
        // The end node shares the start's coordinates; case 5 then moves both onto the truck's
        // position.
        endNode = new LaneNode(null, (int) x, (int) y);
        endNode.setLayer(task.getTrackType());
        sector.linkNext(endNode);
    }

    /**
     * The node after the cursor entity: the first entry of the route, the place where the truck
     * must stop, and the node that holds traffic back from state 4 until state 6 ends.
     */
    private LaneNode firstNode() {
        return task.getCursorEntity().getNextNode();
    }

    /**
     * Walks previous links from firstNode until none is left, so nodes runs from firstNode back to
     * the head; e.g. head A, then B, then C as firstNode yields [C, B, A] with lastNode A.
     */
    private void collectNodes() {
        nodes.clear();
        LaneNode cursor = firstNode();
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
        // State 2 has no case: the machine waits there until spawnListener runs and sets state 3.
        switch (state) {
        case 0:
            elapsed += delta;
            // finish?
            if (elapsed >= duration) {
                warningSign.setStart(TrafficTextures.getInstance().roundButtonH, task.getStartX(), task.getStartY());
                world.getAnimations().add(warningSign);
                task.setAlpha(1.0f);
                state = 1;
                duration = fadeDuration;
                elapsed = 0.0f;
                return;
            }
            // fade in and limit speed in the warning zone
            final float alpha = (elapsed / duration) * 0.75f;
            for (LaneNode node = task.getMiddleEntity().getNextNode(); node != task.getEndEntity(); node = node
                    .getNextNode()) {
                node.setSpeedLimit((1.0f - alpha) * 2.0f + 0.6f);
            }
            task.setAlpha(alpha);
            break;
        case 1:
            elapsed += delta;
            // finish?
            if (elapsed >= duration) {
                // The route and its head are found once, then the head's lane is armed to spawn
                // the truck.
                collectNodes();
                lastNode.getParent().setSpawner(spawnListener);
                state = 2;
                break;
            }
            // fade in and limit speed in the warning zone
            final float progress = 0.75f + (elapsed / duration) * 0.25f;
            for (LaneNode node = task.getMiddleEntity().getNextNode(); node != task.getEndEntity(); node = node
                    .getNextNode()) {
                node.setSpeedLimit((1.0f - progress) * 2.0f + 0.6f);
            }
            task.setAlpha(progress);
            break;
        case 3:
            // Out of track? request another truck
            if (!truckTrack.isValid()) {
                world.getAnimations().remove(truckMarker);
                lastNode.getParent().setSpawner(spawnListener);
                state = 2;
                return;
            }
            // Reversing the middle entity and holding the truck at firstNode make it halt at the
            // work-zone entry.
            if (truck.getSegment() == task.getMiddleEntity().getNextNode()) {
                // block the work zone entry with the truck
                task.getMiddleEntity().setReversed(true);
                firstNode().setNotLettingThrough(truck);
                state = 4;
            }
            break;

        case 4:
            // Out of track? request another truck
            if (!truckTrack.isValid()) {
                world.getAnimations().remove(truckMarker);
                lastNode.getParent().setSpawner(spawnListener);
                state = 2;
                return;
            }
            // Only once the truck has actually stopped on firstNode is it frozen in place, lit and
            // flashing, with traffic set to pass it.
            if (truck.getSpeed() == 0.0f && truck.getSegment() == firstNode()) {
                // set pace and move on
                truck.disableDriving();
                truck.setSirenEnabled(true);
                truck.setLeftBlocked(true);
                truck.setRightBlocked(true);
                truck.setFlashing(true);
                truck.setBlocked(true);
                truck.setFollowsTraffic(false);
                // reinstate normal mode, update paths to bypass the work zone
                task.getMiddleEntity().setReversed(false);
                // Relinks the middle entity to the start entity's next node so traffic bypasses
                // the zone; case 8 relinks it to the cursor entity to undo this.
                task.getMiddleEntity().linkNextNode(task.getStartEntity().getNextNode(), true);
                task.getMiddleEntity().setCanCrash(true);
                task.getStartEntity().setCanCrash(true);
                task.getStartEntity().getNextNode().setCanCrash(true);
                // add barrier
                if (barrier == null) {
                    barrier = new LaneHighlight();
                }
                barrier.setLanes(task.getMiddleEntity(), task.getStartEntity());
                world.getLightLines().add(barrier);
                world.getAnimations().remove(truckMarker);
                state = 5;
            }
            break;
        case 5:
            // build the cone lane at the truck's position
            buildLane(truck.getX(), truck.getY());
            startNode.set(truck.getPosition());
            endNode.set(truck.getPosition());
            // spawn a pedestrian worker which walks the path
            Vehicle v = world.getVehicleFactory().spawnAs(VehicleSpawner.VehicleType.PED_WORKER, path.getRootNode(),
                    path);
            v.setSpeedProfile(world.getPrimaryModifier());
            workerTrack.track(v);
            world.getVehicles().add(0, v);
            state = 6;
            break;
        case 6:
            // worker done?
            if (!workerTrack.isValid()) {
                // start cone spawn mode
                if (beacon == null) {
                    // The beacon is made once and reused; state 7 keeps moving it with the truck.
                    beacon = new SmokePuffs(false, 1.0f, 0, 0, Color.GRAY);
                }
                beacon.setOrigin((int) truck.getPosition().x, (int) truck.getPosition().y);
                beacon.setLooping(true);
                beacon.setAlphaScale(0.6f);
                world.getSignals().add(beacon);
                // Releasing firstNode and allowing a max speed of 0.17 lets the frozen truck creep
                // along the route while the trail grows.
                firstNode().setNotLettingThrough(null);
                truck.setMaxSpeed(0.17f);
                cursor = truck.getSegment();
                coneIndex = 0;
                state = 7;
            }
            break;
        // place the cones as the truck moves along
        case 7:
            beacon.setOrigin((int) truck.getPosition().x, (int) truck.getPosition().y);
            // wait for truck to get really close
            if (truck.getPosition().dst(cursor) < 5.0f) {
                final float traveledUnits = truck.getPosition().dst(cursor.getPrevNode());
                task.setParticleLength(coneIndex, traveledUnits + 20.0f);
                cursor = cursor.getNextNode();
                ++coneIndex;
                break;
            }
            // get distance traveled
            final float traveledUnits = truck.getPosition().dst(cursor.getPrevNode());
            // Otherwise the current particle grows with the truck, 5 units ahead of it; a false
            // result ends placement, so a second worker walks the cone path and the truck is held
            // at zero speed after the end entity.
            if (!task.setParticleLength(coneIndex, traveledUnits + 5.0f)) {
                startNode.set(truck.getPosition());
                endNode.set(truck.getPosition());
                // spawn a pedestrian worker which walks the path
                v = world.getVehicleFactory().spawnAs(VehicleSpawner.VehicleType.PED_WORKER, path.getRootNode(), path);
                v.setSpeedProfile(world.getPrimaryModifier());
                workerTrack.track(v);
                world.getVehicles().add(0, v);
                task.getEndEntity().getNextNode().setNotLettingThrough(truck);
                truck.setMaxSpeed(0.0f);
                state = 8;
                beacon.setLooping(false);
            }
            break;
        // sit there until the workers are done
        case 8:
            // worker done?
            if (!workerTrack.isValid()) {
                task.getEndEntity().getNextNode().setNotLettingThrough(null);
                // reinstate regular logic and go back to idle
                truck.reset();
                truck.setSirenEnabled(false);
                truck.setLeftBlocked(false);
                truck.setRightBlocked(false);
                truck.setFlashing(false);
                truck.setMaxSpeed(2.0f);
                truck.setBlocked(false);
                truck.setFollowsTraffic(true);
                task.getMiddleEntity().setReversed(false);
                task.getMiddleEntity().linkNextNode(task.getCursorEntity(), true);
                task.getMiddleEntity().setCanCrash(false);
                task.getStartEntity().setReversed(false);
                task.getStartEntity().setCanCrash(false);
                task.getStartEntity().getNextNode().setCanCrash(false);
                // restore speed
                for (LaneNode node = task.getMiddleEntity().getNextNode(); node != task.getEndEntity(); node = node
                        .getNextNode()) {
                    node.resetSpeedLimit();
                }
                // remove barrier
                // remove warning sign
                world.getLightLines().remove(barrier);
                world.getAnimations().remove(warningSign);
                duration = finishDuration;
                elapsed = 0.0f;
                // remove beacon
                world.getSignals().remove(beacon);
                for (int i = 0; i < cones.size(); ++i) {
                    world.getSignals().remove(cones.get(i));
                }
                state = 9;
            }
            break;
        case 9:
            elapsed += delta;
            // finish?
            if (elapsed >= duration) {
                task.setAlpha(0.0f);
                state = 10;
                return;
            }
            // fade out
            task.setAlpha(1.0f - elapsed / duration);
            break;

        }
    }

    @Override
    public void start(Object target) {
        reset();
        // Only a RippleTrail target starts the event; any other target leaves it finished at once.
        if (target instanceof RippleTrail) {
            task = (RippleTrail) target;
            task.initialise();
            duration = initialDuration;
            elapsed = 0.0f;
            state = 0;
        } else {
            state = 10;
        }
    }

    @Override
    public boolean isFinished() {
        return state == 10;
    }

    @Override
    public void stop() {
        // Ends in state 10 from any state, so isFinished is true afterwards. A pending truck
        // request is withdrawn. A work zone in place is undone by case 8, once the truck's hold
        // on the first node is gone and the workers are let go.
        if (state == 2) {
            // In state 2 the head's lane still holds spawnListener; clearing it keeps a late spawn
            // from moving the machine back to state 3.
            lastNode.getParent().setSpawner(null);
        }
        // From state 4 to 8 the truck is parked or working, so case 8 is run at once with zero
        // elapsed time.
        if (state >= 4 && state <= 8) {
            firstNode().setNotLettingThrough(null);
            workerTrack.track(null);
            state = 8;
            update(0.0f);
        }
        if (task != null) {
            task.setAlpha(0.0f);
            // restore the speed limits of the fade-in
            for (LaneNode node = task.getMiddleEntity().getNextNode(); node != task.getEndEntity(); node = node
                    .getNextNode()) {
                node.resetSpeedLimit();
            }
        }
        if (beacon != null) {
            world.getSignals().remove(beacon);
        }
        if (cones != null) {
            for (int i = 0; i < cones.size(); ++i) {
                world.getSignals().remove(cones.get(i));
            }
        }
        world.getAnimations().remove(truckMarker);
        world.getAnimations().remove(warningSign);
        state = 10;
    }

}
