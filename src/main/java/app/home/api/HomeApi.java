/*
 * Retrofit endpoint set for the home module, where every method takes the full request URL through
 * @Url and returns an RxJava Observable. GET calls carry optional query parameters, and POST calls
 * send their map as form-urlencoded fields. The response wrappers differ per call, so callers must
 * subscribe with the matching model type.
 */
package app.home.api;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.common.model.BaseDataEntity5;
import com.quarinex.component.function.net.KWKeepRespModel;
import com.quarinex.home.model.LSCmsModel;
import com.quarinex.home.model.MenuParentModel;
import com.quarinex.home.model.ScanCodePayCmsModel;
import com.quarinex.home.tools.AppAggregateScanMode;
import com.quarinex.home.tools.LSScanPickModel;
import com.quarinex.home.tools.LSTicketVerifyModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomeApi {
    @GET
    Observable<KWKeepRespModel> fetchByPath(@Url String url, @Query("path") String path);

    @GET
    Observable<KWKeepRespModel> fetchUrl(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<KWKeepRespModel> postForm(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity5> postFormData5(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Observable<BaseDataEntity<List<MenuParentModel>>> fetchMenus(@Url String url);

    @GET
    Observable<BaseDataEntity<LSCmsModel>> fetchCms(@Url String url);

    @GET
    Observable<KWKeepRespModel> fetchKeepAlive(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<BaseAppEntity<LSScanPickModel>> submitScanPick(@Url String url, @FieldMap Map<String, String> query);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity<String>> submitText(@Url String url, @FieldMap Map<String, String> query);

    @GET
    Observable<KWKeepRespModel> fetchKeepAliveAlt(@Url String url);

    @GET
    Observable<BaseDataEntity<ScanCodePayCmsModel>> fetchScanCodePay(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3<LSTicketVerifyModel>> submitTicketVerify(@Url String url, @FieldMap Map<String, String> query);

    @GET
    Observable<KWKeepRespModel> fetchKeepAliveLegacy(@Url String url);

    @GET
    Observable<BaseDataEntity3<AppAggregateScanMode>> fetchAggregateScan(@Url String url, @Query("code") String code, @Query("_platform_num") String platform);
}
