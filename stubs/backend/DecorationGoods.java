// Stand-in for the shop decoration endpoints (store/api/goods, store/api/productpool, the platform's
// b2b/fxz goods and store/api/decoration): the shop's goods, the product pools and each pool's sale
// state, the decoration templates, the template the shop uses and the stores' copies of its pages.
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
 * "platformCategories" (navId, name, parentId). Decoration: "decorationTemplates" (id, name, image,
 * desc, use_count, browse_count, theme_color, tabbar_color, navi_color, pages: [{name, pageImage,
 * effect_subpath}]), "decorationPages" (key, json: a page's CMS JSON; a template's page has key
 * "template/{id}/{subpath}"), "decorationCurrent" (platformNum, current_template_id, siteId, pageId,
 * theme), "shopPages" (storeId, templateId, siteId, pageId, effect_subpath, key: a store's copy of a
 * template page, made when the template is applied to the store) and "productPoolMap"
 * (templatePoolId, shopPoolId). None has rows unless a run adds some.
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
        registerDecoration();
        Backend.on(STORE + "b2b/brand", call -> data(page(filter("platformBrands", row -> true),
                Math.max(1, intOf(call.param("pageNo"), 1)), intOf(call.param("pageSize"), 20))));
        Backend.on(STORE + "b2b/category", call -> {
            String parentId = call.param("parentId");
            return new JSONArray(new ArrayList<>(filter("platformCategories",
                    row -> String.valueOf(row.getString("parentId")).equals(String.valueOf(parentId)))));
        });
    }

    static final String DECORATION = STORE + "decoration/";

    private static void registerDecoration() {
        Backend.on(DECORATION + "templates", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : filter("decorationTemplates", r -> true)) {
                list.add(withAddresses(row));
            }
            return content(list);
        });
        Backend.on(DECORATION + "template/query", call -> {
            JSONObject template = Backend.find("decorationTemplates", r -> r.getString("id").equals(call.param("templateId")));
            if (template == null) {
                return content(null);
            }
            synchronized (Backend.table("decorationTemplates")) {
                template.put("browse_count", template.getIntValue("browse_count") + 1);
            }
            return content(withAddresses(template));
        });
        Backend.on(DECORATION + "current", call -> {
            JSONObject current = Backend.find("decorationCurrent", r -> String.valueOf(r.getString("platformNum"))
                    .equals(String.valueOf(call.param("platformNum"))));
            return content(current == null ? new JSONObject() : current.clone());
        });
        Backend.on(DECORATION + "template/apply", call -> {
            String templateId = call.param("templateId");
            String storeId = String.valueOf(call.param("storeId"));
            String platformNum = String.valueOf(call.param("platformNum"));
            JSONObject template = Backend.find("decorationTemplates", r -> r.getString("id").equals(templateId));
            if (template == null) {
                return new JSONObject().fluentPut("code", "2001").fluentPut("message", "模板不存在");
            }
            JSONObject current = Backend.find("decorationCurrent", r -> platformNum.equals(String.valueOf(r.getString("platformNum"))));
            if (current == null) {
                current = new JSONObject().fluentPut("platformNum", platformNum);
                Backend.table("decorationCurrent").add(current);
            }
            synchronized (Backend.table("decorationCurrent")) {
                if (!templateId.equals(current.getString("current_template_id"))) {
                    template.put("use_count", template.getIntValue("use_count") + 1);
                }
                current.put("current_template_id", templateId);
                current.put("siteId", "site-" + storeId);
                current.put("pageId", templateId + "-theme");
            }
            JSONArray pages = template.getJSONArray("pages");
            for (int i = 0; pages != null && i < pages.size(); i++) {
                String subpath = pages.getJSONObject(i).getString("effect_subpath");
                if (shopPage(storeId, templateId, subpath) == null) {
                    String key = "store/" + storeId + "/" + templateId + "/" + subpath;
                    JSONObject source = Backend.find("decorationPages", r -> r.getString("key").equals("template/" + templateId + "/" + subpath));
                    JSONObject copy = source == null ? new JSONObject() : JSON.parseObject(source.getString("json"));
                    copy.put("siteId", "site-" + storeId);
                    copy.put("pageId", templateId + "-" + i);
                    Backend.table("decorationPages").add(new JSONObject().fluentPut("key", key).fluentPut("json", copy.toJSONString()));
                    Backend.table("shopPages").add(new JSONObject().fluentPut("storeId", storeId).fluentPut("templateId", templateId)
                            .fluentPut("siteId", copy.getString("siteId")).fluentPut("pageId", copy.getString("pageId"))
                            .fluentPut("effect_subpath", subpath).fluentPut("key", key));
                }
            }
            return content(templateId);
        });
        Backend.on(DECORATION + "theme/update", call -> {
            JSONObject current = Backend.find("decorationCurrent", r -> call.param("templateId").equals(r.getString("current_template_id"))
                    && String.valueOf(call.param("siteId")).equals(r.getString("siteId"))
                    && String.valueOf(call.param("pageId")).equals(r.getString("pageId")));
            if (current == null) {
                return new JSONObject().fluentPut("code", "2002").fluentPut("message", "主题不存在");
            }
            JSONArray multi = call.json().getJSONArray("multi");
            synchronized (Backend.table("decorationCurrent")) {
                JSONObject theme = current.getJSONObject("theme") == null ? new JSONObject() : current.getJSONObject("theme");
                for (int i = 0; multi != null && i < multi.size(); i++) {
                    JSONObject field = multi.getJSONObject(i);
                    theme.put(field.getJSONArray("path").getString(0), field.getJSONArray("data").getJSONObject(0).getString("value"));
                }
                current.put("theme", theme);
            }
            return content(multi == null ? 0 : multi.size());
        });
        Backend.on(DECORATION + "shoppages", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : filter("shopPages", r -> r.getString("storeId").equals(call.param("storeId"))
                    && r.getString("templateId").equals(call.param("templateId")))) {
                list.add(row.clone().fluentPut("req_json_url", pageUrl(row.getString("key"))));
            }
            return content(new JSONObject().fluentPut("list", list));
        });
        Backend.on(DECORATION + "page", call -> {
            JSONObject page = Backend.find("decorationPages", r -> r.getString("key").equals(call.param("key")));
            if (page == null) {
                throw new IllegalArgumentException("no page " + call.param("key"));
            }
            return page.getString("json");
        });
        Backend.on(DECORATION + "page/save", call -> {
            String siteId = call.query.get("siteId");
            String pageId = call.query.get("pageId");
            String subpath = call.query.get("subpath");
            JSONObject row;
            if (!empty(siteId) && !empty(pageId)) {
                row = Backend.find("shopPages", r -> siteId.equals(r.getString("siteId")) && pageId.equals(r.getString("pageId")));
            } else {
                JSONObject current = Backend.find("decorationCurrent", r -> true);
                row = current == null ? null : shopPage(call.query.get("storeId"), current.getString("current_template_id"), subpath);
            }
            JSONObject page = row == null ? null : Backend.find("decorationPages", r -> r.getString("key").equals(row.getString("key")));
            if (page == null || empty(call.body)) {
                return new JSONObject().fluentPut("code", "2003").fluentPut("message", "页面不存在");
            }
            synchronized (Backend.table("decorationPages")) {
                // the copy keeps its own site and page, whichever page it was edited from
                page.put("json", JSON.parseObject(call.body).fluentPut("siteId", row.getString("siteId"))
                        .fluentPut("pageId", row.getString("pageId")).toJSONString());
            }
            return content(row.getString("key"));
        });
        Backend.on(DECORATION + "productpool/map", call -> {
            JSONObject map = new JSONObject();
            for (JSONObject row : filter("productPoolMap", r -> true)) {
                map.put(row.getString("templatePoolId"), row.getString("shopPoolId"));
            }
            return content(map);
        });
    }

    private static JSONObject shopPage(String storeId, String templateId, String subpath) {
        return Backend.find("shopPages", r -> r.getString("storeId").equals(String.valueOf(storeId))
                && r.getString("templateId").equals(templateId) && r.getString("effect_subpath").equals(subpath));
    }

    private static String pageUrl(String key) {
        return "http://" + System.getProperty("appconfig.BASE_HOST") + DECORATION + "page?key=" + key;
    }

    /** The template with each page's address, where its own CMS JSON is served. */
    private static JSONObject withAddresses(JSONObject template) {
        JSONObject copy = JSON.parseObject(template.toJSONString());
        JSONArray pages = copy.getJSONArray("pages");
        for (int i = 0; pages != null && i < pages.size(); i++) {
            JSONObject page = pages.getJSONObject(i);
            page.put("address", pageUrl("template/" + copy.getString("id") + "/" + page.getString("effect_subpath")));
        }
        return copy;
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
