package com.quarinex.workbench.model;

import java.io.Serializable;

/**
 * An entry of a workbench block (a banner, notice or tool): its text, picture, link and the
 * permission (limit) id it needs.
 */
public class Content implements Serializable {

    private String text;
    private String image;
    private String link;
    private String limitId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLimitId() {
        return limitId;
    }

    public void setLimitId(String limitId) {
        this.limitId = limitId;
    }
}
