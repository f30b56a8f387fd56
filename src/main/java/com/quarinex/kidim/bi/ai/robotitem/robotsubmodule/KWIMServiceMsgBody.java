/*
 * Holds a chat message body whose JSON lists service goods with picture, name, counts, price range
 * and id. parseBody decodes it with fastjson into payload, and getItems returns payload's list for
 * the ItemSource contract, alongside a fixed label and a disabled flag. Only parseBody or a direct
 * write to the public payload changes what getItems returns.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

/**
 * 服务商品信息
 */

public class KWIMServiceMsgBody extends ChatMsgBody implements ItemSource {

    public ServiceData payload;
    @Override
    public void parseBody(String body) {
        // Null or empty input returns early and keeps any earlier payload.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // A parse failure is printed and swallowed; payload is left as it was.
        try {
            payload = JSON.parseObject(body, ServiceData.class);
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
        return "fchild";
    }

    @Override
    public List getItems() {
        // Hands back payload's own list, not a copy; null until a body has parsed.
        return  payload != null ? payload.getData() : null;
    }

    public static class ServiceData {
        public List<ServiceItem> items;

        public List<ServiceItem> getData() {
            return items;
        }

        public void setData(List<ServiceItem> items) {
            this.items = items;
        }
    }

    /**
     * The counts and the price range are kept as the strings parsed from the JSON; nothing here
     * turns them into numbers.
     */
    public static class ServiceItem {

        //商品图片
        public String picUrl;

        //商品名称
        public String skuName;

        //开启人数
        public String openNum;

        //订单数
        public String orderNum;

        //价格区间
        public String priceSpan;

        //商品id
        public String skuId;

        public String getOpenNum() {
            return openNum;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPriceSpan() {
            return priceSpan;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setOpenNum(String openNum) {
            this.openNum = openNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPriceSpan(String priceSpan) {
            this.priceSpan = priceSpan;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

    }
}
