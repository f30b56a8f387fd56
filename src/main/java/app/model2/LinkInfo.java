package app.model2;

/**
 * The consultant box's settings: the link its entry opens, and showConsultant "1" to show it.
 */
public class LinkInfo {

    public String link;
    public String showConsultant;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShowConsultant() {
        return showConsultant;
    }

    public void setShowConsultant(String showConsultant) {
        this.showConsultant = showConsultant;
    }
}
