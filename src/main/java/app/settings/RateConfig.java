/*
 * Rating settings: an enable flag plus rate, image and link strings, each with a plain getter and
 * setter.
 */
package app.settings;

public class RateConfig {

    public boolean enable;
    /**
     * rate is a String, not a number, so any numeric use needs parsing by the caller.
     */
    public String rate;
    public String image;
    public String link;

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
