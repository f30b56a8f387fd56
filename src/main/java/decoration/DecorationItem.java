package decoration;

import com.quarinex.common.event.LSChooseMarketItemEvent;
import com.quarinex.decoration.live.model.PageItemModel;

/**
 * A goods slot of the live decoration screen: the page it links to and, once one is chosen, the
 * market item shown in it.
 */
public class DecorationItem {

    private PageItemModel pageItemModel;
    private LSChooseMarketItemEvent chooseMarketItemEvent;

    public PageItemModel getPageItemModel() {
        return pageItemModel;
    }

    public void setPageItemModel(PageItemModel pageItemModel) {
        this.pageItemModel = pageItemModel;
    }

    public LSChooseMarketItemEvent getChooseMarketItemEvent() {
        return chooseMarketItemEvent;
    }

    public void setChooseMarketItemEvent(LSChooseMarketItemEvent chooseMarketItemEvent) {
        this.chooseMarketItemEvent = chooseMarketItemEvent;
    }
}
