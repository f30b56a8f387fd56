package com.quarinex.decoration.poster.model;

import android.text.TextUtils;

import monitor.MonitorResponse;

/**
 * One element of a poster layout: its type ("1" text, "2" picture, "3" QR code; other types show
 * a picture), its layer ("1" lies over the QR code's layer), where it sits (size, in poster
 * pixels) and what it shows (attr).
 */
public class ParamsInfo implements MonitorResponse {
    public int id;
    public String layer;
    public String type;
    public Size size;
    public Attr attr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Size getSize() {
        if (size == null) {
            size = new Size();
        }
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public Attr getAttr() {
        if (attr == null) {
            attr = new Attr();
        }
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    /**
     * Position and size; the document gives them as text, a missing or bad value reads as 0.
     */
    public static class Size implements MonitorResponse {
        public String width;
        public String height;
        public String left;
        public String top;

        public int getWidth() {
            return toInt(width);
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public int getHeight() {
            return toInt(height);
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public int getLeft() {
            return toInt(left);
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public int getTop() {
            return toInt(top);
        }

        public void setTop(String top) {
            this.top = top;
        }

        public static int toInt(String value) {
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            try {
                return (int) Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * What the element shows: url is the default picture; key names the share parameter that
     * fills it, whose value lands in hint (the text, or the picture that replaces url).
     */
    public static class Attr implements MonitorResponse {
        public String url;
        public String key;
        public String hint;
        public String color;
        public String fontSize;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }
    }
}
