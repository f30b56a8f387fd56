/*
 * Flattens an order into one row: the order-level fields found in OrderDetail sit beside the
 * per-product fields found in TradeItem (logo, price, skuid, number, title), plus a viewHolderType
 * int, so a single object can back one list entry. Every member is a plain getter or setter with
 * no logic.
 */
package bean;

public class OrderItem {
    /**
     * Stays 0 until set; the class gives it no meaning of its own, so whatever code picks the row
     * layout and whatever code fills this field must agree on its values.
     */
    private int viewHolderType;

    private String bdealcode;
    private String dealcode;
    private String dealtype;
    private String dealtypeString;

    /**
     * As in OrderDetail, state and stateString are separate fields; setting one never updates the
     * other.
     */
    private String state;
    private String stateString;

    private String gentime;
    private String payment;
    private String logo;
    /**
     * price and number are Strings, so no numeric check or formatting happens here; any parsing
     * falls to whoever reads the item.
     */
    private String price;
    private String skuid;
    private String number;
    private String title;

    public int getViewHolderType() {
        return viewHolderType;
    }

    public void setViewHolderType(int viewHolderType) {
        this.viewHolderType = viewHolderType;
    }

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

    public String getLogo() {
        return logo;
    }

    public String getNumber() {
        return number;
    }

    public String getPayment() {
        return payment;
    }

    public String getPrice() {
        return price;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getState() {
        return state;
    }

    public String getStateString() {
        return stateString;
    }

    public String getTitle() {
        return title;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateString(String stateString) {
        this.stateString = stateString;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
