/*
 * Two strings filled by Gson through their field names; a key missing from the reply leaves its
 * getter returning null.
 */
package se.ralnora.shadowtree.lanes.controlled.rest.model;

/**
 * Ad configuration answered by GET /tr2data.php, read by Gson.
 */
public class ServerData {
    private String adUnit1;
    private String fallbackAdUnit1;

    public String getAdUnit1() {
        return adUnit1;
    }

    public String getFallbackAdUnit1() {
        return fallbackAdUnit1;
    }
}
