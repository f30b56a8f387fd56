/*
 * Holds scene key constants and URL format templates, and hands out stable integer IDs per scene.
 * idForContent lazily creates the shared contentTypeIds map and gives each new scene an ID
 * counting down from the caller's base, so the first scene seen gets base minus one. Later calls
 * for the same scene return the stored value. baseId supplies 1000 as a base.
 */
package app.links;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class ContentTypeCache {

    /**
     * 内容类型标识常量
     */
    public static class SceneTypes {
        public static final String storeScene = "store";//门店
        public static final String productScene = "product";//商品详情
        public static final String shopScene = "shop";//招牌页
        public static final String tenThousandOneScene = "10001";
        public static final String parentChildRadioScene = "parentchild_radio";//亲子电台页
        public static final String expertsScene = "experts";//育儿专家页
        public static final String amsScene = "ams";//AMS
        public static final String czjScene = "czj";
        public static final String quickeningScene = "quickening";
        public static final String talkScene = "talk";
        public static final String fchildScene = "fchild";
        public static final String clsScene = "cls";//课程列表页
        public static final String vaccineScene = "vaccine";//疫苗页
        public static final String iasScene = "ias";
        public static final String consultantScene = "consultant";
        public static final String textScene = "text";//富文本

        public static final String localRobotActionMenuScene = "local_robot_actionmenu";//功能栏
        public static final String localRobotGreetingScene = "local_robot_greetingmsg";//开场白
        public static final String localTopRobotActionMenuScene = "local_top_robot_actionmenu";//顶部功能栏
    }

    /**
     * Each template is a format string whose %s slots are filled in order. itemUrl, shopPageUrl,
     * courseUrl and userCardUrl take two values, lifeProductUrl and searchResultUrl take three,
     * and the rest take one. The fields are not final, so any code can replace a template at run
     * time.
     */
    public static class UrlTemplates {
        //文章
        public static String articleUrl = "https://article.shop.example/detail/%s.html";
        //商品详情
        public static String itemUrl = "https://w.shop.example/item/%s.html?id=%s&cmd=kwproduct";
        //招牌页
        public static String shopPageUrl = "https://w.shop.example/shop/shop.html?storeid=%s&shopid=%s";
        //pop
        public static String popUrl = "https://w.shop.example/pop/pop.html?popid=%s";
        //课程列表
        public static String courseUrl = "https://m.course.example/courses/%s?skuId=%s";
        //分享
        public static String shareUrl = "https://w.shop.example/store/index.html?code=%s&cmd=share";
        //打开会话
        public static String imConversationUrl = "https://api.appc.portal.example?cmd=imconversation&userid=%s&scenetype=11";
        //打开群聊
        public static String imGroupUrl = "https://api.appc.portal.example?cmd=imgroup&businesskey=%s";
        //个人名片
        public static String userCardUrl = "https://shequ.portal.example/dynamic/feed/user/%s?cmd=usercard&userid=%s";
        //活动详情
        public static String activityUrl = "https://huodong.shop.example/hd/detail/%s?citycode=undefined&kwtarget=blank";
        //商品页
        public static String productVideoUrl = "https://life.shop.example/v/product/%s?kwtarget=blank";
        //店铺页
        public static String czjShopUrl = "https://m.course.example/shop/%s";
        //商品详情页
        public static String lifeProductUrl = "https://life.shop.example/r/products/%s?storecode=%s&erpcode=%s";
        //搜索结果页
        public static String searchResultUrl = "https://so.shop.example/home.html#/result/store?storeCodes=%s&skuId=%s&erpCode=%s";
    }

    /**
     * 生成基于内容类型的唯一ID
     */
    public static int idForContent(String scene, int baseId) {
        // Any Throwable here is passed to the logger and the method returns 0, so 0 marks a
        // failure rather than a generated ID.
        try {
            // 如果映射未初始化，则初始化
            if (contentTypeIds == null) {
                // The map is created on first call; setting the public field back to null restarts
                // numbering at baseId - 1.
                contentTypeIds = new HashMap<>();
            }

            // 检查是否已存在，如果不存在则生成新ID
            if (!contentTypeIds.containsKey(scene)) {
                // The new ID is baseId minus the map size plus one: with baseId 1000, the first
                // new scene gets 999 and the second 998. An ID is fixed when a scene is first
                // seen, so a later call with a different baseId still returns the old value, and
                // IDs depend on the order in which scenes first arrive.
                contentTypeIds.put(scene, baseId - (contentTypeIds.size() + 1));
            }

            // The key was just checked or inserted, so get returns a value here and unboxing it to
            // int succeeds.
            return contentTypeIds.get(scene);
        } catch (Throwable e) {
            Logger.d("kwCreateIntByContentType", e);
        }

        return 0;
    }

    // 用于生成唯一ID的映射
    public static volatile Map<String, Integer> contentTypeIds = null;


    // 基础ID
    public static int baseId() {
        // Fixed base; when passed to idForContent, every generated ID falls below it.
        return 1000;
    }
}
