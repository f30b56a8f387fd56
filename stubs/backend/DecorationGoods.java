// Stand-in for the shop decoration goods endpoints (store/api/goods, store/api/productpool and the
// platform's b2b/fxz goods): the shop's goods, the product pools and each pool's sale state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables: "goods" (skuId, skuName, skuPicUrl, skuReferPrice), "productPools" (id, poolName),
 * "poolGoods" (poolId, storeId, skuId, inCatalog: 1 on sale, 0 off sale), "platformSkus" (skuId,
 * skuName, picUrl, referPrice, commission, categoryId, brandId), "platformBrands" (brandId, brandName) and
 * "platformCategories" (navId, name, parentId). None has rows unless a run adds some.
 */
public final class DecorationGoods {

    static final String STORE = "/store/api/";

    private DecorationGoods() {
    }

    static void register() {
        Backend.on(STORE + "goods/list", call -> {
            String keyWord = call.param("keyWord");
            List<JSONObject> matches = filter("goods", row -> contains(row.getString("skuName"), keyWord));
            JSONObject result = page(matches, intOf(call.param("pageNo"), 1), intOf(call.param("pageSize"), 20));
            return content(new JSONObject().fluentPut("result", result));
        });
        Backend.on(STORE + "productpool/list", call -> {
            JSONObject body = call.json();
            String likeValue = body.getString("likeValue");
            List<JSONObject> matches = filter("productPools", row -> contains(row.getString("poolName"), likeValue));
            return data(page(matches, body.getIntValue("pageNo"), body.getIntValue("pageSize")));
        });
        Backend.on(STORE + "productpool/unsale", call -> {
            String poolId = call.param("poolId");
            JSONObject byStore = new JSONObject();
            for (String storeId : String.valueOf(call.param("storeIds")).split(",")) {
                JSONArray list = new JSONArray();
                for (JSONObject row : filter("poolGoods", r -> r.getString("poolId").equals(poolId)
                        && r.getString("storeId").equals(storeId) && r.getIntValue("inCatalog") == 0)) {
                    JSONObject sku = Backend.find("goods", g -> g.getString("skuId").equals(row.getString("skuId")));
                    list.add(sku != null ? sku.clone() : new JSONObject().fluentPut("skuId", row.getString("skuId")));
                }
                byStore.put(storeId, list);
            }
            return content(new JSONObject().fluentPut("result", byStore));
        });
        Backend.on(STORE + "productpool/salestatus", call -> {
            JSONArray items = JSON.parseArray(call.body);
            int changed = 0;
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                synchronized (Backend.table("poolGoods")) {
                    for (JSONObject row : Backend.table("poolGoods")) {
                        if (row.getString("skuId").equals(item.getString("skuId"))
                                && row.getString("storeId").equals(item.getString("storeId"))) {
                            row.put("inCatalog", item.getIntValue("inCatalog"));
                            changed++;
                        }
                    }
                }
            }
            return content(new JSONObject().fluentPut("changed", changed));
        });
        Backend.on(STORE + "fxz/skupage", call -> {
            String categoryId = call.param("categoryId");
            String brandId = call.param("brandId");
            String keyword = call.param("keyword");
            List<JSONObject> matches = filter("platformSkus", row -> contains(row.getString("skuName"), keyword)
                    && (empty(categoryId) || categoryId.equals(row.getString("categoryId")))
                    && (empty(brandId) || brandId.equals(row.getString("brandId"))));
            JSONObject page = page(matches, intOf(call.param("pageNo"), 1), intOf(call.param("pageSize"), 20));
            return data(new JSONObject().fluentPut("total", page.get("total")).fluentPut("rows", page.get("list")));
        });
        Backend.on(STORE + "b2b/brand", call -> data(page(filter("platformBrands", row -> true),
                Math.max(1, intOf(call.param("pageNo"), 1)), intOf(call.param("pageSize"), 20))));
        Backend.on(STORE + "b2b/category", call -> {
            String parentId = call.param("parentId");
            return new JSONArray(new ArrayList<>(filter("platformCategories",
                    row -> String.valueOf(row.getString("parentId")).equals(String.valueOf(parentId)))));
        });
    }

    private static List<JSONObject> filter(String table, java.util.function.Predicate<JSONObject> match) {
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

    /** Page pageNo (from 1) of pageSize rows, with the total count. */
    private static JSONObject page(List<JSONObject> rows, int pageNo, int pageSize) {
        int size = pageSize <= 0 ? rows.size() : pageSize;
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * size));
        int to = Math.min(rows.size(), from + size);
        JSONArray list = new JSONArray();
        for (JSONObject row : rows.subList(from, to)) {
            list.add(row.clone());
        }
        return new JSONObject().fluentPut("total", rows.size()).fluentPut("list", list);
    }

    private static boolean contains(String text, String part) {
        return empty(part) || (text != null && text.contains(part));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static JSONObject content(Object content) {
        return new JSONObject().fluentPut("code", "1001").fluentPut("message", "").fluentPut("content", content);
    }

    private static JSONObject data(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "").fluentPut("data", data);
    }
}
