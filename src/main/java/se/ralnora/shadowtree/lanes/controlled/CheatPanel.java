/*
 * Records clicks on the code panel's buttons as button indices in a five-entry window and checks
 * every code against that window after each click. A code whose sequence matches prints its label,
 * sends the label to the listener as a "toast" event, then runs its action. The actions are to
 * turn off skids, smoke, lights and shadows, or to flip the crash-report setting.
 */
package se.ralnora.shadowtree.lanes.controlled;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.menu.InputCodePanel;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CheatPanel extends ClickListener {

    private final InputCodePanel codePanel;
    private final ControlledLaneBase.Callback2 listener;

    abstract class CheatCode {

        private final String label;
        private final int[] keySequence;

        public CheatCode(String label, int... keySequence) {
            this.label = label;
            this.keySequence = keySequence;
        }

        public abstract void execute();

        /**
         * Compares the code against the first keySequence.length entries of recentKeys, so no
         * sequence may be longer than the five-entry window. A five-key code matches only when the
         * last five clicks, oldest first, equal it exactly.
         */
        public void matchKeys(int[] recentKeys) {
            boolean match = true;
            for (int i = 0; i < keySequence.length; i++) {
                if (keySequence[i] != recentKeys[i]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                System.out.println("Activated \"" + label + "\"");
                // With a null listener the activation is only printed to the console.
                if (listener != null) {
                    listener.handleEvent("toast", "Activated \"" + label + "\"");
                }
                execute();
            }
        }
    }

    private final CheatCode devToggle, lowerGraphics, handToggle;
    private final CheatCode[] codes;


    /**
     * Holds the last five button indices, oldest at index 0; every entry starts at zero before any
     * click.
     */
    private final int[] recentKeys = new int[5];

    /**
     * Shifts the window left, dropping the oldest index, and appends the new one. Pushing 1 onto
     * [9, 5, 1, 3, 4] gives [5, 1, 3, 4, 1], which equals the "Toggle display dev" sequence.
     */
    private void pushKey(int key) {
        for (int i = 0; i < recentKeys.length - 1; i++) {
            recentKeys[i] = recentKeys[i + 1];
        }
        recentKeys[recentKeys.length - 1] = key;
        checkCodes();
    }

    private void checkCodes() {
        for (int i = 0; i < codes.length; i++) {
            codes[i].matchKeys(recentKeys);
        }
    }

    public CheatPanel(ControlledLaneBase.Callback2 listener, InputCodePanel codePanel) {
        this.codePanel = codePanel;
        this.listener = listener;
        devToggle = new CheatCode("Toggle display dev", 5, 1, 3, 4, 1) {
            @Override
            public void execute() {
            }
        };
        lowerGraphics = new CheatCode("Lower graphics",4, 9, 3, 7, 6) {
            @Override
            public void execute() {
                GameSettings.getInstance().setSkids(false);
                GameSettings.getInstance().setSmoke(false);
                GameSettings.getInstance().setLights(false);
                GameSettings.getInstance().setShadows(false);
            }
        };
        handToggle = new CheatCode("Toggle display hand", 1, 7, 8, 2, 4) {
            @Override
            public void execute() {
            	GameSettings.getInstance().setCrashReports(!GameSettings.getInstance().isCrashReports());
            }
        };
        // Codes are checked in this order, and every code that matches runs on the same click.
        codes = new CheatCode[]{devToggle, lowerGraphics, handToggle};
    }

    /**
     * The key recorded is the position in codePanel.getButtons() of the entry identical (==) to e.getListenerActor().
     * If no entry matches, nothing is recorded.
     */
    @Override
    public void clicked(InputEvent e, float x, float y) {
        Actor[] buttonArray = codePanel.getButtons();
        for (int i = 0; i < buttonArray.length; i++) {
            if (buttonArray[i] == e.getListenerActor()) {
                pushKey(i);
                return;
            }
        }
    }


}
