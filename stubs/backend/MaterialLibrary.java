// Stand-in for the material library endpoints (material-web/material/*): categories, materials,
// the material area's home, a product's share materials and product view counts.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables: "materialCategory" (element_id, category_id, name, type "1001" library / "1002"
 * product materials, pid: the parent's element_id, none for a top category), "material" (id,
 * name, product_id, type "pic"/"product", image, width, height, title, desc, images, categoryId,
 * skuId; newest last), "materialPrivilege" (code, name; "create" lets the user add product
 * materials), "materialViews" (product_id, views) and "materialFiles" (url, size of each upload).
 * None has rows unless a run adds some; save.do adds or replaces a product material.
 */
public final class MaterialLibrary {

    static final String BASE = "/material-web/material/";

    /** How many materials a home section shows. */
    static final int HOME_SECTION_SIZE = 4;

    private MaterialLibrary() {
    }

    static void register() {
        Backend.on(BASE + "home.do", call -> {
            JSONArray sections = new JSONArray();
            for (JSONObject category : rows("materialCategory",
                    c -> "1001".equals(c.getString("type")) && isEmpty(c.getString("pid")))) {
                String pid = category.getString("element_id");
                List<String> children = new ArrayList<>();
                for (JSONObject child : rows("materialCategory", c -> pid.equals(c.getString("pid")))) {
                    children.add(child.getString("element_id"));
                }
                List<JSONObject> materials = rows("material", m -> children.contains(m.getString("categoryId")));
                JSONArray newest = new JSONArray();
                for (int i = materials.size() - 1; i >= 0 && newest.size() < HOME_SECTION_SIZE; i--) {
                    newest.add(materials.get(i));
                }
                sections.add(new JSONObject().fluentPut("pid", pid).fluentPut("name", category.getString("name"))
                        .fluentPut("materials", newest));
            }
            return ok(new JSONObject().fluentPut("privileges", rows("materialPrivilege", p -> true))
                    .fluentPut("sections", sections));
        });
        Backend.on(BASE + "categoryList.do", call -> {
            String type = call.param("type");
            String pid = call.param("pid");
            return ok(rows("materialCategory", c -> String.valueOf(type).equals(c.getString("type"))
                    && (isEmpty(pid) ? isEmpty(c.getString("pid")) : pid.equals(c.getString("pid")))));
        });
        Backend.on(BASE + "list.do", call -> {
            String categoryId = String.valueOf(call.param("categoryId"));
            return ok(page(rows("material", m -> categoryId.equals(m.getString("categoryId"))),
                    call.param("pageNo"), call.param("pageSize")));
        });
        Backend.on(BASE + "detail.do", call -> {
            String id = String.valueOf(call.param("materialId"));
            JSONObject material = Backend.find("material", m -> id.equals(m.getString("id")));
            if (material == null) {
                return new JSONObject().fluentPut("code", "404").fluentPut("message", "素材不存在");
            }
            return ok(material);
        });
        Backend.on(BASE + "productMaterials.do", call -> {
            String skuId = String.valueOf(call.param("skuId"));
            List<JSONObject> materials = rows("material", m -> skuId.equals(m.getString("skuId")));
            boolean canCreate = Backend.find("materialPrivilege", p -> "create".equals(p.getString("code"))) != null;
            return ok(new JSONObject().fluentPut("total", materials.size()).fluentPut("canCreate", canCreate)
                    .fluentPut("list", page(materials, call.param("pageNo"), call.param("pageSize"))));
        });
        Backend.on(BASE + "upload.do", call -> {
            Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(String.valueOf(call.body));
            if (!name.find()) {
                return new JSONObject().fluentPut("code", "400").fluentPut("message", "图片为空");
            }
            List<JSONObject> files = Backend.table("materialFiles");
            String url;
            synchronized (files) {
                url = "http://127.0.0.1/material/" + (files.size() + 1) + "/" + name.group(1);
                files.add(new JSONObject().fluentPut("url", url).fluentPut("size", call.body.length()));
            }
            return ok(url);
        });
        Backend.on(BASE + "save.do", call -> {
            String id = call.param("materialId");
            String title = call.param("title");
            if (isEmpty(call.param("skuId")) || isEmpty(title)) {
                return new JSONObject().fluentPut("code", "400").fluentPut("message", "素材不完整");
            }
            List<JSONObject> table = Backend.table("material");
            JSONObject row;
            synchronized (table) {
                row = isEmpty(id) ? null : Backend.find("material", m -> id.equals(m.getString("id")));
                if (row == null) {
                    row = new JSONObject().fluentPut("id", "pm" + (table.size() + 1));
                    table.add(row);
                }
                row.fluentPut("name", title).fluentPut("type", "product").fluentPut("title", title)
                        .fluentPut("desc", call.param("desc")).fluentPut("images", JSONArray.parseArray(call.param("images")))
                        .fluentPut("skuId", call.param("skuId")).fluentPut("product_id", call.param("skuId"));
            }
            return ok(row);
        });
        Backend.on(BASE + "reportView.do", call -> {
            String productId = String.valueOf(call.param("productId"));
            List<JSONObject> table = Backend.table("materialViews");
            int views;
            synchronized (table) {
                JSONObject row = Backend.find("materialViews", v -> productId.equals(v.getString("product_id")));
                if (row == null) {
                    row = new JSONObject().fluentPut("product_id", productId).fluentPut("views", 0);
                    table.add(row);
                }
                views = row.getIntValue("views") + 1;
                row.put("views", views);
            }
            return ok(new JSONObject().fluentPut("views", views));
        });
    }

    private static List<JSONObject> rows(String name, Predicate<JSONObject> match) {
        List<JSONObject> table = Backend.table(name);
        List<JSONObject> found = new ArrayList<>();
        synchronized (table) {
            for (JSONObject row : table) {
                if (match.test(row)) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    /** Page pageNo (from 1) of pageSize rows; without a size, all rows. */
    private static List<JSONObject> page(List<JSONObject> rows, String pageNo, String pageSize) {
        int size = isEmpty(pageSize) ? rows.size() : Integer.parseInt(pageSize);
        int from = (isEmpty(pageNo) ? 0 : Integer.parseInt(pageNo) - 1) * size;
        if (from >= rows.size() || size <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "成功").fluentPut("data", data);
    }
}
