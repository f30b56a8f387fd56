package shareapi;

import http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ShareImageApi {

    @GET
    @Streaming
    public abstract Observable<ApiResponse> downloadShareImage(@Url String url);

}
