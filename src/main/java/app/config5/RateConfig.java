/*
 * Holds a link, an image, a rate value kept as text, and an enable flag that reads false until
 * set; nothing here checks or relates these values.
 */
package app.config5;

public class RateConfig {
    public String link;
    public String image;
    public String rate;
    public boolean enable;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getRate() {
        return rate;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
