/*
 * A menu entry whose fields are all text with public getters and setters. Nothing here parses or
 * checks the version bounds.
 */
package app.model2;

/**
 * One customer-service menu entry: type, title, link and the app version range (minv..maxv) it shows in.
 */
public class UpgradeInfo {

    public String type;
    public String title;
    public String link;
    /**
     * minv and maxv are strings, so comparing them with an app version needs parsing by the
     * caller. Either may be null.
     */
    public String minv;
    public String maxv;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMinv() {
        return minv;
    }

    public void setMinv(String minv) {
        this.minv = minv;
    }

    public String getMaxv() {
        return maxv;
    }

    public void setMaxv(String maxv) {
        this.maxv = maxv;
    }

}
