// Stand-in for the CMS documents and the track collector that the app's launch reads and writes.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The launch's documents, each made from its table: "appSetting" (rows merged into the app
 * setting), "loginConfig" (its isForceSimple), "moduleName" (its name) and "business" (the
 * divisions: platformNum, businessType, platformTag). The behaviour-track collector keeps the
 * events it is sent in table "behaviorTrack".
 */
public final class LaunchDocuments {

    private LaunchDocuments() {
    }

    static void register() {
        Backend.on(CmsPublish.PUBLISH + "launchconfig.json", call -> {
            JSONObject appSetting = new JSONObject();
            synchronized (Backend.table("appSetting")) {
                for (JSONObject row : Backend.table("appSetting")) {
                    appSetting.putAll(row);
                }
            }
            return new JSONObject().fluentPut("data", new JSONObject().fluentPut("appSetting", appSetting));
        });
        Backend.on(CmsPublish.PUBLISH + "loginconfig.json", call -> {
            JSONObject row = Backend.find("loginConfig", r -> r.containsKey("isForceSimple"));
            return new JSONObject().fluentPut("data", new JSONObject()
                    .fluentPut("isForceSimple", row != null ? row.getString("isForceSimple") : "0"));
        });
        Backend.on(CmsPublish.PUBLISH + "modulename.json", call -> {
            JSONObject row = Backend.find("moduleName", r -> r.containsKey("name"));
            return row != null ? row.getString("name") : "";
        });
        Backend.on(CmsPublish.PUBLISH + "platformbussiness.json", call -> {
            JSONArray data = new JSONArray();
            synchronized (Backend.table("business")) {
                data.addAll(Backend.table("business"));
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("data", data);
        });
        Backend.on("/flow/flow/send", call -> {
            Backend.table("behaviorTrack").add(call.json());
            return new JSONObject().fluentPut("code", "0");
        });
    }
}
