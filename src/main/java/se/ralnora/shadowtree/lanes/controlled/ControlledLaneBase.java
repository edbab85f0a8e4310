/*
 * Abstract base for a frame-driven lane controller: subclasses supply update, activation and
 * reset, and report completion to an optional Callback2 through notifyFinished.
 */
package se.ralnora.shadowtree.lanes.controlled;

/**
 * notifyFinished does nothing until setCallback has run. onKeyPressed and onTick default to no-ops.
 */
public abstract class ControlledLaneBase {

    protected Callback2 callback;

    public abstract void update(float d);

    public abstract void setActive(boolean on);

    public abstract void reset();

    protected void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    protected void onKeyPressed(int keyCode) {
        
    }

    public void onTick(float d) {

    }

    protected void notifyFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Listener that subclasses register with setCallback; onFinished is what notifyFinished
     * forwards to, and this class never calls pushState.
     */
    public interface Callback2 extends PlatformEventHandler {
        void onFinished();

        void pushState(int state);
    }

}
