/*
 * Holds one order: its codes, type, state, payment, creation time and a list of TradeItem lines.
 * Every scalar is a String, and the class is filled and read only through plain getters and
 * setters.
 */
package bean;

import java.util.List;

public class OrderDetail {
    private String bdealcode;
    private String dealcode;
    /**
     * dealtype has a String-suffixed companion field, and so does state; neither is set from the
     * other, so a caller that fills one field of a pair must fill the other itself.
     */
    private String dealtype;
    private String dealtypeString;

    private String state;
    private String stateString;

    private String payment;
    private String gentime;
    /**
     * The setter keeps the given list object itself, so later changes a caller makes to that list
     * show through getTradelist; it stays null until setTradelist is called.
     */
    private List<TradeItem> tradelist;

    public String getBdealcode() {
        return bdealcode;
    }

    public String getDealcode() {
        return dealcode;
    }

    public String getDealtype() {
        return dealtype;
    }

    public String getDealtypeString() {
        return dealtypeString;
    }

    public String getGentime() {
        return gentime;
    }

    public String getPayment() {
        return payment;
    }

    public String getState() {
        return state;
    }

    public String getStateString() {
        return stateString;
    }

    public List<TradeItem> getTradelist() {
        return tradelist;
    }

    public void setBdealcode(String bdealcode) {
        this.bdealcode = bdealcode;
    }

    public void setDealcode(String dealcode) {
        this.dealcode = dealcode;
    }

    public void setDealtype(String dealtype) {
        this.dealtype = dealtype;
    }

    public void setDealtypeString(String dealtypeString) {
        this.dealtypeString = dealtypeString;
    }

    public void setGentime(String gentime) {
        this.gentime = gentime;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateString(String stateString) {
        this.stateString = stateString;
    }

    public void setTradelist(List<TradeItem> tradelist) {
        this.tradelist = tradelist;
    }
}
