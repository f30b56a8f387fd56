package mr;

import config.url.ApiConfig;

/**
 * Addresses of the material api (rr.MaterialApi).
 */
public class MaterialConstants {

    public static final String BASE = ApiConfig.ApiUrlConstants.rootUrl + "material-web/material/";

    public static final String HOME_PATH = BASE + "home.do";
    public static final String CATEGORY_PATH = BASE + "categoryList.do";
    public static final String LIST_PATH = BASE + "list.do";
    public static final String DETAIL_PATH = BASE + "detail.do";
    public static final String PRODUCT_LIST_PATH = BASE + "productMaterials.do";
    public static final String PRODUCT_DETAIL_PATH = BASE + "productDetail.do";
    public static final String UPLOAD_PATH = BASE + "upload.do";
    public static final String SAVE_PATH = BASE + "save.do";
    /**
     * A material shown to the user counts as a view of its product.
     */
    public static final String REPORT_PATH = BASE + "reportView.do";
}
