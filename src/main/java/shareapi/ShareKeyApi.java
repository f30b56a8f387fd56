/*
 * Retrofit interface that posts form-encoded fields to a fixed endpoint to fetch the share key.
 * The reply arrives as an Observable of KwKeyRespModel.
 */
package shareapi;

import com.quarinex.kwmoduleshare.model.KwKeyRespModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShareKeyApi {
    /**
     * 拉取分享所需的关键码
     * @return 关键码服务返回的model对象
     */
    @FormUrlEncoded
    @POST("http://mallback.babyshop.example/share/commercialInterface/getKey.do")
    public abstract Observable<KwKeyRespModel> fetchShareKey(@FieldMap Map<String, String> params);

}
