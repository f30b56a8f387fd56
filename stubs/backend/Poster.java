// Stand-in for the share-poster services: the CMS poster documents (poster layouts, share page
// style), the one-key share-key service and the mini-program app info of a platform.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Tables: "posterLayouts" (posterType, params: the poster's elements; seeded with layout "100":
 * a title text, the sharer's avatar and nickname, the QR code), "posterStyle" (posterStyle,
 * showLogo, showShareName; the last row counts, none = the default style), "shareKeys" (key, type,
 * params: each key made), "miniPrograms" (platformNum, appid, nickName, userName; seeded with one
 * app for every platform).
 */
public final class Poster {

    static final String PUBLISH = "/cms/publish/999/";

    private Poster() {
    }

    static void register() {
        Backend.table("posterLayouts").add(new JSONObject().fluentPut("posterType", "100").fluentPut("params", new JSONArray()
                .fluentAdd(element("1", "1", 40, 40, 500, 60, new JSONObject().fluentPut("key", "title")))
                .fluentAdd(element("2", "1", 40, 900, 80, 80, new JSONObject().fluentPut("key", "headportrait")))
                .fluentAdd(element("1", "1", 140, 920, 300, 40, new JSONObject().fluentPut("key", "nickname")))
                .fluentAdd(element("3", "1", 460, 860, 160, 160, new JSONObject()))));
        Backend.table("miniPrograms").add(new JSONObject().fluentPut("appid", "wx0001").fluentPut("nickName", "门店小程序")
                .fluentPut("userName", "gh_0001").fluentPut("type", "1").fluentPut("isPublic", "1"));

        // {"data": {posterType: [elements]}}: every layout stored.
        Backend.on(PUBLISH + "content.json", call -> {
            JSONObject data = new JSONObject();
            synchronized (Backend.table("posterLayouts")) {
                for (JSONObject row : Backend.table("posterLayouts")) {
                    data.put(row.getString("posterType"), row.getJSONArray("params"));
                }
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("data", data);
        });
        Backend.on(PUBLISH + "posterStyle.json", call -> {
            List<JSONObject> rows = Backend.table("posterStyle");
            JSONObject style;
            synchronized (rows) {
                style = rows.isEmpty() ? null : rows.get(rows.size() - 1);
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("msg", "成功").fluentPut("data", style);
        });
        // body {"type", "params"}: a new key for a known type, kept with what it points at.
        Backend.on("/mkt/mktmc/o/oneKey/getKey.do", call -> {
            JSONObject body = call.json();
            String type = body == null ? null : body.getString("type");
            if (type == null || type.isEmpty()) {
                return new JSONObject().fluentPut("code", "4001").fluentPut("message", "分享类型不能为空");
            }
            String key;
            synchronized (Backend.table("shareKeys")) {
                key = "BK" + type + String.format("%04d", Backend.table("shareKeys").size() + 1);
                Backend.table("shareKeys").add(new JSONObject().fluentPut("key", key).fluentPut("type", type)
                        .fluentPut("params", body.getJSONObject("params")));
            }
            return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功")
                    .fluentPut("content", new JSONObject().fluentPut("result", key));
        });
        // The mini-programs of _platform_num (rows without platformNum serve every platform).
        Backend.on("/common/ssoc-api/mem/miniprogram/getAppInfo.do", call -> {
            String platform = call.param("_platform_num");
            JSONArray apps = new JSONArray();
            synchronized (Backend.table("miniPrograms")) {
                for (JSONObject row : Backend.table("miniPrograms")) {
                    String own = row.getString("platformNum");
                    if (own == null || own.equals(platform)) {
                        apps.add(row);
                    }
                }
            }
            return new JSONObject().fluentPut("code", 0).fluentPut("msg", "成功").fluentPut("data", apps);
        });
    }

    private static JSONObject element(String type, String layer, int left, int top, int width, int height, JSONObject attr) {
        return new JSONObject().fluentPut("type", type).fluentPut("layer", layer).fluentPut("attr", attr)
                .fluentPut("size", new JSONObject().fluentPut("left", String.valueOf(left)).fluentPut("top", String.valueOf(top))
                        .fluentPut("width", String.valueOf(width)).fluentPut("height", String.valueOf(height)));
    }
}
