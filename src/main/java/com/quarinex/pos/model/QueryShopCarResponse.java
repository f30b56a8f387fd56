package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/** A cart as the server keeps it. */
public class QueryShopCarResponse implements Serializable {

    private Integer source;

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    /** One line of the cart. */
    public static class SkuListBean implements Serializable {

        private String erpCode;
        private String goodsName;
        private ChildInfoBean childInfo;

        public String getErpCode() {
            return erpCode;
        }

        public void setErpCode(String erpCode) {
            this.erpCode = erpCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public ChildInfoBean getChildInfo() {
            return childInfo;
        }

        public void setChildInfo(ChildInfoBean childInfo) {
            this.childInfo = childInfo;
        }

        /** The batches a cart line is taken from. */
        public static class ChildInfoBean implements Serializable {

            private List<BatchInfoBean> batchInfo;

            public List<BatchInfoBean> getBatchInfo() {
                return batchInfo;
            }

            public void setBatchInfo(List<BatchInfoBean> batchInfo) {
                this.batchInfo = batchInfo;
            }

            /** One batch of a goods: its number, production and expiry dates, and how many are taken from it. */
            public static class BatchInfoBean implements Serializable {

                private String batchNo;
                private String produceDate;
                private String expireDate;
                private int num;

                public String getBatchNo() {
                    return batchNo;
                }

                public void setBatchNo(String batchNo) {
                    this.batchNo = batchNo;
                }

                public String getProduceDate() {
                    return produceDate;
                }

                public void setProduceDate(String produceDate) {
                    this.produceDate = produceDate;
                }

                public String getExpireDate() {
                    return expireDate;
                }

                public void setExpireDate(String expireDate) {
                    this.expireDate = expireDate;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }
            }
        }
    }
}
