/*
 * Retrofit interface whose single GET call fetches an ImSocketHost from a full URL supplied by the
 * caller.
 */
package im.socket.api;

import com.quarinex.kidim.base.bridge.socket.ImSocketHost;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ImSocketApi {

    @GET
    Call<ImSocketHost> fetchSocketHost(@Url String url);
}
