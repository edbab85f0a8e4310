/*
 * Operations to reset, enable, scale and listen to a blinking vehicle's step count.
 */
package se.ralnora.shadowtree.lanes.obstacles;

public interface Flashable {
    void reset();

    boolean isEnabled();

    void setListener(BlinkListener listener);

    void setEnabled(boolean enabled, float speed);
}
