/*
 * Retrofit interface that fetches the socket host with a GET to a full URL passed in on each call.
 */
package app.socket;

import com.quarinex.kidim.base.bridge.socket.ImSocketHost;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ImSocketApi {

    @GET
    Call<ImSocketHost> fetchSocketHost(@Url String url);
}
