package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The member's recharge cards for an order: the part of the order they may pay (dealHitPay), what they can pay of it or did pay (dealCardRealPay), all in fen.
 */
public class CardListResponse implements Serializable {

    private int dealHitPay;
    private Integer dealCardRealPay;
    private ArrayList<CardInfo> cardRealPayItem;

    public int getDealHitPay() {
        return dealHitPay;
    }

    public void setDealHitPay(int dealHitPay) {
        this.dealHitPay = dealHitPay;
    }

    public Integer getDealCardRealPay() {
        return dealCardRealPay;
    }

    public void setDealCardRealPay(Integer dealCardRealPay) {
        this.dealCardRealPay = dealCardRealPay;
    }

    public ArrayList<CardInfo> getCardRealPayItem() {
        return cardRealPayItem;
    }

    public void setCardRealPayItem(ArrayList<CardInfo> cardRealPayItem) {
        this.cardRealPayItem = cardRealPayItem;
    }

    /** One recharge card of the member: what this order may take from it and what it holds (fen). */
    public static class CardInfo implements Serializable {

        private String pkgName;
        private String pkgType;
        private long useTotalAmount;
        private long surplusTotalAmount;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getPkgType() {
            return pkgType;
        }

        public void setPkgType(String pkgType) {
            this.pkgType = pkgType;
        }

        public long getUseTotalAmount() {
            return useTotalAmount;
        }

        public void setUseTotalAmount(long useTotalAmount) {
            this.useTotalAmount = useTotalAmount;
        }

        public long getSurplusTotalAmount() {
            return surplusTotalAmount;
        }

        public void setSurplusTotalAmount(long surplusTotalAmount) {
            this.surplusTotalAmount = surplusTotalAmount;
        }
    }
}
