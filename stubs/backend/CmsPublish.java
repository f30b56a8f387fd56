// Stand-in for the CMS that publishes the app's documents (cmsUrl + "publish/999/<name>").
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The launch ad document (setting BASE_SPLASHADURL = launchad.json): the ads in table
 * "launchAds" (image, link, startTime, endTime), none unless a run adds some.
 */
public final class CmsPublish {

    static final String PUBLISH = "/cms/publish/999/";

    private CmsPublish() {
    }

    static void register() {
        Backend.on(PUBLISH + "launchad.json", call -> {
            JSONArray images = new JSONArray();
            synchronized (Backend.table("launchAds")) {
                images.addAll(Backend.table("launchAds"));
            }
            return new JSONObject().fluentPut("data", new JSONObject()
                    .fluentPut("showTime", 3).fluentPut("shan_image", images));
        });
    }
}
