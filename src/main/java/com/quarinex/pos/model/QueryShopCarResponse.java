/*
 * Holds a cart read from the server as plain getter and setter beans. The top object has a source
 * code and a list of SkuListBean lines. Each line carries its goods, price, quantity and rebate
 * fields plus ChildInfoBean children, and each child carries lists of BatchInfoBean batches. No
 * method computes anything: every getter returns the stored value, or the stored list or map
 * itself, so a caller that changes a returned list changes the cart. Each nested class implements
 * Serializable, so the whole tree can be serialized at once, provided every list and map put into
 * it is serializable too.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/** A cart as the server keeps it. */
public class QueryShopCarResponse implements Serializable {

    /**
     * An Integer rather than an int, so an unset source reads as null, and unboxing it straight
     * into an int then throws NullPointerException.
     */
    private Integer source;

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    /** One line of the cart. */
    public static class SkuListBean implements Serializable {
        /**
         * Stays null until set; the map is stored and handed back by reference, not copied.
         */
        private java.util.Map<String, String> spec;

        public java.util.Map<String, String> getSpec() {
            return spec;
        }

        public void setSpec(java.util.Map<String, String> spec) {
            this.spec = spec;
        }

        /**
         * A long, like salePrice and shouldPay, while saleAmount, reviseNum and revisePrice are
         * int; arithmetic that mixes them widens the int side to long.
         */
        private long lineRebate4Show;

        public long getLineRebate4Show() {
            return lineRebate4Show;
        }

        public void setLineRebate4Show(long lineRebate4Show) {
            this.lineRebate4Show = lineRebate4Show;
        }


        private String erpCode;
        private String goodsName;
        /**
         * Null until set, and each child may carry its own batch lists apart from this line's
         * batchInfo.
         */
        private List<ChildInfoBean> childInfo;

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

        public List<ChildInfoBean> getChildInfo() {
            return childInfo;
        }

        public void setChildInfo(List<ChildInfoBean> childInfo) {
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
                /**
                 * An int, so a batch whose count was never set reads as 0 rather than null.
                 */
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

            /**
             * validTypeX, goodsNameX and goodsCodeX belong to the child alone, apart from
             * validType, goodsName and goodsCode of the enclosing SkuListBean; nothing here keeps
             * the two sets in step.
             */
            private int validTypeX;

            public int getValidTypeX() {
                return validTypeX;
            }

            public void setValidTypeX(int validTypeX) {
                this.validTypeX = validTypeX;
            }

            private String goodsNameX;

            public String getGoodsNameX() {
                return goodsNameX;
            }

            public void setGoodsNameX(String goodsNameX) {
                this.goodsNameX = goodsNameX;
            }

            private String goodsCodeX;

            public String getGoodsCodeX() {
                return goodsCodeX;
            }

            public void setGoodsCodeX(String goodsCodeX) {
                this.goodsCodeX = goodsCodeX;
            }

            /**
             * A second list of the same BatchInfoBean type, independent of batchInfo; setting one
             * leaves the other as it was.
             */
            private List<BatchInfoBean> batchInfoX;

            public List<BatchInfoBean> getBatchInfoX() {
                return batchInfoX;
            }

            public void setBatchInfoX(List<BatchInfoBean> batchInfoX) {
                this.batchInfoX = batchInfoX;
            }

            /**
             * A primitive int, so it reads 0 until set.
             */
            private int amount;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }

        /**
         * Starts at 0 for every line until set; nothing here checks that sequences are unique or
         * ordered.
         */
        private int sequence;
        /**
         * A line-level batch list of the same type as the children's lists, stored apart from
         * them; nothing here sums or checks the children's batches against it.
         */
        private List<ChildInfoBean.BatchInfoBean> batchInfo;

        public List<ChildInfoBean.BatchInfoBean> getBatchInfo() {
            return batchInfo;
        }

        public void setBatchInfo(List<ChildInfoBean.BatchInfoBean> batchInfo) {
            this.batchInfo = batchInfo;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        private int saleAmount;

        public int getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(int saleAmount) {
            this.saleAmount = saleAmount;
        }

        /**
         * A second int amount kept beside saleAmount; neither is derived from the other in this
         * class.
         */
        private int saleAmount2;

        public int getSaleAmount2() {
            return saleAmount2;
        }

        public void setSaleAmount2(int saleAmount2) {
            this.saleAmount2 = saleAmount2;
        }

        /**
         * koulv, yijia and batchPricePoint are Strings, so any numeric use needs parsing by the
         * caller, which must also handle null or non-numeric text.
         */
        private String koulv;

        public String getKoulv() {
            return koulv;
        }

        public void setKoulv(String koulv) {
            this.koulv = koulv;
        }

        private String goodsCode;

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        private int reviseNum;

        public int getReviseNum() {
            return reviseNum;
        }

        public void setReviseNum(int reviseNum) {
            this.reviseNum = reviseNum;
        }

        private int revisePrice;

        public int getRevisePrice() {
            return revisePrice;
        }

        public void setRevisePrice(int revisePrice) {
            this.revisePrice = revisePrice;
        }

        private int validType;

        public int getValidType() {
            return validType;
        }

        public void setValidType(int validType) {
            this.validType = validType;
        }

        private String yijia;

        public String getYijia() {
            return yijia;
        }

        public void setYijia(String yijia) {
            this.yijia = yijia;
        }

        private String spuId;

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        private String skuId;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        private int goodsType;

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        private String baseBarCode;

        public String getBaseBarCode() {
            return baseBarCode;
        }

        public void setBaseBarCode(String baseBarCode) {
            this.baseBarCode = baseBarCode;
        }

        private String trademanId;

        public String getTrademanId() {
            return trademanId;
        }

        public void setTrademanId(String trademanId) {
            this.trademanId = trademanId;
        }

        private String trademanName;

        public String getTrademanName() {
            return trademanName;
        }

        public void setTrademanName(String trademanName) {
            this.trademanName = trademanName;
        }

        /**
         * salePrice and shouldPay are set independently; shouldPay is not computed here from
         * salePrice, the quantity or any rebate.
         */
        private long salePrice;

        public long getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(long salePrice) {
            this.salePrice = salePrice;
        }

        private long shouldPay;

        public long getShouldPay() {
            return shouldPay;
        }

        public void setShouldPay(long shouldPay) {
            this.shouldPay = shouldPay;
        }

        private int meterageType;

        public int getMeterageType() {
            return meterageType;
        }

        public void setMeterageType(int meterageType) {
            this.meterageType = meterageType;
        }

        /**
         * handRebateType is an int while handRebate is text; pairing the two is left to callers.
         */
        private int handRebateType;

        public int getHandRebateType() {
            return handRebateType;
        }

        public void setHandRebateType(int handRebateType) {
            this.handRebateType = handRebateType;
        }

        private String handRebate;

        public String getHandRebate() {
            return handRebate;
        }

        public void setHandRebate(String handRebate) {
            this.handRebate = handRebate;
        }

        private String batchPricePoint;

        public String getBatchPricePoint() {
            return batchPricePoint;
        }

        public void setBatchPricePoint(String batchPricePoint) {
            this.batchPricePoint = batchPricePoint;
        }
    }

    /**
     * Null until set, so callers must check it before iterating; lines keep the order of the list
     * that is set.
     */
    private List<SkuListBean> skuList;

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }
}
