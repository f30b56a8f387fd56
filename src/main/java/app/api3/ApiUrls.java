/*
 * Builds constant endpoint URLs by joining base addresses from ApiConfig.ApiUrlConstants with
 * fixed paths. Because they are static finals, each value is computed once when the class loads,
 * so a base address that changes later is not picked up.
 */
package app.api3;

import config.url.ApiConfig;

/**
 * Groups the URLs used by the home, toolbox, web page, payment and chat features.
 */
public class ApiUrls {
    //首页融合
    public static final String homeGatewayUrl = ApiConfig.ApiUrlConstants.ssoGatewayUrl + "sso-gateway/home/getHome.do";
    /**
     * Shares the bapi base with the author API path; the gateway and CMS title entries above and
     * below use their own bases.
     */
    public static final String cmsPageUrl = ApiConfig.ApiUrlConstants.bapiUrl+ "czyl-user-api/author/getCMSPageNew.do";
    //头部图片
    public static final String b2bHomeTitleUrl = ApiConfig.ApiUrlConstants.czylCmsUrl + "publish/998/b2bhome_title.json";

    //--------------------------------------工具箱（首页）-------------------------------------------
    //首页
    public static final String homepageUrl = ApiConfig.ApiUrlConstants.rootUrl+"retailApp-web/home/gethomepage.do";
    /**
     * These menu endpoints share the rootUrl base with the homepage URL.
     */
    public static final String allMenuListUrl = ApiConfig.ApiUrlConstants.rootUrl+"retailApp-web/home/getAllMenuList.do";
    public static final String addMenuUrl = ApiConfig.ApiUrlConstants.rootUrl+"retailApp-web/home/addMenu.do";
    /**
     * This one goes under the rec API path, not retailApp-web.
     */
    public static final String disOrderScanUrl = ApiConfig.ApiUrlConstants.rootUrl+"rec/api/unifyOrder/disOrderScanPackage.do";

    //---------------------------------------web-----------------------------------------------------
    /**
     * 查看分类
     */
    public static final String categorySelectUrl = ApiConfig.ApiUrlConstants.bUrl + "m/search/category/select?hideTitle=1&statusBarColor=1";
    /**
     * 购物车
     */
    public static final String cartUrl = ApiConfig.ApiUrlConstants.bUrl + "m/cart?hideTitle=1&statusBarColor=1";
    /**
     * 搜索
     */
    public static final String hotwordUrl = ApiConfig.ApiUrlConstants.bUrl + "m/search/hotword?hideTitle=1&statusBarColor=1";


    //支付sdk
    public static final String gatewayPhpUrl = ApiConfig.ApiUrlConstants.paymixUrl + "gateway.php";

    /**
     * A published CMS JSON file under rootUrl, read with a plain GET.
     */
    public static final String scanCodePayUrl =  ApiConfig.ApiUrlConstants.rootUrl+"cms/publish/998/scancodepay.json";

    /**
     * The command and target are passed as query parameters on the root address itself.
     */
    public static final String imTalkUrl =  ApiConfig.ApiUrlConstants.rootUrl+"?cmd=b2bimktalk&targetId=0000000000";

    /**
     * A versioned bus API path for virtual payment types.
     */
    public static final String virtualPayTypeUrl = ApiConfig.ApiUrlConstants.rootUrl+"bus/api/v1/vp/type";

}
