/*
 * Carries one write-off as flat string header fields plus useList, the items to consume. Every
 * value is a String, including each UseListBean's quantity and price. Numbers taken from
 * PosWriteOffModel's int fields must therefore be turned into text before they are set. useList
 * has no default and stays null until setUseList is called, so a request built without it carries
 * no items at all.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * Write-off of the selected service items.
 */
public class PosWriteOffRequest implements Serializable {

    /**
     * Both uid and orderCode can be set. Nothing here requires either one or checks that the two
     * agree.
     */
    private String uid;
    private String orderCode;
    private String createPin;
    private String createPinName;
    private String useNo;
    private String useStoreCode;
    private String useStoreName;
    private List<UseListBean> useList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCreatePin() {
        return createPin;
    }

    public void setCreatePin(String createPin) {
        this.createPin = createPin;
    }

    public String getCreatePinName() {
        return createPinName;
    }

    public void setCreatePinName(String createPinName) {
        this.createPinName = createPinName;
    }

    public String getUseNo() {
        return useNo;
    }

    public void setUseNo(String useNo) {
        this.useNo = useNo;
    }

    public String getUseStoreCode() {
        return useStoreCode;
    }

    public void setUseStoreCode(String useStoreCode) {
        this.useStoreCode = useStoreCode;
    }

    public String getUseStoreName() {
        return useStoreName;
    }

    public void setUseStoreName(String useStoreName) {
        this.useStoreName = useStoreName;
    }

    public List<UseListBean> getUseList() {
        return useList;
    }

    public void setUseList(List<UseListBean> useList) {
        this.useList = useList;
    }

    /** One item to write off. */
    public static class UseListBean implements Serializable {

        /**
         * id, memServicePkgMasId and skuType match same-named String fields of
         * PosWriteOffModel.UsableListBean.ItemListBean, so they can be copied directly.
         */
        private String id;
        /**
         * useNum and usePrice are Strings. For example, an int count of 2 must be set as "2".
         */
        private String useNum;
        private String usePrice;
        private String memServicePkgMasId;
        /**
         * salesPin and salesPinName are separate fields, and nothing here checks that both are
         * set.
         */
        private String salesPin;
        private String salesPinName;
        private String skuType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUseNum() {
            return useNum;
        }

        public void setUseNum(String useNum) {
            this.useNum = useNum;
        }

        public String getUsePrice() {
            return usePrice;
        }

        public void setUsePrice(String usePrice) {
            this.usePrice = usePrice;
        }

        public String getMemServicePkgMasId() {
            return memServicePkgMasId;
        }

        public void setMemServicePkgMasId(String memServicePkgMasId) {
            this.memServicePkgMasId = memServicePkgMasId;
        }

        public String getSalesPin() {
            return salesPin;
        }

        public void setSalesPin(String salesPin) {
            this.salesPin = salesPin;
        }

        public String getSalesPinName() {
            return salesPinName;
        }

        public void setSalesPinName(String salesPinName) {
            this.salesPinName = salesPinName;
        }

        public String getSkuType() {
            return skuType;
        }

        public void setSkuType(String skuType) {
            this.skuType = skuType;
        }
    }
}
