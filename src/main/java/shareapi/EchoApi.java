/*
 * Retrofit interface that posts form-encoded fields to a fixed echo endpoint and returns the reply
 * as an RxJava Observable of KwEchoResponseModel.
 */
package shareapi;

import com.quarinex.kwmoduleshare.model.KwEchoResponseModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EchoApi {
    /**
     * 请求echo服务
     */
    @FormUrlEncoded
    @POST("https://echo.babyshop.example/service/coded-string")
    public abstract Observable<KwEchoResponseModel> echoCodedString(@FieldMap Map<String, String> params);
}
