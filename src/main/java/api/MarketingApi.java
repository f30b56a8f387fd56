package api;

import com.quarinex.common.model.BApiDataEntity2;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.decoration.marketing.model.AddNewTag;
import com.quarinex.decoration.marketing.model.CouponListInfo;
import com.quarinex.decoration.marketing.model.TagItem;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The shop marketing service: tags, coupons, promotions and the goods they are made for. Every
 * call takes its full URL from ApiParams or ApiPath.
 */
public interface MarketingApi {

    @POST
    Observable<BaseDataEntity3> addNewTag(@Url String url, @Body AddNewTag tag);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3> deleteTag(@Url String url, @Field("tag_name") String tagName);

    @GET
    Observable<BaseDataEntity3<List<TagItem>>> getTagList(@Url String url);

    @GET
    Observable<BApiDataEntity2<CouponListInfo>> getCoupons(@Url String url, @QueryMap Map<String, String> params);
}
