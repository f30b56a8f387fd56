/*
 * Retrofit service that POSTs form-encoded parameters to a caller-supplied URL and emits the
 * parsed RecommendRespModel as an RxJava Observable.
 */
package app.recommend;

import com.quarinex.component.view.recommend.RecommendRespModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RecommendApi {
    @FormUrlEncoded
    @POST
    Observable<RecommendRespModel> fetchRecommendations(@Url String url, @FieldMap Map<String, String> params);
}
