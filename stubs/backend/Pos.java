// Stand-in for the POS endpoints (/api/*): the stores of the signed-in employee, members and the
// orders a cashier may take up (suspended carts: PosSuspend), opened as the cashiers' orders.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Tables: "posDepts" (deptCode, deptName, typeFlag), "posMembers" (uid, code, mobile_num,
 * real_name, nick_name, tier_level, pt_balance, nodeCode) and "posOrders" (billNumber,
 * nodeCode, saleTag, uid, dealType, subAmount, goodsList).
 * Seeded: store "S001" 母婴一店 and the non-store department "D900"; one member of S001
 * (uid "U1001", phone 13800000001).
 * A listed bill is settled as the order of its bill number in PosCashier's "posSaleOrders" (order()).
 * Answers: BaseAppEntity {code "1001", message, content} and BApiDataEntity4 {code "0", message,
 * data}; a member that is not found answers code "2004".
 */
public final class Pos {

    static final String API = "/api/";

    private Pos() {
    }

    static void register() {
        seed();
        Backend.on(API + "employee_list", call -> {
            JSONArray depts = new JSONArray();
            synchronized (Backend.table("posDepts")) {
                depts.addAll(Backend.table("posDepts"));
            }
            return app(new JSONObject().fluentPut("result", new JSONObject().fluentPut("deptList", depts)));
        });
        Backend.on(API + "query_member_login", call -> {
            JSONObject body = call.json();
            String keyword = body.getString("keyword");
            JSONObject member = Backend.find("posMembers", m -> (keyword.equals(m.getString("uid"))
                    || keyword.equals(m.getString("mobile_num")) || keyword.equals(m.getString("code")))
                    && m.getString("nodeCode").equals(body.getString("nodeCode")));
            if (member == null) {
                return new JSONObject().fluentPut("code", "2004").fluentPut("message", "会员不存在");
            }
            return app(member);
        });
        Backend.Handler orders = call -> {
            JSONObject q = call.json();
            JSONArray result = new JSONArray();
            synchronized (Backend.table("posOrders")) {
                for (JSONObject o : Backend.table("posOrders")) {
                    if (same(o, q, "nodeCode") && same(o, q, "saleTag") && same(o, q, "uid")
                            && same(o, q, "dealType")
                            && (q.getString("dealCode") == null || q.getString("dealCode").isEmpty()
                            || q.getString("dealCode").equals(o.getString("billNumber")))) {
                        result.add(o);
                    }
                }
            }
            return app(new JSONObject().fluentPut("result", result));
        };
        Backend.on(API + "violation_order_list", orders);
        Backend.on(API + "deal_type_violation_order_list", orders);
    }

    /**
     * The order of a code in "posSaleOrders" (its order id or pay number), or, for a listed bill
     * not yet taken up, the order opened from it there: orderId its billNumber, at its nodeCode,
     * saleMoney its subAmount, lines its goodsList; a bill of a dealType is a service order (type
     * "vs"). Null for a code that is neither.
     */
    static JSONObject order(String code) {
        List<JSONObject> orders = Backend.table("posSaleOrders");
        synchronized (orders) {
            JSONObject order = Backend.find("posSaleOrders", o -> code.equals(o.getString("orderId")) || code.equals(o.getString("paynumber")));
            JSONObject bill = order != null ? null : Backend.find("posOrders", o -> code.equals(o.getString("billNumber")));
            if (bill != null) {
                order = PosVirtualService.order(code, bill.getString("nodeCode"), bill.getString("uid"),
                        PosVirtualService.lines(bill.getJSONArray("goodsList")), PosVirtualService.fen(bill.getString("subAmount")));
                if (bill.getString("dealType") == null || bill.getString("dealType").isEmpty()) {
                    order.remove("type");
                }
                orders.add(order);
            }
            return order;
        }
    }

    /** A field the query leaves out matches every row. */
    private static boolean same(JSONObject row, JSONObject query, String key) {
        String wanted = query.getString(key);
        return wanted == null || wanted.equals(row.getString(key));
    }

    private static JSONObject app(Object content) {
        return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功").fluentPut("content", content);
    }

    private static void seed() {
        List<JSONObject> depts = Backend.table("posDepts");
        if (depts.isEmpty()) {
            depts.add(new JSONObject().fluentPut("deptCode", "S001").fluentPut("deptName", "母婴一店").fluentPut("typeFlag", "门店"));
            depts.add(new JSONObject().fluentPut("deptCode", "D900").fluentPut("deptName", "财务部").fluentPut("typeFlag", "部门"));
        }
        List<JSONObject> members = Backend.table("posMembers");
        if (members.isEmpty()) {
            members.add(new JSONObject().fluentPut("uid", "U1001").fluentPut("code", "M1001")
                    .fluentPut("mobile_num", "13800000001").fluentPut("real_name", "王芳")
                    .fluentPut("nick_name", "芳芳").fluentPut("tier_level", "2").fluentPut("pt_balance", "120")
                    .fluentPut("nodeCode", "S001"));
        }
    }
}
