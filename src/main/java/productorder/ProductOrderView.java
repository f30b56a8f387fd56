/*
 * Screen contract for an order's products, empty or error states.
 */
package productorder;

import java.util.List;

import app.chat.item.ItemInfo;
import app.mvp.MvpView;

public interface ProductOrderView extends MvpView {
    void showProducts(List<ItemInfo> products);
    void showEmpty();
    void showError(String msg);
}
