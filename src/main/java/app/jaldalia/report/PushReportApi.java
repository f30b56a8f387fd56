/*
 * Retrofit declarations for push reporting: both methods send the map as form-encoded POST fields
 * to the full URL passed on each call, and return an Observable of the wrapped response, one for
 * the recent message list and one for saving arrival status.
 */
package app.jaldalia.report;

import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.jaldalia.model.PushResponse;
import com.quarinex.jaldalia.model.SaveJaldaLiaResonse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PushReportApi {
    /**
     * 查询最近消息列表
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity4<PushResponse>> queryRecentMsgList(
            @Url String url, @FieldMap Map<String, String> map);


    /**
     * 呼叫播报上报
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity4<SaveJaldaLiaResonse>> batchSaveArriveStatus(
            @Url String url, @FieldMap Map<String, String> map);

}
