package app.chat.model;

public class EvaluateInfo {

    public String businessKey;
    public int star;
    public String evaluateContent;
    public int isActive;

    /**
     * isActive starts at 0, which equals the int default. star also reads 0 until set, so 0 stars
     * cannot be told from unset.
     */
    public EvaluateInfo() {
        isActive = 0;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getStar() {
        return star;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
