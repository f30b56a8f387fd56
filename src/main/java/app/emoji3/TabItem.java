/*
 * Tab header data: an id, a name, an icon and a selected flag. Only the name can be set at
 * construction, and the no-argument constructor leaves all three strings null.
 */
package app.emoji3;

public class TabItem {

    /**
     * 标题ID
     */
    public String tabItemId;
    /**
     * 标题名称
     */
    public String tabItemName;
    /**
     * 标题图标
     */
    public String tabItemIcon;

    /**
     * Starts false, so no tab appears selected until a caller sets one.
     */
    public boolean tabItemSelected = false;

    public String getTabItemIcon() {
        return tabItemIcon;
    }

    public String getTabItemId() {
        return tabItemId;
    }

    public String getTabItemName() {
        return tabItemName;
    }

    public boolean isTabItemSelected() {
        return tabItemSelected;
    }

    public void setTabItemIcon(String tabItemIcon) {
        this.tabItemIcon = tabItemIcon;
    }

    public void setTabItemId(String tabItemId) {
        this.tabItemId = tabItemId;
    }

    public void setTabItemName(String tabItemName) {
        this.tabItemName = tabItemName;
    }

    public void setTabItemSelected(boolean tabItemSelected) {
        this.tabItemSelected = tabItemSelected;
    }

    public TabItem(String tabName) {
        this.tabItemName = tabName;
    }

    public TabItem() {
    }
}
