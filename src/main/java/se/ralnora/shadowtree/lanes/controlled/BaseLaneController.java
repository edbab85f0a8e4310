package se.ralnora.shadowtree.lanes.controlled;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;

/**
 * Limited implementation of ControlledLaneBase suitable for many types of
 * controllers.
 */
public abstract class BaseLaneController extends ControlledLaneBase {
    /**
     * Gates update() and onTick(); while false neither advances the lane.
     */
    private boolean enabled = true;
    private final LaneSimulation lane;
    private float elapsed = 0;
    private float interval = 1;
    private boolean stepEnabled = true;

    /**
     * Initialize controller.
     *
     * @param pLane Lane that this class will control
     */
    public BaseLaneController(LaneSimulation pLane) {
        lane = pLane;
    }

    @Override
    public void update(float delta) {
        if (enabled) {
            if(GameSettings.logging) {
                // With logging on, each update runs targetFpsCap steps, and each step also moves
                // vehicles with the same delta. Otherwise vehicles move only through onTick.
                for (int i = 0; i < GameSettings.targetFpsCap; i++) {
                    step(delta);
                    lane.updateVehicles(delta);
                }
            } else {
                step(delta);
            }
        }
    }

    @Override
    public void setActive(boolean b) {
    }

    /**
     * Advances the simulation.
     * @param delta time in seconds since the last call to step().
     */
    protected void step(float delta) {
        // Disabling steps stops spawning only; signals, clock and the other updates still run.
        if (stepEnabled) {
            lane.spawnDue(delta);
        }
        lane.updateSignals(delta);
        lane.update(delta);
        lane.advanceClock(delta);
        lane.updateDelayedActions(delta);
        lane.updateOverlays(delta);
        // Expiring items are not updated while the lane mode is 2.
        if(lane.getMode() != 2) {
            lane.updateExpiring(delta);
        }
        // Dispose runs once elapsed exceeds interval (1 s), then elapsed restarts at 0, discarding
        // any overshoot. With delta = 0.4 this is on every third step (0.4, 0.8, 1.2).
        elapsed += delta;
        if(elapsed > interval) {
            elapsed = 0;
            lane.dispose();
        }
    }

    protected void setStepEnabled(boolean stepEnabled) {
        this.stepEnabled = stepEnabled;
    }

    @Override
    public void onTick(float time) {
        //update vehicles
        if (enabled) {
            lane.updateVehicles(time);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
