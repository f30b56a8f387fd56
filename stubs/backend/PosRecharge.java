// Stand-in for the POS recharge endpoints (/api/*): the recharge rules a member is offered, the
// recharge order taken at the virtual-service cashier, and the member's stored-value card
// credited once that order is paid.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Table "posRechargeRules" (nodeCode, ruleId, pkgName, pkgType, goodsType, userRechargePrice,
 * userGiftPrice, money; amounts in fen). recharge_rules (uid, page, limit) answers, a page at a
 * time, the rules of the member's store (Pos's "posMembers" nodeCode), with no discount on them;
 * "2004" a member that is not found.
 * A vs_cashier order whose lines (virtualSkuList) name rules (ruleId, uid, shouldPay in fen) is a
 * recharge order "CZ…" (open(), type "recharge", at the rules' store); "2018" a rule that is not found. Once
 * it is paid (PosCashier), credit() puts each line's rule's recharge and gift on the member's card
 * of the rule's package in PosService's "posCards" (a new card if the member holds none).
 * Seeded at S001: R01 通用卡 充1000送100 and R02 奶粉卡 充500送30.
 */
public final class PosRecharge {

    private PosRecharge() {
    }

    static void register() {
        List<JSONObject> rules = Backend.table("posRechargeRules");
        if (rules.isEmpty()) {
            rules.add(rule("R01", "通用卡", "5", 100000, 10000));
            rules.add(rule("R02", "奶粉卡", "8", 50000, 3000));
        }
        Backend.on(Pos.API + "recharge_rules", call -> {
            String uid = call.param("uid");
            JSONObject member = Backend.find("posMembers", m -> m.getString("uid").equals(uid));
            if (member == null) {
                return new JSONObject().fluentPut("code", "2004").fluentPut("msg", "会员不存在");
            }
            int limit = Integer.parseInt(call.param("limit"));
            int from = (Integer.parseInt(call.param("page")) - 1) * limit;
            JSONArray page = new JSONArray();
            synchronized (rules) {
                for (JSONObject r : rules) {
                    if (r.getString("nodeCode").equals(member.getString("nodeCode")) && from-- <= 0 && page.size() < limit) {
                        page.add(JSONObject.parseObject(r.toJSONString()).fluentPut("discount", "0").fluentPut("discountType", 0));
                    }
                }
            }
            return new JSONObject().fluentPut("code", "0").fluentPut("msg", "成功").fluentPut("data", new JSONObject().fluentPut("list", page));
        });
    }

    /** Whether an order's lines (virtualSkuList) are recharge rules. */
    static boolean isRecharge(JSONArray lines) {
        return !lines.isEmpty() && ((JSONObject) lines.get(0)).getString("ruleId") != null;
    }

    /** Opens the recharge order "CZ…" of those lines, of saleMoney fen, in "posSaleOrders"; answers its id. */
    static JSONObject open(JSONArray lines, long saleMoney) {
        JSONArray kept = new JSONArray();
        String store = "";
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            JSONObject rule = Backend.find("posRechargeRules", r -> r.getString("ruleId").equals(line.getString("ruleId")));
            if (rule == null) {
                return new JSONObject().fluentPut("code", "2018").fluentPut("message", "充值规则不存在");
            }
            store = rule.getString("nodeCode");
            kept.add(new JSONObject().fluentPut("ruleId", rule.getString("ruleId")).fluentPut("goodsName", rule.getString("pkgName"))
                    .fluentPut("saleAmount", 1).fluentPut("shouldPay", line.getLongValue("shouldPay")));
        }
        List<JSONObject> orders = Backend.table("posSaleOrders");
        synchronized (orders) {
            String id = "CZ" + String.format("%08d", orders.size() + 1);
            orders.add(PosVirtualService.order(id, store, ((JSONObject) lines.get(0)).getString("uid"), kept, saleMoney)
                    .fluentPut("type", "recharge"));
            return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", id);
        }
    }

    /** A paid recharge order's rules credited to its member's cards, once. */
    static void credit(JSONObject order) {
        if (!"recharge".equals(order.getString("type")) || order.getBooleanValue("credited")) {
            return;
        }
        order.put("credited", true);
        List<JSONObject> cards = Backend.table("posCards");
        synchronized (cards) {
            for (Object o : order.getJSONArray("lines")) {
                JSONObject rule = Backend.find("posRechargeRules", r -> r.getString("ruleId").equals(((JSONObject) o).getString("ruleId")));
                JSONObject card = null;
                for (JSONObject c : cards) {
                    if (c.getString("uid").equals(order.getString("uid")) && c.getString("pkgName").equals(rule.getString("pkgName"))) {
                        card = c;
                    }
                }
                if (card == null) {
                    card = new JSONObject().fluentPut("uid", order.getString("uid")).fluentPut("pkgName", rule.getString("pkgName"))
                            .fluentPut("pkgType", rule.getString("pkgType")).fluentPut("surplusTotalAmount", 0);
                    cards.add(card);
                }
                card.put("surplusTotalAmount", card.getLongValue("surplusTotalAmount") + rule.getLongValue("userRechargePrice")
                        + rule.getLongValue("userGiftPrice"));
            }
        }
    }

    private static JSONObject rule(String id, String pkgName, String pkgType, long recharge, long gift) {
        return new JSONObject().fluentPut("nodeCode", "S001").fluentPut("ruleId", id).fluentPut("pkgName", pkgName)
                .fluentPut("pkgType", pkgType).fluentPut("goodsType", "储值卡").fluentPut("userRechargePrice", String.valueOf(recharge))
                .fluentPut("userGiftPrice", String.valueOf(gift)).fluentPut("money", String.valueOf(recharge));
    }
}
