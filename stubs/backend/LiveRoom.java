// Stand-in for the live room decoration endpoints (app/urls/ApiUrls): the live configuration CMS
// document, a room by its token, the store's pages of a kind, a page link's conversion and saving
// a room's goods.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Tables: "liveConfig" (the 直播配置 document; the last row counts, none = an empty one),
 * "liveRooms" (token, goods: the goods slots' items as the app saves them) and "storePages"
 * (type, name, image, link). None has rows unless a run adds some.
 */
public final class LiveRoom {

    private LiveRoom() {
    }

    static void register() {
        Backend.on("/cms/publish/998/zhibopeizhi.json", call -> {
            List<JSONObject> rows = Backend.table("liveConfig");
            JSONObject config;
            synchronized (rows) {
                config = rows.isEmpty() ? new JSONObject() : rows.get(rows.size() - 1);
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("msg", "成功").fluentPut("data", config);
        });
        Backend.on("/live/api/v1/app/room", call -> {
            JSONObject room = room(call.param("token"));
            return room == null ? noRoom() : ok(room);
        });
        // The pages of the kind asked for (type).
        Backend.on("/store/api/pages", call -> {
            String type = call.param("type");
            JSONArray pages = new JSONArray();
            synchronized (Backend.table("storePages")) {
                for (JSONObject row : Backend.table("storePages")) {
                    if (row.getString("type").equals(type)) {
                        pages.add(row);
                    }
                }
            }
            return ok(pages);
        });
        // body: a page (name, image, link); a stored page's link as a web address on this host.
        Backend.on("/store/api/pages/linkconvert", call -> {
            String link = call.json().getString("link");
            if (Backend.find("storePages", row -> row.getString("link").equals(link)) == null) {
                return new JSONObject().fluentPut("code", "4004").fluentPut("message", "页面不存在");
            }
            String url = link.startsWith("http") ? link
                    : "http://" + call.header("Host") + "/h5" + (link.startsWith("/") ? "" : "/") + link;
            return ok(new JSONObject().fluentPut("url", url));
        });
        // body {"token", "list"}: the room's goods become the list.
        Backend.on("/live/api/v1/app/activity/goods", call -> {
            JSONObject body = call.json();
            JSONObject room = room(body.getString("token"));
            if (room == null) {
                return noRoom();
            }
            room.put("goods", body.getJSONArray("list"));
            return ok(null);
        });
    }

    private static JSONObject room(String token) {
        return token == null || token.isEmpty() ? null : Backend.find("liveRooms", row -> token.equals(row.getString("token")));
    }

    private static JSONObject noRoom() {
        return new JSONObject().fluentPut("code", "4004").fluentPut("message", "直播间不存在");
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", data);
    }
}
