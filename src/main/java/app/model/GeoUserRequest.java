/*
 * Holds the parameters of a user lookup by place as a mutable bean; fields are public and also
 * have plain getters and setters with no checks, so both paths read and write the same values.
 */
package app.model;

public class GeoUserRequest {

    /**
     * Int fields default to 0, so an unset limit or start reads as 0.
     */
    public int limit;
    public String userId;
    public String cityCode;
    public String userType;
    public int start;
    public String queryType;
    /**
     * Coordinates are kept as the strings given; nothing here parses them or checks their range.
     */
    public String lng;
    public String lat;

    public String getCityCode() {
        return cityCode;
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

    public String getQueryType() {
        return queryType;
    }

    public int getStart() {
        return start;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
