package paths;

import config.ApiPath;
import constants.ApiParams;
import app.sso.SsoUrls;

/**
 * Paths of the seckill calls: the marketing host's seckill and activity calls, and the goods calls
 * the other marketing screens use too.
 */
public class ApiPaths {

    public static final String activityPath = ApiParams.ROOT + "activity/detail";
    public static final String seckillPath = ApiParams.ROOT + "seckill/detail";
    public static final String saveKillPath = ApiParams.ROOT + "seckill/save";
    public static final String saveKillSpecsPath = ApiParams.ROOT + "seckill/save_specs";
    public static final String productListPath = ApiParams.ROOT + "goods/barcode";
    public static final String categoryTreePath = ApiPath.GOODS_CATEGORY_TREE;
    public static final String authStorePath = ApiParams.authStoreList;
    public static final String productDetailPath = ApiParams.productDetail;
    public static final String goodsDetailPath = ApiPath.GOODS_DETAILS;
    public static final String userInfoPath = SsoUrls.roleDeptDetailUrl;
}
