// Stand-in for the shop marketing service: the shop's service tags, its coupons and the
// promotions (group buying, bargain, seckill, presale, specials, vote) the marketing screens
// create, copy and edit. What it answers comes from the Backend store.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Answers use the envelopes the marketing presenters read: {code "0", message, data}
 * (BaseDataEntity3, BApiDataEntity2) and {code "1001", message, content} (BaseAppEntity).
 * <p>
 * Seeded: two service tags ("包邮", "正品") and two coupons of store "S001" (one cash coupon, one
 * full-reduction coupon).
 */
public final class Marketing {

    static final String MKT = "/mkt/api/marketing/";
    static final String API = "/api/";

    private Marketing() {
    }

    static void register() {
        seed();
        registerTags();
        registerCoupons();
    }

    private static void seed() {
        List<JSONObject> tags = Backend.table("marketingTags");
        if (tags.isEmpty()) {
            tags.add(new JSONObject().fluentPut("tag_name", "包邮").fluentPut("tag_desc", "全场包邮"));
            tags.add(new JSONObject().fluentPut("tag_name", "正品").fluentPut("tag_desc", "正品保障"));
        }
        List<JSONObject> coupons = Backend.table("marketingCoupons");
        if (coupons.isEmpty()) {
            coupons.add(new JSONObject().fluentPut("c_bmd5", "C0001").fluentPut("c_name", "10元现金券")
                    .fluentPut("c_iscash", 1).fluentPut("c_issuenum", "100").fluentPut("c_issuednum", "30")
                    .fluentPut("c_time", "2026-12-01至2026-12-31").fluentPut("storeId", "S001").fluentPut("state", "1"));
            coupons.add(new JSONObject().fluentPut("c_bmd5", "C0002").fluentPut("c_name", "满100减20")
                    .fluentPut("c_iscash", 0).fluentPut("c_issuenum", "50").fluentPut("c_issuednum", "0")
                    .fluentPut("c_time", "2026-12-01至2026-12-31").fluentPut("storeId", "S001").fluentPut("state", "1"));
        }
    }

    // ---- tags ----

    private static void registerTags() {
        Backend.on(API + "tag_list", call -> {
            JSONArray list = new JSONArray();
            synchronized (Backend.table("marketingTags")) {
                list.addAll(Backend.table("marketingTags"));
            }
            return data("0", "成功", list);
        });
        Backend.on(MKT + "tag/add", call -> {
            JSONObject tag = call.json();
            String name = tag.getString("tag_name");
            if (name == null || name.trim().isEmpty()) {
                return data("4400001", "请输入标签名称", null);
            }
            if (Backend.find("marketingTags", t -> name.equals(t.getString("tag_name"))) != null) {
                return data("4400002", "标签已存在", null);
            }
            Backend.table("marketingTags").add(new JSONObject().fluentPut("tag_name", name)
                    .fluentPut("tag_desc", tag.getString("tag_desc")));
            return data("0", "添加成功", null);
        });
        Backend.on(API + "delete_tag", call -> {
            String name = call.param("tag_name");
            boolean removed = Backend.table("marketingTags").removeIf(t -> Objects.equals(name, t.getString("tag_name")));
            return removed ? data("0", "删除成功", null) : data("4400003", "标签不存在", null);
        });
    }

    // ---- coupons ----

    private static void registerCoupons() {
        Backend.on(API + "coupon_list", call -> {
            String store = call.param("storeId");
            String state = call.param("state");
            int page = parse(call.param("startPage"), 0);
            int size = parse(call.param("pageSize"), 20);
            List<JSONObject> match = new ArrayList<>();
            synchronized (Backend.table("marketingCoupons")) {
                for (JSONObject c : Backend.table("marketingCoupons")) {
                    if ((store == null || store.isEmpty() || store.equals(c.getString("storeId")))
                            && (state == null || state.equals(c.getString("state")))) {
                        match.add(c);
                    }
                }
            }
            JSONArray pageList = new JSONArray();
            for (int i = page * size; i < Math.min(match.size(), (page + 1) * size); i++) {
                pageList.add(match.get(i));
            }
            return data("0", "成功", new JSONObject().fluentPut("couponList", pageList).fluentPut("total", match.size()));
        });
    }

    // ---- helpers ----

    static JSONObject data(String code, String message, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("data", data);
    }

    static JSONObject content(String code, String message, Object content) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("content", content);
    }

    static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }
}
