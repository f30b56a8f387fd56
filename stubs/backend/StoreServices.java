// Stand-in for the store services of the furniture and business-base pages: store comments and
// replies, bookings to the store, and delivery punches at the customer's door.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Tables: "storeComments" (id, kind "my" or "truck", objectId, nickname, score, content,
 * createTime, replies, extend), "bookingOrders" (id, userName, mobile, reservationTime,
 * reservationState 1 or 3, writeoffTime) and "punchClocks" (deliveryTaskId, wholesalerId,
 * contractIds, address, clockResult, clockTime, auditingStatus). None has rows unless a run adds
 * some. Lists come ten to a page.
 */
final class StoreServices {

    private static final int PAGE_SIZE = 10;

    private StoreServices() {
    }

    static void register() {
        Backend.on("/storecomment/my/list", call -> comments(call, "my"));
        Backend.on("/storecomment/truck/list", call -> comments(call, "truck"));
        Backend.on("/storecomment/reply", call -> {
            String commentId = call.param("comment_id");
            JSONObject comment = Backend.find("storeComments", c -> commentId != null && commentId.equals(c.getString("id")));
            if (comment == null) {
                return fail("评论不存在");
            }
            JSONObject reply = new JSONObject().fluentPut("nickname", call.param("nickname"))
                    .fluentPut("content", call.param("content")).fluentPut("createTime", System.currentTimeMillis());
            synchronized (Backend.table("storeComments")) {
                JSONArray replies = comment.getJSONArray("replies");
                if (replies == null) {
                    replies = new JSONArray();
                    comment.put("replies", replies);
                }
                replies.add(reply);
            }
            return ok(reply);
        });
        Backend.on("/storeorder/list", call -> {
            int state = Integer.parseInt(call.param("state"));
            List<JSONObject> orders = rows("bookingOrders", o -> o.getIntValue("reservationState") == state);
            orders.sort(Comparator.comparingLong(o -> o.getLongValue("reservationTime")));
            return ok(new JSONObject().fluentPut("count", orders.size()).fluentPut("list", page(orders, call.param("page"))));
        });
        Backend.on("/storeorder/writeoff", call -> {
            int id = Integer.parseInt(call.param("id"));
            JSONObject order = Backend.find("bookingOrders", o -> o.getIntValue("id") == id);
            if (order == null || order.getIntValue("reservationState") == 3) {
                return fail(order == null ? "预约单不存在" : "预约单已核销");
            }
            order.put("reservationState", 3);
            order.put("writeoffTime", System.currentTimeMillis());
            return ok(order);
        });
        Backend.on("/furniture/punch/list", call -> {
            String task = call.param("deliveryTaskId");
            String contract = call.param("contractId");
            return ok(new JSONArray(new ArrayList<>(rows("punchClocks", p -> task != null && task.equals(p.getString("deliveryTaskId"))
                    && (contract == null || ("|" + p.getString("contractIds") + "|").contains("|" + contract + "|"))))));
        });
        Backend.on("/furniture/punch", call -> {
            JSONObject punch = new JSONObject();
            punch.putAll(call.form());
            punch.put("clockResult", "1");
            punch.put("clockTime", String.valueOf(System.currentTimeMillis()));
            punch.put("auditingStatus", "10");
            Backend.table("punchClocks").add(punch);
            return ok(punch);
        });
    }

    private static JSONObject comments(Backend.Call call, String kind) {
        boolean noReply = "1".equals(call.param("no_reply"));
        boolean negative = "1".equals(call.param("negative"));
        List<JSONObject> list = rows("storeComments", c -> kind.equals(c.getString("kind"))
                && (!noReply || c.getJSONArray("replies") == null || c.getJSONArray("replies").isEmpty())
                && (!negative || c.getIntValue("score") <= 2));
        Comparator<JSONObject> byTime = Comparator.comparingLong(c -> c.getLongValue("createTime"));
        list.sort("asc".equals(call.param("sort")) ? byTime : byTime.reversed());
        return ok(page(list, call.param("page")));
    }

    private static List<JSONObject> rows(String table, Predicate<JSONObject> match) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (Backend.table(table)) {
            for (JSONObject row : Backend.table(table)) {
                if (match.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    private static JSONArray page(List<JSONObject> list, String page) {
        int from = (Math.max(1, page == null ? 1 : Integer.parseInt(page)) - 1) * PAGE_SIZE;
        return new JSONArray(new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size()))));
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("data", data);
    }

    private static JSONObject fail(String message) {
        return new JSONObject().fluentPut("code", "1").fluentPut("message", message);
    }
}
