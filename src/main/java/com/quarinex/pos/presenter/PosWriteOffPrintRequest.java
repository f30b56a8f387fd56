/*
 * Holds the request body for printing a write-off receipt. The presenter's getPrinteText fills the
 * header fields and one DetailBean per selected item, then posts it to get the receipt text back.
 * All fields are plain strings, including totals and counts, because the presenter formats numbers
 * before setting them. Getters and setters only read and write the public fields.
 */
package com.quarinex.pos.presenter;

import java.util.List;

import monitor.MonitorResponse;

public class PosWriteOffPrintRequest implements MonitorResponse {
    /**
     * Bill number of the write-off being printed, taken from the presenter's billCode.
     */
    public String billcode;
    /**
     * Store code from the POS settings.
     */
    public String nodeCode;
    public String uid;
    /**
     * Salesperson as "name-code", joined by the presenter from locally stored values.
     */
    public String salesPin;
    public String _platform_num;
    /**
     * Formatted money total: the sum of card price × count over all detail rows.
     */
    public String serviceItemsSumAmount;
    /**
     * Total used count: the plain sum of each row's count.
     */
    public String serviceItemsSumConNum;
    /**
     * One entry per item that was selected inside a selected group.
     */
    public List<DetailBean> detail;

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSalesPin() {
        return salesPin;
    }

    public void setSalesPin(String salesPin) {
        this.salesPin = salesPin;
    }

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    public String getServiceItemsSumAmount() {
        return serviceItemsSumAmount;
    }

    public void setServiceItemsSumAmount(String serviceItemsSumAmount) {
        this.serviceItemsSumAmount = serviceItemsSumAmount;
    }

    public String getServiceItemsSumConNum() {
        return serviceItemsSumConNum;
    }

    public void setServiceItemsSumConNum(String serviceItemsSumConNum) {
        this.serviceItemsSumConNum = serviceItemsSumConNum;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One printed row of the receipt, filled per selected item by getPrinteText.
     */
    public static class DetailBean implements MonitorResponse {
        public String serviceItemsName;
        /**
         * A label chosen from the item's use type; any unmatched type gets the third, default
         * label.
         */
        public String serviceItemsType;
        public String serviceItemsCardPrice;
        public String serviceItemsConNum;
        /**
         * Either a computed remaining number or amount, or a fixed label for package types without
         * a count limit.
         */
        public String serviceItemsRemainNum;
        /**
         * Card price × count, formatted as money.
         */
        public String serviceItemsAmount;
        /**
         * Empty string, never null, when the item has no salesperson name.
         */
        public String serviceItemssalesPinName;
        /**
         * Empty string, never null, when the item has no salesperson code.
         */
        public String serviceItemssalesCode;


        public String getServiceItemsAmount() {
            return serviceItemsAmount;
        }

        public void setServiceItemsAmount(String serviceItemsAmount) {
            this.serviceItemsAmount = serviceItemsAmount;
        }

        public String getServiceItemsCardPrice() {
            return serviceItemsCardPrice;
        }

        public void setServiceItemsCardPrice(String serviceItemsCardPrice) {
            this.serviceItemsCardPrice = serviceItemsCardPrice;
        }

        public String getServiceItemsConNum() {
            return serviceItemsConNum;
        }

        public void setServiceItemsConNum(String serviceItemsConNum) {
            this.serviceItemsConNum = serviceItemsConNum;
        }

        public String getServiceItemsName() {
            return serviceItemsName;
        }

        public void setServiceItemsName(String serviceItemsName) {
            this.serviceItemsName = serviceItemsName;
        }

        public String getServiceItemsRemainNum() {
            return serviceItemsRemainNum;
        }

        public void setServiceItemsRemainNum(String serviceItemsRemainNum) {
            this.serviceItemsRemainNum = serviceItemsRemainNum;
        }

        public String getServiceItemsType() {
            return serviceItemsType;
        }

        public void setServiceItemsType(String serviceItemsType) {
            this.serviceItemsType = serviceItemsType;
        }

        public String getServiceItemssalesPinName() {
            return serviceItemssalesPinName;
        }

        public void setServiceItemssalesPinName(String serviceItemssalesPinName) {
            this.serviceItemssalesPinName = serviceItemssalesPinName;
        }

        public String getServiceItemssalesCode() {
            return serviceItemssalesCode;
        }

        public void setServiceItemssalesCode(String serviceItemssalesCode) {
            this.serviceItemssalesCode = serviceItemssalesCode;
        }
    }
}
