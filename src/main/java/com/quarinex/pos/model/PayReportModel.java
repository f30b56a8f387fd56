/*
 * Holds two kinds of payment report row as nested classes with plain get/set fields and no logic.
 * PayDetails sums by pay type and PayCardDetails by card. The outer class has no fields, so the
 * rows live in whatever holds them.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * What a payment report carries: the pay types paid with (PayDetails) and the cards paid with
 * (PayCardDetails).
 */
public class PayReportModel implements Serializable {

    /**
     * One pay-type row: the interface and payment code pair that names the pay type, the name
     * shown, and the sum paid. Field names use underscores, unlike PayCardDetails.
     */
    public static class PayDetails implements Serializable {
        private String interface_code;
        private String payment_code;
        private String payment_name;
        /**
         * An int sum, so it holds whole units only, and nothing here refuses zero or a negative
         * value.
         */
        private int pay_money;

        public String getInterface_code() {
            return interface_code;
        }

        public void setInterface_code(String interface_code) {
            this.interface_code = interface_code;
        }

        public String getPayment_code() {
            return payment_code;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        public int getPay_money() {
            return pay_money;
        }

        public void setPay_money(int pay_money) {
            this.pay_money = pay_money;
        }
    }

    /**
     * One card row: the card's code and name and the sum paid with it. Field names are camelCase,
     * unlike PayDetails.
     */
    public static class PayCardDetails implements Serializable {
        private String cardCode;
        private String cardName;
        /**
         * Like pay_money it is an int, and nothing here ties the card sums to the pay-type sums of
         * the same report.
         */
        private int payMoney;

        public String getCardCode() {
            return cardCode;
        }

        public void setCardCode(String cardCode) {
            this.cardCode = cardCode;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public int getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
        }
    }
}
