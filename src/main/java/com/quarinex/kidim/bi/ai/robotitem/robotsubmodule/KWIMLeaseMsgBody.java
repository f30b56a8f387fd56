/*
 * Holds a chat message body whose text is JSON listing lease goods. parseBody turns the raw string
 * into a LeaseData with fastjson and keeps it in payload. getItems then hands back that data's
 * item list through the ItemSource contract, next to a fixed label and a disabled flag. getItems
 * returns null until a body has parsed, and payload is the only state the methods share.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

/**
 * 租赁消息体
 */

public class KWIMLeaseMsgBody extends ChatMsgBody implements ItemSource {

    /**
     * Stays null until a non-empty body parses; a later empty or failing body keeps whatever value
     * is already here.
     */
    public LeaseData payload;
    @Override
    public void parseBody(String body) {
        // A null or empty body leaves payload as it was, so getItems keeps returning its earlier
        // result.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // Parse errors are caught and printed, so a malformed body never reaches the caller and
        // payload keeps its prior value instead of being cleared.
        try {
            payload = JSON.parseObject(body, LeaseData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getLabel() {
        return "cls";
    }

    @Override
    public List getItems() {
        // Returns the very list object held in payload, not a copy, so caller changes show up in
        // payload; null while payload is null.
        return  payload != null ? payload.getData() : null;

    }

    public static class LeaseData {
        /**
         * The same list is reached both through this field and through getData and setData.
         */
        public List<LeaseItem> items;

        public List<LeaseItem> getData() {
            return items;
        }

        public void setData(List<LeaseItem> items) {
            this.items = items;
        }
    }

    public static class LeaseItem {
        //商品编号
        public String skuId;

        //品牌名称
        public String skuBrand;

        //商品名称
        public String skuName;

        //单位名称
        public String uintName;

        //租赁价格
        public String lendPrice;

        //年龄
        public String age;

        public String star;

        public String useCard;

        //ERP 编号
        public String erpCode;

        //商品图片
        public String picUrl;

        //门店编码
        public List<String> storeCodes;

        public String getAge() {
            return age;
        }

        public String getErpCode() {
            return erpCode;
        }

        /**
         * The accessor names carry an Is prefix while the fields star and useCard do not; these
         * pairs still read and write exactly those two fields.
         */
        public String getIsStar() {
            return star;
        }

        public String getIsUseCard() {
            return useCard;
        }

        public String getLendPrice() {
            return lendPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSkuBrand() {
            return skuBrand;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public List<String> getStoreCodes() {
            return storeCodes;
        }

        public String getUintName() {
            return uintName;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setErpCode(String erpCode) {
            this.erpCode = erpCode;
        }

        public void setIsStar(String star) {
            this.star = star;
        }

        public void setIsUseCard(String useCard) {
            this.useCard = useCard;
        }

        public void setLendPrice(String lendPrice) {
            this.lendPrice = lendPrice;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSkuBrand(String skuBrand) {
            this.skuBrand = skuBrand;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setStoreCodes(List<String> storeCodes) {
            this.storeCodes = storeCodes;
        }

        public void setUintName(String uintName) {
            this.uintName = uintName;
        }

    }
}
