/*
 * Holds advertising settings: a switch block plus a list of ad groups, each group pairing
 * scene-type strings with the ad items to show. AdConfig points to one SwitchConfig and to AdGroup
 * entries, and each AdGroup points to its AdItem entries; nothing links an item back to its group.
 * Every field is public and also reachable through a getter and setter, with no defaults or
 * checks, so any reference or list stays null until set.
 */
package app.config5;

import java.util.List;

public class AdConfig {
    public SwitchConfig enable;
    /**
     * The config does no matching itself; groups and items keep the order they were given in, and
     * each group carries its own sceneType list.
     */
    public List<AdGroup> ad;

    public static class AdGroup {
        public List<String> sceneType;
        public List<AdItem> list;

        public List<AdItem> getList() {
            return list;
        }

        public List<String> getSceneType() {
            return sceneType;
        }

        public void setList(List<AdItem> list) {
            this.list = list;
        }

        public void setSceneType(List<String> sceneType) {
            this.sceneType = sceneType;
        }
    }

    /**
     * Has the same four string fields as LinkItem but is a distinct nested type, so the two
     * convert only by copying field by field.
     */
    public static class AdItem {
        public String icon;
        public String title;
        public String subtitle;
        public String link;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Both flags are primitive booleans, so an unset switch reads false rather than null.
     */
    public static class SwitchConfig {
        public boolean topItemsSwitch;// 顶部小广告条开关
        public boolean useGroupInfo;// 是否使用群组信息

        public boolean isTopItemsSwitch() {
            return topItemsSwitch;
        }

        public boolean isUseGroupInfo() {
            return useGroupInfo;
        }

        public void setTopItemsSwitch(boolean topItemsSwitch) {
            this.topItemsSwitch = topItemsSwitch;
        }

        public void setUseGroupInfo(boolean useGroupInfo) {
            this.useGroupInfo = useGroupInfo;
        }
    }

    public List<AdGroup> getAd() {
        return ad;
    }

    public SwitchConfig getEnable() {
        return enable;
    }

    public void setAd(List<AdGroup> ad) {
        this.ad = ad;
    }

    public void setEnable(SwitchConfig enable) {
        this.enable = enable;
    }
}
