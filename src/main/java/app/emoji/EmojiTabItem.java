/*
 * Mutable model for one entry in the emoji tab bar: its id, display name, icon string and whether
 * it is the selected tab.
 */
package app.emoji;

public class EmojiTabItem {
    private String  tabItemId;
    private String  tabItemName;
    private boolean tabItemSelected;
    private String  tabItemIcon;

    /**
     * Sets only the name; the id and icon stay null and the selected flag stays false until set.
     */
    public EmojiTabItem(String tabItemName) {
        this.tabItemName = tabItemName;
    }

    /**
     * Empty constructor; every field starts at its default.
     */
    public EmojiTabItem(){}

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
}
