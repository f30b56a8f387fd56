// Stand-in for the POS service endpoints (/api/*): system parameters, bill numbers, salespeople,
// credit customers, a member's service packages, their write-off and its receipt text, and
// payment by recharge card.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Tables: "posParams" (nodeCode, paramCode, paramValue), "posSales" (id, name, code, mobile,
 * nodeCode), "posConsumers" (cust_code, cust_name: the credit customers), "posServicePkgs"
 * (nodeCode, uid, orderCode, pkgName, pkgType, surplusNum, rechargePrice, itemList of {id,
 * itemName, useType, buyType, cardPrice in fen, remaining, unusedNum, consumption,
 * memServicePkgMasId, skuType}), "posWriteOffs" (the accepted write-offs), "posBillNumbers" (bill
 * numbers handed out), "posGiftRules" (nodeCode, ruleId, ruleName, giftSendType, giftGrantAmt,
 * skuList of {skuId, goodsName, goodsCode, gaseBarCode, amount, sendNum, price in fen}; a rule with
 * stages: stageMode ≠ 0, ruleType, stages of {stage, name, threshold, limitNum, skuList}), "posCardOwners" (uid, tradePassword, paymentCode), "posCards" (uid,
 * pkgName, pkgType, surplusTotalAmount in fen) and "posCardPays" (payFlowNo, orderCode,
 * dealCardRealPay).
 * Seeded: LASTSALEMAN "1" at S001; salesperson 1024 李娜 (E01, 13900000002) of S001; credit
 * customers C001 阳光幼儿园 and C002 星星早教中心; member U1001 holds the swim card of order
 * XS9001 at S001 (10 swims of 50.00, 2 more given), the recharge cards 通用卡 150.00 and 奶粉卡
 * 100.00, trade password 123456 and payment code PC1001; at S001 the gift rule R1 (at most 3 of
 * 婴儿湿巾 10.00 ≤2 and 口水巾 5.00 ≤3).
 * Answers: BaseAppEntity {code "1001", message, content}, BaseDataEntity6/7 {code "0", message,
 * data} and BaseDataEntity4 {code "0", msg, content}.
 */
public final class PosService {

    static final String API = "/api/";

    private PosService() {
    }

    static void register() {
        seed();
        Backend.on(API + "sys_params", call -> {
            if ("GET".equals(call.method)) {
                // The bare GET asks for the prefix of patch (weighed goods) codes and whether returns
                // reckon gift rules (asGiftRule "1" once a gift rule is set up).
                JSONObject prefix = Backend.find("posParams", r -> "PATCHCODEPERFIX".equals(r.getString("paramCode")));
                return app(new JSONObject().fluentPut("result", new JSONObject()
                        .fluentPut("patchCodePerfix", prefix == null ? "" : prefix.getString("paramValue"))
                        .fluentPut("asGiftRule", Backend.table("posGiftRules").isEmpty() ? "0" : "1")));
            }
            JSONObject q = call.json();
            JSONArray list = new JSONArray();
            for (String code : q.getString("paramCodes").split(",")) {
                JSONObject p = Backend.find("posParams", r -> code.equals(r.getString("paramCode"))
                        && r.getString("nodeCode").equals(q.getString("nodeCode")));
                if (p != null) {
                    list.add(p);
                }
            }
            return app(new JSONObject().fluentPut("list", list));
        });
        Backend.on(API + "order_number", call -> {
            List<JSONObject> bills = Backend.table("posBillNumbers");
            String number;
            synchronized (bills) {
                number = "HX" + call.param("type") + String.format("%06d", bills.size() + 1);
                bills.add(new JSONObject().fluentPut("billNumber", number));
            }
            return data6("0", "成功", number);
        });
        Backend.on(API + "sales_list", call -> {
            Map<String, String> form = call.form();
            String keyword = form.get("keyword");
            JSONArray list = new JSONArray();
            JSONObject sales = Backend.find("posSales", s -> (keyword.equals(s.getString("code"))
                    || keyword.equals(s.getString("mobile"))) && s.getString("nodeCode").equals(form.get("nodeCode")));
            if (sales != null) {
                list.add(sales);
            }
            return app(new JSONObject().fluentPut("list", list));
        });
        Backend.on(API + "query_consumer_list", call -> {
            String code = call.json().getString("cust_code");
            JSONArray result = new JSONArray();
            synchronized (Backend.table("posConsumers")) {
                for (JSONObject c : Backend.table("posConsumers")) {
                    if (code == null || c.getString("cust_code").contains(code) || c.getString("cust_name").contains(code)) {
                        result.add(c);
                    }
                }
            }
            return app(new JSONObject().fluentPut("result", result));
        });
        Backend.on(API + "card_pay", call -> {
            JSONObject pay = JSONObject.parseObject(call.form().get("tradeEnvironment"));
            String uid = pay.getString("uid");
            JSONObject owner = Backend.find("posCardOwners", o -> uid.equals(o.getString("uid")));
            String type = pay.getString("cardPayType");
            if (owner == null || ("1".equals(type) && !owner.getString("tradePassword").equals(pay.getString("password")))) {
                return data7("2005", "交易密码错误", null);
            }
            if ("2".equals(type) && !owner.getString("paymentCode").equals(pay.getString("paymentCode"))) {
                return data7("2006", "付款码无效", null);
            }
            // The cards pay in their order, each up to what it holds, until the amount is met.
            int left = pay.getIntValue("payAmount");
            synchronized (Backend.table("posCards")) {
                for (JSONObject card : Backend.table("posCards")) {
                    if (left > 0 && uid.equals(card.getString("uid"))) {
                        int take = Math.min(left, card.getIntValue("surplusTotalAmount"));
                        card.put("surplusTotalAmount", card.getIntValue("surplusTotalAmount") - take);
                        left -= take;
                    }
                }
            }
            int paid = pay.getIntValue("payAmount") - left;
            Backend.table("posCardPays").add(new JSONObject().fluentPut("payFlowNo", pay.getString("payFlowNo"))
                    .fluentPut("orderCode", pay.getString("orderCode")).fluentPut("dealCardRealPay", paid));
            return data7("0", "支付成功", new JSONObject().fluentPut("dealCardRealPay", paid));
        });
        Backend.on(API + "query_pay_info", call -> {
            String flow = call.form().get("payFlowNo");
            JSONObject paid = Backend.find("posCardPays", p -> flow.equals(p.getString("payFlowNo")));
            return data7("0", "成功", paid);
        });
        Backend.on(API + "query_gift_sale", call -> {
            // The rules that settlement (PosCashier's gift_sale) offers the same cart, in its order,
            // each with what gives the goods searched for.
            JSONObject q = call.json();
            String goods = q.getString("goodsinfo");
            JSONArray rules = new JSONArray();
            for (JSONObject rule : PosCashier.giftRules(q)) {
                JSONObject copy = JSONObject.parseObject(rule.toJSONString());
                if (copy.getJSONArray("stages") == null) {
                    rules.add(copy.fluentPut("skuList", gifts(copy.getJSONArray("skuList"), goods)));
                    continue;
                }
                // A rule with stages answers the stages that give the goods searched for.
                JSONArray stages = new JSONArray();
                for (Object o : copy.getJSONArray("stages")) {
                    JSONArray skus = gifts(((JSONObject) o).getJSONArray("skuList"), goods);
                    if (!skus.isEmpty()) {
                        stages.add(((JSONObject) o).fluentPut("skuList", skus));
                    }
                }
                rules.add(copy.fluentPut("stages", stages));
            }
            return app(new JSONObject().fluentPut("result", new JSONObject().fluentPut("ruleList", rules)));
        });
        Backend.on(API + "usable_list", call -> {
            String store = call.param("saleCode");
            String uid = call.param("uid");
            String order = call.param("orderCode");
            String keyword = call.param("nameOrCode");
            JSONArray usable = new JSONArray();
            String owner = null;
            synchronized (Backend.table("posServicePkgs")) {
                for (JSONObject pkg : Backend.table("posServicePkgs")) {
                    if (!store.equals(pkg.getString("nodeCode"))
                            || (uid != null && !uid.equals(pkg.getString("uid")))
                            || (order != null && !order.equals(pkg.getString("orderCode")))
                            || (keyword != null && !pkg.getString("pkgName").contains(keyword))) {
                        continue;
                    }
                    JSONObject copy = JSONObject.parseObject(pkg.toJSONString());
                    // One use is offered for each item; the screen may change it.
                    for (Object item : copy.getJSONArray("itemList")) {
                        ((JSONObject) item).put("count", 1);
                    }
                    usable.add(copy);
                    owner = pkg.getString("uid");
                }
            }
            JSONObject data = new JSONObject().fluentPut("usableList", usable);
            String ownerUid = owner;
            JSONObject member = owner == null ? null : Backend.find("posMembers", m -> ownerUid.equals(m.getString("uid")));
            if (member != null) {
                data.fluentPut("uid", owner).fluentPut("userName", member.getString("real_name"))
                        .fluentPut("userMobile", member.getString("mobile_num"));
            }
            return data6("0", "成功", data);
        });
        Backend.on(API + "write_off", call -> {
            JSONObject body = call.json();
            JSONArray uses = body.getJSONArray("useList");
            synchronized (Backend.table("posServicePkgs")) {
                // All uses are checked before any is taken, so a refused write-off changes nothing.
                for (Object o : uses) {
                    JSONObject use = (JSONObject) o;
                    JSONObject item = item(use.getString("id"));
                    if (item == null) {
                        return data6("2001", "项目不存在", null);
                    }
                    if (use.getIntValue("useNum") > item.getIntValue("remaining")) {
                        return data6("2002", item.getString("itemName") + "剩余次数不足", null);
                    }
                }
                for (Object o : uses) {
                    JSONObject use = (JSONObject) o;
                    JSONObject item = item(use.getString("id"));
                    int left = item.getIntValue("remaining") - use.getIntValue("useNum");
                    item.put("remaining", String.valueOf(left));
                    item.put("unusedNum", String.valueOf(left));
                }
            }
            Backend.table("posWriteOffs").add(body);
            return data6("0", "核销成功", null);
        });
        Backend.on(API + "print_text", call -> {
            JSONObject body = call.json();
            if (body.containsKey("billNumber")) {
                // A sale or return receipt (GetPrintTextRequest), not a write-off.
                return PosCashier.receipt(body.getString("billNumber"));
            }
            StringBuilder text = new StringBuilder("服务核销单 ").append(body.getString("billcode")).append('\n');
            for (Object o : body.getJSONArray("detail")) {
                JSONObject line = (JSONObject) o;
                text.append(line.getString("serviceItemsName")).append(" x").append(line.getString("serviceItemsConNum"))
                        .append(' ').append(line.getString("serviceItemsAmount"))
                        .append(" 余").append(line.getString("serviceItemsRemainNum")).append('\n');
            }
            text.append("合计 ").append(body.getString("serviceItemsSumConNum")).append(' ')
                    .append(body.getString("serviceItemsSumAmount"));
            return new JSONObject().fluentPut("code", "0").fluentPut("msg", "成功")
                    .fluentPut("content", new JSONObject().fluentPut("result", text.toString()));
        });
    }

    /** The gifts of skuList that goods (a goods code, barcode or part of a name; all if empty) names. */
    private static JSONArray gifts(JSONArray skuList, String goods) {
        JSONArray skus = new JSONArray();
        for (Object o : skuList) {
            JSONObject sku = (JSONObject) o;
            if (goods == null || goods.isEmpty() || goods.equals(sku.getString("goodsCode"))
                    || goods.equals(sku.getString("gaseBarCode")) || sku.getString("goodsName").contains(goods)) {
                skus.add(sku);
            }
        }
        return skus;
    }

    private static JSONObject item(String id) {
        for (JSONObject pkg : Backend.table("posServicePkgs")) {
            for (Object o : pkg.getJSONArray("itemList")) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    private static JSONObject app(Object content) {
        return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功").fluentPut("content", content);
    }

    private static JSONObject data7(String code, String message, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
    }

    private static JSONObject data6(String code, String message, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
    }

    private static void seed() {
        if (Backend.table("posParams").isEmpty()) {
            Backend.table("posParams").add(new JSONObject().fluentPut("nodeCode", "S001")
                    .fluentPut("paramCode", "LASTSALEMAN").fluentPut("paramValue", "1"));
            Backend.table("posParams").add(new JSONObject().fluentPut("nodeCode", "S001")
                    .fluentPut("paramCode", "PATCHCODEPERFIX").fluentPut("paramValue", "28"));
        }
        if (Backend.table("posSales").isEmpty()) {
            Backend.table("posSales").add(new JSONObject().fluentPut("id", 1024).fluentPut("name", "李娜")
                    .fluentPut("code", "E01").fluentPut("mobile", "13900000002").fluentPut("nodeCode", "S001"));
        }
        if (Backend.table("posCards").isEmpty()) {
            Backend.table("posCardOwners").add(new JSONObject().fluentPut("uid", "U1001").fluentPut("tradePassword", "123456")
                    .fluentPut("paymentCode", "PC1001"));
            Backend.table("posCards").add(new JSONObject().fluentPut("uid", "U1001").fluentPut("pkgName", "通用卡")
                    .fluentPut("pkgType", "5").fluentPut("surplusTotalAmount", 15000));
            Backend.table("posCards").add(new JSONObject().fluentPut("uid", "U1001").fluentPut("pkgName", "奶粉卡")
                    .fluentPut("pkgType", "8").fluentPut("surplusTotalAmount", 10000));
        }
        if (Backend.table("posGiftRules").isEmpty()) {
            JSONArray skus = new JSONArray();
            skus.add(new JSONObject().fluentPut("skuId", "G1").fluentPut("goodsName", "婴儿湿巾").fluentPut("goodsCode", "600101")
                    .fluentPut("gaseBarCode", "6901000000101").fluentPut("amount", 2).fluentPut("sendNum", 2).fluentPut("price", 1000));
            skus.add(new JSONObject().fluentPut("skuId", "G2").fluentPut("goodsName", "口水巾").fluentPut("goodsCode", "600102")
                    .fluentPut("gaseBarCode", "6901000000102").fluentPut("amount", 3).fluentPut("sendNum", 3).fluentPut("price", 500));
            Backend.table("posGiftRules").add(new JSONObject().fluentPut("nodeCode", "S001").fluentPut("ruleId", "R1")
                    .fluentPut("ruleName", "满199赠").fluentPut("fullMoney", 19900).fluentPut("giftSendType", 1).fluentPut("giftGrantAmt", 3).fluentPut("skuList", skus));
        }
        if (Backend.table("posConsumers").isEmpty()) {
            Backend.table("posConsumers").add(new JSONObject().fluentPut("cust_code", "C001").fluentPut("cust_name", "阳光幼儿园"));
            Backend.table("posConsumers").add(new JSONObject().fluentPut("cust_code", "C002").fluentPut("cust_name", "星星早教中心"));
        }
        if (Backend.table("posServicePkgs").isEmpty()) {
            JSONArray items = new JSONArray();
            items.add(new JSONObject().fluentPut("id", "I1").fluentPut("itemName", "婴儿游泳").fluentPut("useType", "1")
                    .fluentPut("buyType", "1").fluentPut("cardPrice", "5000").fluentPut("remaining", "10")
                    .fluentPut("unusedNum", "10").fluentPut("consumption", 0).fluentPut("memServicePkgMasId", "P1")
                    .fluentPut("skuType", "1"));
            items.add(new JSONObject().fluentPut("id", "I2").fluentPut("itemName", "赠送抚触").fluentPut("useType", "1")
                    .fluentPut("buyType", "2").fluentPut("cardPrice", "0").fluentPut("remaining", "2")
                    .fluentPut("unusedNum", "2").fluentPut("consumption", 0).fluentPut("memServicePkgMasId", "P1")
                    .fluentPut("skuType", "1"));
            Backend.table("posServicePkgs").add(new JSONObject().fluentPut("nodeCode", "S001").fluentPut("uid", "U1001")
                    .fluentPut("orderCode", "XS9001").fluentPut("pkgName", "游泳卡").fluentPut("pkgType", "9")
                    .fluentPut("surplusNum", 10).fluentPut("rechargePrice", 0).fluentPut("itemList", items));
        }
    }
}
