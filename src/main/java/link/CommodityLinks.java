package link;

import android.text.TextUtils;

/**
 * The in-app link that opens a commodity's detail page.
 */
public class CommodityLinks {

    public static final String COMMODITY_LINK = "kwapp://productdetail?id=";

    public static String buildCommodityLink(String commodityId) {
        return COMMODITY_LINK + (TextUtils.isEmpty(commodityId) ? "" : commodityId);
    }
}
