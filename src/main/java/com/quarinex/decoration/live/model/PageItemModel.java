package com.quarinex.decoration.live.model;

/**
 * A page of the "live" kind that a live room's goods slot can link to: its name, picture and
 * link. Sent as it is when its link is converted.
 */
public class PageItemModel {

    private String name;
    private String image;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
