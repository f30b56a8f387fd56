/*
 * Holds configuration for a tab item as plain mutable data: a name, type, id and icon, a list of
 * scene type strings, and a list of nested TabItemPack entries that each carry image, title, id
 * and size strings. Every field is public and also has a matching getter and setter that read or
 * assign it directly, with no validation, defaulting or copying, so a list passed to a setter
 * stays shared with the caller. Both classes implement Serializable, so an instance can be written
 * out with its pack list as long as the list implementation is serializable too.
 */
package app.config5;

import java.io.Serializable;
import java.util.List;

public class TabItemConfig implements Serializable {

    public String tabItemName;
    public String tabItemType;
    public String tabItemId;
    public String tabItemIcon;
    /**
     * Null until it is set; no getter swaps in an empty list, so callers must handle null.
     */
    public List<String> sceneType;

    public List<String> getSceneType() {
        return sceneType;
    }

    public String getTabItemIcon() {
        return tabItemIcon;
    }

    public String getTabItemId() {
        return tabItemId;
    }

    public String getTabItemName() {
        return tabItemName;
    }

    public List<TabItemPack> getTabItemPackList() {
        return tabItemPackList;
    }

    public String getTabItemType() {
        return tabItemType;
    }

    public void setSceneType(List<String> sceneType) {
        this.sceneType = sceneType;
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

    public void setTabItemPackList(List<TabItemPack> tabItemPackList) {
        this.tabItemPackList = tabItemPackList;
    }

    public void setTabItemType(String tabItemType) {
        this.tabItemType = tabItemType;
    }


    /**
     * Declared after the accessors that use it; field order in the source does not change
     * behavior. Each element is a TabItemPack defined below.
     */
    public List<TabItemPack> tabItemPackList;

    /**
     * Static nested class, so a pack can be created without an enclosing TabItemConfig instance.
     * It implements Serializable itself so that the outer list can be serialized.
     */
    public static class TabItemPack implements Serializable {
        public TabItemPack() {
        }

        /**
         * Sets only itemImg; every other field stays null.
         */
        public TabItemPack(String itemImg) {
            this.itemImg = itemImg;
        }

        public String itemImg;
        public String sendImg;
        public String title;
        public String itemId;
        /**
         * Width and height are kept as text; nothing here parses them or checks that they are
         * numbers.
         */
        public String width;
        public String height;

        public String getHeight() {
            return height;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getSendImg() {
            return sendImg;
        }

        public String getTitle() {
            return title;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setSendImg(String sendImg) {
            this.sendImg = sendImg;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWidth(String width) {
            this.width = width;
        }

    }


}
