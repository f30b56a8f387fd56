/*
 * Holds three heartbeat interval settings, high, normal and low, as strings with plain accessors.
 */
package app.settings;

public class SocketHeartBeatConfig {

    /**
     * No unit or number type is given here, so a caller must parse the string, and null or
     * non-numeric text is stored without complaint.
     */
    public String socketHeartBeatHighTimeInterval;

    public String socketHeartBeatNormalTimeInterval;

    public String socketHeartBeatLowTimeInterval;


    /**
     * Getters are in alphabetical order (High, Low, Normal), not in field order.
     */
    public String getSocketHeartBeatHighTimeInterval() {
        return socketHeartBeatHighTimeInterval;
    }

    public String getSocketHeartBeatLowTimeInterval() {
        return socketHeartBeatLowTimeInterval;
    }

    public String getSocketHeartBeatNormalTimeInterval() {
        return socketHeartBeatNormalTimeInterval;
    }

    public void setSocketHeartBeatHighTimeInterval(String socketHeartBeatHighTimeInterval) {
        this.socketHeartBeatHighTimeInterval = socketHeartBeatHighTimeInterval;
    }

    public void setSocketHeartBeatLowTimeInterval(String socketHeartBeatLowTimeInterval) {
        this.socketHeartBeatLowTimeInterval = socketHeartBeatLowTimeInterval;
    }

    public void setSocketHeartBeatNormalTimeInterval(String socketHeartBeatNormalTimeInterval) {
        this.socketHeartBeatNormalTimeInterval = socketHeartBeatNormalTimeInterval;
    }
}
