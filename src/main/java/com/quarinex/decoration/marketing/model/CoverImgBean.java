/*
 * Describes one picture by its URL plus an int width and height.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A cover picture of a promotion.
 */
public class CoverImgBean implements Serializable {
    private String url;
    /**
     * Both default to 0 when absent. An int ratio such as height / width then throws
     * ArithmeticException, so check for 0 before dividing.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
