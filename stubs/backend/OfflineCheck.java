// Stand-in for the offline stock check services (api.CheckUrls's addresses).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Users ("offlineUsers": mobile, code, name, deptList), plans ("offlinePlans": deptCode,
 * planBillNum, countType, countState, createTime, ...), replay tasks ("offlineTasks": planBillNum,
 * deptCode, goodsCode, ...) and each department's offline data ("offlineData": deptCode plus one
 * array a table: goods_details, stocks, stocks_batch, stocks_loc, warehouse, location,
 * location_goods, shelf, pack_bar_code, sys_param). Uploaded sheets land in "offlineSheets", saved
 * replays in "offlineReplays".
 */
public final class OfflineCheck {

    private static final String BASE = "/offlinecheck/";
    private static final String[] TABLES = {"goods_details", "batch_goods_details", "stocks", "stocks_batch",
            "stocks_loc", "warehouse", "location", "location_goods", "shelf", "pack_bar_code", "sys_param"};

    private OfflineCheck() {
    }

    static void register() {
        Backend.on(BASE + "user/detail", call -> {
            JSONObject user = Backend.find("offlineUsers", u -> u.getString("mobile") != null
                    && u.getString("mobile").equals(call.param("mobile")));
            return new JSONObject().fluentPut("code", "0").fluentPut("result", user);
        });
        Backend.on(BASE + "plan/list", call -> {
            JSONObject q = call.json();
            List<Object> depts = q.getJSONArray("deptCodeList");
            String bill = q.getString("planBillNum");
            List<Object> types = q.getJSONArray("countType");
            List<Object> states = q.getJSONArray("countState");
            String start = q.getString("startTime");
            String end = q.getString("endTime");
            JSONArray list = new JSONArray();
            synchronized (Backend.table("offlinePlans")) {
                for (JSONObject plan : Backend.table("offlinePlans")) {
                    String created = plan.getString("createTime");
                    if ((depts == null || depts.isEmpty() || depts.contains(plan.getString("deptCode")))
                            && (empty(bill) || String.valueOf(plan.getString("planBillNum")).contains(bill))
                            && (types == null || types.isEmpty() || types.contains(String.valueOf(plan.get("countType"))))
                            && (states == null || states.isEmpty() || states.contains(String.valueOf(plan.get("countState"))))
                            && (empty(start) || created == null || created.compareTo(start) >= 0)
                            && (empty(end) || created == null || created.compareTo(end) <= 0)) {
                        list.add(plan);
                    }
                }
            }
            if ("desc".equals(q.getString("order"))) {
                list.sort((a, b) -> String.valueOf(((JSONObject) b).getString("createTime"))
                        .compareTo(String.valueOf(((JSONObject) a).getString("createTime"))));
            }
            JSONObject page = new JSONObject().fluentPut("count", list.size()).fluentPut("pageIndex", 0)
                    .fluentPut("pageSize", list.size());
            return ok(new JSONObject().fluentPut("pageCond", page).fluentPut("list", list));
        });
        Backend.on(BASE + "plan/state", call -> {
            String bill = call.json().getString("planBillNum");
            JSONObject plan = Backend.find("offlinePlans", p -> bill != null && bill.equals(p.getString("planBillNum")));
            return ok(plan == null ? null : String.valueOf(plan.get("countState")));
        });
        Backend.on(BASE + "task/list", call -> {
            JSONObject q = call.json();
            JSONArray tasks = new JSONArray();
            synchronized (Backend.table("offlineTasks")) {
                for (JSONObject task : Backend.table("offlineTasks")) {
                    if (same(task, q, "planBillNum") && same(task, q, "deptCode")) {
                        tasks.add(task);
                    }
                }
            }
            return ok(tasks);
        });
        Backend.on(BASE + "zip/address", call -> {
            JSONObject q = call.json();
            String dept = q.getString("deptCode");
            JSONObject data = Backend.find("offlineData", d -> dept != null && dept.equals(d.getString("deptCode")));
            JSONObject content = new JSONObject().fluentPut("result", data == null ? null
                    : "http://" + call.header("Host") + BASE + "zip?deptCode=" + dept);
            return new JSONObject().fluentPut("code", "0").fluentPut("success", data != null).fluentPut("content", content);
        });
        Backend.on(BASE + "zip", call -> {
            String dept = call.param("deptCode");
            JSONObject data = Backend.find("offlineData", d -> dept != null && dept.equals(d.getString("deptCode")));
            JSONObject out = new JSONObject();
            for (String table : TABLES) {
                out.put(table, data == null || data.getJSONArray(table) == null ? new JSONArray() : data.getJSONArray(table));
            }
            return out;
        });
        Backend.on(BASE + "document/upload", call -> {
            JSONObject sheet = JSON.parseObject(call.body);
            Backend.table("offlineSheets").add(sheet);
            JSONArray details = sheet.getJSONArray("detailList");
            return ok(new JSONObject().fluentPut("billNumber", sheet.getString("billNumber"))
                    .fluentPut("goodsCount", details == null ? 0 : details.size()));
        });
        Backend.on(BASE + "replay/save", call -> {
            JSONObject replay = JSON.parseObject(call.body);
            Backend.table("offlineReplays").add(replay);
            return ok(replay.getString("planBillNum"));
        });
        // The store services of the furniture and business-base pages, registered along with the check.
        StoreServices.register();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean same(JSONObject row, JSONObject query, String key) {
        return empty(query.getString(key)) || query.getString(key).equals(row.getString(key));
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("data", data);
    }
}
