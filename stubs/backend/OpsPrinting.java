// Stand-in for the order ticket print service (the orders whose tickets the shop prints), the
// activity bar's templates and the share key service of the poster share page.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Orders live in table "ticketOrders", one row an order ticket: cOrderNum, orderSerial,
 * cOrderSerial, orderSource, orderSourceView, orderTime, expectTime, productTotalNum, deptCode,
 * isCPrinted ("0" not printed yet, "1" printed) and printBeans (the ticket's lines). The list
 * answers one page of them ({code "0", content: {result: {list}}}), updatePrinted marks the orders
 * it is sent as printed, reportPrinter keeps the network printers it is told of in table
 * "ticketPrinters".
 * <p>
 * The activity bar: tables "activityTypes" (name, type), "activityLabels" and "activityTopics"
 * (id, tag_name), "activityTemplates" (uuid, title, template_cover_img, start_time, end_time,
 * copy_num, type, label_id, topic_id) and "activityMenus" (id, name, icon, link), answered as
 * {code "0", data}. The template list keeps the templates whose type, label and topic are among
 * the ones asked for (a blank filter takes all); a record adds one to a template's copy_num.
 * <p>
 * Seeded: two orders not printed yet (#1 and #2); two activity types, a label, a topic, two
 * templates and two activity menus.
 */
public final class OpsPrinting {

    static final String TICKET = "/order/api/ticket/";

    private OpsPrinting() {
    }

    static void register() {
        seed();
        registerActivityBar();
        Backend.on(TICKET + "orderList", call -> {
            String printed = call.param("isCPrinted");
            String dept = call.param("deptCode");
            int size = Integer.parseInt(Objects.toString(call.param("pageSize"), "10"));
            int page = Math.max(1, Integer.parseInt(Objects.toString(call.param("pageIndex"), "1")));
            List<JSONObject> rows = new ArrayList<>();
            synchronized (Backend.table("ticketOrders")) {
                for (JSONObject row : Backend.table("ticketOrders")) {
                    boolean deptMatches = dept == null || dept.isEmpty() || !row.containsKey("deptCode")
                            || dept.equals(row.getString("deptCode"));
                    if (deptMatches && Objects.equals(printed, row.getString("isCPrinted"))) {
                        rows.add(row);
                    }
                }
            }
            rows.sort(Comparator.comparingInt(r -> r.getIntValue("orderSerial")));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                list.add(rows.get(i));
            }
            return ok(new JSONObject().fluentPut("result", new JSONObject().fluentPut("list", list)));
        });
        Backend.on(TICKET + "updatePrinted", call -> {
            JSONArray nums = JSON.parseArray(call.param("cOrderNums"));
            int marked = 0;
            synchronized (Backend.table("ticketOrders")) {
                for (JSONObject row : Backend.table("ticketOrders")) {
                    if (nums != null && nums.contains(row.getString("cOrderNum"))) {
                        row.put("isCPrinted", "1");
                        marked++;
                    }
                }
            }
            return ok(marked);
        });
        Backend.on(TICKET + "reportPrinter", call -> {
            Backend.table("ticketPrinters").add(new JSONObject().fluentPut("ip", call.param("ip"))
                    .fluentPut("printerType", call.param("printerType")).fluentPut("state", call.param("state"))
                    .fluentPut("time", System.currentTimeMillis()));
            return ok(null);
        });
    }

    static final String HGROUP = "/hgroup/api/v1/";

    private static void registerActivityBar() {
        Backend.on(HGROUP + "tag/list", call -> data(new JSONObject()
                .fluentPut("activity_types", rows("activityTypes"))
                .fluentPut("labels", rows("activityLabels"))
                .fluentPut("topics", rows("activityTopics"))));
        Backend.on(HGROUP + "activity/template/list", call -> {
            int page = Math.max(1, Integer.parseInt(Objects.toString(call.param("page"), "1")));
            int size = Integer.parseInt(Objects.toString(call.param("limit_num"), "10"));
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : rows("activityTemplates")) {
                JSONObject row = (JSONObject) o;
                if (among(row.getString("type"), call.param("type")) && among(row.getString("label_id"), call.param("label_id"))
                        && among(row.getString("topic_id"), call.param("topic_id"))) {
                    rows.add(row);
                }
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                list.add(rows.get(i));
            }
            return data(new JSONObject().fluentPut("list", list));
        });
        Backend.on(HGROUP + "activity/template/record", call -> {
            String uuid = call.param("uuid");
            JSONObject row = Backend.find("activityTemplates", r -> Objects.equals(uuid, r.getString("uuid")));
            if (row == null) {
                return new JSONObject().fluentPut("code", "404").fluentPut("message", "模板不存在");
            }
            synchronized (row) {
                row.put("copy_num", row.getIntValue("copy_num") + 1);
            }
            return data(row.getIntValue("copy_num"));
        });
        Backend.on(CmsPublish.PUBLISH + "activity.json", call -> data(new JSONObject().fluentPut("content", rows("activityMenus"))));
    }

    /** Whether a value is among the comma-joined ones asked for; a blank question takes all. */
    static boolean among(String value, String asked) {
        if (asked == null || asked.isEmpty()) {
            return true;
        }
        for (String one : asked.split(",")) {
            if (one.equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JSONArray rows(String table) {
        JSONArray array = new JSONArray();
        synchronized (Backend.table(table)) {
            array.addAll(Backend.table(table));
        }
        return array;
    }

    static JSONObject data(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", data);
    }

    static JSONObject ok(Object content) {
        return new JSONObject().fluentPut("code", "0").fluentPut("msg", "成功").fluentPut("content", content);
    }

    /** A ticket order row, not printed yet, with the lines of its ticket. */
    public static JSONObject order(String cOrderNum, int serial, int goods, String... lines) {
        JSONArray beans = new JSONArray();
        for (String line : lines) {
            beans.add(new JSONObject().fluentPut("content", line).fluentPut("locate", "left"));
        }
        return new JSONObject().fluentPut("cOrderNum", cOrderNum).fluentPut("orderSerial", serial)
                .fluentPut("cOrderSerial", 1).fluentPut("orderSource", 1).fluentPut("orderSourceView", "小程序")
                .fluentPut("orderTime", "2026-12-15 10:0" + serial).fluentPut("expectTime", "0")
                .fluentPut("productTotalNum", goods).fluentPut("orderState", 1).fluentPut("isCPrinted", "0")
                .fluentPut("printBeans", beans);
    }

    /** An activity template row. */
    public static JSONObject template(String uuid, String title, String type, String label, String topic, int copies) {
        return new JSONObject().fluentPut("uuid", uuid).fluentPut("title", title).fluentPut("template_cover_img", "")
                .fluentPut("start_time", 1796140800000L).fluentPut("end_time", 1796745600000L).fluentPut("copy_num", copies)
                .fluentPut("type", type).fluentPut("label_id", label).fluentPut("topic_id", topic);
    }

    private static void seed() {
        Backend.table("ticketOrders").add(order("C1001", 1, 2, "#1 小程序订单", "奶粉 x1", "尿不湿 x1", "合计：¥268.00"));
        Backend.table("ticketOrders").add(order("C1002", 2, 1, "#2 小程序订单", "湿巾 x1", "合计：¥19.90"));
        Backend.table("activityTypes").add(new JSONObject().fluentPut("name", "拼团").fluentPut("type", "group"));
        Backend.table("activityTypes").add(new JSONObject().fluentPut("name", "砍价").fluentPut("type", "bargain"));
        Backend.table("activityLabels").add(new JSONObject().fluentPut("id", "L1").fluentPut("tag_name", "新店开业"));
        Backend.table("activityTopics").add(new JSONObject().fluentPut("id", "P1").fluentPut("tag_name", "母婴节"));
        Backend.table("activityTemplates").add(template("A1", "宝宝奶粉拼团", "group", "L1", "P1", 12));
        Backend.table("activityTemplates").add(template("A2", "尿不湿砍价", "bargain", "L1", "P1", 3));
        Backend.table("activityMenus").add(new JSONObject().fluentPut("id", "1").fluentPut("name", "拼团")
                .fluentPut("icon", "").fluentPut("link", "create_group_buying"));
        Backend.table("activityMenus").add(new JSONObject().fluentPut("id", "2").fluentPut("name", "砍价")
                .fluentPut("icon", "").fluentPut("link", "create_bargain"));
    }
}
