/*
 * Sends a parameterless GET to a URL, reporting to the callback.
 */
package chat.api2;

import request.BaseRequest;

import net.ApiClient;

public class SimpleGetRequest extends BaseRequest {
    public void request(String url, ApiClient.HttpCallback callback){
        get(url,   null, callback);
    }
}
