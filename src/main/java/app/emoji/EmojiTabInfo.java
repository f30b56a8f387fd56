/*
 * Serializable description of one emoji tab page: its name, id, type and item packs, plus a grid
 * layout derived from the type. TYPE_LARGE tabs get a 7-by-3 grid with labels. Any other type
 * value, including null, gets a 4-by-2 grid without labels.
 */
package app.emoji;

import android.text.TextUtils;

import app.config5.TabItemConfig.TabItemPack;

import java.io.Serializable;
import java.util.List;

public class EmojiTabInfo implements Serializable {
    private String                  tabItemName;
    private String                  tabItemType;
    private String                  tabItemId;
    private int                     sortOrder;
    private int                     pageSize;
    private List<TabItemPack> itemPackObjList;

    /**
     * True for every type except TYPE_LARGE; TextUtils.equals finds null unequal to it, so an
     * unset type counts as default.
     */
    public boolean isDefaultType() {
        return !TextUtils.equals(tabItemType, EmojiTabTypes.TYPE_LARGE);
    }

    /**
     * The large (sticker) tabs show each item's title under it.
     */
    public boolean isShowLabel() {
        return !isDefaultType();
    }

    public int getColums() {
        if (TextUtils.equals(tabItemType, EmojiTabTypes.TYPE_LARGE)) {
            // 7
            return 7;
        }
        return 4;
    }

    public List<TabItemPack> getItemPackObjList() {
        return itemPackObjList;
    }

    /**
     * Together with getColums this sets the cells per page: 7 × 3 = 21 for a large tab and 4 × 2 =
     * 8 otherwise.
     */
    public int getRows() {

        if (TextUtils.equals(tabItemType, EmojiTabTypes.TYPE_LARGE)) {
            // 3
            return 3;
        }
        return 2;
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

    public void setItemPackObjList(List<TabItemPack> itemPackObjList) {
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
