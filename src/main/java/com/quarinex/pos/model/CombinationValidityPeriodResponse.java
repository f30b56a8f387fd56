/*
 * Holds a list of ResultBean entries, each pairing a goodsCode with a list of detail entries for
 * that goods. The detail entries reuse SingleValidityPeriodResponse.ResultBean.DetailBean rather
 * than a type of their own, so a change to that nested class changes the shape of this one too.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * The validity-period batches of several goods (a combination's parts), one result per goods code.
 */
public class CombinationValidityPeriodResponse implements Serializable {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private String goodsCode;
        /**
         * Stored and returned as the same list reference; nothing here copies it.
         */
        private List<SingleValidityPeriodResponse.ResultBean.DetailBean> detail;

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public List<SingleValidityPeriodResponse.ResultBean.DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<SingleValidityPeriodResponse.ResultBean.DetailBean> detail) {
            this.detail = detail;
        }
    }
}
