package app.chat.model;

/**
 * Every field is a string, including lng, lat and limit. Numeric use needs parsing, and all fields
 * are null until set.
 */
public class LocationQuery {

    public String uid;
    public String businessKey;
    public String lng;
    public String lat;
    public String limit;
    public String requestTime;

    public String getBusinessKey() {
        return businessKey;
    }

    public String getLat() {
        return lat;
    }

    public String getLimit() {
        return limit;
    }

    public String getLng() {
        return lng;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getUid() {
        return uid;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
