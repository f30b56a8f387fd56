/*
 * Mutable pair of counters, a tel count and a notice count, set together by the constructor and
 * separately by the setters.
 */
package model.counts;

/**
 * 提示数
 */

public class CountHolder {
    public int telCount;
    public int noticeCount;

    public CountHolder(int t, int n) {
        telCount = t;
        noticeCount = n;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getTelCount() {
        return telCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setTelCount(int telCount) {
        this.telCount = telCount;
    }
}
