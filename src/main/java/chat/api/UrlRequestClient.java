/*
 * Sends a parameterless GET to any given URL directly through BaseRequest.
 */
package chat.api;

import request.BaseRequest;
import net.ApiClient;

public class UrlRequestClient extends BaseRequest {

    public void fetch(String url, ApiClient.HttpCallback callback) {
        get(url, null, callback);
    }
}
