// Stand-in for the POS validity-period endpoints (/api/*): the batches of a goods in a store, and
// the cart lines saved with the quantities chosen per batch.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Tables: "posBatches" (deptCode, goodsCode, batchNum, productDate, expirateDate, amount = stock)
 * and "posCartLines" (uid, posid, goodscode, goodstype, number, batches). Seeded: goods "G2001" at
 * S001 with batch B01 (stock 5) and B02 (stock 3). A batch line that asks for more than the batch
 * holds is refused with code "2001" and nothing is stored.
 * Return batch rules: "posBatchRules" (goodsCode, isBatchNum, isProductDate, isExpirateDate: "1"
 * must be entered on return, "0" may not) and "posSaleBills" (saleBillNum, deptCode, lines of insideId
 * and goodsCode). Seeded: G2001 needs all three, G2002 none; sale "XS20260001" at S001 sold both.
 * These two answer the rules of a sale's lines or of one goods; a request whose sign is not the
 * upper-case MD5 of its platform number, dept code (and bill number) is refused with "2003".
 */
public final class PosBatch {

    private PosBatch() {
    }

    static void register() {
        seed();
        Backend.on(Pos.API + "pos_single_validity_period", call -> {
            JSONObject body = call.json();
            JSONArray detail = new JSONArray();
            synchronized (Backend.table("posBatches")) {
                for (JSONObject b : Backend.table("posBatches")) {
                    if (b.getString("deptCode").equals(body.getString("deptCode"))
                            && b.getString("goodsCode").equals(body.getString("goodsCode"))) {
                        detail.add(b);
                    }
                }
            }
            return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功")
                    .fluentPut("content", new JSONObject().fluentPut("result", new JSONObject().fluentPut("detail", detail)));
        });
        Backend.Handler save = call -> {
            JSONObject line = new JSONObject();
            for (String k : new String[]{"uid", "posid", "entityid", "sequence"}) {
                line.put(k, call.param(k));
            }
            String goodsCode = call.param("goodscode");
            JSONArray batches;
            if (call.param("giftnew") != null) {
                JSONObject gift = JSON.parseObject(call.param("giftnew")).getJSONObject("GiftInfoList");
                goodsCode = gift.getString("ErpCode");
                batches = gift.getJSONArray("BatchInfo");
                line.put("goodstype", "1");
            } else {
                batches = JSON.parseObject(call.param("batchinfo")).getJSONObject("MainSkuInfo").getJSONArray("BatchInfo");
                line.put("goodstype", call.param("goodstype"));
            }
            int number = 0;
            for (Object o : batches) {
                JSONObject chosen = (JSONObject) o;
                String batchNum = chosen.getString("BatchNo").split(",")[0];
                final String code = goodsCode;
                JSONObject stock = Backend.find("posBatches", b -> b.getString("goodsCode").equals(code)
                        && b.getString("batchNum").equals(batchNum));
                if (stock == null || chosen.getIntValue("Num") > stock.getIntValue("amount")) {
                    return new JSONObject().fluentPut("code", "2001").fluentPut("message", "批次" + batchNum + "库存不足");
                }
                number += chosen.getIntValue("Num");
            }
            line.put("goodscode", goodsCode);
            line.put("number", String.valueOf(number));
            line.put("batches", batches);
            Backend.table("posCartLines").add(line);
            return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", line);
        };
        Backend.on(Pos.API + "query_batch_info", call -> {
            JSONObject body = call.json();
            String bill = body.getString("saleBillNum");
            if (!signed(body, "saleBillNum" + bill)) {
                return refused();
            }
            JSONObject sale = Backend.find("posSaleBills", o -> o.getString("saleBillNum").equals(bill)
                    && o.getString("deptCode").equals(body.getString("deptCode")));
            JSONArray result = new JSONArray();
            if (sale != null) {
                for (Object o : sale.getJSONArray("lines")) {
                    JSONObject line = (JSONObject) o;
                    JSONObject rule = rule(line.getString("goodsCode"));
                    if (rule != null) {
                        result.add(new JSONObject(rule).fluentPut("insideId", line.getString("insideId")));
                    }
                }
            }
            return content(result);
        });
        Backend.on(Pos.API + "batch_info_by_goods", call -> {
            JSONObject body = call.json();
            if (!signed(body, "")) {
                return refused();
            }
            JSONArray result = new JSONArray();
            JSONObject rule = rule(body.getString("goodsCode"));
            if (rule != null) {
                result.add(rule);
            }
            return content(result);
        });
        Backend.on(Pos.API + "query_combination_validity", call -> {
            // The batches of each of a combination's parts ("goodsCode": "A,C") at the store.
            JSONObject body = call.json();
            JSONArray result = new JSONArray();
            for (String code : body.getString("goodsCode").split(",")) {
                JSONArray detail = new JSONArray();
                synchronized (Backend.table("posBatches")) {
                    for (JSONObject b : Backend.table("posBatches")) {
                        if (b.getString("deptCode").equals(body.getString("deptCode")) && b.getString("goodsCode").equals(code)) {
                            detail.add(b);
                        }
                    }
                }
                result.add(new JSONObject().fluentPut("goodsCode", code).fluentPut("detail", detail));
            }
            return content(result);
        });
        Backend.on(Pos.API + "save_cart_new", save);
        Backend.on(Pos.API + "main_sku_info", save);
        Backend.on(Pos.API + "main_sku_info_new", save);
    }

    private static JSONObject rule(String goodsCode) {
        return Backend.find("posBatchRules", r -> r.getString("goodsCode").equals(goodsCode));
    }

    private static boolean signed(JSONObject body, String tail) {
        String text = "dralezo_platform_num" + body.getString("_platform_num") + "deptCode" + body.getString("deptCode") + tail;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString().equals(body.getString("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    private static JSONObject refused() {
        return new JSONObject().fluentPut("code", "2003").fluentPut("message", "签名错误");
    }

    private static JSONObject content(JSONArray result) {
        return new JSONObject().fluentPut("code", "1001").fluentPut("message", "成功")
                .fluentPut("content", new JSONObject().fluentPut("result", result));
    }

    private static void seed() {
        List<JSONObject> rules = Backend.table("posBatchRules");
        if (rules.isEmpty()) {
            rules.add(new JSONObject().fluentPut("goodsCode", "G2001").fluentPut("isBatchNum", "1")
                    .fluentPut("isProductDate", "1").fluentPut("isExpirateDate", "1"));
            rules.add(new JSONObject().fluentPut("goodsCode", "G2002").fluentPut("isBatchNum", "0")
                    .fluentPut("isProductDate", "0").fluentPut("isExpirateDate", "0"));
            JSONArray lines = new JSONArray();
            lines.add(new JSONObject().fluentPut("insideId", "1").fluentPut("goodsCode", "G2001"));
            lines.add(new JSONObject().fluentPut("insideId", "2").fluentPut("goodsCode", "G2002"));
            Backend.table("posSaleBills").add(new JSONObject().fluentPut("saleBillNum", "XS20260001")
                    .fluentPut("deptCode", "S001").fluentPut("lines", lines));
        }
        List<JSONObject> batches = Backend.table("posBatches");
        if (batches.isEmpty()) {
            batches.add(batch("B01", "2026-01-01", "2027-01-01", "5"));
            batches.add(batch("B02", "2026-03-01", "2027-03-01", "3"));
        }
    }

    private static JSONObject batch(String no, String made, String expires, String stock) {
        return new JSONObject().fluentPut("deptCode", "S001").fluentPut("goodsCode", "G2001").fluentPut("batchNum", no)
                .fluentPut("productDate", made).fluentPut("expirateDate", expires).fluentPut("amount", stock);
    }
}
