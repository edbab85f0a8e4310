/*
 * Schedules one scripted scenario at a time: after a random delay, update picks one of seven
 * scenarios at random, avoiding the previous one, starts it on a random matching entry of
 * world.getEventTargets(), ticks it until it is finished and then draws a new delay. startAll
 * instead starts every scenario so that update ticks each unfinished one, and stopAll stops them.
 * enabled is false until reset or setEnabled(true), so update does nothing before that; reset also
 * sets currentIndex to -1 so the first pick may be any scenario.
 */
package se.ralnora.shadowtree.lanes.behaviour;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.effects.RippleTrail;
import se.ralnora.shadowtree.lanes.effects.SwitchIndicator;
import se.ralnora.shadowtree.lanes.effects.TrailEffect;

/**
 * Controller for events. Picks a base event and ticks off a wait proc based on
 * random numbers.
 */
public class ScenarioScheduler {

    /**
     * Scenario numbers used for random picks and by startAll and stopAll; matches and scenarioFor
     * map each number to a target test and an instance.
     */
    private static final int[] scenarioIndices = { 0, 1, 2, 3, 4, 5, 6 };

    /**
     * Each delay is minDelay + (maxDelay - minDelay) * r with r in [0, 1); without cheatMode a
     * draw of 0.5 gives 18 - 6 * 0.5 = 15 seconds.
     */
    private static final float minDelay = GameSettings.cheatMode ? 1f : 18.0f;
    private static final float maxDelay = GameSettings.cheatMode ? 2f : 12.0f;

    /**
     * Reused buffer of matching targets, cleared on every selection that finds a scenario.
     */
    private final List<Object> candidates = new ArrayList<Object>();

    private int currentIndex;
    private float nextDelay, elapsed;
    private Scenario activeScenario;
    private boolean enabled, runAll;

    private final LaneSimulation world;

    private BlinkBehaviour breakLightScenario;
    private LaneChangeController breakdownScenario;
    private FireEngineBehaviour fireScenario;
    private AreaEffectBehaviour emergencyScenario;
    private SpeedBoostBehaviour speedBoostScenario;
    private RoadWorkScenario roadWorkScenario;
    private SnowPlowScenario snowPlowScenario;

    public ScenarioScheduler(LaneSimulation world) {
        this.world = world;

        breakLightScenario = new BlinkBehaviour(world);
        breakdownScenario = new LaneChangeController(world);
        fireScenario = new FireEngineBehaviour(world);
        emergencyScenario = new AreaEffectBehaviour(world);
        speedBoostScenario = new SpeedBoostBehaviour(world);

        roadWorkScenario = new RoadWorkScenario(world);
        snowPlowScenario = new SnowPlowScenario(world);
    }

    /**
     * Starts the scenario on a random matching entry from world.getEventTargets().
     */
    private void selectScenario(int index) {
        currentIndex = index;
        activeScenario = scenarioFor(currentIndex);
        if (activeScenario != null) {
            candidates.clear();
            final List<Object> list = world.getEventTargets();
            for (int i = 0; i < list.size(); ++i) {
                final Object o = list.get(i);
                if (matches(currentIndex, o)) {
                    candidates.add(o);
                }
            }
            if (!candidates.isEmpty()) {
                // A uniform random index into candidates picks the target.
                activeScenario.start(candidates.get((int) (Math.random() * candidates.size())));
            } else {
                // nothing to start, drop the scenario
                elapsed = 10.0f;
                activeScenario = null;
            }
        }
    }

    /**
     * Numbers 0 to 3 need a LaneNode or TrafficLane in a given condition; 4 to 6 accept any target
     * of the matching type; any other number matches nothing.
     */
    private boolean matches(int scenario, Object candidate) {
        switch (scenario) {
        case 0:
            return candidate instanceof LaneNode && ((LaneNode) candidate).isBreakLightActive();
        case 1:
            return candidate instanceof LaneNode && ((LaneNode) candidate).isBrokenDownBlocked();
        case 2:
            return candidate instanceof LaneNode && ((LaneNode) candidate).hasFire();
        case 3:
            return candidate instanceof TrafficLane && ((TrafficLane) candidate).isTrafficCongested();
        case 4:
            return candidate instanceof SwitchIndicator;
        case 5:
            return candidate instanceof RippleTrail;
        case 6:
            return candidate instanceof TrailEffect;
        }
        return false;
    }

    private Scenario scenarioFor(int index) {
        switch (index) {
        case 0:
            return breakLightScenario;
        case 1:
            return breakdownScenario;
        case 2:
            return fireScenario;
        case 3:
            return emergencyScenario;
        case 4:
            return speedBoostScenario;
        case 5:
            return roadWorkScenario;
        case 6:
            return snowPlowScenario;
        }
        return null;
    }

    /**
     * Redraws while the pick equals the last scenario, unless only one number exists; currentIndex
     * -1 after reset lets any pick pass.
     */
    private void pickRandomScenario() {
        int index;
        do {
            index = scenarioIndices[(int) (Math.random() * scenarioIndices.length)];
        } while (index == currentIndex && scenarioIndices.length > 1);
        // select the scenario
        selectScenario(index);
    }

    private void scheduleNext() {
        elapsed = 0.0f;
        nextDelay = minDelay + (float) ((maxDelay - minDelay) * Math.random());
    }

    public void reset() {
        currentIndex = -1;
        runAll = false;
        enabled = true;
        activeScenario = null;
        scheduleNext();
    }

    public void update(float delta) {
        if (!enabled)
            return;
        // In runAll mode, scenarios that have finished are skipped, not restarted.
        if (runAll) {
            Scenario s;
            for (int i = 0; i < scenarioIndices.length; ++i) {
                s = scenarioFor(scenarioIndices[i]);
                if (s != null && !s.isFinished()) {
                    s.update(delta);
                }
            }
        } else {
            // no scenario running, wait for the next pick
            if (activeScenario == null) {
                elapsed += delta;
                if (elapsed >= nextDelay) {
                    elapsed = 0.0f;
                    pickRandomScenario();
                }
                return;
            }
            // if the scenario has finished, ready another random pick
            if (activeScenario.isFinished()) {
                activeScenario = null;
                scheduleNext();
                return;
            }
            // otherwise, allow the scenario to continue
            activeScenario.update(delta);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each selectScenario call overwrites activeScenario; a scenario without a matching target is
     * not started.
     */
    public void startAll() {
        runAll = true;
        for (int i = 0; i < scenarioIndices.length; ++i) {
            selectScenario(scenarioIndices[i]);
        }
    }

    /**
     * activeScenario is left set; in normal mode the next update finds it finished, since both
     * stop methods shown here end in the finished state, and schedules the next pick.
     */
    public void stopAll() {
        runAll = false;
        Scenario s;
        for (int i = 0; i < scenarioIndices.length; ++i) {
            s = scenarioFor(scenarioIndices[i]);
            if (s != null && !s.isFinished()) {
                s.stop();
            }
        }
    }

}
