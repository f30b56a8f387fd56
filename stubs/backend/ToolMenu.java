// Stand-in for the toolbox endpoints (retailApp-web/home/*): the tools pages' menus, the custom
// menu a user puts on the home page, and the untreated task count of each tool.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "tools" (group, text, image, link, limitId, privilegeType; entrance true for the icons
 * at the top), "toolCustomMenu" (appTabCodes, limitId, in saved order) and "toolTasks" (link,
 * done). None has rows unless a run adds some; addMenu.do replaces the custom menu of its tab codes.
 */
public final class ToolMenu {

    static final String HOME = "/retailApp-web/home/";

    private ToolMenu() {
    }

    static void register() {
        Backend.on(HOME + "gethomepage.do", call -> {
            List<String> custom = customIds(call.param("appTabCodes"));
            JSONArray entrance = new JSONArray();
            JSONArray customMenu = new JSONArray();
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject tool : tools()) {
                JSONObject item = new JSONObject().fluentPut("text", tool.getString("text"))
                        .fluentPut("image", tool.getString("image")).fluentPut("link", tool.getString("link"))
                        .fluentPut("limitId", tool.getString("limitId"))
                        .fluentPut("privilegeType", tool.getString("privilegeType"));
                if (tool.getBooleanValue("entrance")) {
                    entrance.add(item);
                } else {
                    groups.computeIfAbsent(tool.getString("group"), k -> new JSONArray()).add(item);
                }
            }
            for (String id : custom) {
                for (JSONArray list : groups.values()) {
                    for (Object item : list) {
                        if (id.equals(((JSONObject) item).getString("limitId"))) {
                            customMenu.add(((JSONObject) item).clone());
                        }
                    }
                }
            }
            JSONArray menu = new JSONArray();
            groups.forEach((title, list) -> menu.add(new JSONObject().fluentPut("title", title).fluentPut("list", list)));
            return ok(new JSONObject().fluentPut("entrance", entrance).fluentPut("customMenu", customMenu)
                    .fluentPut("menu", menu));
        });
        Backend.on(HOME + "getAllMenuList.do", call -> {
            List<String> custom = customIds(call.param("appTabCodes"));
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject tool : tools()) {
                if (tool.getBooleanValue("entrance")) {
                    continue;
                }
                groups.computeIfAbsent(tool.getString("group"), k -> new JSONArray()).add(new JSONObject()
                        .fluentPut("resourceId", tool.getString("limitId")).fluentPut("name", tool.getString("text"))
                        .fluentPut("icon", tool.getString("image")).fluentPut("protocol", tool.getString("link"))
                        .fluentPut("power", tool.getString("privilegeType"))
                        .fluentPut("selected", custom.contains(tool.getString("limitId"))));
            }
            JSONArray list = new JSONArray();
            groups.forEach((title, items) -> list.add(new JSONObject().fluentPut("title", title).fluentPut("items", items)));
            return ok(new JSONObject().fluentPut("groups", list));
        });
        Backend.on(HOME + "addMenu.do", call -> {
            String codes = String.valueOf(call.param("appTabCodes"));
            String ids = call.param("menuIds");
            List<JSONObject> table = Backend.table("toolCustomMenu");
            int count = 0;
            synchronized (table) {
                table.removeIf(row -> codes.equals(row.getString("appTabCodes")));
                if (ids != null && !ids.isEmpty()) {
                    for (String id : ids.split(",")) {
                        table.add(new JSONObject().fluentPut("appTabCodes", codes).fluentPut("limitId", id));
                        count++;
                    }
                }
            }
            return ok(new JSONObject().fluentPut("count", count));
        });
        Backend.on(HOME + "getUntreatedTaskNum.do", call -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            List<JSONObject> tasks = Backend.table("toolTasks");
            synchronized (tasks) {
                for (JSONObject task : tasks) {
                    if (!task.getBooleanValue("done")) {
                        counts.merge(task.getString("link"), 1, Integer::sum);
                    }
                }
            }
            JSONObject data = new JSONObject();
            counts.forEach((link, n) -> data.put(link, String.valueOf(n)));
            return ok(data);
        });
    }

    private static List<JSONObject> tools() {
        List<JSONObject> table = Backend.table("tools");
        synchronized (table) {
            return new ArrayList<>(table);
        }
    }

    private static List<String> customIds(String appTabCodes) {
        String codes = String.valueOf(appTabCodes);
        List<String> ids = new ArrayList<>();
        List<JSONObject> table = Backend.table("toolCustomMenu");
        synchronized (table) {
            for (JSONObject row : table) {
                if (codes.equals(row.getString("appTabCodes"))) {
                    ids.add(row.getString("limitId"));
                }
            }
        }
        return ids;
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", data);
    }
}
