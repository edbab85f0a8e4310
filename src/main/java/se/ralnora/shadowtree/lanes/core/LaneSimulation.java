/*
 * Runs the traffic simulation of a level. It spawns vehicles from lane trees and lane timers,
 * moves them, and removes those that leave their lanes. It checks each pair of vehicles for a
 * crash and turns crashes, blinks and passes into scores and timed effects. Shared state sits in
 * the live lists behind the getters, and other code reads and changes those lists directly. Call
 * setMode and setControlled before loadConfig, and call updateVehicles before update:
 * updateVehicles raises the updating flag, and only then does update run its speed and collision
 * pass. The Weather clock supplies the hour fraction, the weather changes and traffic volume, and
 * the core VehicleSpawner collects the scores.
 */
package se.ralnora.shadowtree.lanes.core;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.markers.Animation;
import se.ralnora.shadowtree.lanes.behaviour.ScenarioScheduler;
import se.ralnora.shadowtree.lanes.effects.ShadowSprite;
import se.ralnora.shadowtree.lanes.effects2.DelayedAction;
import se.ralnora.shadowtree.lanes.effects2.ExpiringItem;
import se.ralnora.shadowtree.lanes.effects2.Renderable;
import se.ralnora.shadowtree.lanes.core.hazards.LaneHighlight;
import se.ralnora.shadowtree.lanes.core.hazards.Polyline;
import se.ralnora.shadowtree.lanes.core.hazards.Selection;
import se.ralnora.shadowtree.lanes.model.Weather;
import se.ralnora.shadowtree.lanes.model.Weather.ScheduledEvent;
import se.ralnora.shadowtree.lanes.model.Weather.Season;
import se.ralnora.shadowtree.lanes.model.Weather.WeatherListener;
import se.ralnora.shadowtree.lanes.model.Weather.WeatherType;
import se.ralnora.shadowtree.lanes.obstacles.BlinkListener;
import se.ralnora.shadowtree.lanes.obstacles.BlinkingMarker;
import se.ralnora.shadowtree.lanes.obstacles.Car;
import se.ralnora.shadowtree.lanes.obstacles.Flashable;
import se.ralnora.shadowtree.lanes.ramp.IdleModifier;
import se.ralnora.shadowtree.lanes.ramp.Modifier;
import se.ralnora.shadowtree.lanes.ramp.RampGroup;
import se.ralnora.shadowtree.lanes.core.properties.TypedSettings;
import se.ralnora.shadowtree.lanes.core.tracks.Callback2;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

/**
 * Simulates the vehicles moving along the traffic lanes of a level.
 */
public class LaneSimulation {

    /**
     * Used to alert important simulation events.
     *
     */
    public interface SimulationListener {
        /**
         * Called from update for each vehicle that reports isYielding, just before that vehicle is
         * activated, and only on frames after updateVehicles.
         */
        void onVehicleReady(Vehicle vehicle);
        /**
         * Called once for each colliding pair, after the crash effects are queued and before
         * either vehicle is finished.
         */
        void onVehiclesCollide(Vehicle a, Vehicle b);
	    <T extends Vehicle&Flashable> void onVehicleStopped(T vehicle);
    }


    /**
     * Set by setFocusedNode and reset to null by resetState.
     */
    private LaneNode focusedNode;
    /**
     * Read from the "location" setting in loadConfig, default 0.
     */
    private int location;

    /**
     * Only stored by setFrozen and returned by isFrozen; nothing in this class acts on it.
     */
    private boolean frozen;

    private boolean active;
    /**
     * May be null; every call site checks it before use.
     */
    private SimulationListener listener;

    /**
     * Passed to the score holder by loadConfig in modes 2 and 3, so it must be set before loading
     * those modes.
     */
    private ControlledVehicle controlled;

    /**
     * Loaded from "shadowX" and "shadowY" in loadConfig, both default 4.
     */
    private int shadowOffsetX;
    private int shadowOffsetY;

    private String scenarioName;
    private String scenarioType;
    private String scenarioVariant;


    /**
     * Traffic lanes that vehicles are spawned from.
     */
    private final List<TrafficLane> trafficLanes = new ArrayList<TrafficLane>();
    /**
     * A vehicle is added at most once by spawnVehicle. It is removed in update when it has no
     * segment, or in updateExpiring when its crash timer runs out.
     */
    private final List<Vehicle> vehicles = new ArrayList<Vehicle>();
    private final List<LaneNode> lightNodes = new ArrayList<LaneNode>();
    private final List<Renderable> signals = new ArrayList<Renderable>();
    private final List<DelayedAction> delayedActions = new ArrayList<DelayedAction>();
    private final List<Object> pendingRemovals = new ArrayList<Object>();
    private final List<Polyline> lightLines = new ArrayList<Polyline>();
    private final List<Actor> overlays = new ArrayList<Actor>();
    private final List<Selection> selections = new ArrayList<Selection>();
    private final List<Animation> animations = new ArrayList<Animation>();
    private final List<Object> eventTargets = new ArrayList<Object>();
    /**
     * Receives, in list order, every event that eventHandler does not handle itself.
     */
    private final List<Callback2> eventHandlers = new ArrayList<>();
    /**
     * Holds each crashed Car with a timer of 10; updateExpiring removes the car from the
     * simulation once the timer finishes.
     */
    private final List<ExpiringItem> expiringItems = new ArrayList<ExpiringItem>();

    /**
     * Captured at construction. loadConfig has a parameter with the same name, so it reaches this
     * field as this.settings.
     */
    private GameSettings settings = GameSettings.getInstance();

    private boolean updating = false; // set once vehicles have moved, cleared after the next update

    /**
     * Default used until loadConfig reads the "shadows" setting.
     */
    private float shadowDarkness = 0.7f;

    /**
     * The simulation mode (1, 2 or 3).
     */
    private int mode = 1;
    /**
     * When true, update does not advance the current speed modifier.
     */
    private boolean controlledByPlayer = false;



    /**
     * The primary modifier serves modes 1 and 3 and every BlinkingMarker; the secondary serves
     * other vehicles in mode 2.
     */
    private Modifier primaryModifier = new IdleModifier();
    private Modifier secondaryModifier = new RampGroup();



    /**
     * Scales dt in spawnDue for every lane except pedestrian and train lanes.
     */
    private float speedFactor = 1f;

    /**
     * Registered on the clock at 24, 0 in the constructor; firing it does nothing.
     */
    private final ScheduledEvent emptyListener = new ScheduledEvent() {
        @Override
        public void fire() {
            // Intentionally empty.
        }
    };

    /**
     * Attached to each Flashable vehicle when it is spawned.
     */
    private final BlinkListener vehicleListener = new BlinkListener() {
        @Override
        public  <T extends Vehicle & Flashable> void onBlink(T vehicle, int step) {
            // Adds the step to the road rage score. This has no effect when no road rage score is
            // loaded (modes 2 and 3).
            vehicleSpawner.addRage(step);
            if(listener != null) {
                listener.onVehicleStopped(vehicle);
            }
        }
    };

    /**
     * Exposed through getEventHandler. Because the loop rereads eventHandlers.size() on each step,
     * a handler added during dispatch is called in the same pass.
     */
    private final Callback2 eventHandler = new Callback2() {
        @Override
        public void onEvent(String event, Object a, Object b) {
            // Adds or removes an overlay, or counts a pass for the mask given in a, which must be
            // an Integer. Any other event goes to the registered handlers in list order.
            if (event.equals("addOverlay")) {
                getOverlays().add((Actor)a);
            } else if (event.equals("removeOverlay")) {
                getOverlays().remove((Actor)a);
            } else if (event.equals("pass")) {
                getVehicleSpawner().countPassedVehicle((Integer)a);
            } else {
                for (int i = 0; i < eventHandlers.size(); i++)
                {
                    eventHandlers.get(i).onEvent(event, a, b);
                }
            }
        }
    };

    /**
     * On each weather change, every BlinkingMarker in vehicles rerolls its flashing. Math.random()
     * falls in [0,1), so a particle rate of 0.3 makes about 30% of them flash.
     */
    public final WeatherListener weatherListener = new WeatherListener() {
        @Override
        public void onWeatherChanged(WeatherType type) {
            for (int i = 0; i < vehicles.size(); i++) {
                if (vehicles.get(i) instanceof BlinkingMarker) {
                    ((BlinkingMarker) vehicles.get(i)).setFlashing(Math.random() <= type.getParticleRate());
                }
            }
        }
    };


    /**
     * Built with a reference to this simulation. loadConfig and resetState reset it, and
     * updateScenarios advances it.
     */
    private final ScenarioScheduler scenarioScheduler = new ScenarioScheduler(this);
    /**
     * Starts at 0. Its weather listener is set in the constructor, and loadConfig sets its time,
     * weather and season.
     */
    private final Weather clock = new Weather(0);

    /**
     * vehicleSpawner holds the scores. vehicleFactory is the obstacles spawner that builds
     * vehicles when a lane has no spawner of its own.
     */
    private final VehicleSpawner vehicleSpawner;
    private final se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner vehicleFactory;


    /**
     * The clock listener is set first and the score holder gets this same clock, so hour updates
     * and weather changes both follow one Weather instance.
     */
    public LaneSimulation() {
        clock.setListener(weatherListener);
        vehicleSpawner = new VehicleSpawner(clock);
        vehicleFactory = new se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner(this);
        clock.addEvent(emptyListener, 24, 0);
	}

    /**
     * Mode 2 returns the secondary modifier; modes 1, 3 and any other value return the primary.
     */
    private Modifier getCurrentModifier() {
	    return mode != 2 ? primaryModifier : secondaryModifier;
    }

    /**
     * Tries the lane's own spawner first and falls back to the factory by type. It then sets the
     * speed profile and rage settings and adds the vehicle to vehicles unless the same instance is
     * already there. The vehicle is returned either way.
     */
    private Vehicle spawnVehicle(int type, LaneNode node, TrafficLane parent) {
        Vehicle v = null;
        if (parent.hasSpawner())
        {
            v = parent.createFromSpawner();
        }
        if (v == null)
        {
            v = vehicleFactory.spawnOfType(type, node, parent);
        }

        // A BlinkingMarker always gets the primary modifier, even in mode 2, and flashes with a
        // probability equal to the clock intensity.
        if (v instanceof BlinkingMarker) {
            ((BlinkingMarker) v).setSpeedProfile(primaryModifier);
            ((BlinkingMarker) v).setFlashing(Math.random() <= clock.getIntensity());
        } else {
            v.setSpeedProfile(getCurrentModifier());
        }
        if (v instanceof Flashable) {
            ((Flashable) v).setListener(vehicleListener);
            // Modes 1 and 2 enable rage when the road rage level is not 0. Mode 3 follows
            // isSimRage and uses scale 1 when the level is 0. Any other mode leaves the
            // Flashable's enabled state as it is.
            switch (mode) {
                case 1:
                case 2:
                    ((Flashable) v).setEnabled(GameSettings.getInstance().getRoadRageLevel() != 0, GameSettings.getInstance().getRoadRageScale());
                    break;
                case 3:
                    if (GameSettings.getInstance().getRoadRageLevel() == 0) {
                        ((Flashable) v).setEnabled(GameSettings.getInstance().isSimRage(), 1);
                    } else {
                        ((Flashable) v).setEnabled(GameSettings.getInstance().isSimRage(), GameSettings.getInstance().getRoadRageScale());
                    }
                    break;
            }
        }
        // Compares by identity, so a lane spawner that returns an instance already in vehicles
        // does not put it in the list twice.
        boolean found = false;
        for (int i = 0; i < getVehicles().size(); i++) {
            if (getVehicles().get(i) == v) {
                found = true;
                break;
            }
        }
        if (!found) {
            getVehicles().add(v);
        }
        return v;

    }

    /**
     * Walks a lane's node tree depth first through next and branch links. It follows a link only
     * when the child's prev points back at head, so a node reached through a join is walked only
     * from its own parent. Each start-spawn node not yet in visited gets one vehicle, capped at
     * speed 2.
     */
    private void collectLinkedVehicles(LaneNode head, List<LaneNode> visited) {
        // A null head ends the walk. When candy is off, a node on an eye-candy lane stops the walk
        // below it.
        if (head == null || (head.getParent().isEyeCandy() && !settings.isCandy())) {
            return;
        }
        if (head.isStartSpawn() && !visited.contains(head)) {
            visited.add(head);
            spawnVehicle(head.getParent().nextVehicleType(), head, head.getParent()).capSpeed(2);
        }

        if (head.getNextNode() != null && head.getNextNode().getPrevNode() == head) {
            collectLinkedVehicles(head.getNextNode(), visited);
        }
        if (head.getBranchNode() != null && head.getBranchNode().getPrevNode() == head) {
            collectLinkedVehicles(head.getBranchNode(), visited);
        }
    }

    /**
     * The only writer of updating. The set in updateVehicles and the clear in update both go
     * through it.
     */
    private synchronized void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public int getLocation() {
        return location;
    }

    public VehicleSpawner getVehicleSpawner() {
        return vehicleSpawner;
    }

    public Callback2 getEventHandler() {
        return eventHandler;
    }

    public ScenarioScheduler getScenarioScheduler() {
        return scenarioScheduler;
    }

    public se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner getVehicleFactory() {
        return vehicleFactory;
    }

    public Modifier getPrimaryModifier() {
        return primaryModifier;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * One visited list is shared by all lanes, so a start-spawn node reachable from several roots
     * still spawns only once per call. Arcade mode is on only in mode 2, and only for lanes with
     * no pedestrian, train or tram.
     */
    public void updateSpawnQueue() {
        ArrayList<LaneNode> visited = new ArrayList<LaneNode>();
        for (int i = 0; i < trafficLanes.size(); i++)
        {
            TrafficLane lane = trafficLanes.get(i);
            collectLinkedVehicles(lane.getRootNode(), visited);
            lane.setArcadeMode(!lane.hasPedestrian() && !lane.hasTrain() && !lane.hasTram() && mode == 2);
        }
    }
    /**
     * dts expresses dt in 60 fps frames; dt = 1/30 gives dts = 2. The flag raised afterwards lets
     * the next update run its speed and collision pass.
     */
    public void updateVehicles(float dt) {
        float dts = dt / (1 / 60f);
        for (int i = 0; i < vehicles.size(); i++) {
            vehicles.get(i).updatePosition(dt, dts);
        }
        setUpdating(true);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScenario(String scenario, String type, String variant) {
        this.scenarioName = scenario;
        this.scenarioType = type;
        this.scenarioVariant = variant;
    }

    public void setListener(SimulationListener listener) {
        this.listener = listener;
    }

    /**
     * The item is dropped by updateDelayedActions once its DelayedAction reports done after the
     * given duration.
     */
    public void addDelayedAction(Renderable item, float duration) {
        delayedActions.add(new DelayedAction(duration, item));
    }

    public void setFocusedNode(LaneNode node) {
        focusedNode = node;
    }

    /**
     * Loads in the given simulation data.
     * @param settings the settings to load
     */
    public void loadConfig(TypedSettings settings) {
        // mode must be set before this call, because it chooses how the spawner loads. Modes 2 and
        // 3 also need setControlled first, since the spawner reads the controlled level's stored best.
        primaryModifier.reset();
        secondaryModifier.reset();
        // Each setting falls back to the default shown when the key is absent.
        this.location = settings.getInt("location", 0);
        this.shadowOffsetX = settings.getInt("shadowX", 4);
        this.shadowOffsetY = settings.getInt("shadowY", 4);
        this.shadowDarkness = settings.getFloat("shadows", 0.7f);

        // Any mode other than 1 or 2 loads the free-flow scores.
        if (mode == 1) {
            vehicleSpawner.load(settings);
        } else if (mode == 2) {
            vehicleSpawner.loadControlled(controlled);
        } else {
            vehicleSpawner.loadFreeFlow(controlled);
        }



        // Season 0 means summer; any other value means winter.
        Season season = settings.getInt("season", 0) == 0 ? Season.SUMMER : Season.WINTER;
        // Modes 1 and 2 follow the weather option of the stored settings. Mode 3 follows the
        // simulation weather option. The result is either dynamic or clear weather.
        WeatherType weather = ((mode != 3 && this.settings.isWeather()) ||
                (mode == 3 && GameSettings.getInstance().isSimWeatherActive()) ? WeatherType.DYNAMIC : WeatherType.CLEAR);

        // Restarts the clock at time 0 with the chosen weather and season.
        clock.setTime(0, 0, false, weather, season);
        scenarioScheduler.reset();
    }

	public void setControlled(ControlledVehicle controlled, boolean player) {
        this.controlled = controlled;
        this.controlledByPlayer = player;
	}

    /**
     * When editing, the selections list is kept and every other list is emptied.
     */
    public void resetState(boolean editing) {
        // The physics world is cleared before the pools are reset and the lists are emptied. The
        // focused node becomes null.
        GameSettings.getInstance().getPhysicsWorld().clearAll();
        scenarioScheduler.reset();
        vehicleFactory.resetPools();
        lightNodes.clear();
        trafficLanes.clear();
        vehicles.clear();
		signals.clear();
        delayedActions.clear();
		trafficLanes.clear();
		pendingRemovals.clear();
        overlays.clear();
        expiringItems.clear();
        eventHandlers.clear();
        lightLines.clear();
        if (!editing)
        {
            selections.clear();
        }
        animations.clear();
        focusedNode = null;
        eventTargets.clear();
    }

    public ControlledVehicle getControlled() {
        return controlled;
    }



    /**
     * Drag and blink run on every call. Spawn readiness, activation, speed, lane exit and
     * collisions run only after updateVehicles has raised the flag.
     */
    public void update(float dt) {
        if (!controlledByPlayer && GameSettings.soundEnabled) {
            // The speed modifier advances only while the player is not controlling and sound is
            // enabled.
            getCurrentModifier().update(dt);
        }

        for (int i = 0; i < vehicles.size(); i++)
        {
            vehicles.get(i).applyDrag();
            vehicles.get(i).updateBlink(dt, clock.getHourFraction());
        }

        if (updating) {
            float totalSpeed = 0;

            int i = 0;
            // The index advances only when nothing was removed, so the vehicle that slides into
            // slot i is not skipped.
            while (i < vehicles.size()) {
                if (listener != null && vehicles.get(i).isYielding())
                {
                    listener.onVehicleReady(vehicles.get(i));
                }
                vehicles.get(i).activate();
                vehicles.get(i).updateSpeed(dt);
                
                float x = vehicles.get(i).getX();
                float y = vehicles.get(i).getY();

                // Only vehicles inside x 150 to 570 and y 150 to 1050 add to the traffic measure.
                if (x > 150 && x < 570 && y > 150 && y < 1050) {
	                totalSpeed += vehicles.get(i).getSpeed();
                }


                // A vehicle without a segment has left its lane. It exits and is dropped from the
                // list.
                if (vehicles.get(i).hasNoSegment()) {
                    vehicles.get(i).exitLane();
                    vehicles.remove(i);
                } else {
                    i++;
                }

            }




            // Summed speed over 60, capped at 1. Speeds of 20 and 25 give 0.75, and a total of 80
            // gives 1.
            float traffic = Math.min(1, totalSpeed / 60);
            clock.updateVolume(traffic);







            // The collision pass is skipped entirely while logging is on.
            if (!GameSettings.logging)
            {
                // The k loop starts at ii + 1, so each unordered pair is checked once.
                for (int ii = 0; ii < vehicles.size(); ii++) {
                    Vehicle a = vehicles.get(ii);
                    for (int k = ii + 1; k < vehicles.size(); k++) {
                        Vehicle b = vehicles.get(k);
                        Car ca = null;
                        Car cb = null;

                        // True when either vehicle was already finished before this check; both
                        // shapes are built with it.
                        boolean collide = (a.isFinished() || b.isFinished());

                        // Two collision rules. When both vehicles report canCollide, they must
                        // share a lane index, not both be finished, not both be BlinkingMarkers,
                        // yield to each other, and have overlapping shapes. Otherwise at least one
                        // must be finished, neither stuck, not both BlinkingMarkers, same lane
                        // index, the position check under 100 must hold, and the shapes must
                        // overlap.
                        if (
                                (a.canCollide() && b.canCollide())
                                        ? a.getLaneIndex() == b.getLaneIndex() &&
                                                (!a.isFinished() || !b.isFinished()) &&
                                                !(a instanceof BlinkingMarker && b instanceof BlinkingMarker) &&
                                                a.yieldsTo(b) && b.yieldsTo(a) &&
                                                a.createShape(collide).overlaps(b.createShape(collide))
                                        : (a.isFinished() || b.isFinished()) &&
                                                !a.isStuck() &&
                                                !b.isStuck() &&
                                                !(a instanceof BlinkingMarker && b instanceof BlinkingMarker) &&
                                                a.getLaneIndex() == b.getLaneIndex() &&
                                                a.getPosition().dst(b.getPosition()) < 100 &&
                                                a.createShape(collide).overlaps(b.createShape(collide))

                                ) {
                            // Effects apply only to a vehicle that was not yet finished. It scores
                            // one crash. A Car becomes an expiring item with 10 and, if enabled,
                            // gets skid marks for 45. With a 40% chance it gets smoke lasting 10
                            // to 25. A BlinkingMarker leaves a splat for 30.
                            if (!a.isFinished()) {
                                vehicleSpawner.addCrash();
                                if (a instanceof Car) {
                                    expiringItems.add(new ExpiringItem((ca = (Car) a), 10));
                                    if (GameSettings.getInstance().isSkids()) {
                                        addDelayedAction(ca.createSkidMarks(), 45);
                                    }
                                    if (GameSettings.getInstance().isSmoke() && !a.isFinished() && Math.random() > 0.6f) {
                                        addDelayedAction(ca.createSmoke(), (float) (10 + Math.random() * 15));
                                    }
                                } else if (a instanceof BlinkingMarker) {
                                    addDelayedAction(new ShadowSprite(a.getLaneIndex(), TrafficTextures.getInstance().getBloodSplat(), a.getX(), a.getY()), 30);
                                }
                            }
                            // Same steps as for a, but b's skid marks last 30 and b's splat lasts
                            // 20.
                            if (!b.isFinished()) {
                                vehicleSpawner.addCrash();

                                if (b instanceof Car) {
                                    expiringItems.add(new ExpiringItem((cb = (Car) b), 10));
                                    if (GameSettings.getInstance().isSkids()) {
                                        addDelayedAction(cb.createSkidMarks(), 30);
                                    }
                                    if (GameSettings.getInstance().isSmoke() && !b.isFinished() && Math.random() > 0.6f) {
                                        addDelayedAction(cb.createSmoke(), (float) (10 + Math.random() * 15));
                                    }

                                } else if (b instanceof BlinkingMarker) {
                                    addDelayedAction(new ShadowSprite(b.getLaneIndex(), TrafficTextures.getInstance().getBloodSplat(), b.getX(), b.getY()), 20);
                                }
                            }
                            if (listener != null) {
                                listener.onVehiclesCollide(a, b);
                            }
                            // Vehicles are finished only after the effects and the one listener
                            // call above, so the isFinished checks there see the state from before
                            // this collision. A vehicle finished here counts as finished for
                            // every later pair in this pass.
                            if (!a.isFinished()) {
                                a.finish();
                            }
                            if (!b.isFinished()) {
                                b.finish();
                            }
                        }
                    }
                }
            }
            // Clearing here means a later update without a new updateVehicles does only drag and
            // blink.
            setUpdating(false);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Sets every light node and every non-highlight light line reversed, whatever its current
     * state.
     */
    public void wakeAll() {
        for (int i = 0; i < lightNodes.size(); i++) {
            lightNodes.get(i).setReversed(true);
        }
        for (int i = 0; i < lightLines.size(); i++) {
            // LaneHighlight lines are not reversed.
            if (lightLines.get(i) instanceof LaneHighlight) { continue; }
            lightLines.get(i).setReversed(true);
        }
    }

    /**
     * Flips every light node and every light line (the all-lights button): each one is set
     * reversed exactly when it currently lets vehicles through, as Selection.toggleAll does.
     */
    public void toggleLight() {
        // canAccept is called with null, so it reports whether the light itself lets vehicles
        // through.
        for (int i = 0; i < lightNodes.size(); i++) {
            lightNodes.get(i).setReversed(!lightNodes.get(i).canAccept(null));
        }
        for (int i = 0; i < lightLines.size(); i++) {
            lightLines.get(i).setReversed(!lightLines.get(i).canAccept(null));
        }
    }

    /**
     * Spawns vehicles on the lanes that are due to spawn one.
     *
     * @param dt the delta time
     */
    public void spawnDue(float dt) {
        // With a speed factor of 2 and dt 0.016, ordinary lanes advance by 0.032 while pedestrian
        // and train lanes advance by 0.016.
        float scaledDt = dt * speedFactor;
        float hour = clock.getHourFraction();
        int mode = this.mode;
        List<TrafficLane> lanes = getTrafficLanes();
        for (int i = 0; i < lanes.size(); i++) {
            TrafficLane lane = lanes.get(i);
            // When candy is off, eye-candy lanes never spawn here.
            if ((lane.isEyeCandy() && !settings.isCandy())) {
                continue;
            }
            // The ternary binds looser than ||, so the test is (pedestrian or train) ? dt :
            // scaledDt.
            if (lane.shouldSpawn(
                    lane.hasPedestrian() ||
                            lane.hasTrain() ? dt : scaledDt, hour)) {
                spawnVehicle(lane.nextVehicleType(), lane.getRootNode(),lane);
            }
        }
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }



    /**
     * Clears all simulation state, selections included, before disposing the factory.
     */
    public void restart() {
	     clear();
        vehicleFactory.dispose();
    }

	/**
	 * Advances each overlay actor by dt, in list order.
	 */
	public void updateOverlays(float dt) {
		for (int i = 0; i < overlays.size(); i++) {
			overlays.get(i).act(dt);
		}
	}

	/**
	 * Unlike an editing reset, this also empties selections.
	 */
	public void clear() {
        resetState(false);
    }



    /**
     * When an item's timer finishes, its car leaves, is taken out of vehicles and exits its lane,
     * and the item is removed. The index advances only when nothing was removed.
     */
    public void updateExpiring(float dt) {
        int i = 0;
        while (i < expiringItems.size()) {
            ExpiringItem item = expiringItems.get(i);
            item.update(dt);
            if (item.isFinished()) {
                item.getCar().leave();
                vehicles.remove(item.getCar());
                item.getCar().exitLane();
                expiringItems.remove(i);
            } else {
                i++;
            }
        }
    }

    public void dispose() {}

    /**
     * Done actions are removed in place; the index advances only when the current one stays.
     */
    public void updateDelayedActions(float dt) {
        int i = 0;
        while (i < delayedActions.size()) {
            delayedActions.get(i).advance(dt);
            if (delayedActions.get(i).isDone()) {
                delayedActions.remove(i);
            } else {
                i++;
            }
        }
    }

    public String getScenarioName() {
        return scenarioName;
    }

    /**
     * The clock moves first so that each score source receives the new hour.
     */
    public void advanceClock(float dt) {
        clock.update(dt);
        vehicleSpawner.updateSources();
    }

    public String getScenarioType() {
        return scenarioType;
    }

    /**
     * Mode 3 uses the simulation events option, and every other mode uses the random events
     * option.
     */
    public void updateScenarios(float dt) {
	    if ((mode != 3 && GameSettings.getInstance().isRandomEvents()) ||
			    (mode == 3 && GameSettings.getInstance().isSimEvents())) {
            scenarioScheduler.update(dt);
        }
    }

    public String getScenarioVariant() {
        return scenarioVariant;
    }

    /**
     * Advances signals first, then every light line, highlights included.
     */
    public void updateSignals(float dt) {
        for (int i = 0; i < signals.size(); i++) {
            signals.get(i).update(dt);
        }
	    for (int i = 0; i < lightLines.size(); i++) {
		    lightLines.get(i).update(dt);
	    }
    }

    public int getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setSpeedFactor(float factor) {
        speedFactor = factor;
    }

    public int getShadowOffsetY() {
        return shadowOffsetY;
    }

    /**
     * This and the other list getters return the live lists, so changes made by callers act on the
     * simulation directly.
     */
    public List<TrafficLane> getTrafficLanes() {
        return trafficLanes;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public List<LaneNode> getLightNodes() {
        return lightNodes;
    }

    public List<Renderable> getSignals() {
        return signals;
    }

	public List<Callback2> getEventHandlers() {
		return eventHandlers;
	}

    public Weather getClock() {
        return clock;
    }

    public List<DelayedAction> getDelayedActions() {
        return delayedActions;
    }

    public List<Polyline> getLightLines() {
        return lightLines;
    }

    public List<Selection> getSelections() { return selections; }

    public List<Animation> getAnimations() {
        return animations;
    }

    public List<Actor> getOverlays() {
        return overlays;
    }

    public List<Object> getEventTargets() {
        return eventTargets;
    }

    public float getShadowDarkness() {
        return shadowDarkness;
    }

    public LaneNode getFocusedNode() {
        return focusedNode;
    }

	public int getMode() {
		return mode;
	}
}
