package se.ralnora.shadowtree.lanes.controlled;

/**
 * notifyFinished does nothing until setCallback has run. onStep and onTick default to no-ops.
 */
public abstract class ControlledLaneBase {

    protected Callback2 callback;

    public abstract void update(float d);

    public abstract void setActive(boolean on);

    public abstract void reset();

    protected void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    protected void onStep(int type) {
        
    }

    public void onTick(float d) {

    }

    protected void notifyFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    public interface Callback2 extends PlatformEventHandler {
        void onFinished();

        void onStep(int type);
    }

}
