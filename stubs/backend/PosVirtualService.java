// Stand-in for the POS virtual-service endpoints (/api/*): the services a store sells, the cashier
// order of a service sale (its services kept as lines) or recharge and of its return, whose
// payments, cashier and receipt then go through PosCashier's endpoints, and the settling of the return.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * vs_cashier (body {dealCode, dealRealPay, virtualSkuList}) opens the order to pay in "posSaleOrders"
 * (type "vs"): for a dealCode, the order of that pending bill of Pos's "posOrders" (Pos.order(); an
 * open order of that code is reused); without one, a new order
 * "VS…" of dealRealPay whose lines are the services of virtualSkuList (JSON of skuId, goodsCode,
 * skuType, salePrice, num; named as in "vsSalable"), so that its return finds them; lines naming
 * recharge rules make a recharge order (PosRecharge).
 * submit_vs_cashier_return makes a return order "VR…" (type "return") of realReturnPay, keeping
 * its returnOrderList (orderCode, returnOrderDetailList of skuId and refundDetailTradeNum; more than is left of a paid order's sku is refused, "2017"); return_sale_list
 * (uid or orderCode) answers the lines of the paid "vs" orders with what is left of each (salePrice
 * in yuan); its refunds are recorded by pay_recall, and cancel_pay settles it ("refunded")
 * once nothing is left to refund; refund_notice settles a return with nothing to pay back;
 * query_refund_result answers an order's state. Amounts in fen (subAmount and salePrice in yuan).
 * Refusals: "2010" no such bill, "2012" a return settled before all is refunded, "2015" a bill
 * already paid, "2016" no positive amount.
 * virtual_service_salable_list (saleCode, nameOrCode) answers the services of "vsSalable" (skuId,
 * goodsCode, goodsName, skuType, salePrice and memberPrice in yuan, saleCode) sold at that store
 * whose name holds nameOrCode or whose code is it (all of them for an empty one). Seeded: 游泳月卡
 * (V100, 200, members 180) and 瑜伽次卡 (V200, 80) at S001.
 */
public final class PosVirtualService {

    private PosVirtualService() {
    }

    static void register() {
        List<JSONObject> salable = Backend.table("vsSalable");
        if (salable.isEmpty()) {
            salable.add(new JSONObject().fluentPut("skuId", "VSK1").fluentPut("goodsCode", "V100").fluentPut("goodsName", "游泳月卡")
                    .fluentPut("skuType", "2").fluentPut("salePrice", "200").fluentPut("memberPrice", "180").fluentPut("saleCode", "S001"));
            salable.add(new JSONObject().fluentPut("skuId", "VSK2").fluentPut("goodsCode", "V200").fluentPut("goodsName", "瑜伽次卡")
                    .fluentPut("skuType", "2").fluentPut("salePrice", "80").fluentPut("saleCode", "S001"));
        }
        Backend.on(Pos.API + "virtual_service_salable_list", call -> {
            String saleCode = call.param("saleCode");
            String search = call.param("nameOrCode") == null ? "" : call.param("nameOrCode");
            JSONArray found = new JSONArray();
            synchronized (salable) {
                for (JSONObject s : salable) {
                    if (s.getString("saleCode").equals(saleCode)
                            && (s.getString("goodsName").contains(search) || s.getString("goodsCode").equals(search))) {
                        found.add(s);
                    }
                }
            }
            return ok(found);
        });
        Backend.on(Pos.API + "vs_cashier", call -> {
            JSONObject body = call.json();
            String dealCode = body.getString("dealCode");
            List<JSONObject> orders = Backend.table("posSaleOrders");
            synchronized (orders) {
                if (dealCode != null && !dealCode.isEmpty()) {
                    JSONObject open = Pos.order(dealCode);
                    if (open == null) {
                        return fail("2010", "订单不存在");
                    }
                    return "open".equals(open.getString("state")) ? ok(dealCode) : fail("2015", "订单已支付");
                }
                long pay = body.getLongValue("dealRealPay");
                if (pay <= 0) {
                    return fail("2016", "订单金额需大于0");
                }
                // The sale's services (virtualSkuList) become its lines, named as the store sells them.
                JSONArray sold = body.getJSONArray("virtualSkuList") == null ? new JSONArray() : body.getJSONArray("virtualSkuList");
                if (PosRecharge.isRecharge(sold)) {
                    return PosRecharge.open(sold, pay);
                }
                for (Object o : sold) {
                    JSONObject sku = (JSONObject) o;
                    JSONObject service = Backend.find("vsSalable", s -> s.getString("skuId").equals(sku.getString("skuId")));
                    sku.fluentPut("goodsName", service == null ? "" : service.getString("goodsName")).fluentPut("saleAmount", sku.getIntValue("num"));
                }
                String id = "VS" + String.format("%08d", orders.size() + 1);
                orders.add(order(id, "", "", lines(sold), pay));
                return ok(id);
            }
        });
        Backend.on(Pos.API + "return_sale_list", call -> {
            String uid = call.param("uid");
            String orderCode = call.param("orderCode");
            JSONArray returnable = new JSONArray();
            synchronized (Backend.table("posSaleOrders")) {
                for (JSONObject o : Backend.table("posSaleOrders")) {
                    if ("vs".equals(o.getString("type")) && "paid".equals(o.getString("state"))
                            && (uid == null || uid.equals(o.getString("uid")))
                            && (orderCode == null || orderCode.equals(o.getString("orderId")))) {
                        for (Object l : o.getJSONArray("lines")) {
                            JSONObject line = (JSONObject) l;
                            int left = line.getIntValue("saleAmount") - returned(o.getString("orderId"), line.getString("skuId"));
                            if (left > 0) {
                                returnable.add(new JSONObject().fluentPut("orderCode", o.getString("orderId"))
                                        .fluentPut("skuId", line.getString("skuId")).fluentPut("goodsCode", line.getString("goodsCode"))
                                        .fluentPut("goodsName", line.getString("goodsName")).fluentPut("skuType", line.getString("skuType"))
                                        .fluentPut("salePrice", line.getString("salePrice")).fluentPut("saleAmount", left));
                            }
                        }
                    }
                }
            }
            return ok(new JSONObject().fluentPut("returnableList", returnable));
        });
        Backend.on(Pos.API + "submit_vs_cashier_return", call -> {
            JSONObject body = call.json();
            List<JSONObject> orders = Backend.table("posSaleOrders");
            synchronized (orders) {
                JSONArray returns = body.getJSONArray("returnOrderList") == null ? new JSONArray() : body.getJSONArray("returnOrderList");
                for (Object r : returns) {
                    JSONObject ret = (JSONObject) r;
                    JSONObject sale = saleOrder(ret.getString("orderCode"));
                    for (Object d : ret.getJSONArray("returnOrderDetailList")) {
                        JSONObject detail = (JSONObject) d;
                        int sold = 0;
                        for (Object l : sale == null ? new JSONArray() : sale.getJSONArray("lines")) {
                            if (detail.getString("skuId").equals(((JSONObject) l).getString("skuId"))) {
                                sold += ((JSONObject) l).getIntValue("saleAmount");
                            }
                        }
                        if (detail.getIntValue("refundDetailTradeNum") > sold - returned(ret.getString("orderCode"), detail.getString("skuId"))) {
                            return fail("2017", "超出可退数量");
                        }
                    }
                }
                String id = "VR" + String.format("%08d", orders.size() + 1);
                JSONObject order = order(id, "", body.getString("uid"), new JSONArray(), body.getLongValue("realReturnPay"))
                        .fluentPut("type", "return").fluentPut("returnOrderList", returns);
                if (order.getLongValue("saleMoney") == 0) {
                    order.put("state", "refunded");
                }
                orders.add(order);
                return ok(id);
            }
        });
        Backend.on(Pos.API + "cancel_pay", call -> {
            // Settles a return order once all of it is refunded.
            JSONObject order = saleOrder(call.json().getString("paynumber"));
            if (order == null) {
                return fail("2010", "订单不存在");
            }
            synchronized (order) {
                if (unpaid(order) > 0) {
                    return fail("2012", "退款未完成");
                }
                order.put("state", "refunded");
            }
            return app(new JSONObject().fluentPut("result", new JSONObject().fluentPut("paynumber", order.getString("paynumber"))));
        });
        Backend.on(Pos.API + "refund_notice", call -> {
            // A return with nothing to pay back is refunded by the notice alone.
            String code = call.json().getString("refundDealCode");
            JSONObject order = saleOrder(code);
            if (order == null) {
                order = Backend.find("posOrders", o -> code != null && code.equals(o.getString("billNumber")));
            }
            if (order == null) {
                return fail("2010", "订单不存在");
            }
            order.put("state", "refunded");
            return ok(null);
        });
        Backend.on(Pos.API + "query_refund_result", call -> {
            JSONObject order = saleOrder(call.param("refundDealCode"));
            return order == null ? fail("2010", "订单不存在") : app(order.getString("state"));
        });
    }

    /** An order of "posSaleOrders" by its order id or pay number. */
    private static JSONObject saleOrder(String code) {
        return code == null ? null : Backend.find("posSaleOrders", o -> code.equals(o.getString("orderId")) || code.equals(o.getString("paynumber")));
    }

    /** How many of an order's sku its returns (those not cancelled) give back. */
    private static int returned(String orderCode, String skuId) {
        int count = 0;
        for (JSONObject o : Backend.table("posSaleOrders")) {
            if ("return".equals(o.getString("type")) && !"cancelled".equals(o.getString("state")) && o.getJSONArray("returnOrderList") != null) {
                for (Object r : o.getJSONArray("returnOrderList")) {
                    if (orderCode.equals(((JSONObject) r).getString("orderCode"))) {
                        for (Object d : ((JSONObject) r).getJSONArray("returnOrderDetailList")) {
                            if (skuId.equals(((JSONObject) d).getString("skuId"))) {
                                count += ((JSONObject) d).getIntValue("refundDetailTradeNum");
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    private static long unpaid(JSONObject order) {
        long paid = 0;
        for (Object o : order.getJSONArray("paidList")) {
            paid += ((JSONObject) o).getLongValue("payMoney");
        }
        return Math.max(0, order.getLongValue("saleMoney") - paid);
    }

    static JSONObject order(String id, String entity, String uid, JSONArray lines, long saleMoney) {
        return new JSONObject().fluentPut("orderId", id).fluentPut("paynumber", "P" + id).fluentPut("type", "vs")
                .fluentPut("entityid", entity == null ? "" : entity).fluentPut("posid", "").fluentPut("uid", uid == null ? "" : uid)
                .fluentPut("lines", lines).fluentPut("saleMoney", saleMoney).fluentPut("paidList", new JSONArray())
                .fluentPut("state", "open");
    }

    /** The bill's goods as order lines (goodsName, saleAmount, shouldPay in fen). */
    static JSONArray lines(JSONArray goods) {
        JSONArray lines = new JSONArray();
        if (goods != null) {
            for (Object o : goods) {
                JSONObject g = (JSONObject) o;
                long should = fen(g.getString("salePrice")) * g.getIntValue("saleAmount");
                lines.add(new JSONObject().fluentPut("skuId", g.getString("skuId")).fluentPut("goodsName", g.getString("goodsName"))
                        .fluentPut("goodsCode", g.getString("goodsCode")).fluentPut("skuType", g.getString("skuType"))
                        .fluentPut("salePrice", g.getString("salePrice"))
                        .fluentPut("saleAmount", g.getIntValue("saleAmount")).fluentPut("shouldPay", should));
            }
        }
        return lines;
    }

    static long fen(String yuan) {
        return yuan == null || yuan.isEmpty() ? 0 : new BigDecimal(yuan).movePointRight(2).longValue();
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", data);
    }

    private static JSONObject app(Object content) {
        return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功").fluentPut("content", content);
    }

    private static JSONObject fail(String code, String message) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message);
    }
}
