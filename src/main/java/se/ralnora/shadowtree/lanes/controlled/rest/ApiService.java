package se.ralnora.shadowtree.lanes.controlled.rest;

import retrofit.RestAdapter;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.mime.TypedByteArray;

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
                .setClient(new UrlConnectionClient() {
                    // HttpURLConnection refuses a PUT without a body, so a body-less PUT gets an empty one.
                    @Override public Response execute(Request r) throws java.io.IOException {
                        return super.execute(r.getBody() != null || !r.getMethod().equals("PUT") ? r
                                : new Request(r.getMethod(), r.getUrl(), r.getHeaders(), new TypedByteArray(null, new byte[0])));
                    }
                })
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
        mDataServer = null;
        sInstance = null;
    }

    public DataServer getDataServer() {
        return mDataServer;
    }
}
