/*
 * Plain link entry with icon, title, subtitle and link strings, each reachable as a public field
 * or through its getter and setter; nothing checks the values, so any of them may be null.
 */
package app.config5;

public class LinkItem{
    public String icon;
    public String subtitle;
    public String title;
    public String link;

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
