/*
 * Retrofit declarations of the account requests. Each call takes its full address through @Url, so
 * the caller chooses the endpoint. Each returns an RxJava Observable that makes the request only
 * when subscribed. Form calls send the params map as url-encoded fields; the head picture goes as
 * a single multipart part.
 */
package service;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.common.model.BaseDataEntity2;
import com.quarinex.mine.model.LSPicModel;
import com.quarinex.mine.model.StoreDetailNew;
import com.quarinex.mine.model.SyParamsResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The user's own account calls of the mine screens: profile, introduction, head picture,
 * password and feedback.
 */
public interface ApiService {

    /**
     * The profile reply is wrapped in BaseContentEntity, unlike the BaseDataEntity replies of the
     * edit calls.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseContentEntity<StoreDetailNew>> queryUserInfo(@Url String url, @FieldMap Map<String, String> params);

    @Multipart
    @POST
    Observable<BaseDataEntity<LSPicModel>> uploadHeadPic(@Url String url, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity<String>> modifyUserInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity<String>> modifyIntroduction(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity<String>> addFeedback(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The password change and the verify code request reply in BaseDataEntity2, a different
     * envelope from the other edits.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity2<String>> modifyPassword(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity2<String>> sendVerifyCode(@Url String url, @FieldMap Map<String, String> params);

    /**
     * This call has no body, so every parameter must already be in the url string.
     */
    @GET
    Observable<BaseAppEntity<SyParamsResponse>> querySysParams(@Url String url);
}
