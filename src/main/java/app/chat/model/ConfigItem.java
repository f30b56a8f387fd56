package app.chat.model;

/**
 * minv and maxv are kept as strings and may be null. Any range check must handle null and parse
 * them before comparing.
 */
public class ConfigItem {
    public String type;
    public String title;
    public String minv;
    public String maxv;
    public String link;

    public String getLink() {
        return link;
    }

    public String getMaxv() {
        return maxv;
    }

    public String getMinv() {
        return minv;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMaxv(String maxv) {
        this.maxv = maxv;
    }

    public void setMinv(String minv) {
        this.minv = minv;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
