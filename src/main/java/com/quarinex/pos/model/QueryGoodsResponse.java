/*
 * Models a goods search reply in three nested levels: result, then products, then rows. A caller
 * reaches the goods through getResult().getProducts().getRows(), and any of those levels may be
 * null if it was never set. Each RowsBean holds the goods' identity, codes and batch data,
 * alongside fields for what was chosen or entered for it: select, returnNum, index,
 * addBatchInfoList and the chosen specification strings. A combination row lists its parts in
 * vecBindPo. Each part repeats the row's identity fields under X-suffixed names and keeps its own
 * count, return count, chosen SKU and batch lists.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods found by a search.
 */
public class QueryGoodsResponse implements Serializable {

    /**
     * null until set. Callers walking down to rows need a null check at each of the three levels.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** The goods found. */
    public static class ResultBean implements Serializable {

        /**
         * A single ProductsBean, null until set.
         */
        private ProductsBean products;

        public ProductsBean getProducts() {
            return products;
        }

        public void setProducts(ProductsBean products) {
            this.products = products;
        }

        /** A page of goods. */
        public static class ProductsBean implements Serializable {

            /**
             * A page's rows, null rather than an empty list when never set.
             */
            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            /** One goods found: index is the row of the screen it was picked for. */
            public static class RowsBean implements Serializable {
                /**
                 * A plain flag, false unless set. Nothing in this class derives it from the other
                 * fields.
                 */
                private boolean moreOne;
                /** The chosen specification as "spu,sku" (a return's cart line). */
                private String skulist;
                /** The chosen specification as a gift's GiftInfoList JSON. */
                private String giftinfonew;

                public String getSkulist() {
                    return skulist;
                }

                public void setSkulist(String skulist) {
                    this.skulist = skulist;
                }

                public String getGiftinfonew() {
                    return giftinfonew;
                }

                public void setGiftinfonew(String giftinfonew) {
                    this.giftinfonew = giftinfonew;
                }

                public boolean isMoreOne() {
                    return moreOne;
                }

                public void setMoreOne(boolean moreOne) {
                    this.moreOne = moreOne;
                }


                /** One goods bound into a combination: its code, SPU/SKU, name, count and lot control. */
                public static class VecBindPoBean implements Serializable {
                    /**
                     * The number of this part to return. It is kept apart from count, the part's
                     * amount in the combination, and both default to 0.
                     */
                    private int returnNum;
                    /** The part's SKUs on sale, once fetched; the part then needs one chosen (selectSkuId). */
                    private List<SpuDetailBean.SpuSkulistBean> spuBean;
                    /**
                     * Stays null until a SKU from spuBean is chosen. spuBean and selectSkuId are
                     * separate fields, so nothing checks that the chosen id is one of the listed
                     * SKUs.
                     */
                    private String selectSkuId;
                    /**
                     * skuBarCodeX, erpCodeX, spuIdX, skuIdX, specificationX, islotcontrolX and
                     * skuTitleX repeat the enclosing row's skuBarCode, erpCode, spuId, skuId,
                     * specification, islotcontrol and skuTitle under an X suffix. A part's own
                     * values are held only in these fields, not in the row's.
                     */
                    private String skuBarCodeX;
                    /** The part's validity-period batches, each with the count taken of it. */
                    private ArrayList<SingleValidityPeriodResponse.ResultBean.DetailBean> detailBeans;

                    public ArrayList<SingleValidityPeriodResponse.ResultBean.DetailBean> getDetailBeans() {
                        return detailBeans;
                    }

                    /**
                     * Takes an ArrayList, not any List, so callers holding another List type must
                     * copy it into one first.
                     */
                    public void setDetailBeans(ArrayList<SingleValidityPeriodResponse.ResultBean.DetailBean> detailBeans) {
                        this.detailBeans = detailBeans;
                    }

                    public List<SpuDetailBean.SpuSkulistBean> getSpuBean() {
                        return spuBean;
                    }

                    public void setSpuBean(List<SpuDetailBean.SpuSkulistBean> spuBean) {
                        this.spuBean = spuBean;
                    }

                    public String getSelectSkuId() {
                        return selectSkuId;
                    }

                    public void setSelectSkuId(String selectSkuId) {
                        this.selectSkuId = selectSkuId;
                    }

                    public String getSkuBarCodeX() {
                        return skuBarCodeX;
                    }

                    public void setSkuBarCodeX(String skuBarCodeX) {
                        this.skuBarCodeX = skuBarCodeX;
                    }

                    public int getReturnNum() {
                        return returnNum;
                    }

                    public void setReturnNum(int returnNum) {
                        this.returnNum = returnNum;
                    }

                    /**
                     * Unlike RowsBean.addBatchInfoList, this field has no initializer. A part's
                     * list is null until setAddBatchInfoList is called, so add to it only after
                     * one has been set.
                     */
                    private ArrayList<AddBatchInfo> addBatchInfoList;

                    public ArrayList<AddBatchInfo> getAddBatchInfoList() {
                        return addBatchInfoList;
                    }

                    public void setAddBatchInfoList(ArrayList<AddBatchInfo> addBatchInfoList) {
                        this.addBatchInfoList = addBatchInfoList;
                    }


                    private String erpCodeX;

                    public String getErpCodeX() {
                        return erpCodeX;
                    }

                    public void setErpCodeX(String erpCodeX) {
                        this.erpCodeX = erpCodeX;
                    }

                    private String spuIdX;

                    public String getSpuIdX() {
                        return spuIdX;
                    }

                    public void setSpuIdX(String spuIdX) {
                        this.spuIdX = spuIdX;
                    }

                    private String skuIdX;

                    public String getSkuIdX() {
                        return skuIdX;
                    }

                    public void setSkuIdX(String skuIdX) {
                        this.skuIdX = skuIdX;
                    }

                    private String specificationX;

                    public String getSpecificationX() {
                        return specificationX;
                    }

                    public void setSpecificationX(String specificationX) {
                        this.specificationX = specificationX;
                    }

                    /**
                     * int lot-control flag for the part, 0 when never set. It can differ from the
                     * row's own islotcontrol.
                     */
                    private int islotcontrolX;

                    public int getIslotcontrolX() {
                        return islotcontrolX;
                    }

                    public void setIslotcontrolX(int islotcontrolX) {
                        this.islotcontrolX = islotcontrolX;
                    }

                    private String skuTitleX;

                    public String getSkuTitleX() {
                        return skuTitleX;
                    }

                    public void setSkuTitleX(String skuTitleX) {
                        this.skuTitleX = skuTitleX;
                    }

                    private int count;

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    /**
                     * Has the same element type as the row's batchInfo, so batch entries can move
                     * between a part and its row without conversion.
                     */
                    private List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> childInfo;

                    public List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> getChildInfo() {
                        return childInfo;
                    }

                    public void setChildInfo(List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> childInfo) {
                        this.childInfo = childInfo;
                    }
                }

                /**
                 * The fields from here down belong to RowsBean itself. Java attaches them to the
                 * row regardless of where they are declared relative to the nested class.
                 */
                private String spuId;
                private String skuId;
                /**
                 * 0 when never set, which is also the index of the first row, so an unset index
                 * cannot be told apart from row 0.
                 */
                private int index;
                private String skuTitle;
                private String erpCode;
                private String skuBarCode;
                /**
                 * An int here, while PosWriteOffModel items and PosWriteOffRequest lines hold
                 * skuType as a String, so convert when moving a value across.
                 */
                private int skuType;
                /**
                 * Has no initializer, so it may be null. Java serialization of a row also writes
                 * the elements of this and the other lists, so every element type must be
                 * Serializable, or writing throws NotSerializableException.
                 */
                private List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> batchInfo;
                private String sequence;
                /**
                 * Row-level selection, false unless set, separate from the state of each part.
                 */
                private boolean select;
                /**
                 * The return count for the whole row, 0 by default. Each part in vecBindPo keeps
                 * its own returnNum, and nothing here keeps the row's and the parts' counts
                 * consistent.
                 */
                private int returnNum;
                /**
                 * Starts as an empty ArrayList, so callers can append to getAddBatchInfoList
                 * directly. It becomes null only if setAddBatchInfoList(null) is called.
                 */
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

                private int measureProperty;

                public int getMeasureProperty() {
                    return measureProperty;
                }

                public void setMeasureProperty(int measureProperty) {
                    this.measureProperty = measureProperty;
                }

                /**
                 * The parts of a combination row. It is null when never set, so test for null
                 * before treating a row as a combination.
                 */
                private List<VecBindPoBean> vecBindPo;

                public List<VecBindPoBean> getVecBindPo() {
                    return vecBindPo;
                }

                public void setVecBindPo(List<VecBindPoBean> vecBindPo) {
                    this.vecBindPo = vecBindPo;
                }

                /**
                 * Row-level int lot-control flag. Each part carries its own islotcontrolX, which
                 * may differ from it.
                 */
                private int islotcontrol;

                public int getIslotcontrol() {
                    return islotcontrol;
                }

                public void setIslotcontrol(int islotcontrol) {
                    this.islotcontrol = islotcontrol;
                }

                private String specification;

                public String getSpecification() {
                    return specification;
                }

                public void setSpecification(String specification) {
                    this.specification = specification;
                }

                /**
                 * skuNumMatch and erpType are kept as strings, and nothing here parses or checks
                 * them.
                 */
                private String skuNumMatch;

                public String getSkuNumMatch() {
                    return skuNumMatch;
                }

                public void setSkuNumMatch(String skuNumMatch) {
                    this.skuNumMatch = skuNumMatch;
                }

                private String erpType;

                public String getErpType() {
                    return erpType;
                }

                public void setErpType(String erpType) {
                    this.erpType = erpType;
                }

                /**
                 * Held as a long, so values above Integer.MAX_VALUE (2147483647) fit; it reads as
                 * 0 when never set.
                 */
                private long areaPrice;

                public long getAreaPrice() {
                    return areaPrice;
                }

                public void setAreaPrice(long areaPrice) {
                    this.areaPrice = areaPrice;
                }

                /**
                 * Stored as a String, so parse it before any arithmetic, and expect null when it
                 * was never set.
                 */
                private String number;

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }
            }
        }
    }
}
