/*
 * Data holder for a decoration template and its pages. It is Serializable, page list included, so
 * the whole object can travel as an Intent extra. Each TemplatePageInfo keeps both the template's
 * own page address and, once a store has a copy, that copy's site, page and address.
 * getTrueAddress chooses between the two addresses.
 */
package com.quarinex.decoration.theme.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A decoration template: its colours, counters and pages. Handed between the theme screens as the
 * "info" extra.
 */
public class DecorationTemplatesInfo implements Serializable {

    /**
     * The preview compares this id with the value saved under "current_id" to decide whether to
     * use store copies.
     */
    private String id;
    /**
     * Used as the preview screen's title when present.
     */
    private String name;
    private String image;
    private String desc;
    /**
     * Plain counters; nothing shown here changes them.
     */
    private int use_count;
    private int browse_count;
    private String theme_color;
    private String tabbar_color;
    private String navi_color;
    /**
     * May be null, in which case the preview shows only its title bar.
     */
    private ArrayList<TemplatePageInfo> pages;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUse_count() {
        return use_count;
    }

    public void setUse_count(int use_count) {
        this.use_count = use_count;
    }

    public int getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(int browse_count) {
        this.browse_count = browse_count;
    }

    public String getTheme_color() {
        return theme_color;
    }

    public void setTheme_color(String theme_color) {
        this.theme_color = theme_color;
    }

    public String getTabbar_color() {
        return tabbar_color;
    }

    public void setTabbar_color(String tabbar_color) {
        this.tabbar_color = tabbar_color;
    }

    public String getNavi_color() {
        return navi_color;
    }

    public void setNavi_color(String navi_color) {
        this.navi_color = navi_color;
    }

    public ArrayList<TemplatePageInfo> getPages() {
        return pages;
    }

    public void setPages(ArrayList<TemplatePageInfo> pages) {
        this.pages = pages;
    }

    /**
     * One page of a template: its own CMS JSON address, and, once a store is chosen, the address,
     * site and page of that store's copy of the page.
     */
    public static class TemplatePageInfo implements Serializable {

        /**
         * Used as the single-page preview's title.
         */
        private String name;
        private String pageImage;
        private String effect_subpath;
        /**
         * The template's own CMS JSON address, used whenever the store copy is not chosen.
         */
        private String address;
        /**
         * Site, page and address of the store's copy of this page; empty while the store has no
         * copy.
         */
        private String appShopPageViewSiteId;
        private String appShopPageViewPageId;
        private String appShopPageViewAddress;

        /**
         * The store's copy for the applied template (needMap), the template's own page otherwise;
         * the template's page as well when the store has no copy yet.
         */
        public String getTrueAddress(boolean needMap) {
            // Example: needMap true with an empty store address returns address. needMap false
            // returns address even when a store copy exists. The result is null only if the chosen
            // field is null.
            if (needMap && !TextUtils.isEmpty(appShopPageViewAddress)) {
                return appShopPageViewAddress;
            }
            return address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPageImage() {
            return pageImage;
        }

        public void setPageImage(String pageImage) {
            this.pageImage = pageImage;
        }

        public String getEffect_subpath() {
            return effect_subpath;
        }

        public void setEffect_subpath(String effect_subpath) {
            this.effect_subpath = effect_subpath;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAppShopPageViewSiteId() {
            return appShopPageViewSiteId;
        }

        public void setAppShopPageViewSiteId(String appShopPageViewSiteId) {
            this.appShopPageViewSiteId = appShopPageViewSiteId;
        }

        public String getAppShopPageViewPageId() {
            return appShopPageViewPageId;
        }

        public void setAppShopPageViewPageId(String appShopPageViewPageId) {
            this.appShopPageViewPageId = appShopPageViewPageId;
        }

        public String getAppShopPageViewAddress() {
            return appShopPageViewAddress;
        }

        public void setAppShopPageViewAddress(String appShopPageViewAddress) {
            this.appShopPageViewAddress = appShopPageViewAddress;
        }
    }
}
