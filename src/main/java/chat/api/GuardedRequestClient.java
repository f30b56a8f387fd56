/*
 * Overrides BaseRequest's five-argument get and post so that, while CommonUtils.isUnsupported() is
 * true, the request is dropped before reaching the parent. On that path the callback is never
 * invoked, so callers get neither success nor failure.
 */
package chat.api;

import app.util.CommonUtils;

import java.util.Map;

import request.BaseRequest;
import net.ApiClient;
import net.ResponseParser;

public class GuardedRequestClient extends BaseRequest {

    @Override
    public void get(Object tag, String url, Map<String, String> params, ResponseParser responseParser, ApiClient.HttpCallback callback) {
        if (CommonUtils.isUnsupported()) {
            return;
        }
        super.get(tag, url, params, responseParser, callback);
    }

    @Override
    public void post(Object tag, String url, Map<String, String> params, ResponseParser responseParser, ApiClient.HttpCallback callback) {
        if (CommonUtils.isUnsupported()) {
            return;
        }
        super.post(tag, url, params, responseParser, callback);
    }
}
