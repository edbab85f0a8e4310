/*
 * Adds the message's String.hashCode to the timestamp as a long and returns the sum as text, so
 * timestamp 1000 with hash 5 gives "1005".
 */
package se.ralnora.shadowtree.lanes.controlled.rest;

/**
 * Utility class containing general purpose API stuff.
 */
public class ApiUtils {
    /**
     * Creates a hash from a timestamp and a message.
     * @param timeStamp The timestamp
     * @param message The message
     * @return String
     */
    public static String generateHash(long timeStamp, String message) {
        return String.valueOf(timeStamp + message.hashCode());
    }
}
