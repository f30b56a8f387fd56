/*
 * Retrofit interface that fetches a SocketHost from a full URL supplied on each call.
 */
package pushreg;

import com.quarinex.elbevia.core.channel.SocketHost;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PushHostService {
    @GET
    Call<SocketHost> fetchPushHost(@Url String url);
}
