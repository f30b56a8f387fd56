/*
 * Carries one salable marketing item picked as a group-buying package; the field starts null and
 * the setter stores the given reference.
 */
package goodsevent;

import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import java.io.Serializable;

/**
 * A package picked for a group buying.
 */
public class PackageInfoEvent implements Serializable {
    private SalableMarketingListItem info;

    public SalableMarketingListItem getInfo() {
        return info;
    }

    public void setInfo(SalableMarketingListItem info) {
        this.info = info;
    }
}
