package events;

import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import java.io.Serializable;

/**
 * A salable item picked on the product search screen.
 */
public class GoodsInfoEvent implements Serializable {
    private SalableMarketingListItem info;

    public SalableMarketingListItem getInfo() {
        return info;
    }

    public void setInfo(SalableMarketingListItem info) {
        this.info = info;
    }
}
