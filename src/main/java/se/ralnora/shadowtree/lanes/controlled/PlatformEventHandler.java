/*
 * Callback that sends a named event with an optional parameter out and can return a result.
 */
package se.ralnora.shadowtree.lanes.controlled;

public interface PlatformEventHandler {

	public Object handleEvent(String type, Object param);
}
