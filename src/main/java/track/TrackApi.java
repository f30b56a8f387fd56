package track;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The behaviour-track collector: one JSON event per call.
 */
public interface TrackApi {

    @POST
    Observable<String> send(@Url String url, @Body String json);
}
