package menu;

import config.ApiPath;
import constants.ApiParams;

/**
 * Paths of the specials (temai) calls: the marketing host's temai and activity calls, and the goods
 * calls the other marketing screens use too.
 */
public class TemaiApiPaths {

    public static final String marketingDetail = ApiParams.ROOT + "activity/detail";
    public static final String submitTemai = ApiParams.ROOT + "temai/save";
    public static final String submitTemaiWithSpecs = ApiParams.ROOT + "temai/save_specs";
    public static final String deleteTemai = ApiParams.ROOT + "temai/delete";
    public static final String productDetailList = ApiParams.ROOT + "goods/barcode";
    public static final String goodsCategoryTree = ApiPath.GOODS_CATEGORY_TREE;
    public static final String authStoreList = ApiParams.authStoreList;
    public static final String productDetail = ApiParams.productDetail;
    public static final String goodsDetails = ApiPath.GOODS_DETAILS;
}
