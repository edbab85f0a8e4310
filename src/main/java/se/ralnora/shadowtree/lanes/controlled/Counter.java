/*
 * Holds a single int, starting at 0, that callers read or replace.
 */
package se.ralnora.shadowtree.lanes.controlled;

public class Counter {
    private int value = 0;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
