/*
 * Holds the parameters of a location-based query as a mutable bean; fields are public and also
 * have plain getters and setters with no checks, so either path reads and writes the same value.
 */
package app.model;

public class NearbyRequest {

    public String businessKey;
    public String dealcode;

    /**
     * Coordinates stay as the strings given and are never parsed or range-checked here.
     */
    public String lat;
    public String lng;
    /**
     * uid and userid are separate fields with their own accessors; setting one never changes the
     * other.
     */
    public String uid;
    public String type;
    public boolean inGroupFlag;

    /**
     * start and limit default to 0 until set, and nothing checks them for negative values.
     */
    public int start;
    public int limit;
    public String userid;

    public String getBusinessKey() {
        return businessKey;
    }

    public String getDealcode() {
        return dealcode;
    }

    public String getLat() {
        return lat;
    }

    public int getLimit() {
        return limit;
    }

    public String getLng() {
        return lng;
    }

    public int getStart() {
        return start;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isInGroupFlag() {
        return inGroupFlag;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setDealcode(String dealcode) {
        this.dealcode = dealcode;
    }

    public void setInGroupFlag(boolean inGroupFlag) {
        this.inGroupFlag = inGroupFlag;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
