/*
 * Downloads a share image from a URL given per call. The body is streamed rather than buffered, so
 * the caller must read and close it.
 */
package shareapi;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ShareImageApi {

    @GET
    @Streaming
    public abstract Observable<ResponseBody> downloadShareImage(@Url String url);

}
