/*
 * Holds three socket heartbeat intervals, labelled high, low and normal, as Strings; no unit is
 * stated here and nothing parses them.
 */
package app.config5;

public class SocketHeartBeatConfig{
    /**
     * A caller turning these into numbers must handle null and non-numeric text itself, and
     * nothing checks that high, normal and low keep any order relative to each other.
     */
    public String socketHeartBeatHighTimeInterval;
    public String socketHeartBeatLowTimeInterval;
    public String socketHeartBeatNormalTimeInterval;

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
