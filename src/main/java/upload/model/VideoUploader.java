/*
 * Sends the video upload request through BaseRequest.get. uploadVideo puts app and source into a
 * parameter map, targets an HTTPS upload path on the given gateway host, and hands the callback
 * straight to get.
 */
package upload.model;

import java.util.HashMap;
import java.util.Map;

import request.BaseRequest;
import net.ApiClient;

public class VideoUploader extends BaseRequest {

    public void uploadVideo(String gateway, String app, String source, final ApiClient.HttpCallback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("app", app);
        p.put("source", source);
        get(String.format("https://%s/vvideo/upload", gateway), p, callback);
    }

}
