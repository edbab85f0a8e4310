package se.ralnora.shadowtree.lanes.controlled;

import com.badlogic.gdx.Gdx;

import se.ralnora.shadowtree.lanes.GameScreen;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.stage.GameScreen.Listener;

import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;
import com.badlogic.gdx.utils.async.AsyncExecutor;

/**
 * State machine for switching between other controlled game screens while
 * updating one main lane.
 */
public class LaneStateMachine extends ControlledLaneBase {

    /**
     * Starts at 0. Slot 0 is never filled, so the first switchTo has no previous state to reset.
     */
    private int currentState; // State id currently being used
    private ControlledLaneBase[] states; // Array of states
    private LaneSimulation lane;

    private AsyncExecutor executor;
    private se.ralnora.shadowtree.lanes.stage.GameScreen inputSource;
    private boolean inputLocked = false;
    /**
     * Ids of earlier states; onFinished returns to the top one.
     */
    private Stack<Integer> stateHistory = new Stack<Integer>();
    private int pendingCount = 0;
    private List<PlatformEventHandler> hooks;


    private ControlledGameScreen levelState;
    private Tutorial tutorialState;
    private MenuScreen mainState;
    private GameScreen gameScreen;
    private GameScreen.GameScreenListener screenListener;

    /**
     * Creates the various states used.
     *
     * @param pLane         lane to send time to
     * @param pStage        stage to deliver input and render ui to
     * @param platformHooks platform features to be sent to the ui
     * @param pGameScreen   game screen
     */
    public LaneStateMachine(final LaneSimulation pLane,
                            se.ralnora.shadowtree.lanes.stage.GameScreen pStage,
                            List<PlatformEventHandler> platformHooks,
                            GameScreen pGameScreen, AsyncExecutor pExecutor, GameScreen.GameScreenListener pListener) {
        super();
        executor = pExecutor;
        gameScreen = pGameScreen;
        hooks = platformHooks;
        lane = pLane;
        inputSource = pStage;
        screenListener = pListener;

        // Slots 1 to 3 hold the lazily created states; index 0 stays empty.
        states = new ControlledLaneBase[4];

        inputSource.setListener(new Listener() {
            @Override
            public void onBackPressed() {
                notifyFinished();
            }

            @Override
            public void onKeyPressed(int keyCode) {
                // The null check covers a slot that has not been created yet.
                if (states[currentState] != null)
                    states[currentState].onKeyPressed(keyCode);
            }
        });

        switchTo(1); // Set start state to mainMenu

    }

    @Override
    public void notifyFinished() {
        if (states[currentState] != null)
            states[currentState].notifyFinished();
    }

    @Override
    public void update(float time) {
        if (states[currentState] != null)
            states[currentState].update(time);
    }

    @Override
    public void setActive(boolean active) {

    }

    /**
     * Switch to a new state.
     *
     * @param state State id for new state
     */
    public void switchTo(int state) {
        // Exit last state
        ControlledLaneBase lastState = states[currentState];
        // The old state is reset even when switching to the same id.
        if (lastState != null)
            lastState.reset();

        StateListener listener;
        // Computed before the switch so that setActive receives true only the first time a state
        // is created.
        boolean newState = states[state] == null;
        // Callers must pass 1, 2 or 3. Only these ids fill their slot before setActive is called.
        // States 2 and 3 both use the lane screen.
        switch (state) {
            case 1:
                inputSource.showMenu();
                if (states[state] == null) {
                    mainState = new MenuScreen(lane, inputSource.getMenu(), executor, screenListener);
                    states[state] = mainState;
                    listener = new StateListener();
                    states[state].setCallback(listener);
                }
                break;
            case 2:
                inputSource.showLaneScreen();
                if (states[state] == null) {
                    levelState = new ControlledGameScreen(lane, inputSource.getLaneScreen(), executor,true);
                    states[state] = levelState;
                    listener = new StateListener();
                    states[state].setCallback(listener);
                }
                break;
            case 3:
                inputSource.showLaneScreen();
                if (states[state] == null) {
                    tutorialState = new Tutorial(lane, inputSource.getLaneScreen(), executor);
                    states[state] = tutorialState;
                    listener = new StateListener();
                    states[state].setCallback(listener);
                }
                break;
        }
        // Set active state
        states[state].setActive(newState);
        currentState = state;
    }

    @Override
    public void reset() {
        // Not implemented

    }

    @Override
    public void onTick(float time) {
        if (states[currentState] != null)
            states[currentState].onTick(time);
    }


    private class StateListener implements Callback2 {

        /**
         * Accept platform functions and send them to the external
         * <code>PlatformEventHandler</code>.
         */
        @Override
        public Object handleEvent(String functionName, Object data) {
            Object ret = null;
            // Every hook gets the event, but only the last hook's return value is kept. The result
            // is null when there are no hooks.
            for (int i = 0; i < hooks.size(); i++) {
                PlatformEventHandler eventHandler;
                eventHandler = hooks.get(i);
                ret = eventHandler.handleEvent(functionName, data);
            }
            return ret;
        }

        @Override
        public void onFinished() {
            try {
                // Going back pops the previous id. An empty history means there is nothing to
                // return to.
                switchTo(stateHistory.pop());
            } catch (EmptyStackException e) {
                gameScreen = null;
                Gdx.app.exit();
            }
        }

        @Override
        public void pushState(int state) {
            // Integer.equals compares values; == on boxed Integers could compare references. When
            // the top already equals the current id, the request is dropped entirely, so the same id
            // is never pushed twice in a row.
            if (stateHistory.size() == 0 || !stateHistory.peek().equals(currentState)) {
                stateHistory.push(currentState);
                switchTo(state);
            }
        }
    }
}
