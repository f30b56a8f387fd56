package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The gifts of a sale order (赠品领取列表): the gift rules it got gifts under, and the money (fen)
 * of its goods that no return has taken back yet.
 */
public class PosOrderGiftModel implements Serializable {

    private long goodsMoney;

    private ArrayList<PosOrderGiftActiveModel> ruleList;

    public long getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(long goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public ArrayList<PosOrderGiftActiveModel> getRuleList() {
        return ruleList;
    }

    public void setRuleList(ArrayList<PosOrderGiftActiveModel> ruleList) {
        this.ruleList = ruleList;
    }
}
