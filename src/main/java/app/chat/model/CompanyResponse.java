package app.chat.model;

public class CompanyResponse {
    /**
     * result stays null until set, so check it before reading rows.
     */
    public CompanyList result;

    public CompanyList getResult() {
        return result;
    }

    public void setResult(CompanyList result) {
        this.result = result;
    }
}
