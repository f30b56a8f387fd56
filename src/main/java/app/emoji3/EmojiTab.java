/*
 * Serializable description of one emoji page: its id, name, type code and item packs. The type
 * code alone picks the grid: TYPE_LARGE gives 7 columns by 3 rows, and any other value, including
 * null, gives 4 by 2 and counts as the default type.
 */
package app.emoji3;

import app.settings.TabItem;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class EmojiTab implements Serializable{

    public String tabItemId;
    public String tabItemName;
    public String tabItemType;

    public int itemCount;
    public int sortOrder;
    /**
     * The pack type belongs to app.settings.TabItem, not to this package's TabItem.
     */
    public List<TabItem.TabItemPack> itemPackObjList;

    public boolean isDefaultType() {
        return !TextUtils.equals(tabItemType, TabTypeConstants.TYPE_LARGE);
    }

    public int getColums() {
        // Both grid sizes check only TYPE_LARGE, so TYPE_DEFAULT and unknown codes share the 4 by
        // 2 grid: eight cells per page against 21.
        return TextUtils.equals(tabItemType, TabTypeConstants.TYPE_LARGE) ? 7 : 4;
    }

    public List<TabItem.TabItemPack> getItemPackObjList() {
        return itemPackObjList;
    }

    public int getRows() {
        return TextUtils.equals(tabItemType, TabTypeConstants.TYPE_LARGE) ? 3 : 2;
    }

    public String getTabItemId() {
        return tabItemId;
    }

    public String getTabItemName() {
        return tabItemName;
    }

    public String getTabItemType() {
        return tabItemType;
    }

    public void setItemPackObjList(List<TabItem.TabItemPack> itemPackObjList) {
        this.itemPackObjList = itemPackObjList;
    }

    public void setTabItemId(String tabItemId) {
        this.tabItemId = tabItemId;
    }

    public void setTabItemName(String tabItemName) {
        this.tabItemName = tabItemName;
    }

    public void setTabItemType(String tabItemType) {
        this.tabItemType = tabItemType;
    }

}
