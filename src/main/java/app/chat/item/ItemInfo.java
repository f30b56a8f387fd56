/*
 * Holds one item's title, sold price, logo and SKU id as strings plus a selected flag; each field
 * is public and also reachable through a getter and setter whose names add an Item prefix, except
 * the selected pair.
 */
package app.chat.item;

public class ItemInfo {
    public String title;
    public String soldPrice;
    public String logo;
    public String skuId;
    /**
     * Defaults to false until setSelected is called.
     */
    public boolean selected;

    public String getItemTitle() {
        return title;
    }

    public String getItemSoldPrice() {
        return soldPrice;
    }

    public String getItemLogo() {
        return logo;
    }

    public String getItemSkuId() {
        return skuId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setItemTitle(String title) {
        this.title = title;
    }

    public void setItemSoldPrice(String soldPrice) {
        this.soldPrice = soldPrice;
    }

    public void setItemLogo(String logo) {
        this.logo = logo;
    }

    public void setItemSkuId(String skuId) {
        this.skuId = skuId;
    }
}
