/*
 * Retrofit calls of the live room decoration screen, each addressed by a full @Url and returned as
 * an RxJava Observable. The GET calls add their one parameter to the query string. The POST calls
 * send their model as the request body, converted by the Retrofit instance's converter.
 */
package service;

import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.common.model.BaseDataEntity6;
import com.quarinex.common.model.CMSBaseDataEntity;
import com.quarinex.decoration.live.model.LinkConvertResponse;
import com.quarinex.decoration.live.model.LiveDecorationRequestModel;
import com.quarinex.decoration.live.model.PageItemModel;
import com.quarinex.decoration.live.model.RoomDetailModel;
import com.quarinex.decoration.live.model.ZhiBoPeiZhiModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The live room decoration requests: the live config, a room's detail, the pages of a kind, a
 * page link's conversion and saving the room's goods.
 */
public interface LiveDecorationApi {

    @GET
    Observable<CMSBaseDataEntity<ZhiBoPeiZhiModel>> getLiveConfig(@Url String url);

    @GET
    Observable<BaseDataEntity3<RoomDetailModel>> getRoomDetail(@Url String url, @Query("token") String token);

    /**
     * The type argument is sent as the "type" query parameter. The page list comes in the
     * BaseDataEntity6 envelope, as does the converted link below.
     */
    @GET
    Observable<BaseDataEntity6<List<PageItemModel>>> queryPages(@Url String url, @Query("type") String type);

    @POST
    Observable<BaseDataEntity6<LinkConvertResponse>> convertLink(@Url String url, @Body PageItemModel pageItemModel);

    /**
     * The reply envelope has no type argument, so its payload type is left open.
     */
    @POST
    Observable<BaseDataEntity3> saveGoods(@Url String url, @Body LiveDecorationRequestModel model);
}
