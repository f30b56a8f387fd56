package com.quarinex.kwmodelvideoandimage.model;

import java.io.Serializable;

/**
 * A product picture (type 0) or video (type 1) to preview: its url and, for a video, the url of
 * its screenshot.
 */
public class ProductImageOrVideoModel implements Serializable {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private int type;
    private String url;
    private String screenShotUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }
}
