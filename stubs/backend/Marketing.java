// Stand-in for the shop marketing service: the shop's service tags, its coupons and the
// promotions (group buying, bargain, seckill, presale, specials, vote) the marketing screens
// create, copy and edit. What it answers comes from the Backend store.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Answers use the envelopes the marketing presenters read: {code "0", message, data}
 * (BaseDataEntity3, BApiDataEntity2) and {code "1001", message, content} (BaseAppEntity).
 * <p>
 * Seeded: two service tags ("包邮", "正品"); two coupons of store "S001" (one cash coupon, one
 * full-reduction coupon); the shop's stores "S001" 南京西路店 and "S002" 徐家汇店 (上海 / 静安, 徐汇);
 * three goods (G001 with two specs), one service type ("到店服务") with one service, one goods
 * category (默认分类, the default one).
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
        registerGoods();
        registerSpecs();
        registerGroupBuying();
        registerSecKill();
        registerTemai();
        registerPresell();
        registerBargain();
        registerVote();
        registerTemaiCopy();
    }

    private static void seed() {
        List<JSONObject> tags = Backend.table("marketingTags");
        if (tags.isEmpty()) {
            tags.add(new JSONObject().fluentPut("tag_name", "包邮").fluentPut("tag_desc", "全场包邮"));
            tags.add(new JSONObject().fluentPut("tag_name", "正品").fluentPut("tag_desc", "正品保障"));
        }
        List<JSONObject> goods = Backend.table("marketingGoods");
        if (goods.isEmpty()) {
            goods.add(new JSONObject().fluentPut("skuId", "G001").fluentPut("skuName", "纯棉T恤").fluentPut("skuPicUrl", "")
                    .fluentPut("skuReferPrice", "9900").fluentPut("specs", new JSONArray()
                            .fluentAdd(spec("G001-S", "纯棉T恤 S码", "S码", "9900"))
                            .fluentAdd(spec("G001-M", "纯棉T恤 M码", "M码", "9900"))));
            goods.add(new JSONObject().fluentPut("skuId", "G002").fluentPut("skuName", "帆布鞋").fluentPut("skuPicUrl", "")
                    .fluentPut("skuReferPrice", "19900").fluentPut("specs", new JSONArray()));
            goods.add(new JSONObject().fluentPut("skuId", "G003").fluentPut("skuName", "棒球帽").fluentPut("skuPicUrl", "")
                    .fluentPut("skuReferPrice", "5900").fluentPut("specs", new JSONArray()));
        }
        List<JSONObject> stores = Backend.table("marketingStores");
        if (stores.isEmpty()) {
            stores.add(new JSONObject().fluentPut("storeCode", "S001").fluentPut("storeName", "南京西路店").fluentPut("district", "静安"));
            stores.add(new JSONObject().fluentPut("storeCode", "S002").fluentPut("storeName", "徐家汇店").fluentPut("district", "徐汇"));
        }
        List<JSONObject> services = Backend.table("marketingServices");
        if (services.isEmpty()) {
            services.add(new JSONObject().fluentPut("stkId", "F001").fluentPut("pkgName", "洗剪吹").fluentPut("skuPic", "")
                    .fluentPut("memPrice", "¥68").fluentPut("stkType", "1").fluentPut("serviceType", "1")
                    .fluentPut("useStoreList", new JSONArray().fluentAdd(new JSONObject()
                            .fluentPut("useStoreCode", "S001").fluentPut("useStoreName", "南京西路店"))));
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
                    if ((store == null || store.isEmpty() || store.equals(c.getString("storeId"))
                            || ("," + c.getString("c_rangestore") + ",").contains("," + store + ","))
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
        Backend.on(MKT + "coupon/create", call -> {
            JSONObject coupon = call.json();
            String error = checkCoupon(coupon);
            if (error != null) {
                return data("4400020", error, null);
            }
            String code = "C" + String.format("%04d", Backend.table("marketingCoupons").size() + 1);
            coupon.put("c_bmd5", code);
            coupon.put("c_storeid", coupon.getString("c_rangestore"));
            coupon.put("c_issuenum", coupon.getString("c_issuenum"));
            coupon.put("c_issuednum", "0");
            coupon.put("c_limitnum", coupon.getString("c_limitnum"));
            coupon.put("c_time", coupon.getIntValue("c_type") == 1 ? "固定时间" : "领取后" + coupon.getIntValue("c_validtime") / 86400 + "天内有效");
            coupon.put("state", "1");
            Backend.table("marketingCoupons").add(coupon);
            return data("0", "创建成功", code);
        });
        Backend.on(MKT + "coupon/change", call -> {
            JSONObject change = call.json();
            JSONObject coupon = Backend.find("marketingCoupons", c -> Objects.equals(change.getString("c_bmd5"), c.getString("c_bmd5")));
            if (coupon == null) {
                return data("4400021", "优惠券不存在", null);
            }
            if (change.getIntValue("c_issuenum") < coupon.getIntValue("c_issuednum")) {
                return data("4400022", "券总量不可少于已领取数量", null);
            }
            coupon.put("c_name", change.getString("c_name"));
            coupon.put("c_canshare", change.getIntValue("c_canshare"));
            coupon.put("c_coupondesc", change.getString("c_coupondesc"));
            coupon.put("c_issuenum", change.getString("c_issuenum"));
            return data("0", "修改成功", coupon.getString("c_bmd5"));
        });
        Backend.on(MKT + "coupon/detail", call -> {
            JSONObject coupon = Backend.find("marketingCoupons", c -> Objects.equals(call.param("c_bmd5"), c.getString("c_bmd5")));
            return coupon == null ? data("4400021", "优惠券不存在", null) : data("0", "成功", coupon);
        });
    }


    // ---- goods, services and stores ----

    static JSONObject spec(String skuId, String name, String attr, String referPrice) {
        return new JSONObject().fluentPut("skuId", skuId).fluentPut("skuName", name).fluentPut("attrName", attr)
                .fluentPut("skuReferPrice", referPrice).fluentPut("pic", "");
    }

    private static void registerGoods() {
        Backend.on(MKT + "service/types", call -> data("0", "成功",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("name", "到店服务").fluentPut("type", "1"))));
        Backend.on(MKT + "goods/search", call -> data("0", "成功",
                page(match("marketingGoods", g -> contains(g.getString("skuName"), call.param("keyword"))),
                        parse(call.param("page"), 1), parse(call.param("pageSize"), 20))));
        Backend.on(MKT + "salable/list", call -> data("0", "成功",
                page(match("marketingServices", g -> Objects.equals(call.param("serviceType"), g.getString("serviceType"))
                                && contains(g.getString("pkgName"), call.param("keyword"))),
                        parse(call.param("page"), 1), parse(call.param("pageSize"), 20))));
        Backend.on("/mkt/api/service/detail", call -> {
            JSONObject service = Backend.find("marketingServices", g -> Objects.equals(call.param("stkId"), g.getString("stkId")));
            // The forms take the service's id, name, picture and detail, and its price in fen (the
            // row keeps the list's text, "¥68").
            return service == null ? data("4400004", "服务不存在", null)
                    : data("0", "成功", new JSONObject().fluentPut("useStoreList", service.get("useStoreList"))
                    .fluentPut("stkId", service.getString("stkId")).fluentPut("stkName", service.getString("pkgName"))
                    .fluentPut("memPrice", new BigDecimal(service.getString("memPrice").replace("¥", "")).movePointRight(2).toPlainString())
                    .fluentPut("skuPic", service.getString("skuPic")).fluentPut("skuDetail", service.getString("skuDetail")));
        });
        Backend.on(MKT + "store/auth/list", call -> {
            JSONArray districts = new JSONArray();
            synchronized (Backend.table("marketingStores")) {
                for (JSONObject store : Backend.table("marketingStores")) {
                    districts.add(new JSONObject().fluentPut("districtName", store.getString("district"))
                            .fluentPut("storeList", new JSONArray().fluentAdd(new JSONObject()
                                    .fluentPut("storeCode", store.getString("storeCode"))
                                    .fluentPut("storeName", store.getString("storeName")))));
                }
            }
            return content("1001", "成功", new JSONObject().fluentPut("result", new JSONArray()
                    .fluentAdd(new JSONObject().fluentPut("cityName", "上海").fluentPut("districtList", districts))));
        });
        Backend.on("/cms/publish/999/miaosha.json", call -> data("0", "成功", new JSONObject()
                .fluentPut("useCoupon", new JSONArray().fluentAdd("开启后，用户购买活动商品时可使用店铺优惠券"))
                .fluentPut("sharedes", new JSONArray().fluentAdd("用户分享活动并带来成交后可获得佣金"))
                .fluentPut("canceldes", new JSONArray().fluentAdd("开启后，用户可在提货前申请退款"))));
        Backend.on(MKT + "pic/upload", call -> {
            if (call.body == null || call.body.isEmpty()) {
                return data("4400005", "图片为空", null);
            }
            List<JSONObject> pics = Backend.table("marketingPics");
            String url = "http://127.0.0.1/mkt/pic/" + (pics.size() + 1) + ".jpg";
            pics.add(new JSONObject().fluentPut("url", url).fluentPut("size", call.body.length()));
            return data("0", "上传成功", url);
        });
        Backend.on(API + "goods_category_tree", call -> content("1001", "成功", new JSONObject().fluentPut("result",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("pubNavId", "C001").fluentPut("name", "默认分类")
                        .fluentPut("defaultFlag", true)))));
        Backend.on(MKT + "goods/import", call -> {
            JSONObject goods = Backend.find("marketingGoods", g -> Objects.equals(call.param("skuId"), g.getString("skuId")));
            return goods == null ? new JSONObject().fluentPut("code", "-2").fluentPut("msg", "商品不存在")
                    : new JSONObject().fluentPut("code", "0").fluentPut("msg", "导入成功").fluentPut("content",
                    new JSONObject().fluentPut("result", new JSONObject().fluentPut("skuid", goods.getString("skuId"))
                            .fluentPut("skuName", goods.getString("skuName")).fluentPut("skuMainPic", goods.getString("skuPicUrl"))));
        });
    }

    // ---- specs ----

    private static void registerSpecs() {
        Backend.on(API + "specs_products", call -> {
            JSONObject goods = Backend.find("marketingGoods", g -> Objects.equals(call.param("spuId"), g.getString("skuId")));
            return content4("0", "成功", new JSONObject().fluentPut("result", goods == null ? new JSONArray() : goods.get("specs")));
        });
        Backend.on(API + "goods_details", call -> {
            JSONObject goods = Backend.find("marketingGoods", g -> Objects.equals(call.param("pubNavId"), g.getString("skuId")));
            return goods == null ? content("4400004", "商品不存在", null)
                    : content("1001", "成功", new JSONObject().fluentPut("result", goods));
        });
        Backend.on(API + "query_goods", call -> {
            JSONArray exists = new JSONArray();
            JSONArray noexists = new JSONArray();
            for (String id : String.valueOf(call.param("skuIds")).split(",")) {
                JSONObject imported = Backend.find("marketingImported", i -> id.equals(i.getString("b2bSkuId")));
                if (imported != null) {
                    exists.add(imported);
                } else if (!id.isEmpty()) {
                    noexists.add(id);
                }
            }
            return content4("0", "成功", new JSONObject().fluentPut("result",
                    new JSONObject().fluentPut("exists", exists).fluentPut("noexists", noexists)));
        });
        Backend.on(API + "import_goods", call -> {
            JSONObject request = call.json();
            if (request.getString("categoryId") == null) {
                return content4("4400006", "请选择分类", null);
            }
            JSONArray result = new JSONArray();
            for (String id : String.valueOf(request.getString("skuids")).split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                JSONObject imported = Backend.find("marketingImported", i -> id.equals(i.getString("b2bSkuId")));
                if (imported == null) {
                    imported = new JSONObject().fluentPut("b2bSkuId", id).fluentPut("skuId", "L" + id)
                            .fluentPut("categoryId", request.getString("categoryId"));
                    Backend.table("marketingImported").add(imported);
                }
                result.add(new JSONObject().fluentPut("b2bSkuId", id)
                        .fluentPut("sku", new JSONObject().fluentPut("skuid", imported.getString("skuId"))));
            }
            return content4("0", "导入成功", new JSONObject().fluentPut("result", result));
        });
    }

    // ---- group buying and bargain ----

    private static void registerGroupBuying() {
        registerActivity("groupbuying", "marketingGroupBuying", "GB", Marketing::checkGroupBuying,
                "original_price", "floor_price", "goods_num", "user_num", "user_goods_limit", "display");
    }

    private static void registerBargain() {
        registerActivity("bargain", "marketingBargains", "BG", Marketing::checkBargain,
                "original_price", "floor_price", "goods_num", "user_num", "display", "start_time", "end_time");
    }

    /**
     * save and detail of one kind of activity kept in table: save checks it and gives a new one an
     * id (prefix and a number) or replaces the stored one; detail answers the textKeys (prices,
     * counts, times) as text, as the screens read them.
     */
    private static void registerActivity(String path, String table, String prefix, Function<JSONObject, String> check,
                                         String... textKeys) {
        Backend.on(MKT + path + "/save", call -> {
            JSONObject request = call.json();
            String error = check.apply(request);
            if (error != null) {
                return data("4400010", error, null);
            }
            String id = request.getString("activity_id");
            if (id == null || id.isEmpty()) {
                id = newId(table, "activity_id", prefix);
                request.put("activity_id", id);
            } else {
                String known = id;
                Backend.table(table).removeIf(a -> known.equals(a.getString("activity_id")));
            }
            Backend.table(table).add(request);
            return data("0", "保存成功", id);
        });
        Backend.on(MKT + path + "/detail", call -> {
            JSONObject saved = Backend.find(table, a -> Objects.equals(call.param("activity_id"), a.getString("activity_id")));
            if (saved == null) {
                return data("4400011", "活动不存在", null);
            }
            JSONObject answer = (JSONObject) saved.clone();
            for (String key : textKeys) {
                answer.put(key, saved.getString(key));
            }
            return data("0", "成功", answer);
        });
    }

    /**
     * The server's own checks of a bargain: a name, a floor price above 0 and below the original
     * price, a stock, at least two bargainers, an end after the start and at least one store.
     */
    static String checkBargain(JSONObject request) {
        if (request.getString("goods_name") == null || request.getString("goods_name").trim().isEmpty()) {
            return "请输入活动名称";
        }
        if (request.getLongValue("floor_price") <= 0 || request.getLongValue("floor_price") >= request.getLongValue("original_price")) {
            return "砍价底价须低于商品原价";
        }
        if (request.getIntValue("goods_num") <= 0) {
            return "请输入可砍数量";
        }
        if (request.getIntValue("user_num") < 2) {
            return "砍价人数不能小于2";
        }
        if (request.getLongValue("end_time") <= request.getLongValue("start_time")) {
            return "结束时间须晚于开始时间";
        }
        JSONObject extend = request.getJSONObject("extend");
        if (extend == null || extend.getJSONArray("store_list") == null || extend.getJSONArray("store_list").isEmpty()) {
            return "请选择门店";
        }
        return null;
    }

    // ---- specials (temai), copy ----

    private static void registerTemaiCopy() {
        // The copy screen takes over a stored specials sale through this call: it is removed and
        // answered as the screen reads it, for the screen to save again as a new one.
        Backend.on(MKT + "temai/delete", call -> {
            JSONObject saved = Backend.find("marketingTemais", a -> Objects.equals(call.param("activity_id"), a.getString("product_id")));
            if (saved == null) {
                return data("4400011", "特卖活动不存在", null);
            }
            Backend.table("marketingTemais").remove(saved);
            return data("0", "成功", secKillBody(saved));
        });
    }

    // ---- vote ----

    private static void registerVote() {
        // Drafts are kept by their uuid, published votes by their platform_uuid (the activity id).
        Backend.on(MKT + "vote/draft/save", call -> {
            JSONObject request = call.json();
            long uuid = request.getLongValue("uuid");
            if (uuid <= 0) {
                uuid = Long.parseLong(newId("marketingVoteDrafts", "uuid", ""));
                request.put("uuid", uuid);
            } else {
                long known = uuid;
                Backend.table("marketingVoteDrafts").removeIf(a -> a.getLongValue("uuid") == known);
            }
            Backend.table("marketingVoteDrafts").add(request);
            return data("0", "保存成功", String.valueOf(uuid));
        });
        Backend.on(MKT + "vote/draft/detail", call -> {
            JSONObject saved = Backend.find("marketingVoteDrafts", a -> a.getString("uuid").equals(call.param("uuid")));
            return saved == null ? data("4400011", "草稿不存在", null) : data("0", "成功", saved);
        });
        Backend.on(MKT + "vote/publish", call -> {
            JSONObject request = call.json();
            String error = checkVote(request);
            if (error != null) {
                return data("4400010", error, null);
            }
            long id = request.getLongValue("platform_uuid");
            if (id <= 0) {
                id = 1000 + Backend.table("marketingVotes").size() + 1;
                request.put("platform_uuid", id);
            } else {
                long known = id;
                if (!Backend.table("marketingVotes").removeIf(a -> a.getLongValue("platform_uuid") == known)) {
                    return data("4400011", "活动不存在", null);
                }
            }
            long draft = request.getLongValue("uuid");
            Backend.table("marketingVoteDrafts").removeIf(a -> draft > 0 && a.getLongValue("uuid") == draft);
            request.remove("uuid");
            Backend.table("marketingVotes").add(request);
            return data("0", "发布成功", String.valueOf(id));
        });
        Backend.on(MKT + "vote/detail", call -> {
            JSONObject saved = Backend.find("marketingVotes", a -> a.getString("platform_uuid").equals(call.param("activity_id")));
            return saved == null ? data("4400011", "活动不存在", null) : data("0", "成功", saved);
        });
    }

    /**
     * The server's own checks of a vote to publish: a title, an end after the start and at least
     * two options.
     */
    static String checkVote(JSONObject request) {
        if (request.getString("title") == null || request.getString("title").trim().isEmpty()) {
            return "请输入活动标题";
        }
        if (request.getLongValue("end_time") <= request.getLongValue("start_time")) {
            return "结束时间须晚于开始时间";
        }
        if (request.getJSONArray("options") == null || request.getJSONArray("options").size() < 2) {
            return "请至少添加两个选项";
        }
        return null;
    }

    // ---- seckill ----

    private static void registerSecKill() {
        Backend.on(MKT + "seckill/save", call -> savePromotion(call, "marketingSeckills", "SK", "秒杀"));
        Backend.on(MKT + "seckill/save_specs", call -> savePromotion(call, "marketingSeckills", "SK", "秒杀"));
        Backend.on(MKT + "seckill/detail", call -> {
            JSONObject saved = Backend.find("marketingSeckills", a -> Objects.equals(call.param("product_id"), a.getString("product_id")));
            return saved == null ? data("4400012", "秒杀活动不存在", null) : data("0", "成功", secKillBody(saved));
        });
        Backend.on(MKT + "seckill/list", call -> data("0", "成功", new JSONArray(new ArrayList<>(match("marketingSeckills", a -> true)))));
        Backend.on(MKT + "activity/detail", call -> {
            JSONObject saved = findActivity(call.param("activity_id"));
            if (saved == null) {
                return data("4400011", "活动不存在", null);
            }
            JSONObject goods = firstGoods(saved);
            String sku = goods == null ? null : goods.getString("sku_id");
            return data("0", "成功", new JSONObject().fluentPut("object_id", sku).fluentPut("object_sn", sku)
                    .fluentPut("object_name", secKillName(saved)).fluentPut("name", secKillName(saved))
                    .fluentPut("activity_key", saved.getString("product_id"))
                    .fluentPut("start_time", saved.getLongValue("start_time")).fluentPut("end_time", saved.getLongValue("end_time"))
                    .fluentPut("activity_data", new JSONObject().fluentPut("activity", presellBody(saved))));
        });
        Backend.on(MKT + "goods/barcode", call -> content4("0", "成功", new JSONObject().fluentPut("result", new JSONArray(
                new ArrayList<>(match("marketingGoods", g -> Objects.equals(call.param("barcode"), g.getString("skuId"))))))));
    }

    // ---- specials (temai) ----

    private static void registerTemai() {
        Backend.on(MKT + "temai/save", call -> savePromotion(call, "marketingTemais", "TM", "特卖"));
        Backend.on(MKT + "temai/save_specs", call -> savePromotion(call, "marketingTemais", "TM", "特卖"));
    }

    // ---- presale ----

    private static void registerPresell() {
        Backend.on(MKT + "presell/save", call -> savePresell(call));
        Backend.on(MKT + "presell/save_specs", call -> savePresell(call));
        Backend.on(MKT + "presell/detail", call -> {
            JSONObject saved = Backend.find("marketingPresells", a -> Objects.equals(call.param("product_id"), a.getString("product_id")));
            return saved == null ? data("4400012", "预售活动不存在", null) : data("0", "成功", presellBody(saved));
        });
    }

    /**
     * A new presale (or, with the token of a stored one, its changes). The server's own checks: a
     * name, a presale window, a price and stock for each goods (or spec), a deposit above 0 and
     * below the lowest price, and a deducted amount above the deposit. A presale of goods that
     * already has one in an overlapping presale window answers 4400019.
     */
    static JSONObject savePresell(Backend.Call call) {
        JSONObject request = call.json();
        if (request.getString("token") == null || request.getString("token").isEmpty()) {
            String error = checkPresell(request);
            if (error != null) {
                return data("4400010", error, null);
            }
        }
        return savePromotion(request, "marketingPresells", "PS", "预售", "pre_start_time", "pre_end_time");
    }

    static String checkPresell(JSONObject request) {
        if (secKillName(request) == null || secKillName(request).trim().isEmpty()) {
            return "请输入活动名称";
        }
        if (request.getLongValue("pre_end_time") <= request.getLongValue("pre_start_time")) {
            return "预售结束时间须晚于开始时间";
        }
        JSONArray goods = request.getJSONArray("specs") != null && !request.getJSONArray("specs").isEmpty()
                ? request.getJSONArray("specs") : request.getJSONArray("goods");
        if (goods == null || goods.isEmpty()) {
            return "请添加预售商品";
        }
        long lowest = Long.MAX_VALUE;
        for (int i = 0; i < goods.size(); i++) {
            JSONObject one = goods.getJSONObject(i);
            if (one.getLongValue("original_price") <= 0) {
                return "预售价须大于0";
            }
            if (one.getIntValue("goods_num") <= 0) {
                return "请输入预售数量";
            }
            lowest = Math.min(lowest, one.getLongValue("original_price"));
        }
        JSONObject extend = request.getJSONObject("extend");
        long deposit = extend == null ? 0 : extend.getLongValue("deposit_price");
        if (deposit <= 0 || deposit >= lowest) {
            return "定金须大于0且低于预售价";
        }
        if (extend.getLongValue("inflation_price") <= deposit) {
            return "定金可抵金额须大于定金";
        }
        return null;
    }

    /** A stored presale as the screens read it: deposit, deducted amount and first goods on top. */
    static JSONObject presellBody(JSONObject saved) {
        JSONObject body = secKillBody(saved);
        JSONObject extend = saved.getJSONObject("extend");
        if (extend != null) {
            body.put("deposit_price", extend.getLongValue("deposit_price"));
            body.put("inflation_price", extend.getLongValue("inflation_price"));
        }
        return body;
    }

    /** The tables of the promotions that activity/detail answers for, by their ids. */
    static final String[] ACTIVITY_TABLES = {"marketingSeckills", "marketingTemais", "marketingPresells"};

    static JSONObject findActivity(String id) {
        for (String table : ACTIVITY_TABLES) {
            JSONObject saved = Backend.find(table, a -> Objects.equals(id, a.getString("product_id")));
            if (saved != null) {
                return saved;
            }
        }
        return null;
    }

    /**
     * A new promotion of the kind (seckill, specials...) in the table (or, with the token of a
     * stored one, its changes). A promotion of goods that already has one of the same kind in an
     * overlapping time answers 4400019, the clashes "|"-separated.
     */
    static JSONObject savePromotion(Backend.Call call, String table, String prefix, String kind) {
        JSONObject request = call.json();
        if (request.getString("token") == null || request.getString("token").isEmpty()) {
            String error = checkSecKill(request, kind);
            if (error != null) {
                return data("4400010", error, null);
            }
        }
        return savePromotion(request, table, prefix, kind, "start_time", "end_time");
    }

    /** As above, for a request already checked; its time window lies in the two keys. */
    static JSONObject savePromotion(JSONObject request, String table, String prefix, String kind, String startKey, String endKey) {
        String token = request.getString("token");
        if (token != null && !token.isEmpty()) {
            JSONObject saved = Backend.find(table, a -> token.equals(a.getString("product_id")));
            if (saved == null) {
                return data("4400012", kind + "活动不存在", null);
            }
            for (String key : request.keySet()) {
                if (!"token".equals(key) && request.get(key) != null) {
                    saved.put(key, request.get(key));
                }
            }
            return data("0", "修改成功", token);
        }
        JSONObject goods = firstGoods(request);
        String sku = goods == null ? null : goods.getString("sku_id");
        StringBuilder clashes = new StringBuilder();
        for (JSONObject other : match(table, a -> sku != null && firstGoods(a) != null
                && sku.equals(firstGoods(a).getString("sku_id"))
                && a.getLongValue(startKey) < request.getLongValue(endKey)
                && request.getLongValue(startKey) < a.getLongValue(endKey))) {
            clashes.append(clashes.length() == 0 ? "" : "|").append("与" + kind + "活动“").append(secKillName(other)).append("”时间重叠");
        }
        if (clashes.length() > 0) {
            return data("4400019", clashes.toString(), null);
        }
        String id = newId(table, "product_id", prefix);
        request.put("product_id", id);
        Backend.table(table).add(request);
        return data("0", "保存成功", id);
    }

    /**
     * The server's own checks of a new seckill (or specials...): a name, an end after the start,
     * and for each goods (or spec) a price above 0 and below the original price and a stock.
     */
    static String checkSecKill(JSONObject request, String kind) {
        if (secKillName(request) == null || secKillName(request).trim().isEmpty()) {
            return "请输入活动名称";
        }
        if (request.getLongValue("end_time") <= request.getLongValue("start_time")) {
            return "结束时间须晚于开始时间";
        }
        JSONArray goods = request.getJSONArray("specs") != null && !request.getJSONArray("specs").isEmpty()
                ? request.getJSONArray("specs") : request.getJSONArray("goods");
        if (goods == null || goods.isEmpty()) {
            return "请添加" + kind + "商品";
        }
        for (int i = 0; i < goods.size(); i++) {
            JSONObject one = goods.getJSONObject(i);
            if (one.getLongValue("floor_price") <= 0 || one.getLongValue("floor_price") >= one.getLongValue("original_price")) {
                return kind + "价须低于商品原价";
            }
            if (one.getIntValue("goods_num") <= 0) {
                return "请输入" + kind + "数量";
            }
        }
        return null;
    }

    /** A seckill's name: its own (spec mode) or its single goods' name. */
    static String secKillName(JSONObject seckill) {
        JSONObject goods = firstGoods(seckill);
        return seckill.getString("goods_name") != null || goods == null ? seckill.getString("goods_name") : goods.getString("goods_name");
    }

    static JSONObject firstGoods(JSONObject seckill) {
        JSONArray specs = seckill.getJSONArray("specs");
        JSONArray goods = specs != null && !specs.isEmpty() ? specs : seckill.getJSONArray("goods");
        return goods == null || goods.isEmpty() ? null : goods.getJSONObject(0);
    }

    /** A stored seckill as the screens read it: prices, stock and covers of its first goods on top. */
    static JSONObject secKillBody(JSONObject saved) {
        JSONObject body = (JSONObject) saved.clone();
        JSONObject goods = firstGoods(saved);
        if (goods != null) {
            body.put("original_price", goods.getLongValue("original_price"));
            body.put("floor_price", goods.getLongValue("floor_price"));
            body.put("goods_num", goods.getIntValue("goods_num"));
            if (body.get("cover_img") == null) {
                body.put("cover_img", goods.get("cover_img"));
            }
        }
        body.put("goods_name", secKillName(saved));
        body.put("user_count", 0);
        return body;
    }

    /**
     * The server's own checks of a group buying: a name, a group price below the original
     * price, an end after the start and at least one store.
     */
    static String checkGroupBuying(JSONObject request) {
        if (request.getString("goods_name") == null || request.getString("goods_name").trim().isEmpty()) {
            return "请输入活动名称";
        }
        if (request.getLongValue("floor_price") <= 0 || request.getLongValue("floor_price") >= request.getLongValue("original_price")) {
            return "拼团价须低于商品原价";
        }
        if (request.getLongValue("end_time") <= request.getLongValue("start_time")) {
            return "结束时间须晚于开始时间";
        }
        JSONObject extend = request.getJSONObject("extend");
        if (extend == null || extend.getJSONArray("store_list") == null || extend.getJSONArray("store_list").isEmpty()) {
            return "请选择门店";
        }
        return null;
    }

    /**
     * The server's own checks of a new coupon: a name, an amount, a threshold above the amount for
     * a full-reduction coupon, a count and at least one store.
     */
    static String checkCoupon(JSONObject coupon) {
        if (coupon.getString("c_name") == null || coupon.getString("c_name").isEmpty()) {
            return "请输入优惠券名称";
        }
        if (coupon.getIntValue("c_amt") <= 0) {
            return "优惠券金额需大于0";
        }
        if (coupon.getIntValue("c_iscash") == 0 && coupon.getIntValue("c_saleamt") < coupon.getIntValue("c_amt")) {
            return "满减金额需大于优惠金额";
        }
        if (coupon.getIntValue("c_issuenum") <= 0) {
            return "请输入券数量";
        }
        if (coupon.getString("c_rangestore") == null || coupon.getString("c_rangestore").isEmpty()) {
            return "请选择门店";
        }
        return null;
    }

    /** The last number given to a new row of each table: numbers are not given twice, even after a row is taken out. */
    static final Map<String, AtomicInteger> NUMBERS = new ConcurrentHashMap<>();

    /** A new row's id in table: prefix and the next number that no stored row has under key. */
    static String newId(String table, String key, String prefix) {
        while (true) {
            String id = prefix + NUMBERS.computeIfAbsent(table, t -> new AtomicInteger()).incrementAndGet();
            if (Backend.find(table, a -> id.equals(a.getString(key))) == null) {
                return id;
            }
        }
    }

    static List<JSONObject> match(String table, java.util.function.Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (Backend.table(table)) {
            for (JSONObject row : Backend.table(table)) {
                if (test.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** One page (first page 1) of a list. */
    static JSONArray page(List<JSONObject> rows, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static boolean contains(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || (text != null && text.contains(keyword));
    }

    static JSONObject content4(String code, String message, Object content) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", message).fluentPut("content", content);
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
