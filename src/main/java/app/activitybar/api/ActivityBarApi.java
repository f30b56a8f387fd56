/*
 * Declares Retrofit endpoints that take the full request address through @Url, so callers pass
 * constants such as the ActivityBarUrls fields. Each call returns an RxJava Observable of a
 * BaseDataEntity3 envelope, and nothing is sent until it is subscribed.
 */
package app.activitybar.api;

import com.quarinex.common.model.BaseDataEntity3;
import com.daldenia.app.activitybar.model.ActiveListResponse;
import com.daldenia.app.activitybar.model.ActiveMenuBean;
import com.daldenia.app.activitybar.model.TagResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * getActiveList adds type, label_id, topic_id, page and limit_num as query parameters on top of
 * the given address.
 */
public interface ActivityBarApi {

    /**
     * 获取活动菜单
     */
    @GET
    Observable<BaseDataEntity3<ActiveMenuBean>> getActiveMenus(@Url String url);

    /**
     * 标签列表
     */
    @GET
    Observable<BaseDataEntity3<TagResponse>>    getTags(@Url String url);

    /**
     * 模板列表
     */
    @GET
    Observable<BaseDataEntity3<ActiveListResponse>> getActiveList(@Url String url, @Query("type") String type, @Query("label_id") String label_id, @Query("topic_id") String topic_id, @Query("page") int page, @Query("limit_num") int limit_num);

    /**
     * The map's keys and values are sent as a form-encoded body, and the envelope type is declared
     * without a type argument.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3> postForm(@Url String url, @FieldMap Map<String, String> param);
}
