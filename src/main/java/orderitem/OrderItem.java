/*
 * Holds one order row as five plain strings: its code, creation time, state, total fee and one
 * picture. Each field can be read or written directly or through its getter and setter, and each
 * of those touches only its own field.
 */
package orderitem;

/**
 * One order in the customer's order list: its code, time, state, total and first picture.
 */
public class OrderItem {

    /**
     * Fields start as null and nothing here parses them, so the fee and the time stay as text.
     */
    public String dealCode;
    public String dealGenTime;
    public String dealState;
    public String dealTotalFee;
    public String onePic;

    public String getDealCode() {
        return dealCode;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public String getDealGenTime() {
        return dealGenTime;
    }

    public void setDealGenTime(String dealGenTime) {
        this.dealGenTime = dealGenTime;
    }

    public String getDealState() {
        return dealState;
    }

    public void setDealState(String dealState) {
        this.dealState = dealState;
    }

    public String getDealTotalFee() {
        return dealTotalFee;
    }

    public void setDealTotalFee(String dealTotalFee) {
        this.dealTotalFee = dealTotalFee;
    }

    public String getOnePic() {
        return onePic;
    }

    public void setOnePic(String onePic) {
        this.onePic = onePic;
    }
}
