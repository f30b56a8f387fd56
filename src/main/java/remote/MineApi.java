/*
 * Declares the Retrofit calls of the mine page and settings. Every method takes its full address
 * through @Url, so the client's base url does not choose the endpoint. GET calls carry their
 * parameters inside that address, and POST calls send the map as url-encoded form fields. Each
 * returns an Observable, so the request goes out when it is subscribed.
 */
package remote;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.common.model.BaseDataEntity2;
import com.quarinex.common.model.CMSBaseDataEntity;
import com.quarinex.mine.model.FunBean;
import com.quarinex.mine.model.StoreDetailNew;
import com.quarinex.mine.model.SwitchStateModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The mine page and settings calls: the CMS page and function list, the store detail, logout
 * and the voice push switch.
 */
public interface MineApi {

    /**
     * Each entry of params becomes one form field of the POST body.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseContentEntity<StoreDetailNew>> queryStoreDetail(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Observable<CMSBaseDataEntity<Object>> getCmsJson(@Url String url);

    @GET
    Observable<BaseDataEntity<Object>> getCmsPage(@Url String url);

    @GET
    Observable<BaseDataEntity2<FunBean>> getFunList(@Url String url);

    @GET
    Observable<BaseDataEntity<Object>> getMineCms(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity2<String>> logout(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The switch state comes back wrapped in BaseAppEntity rather than the BaseDataEntity types of
     * the page calls, so callers read it through that wrapper.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseAppEntity<SwitchStateModel>> querySwitchState(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseAppEntity<Object>> updateSwitchState(@Url String url, @FieldMap Map<String, String> params);
}
