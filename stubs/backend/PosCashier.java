// Stand-in for the POS cashier endpoints (/api/*): the store's pay types and pay key, the cart of
// a POS confirmed as an order (order discount, points), the order created from it, the payments
// taken on it (recorded, on account, through the pay gateway, by recharge card), its cancelling
// and its receipt.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Tables: "posPayTypes" (deptcode, interface_code, payment_code, payment_name, is_change,
 * is_remark), "posSaleOrders" (orderId, paynumber, entityid, posid, uid, lines, saleMoney,
 * paidList, state open/paid/cancelled) and "posGatewayPays" (out_trade_no, bill_number,
 * total_fee, pay_type, uid). The cart (PosSale's "posSaleCarts") keeps its order discount
 * (orderRebateType 1 rate / 2 amount, orderRebate, orderRebateValue in fen), the points used
 * (score, scoreValue in fen; 100 points make one yuan, at most the member's pt_balance) and the
 * order made of it (orderId).
 * Amounts in fen. shouldPay = the lines' shouldPay; realPay = shouldPay − promotion − coupons −
 * order discount − points.
 * The order's saleMoney is the realPay at creation (a bill that Pos lists, taken up by its bill
 * number, is an order of its subAmount: Pos.order()); paid = the payments' payMoney; unpaid =
 * saleMoney − paid, at least 0, and the surplus is change. A paid order empties its cart.
 * Seeded at S001: 现金 1001 (gives change), 支付宝 3001, 微信 3002, 钱包 3004, 储值卡 3006, 赊销 1002,
 * 营销券 3008, 银盛支付宝 3021 (paid through PosGateway);
 * the system parameters INTEGRALPROCESSMETHOD 0, JFDXDEFAULTENABLED 0, JFDXDEFAULTMAXLIMIT 0,
 * WALLETPAYENABLEPWD 0, ISCLEARPROM 1, ISNOORDERRETURN 1 (returns without their order allowed).
 * Refusals: "2007" a bad discount or points value, "2008" an order with payments cancelled,
 * "2009" an empty cart, "2010" no such order, "2011" no such merchant order number, "2012" a return
 * settled before all is refunded.
 * A return without its original order (create_after_sale) is an order of type "return" made of the
 * return cart the same way; its payments are the refunds, and reverse_pay settles it ("refunded").
 * A return against a paid sale order (query_can_after_sale finds what of it is left to return;
 * create_after_sale with its dealCode and itemList) is a return order with "original", whose lines
 * are the returned counts and refunds; "2013" an unpaid order, "2014" nothing left to return.
 * At settlement (gift_sale) the store's gift rules whose fullMoney the cart reaches are offered,
 * a rule with stages once the cart reaches one stage's threshold, with orderStageValue (what the
 * cart comes to, or its goods' count for rule types 29 and 30); the gifts chosen under a rule are
 * order lines with its ruleId, which order_gift answers for the order's returns.
 * Coupons: "posCoupons" (uid, nodeCode, code, name, fullMoney, money in fen): the member's coupons
 * that the cart reaches are offered at confirmation; the ones used (coupon_operate, the cart's
 * "coupons") make couponPayment, taken off realPay; "2015" a coupon the cart may not use. Seeded:
 * U1001's 满100减10 (CP001) at S001.
 * Price promotions: "posPromotions" (nodeCode, ruleCode, ruleName, fullMoney, money in fen): of the
 * store's full reductions that the cart reaches, the one taking most off is the order's promotion
 * (promotionPrice, promotionRuleList), until clearing promotions (cancel_order) takes it off the
 * cart. Seeded: 满1000减100 (PR001) at S001.
 * Market coupons (pay type 营销券 3008): "posMarketCoupons" (nodeCode, couponCode, couponName,
 * amount in fen); query_market_coupon checks a code against a bill (billnumber) at the bill's
 * store, "2016" a code the store has no coupon for. Seeded: 商场券20元 (MC001) at S001.
 */
public final class PosCashier {

    private PosCashier() {
    }

    static void register() {
        seed();
        Backend.on(Pos.API + "pay_type_list", call -> {
            String dept = call.json().getString("deptcode");
            JSONArray list = new JSONArray();
            synchronized (Backend.table("posPayTypes")) {
                for (JSONObject t : Backend.table("posPayTypes")) {
                    if (t.getString("deptcode").equals(dept)) {
                        list.add(t);
                    }
                }
            }
            return app(new JSONObject().fluentPut("result", list));
        });
        Backend.on(Pos.API + "pay_key", call -> {
            String platform = call.json().getString("_platform_num");
            JSONObject key = Backend.find("posPayKeys", k -> k.getString("platform").equals(String.valueOf(platform)));
            if (key == null) {
                key = new JSONObject().fluentPut("platform", String.valueOf(platform))
                        .fluentPut("key", "PK" + Integer.toHexString(String.valueOf(platform).hashCode()));
                Backend.table("posPayKeys").add(key);
            }
            return app(new JSONObject().fluentPut("result", key.getString("key")));
        });
        Backend.on(Pos.API + "confirm_order", call -> {
            JSONObject cart = cart(call.param("entityid"), call.param("posid"), call.param("uid"));
            if (cart == null || cart.getJSONArray("lines").isEmpty()) {
                return fail("2009", "购物车为空");
            }
            return b4(confirmed(cart));
        });
        Backend.on(Pos.API + "coupon_operate", call -> {
            // operatetype 1 uses one of the member's coupons on the cart (one the cart reaches),
            // 0 gives it back.
            JSONObject cart = cart(call.param("entityid"), call.param("posid"), call.param("uid"));
            if (cart == null || cart.getJSONArray("lines").isEmpty()) {
                return fail("2009", "购物车为空");
            }
            synchronized (cart) {
                boolean usable = false;
                for (Object o : coupons(cart)) {
                    usable |= ((JSONObject) o).getString("code").equals(call.param("couponinfo"));
                }
                if (!usable) {
                    return fail("2015", "优惠券不可用");
                }
                if (cart.getJSONArray("coupons") == null) {
                    cart.put("coupons", new JSONArray());
                }
                cart.getJSONArray("coupons").remove(call.param("couponinfo"));
                if ("1".equals(call.param("operatetype"))) {
                    cart.getJSONArray("coupons").add(call.param("couponinfo"));
                }
            }
            return b4(null);
        });
        Backend.on(Pos.API + "order_discount", call -> {
            JSONObject cart = cart(call.param("entityid"), call.param("posid"), call.param("uid"));
            if (cart == null || cart.getJSONArray("lines").isEmpty()) {
                return fail("2009", "购物车为空");
            }
            synchronized (cart) {
                long should = shouldPay(cart);
                long value;
                if ("1".equals(call.param("rebatetype"))) {
                    BigDecimal rate = new BigDecimal(call.param("rebate"));
                    if (rate.signum() <= 0 || rate.compareTo(new BigDecimal(100)) > 0) {
                        return fail("2007", "折扣率需在0到100之间");
                    }
                    value = should - new BigDecimal(should).multiply(rate).divide(new BigDecimal(100), 0, RoundingMode.HALF_UP).longValue();
                    cart.put("orderRebate", call.param("rebate"));
                } else {
                    long pay = new BigDecimal(call.param("rebatevalue")).multiply(new BigDecimal(100)).longValue();
                    if (pay < 0 || pay > should) {
                        return fail("2007", "折后金额不能大于应付金额");
                    }
                    value = should - pay;
                    cart.put("orderRebate", call.param("rebatevalue"));
                }
                cart.put("orderRebateType", call.param("rebatetype"));
                cart.put("orderRebateValue", value);
            }
            return b4(confirmed(cart));
        });
        Backend.on(Pos.API + "count_points", call -> {
            JSONObject body = call.json();
            JSONObject cart = cart(body.getString("entityid"), body.getString("posid"), body.getString("uid"));
            if (cart == null) {
                return fail("2009", "购物车为空");
            }
            int score = new BigDecimal(body.getString("score")).intValue();
            if (score < 0 || score > available(body.getString("uid"))) {
                return fail("2007", "积分不足");
            }
            synchronized (cart) {
                cart.put("score", score);
                cart.put("scoreValue", score);
            }
            return app(null);
        });
        Backend.on(Pos.API + "create_order", call -> {
            JSONObject cart = cart(call.param("entityid"), call.param("posid"), call.param("uid"));
            if (cart == null || cart.getJSONArray("lines").isEmpty()) {
                return fail("2009", "购物车为空");
            }
            synchronized (cart) {
                JSONObject open = cart.getString("orderId") == null ? null : order(cart.getString("orderId"));
                if (open == null || !"open".equals(open.getString("state"))) {
                    List<JSONObject> orders = Backend.table("posSaleOrders");
                    synchronized (orders) {
                        String id = "XS" + String.format("%08d", orders.size() + 1);
                        open = new JSONObject().fluentPut("orderId", id).fluentPut("paynumber", "P" + id)
                                .fluentPut("entityid", cart.getString("entityid")).fluentPut("posid", cart.getString("posid"))
                                .fluentPut("uid", cart.getString("uid"))
                                .fluentPut("lines", JSON.parseArray(cart.getJSONArray("lines").toJSONString()))
                                .fluentPut("saleMoney", realPay(cart)).fluentPut("paidList", new JSONArray()).fluentPut("state", "open");
                        orders.add(open);
                    }
                    cart.put("orderId", open.getString("orderId"));
                }
                return b4(new JSONObject().fluentPut("orderId", open.getString("orderId")));
            }
        });
        Backend.on(Pos.API + "load_cashier", call -> {
            JSONObject order = order(call.json().getString("billNumber"));
            return order == null ? fail("2010", "订单不存在") : app(paidInfo(order));
        });
        Backend.on(Pos.API + "pay_recall", call -> {
            JSONObject body = call.json();
            JSONObject order = order(body.getString("paynumber"));
            if (order == null) {
                return fail("2010", "订单不存在");
            }
            return app(pay(order, JSON.parseObject(body.getString("payDetail"))));
        });
        Backend.on(Pos.API + "cust_receive", call -> {
            JSONObject body = call.json();
            JSONObject order = order(body.getString("bill_number"));
            if (order == null) {
                return fail("2010", "订单不存在");
            }
            JSONObject paid = new JSONObject().fluentPut("payMoney", body.getIntValue("ws_money"))
                    .fluentPut("interfaceCode", "1002").fluentPut("paymentCode", "SX").fluentPut("paymentName", "赊销")
                    .fluentPut("cardCode", body.getString("cust_code"));
            pay(order, paid);
            return app(null);
        });
        Backend.on(Pos.API + "check_center_water_no", call -> {
            String no = call.json().getString("centerWaterNo");
            JSONObject pay = Backend.find("posGatewayPays", p -> p.getString("out_trade_no").equals(no));
            return pay == null ? fail("2011", "商户订单号不存在") : app(new JSONObject().fluentPut("result", pay));
        });
        Backend.on(Pos.API + "card_list", call -> {
            JSONObject q = JSON.parseObject(call.form().get("tradeEnvironment"));
            JSONArray cards = new JSONArray();
            long total = 0;
            synchronized (Backend.table("posCards")) {
                for (JSONObject card : Backend.table("posCards")) {
                    if (card.getString("uid").equals(q.getString("uid"))) {
                        cards.add(card);
                        total += card.getLongValue("surplusTotalAmount");
                    }
                }
            }
            JSONObject order = order(q.getString("orderCode"));
            long hit = order == null ? 0 : Math.max(0, order.getLongValue("saleMoney") - q.getLongValue("paid"));
            return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", new JSONObject()
                    .fluentPut("dealHitPay", hit).fluentPut("dealCardRealPay", Math.min(hit, total)).fluentPut("cardRealPayItem", cards));
        });
        Backend.on(Pos.API + "cancel_order", call -> {
            JSONObject cart = cart(call.param("entityid"), call.param("posid"), call.param("uid"));
            if (cart == null) {
                return b4(null);
            }
            synchronized (cart) {
                JSONObject order = cart.getString("orderId") == null ? null : order(cart.getString("orderId"));
                if (order != null && !order.getJSONArray("paidList").isEmpty() && "open".equals(order.getString("state"))) {
                    return fail("2008", "订单已有支付，不可取消");
                }
                if (!"9".equals(call.param("canceltype"))) {
                    // Clearing promotions takes the price promotion, the order discount and the points off.
                    cart.put("promotionCleared", true);
                    cart.remove("orderRebateType");
                    cart.remove("orderRebate");
                    cart.remove("orderRebateValue");
                    cart.remove("score");
                    cart.remove("scoreValue");
                }
            }
            return b4(null);
        });
        Backend.on(Pos.API + "path_delete_order", call -> {
            JSONObject order = order(call.param("bdealcode"));
            if (order == null) {
                return fail("2010", "订单不存在");
            }
            synchronized (order) {
                if (!order.getJSONArray("paidList").isEmpty()) {
                    return fail("2008", "订单已有支付，不可取消");
                }
                order.put("state", "cancelled");
            }
            return b4(null);
        });
        Backend.on(Pos.API + "gift_sale", call -> app(new JSONObject().fluentPut("result",
                new JSONObject().fluentPut("ruleList", giftRules(call.json())))));
        Backend.on(Pos.API + "query_can_after_sale", call -> {
            // A paid sale order, by its order id or pay number, with the goods lines that can
            // still be returned (traded − returned by earlier return orders).
            JSONObject sale = order(call.param("DealCode"));
            if (sale == null || "return".equals(sale.getString("type"))) {
                return fail("2010", "订单不存在");
            }
            if (!"paid".equals(sale.getString("state"))) {
                return fail("2013", "订单未支付完成，不能退货");
            }
            JSONArray items = new JSONArray();
            synchronized (sale) {
                for (Object o : sale.getJSONArray("lines")) {
                    JSONObject line = (JSONObject) o;
                    int returned = returned(sale.getString("orderId"), line.getString("sequence"));
                    if (line.getIntValue("saleAmount") - returned <= 0) {
                        continue;
                    }
                    // A gift given under a gift rule is not shown: it goes back through the
                    // order's gift rules (order_gift) when the return takes the order under one.
                    items.add(afterSaleItem(line, returned).fluentPut("show", line.getString("ruleId") == null));
                }
            }
            if (items.isEmpty()) {
                return fail("2014", "该订单没有可退商品");
            }
            JSONObject deal = new JSONObject().fluentPut("dealCode", sale.getString("orderId")).fluentPut("allAfterSale", false)
                    .fluentPut("itemList", items);
            return b4(new JSONObject().fluentPut("uid", sale.getString("uid")).fluentPut("bDealCode", sale.getString("orderId"))
                    .fluentPut("dealList", new JSONArray().fluentAdd(deal)));
        });
        Backend.on(Pos.API + "order_gift", call -> {
            // The gift rules a paid sale order got its gifts under, each with those gifts not yet
            // returned, and the money of its goods that no return has taken back (goodsMoney).
            JSONObject sale = order(call.param("dealCode"));
            if (sale == null || !"paid".equals(sale.getString("state"))) {
                return fail("2010", "订单不存在");
            }
            long goodsMoney = 0;
            java.util.Map<String, JSONObject> rules = new java.util.LinkedHashMap<>();
            synchronized (sale) {
                for (Object o : sale.getJSONArray("lines")) {
                    JSONObject line = (JSONObject) o;
                    goodsMoney += line.getLongValue("shouldPay");
                    int returned = returned(sale.getString("orderId"), line.getString("sequence"));
                    String ruleId = line.getString("ruleId");
                    if (ruleId == null || line.getIntValue("saleAmount") - returned <= 0) {
                        continue;
                    }
                    JSONObject rule = rules.get(ruleId);
                    if (rule == null) {
                        JSONObject given = Backend.find("posGiftRules", r -> r.getString("nodeCode").equals(sale.getString("entityid"))
                                && r.getString("ruleId").equals(ruleId));
                        rule = new JSONObject().fluentPut("ruleName", given.getString("ruleName"))
                                .fluentPut("fullMoney", given.getLongValue("fullMoney")).fluentPut("giftList", new JSONArray());
                        rules.put(ruleId, rule);
                    }
                    rule.getJSONArray("giftList").add(afterSaleItem(line, returned));
                }
            }
            List<JSONObject> orders = Backend.table("posSaleOrders");
            synchronized (orders) {
                for (JSONObject o : orders) {
                    if (sale.getString("orderId").equals(o.getString("original")) && !"cancelled".equals(o.getString("state"))) {
                        goodsMoney -= o.getLongValue("saleMoney");
                    }
                }
            }
            JSONArray ruleList = new JSONArray();
            ruleList.addAll(rules.values());
            return b4(new JSONObject().fluentPut("goodsMoney", goodsMoney).fluentPut("ruleList", ruleList));
        });
        Backend.on(Pos.API + "create_after_sale", call -> {
            java.util.Map<String, String> form = call.form();
            if (form.get("dealCode") != null && !form.get("dealCode").isEmpty()) {
                return returnOfOrder(form);
            }
            // A return without its original order: the goods in the return cart of this POS and
            // member, refunded as one return order (saleMoney is what is to be refunded).
            JSONObject cart = cart(form.get("refundEntityId"), form.get("deviceId"), form.get("uid"));
            if (cart == null || cart.getJSONArray("lines").isEmpty()) {
                return fail("2009", "购物车为空");
            }
            synchronized (cart) {
                List<JSONObject> orders = Backend.table("posSaleOrders");
                JSONObject order;
                synchronized (orders) {
                    String id = "TH" + String.format("%08d", orders.size() + 1);
                    order = new JSONObject().fluentPut("orderId", id).fluentPut("paynumber", "P" + id).fluentPut("type", "return")
                            .fluentPut("entityid", cart.getString("entityid")).fluentPut("posid", cart.getString("posid"))
                            .fluentPut("uid", cart.getString("uid"))
                            .fluentPut("lines", JSON.parseArray(cart.getJSONArray("lines").toJSONString()))
                            .fluentPut("saleMoney", realPay(cart)).fluentPut("paidList", new JSONArray()).fluentPut("state", "open");
                    orders.add(order);
                }
                cart.put("orderId", order.getString("orderId"));
                return b4(new JSONObject().fluentPut("brefundId", order.getString("orderId")));
            }
        });
        Backend.on(Pos.API + "reverse_pay", call -> {
            // The refunds of a return order are settled: it is finished once nothing is left.
            JSONObject order = order(call.json().getString("paynumber"));
            if (order == null) {
                return fail("2010", "订单不存在");
            }
            if (paidInfo(order).getJSONObject("result").getLongValue("unpaidMoney") > 0) {
                return fail("2012", "退款未完成");
            }
            order.put("state", "refunded");
            return app(null);
        });
        Backend.on(Pos.API + "query_market_coupon", call -> {
            JSONObject body = call.json();
            JSONObject order = order(body.getString("billnumber"));
            if (order == null) {
                return fail("2010", "订单不存在");
            }
            JSONObject coupon = Backend.find("posMarketCoupons", c -> c.getString("nodeCode").equals(order.getString("entityid"))
                    && c.getString("couponCode").equals(body.getString("couponcode")));
            return coupon == null ? fail("2016", "券码无效") : app(new JSONObject().fluentPut("result", coupon));
        });
        Backend.on(Pos.API + "get_print_text", call -> receipt(call.json().getString("billNumber")));
    }

    /**
     * A return against a paid sale order: each line (tradeId = the sale line's sequence) returns
     * refundNum of it, at most what is left of it, for totalPayment fen, at most the line's
     * shouldPay. The return order refunds their sum; its original order's payments are offered
     * as the ways to refund.
     */
    private static JSONObject returnOfOrder(java.util.Map<String, String> form) {
        JSONObject sale = order(form.get("dealCode"));
        if (sale == null || !"paid".equals(sale.getString("state"))) {
            return fail("2010", "订单不存在");
        }
        JSONArray items = JSON.parseArray(form.get("itemList"));
        if (items == null || items.isEmpty()) {
            return fail("2009", "请选择退货商品");
        }
        JSONArray lines = new JSONArray();
        long refund = 0;
        synchronized (sale) {
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                String sequence = item.getString("tradeId");
                JSONObject line = null;
                for (Object l : sale.getJSONArray("lines")) {
                    if (((JSONObject) l).getString("sequence").equals(sequence)) {
                        line = (JSONObject) l;
                    }
                }
                if (line == null) {
                    return fail("2006", "订单中没有该商品");
                }
                int number = item.getIntValue("refundNum");
                long money = item.getLongValue("totalPayment");
                int left = line.getIntValue("saleAmount") - returned(sale.getString("orderId"), sequence);
                if (number <= 0 || number > left) {
                    return fail("2007", line.getString("goodsName") + "最多可退" + left + "件");
                }
                if (money < 0 || money > line.getLongValue("shouldPay")) {
                    return fail("2007", line.getString("goodsName") + "退款金额不能超过原单金额");
                }
                lines.add(new JSONObject().fluentPut("sequence", sequence).fluentPut("goodsCode", line.getString("goodsCode"))
                        .fluentPut("goodsName", line.getString("goodsName")).fluentPut("saleAmount", number).fluentPut("shouldPay", money));
                refund += money;
            }
        }
        List<JSONObject> orders = Backend.table("posSaleOrders");
        JSONObject order;
        synchronized (orders) {
            String id = "TH" + String.format("%08d", orders.size() + 1);
            order = new JSONObject().fluentPut("orderId", id).fluentPut("paynumber", "P" + id).fluentPut("type", "return")
                    .fluentPut("original", sale.getString("orderId"))
                    .fluentPut("entityid", form.get("refundEntityId")).fluentPut("posid", form.get("deviceId"))
                    .fluentPut("uid", "return:" + sale.getString("orderId"))
                    .fluentPut("lines", lines).fluentPut("saleMoney", refund).fluentPut("paidList", new JSONArray()).fluentPut("state", "open");
            orders.add(order);
        }
        return b4(new JSONObject().fluentPut("brefundId", order.getString("orderId")));
    }

    /** A sale line as a goods line that can be returned (AfterSaleProductInfo). */
    private static JSONObject afterSaleItem(JSONObject line, int returned) {
        return new JSONObject().fluentPut("tradeId", line.getLongValue("sequence"))
                .fluentPut("skuId", line.getString("skuId")).fluentPut("productCode", line.getString("baseBarCode"))
                .fluentPut("itemTitle", line.getString("goodsName")).fluentPut("itemSoldPrice", line.getLongValue("salePrice"))
                .fluentPut("tradeNum", line.getIntValue("saleAmount")).fluentPut("refundNum", returned)
                .fluentPut("tradeTotalPayment", line.getLongValue("shouldPay"))
                .fluentPut("shopAssistantName", line.getString("trademanName"));
    }

    /** How many of a sale line return orders (not cancelled) have taken back. */
    private static int returned(String saleId, String sequence) {
        int sum = 0;
        List<JSONObject> orders = Backend.table("posSaleOrders");
        synchronized (orders) {
            for (JSONObject o : orders) {
                if (saleId.equals(o.getString("original")) && !"cancelled".equals(o.getString("state"))) {
                    for (Object l : o.getJSONArray("lines")) {
                        if (((JSONObject) l).getString("sequence").equals(sequence)) {
                            sum += ((JSONObject) l).getIntValue("saleAmount");
                        }
                    }
                }
            }
        }
        return sum;
    }

    /** The receipt of a sale or return order (PosService's print_text answers it too). */
    static JSONObject receipt(String billNumber) {
        JSONObject order = order(billNumber);
        if (order == null) {
            return fail("2010", "订单不存在");
        }
        StringBuilder text = new StringBuilder("return".equals(order.getString("type")) ? "退货单 " : "销售单 ")
                .append(order.getString("orderId")).append('\n');
        for (Object o : order.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            text.append(line.getString("goodsName")).append(" x").append(line.getString("saleAmount"))
                    .append(' ').append(yuan(line.getLongValue("shouldPay"))).append('\n');
        }
        JSONObject info = paidInfo(order).getJSONObject("result");
        text.append("应收 ").append(yuan(info.getLongValue("saleMoney"))).append(" 实收 ")
                .append(yuan(info.getLongValue("paidMoney"))).append(" 找零 ").append(yuan(info.getLongValue("changMoney")));
        return app(new JSONObject().fluentPut("result", text.toString()));
    }

    /**
     * At settlement: the store's gift rules whose full money (PosService's "posGiftRules") the cart
     * of the request's entityid, posid and uid reaches, in the store's order.
     */
    static List<JSONObject> giftRules(JSONObject q) {
        JSONObject cart = cart(q.getString("entityid"), q.getString("posid"), q.getString("uid"));
        long should = cart == null ? 0 : shouldPay(cart);
        List<JSONObject> rules = new java.util.ArrayList<>();
        synchronized (Backend.table("posGiftRules")) {
            for (JSONObject rule : Backend.table("posGiftRules")) {
                if (rule.getString("nodeCode").equals(q.getString("entityid")) && should > 0 && rule.getJSONArray("stages") != null) {
                    // A rule with stages, once the cart reaches one of them, with what the
                    // cart reaches its stages by (orderStageValue).
                    long value = stageValue(rule, cart);
                    for (Object stage : rule.getJSONArray("stages")) {
                        if (value >= ((JSONObject) stage).getLongValue("threshold")) {
                            rules.add(JSONObject.parseObject(rule.toJSONString()).fluentPut("orderStageValue", value));
                            break;
                        }
                    }
                } else if (rule.getString("nodeCode").equals(q.getString("entityid")) && should > 0 && should >= rule.getLongValue("fullMoney")) {
                    rules.add(rule);
                }
            }
        }
        return rules;
    }

    private static JSONObject cart(String entity, String pos, String uid) {
        return Backend.find("posSaleCarts", c -> c.getString("entityid").equals(entity) && c.getString("posid").equals(pos)
                && c.getString("uid").equals(uid == null ? "" : uid));
    }

    /** An order by its order id or its pay number, or the order of a listed bill (Pos.order()). */
    private static JSONObject order(String code) {
        return code == null ? null : Pos.order(code);
    }

    private static long shouldPay(JSONObject cart) {
        long sum = 0;
        for (Object o : cart.getJSONArray("lines")) {
            sum += ((JSONObject) o).getLongValue("shouldPay");
        }
        return sum;
    }

    /**
     * What a cart reaches a staged gift rule's stages by: its goods' count (gifts left out) for the
     * rule types 29 and 30, which count goods, else the money they come to (fen).
     */
    static long stageValue(JSONObject rule, JSONObject cart) {
        boolean byCount = rule.getIntValue("ruleType") == 29 || rule.getIntValue("ruleType") == 30;
        long value = 0;
        for (Object o : cart.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            if (line.getIntValue("goodsType") != 1) {
                value += byCount ? line.getIntValue("saleAmount") : line.getLongValue("shouldPay");
            }
        }
        return value;
    }

    private static long realPay(JSONObject cart) {
        return Math.max(0, shouldPay(cart) - promotionPrice(cart) - couponPayment(cart) - cart.getLongValue("orderRebateValue")
                - cart.getLongValue("scoreValue"));
    }

    /** The store's full reduction that the cart reaches and that takes most off, none once its promotions are cleared. */
    private static JSONArray promotions(JSONObject cart) {
        JSONObject best = null;
        synchronized (Backend.table("posPromotions")) {
            for (JSONObject p : Backend.table("posPromotions")) {
                if (!cart.getBooleanValue("promotionCleared") && p.getString("nodeCode").equals(cart.getString("entityid"))
                        && shouldPay(cart) >= p.getLongValue("fullMoney") && (best == null || p.getLongValue("money") > best.getLongValue("money"))) {
                    best = p;
                }
            }
        }
        return best == null ? new JSONArray() : new JSONArray().fluentAdd(new JSONObject().fluentPut("ruleCode", best.getString("ruleCode"))
                .fluentPut("ruleName", best.getString("ruleName")).fluentPut("money", best.getString("money")));
    }

    private static long promotionPrice(JSONObject cart) {
        long sum = 0;
        for (Object o : promotions(cart)) {
            sum += ((JSONObject) o).getLongValue("money");
        }
        return sum;
    }

    /** The member's coupons at the cart's store that its goods reach, each marked when used on it. */
    private static JSONArray coupons(JSONObject cart) {
        JSONArray list = new JSONArray();
        JSONArray used = cart.getJSONArray("coupons");
        synchronized (Backend.table("posCoupons")) {
            for (JSONObject c : Backend.table("posCoupons")) {
                if (c.getString("uid").equals(cart.getString("uid")) && c.getString("nodeCode").equals(cart.getString("entityid"))
                        && shouldPay(cart) >= c.getLongValue("fullMoney")) {
                    list.add(new JSONObject().fluentPut("code", c.getString("code")).fluentPut("name", c.getString("name"))
                            .fluentPut("money", c.getString("money")).fluentPut("select", used != null && used.contains(c.getString("code"))));
                }
            }
        }
        return list;
    }

    private static long couponPayment(JSONObject cart) {
        long sum = 0;
        for (Object o : coupons(cart)) {
            if (((JSONObject) o).getBooleanValue("select")) {
                sum += ((JSONObject) o).getLongValue("money");
            }
        }
        return sum;
    }

    private static int available(String uid) {
        JSONObject member = Backend.find("posMembers", m -> m.getString("uid").equals(uid));
        return member == null ? 0 : member.getIntValue("pt_balance");
    }

    /** The cart as the cashier confirms it. */
    private static JSONObject confirmed(JSONObject cart) {
        synchronized (cart) {
            int points = available(cart.getString("uid"));
            return new JSONObject().fluentPut("shouldPay", String.valueOf(shouldPay(cart))).fluentPut("realPay", String.valueOf(realPay(cart)))
                    .fluentPut("couponPayment", String.valueOf(couponPayment(cart))).fluentPut("couponList", coupons(cart))
                    .fluentPut("scorePayment", String.valueOf(cart.getLongValue("scoreValue")))
                    .fluentPut("scoreInfo", new JSONObject().fluentPut("ratio", points > 0 ? "100" : "0")
                            .fluentPut("maxScore", String.valueOf(shouldPay(cart))).fluentPut("availableScore", String.valueOf(points)))
                    .fluentPut("vipRebate", "0").fluentPut("promotionPrice", String.valueOf(promotionPrice(cart)))
                    .fluentPut("promotionRuleList", promotions(cart))
                    .fluentPut("orderRebateType", cart.getString("orderRebateType"))
                    .fluentPut("orderRebate", cart.getString("orderRebate") == null ? "0" : cart.getString("orderRebate"))
                    .fluentPut("orderRebateValue", String.valueOf(cart.getLongValue("orderRebateValue")))
                    .fluentPut("giftPrice", "0").fluentPut("cashBackMoney", 0);
        }
    }

    /**
     * Records one payment as sent (interfaceCode, paymentCode, paymentName, payMoney), named as its
     * pay type at the order's store when sent without a name; a fully paid order empties its cart.
     */
    private static JSONObject pay(JSONObject order, JSONObject paid) {
        synchronized (order) {
            String store = order.getString("entityid");
            JSONObject type = Backend.find("posPayTypes", t -> t.getString("interface_code").equals(paid.getString("interfaceCode"))
                    && (store == null || store.isEmpty() || t.getString("deptcode").equals(store)));
            if (paid.getString("paymentName") == null && type != null) {
                paid.put("paymentName", type.getString("payment_name"));
            }
            order.getJSONArray("paidList").add(paid);
            JSONObject info = paidInfo(order);
            if (info.getJSONObject("result").getLongValue("unpaidMoney") == 0) {
                order.put("state", "paid");
                PosRecharge.credit(order);
                JSONObject cart = cart(order.getString("entityid"), order.getString("posid"), order.getString("uid"));
                if (cart != null) {
                    synchronized (cart) {
                        cart.getJSONArray("lines").clear();
                        cart.remove("orderId");
                        cart.remove("orderRebateType");
                        cart.remove("orderRebate");
                        cart.remove("orderRebateValue");
                        cart.remove("score");
                        cart.remove("scoreValue");
                        cart.remove("coupons");
                        cart.remove("promotionCleared");
                    }
                }
            }
            return info;
        }
    }

    private static JSONObject paidInfo(JSONObject order) {
        synchronized (order) {
            long sale = order.getLongValue("saleMoney");
            long paid = 0;
            for (Object o : order.getJSONArray("paidList")) {
                paid += ((JSONObject) o).getLongValue("payMoney");
            }
            return new JSONObject().fluentPut("result", new JSONObject().fluentPut("paynumber", order.getString("paynumber"))
                    .fluentPut("saleMoney", sale).fluentPut("paidMoney", paid).fluentPut("unpaidMoney", Math.max(0, sale - paid))
                    .fluentPut("changMoney", Math.max(0, paid - sale))
                    .fluentPut("paidList", JSON.parseArray(order.getJSONArray("paidList").toJSONString()))
                    .fluentPut("oldpaidList", oldPaidList(order)));
        }
    }

    /**
     * The payments of a return order's original sale order, as the ways its refund may go: each
     * under its own number (a gateway payment's trade number, else the sale's order id), with what
     * is left of it after the gateway's refunds of it, at most the return's money.
     */
    private static JSONArray oldPaidList(JSONObject order) {
        JSONArray list = new JSONArray();
        JSONObject sale = order.getString("original") == null ? null : order(order.getString("original"));
        if (sale != null) {
            for (Object o : sale.getJSONArray("paidList")) {
                JSONObject paid = (JSONObject) o;
                String no = paid.getString("centerWaterNo");
                long left = paid.getLongValue("payMoney");
                synchronized (Backend.table("posGatewayRefunds")) {
                    for (JSONObject r : Backend.table("posGatewayRefunds")) {
                        left -= r.getString("out_trade_no").equals(no) ? r.getLongValue("refund_fee") : 0;
                    }
                }
                list.add(new JSONObject().fluentPut("oldInterfaceCode", paid.getString("interfaceCode"))
                        .fluentPut("oldpaymentCode", paid.getString("paymentCode")).fluentPut("oldPaymentName", paid.getString("paymentName"))
                        .fluentPut("oldCenterWaterNo", no == null || no.isEmpty() ? sale.getString("orderId") : no)
                        .fluentPut("oldPayMoney", paid.getLongValue("payMoney"))
                        .fluentPut("canReturnMoney", Math.min(left, order.getLongValue("saleMoney"))));
            }
        }
        return list;
    }

    private static String yuan(long fen) {
        return new BigDecimal(fen).movePointLeft(2).toPlainString();
    }

    private static JSONObject b4(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", data);
    }

    private static JSONObject app(Object content) {
        return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功").fluentPut("content", content);
    }

    private static JSONObject fail(String code, String message) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message);
    }

    private static void seed() {
        if (Backend.table("posPromotions").isEmpty()) {
            Backend.table("posPromotions").add(new JSONObject().fluentPut("nodeCode", "S001").fluentPut("ruleCode", "PR001")
                    .fluentPut("ruleName", "满1000减100").fluentPut("fullMoney", 100000).fluentPut("money", "10000"));
        }
        if (Backend.table("posCoupons").isEmpty()) {
            Backend.table("posCoupons").add(new JSONObject().fluentPut("uid", "U1001").fluentPut("nodeCode", "S001").fluentPut("code", "CP001")
                    .fluentPut("name", "满100减10").fluentPut("fullMoney", 10000).fluentPut("money", "1000"));
        }
        if (Backend.table("posMarketCoupons").isEmpty()) {
            Backend.table("posMarketCoupons").add(new JSONObject().fluentPut("nodeCode", "S001").fluentPut("couponCode", "MC001")
                    .fluentPut("couponName", "商场券20元").fluentPut("amount", 2000));
        }
        List<JSONObject> types = Backend.table("posPayTypes");
        if (types.isEmpty()) {
            types.add(payTypeRow("1001", "XJ", "现金", 1, 0));
            types.add(payTypeRow("3001", "ZFB", "支付宝", 0, 0));
            types.add(payTypeRow("3002", "WX", "微信", 0, 0));
            types.add(payTypeRow("3004", "QB", "钱包", 0, 0));
            types.add(payTypeRow("3006", "CZK", "储值卡", 0, 0));
            types.add(payTypeRow("1002", "SX", "赊销", 0, 0));
            types.add(payTypeRow("3008", "YXQ", "营销券", 0, 0));
            types.add(payTypeRow("3021", "YSZFB", "银盛支付宝", 0, 0));
        }
        String[][] params = {{"INTEGRALPROCESSMETHOD", "0"}, {"JFDXDEFAULTENABLED", "0"}, {"JFDXDEFAULTMAXLIMIT", "0"},
                {"WALLETPAYENABLEPWD", "0"}, {"ISCLEARPROM", "1"}, {"ISNOORDERRETURN", "1"}};
        for (String[] p : params) {
            if (Backend.find("posParams", r -> p[0].equals(r.getString("paramCode"))) == null) {
                Backend.table("posParams").add(new JSONObject().fluentPut("nodeCode", "S001").fluentPut("paramCode", p[0])
                        .fluentPut("paramValue", p[1]));
            }
        }
    }

    private static JSONObject payTypeRow(String code, String paymentCode, String name, int change, int remark) {
        return new JSONObject().fluentPut("deptcode", "S001").fluentPut("interface_code", code).fluentPut("payment_code", paymentCode)
                .fluentPut("payment_name", name).fluentPut("icon", "").fluentPut("is_change", change).fluentPut("is_remark", remark);
    }
}
