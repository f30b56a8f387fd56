/*
 * Holds the fields of a share into the IM as plain strings. Each field is public and also has a
 * getter and setter that do nothing else.
 */
package message;

/**
 * What a share into the IM carries: title, content, link, the IM info and the recommend key.
 */
public class ShareParam {

    /**
     * Every field starts as null, and nothing here checks, trims or requires a value, so a reader
     * must handle null for any of them.
     */
    public String title;
    public String content;
    public String link;
    public String imInfo;
    public String hserecomkey;
    /**
     * Set and read like the others, even though the class comment leaves it out.
     */
    public String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImInfo() {
        return imInfo;
    }

    public void setImInfo(String imInfo) {
        this.imInfo = imInfo;
    }

    public String getHserecomkey() {
        return hserecomkey;
    }

    public void setHserecomkey(String hserecomkey) {
        this.hserecomkey = hserecomkey;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
