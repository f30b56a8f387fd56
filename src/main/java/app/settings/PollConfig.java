/*
 * Polling settings: an on/off flag and two int limits, each with a plain getter and setter.
 */
package app.settings;

public class PollConfig {

    public boolean enable;
    /**
     * Unset ints default to 0 and enable defaults to false, and no range is checked.
     */
    public int mintime;
    public int maxcount;

    public int getMaxcount() {
        return maxcount;
    }

    public int getMintime() {
        return mintime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public void setMaxcount(final int maxcount) {
        this.maxcount = maxcount;
    }

    public void setMintime(final int mintime) {
        this.mintime = mintime;
    }

}
