/*
 * Adds three string fields for the background to CmsBaseModel. Nothing parses them or gives
 * defaults, so each is null until set.
 */
package com.quarinex.module_cms_miniapp.model;

import com.quarinex.template.model.CmsBaseModel;

/**
 * The page's background (module 1000001): colour, image and how the image repeats.
 */
public class MiniCms4Model1000001 extends CmsBaseModel {

    private String color;
    private String image;
    /**
     * Kept as the raw string from the module data.
     */
    private String repeat;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
