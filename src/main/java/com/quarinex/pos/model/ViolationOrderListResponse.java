/*
 * Nests a list of orders under result. Each ResultBean holds the bill number, amounts as strings,
 * a select flag and a list of GoodsListBean lines whose prices and quantities are strings too.
 * Every number is text, so sums and comparisons need parsing by the caller, which must also handle
 * null or non-numeric values. VirtualServiceSalableListModel extends GoodsListBean, so any field
 * added to GoodsListBean also appears on every service model.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/** Orders that may be taken up at the cashier. */
public class ViolationOrderListResponse implements Serializable {

    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One order: bill number, amounts (yuan), its goods and whether it is picked in the list. */
    public static class ResultBean implements Serializable {

        private String billNumber;
        private String subAmount;
        private String unpaidMoney;
        /**
         * A primitive boolean, so every order starts unselected; the flag lives in the bean, so a
         * selection stays with its order when the list is re-sorted or filtered.
         */
        private boolean select;
        private List<GoodsListBean> goodsList;

        public String getBillNumber() {
            return billNumber;
        }

        public void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

        public String getSubAmount() {
            return subAmount;
        }

        public void setSubAmount(String subAmount) {
            this.subAmount = subAmount;
        }

        public String getUnpaidMoney() {
            return unpaidMoney;
        }

        public void setUnpaidMoney(String unpaidMoney) {
            this.unpaidMoney = unpaidMoney;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Its fields are private, so the subclass VirtualServiceSalableListModel reads them only
         * through these getters, as getFinalPrice does with getSalePrice.
         */
        public static class GoodsListBean implements Serializable {

            private String skuId;
            private String goodsCode;
            private String goodsName;
            private String skuType;
            private String salePrice;
            private String saleAmount;

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getSkuType() {
                return skuType;
            }

            public void setSkuType(String skuType) {
                this.skuType = skuType;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getSaleAmount() {
                return saleAmount;
            }

            public void setSaleAmount(String saleAmount) {
                this.saleAmount = saleAmount;
            }
        }
    }
}
