/*
 * Plain data holder for a single city name with a getter and setter.
 */
package app.city;

public class CityInfo {
    /**
     * 所在城市
     */
    public String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
