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
 * Seeded: two orders not printed yet (#1 and #2).
 */
public final class OpsPrinting {

    static final String TICKET = "/order/api/ticket/";

    private OpsPrinting() {
    }

    static void register() {
        seed();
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

    private static void seed() {
        Backend.table("ticketOrders").add(order("C1001", 1, 2, "#1 小程序订单", "奶粉 x1", "尿不湿 x1", "合计：¥268.00"));
        Backend.table("ticketOrders").add(order("C1002", 2, 1, "#2 小程序订单", "湿巾 x1", "合计：¥19.90"));
    }
}
