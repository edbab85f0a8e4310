/*
 * Lazily builds one shared Retrofit client and hands out its DataServer proxy. The endpoint comes
 * from the "lanes.server" system property when it is set, and from the default constant otherwise.
 * dispose drops both the proxy and the singleton, so the next getInstance builds a fresh adapter.
 */
package se.ralnora.shadowtree.lanes.controlled.rest;

import retrofit.RestAdapter;

/**
 * Class containing a RestAdapter for our API
 */
public class ApiService {
    private static final String REST_PATH = "http://gameserver.example";
    private static ApiService sInstance;

    private DataServer mDataServer;

    private ApiService() {
        mDataServer  = getHandler(DataServer.class);
    }

    private <T> T getHandler(Class<T> type) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("lanes.server", REST_PATH))
                .build();
        return restAdapter.create(type);
    }

    public static ApiService getInstance() {
        if (sInstance == null) {
            sInstance = new ApiService();
        }
        return sInstance;
    }

    public void dispose() {
        // After this, getDataServer on the old instance returns null, so callers must go back
        // through getInstance.
        mDataServer = null;
        sInstance = null;
    }

    public DataServer getDataServer() {
        return mDataServer;
    }
}
