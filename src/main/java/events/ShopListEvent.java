/*
 * Carries the shops picked for a promotion; the setter stores the given list reference as is, with
 * no copy.
 */
package events;

import com.quarinex.decoration.editer.model.ShopInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shops picked for a promotion.
 */
public class ShopListEvent implements Serializable {
    private ArrayList<ShopInfo> shopList;

    public ArrayList<ShopInfo> getShopList() {
        return shopList;
    }

    public void setShopList(ArrayList<ShopInfo> shopList) {
        this.shopList = shopList;
    }
}
