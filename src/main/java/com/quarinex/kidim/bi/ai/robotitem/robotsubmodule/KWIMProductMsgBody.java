/*
 * Holds a chat message body whose JSON lists products, each with id, title, picture, list price,
 * price and a detail link. parseBody decodes the string with fastjson into payload, and getItems
 * returns payload's list for the ItemSource contract. getProductMsg and setProductMsg read or
 * replace payload without parsing. Whichever of parseBody or setProductMsg ran last decides what
 * getItems returns.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

/**
 * 商品信息消息体
 */

public class KWIMProductMsgBody extends ChatMsgBody implements ItemSource {

    public ProductData payload;

    @Override
    public void parseBody(String body) {
        // Null or empty input returns early, so a previous payload survives.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // Exceptions from parsing are printed and swallowed; payload is left unchanged, not
        // cleared.
        try {
            payload = JSON.parseObject(body, ProductData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProductData getProductMsg() {
        return payload;
    }


    @Override
    public List getItems() {
        // Returns payload's own list, not a copy; null when payload is null.
        return payload != null ? payload.getData() : null;
    }

    public void setProductMsg(ProductData chatMessage) {
        payload = chatMessage;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getLabel() {
        return "product";
    }

    public static class ProductData {
        public List<ProductItem> items;

        public List<ProductItem> getData() {
            return items;
        }

        public void setData(List<ProductItem> items) {
            this.items = items;
        }
    }

    public static class ProductItem {

        //商品ID
        public String skuId;

        //商品标题
        public String skuTitle;

        //商品图片
        public String skuPicCdnUrl;

        // 商品原价
        public String skuReferPrice;

        // 商品价格
        public long pmprice;

        //商品详情链接
        public String skuItemDetailUrl;

        /**
         * pmprice is a long while the list price skuReferPrice is a String, so the two are read
         * differently; a pmprice absent from the JSON stays 0.
         */
        public long getPmprice() {
            return pmprice;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSkuItemDetailUrl() {
            return skuItemDetailUrl;
        }

        public String getSkuPicCdnUrl() {
            return skuPicCdnUrl;
        }

        public String getSkuReferPrice() {
            return skuReferPrice;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setPmprice(long pmprice) {
            this.pmprice = pmprice;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuItemDetailUrl(String skuItemDetailUrl) {
            this.skuItemDetailUrl = skuItemDetailUrl;
        }

        public void setSkuPicCdnUrl(String skuPicCdnUrl) {
            this.skuPicCdnUrl = skuPicCdnUrl;
        }

        public void setSkuReferPrice(String skuReferPrice) {
            this.skuReferPrice = skuReferPrice;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

    }
}
