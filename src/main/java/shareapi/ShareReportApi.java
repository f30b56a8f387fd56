/*
 * Three form-encoded POST calls to one host for sharing: reporting an activity share, fetching a
 * composed poster image, and fetching a moments share-image address. Each one returns an RxJava
 * Observable.
 */
package shareapi;

import com.quarinex.kwmoduleshare.model.KwCmsWeChatResponseModel;
import com.quarinex.kwmoduleshare.model.KwRkShareReportRespModel;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * fetchPosterImage returns the raw ResponseBody, so the caller decodes the image bytes and must
 * close the body. The other two calls return parsed models.
 */
public interface ShareReportApi {
    /**
     * 上报活动分享状态
     * @return 上报活动分享状态服务返回的model对象
     */
    @FormUrlEncoded
    @POST("https://digital.babyshop.example/event/activity/reportActivityShare")
    public abstract Observable<KwRkShareReportRespModel> reportActivityShare(@FieldMap Map<String, String> params);

    /**
     * 拉取拼接后的海报图片
     * @return 拼接图片服务返回的数据
     */
    @FormUrlEncoded
    @POST("https://digital.babyshop.example/pic/shareImage/posterImageV2")
    public abstract Observable<ResponseBody> fetchPosterImage(@FieldMap Map<String, String> params);

    /**
     * 获取朋友圈分享图片地址
     * @return 获取朋友圈分享图片地址返回的model对象
     */
    @FormUrlEncoded
    @POST("https://digital.babyshop.example/pic/shareImage")
    public abstract Observable<KwCmsWeChatResponseModel> fetchShareImage(@FieldMap Map<String, String> params);
}
