package app.chat.model;

public class ConsultantInfo {
    /**
     * showConsultant is a string, not a boolean, so compare it by value.
     */
    public String showConsultant;
    public String link;

    public String getLink() {
        return link;
    }

    public String getShowConsultant() {
        return showConsultant;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShowConsultant(String showConsultant) {
        this.showConsultant = showConsultant;
    }
}
