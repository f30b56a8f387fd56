package com.quarinex.decoration.live.model;

/**
 * A page link converted by the server: the address to open.
 */
public class LinkConvertResponse {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
