/*
 * Nests the order's paid state in one result field of type ResultBean. Both classes are
 * Serializable, so the answer serializes as one object, and every amount is a plain int with
 * nothing derived here.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * What a cashier order has been paid so far (amounts in cents).
 */
public class CashierPaidInfo implements Serializable {

    /**
     * Null until set, so getResult can return null when no result was given.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The order's pay number, sale, paid, unpaid and change amounts, its payments, and the payments
     * of the original order it returns.
     */
    public static class ResultBean implements Serializable {

        private String paynumber;
        /**
         * As int cents, each amount is capped at 2147483647, that is 21474836.47 in whole units.
         * None of them is computed from the others here, so paid plus unpaid is not forced to
         * equal sale.
         */
        private int saleMoney;
        private int paidMoney;
        private int unpaidMoney;
        private int changMoney;
        /**
         * Both lists are null until set, and the setters keep the given list itself, not a copy.
         */
        private List<PaidListBean> paidList;
        private List<OldPaidListBean> oldpaidList;

        public String getPaynumber() {
            return paynumber;
        }

        public void setPaynumber(String paynumber) {
            this.paynumber = paynumber;
        }

        public int getSaleMoney() {
            return saleMoney;
        }

        public void setSaleMoney(int saleMoney) {
            this.saleMoney = saleMoney;
        }

        public int getPaidMoney() {
            return paidMoney;
        }

        public void setPaidMoney(int paidMoney) {
            this.paidMoney = paidMoney;
        }

        public int getUnpaidMoney() {
            return unpaidMoney;
        }

        public void setUnpaidMoney(int unpaidMoney) {
            this.unpaidMoney = unpaidMoney;
        }

        public int getChangMoney() {
            return changMoney;
        }

        public void setChangMoney(int changMoney) {
            this.changMoney = changMoney;
        }

        public List<PaidListBean> getPaidList() {
            return paidList;
        }

        public void setPaidList(List<PaidListBean> paidList) {
            this.paidList = paidList;
        }

        public List<OldPaidListBean> getOldpaidList() {
            return oldpaidList;
        }

        public void setOldpaidList(List<OldPaidListBean> oldpaidList) {
            this.oldpaidList = oldpaidList;
        }
    }
}
