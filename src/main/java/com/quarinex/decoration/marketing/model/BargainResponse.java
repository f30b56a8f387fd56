/*
 * Adds start and end times, a support-times limit and an ExtendBean to the fields of
 * ActivityGoodsResponse, with plain accessors only.
 */
package com.quarinex.decoration.marketing.model;

/**
 * A stored bargain as the marketing service returns it: prices, counts and times as text.
 */
public class BargainResponse extends ActivityGoodsResponse {

    /**
     * The times are held as String here, so they need parsing before they can be compared or
     * placed in a request's long fields.
     */
    private String start_time;
    private String end_time;
    private int max_support_times;
    /**
     * Created up front like the request's extend, so a response that omits extend still yields a
     * non-null ExtendBean.
     */
    private ExtendBean extend = new ExtendBean();

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getMax_support_times() {
        return max_support_times;
    }

    public void setMax_support_times(int max_support_times) {
        this.max_support_times = max_support_times;
    }

    public ExtendBean getExtend() {
        return extend;
    }

    public void setExtend(ExtendBean extend) {
        this.extend = extend;
    }
}
