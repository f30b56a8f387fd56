/*
 * Nests the batches of one goods as result, then detail, then one DetailBean per batch, with the
 * batch number and dates as text. amount arrives as a String while count is an int. Comparing a
 * chosen count with stock therefore means parsing amount first, and the caller must handle a null
 * or non-numeric amount.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * The validity-period batches of one goods: amount is the stock of a batch, count the quantity
 * chosen on the screen.
 */
public class SingleValidityPeriodResponse implements Serializable {

    /**
     * Null until set; callers reach the batches through getResult().getDetail(), and either level
     * may be null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private List<DetailBean> detail;

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class DetailBean implements Serializable {

            private String batchNum;
            private String productDate;
            private String expirateDate;
            private String amount;
            /**
             * A primitive int, so every batch starts at 0 until a count is set.
             */
            private int count;

            public String getBatchNum() {
                return batchNum;
            }

            public void setBatchNum(String batchNum) {
                this.batchNum = batchNum;
            }

            public String getProductDate() {
                return productDate;
            }

            public void setProductDate(String productDate) {
                this.productDate = productDate;
            }

            public String getExpirateDate() {
                return expirateDate;
            }

            public void setExpirateDate(String expirateDate) {
                this.expirateDate = expirateDate;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
