package shareapi;

import okhttp3.ResponseBody;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The address is given per call, and the RequestBody is sent as the POST body.
 */
public interface ShareUploadApi {
    /**
     * 向指定地址提交分享数据
     * @return 服务返回的数据
     */
    @POST
    public abstract Observable<ResponseBody> postShareData(@Url String url, @Body RequestBody body);
}
