/*
 * Follows the module names document's shape: the root holds data, and data holds content, a list
 * of entries that each have a title and a link. Callers read getData().getContent(), then each
 * entry's getTitle() and getLink().
 */
package com.quarinex.comment.model;

import java.util.ArrayList;

/**
 * The module names document (modulename.json, cached under "module_name"): each module's title and
 * the link its pages start with.
 */
public class ModuleNameModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The nested classes are static, so they can be created without an outer ModuleNameModel
     * instance.
     */
    public static class Data {
        private ArrayList<ModuleNameInfo> content;

        public ArrayList<ModuleNameInfo> getContent() {
            return content;
        }

        public void setContent(ArrayList<ModuleNameInfo> content) {
            this.content = content;
        }
    }

    public static class ModuleNameInfo {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
