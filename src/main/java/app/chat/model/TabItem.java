package app.chat.model;

/**
 * Two id/name pairs, tabItemId/tabItemName and itemId/itemName. All are strings and null until
 * set.
 */
public class TabItem {
    public String tabItemId;
    public String tabItemName;
    public String itemId;
    public String itemName;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getTabItemId() {
        return tabItemId;
    }

    public String getTabItemName() {
        return tabItemName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setTabItemId(String tabItemId) {
        this.tabItemId = tabItemId;
    }

    public void setTabItemName(String tabItemName) {
        this.tabItemName = tabItemName;
    }
}
