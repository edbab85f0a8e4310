package se.ralnora.shadowtree.lanes.obstacles;

import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;

/**
 * BlinkingMarker reports step only as 0, 1 or 2, each once per count.
 */
public interface BlinkListener {
    <T extends Vehicle & Flashable> void onBlink(T blinker, int step);
}
