/*
 * Holds a highlighted text, its color and a link as public mutable strings; the getters and
 * setters read and write them directly, with no checks.
 */
package chat.msg.body;

public class HighlightLinkMsg {

    public String highlightText;
    public String highlightColor;
    public String link;

    public String getHighlightColor() {
        return highlightColor;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getLink() {
        return link;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
