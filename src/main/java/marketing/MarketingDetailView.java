/*
 * View contract for showing a marketing detail, with two integer type codes.
 */
package marketing;

import com.quarinex.decoration.marketing.model.SalableMarketingDetail;

public interface MarketingDetailView {

    int TYPE_FIRST = 2;
    int TYPE_SECOND = 3;

    void showDetail(SalableMarketingDetail detail);
}
