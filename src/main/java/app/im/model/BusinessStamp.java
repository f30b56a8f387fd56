/*
 * Pairs a business key with a timestamp, both stored as strings. It can be built empty and filled
 * through setters, or made with both values at once.
 */
package app.im.model;

public class BusinessStamp {

    public String businessKey;
    public String timeStamp;

    public BusinessStamp() {
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public BusinessStamp(String businessKey, String timeStamp) {
        this.businessKey = businessKey;
        this.timeStamp = timeStamp;
    }
}
