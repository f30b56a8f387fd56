/*
 * Finds the JSON block for a content id inside a page document by checking each element of
 * data.content for a matching meta._id.
 */
package app.host;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetaJsonFinder {

    public JSONObject findContentById(String id, JSONObject contentRootJson) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // These two ids map to the whole root object rather than to a content element.
        if (TextUtils.equals(id, "1000001")) {
            return contentRootJson;
        }
        if (TextUtils.equals(id, "edit-31202")) {
            return contentRootJson;
        }
        JSONObject contentJsonObj = contentRootJson.optJSONObject("data");
        if (contentJsonObj == null) {
            return null;
        }
        JSONArray contentArray = contentJsonObj.optJSONArray("content");
        if (contentArray == null) {
            return null;
        }
        for (int i = 0; i < contentArray.length(); i++) {
            JSONObject targetJson = contentArray.optJSONObject(i);
            if (targetJson != null) {
                JSONObject metaJson = targetJson.optJSONObject("meta");
                // optString yields "" for a missing _id, so such elements never match the
                // non-empty id; the first match in array order wins.
                String targetId = metaJson == null ? null : metaJson.optString("_id");
                if (id.equals(targetId)) {
                    return targetJson;
                }
            }
        }
        return null;
    }

}
