/*
 * Carries the activity menu that ActiveSelectMenuPresenter hands to the view as its content list.
 * In ActivitySelectAdapter, each ContentBean's name and icon fill a row, and its link goes to the
 * navigation callback on a tap.
 */
package com.daldenia.app.activitybar.model;

import java.io.Serializable;
import java.util.List;

/**
 * The menus of the activity bar.
 */
public class ActiveMenuBean implements Serializable {

    /**
     * Passed to showMenus as it is, so it can reach the view as null.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * A menu: its id, name, icon and the link it opens.
     */
    public static class ContentBean implements Serializable {

        /**
         * The id is not read by ActivitySelectAdapter, which uses only name, icon and link.
         */
        private String id;
        private String name;
        private String icon;
        private String link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
