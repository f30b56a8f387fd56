package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods found by a search.
 */
public class QueryGoodsResponse implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** The goods found. */
    public static class ResultBean implements Serializable {

        private ProductsBean products;

        public ProductsBean getProducts() {
            return products;
        }

        public void setProducts(ProductsBean products) {
            this.products = products;
        }

        /** A page of goods. */
        public static class ProductsBean implements Serializable {

            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            /** One goods found: index is the row of the screen it was picked for. */
            public static class RowsBean implements Serializable {

                private String spuId;
                private String skuId;
                private int index;
                private String skuTitle;
                private String erpCode;
                private String skuBarCode;
                private int skuType;
                private List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> batchInfo;
                private String sequence;
                private boolean select;
                private int returnNum;
                private ArrayList<AddBatchInfo> addBatchInfoList = new ArrayList<>();

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public int getReturnNum() {
                    return returnNum;
                }

                public void setReturnNum(int returnNum) {
                    this.returnNum = returnNum;
                }

                public ArrayList<AddBatchInfo> getAddBatchInfoList() {
                    return addBatchInfoList;
                }

                public void setAddBatchInfoList(ArrayList<AddBatchInfo> addBatchInfoList) {
                    this.addBatchInfoList = addBatchInfoList;
                }

                public String getSequence() {
                    return sequence;
                }

                public void setSequence(String sequence) {
                    this.sequence = sequence;
                }

                public String getSpuId() {
                    return spuId;
                }

                public void setSpuId(String spuId) {
                    this.spuId = spuId;
                }

                public String getSkuId() {
                    return skuId;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public String getSkuTitle() {
                    return skuTitle;
                }

                public void setSkuTitle(String skuTitle) {
                    this.skuTitle = skuTitle;
                }

                public String getErpCode() {
                    return erpCode;
                }

                public void setErpCode(String erpCode) {
                    this.erpCode = erpCode;
                }

                public String getSkuBarCode() {
                    return skuBarCode;
                }

                public void setSkuBarCode(String skuBarCode) {
                    this.skuBarCode = skuBarCode;
                }

                public int getSkuType() {
                    return skuType;
                }

                public void setSkuType(int skuType) {
                    this.skuType = skuType;
                }

                public List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> getBatchInfo() {
                    return batchInfo;
                }

                public void setBatchInfo(List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> batchInfo) {
                    this.batchInfo = batchInfo;
                }
            }
        }
    }
}
