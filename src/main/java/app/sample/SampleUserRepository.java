/*
 * Builds SampleUserApi through ServiceFactory and returns its user info request for the caller to
 * subscribe to.
 */
package app.sample;

import service.ServiceFactory;
import app.sample.api.SampleUserApi;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.sample.model.SampleUserInfoEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 *  获取用户信息接口例子
 */
public class SampleUserRepository {

    public Observable<BaseAppEntity<SampleUserInfoEntity>> fetchSampleUser() {
        // A new API instance is created on each call.
        SampleUserApi sampleUserApi = ServiceFactory.create(SampleUserApi.class);
        String url = "xxx";
        // The request is made with an empty parameter map.
        Map<String, String> params = new HashMap<>();
        return sampleUserApi.getUserInfo(url, params);
    }
}
