/*
 * Gates IM HTTP requests: each get or post is dropped without calling the callback while
 * ChatUtils.isRobotEnabled() is true, unless the caller opts out. The opt-out is the parameter
 * isInterceptor="false", which is removed from the map so it is never sent.
 */
package chat.api2;

import android.text.TextUtils;

import java.util.Map;

import app.device.ChatUtils;

import request.BaseRequest;

import net.ApiClient;
import net.ResponseParser;

/**
 * 类描述：IM接口请求拦截
 */
public class InterceptFilter extends BaseRequest {

    @Override
    public void get(Object tag, String url, Map<String, String> params, ResponseParser requestParams, ApiClient.HttpCallback callback) {
        // a request marked with isInterceptor=false is never skipped
        boolean doRequest = true;
        if (params != null && TextUtils.equals("false", params.get("isInterceptor"))) {
            // Mutates the caller's map, e.g. {isInterceptor=false, id=7} leaves as {id=7}.
            params.remove("isInterceptor");
            doRequest = false;
        }
        // Silent return: neither the request nor the callback runs.
        if (doRequest && ChatUtils.isRobotEnabled()){
            return;
        }
        super.get(tag, url, params, requestParams, callback);
    }

    @Override
    public void post(Object tag, String url, Map<String, String> params, ResponseParser requestParams, ApiClient.HttpCallback callback) {
        boolean doRequest = true;
        if (params != null && TextUtils.equals("false", params.get("isInterceptor"))) {
            params.remove("isInterceptor");
            doRequest = false;
        }
        if (doRequest && ChatUtils.isRobotEnabled()){
            return;
        }
        super.post(tag, url, params, requestParams, callback);
    }
}
