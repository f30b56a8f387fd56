package app.url;

import config.url.ApiConfig;

/**
 * The decoration and marketing screens' URLs, on the hosts the settings name. Each is fixed once,
 * when this class loads.
 */
public class ApiUrls extends ApiConfig {

    public static final String goodsList = ApiUrlConstants.rootUrl + "store/api/goods/list";
    public static final String productPoolList = ApiUrlConstants.rootUrl + "store/api/productpool/list";
    public static final String unsalePoolGoods = ApiUrlConstants.rootUrl + "store/api/productpool/unsale";
    public static final String toggleSaleStatus = ApiUrlConstants.rootUrl + "store/api/productpool/salestatus";
    public static final String b2bCategoryList = ApiUrlConstants.rootUrl + "store/api/b2b/category";
    public static final String b2bBrandList = ApiUrlConstants.rootUrl + "store/api/b2b/brand";
    public static final String b2cCategoryTree = ApiUrlConstants.rootUrl + "store/api/b2c/categorytree";
    public static final String fxzSkuPage = ApiUrlConstants.rootUrl + "store/api/fxz/skupage";
    public static final String serviceDetail = ApiUrlConstants.mktUrl + "api/service/detail";
    public static final String miaoshaJson = ApiUrlConstants.cmsUrl + "publish/999/miaosha.json";
    public static final String contentJson = ApiUrlConstants.cmsUrl + "publish/999/content.json";
    /**
     * The article module page, opened through the router.
     */
    public static final String articleModule = ApiUrlConstants.miniH5Host + "article/module.html";
}
