package se.ralnora.shadowtree.lanes.behaviour;

/**
 * Interface for a scripted event (heavy traffic, breakdown, accident, etc.).
 */
public interface Scenario {

    /**
     * Update logic
     * 
     * @param delta
     *            timestep
     */
    void update(float delta);

    /**
     * Starts the scenario
     */
    void start(Object target);

    /**
     * Gets a value indicating whether this scenario is finished or not
     * 
     * @return true when the scenario has finished
     */
    boolean isFinished();

    /**
     * Forcefully stop the scenario
     */
    void stop();

}
