/*
 * Retrofit interface that posts a map of form-encoded fields to a URL given per call and emits the
 * parsed BaseDataEntity3.
 */
package app.net.api;

import com.quarinex.common.model.BaseDataEntity3;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FormPostApi {
	
	@FormUrlEncoded
	@POST()
	Observable<BaseDataEntity3> postForm(@Url String url, @FieldMap Map<String, String> params);
}
