/*
 * A menu model: a titled section with a showType number and a list of items. Each item carries an
 * icon, a title, a link, a subtitle and its own showStyle number. The classes hold only fields
 * with getters and setters, and set no values of their own, so all content comes from whoever
 * fills them.
 */
package app.im.model;

import java.util.List;

public class MenuSection {
    /**
     * title : 我的服务
     * showType : 1
     */

    public String title;
    /**
     * showType is an int, so it is 0 when no value is set, as in the sample above, where it is 1.
     */
    public int showType;
    public List<MenuItem> subList;

    public int getShowType() {
        return showType;
    }

    public List<MenuItem> getSubList() {
        return subList;
    }

    public String getTitle() {
        return title;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSubList(List<MenuItem> subList) {
        this.subList = subList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One entry in a section's subList. In the sample above, link and subTitle are blank, so
     * readers should handle empty strings.
     */
    public static class MenuItem {

        /**
         * title : 服务接待
         * link :
         * subTitle :
         */

        public String icon;
        public String title;
        public String link;
        public String subTitle;
        /**
         * showStyle is an int, so it reads 0 until it is set.
         */
        public int showStyle;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public int getShowStyle() {
            return showStyle;
        }

        public String getSubTitle() {
            return subTitle;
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

        public void setShowStyle(int showStyle) {
            this.showStyle = showStyle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
