/*
 * Serializable value holder for one deal: code, generation time, state and total fee are all kept
 * as strings, plus a list of picture references. The getters and setters read and write the public
 * fields directly, with no validation or conversion.
 */
package app.deal;

import java.io.Serializable;
import java.util.List;

public class Deal implements Serializable {
    public String dealCode;
    public String dealGenTime;
    public String dealState;
    public String dealTotalFee;
    public List<String> picList;

    public String getDealCode() {
        return dealCode;
    }

    public String getDealGenTime() {
        return dealGenTime;
    }

    public String getDealState() {
        return dealState;
    }

    public String getDealTotalFee() {
        return dealTotalFee;
    }

    /**
     * Returns the first picture, or an empty string when the list is null or empty, so callers
     * never need a null or size check on the list itself.
     */
    public String getOnePic() {
        if (picList == null || picList.isEmpty()) {
            return "";
        }
        return picList.get(0);
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public void setDealGenTime(String dealGenTime) {
        this.dealGenTime = dealGenTime;
    }

    public void setDealState(String dealState) {
        this.dealState = dealState;
    }

    public void setDealTotalFee(String dealTotalFee) {
        this.dealTotalFee = dealTotalFee;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
