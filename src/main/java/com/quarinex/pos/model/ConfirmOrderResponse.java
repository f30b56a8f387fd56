/*
 * Holds the priced result of a cart as plain fields: totals, a coupon list with a per-coupon
 * selection flag, a points offer in ScoreInfo, and promotion rules. Every amount except
 * cashBackMoney is a String, so any arithmetic on one needs a parse first. cashBackMoney is a long
 * and reads as 0 until set, while the String, object and list fields read as null. Each getter
 * hands back the stored object itself, so changes a caller makes to a returned list show up in
 * this object.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cart of a POS confirmed for paying; amounts in fen as text (shouldPay before, realPay after the
 * coupon, points, member-price, promotion and order discounts). orderId is set once the order is
 * created, erpOrderId once the cashier has its pay number.
 */
public class ConfirmOrderResponse implements Serializable {
    /**
     * Set independently of erpOrderId; either can be null while the other is filled.
     */
    private String orderId;
    private String erpOrderId;
    /**
     * shouldPay and realPay are separate text fields, and nothing here recomputes realPay from
     * shouldPay and the discount fields, so whoever fills them decides how they relate.
     */
    private String shouldPay;
    private String realPay;
    private String couponPayment;
    /**
     * Declared as ArrayList rather than List, so setCouponList accepts only an ArrayList; the list
     * is kept by reference.
     */
    private ArrayList<Coupon> couponList;
    private String scorePayment;
    /**
     * Null when no ScoreInfo has been set, so readers of its ratio or maxScore must check it
     * first.
     */
    private ScoreInfo scoreInfo;
    private String vipRebate;
    private String promotionPrice;
    private ArrayList<PromotionRule> promotionRuleList;
    /**
     * orderRebateType, orderRebate and orderRebateValue are three separate texts; no link between
     * the type and the two values is enforced here.
     */
    private String orderRebateType;
    private String orderRebate;
    private String orderRebateValue;
    private String giftPrice;
    /**
     * The only amount held as a number: a primitive long that defaults to 0 instead of null, so
     * "never set" and "zero" read the same.
     */
    private long cashBackMoney;
    /**
     * The underscores carry into the accessors getOut_trade_no and setOut_trade_no.
     */
    private String out_trade_no;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getErpOrderId() {
        return erpOrderId;
    }

    public void setErpOrderId(String erpOrderId) {
        this.erpOrderId = erpOrderId;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public String getRealPay() {
        return realPay;
    }

    public void setRealPay(String realPay) {
        this.realPay = realPay;
    }

    public String getCouponPayment() {
        return couponPayment;
    }

    public void setCouponPayment(String couponPayment) {
        this.couponPayment = couponPayment;
    }

    public ArrayList<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<Coupon> couponList) {
        this.couponList = couponList;
    }

    public String getScorePayment() {
        return scorePayment;
    }

    public void setScorePayment(String scorePayment) {
        this.scorePayment = scorePayment;
    }

    public ScoreInfo getScoreInfo() {
        return scoreInfo;
    }

    public void setScoreInfo(ScoreInfo scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    public String getVipRebate() {
        return vipRebate;
    }

    public void setVipRebate(String vipRebate) {
        this.vipRebate = vipRebate;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public ArrayList<PromotionRule> getPromotionRuleList() {
        return promotionRuleList;
    }

    public void setPromotionRuleList(ArrayList<PromotionRule> promotionRuleList) {
        this.promotionRuleList = promotionRuleList;
    }

    public String getOrderRebateType() {
        return orderRebateType;
    }

    public void setOrderRebateType(String orderRebateType) {
        this.orderRebateType = orderRebateType;
    }

    public String getOrderRebate() {
        return orderRebate;
    }

    public void setOrderRebate(String orderRebate) {
        this.orderRebate = orderRebate;
    }

    public String getOrderRebateValue() {
        return orderRebateValue;
    }

    public void setOrderRebateValue(String orderRebateValue) {
        this.orderRebateValue = orderRebateValue;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public long getCashBackMoney() {
        return cashBackMoney;
    }

    public void setCashBackMoney(long cashBackMoney) {
        this.cashBackMoney = cashBackMoney;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * The points the member may use on this order and how many points make one yuan.
     */
    public static class ScoreInfo implements Serializable {
        /**
         * All three are held as text and nothing here compares them with each other, so any limit
         * between availableScore and maxScore is up to the caller.
         */
        private String ratio;
        private String maxScore;
        private String availableScore;

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(String maxScore) {
            this.maxScore = maxScore;
        }

        public String getAvailableScore() {
            return availableScore;
        }

        public void setAvailableScore(String availableScore) {
            this.availableScore = availableScore;
        }
    }

    /** A member's coupon the cart may use: its code, name and worth (fen); select once it is used on this cart. */
    public static class Coupon implements Serializable {

        private String code;
        private String name;
        /**
         * Text like the order totals; values must be parsed before being added together.
         */
        private String money;
        /**
         * Defaults to false, so a new Coupon starts unselected until setSelect(true) is called.
         */
        private boolean select;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /** A price promotion the order gets: its name and what it takes off (fen). */
    public static class PromotionRule implements Serializable {

        /**
         * Declares getters only: nothing in this class assigns ruleName or money, so on a fresh
         * instance both read as null, and values can only arrive from outside these methods, such
         * as by reflection.
         */
        private String ruleName;
        private String money;

        public String getRuleName() {
            return ruleName;
        }

        public String getMoney() {
            return money;
        }
    }
}
