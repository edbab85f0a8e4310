/*
 * Receives an event named by a type string, together with a source object and a destination
 * object.
 */
package se.ralnora.shadowtree.lanes.core.tracks;

public interface Callback2
{
	public void onEvent(String type, Object source, Object dest);
}
