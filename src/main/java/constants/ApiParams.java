/*
 * Builds each marketing endpoint as a full URL by joining the marketing host from
 * ApiConfig.ApiUrlConstants with the prefix in ROOT. The last two entries are the exception and
 * reuse values from config.ApiPath. All values are static finals set when the class initializes,
 * so a later change to the host does not reach these strings.
 */
package constants;

import config.url.ApiConfig;

/**
 * The marketing screens' API paths, on the marketing host the settings name.
 */
public class ApiParams {

    /**
     * Joined with no separator added: a host of H/ gives H/api/marketing/, and each path below is
     * appended to ROOT the same way.
     */
    public static final String ROOT = ApiConfig.ApiUrlConstants.mktUrl + "api/marketing/";

    public static final String addTag = ROOT + "tag/add";
    public static final String serviceTypes = ROOT + "service/types";
    public static final String productSearch = ROOT + "goods/search";
    public static final String salableList = ROOT + "salable/list";
    public static final String authStoreList = ROOT + "store/auth/list";
    /**
     * Despite its name, productDetail points at goods/import.
     */
    public static final String productDetail = ROOT + "goods/import";
    public static final String uploadPic = ROOT + "pic/upload";
    public static final String groupBuyingDetail = ROOT + "groupbuying/detail";
    public static final String saveGroupBuying = ROOT + "groupbuying/save";
    public static final String bargainDetail = ROOT + "bargain/detail";
    public static final String saveBargain = ROOT + "bargain/save";
    public static final String voteDraftDetail = ROOT + "vote/draft/detail";
    public static final String voteDetail = ROOT + "vote/detail";
    public static final String saveVoteDraft = ROOT + "vote/draft/save";
    public static final String publishVote = ROOT + "vote/publish";
    public static final String couponDetail = ROOT + "coupon/detail";
    public static final String couponCreate = ROOT + "coupon/create";
    public static final String couponChange = ROOT + "coupon/change";
    public static final String activityDetail = ROOT + "activity/detail";
    public static final String saveAdvanceSale = ROOT + "presell/save";
    public static final String saveAdvanceSaleSpecs = ROOT + "presell/save_specs";
    public static final String advanceSaleDetail = ROOT + "presell/detail";
    /**
     * Despite its name, productList points at goods/barcode.
     */
    public static final String productList = ROOT + "goods/barcode";
    /**
     * These two do not build on ROOT; they take the full value that config.ApiPath holds.
     */
    public static final String goodsCategoryTree = config.ApiPath.GOODS_CATEGORY_TREE;
    public static final String goodsDetail = config.ApiPath.GOODS_DETAILS;
}
