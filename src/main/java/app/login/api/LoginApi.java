/*
 * Retrofit declarations for the login flow: login info, user details, password expiry, JSON login,
 * role and department, system parameters and generic JSON submissions. Each method takes the full
 * URL on every call through @Url and returns an RxJava Observable of a response wrapper. The JSON
 * methods take a body that is already a serialized string and set the Content-Type header
 * themselves.
 */
package app.login.api;

import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.common.model.BApiDataEntity;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.common.model.BaseDataEntity2;
import com.quarinex.common.model.LoginDataEntity;
import com.quarinex.login.model.BLoginInfo;
import com.quarinex.login.model.LSUserDetailInfoModel;
import com.quarinex.login.model.LSUserRoleDeptModel;
import com.quarinex.login.model.PasswordExpireInfo;
import com.quarinex.login.model.SyParamsResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The PUBLIC_KEY constant is read once, by key, from AppConfig when the interface is first
 * initialized.
 */
public interface LoginApi {
    /**
     * The SSO gateway's RSA public key (X.509, Base64), from the host settings, which pair it
     * with the host.
     */
    String PUBLIC_KEY = appconfig.AppConfig.getString("SSO_PUBLIC_KEY");

    /**
     * platformId goes into the query string; the rest of the address comes from url.
     */
    @GET
    Observable<BApiDataEntity<BLoginInfo>> getLoginInfo(@Url String url, @Query("platformId") String platformId);

    /**
     * Each map entry becomes a form field of the POST body.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity<LSUserDetailInfoModel>> getUserDetailInfo(@Url String url, @FieldMap Map<String, String> map);

    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity<PasswordExpireInfo>> getPasswordExpireInfo(@Url String url,@Body String jsonObject);

    @Headers({"Content-Type: application/json"})
    @POST
    Observable<LoginDataEntity<LSLoginInfoModel>> loginWithJson(@Url String url, @Body String jsonObject);

    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseDataEntity2<String>> submitJsonForString(@Url String url, @Body String jsonObject);


    /**
     * Each map entry becomes a query parameter.
     */
    @GET
    Observable<BaseContentEntity<LSUserRoleDeptModel>> getRoleDept(@Url String url, @QueryMap Map<String, String> map);

    /**
     * submitJson and submitJsonAck are declared identically apart from their names, both returning
     * an untyped BaseContentEntity.
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseContentEntity> submitJson(@Url String url, @Body String jsonObject);

    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseContentEntity> submitJsonAck(@Url String url, @Body String jsonObject);

    @GET
    Observable<BaseAppEntity<SyParamsResponse>> getSyParams(@Url String url, @QueryMap Map<String, String> map);

}
