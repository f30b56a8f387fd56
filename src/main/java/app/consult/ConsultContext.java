/*
 * Carries context for a consultation request as strings: user id, longitude, latitude, city code,
 * a group-membership value, type and version. It is filled through setters after the no-argument
 * constructor, or assembled with ConsultContextBuilder, whose chained with* calls collect values
 * and whose build() hands the builder to the constructor, which copies each field through the
 * static *Of accessors. Nothing is validated or parsed, so coordinates stay text and any field
 * left unset is null.
 */
package app.consult;

/**
 * 相关上下文信息
 */

public class ConsultContext {

    public String userId;
    /**
     * 经度
     */
    public String lng;

    /**
     * 纬度
     */
    public String lat;

    /**
     * 城市码
     */
    public String cityCode;

    /**
     * 是否在群组内
     */
    public String groupExist;

    public String type;

    public String version;

    public String getCityCode() {
        return cityCode;
    }

    public String getGroupExist() {
        return groupExist;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setGroupExist(String groupExist) {
        this.groupExist = groupExist;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Leaves every field null; fill it through the setters.
     */
    public ConsultContext() {
    }

    /**
     * Copies the seven values at construction time; changing the builder afterwards does not
     * affect this instance.
     */
    public ConsultContext(ConsultContextBuilder builder) {
        userId = ConsultContextBuilder.userIdOf(builder);
        lng = ConsultContextBuilder.lngOf(builder);
        lat = ConsultContextBuilder.latOf(builder);
        cityCode = ConsultContextBuilder.cityCodeOf(builder);
        groupExist = ConsultContextBuilder.groupExistOf(builder);
        type = ConsultContextBuilder.typeOf(builder);
        version = ConsultContextBuilder.versionOf(builder);
    }


    /**
     * Mutable, reusable builder; each with* call overwrites one field and returns the same
     * builder, so a later call for the same field wins.
     */
    public static final class ConsultContextBuilder {
        public String userId;
        public String lng;
        public String lat;
        public String cityCode;
        public String groupExist;
        public String type;
        public String version;

        public static String userIdOf(ConsultContextBuilder builder) {
            return builder.userId;
        }

        public static String lngOf(ConsultContextBuilder builder) {
            return builder.lng;
        }

        public static String latOf(ConsultContextBuilder builder) {
            return builder.lat;
        }

        public static String cityCodeOf(ConsultContextBuilder builder) {
            return builder.cityCode;
        }

        public static String groupExistOf(ConsultContextBuilder builder) {
            return builder.groupExist;
        }

        public static String typeOf(ConsultContextBuilder builder) {
            return builder.type;
        }

        public static String versionOf(ConsultContextBuilder builder) {
            return builder.version;
        }

        public ConsultContextBuilder withVersion(String val) {
            version = val;
            return this;
        }

        public ConsultContextBuilder withUserId(String val) {
            userId = val;
            return this;
        }

        public ConsultContextBuilder withLng(String val) {
            lng = val;
            return this;
        }

        public ConsultContextBuilder withLat(String val) {
            lat = val;
            return this;
        }

        public ConsultContextBuilder withCityCode(String val) {
            cityCode = val;
            return this;
        }

        public ConsultContextBuilder withGroupExist(String val) {
            groupExist = val;
            return this;
        }

        public ConsultContextBuilder withType(String val) {
            type = val;
            return this;
        }

        /**
         * Each call creates a new, independent ConsultContext from the builder's current values.
         */
        public ConsultContext build() {
            return new ConsultContext(this);
        }
    }
}
