package com.quarinex.decoration.theme.model;

/**
 * The template the shop uses now, with the site and page that hold its theme settings. Cached as
 * JSON under "current_template".
 */
public class DecorationCurrentTemplate {

    private String current_template_id;
    private String siteId;
    private String pageId;

    public String getCurrent_template_id() {
        return current_template_id;
    }

    public void setCurrent_template_id(String current_template_id) {
        this.current_template_id = current_template_id;
    }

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
}
