/*
 * Keeps two smoothed frame rates, one for each delta stream, plus the latest update, tick and
 * render times that callers set. Both rates read -1 until their first delta arrives.
 */
package se.ralnora.shadowtree.lanes.controlled;

public class FpsCounter {
    private boolean enabled = true;
    private float averageDelta = 0;
    private int sampleCount = 0;
    private int deviceSampleCount = 0;
    private float fps = -1;
    private long updateTime = 0;
    private long tickTime = 0;
    private long renderTime = 0;
    private float deviceFps = -1;
    private float deviceDelta = 0;

    /**
     * Computes a running mean as (avg * n + delta) / (n + 1), with n capped at 100, so every later
     * delta weighs 1/101. The first delta of 0.02 gives an average of 0.02 and fps 50, truncated
     * to a whole number.
     */
    public void addDelta(float delta){
        averageDelta = averageDelta*sampleCount + delta;
        averageDelta /= (sampleCount + 1);
        fps = (int)(1f/averageDelta);
        if(sampleCount < 100)
            sampleCount++;
    }

    public void setUpdateTime(long time) {
        updateTime = time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getFps() {
        return fps;
    }

    /**
     * Uses the same capped averaging as addDelta, with its own average and sample count.
     */
    public void addDeviceDelta(float delta) {
        deviceDelta = deviceDelta*deviceSampleCount + delta;
        deviceDelta /= (deviceSampleCount + 1);
        deviceFps = (int)(1f/deviceDelta);
        if(deviceSampleCount < 100)
            deviceSampleCount++;
    }

    public void setTickTime(long time) {
        tickTime = time;
    }

    public void setRenderTime(long time) {
        renderTime = time;
    }

    public float getDeviceFps() {
        return deviceFps;
    }

    public long getUpdateTime(){
        return updateTime;
    }

    public long getTickTime(){
        return tickTime;
    }

    public long getRenderTime(){
        return renderTime;
    }
}
