/*
 * Describes a tab entry with identifying strings, a list of scene types and a list of TabItemPack
 * entries, all held as public fields with plain accessors. Both classes implement Serializable so
 * a whole tab, packs included, can go through Java serialization. That also requires the concrete
 * List instances and their elements to be serializable.
 */
package app.settings;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and tabs serialized before the change then fail
 * to deserialize.
 */
public class TabItem implements Serializable {

    public String tabItemType;

    public String tabItemId;

    public String tabItemIcon;

    public String tabItemName;

    public List<String> sceneType;

    public List<TabItemPack> tabItemPackList;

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

    public static class TabItemPack implements Serializable {
        /**
         * Width and height are stored as strings and never parsed here, so a non-numeric value is
         * accepted without complaint.
         */
        public String width;
        public String height;
        public String itemImg;
        public String itemId;
        public String title;
        public String sendImg;

        public TabItemPack(String itemImg) {
            this.itemImg = itemImg;
        }
        /**
         * Declaring the one-argument constructor removes Java's implicit default constructor, so
         * this empty one is what keeps no-argument creation possible. It leaves every field null,
         * whereas the other constructor sets only itemImg.
         */
        public TabItemPack(){

        }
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
