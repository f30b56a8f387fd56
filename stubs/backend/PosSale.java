// Stand-in for the POS sale endpoints (/api/*): the goods of a store, the carts the cashiers fill
// (lines added by code, barcode or search, quantities, prices, discounts, salespeople), the
// device registration and the employee's POS operations.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables: "posGoods" (deptCode, goodsCode, goodsName, baseBarCode, spuId, skuId, salePrice in fen,
 * measureProperty (2 = weighed), islotcontrol, reviseNum, revisePrice), "posSaleCarts" (entityid,
 * posid, uid, nextSequence, lines: the cart lines; source, suspendTime: PosSuspend), "posDevices" (deptCode, macAddress, macCode)
 * and "posEmpOps" (deptCode, operKey). The gifts chosen at settlement (query_cart_path, from PosService's
 * "posGiftRules", a staged rule's from the stages taken) become gift lines with their rule's ruleId.
 * A cart line: sequence, goodsCode, goodsName, baseBarCode, spuId, skuId, salePrice (fen),
 * saleAmount, saleAmount2, goodsType (1 = gift, price 0), handRebateType (2 rate, 3 amount),
 * handRebate, shouldPay (fen) = salePrice × saleAmount, or × rate / 100 rounded half up, or the
 * amount set; trademanId, trademanName. A code added again adds one to its line.
 * Seeded at S001: 婴儿奶粉A段 G3001 (6900000030011) 198.00, 婴儿湿巾 G3002 (6900000030028) 12.50,
 * 婴儿奶粉B段 G3003 215.00, 婴儿连体衣 in two SKUs of SPU SP3010 (G3010 红色, G3011 蓝色, 59.00; "specName"
 * names the SKU; a name search gives one row for the SPU, its SKU chosen from spu_detail_path and
 * put in the cart by shop_path); the suit 婴儿套装 G3020 65.00 ("bind": a 连体衣 and a 湿巾, the parts'
 * SKUs chosen before shop_path puts it in the cart); the combination 新生儿效期组合 G3030 180.00 of two
 * 效期奶粉 G2001, whose batches (PosBatch's) are chosen before add_goods_batch puts it in the cart;
 * the operations YJFZP, dpzk and ZDZK.
 * Answers: BApiDataEntity4 {code "0", message, errCode, data}; BaseAppEntity {code "1001",
 * message, content}. A code that no goods has answers "2005"; a cart line that is not there "2006".
 */
public final class PosSale {

    private PosSale() {
    }

    static void register() {
        seed();
        Backend.on(Pos.API + "init_cashier", call -> {
            cart(call, true);
            return b4(null);
        });
        Backend.on(Pos.API + "path_init_cashier", call -> {
            JSONObject cart = cart(call, true);
            // Opening a suspended cart takes it up (PosSuspend).
            cart.remove("suspendTime");
            return b4(view(cart));
        });
        Backend.on(Pos.API + "query_cashier", call -> b4(view(cart(call, true))));
        Backend.on(Pos.API + "path_reset_cart", call -> {
            JSONObject cart = cart(call, true);
            synchronized (cart) {
                cart.getJSONArray("lines").clear();
            }
            return b4(view(cart));
        });
        Backend.Handler queryAdd = call -> {
            List<JSONObject> found = goods(call.param("entityid"), call.param("goodscode"), false);
            if (found.isEmpty()) {
                return new JSONObject().fluentPut("code", "2005").fluentPut("message", "商品不存在");
            }
            if (found.size() > 1) {
                return b4(new JSONObject().fluentPut("goodsList", goodsList(found))).fluentPut("errCode", "1");
            }
            if (found.get(0).getJSONArray("childInfo") != null) {
                // A combination whose parts take batches (the combination itself as its goods): its
                // parts are chosen on add_goods_batch.
                return b4(new JSONObject().fluentPut("goodsList", goodsList(found)).fluentPut("childInfo", found.get(0).getJSONArray("childInfo")))
                        .fluentPut("errCode", "3");
            }
            if (found.get(0).getIntValue("islotcontrol") == 1) {
                return b4(new JSONObject().fluentPut("goodsList", goodsList(found))).fluentPut("errCode", "2");
            }
            JSONObject line = add(cart(call, true), found.get(0), call, false);
            return b4(new JSONObject().fluentPut("skuList", new JSONArray().fluentAdd(line))).fluentPut("errCode", "0");
        };
        Backend.on(Pos.API + "path_goods_query_add", queryAdd);
        // The goods choice's add-item check (goodsselect) answers as a code added from the sale.
        Backend.on(Pos.API + "goods_sale_add_item", queryAdd);
        Backend.Handler update = call -> {
            List<JSONObject> found = goods(call.param("entityid"), call.param("goodscode"), false);
            if (found.isEmpty()) {
                return new JSONObject().fluentPut("code", "2005").fluentPut("message", "商品不存在");
            }
            JSONObject line = add(cart(call, true), found.get(0), call, false);
            return b4(new JSONObject().fluentPut("skuList", new JSONArray().fluentAdd(line)));
        };
        Backend.on(Pos.API + "path_goods_update", update);
        // A goods ticked on the goods choice goes into the cart, as a gift through gift_select.
        Backend.on(Pos.API + "goods_select", update);
        Backend.Handler giftAdd = call -> {
            String code = call.param("giftinfo").split(",")[0];
            List<JSONObject> found = goods(call.param("entityid"), code, false);
            if (found.isEmpty()) {
                return new JSONObject().fluentPut("code", "2005").fluentPut("message", "商品不存在");
            }
            JSONObject line = add(cart(call, true), found.get(0), call, true);
            return b4(new JSONObject().fluentPut("skuList", new JSONArray().fluentAdd(line)));
        };
        Backend.on(Pos.API + "path_goods_add", giftAdd);
        Backend.on(Pos.API + "gift_select", giftAdd);
        Backend.on(Pos.API + "query_cart_path", call -> {
            // The gifts chosen at settlement ("ruleinfonew": {"RuleInfoList": [{ruleId, erpCode,
            // reqNum, trademanId, trademanName, and for a staged rule stage, stageNum}]}) go into
            // the cart as gift lines of their rule's (stage's) goods; more than it gives is refused.
            JSONObject cart = cart(call, true);
            JSONArray chosen = JSON.parseObject(call.param("ruleinfonew")).getJSONArray("RuleInfoList");
            java.util.Map<String, Integer> stageGifts = new java.util.HashMap<>();
            for (Object o : chosen) {
                JSONObject gift = (JSONObject) o;
                JSONObject rule = Backend.find("posGiftRules", r -> r.getString("nodeCode").equals(call.param("entityid"))
                        && r.getString("ruleId").equals(gift.getString("ruleId")));
                JSONObject stage = rule == null ? null : stage(rule, gift.getString("stage"));
                JSONArray skus = stage != null ? stage.getJSONArray("skuList") : rule == null ? null : rule.getJSONArray("skuList");
                JSONObject sku = null;
                for (Object s : skus == null ? new JSONArray() : skus) {
                    if (((JSONObject) s).getString("goodsCode").equals(gift.getString("erpCode"))) {
                        sku = (JSONObject) s;
                    }
                }
                if (sku == null || gift.getIntValue("reqNum") > sku.getIntValue("amount")) {
                    return new JSONObject().fluentPut("code", "2007").fluentPut("message", "赠品数量超出可赠送数量");
                }
                // A staged rule's gift (its "stage", taken "stageNum" times): the stages taken must
                // fit what the cart reaches, a stage gives at most limitNum gifts each time.
                if (stage != null && (stageGifts.merge(rule.getString("ruleId") + "/" + stage.getString("stage"), gift.getIntValue("reqNum"), Integer::sum)
                        > stage.getIntValue("limitNum") * gift.getIntValue("stageNum") || stagesTaken(rule, chosen) > PosCashier.stageValue(rule, cart))) {
                    return new JSONObject().fluentPut("code", "2007").fluentPut("message", "赠品数量超出梯度可赠数量");
                }
                JSONObject goods = new JSONObject().fluentPut("goodsCode", sku.getString("goodsCode"))
                        .fluentPut("goodsName", sku.getString("goodsName")).fluentPut("baseBarCode", sku.getString("gaseBarCode"))
                        .fluentPut("skuId", sku.getString("skuId"));
                synchronized (cart) {
                    JSONObject line = add(cart, goods, call, true);
                    line.fluentPut("saleAmount", gift.getIntValue("reqNum")).fluentPut("trademanId", gift.getString("trademanId"))
                            .fluentPut("trademanName", gift.getString("trademanName")).fluentPut("ruleId", gift.getString("ruleId"));
                    price(line);
                }
            }
            return b4(view(cart));
        });
        Backend.on(Pos.API + "path_search_goods", call -> {
            JSONObject wd = JSON.parseObject(call.json().getString("wd"));
            JSONArray rows = new JSONArray();
            List<String> spus = new ArrayList<>();
            for (JSONObject g : goods(wd.getString("storeId"), wd.getString("keyStr"), true)) {
                // Goods of one SPU with several SKUs at the store are one row whose SKU is still
                // to be chosen (specification and skuNumMatch "0").
                if (spus.contains(g.getString("spuId"))) {
                    continue;
                }
                spus.add(g.getString("spuId"));
                String single = skus(g.getString("deptCode"), g.getString("spuId")).size() > 1 ? "0" : "1";
                // A suit lists its parts (vecBindPo), each "0" when its SPU has several SKUs.
                JSONArray parts = new JSONArray();
                for (Object o : g.getJSONArray("bind") == null ? new JSONArray() : g.getJSONArray("bind")) {
                    JSONObject part = goods(g.getString("deptCode"), ((JSONObject) o).getString("goodsCode"), false).get(0);
                    String partSingle = skus(g.getString("deptCode"), part.getString("spuId")).size() > 1 ? "0" : "1";
                    single = "0".equals(partSingle) ? "0" : single;
                    parts.add(new JSONObject().fluentPut("erpCodeX", part.getString("goodsCode")).fluentPut("spuIdX", part.getString("spuId"))
                            .fluentPut("skuIdX", part.getString("skuId")).fluentPut("skuTitleX", part.getString("goodsName"))
                            .fluentPut("count", ((JSONObject) o).getIntValue("count")).fluentPut("specificationX", partSingle));
                }
                rows.add(new JSONObject().fluentPut("vecBindPo", parts).fluentPut("erpCode", g.getString("goodsCode"))
                        .fluentPut("skuTitle", g.getString("goodsName")).fluentPut("skuBarCode", g.getString("baseBarCode"))
                        .fluentPut("spuId", g.getString("spuId")).fluentPut("skuId", g.getString("skuId"))
                        .fluentPut("areaPrice", g.getLongValue("salePrice"))
                        .fluentPut("measureProperty", g.getIntValue("measureProperty"))
                        .fluentPut("islotcontrol", g.getIntValue("islotcontrol"))
                        .fluentPut("specification", single).fluentPut("skuNumMatch", single));
            }
            return app(new JSONObject().fluentPut("result", new JSONObject()
                    .fluentPut("products", new JSONObject().fluentPut("rows", rows))));
        });
        Backend.on(Pos.API + "add_goods_batch", call -> {
            // A combination goes into the cart with its parts' batches ("batchinfo": MainSkuInfo
            // .ChildSkuInfo [{ErpCode, BatchInfo [{BatchNo "batch,made,expires", Num}]}]); a batch
            // with less stock than asked is refused.
            List<JSONObject> found = goods(call.param("entityid"), call.param("goodscode"), false);
            if (found.isEmpty()) {
                return new JSONObject().fluentPut("code", "2005").fluentPut("message", "商品不存在");
            }
            JSONArray parts = JSON.parseObject(call.param("batchinfo")).getJSONObject("MainSkuInfo").getJSONArray("ChildSkuInfo");
            for (Object p : parts) {
                for (Object b : ((JSONObject) p).getJSONArray("BatchInfo")) {
                    String code = ((JSONObject) p).getString("ErpCode");
                    String batchNum = ((JSONObject) b).getString("BatchNo").split(",")[0];
                    JSONObject stock = Backend.find("posBatches", s -> s.getString("goodsCode").equals(code) && s.getString("batchNum").equals(batchNum));
                    if (stock == null || ((JSONObject) b).getIntValue("Num") > stock.getIntValue("amount")) {
                        return new JSONObject().fluentPut("code", "2001").fluentPut("message", "批次" + batchNum + "库存不足");
                    }
                }
            }
            JSONObject line = add(cart(call, true), found.get(0), call, false);
            line.put("childBatches", parts);
            return b4(new JSONObject().fluentPut("skuList", new JSONArray().fluentAdd(line)));
        });
        Backend.on(Pos.API + "spu_detail_path", call -> {
            JSONArray skuList = new JSONArray();
            for (JSONObject g : skus(call.param("entityid"), call.param("sp"))) {
                skuList.add(new JSONObject().fluentPut("skuid", g.getString("skuId")).fluentPut("sku_state", 1)
                        .fluentPut("skusaleattr", new JSONArray().fluentAdd(new JSONObject().fluentPut("attrdesc", g.getString("specName")))));
            }
            return b4(new JSONObject().fluentPut("spu_skulist", skuList));
        });
        Backend.on(Pos.API + "shop_path", call -> {
            // A suit goes into the cart with the SKUs chosen for its parts ("skulist":
            // "spu,sku|spu,sku"), each a SKU of a part's SPU.
            List<JSONObject> suit = goods(call.param("entityid"), call.param("goodscode"), false);
            if (!suit.isEmpty() && suit.get(0).getJSONArray("bind") != null) {
                for (String pair : call.param("skulist").split("\\|")) {
                    String[] chosen = pair.split(",");
                    boolean found = false;
                    for (JSONObject sku : skus(call.param("entityid"), chosen[0])) {
                        found |= sku.getString("skuId").equals(chosen[1]);
                    }
                    if (!found) {
                        return new JSONObject().fluentPut("code", "2005").fluentPut("message", "商品不存在");
                    }
                }
                JSONObject line = add(cart(call, true), suit.get(0), call, false);
                line.put("skulist", call.param("skulist"));
                return b4(new JSONObject().fluentPut("skuList", new JSONArray().fluentAdd(line)));
            }
            // The SKU chosen for an SPU ("skulist": "spu,sku") goes into the cart.
            String[] spuSku = call.param("skulist").split(",");
            for (JSONObject g : skus(call.param("entityid"), spuSku[0])) {
                if (g.getString("skuId").equals(spuSku[1])) {
                    return b4(new JSONObject().fluentPut("skuList", new JSONArray().fluentAdd(add(cart(call, true), g, call, false))));
                }
            }
            return new JSONObject().fluentPut("code", "2005").fluentPut("message", "商品不存在");
        });
        Backend.on(Pos.API + "remove_item", call -> {
            JSONObject cart = cart(call, false);
            JSONObject line = line(cart, call.param("sequence"));
            if (line == null) {
                return missingLine();
            }
            synchronized (cart) {
                cart.getJSONArray("lines").remove(line);
            }
            return b4(view(cart));
        });
        Backend.on(Pos.API + "update_number", call -> change(call, line -> {
            int number = Integer.parseInt(call.param("number"));
            if (number <= 0) {
                return "数量不可为0";
            }
            line.put("saleAmount", number);
            return null;
        }));
        Backend.on(Pos.API + "update_price", call -> change(call, line -> {
            long price = new BigDecimal(call.param("price")).multiply(new BigDecimal(100)).longValueExact();
            if (price <= 0) {
                return "金额不可小于或等于0";
            }
            line.put("salePrice", price);
            return null;
        }));
        Backend.on(Pos.API + "update_discount", call -> change(call, line -> {
            String ratio = call.param("discountratio");
            if (ratio != null && !ratio.isEmpty()) {
                BigDecimal r = new BigDecimal(ratio);
                if (r.signum() <= 0 || r.compareTo(new BigDecimal(100)) > 0) {
                    return "折扣率须在0到100之间";
                }
                line.put("handRebateType", 2);
                line.put("handRebate", ratio);
            } else {
                BigDecimal money = new BigDecimal(call.param("salemoney"));
                if (money.signum() < 0 || money.multiply(new BigDecimal(100)).longValue() > full(line)) {
                    return "折后金额不可大于原价";
                }
                line.put("handRebateType", 3);
                line.put("handRebate", call.param("salemoney"));
            }
            return null;
        }));
        Backend.on(Pos.API + "update_trademan", call -> change(call, line -> {
            line.put("trademanId", call.param("trademanid"));
            line.put("trademanName", call.param("trademanname"));
            return null;
        }));
        Backend.on(Pos.API + "register_device", call -> {
            String dept = call.param("deptCode");
            String mac = call.param("macAddress");
            JSONObject device = Backend.find("posDevices", d -> d.getString("deptCode").equals(dept)
                    && d.getString("macAddress").equals(mac));
            if (device == null) {
                List<JSONObject> devices = Backend.table("posDevices");
                synchronized (devices) {
                    device = new JSONObject().fluentPut("deptCode", dept).fluentPut("macAddress", mac)
                            .fluentPut("macCode", dept + "-P" + String.format("%02d", devices.size() + 1))
                            .fluentPut("companyCode", "C" + dept);
                    devices.add(device);
                }
            }
            return app(new JSONObject().fluentPut("result", device));
        });
        Backend.on(Pos.API + "employee_operation", call -> {
            String dept = call.param("deptCode");
            JSONArray ops = new JSONArray();
            synchronized (Backend.table("posEmpOps")) {
                for (JSONObject op : Backend.table("posEmpOps")) {
                    if (op.getString("deptCode").equals(dept)) {
                        ops.add(op);
                    }
                }
            }
            return app(new JSONObject().fluentPut("result", new JSONObject().fluentPut("opertion", ops)));
        });
    }

    interface LineChange {
        /** Changes the line; answers the refusal, or null. */
        String apply(JSONObject line);
    }

    private static JSONObject change(Backend.Call call, LineChange change) {
        JSONObject cart = cart(call, false);
        JSONObject line = line(cart, call.param("sequence"));
        if (line == null) {
            return missingLine();
        }
        synchronized (cart) {
            String refused = change.apply(line);
            if (refused != null) {
                return new JSONObject().fluentPut("code", "2007").fluentPut("message", refused);
            }
            price(line);
        }
        return b4(view(cart));
    }

    /** The cart of a POS and a customer; created empty when create is true. */
    private static JSONObject cart(Backend.Call call, boolean create) {
        String entity = call.param("entityid");
        String pos = call.param("posid");
        String uid = call.param("uid");
        List<JSONObject> carts = Backend.table("posSaleCarts");
        synchronized (carts) {
            for (JSONObject c : carts) {
                if (c.getString("entityid").equals(entity) && c.getString("posid").equals(pos) && c.getString("uid").equals(uid)) {
                    return c;
                }
            }
            if (!create) {
                return null;
            }
            JSONObject cart = new JSONObject().fluentPut("entityid", entity).fluentPut("posid", pos).fluentPut("uid", uid)
                    .fluentPut("nextSequence", 1).fluentPut("lines", new JSONArray());
            carts.add(cart);
            return cart;
        }
    }

    private static JSONObject line(JSONObject cart, String sequence) {
        if (cart == null) {
            return null;
        }
        synchronized (cart) {
            for (Object o : cart.getJSONArray("lines")) {
                JSONObject line = (JSONObject) o;
                if (line.getString("sequence").equals(sequence)) {
                    return line;
                }
            }
        }
        return null;
    }

    /** Adds one of the goods to the cart: a new line, or one more on its line. */
    private static JSONObject add(JSONObject cart, JSONObject goods, Backend.Call call, boolean gift) {
        synchronized (cart) {
            int type = gift ? 1 : 0;
            for (Object o : cart.getJSONArray("lines")) {
                JSONObject line = (JSONObject) o;
                if (line.getString("goodsCode").equals(goods.getString("goodsCode")) && line.getIntValue("goodsType") == type) {
                    line.put("saleAmount", line.getIntValue("saleAmount") + 1);
                    price(line);
                    return line;
                }
            }
            int sequence = cart.getIntValue("nextSequence");
            cart.put("nextSequence", sequence + 1);
            JSONObject line = new JSONObject().fluentPut("sequence", sequence)
                    .fluentPut("goodsCode", goods.getString("goodsCode")).fluentPut("goodsName", goods.getString("goodsName"))
                    .fluentPut("baseBarCode", goods.getString("baseBarCode")).fluentPut("spuId", goods.getString("spuId"))
                    .fluentPut("skuId", goods.getString("skuId")).fluentPut("salePrice", gift ? 0 : goods.getLongValue("salePrice"))
                    .fluentPut("saleAmount", 1).fluentPut("goodsType", type)
                    .fluentPut("reviseNum", goods.getIntValue("reviseNum")).fluentPut("revisePrice", goods.getIntValue("revisePrice"))
                    .fluentPut("meterageType", goods.getIntValue("measureProperty"))
                    .fluentPut("trademanId", call.param("trademanid")).fluentPut("trademanName", call.param("trademanname"));
            price(line);
            cart.getJSONArray("lines").add(line);
            return line;
        }
    }

    /** A gift rule's stage by its number, null for a rule without stages. */
    private static JSONObject stage(JSONObject rule, String number) {
        for (Object s : rule.getJSONArray("stages") == null ? new JSONArray() : rule.getJSONArray("stages")) {
            if (((JSONObject) s).getString("stage").equals(number)) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    /** What the stages of a rule taken in chosen come to: each one's threshold times the times it is taken. */
    private static long stagesTaken(JSONObject rule, JSONArray chosen) {
        long taken = 0;
        for (Object s : rule.getJSONArray("stages")) {
            JSONObject stage = (JSONObject) s;
            for (Object o : chosen) {
                JSONObject gift = (JSONObject) o;
                if (rule.getString("ruleId").equals(gift.getString("ruleId")) && stage.getString("stage").equals(gift.getString("stage"))) {
                    taken += stage.getLongValue("threshold") * gift.getIntValue("stageNum");
                    break;
                }
            }
        }
        return taken;
    }

    private static long full(JSONObject line) {
        return line.getLongValue("salePrice") * line.getIntValue("saleAmount");
    }

    /** Works out what a line costs from its price, quantity and discount. */
    static void price(JSONObject line) {
        long full = full(line);
        long pay = full;
        if (line.getIntValue("handRebateType") == 2) {
            pay = new BigDecimal(full).multiply(new BigDecimal(line.getString("handRebate")))
                    .divide(new BigDecimal(100), 0, RoundingMode.HALF_UP).longValue();
        } else if (line.getIntValue("handRebateType") == 3) {
            pay = new BigDecimal(line.getString("handRebate")).multiply(new BigDecimal(100)).longValue();
        }
        line.put("saleAmount2", line.getIntValue("saleAmount"));
        line.put("shouldPay", pay);
    }

    /** The goods of a store whose code or barcode is the text, or (byName) whose name holds it. */
    private static List<JSONObject> goods(String dept, String text, boolean byName) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (Backend.table("posGoods")) {
            for (JSONObject g : Backend.table("posGoods")) {
                if (!g.getString("deptCode").equals(dept) || text == null) {
                    continue;
                }
                if (text.equals(g.getString("goodsCode")) || text.equals(g.getString("baseBarCode"))
                        || (byName && g.getString("goodsName").contains(text))) {
                    found.add(g);
                }
            }
        }
        return found;
    }

    /** The goods of a store that are SKUs of one SPU. */
    private static List<JSONObject> skus(String dept, String spu) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (Backend.table("posGoods")) {
            for (JSONObject g : Backend.table("posGoods")) {
                if (g.getString("deptCode").equals(dept) && g.getString("spuId").equals(spu)) {
                    found.add(g);
                }
            }
        }
        return found;
    }

    private static JSONArray goodsList(List<JSONObject> found) {
        JSONArray list = new JSONArray();
        for (JSONObject g : found) {
            list.add(new JSONObject().fluentPut("goodsCode", g.getString("goodsCode")).fluentPut("goodsName", g.getString("goodsName"))
                    .fluentPut("baseBarCode", g.getString("baseBarCode")).fluentPut("skuId", g.getString("skuId"))
                    .fluentPut("salePrice", g.getLongValue("salePrice")));
        }
        return list;
    }

    /** The cart as the app reads it: its lines, newest last, and its source (0 unless suspended on the return screen). */
    static JSONObject view(JSONObject cart) {
        if (cart == null) {
            return null;
        }
        synchronized (cart) {
            return new JSONObject().fluentPut("source", cart.getIntValue("source")).fluentPut("skuList", JSON.parseArray(cart.getJSONArray("lines").toJSONString()));
        }
    }

    private static JSONObject missingLine() {
        return new JSONObject().fluentPut("code", "2006").fluentPut("message", "购物车中没有该商品");
    }

    private static JSONObject b4(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", data);
    }

    private static JSONObject app(Object content) {
        return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功").fluentPut("content", content);
    }

    private static void seed() {
        List<JSONObject> goods = Backend.table("posGoods");
        if (goods.isEmpty()) {
            goods.add(goods("G3001", "婴儿奶粉A段", "6900000030011", "SP3001", "30011", 19800));
            goods.add(goods("G3002", "婴儿湿巾", "6900000030028", "SP3002", "30021", 1250));
            goods.add(goods("G3003", "婴儿奶粉B段", "6900000030035", "SP3003", "30031", 21500));
            goods.add(goods("G3010", "婴儿连体衣", "6900000030103", "SP3010", "30101", 5900).fluentPut("specName", "红色"));
            goods.add(goods("G3011", "婴儿连体衣", "6900000030110", "SP3010", "30111", 5900).fluentPut("specName", "蓝色"));
            goods.add(goods("G3020", "婴儿套装", "6900000030202", "SP3020", "30201", 6500).fluentPut("bind", new JSONArray()
                    .fluentAdd(new JSONObject().fluentPut("goodsCode", "G3010").fluentPut("count", 1))
                    .fluentAdd(new JSONObject().fluentPut("goodsCode", "G3002").fluentPut("count", 1))));
            goods.add(goods("G3030", "新生儿效期组合", "6900000030301", "SP3030", "30301", 18000).fluentPut("childInfo", new JSONArray()
                    .fluentAdd(new JSONObject().fluentPut("goodsCode", "G2001").fluentPut("goodsName", "效期奶粉").fluentPut("amount", 2))));
        }
        List<JSONObject> ops = Backend.table("posEmpOps");
        if (ops.isEmpty()) {
            for (String key : new String[]{"YJFZP", "dpzk", "ZDZK"}) {
                ops.add(new JSONObject().fluentPut("deptCode", "S001").fluentPut("operKey", key));
            }
        }
    }

    private static JSONObject goods(String code, String name, String barCode, String spu, String sku, long price) {
        return new JSONObject().fluentPut("deptCode", "S001").fluentPut("goodsCode", code).fluentPut("goodsName", name)
                .fluentPut("baseBarCode", barCode).fluentPut("spuId", spu).fluentPut("skuId", sku).fluentPut("salePrice", price)
                .fluentPut("measureProperty", 0).fluentPut("islotcontrol", 0).fluentPut("reviseNum", 1).fluentPut("revisePrice", 0);
    }
}
