package com.quarinex.kidim.bi.kfb.module;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

/**
 * Customer info response. content.result holds the customer profile and that customer's work
 * orders. content, result and both of its fields stay null unless set, so callers check each
 * level.
 */
public class ChatCustomerInfoResponse extends ChatBaseResponse {

    public CustomerInfoContent content;

    public CustomerInfoContent getContent() {
        return content;
    }

    public void setContent(CustomerInfoContent content) {
        this.content = content;
    }

    public static class CustomerInfoContent {

        public CustomerInfoResult result;

        public CustomerInfoResult getResult() {
            return result;
        }

        public void setResult(CustomerInfoResult result) {
            this.result = result;
        }

    }

    /**
     * workOrderList can be null as well as empty; treat both as no work orders.
     */
    public static class CustomerInfoResult {

        public CustomerInfo customerInfo;
        public List<WorkOrder> workOrderList;

        public CustomerInfo getCustomerInfo() {
            return customerInfo;
        }

        public void setCustomerInfo(CustomerInfo customerInfo) {
            this.customerInfo = customerInfo;
        }

        public List<WorkOrder> getWorkOrderList() {
            return workOrderList;
        }

        public void setWorkOrderList(List<WorkOrder> workOrderList) {
            this.workOrderList = workOrderList;
        }
    }


    /**
     * Every field is kept as the raw string received. customerLevel, source and terminalType are
     * not parsed or mapped here.
     */
    public static class CustomerInfo {

        public String customerAvatar;
        public String customerId;
        public String customerLevel;
        public String customerName;
        public String phone;

        public String remark;
        public String source;
        public String terminalType;

        public String getCustomerAvatar() {
            return customerAvatar;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerLevel() {
            return customerLevel;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemark() {
            return remark;
        }

        public String getSource() {
            return source;
        }

        public String getTerminalType() {
            return terminalType;
        }

        public void setCustomerAvatar(String customerAvatar) {
            this.customerAvatar = customerAvatar;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setCustomerLevel(String customerLevel) {
            this.customerLevel = customerLevel;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTerminalType(String terminalType) {
            this.terminalType = terminalType;
        }
    }


    /**
     * createTime and urgent stay raw strings. No date parsing or flag conversion happens in this
     * class.
     */
    public static class WorkOrder {

        public String createTime;
        public String description;
        public String urgent;

        public String workOrderId;

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getUrgent() {
            return urgent;
        }

        public String getWorkOrderId() {
            return workOrderId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setUrgent(String urgent) {
            this.urgent = urgent;
        }

        public void setWorkOrderId(String workOrderId) {
            this.workOrderId = workOrderId;
        }
    }


}
