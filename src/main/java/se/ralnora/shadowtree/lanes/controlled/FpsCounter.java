package se.ralnora.shadowtree.lanes.controlled;

public class FpsCounter {
    private boolean enabled = true;
    private float averageDelta = 0;
    private int sampleCount = 0;
    private int smoothedCount = 0;
    private float fps = -1;
    private long timeA = 0;
    private long timeB = 0;
    private long timeC = 0;
    private float smoothedFps = -1;
    private float smoothedDelta = 0;

    public void addDelta(float delta){
        // Running mean whose history weight caps at 100 samples. For example, mean 0.02 over 100
        // samples plus delta 0.04 gives 2.04 / 101 ≈ 0.0202.
        averageDelta = averageDelta*sampleCount + delta;
        averageDelta /= (sampleCount + 1);
        // Truncated to whole frames. fps stays -1 until the first delta, and a first delta of 0
        // yields Integer.MAX_VALUE.
        fps = (int)(1f/averageDelta);
        if(sampleCount < 100)
            sampleCount++;
    }

    public void setTimeA(long time) {
        timeA = time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getFps() {
        return fps;
    }

    /**
     * Same capped mean as addDelta, kept separately.
     */
    public void addSmoothedDelta(float delta) {
        smoothedDelta = smoothedDelta*smoothedCount + delta;
        smoothedDelta /= (smoothedCount + 1);
        smoothedFps = (int)(1f/smoothedDelta);
        if(smoothedCount < 100)
            smoothedCount++;
    }

    public void setTimeB(long time) {
        timeB = time;
    }

    public void setTimeC(long time) {
        timeC = time;
    }

    public float getSmoothedFps() {
        return smoothedFps;
    }

    public long getTimeA(){
        return timeA;
    }

    public long getTimeB(){
        return timeB;
    }

    public long getTimeC(){
        return timeC;
    }
}
