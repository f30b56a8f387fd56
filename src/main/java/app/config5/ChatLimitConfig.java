/*
 * Holds a chat limit as an on/off flag and two integers; as primitives they read false and 0 until
 * set, and nothing enforces ranges or ties them to enable.
 */
package app.config5;

public class ChatLimitConfig {
    public boolean enable;
    public int maxcount;
    public int mintime;

    public int getMaxcount() {
        return maxcount;
    }

    public int getMintime() {
        return mintime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMaxcount(int maxcount) {
        this.maxcount = maxcount;
    }

    public void setMintime(int mintime) {
        this.mintime = mintime;
    }
}
