/*
 * Declares the Retrofit endpoints reached through ApiService: one GET that fetches ServerData and
 * two PUTs that send their values as query parameters a to e. Every method returns void and works
 * asynchronously, passing the result or the failure to the given Callback.
 */
package se.ralnora.shadowtree.lanes.controlled.rest;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Query;

import se.ralnora.shadowtree.lanes.controlled.rest.model.ServerData;

public interface DataServer {

    @GET("/tr2data.php")
    void getServerData(Callback<ServerData> callback);

    @PUT("/anondata.php")
    void sendAnonData(@Query("a") String hash,
                      @Query("b") int value,
                      @Query("c") String deviceId,
                      @Query("d") long time,
                      @Query("e") String payload,
                      Callback<Response> callback);

    /**
     * Query names map by position within each method, so the hash goes out as "e" here but as "a"
     * in sendAnonData.
     */
    @PUT("/error.php")
    void sendErrorReport(@Query("a") String device,
                         @Query("b") String rawData,
                         @Query("c") long time,
                         @Query("d") String report,
                         @Query("e") String hash,
                         Callback<Response> callback);

}
