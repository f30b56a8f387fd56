package com.quarinex.mine.model;

/**
 * The answer to a head picture upload: where the new picture is.
 */
public class LSPicModel {
    private String headPicUrl;

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }
}
