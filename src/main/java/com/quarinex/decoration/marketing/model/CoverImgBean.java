package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A cover picture of a promotion.
 */
public class CoverImgBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
