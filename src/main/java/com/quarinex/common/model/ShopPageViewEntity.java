package com.quarinex.common.model;

/**
 * A store's own copy of a template page: its site, page, page type (effect_subpath) and the
 * address of its CMS JSON.
 */
public class ShopPageViewEntity {

    private String siteId;
    private String pageId;
    private String effect_subpath;
    private String req_json_url;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getEffect_subpath() {
        return effect_subpath;
    }

    public void setEffect_subpath(String effect_subpath) {
        this.effect_subpath = effect_subpath;
    }

    public String getReq_json_url() {
        return req_json_url;
    }

    public void setReq_json_url(String req_json_url) {
        this.req_json_url = req_json_url;
    }
}
