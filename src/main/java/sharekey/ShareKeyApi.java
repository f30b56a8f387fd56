package sharekey;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.share.sharekey.ShareKeyResponse;

import config.url.ApiConfig;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import service.ServiceFactory;

import java.util.Map;

/**
 * Asks the one-key service for a share key: type is the kind of share ("0008" marketing activity,
 * "0013" product, "0014" article, "0003" wallet, "0002" material), params what it points at.
 */
public class ShareKeyApi {

    public interface Service {
        @POST
        Observable<BaseAppEntity<ShareKeyResponse>> getKey(@Url String url, @Body String body);
    }

    public Observable<BaseAppEntity<ShareKeyResponse>> fetch(String type, Map<String, Object> params) {
        JSONObject body = new JSONObject();
        body.put("type", type);
        body.put("params", params);
        return ServiceFactory.getService(Service.class).getKey(ApiConfig.oneKeyUrl, body.toJSONString());
    }
}
