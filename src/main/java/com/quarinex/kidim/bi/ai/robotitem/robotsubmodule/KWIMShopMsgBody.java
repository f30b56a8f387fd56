/*
 * Holds a chat message body whose JSON lists shops, each with an id, name, icon and two further
 * int values. parseBody decodes the string with fastjson into payload, and getItems exposes
 * payload's list through ItemSource with a fixed label and a disabled flag.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

/**
 * 店铺消息体
 */

public class KWIMShopMsgBody extends ChatMsgBody implements ItemSource {
    public ShopData payload;

    @Override
    public void parseBody(String body) {
        // A null or empty body returns at once, leaving payload unchanged.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // Parse errors are printed, not thrown; payload keeps its earlier value.
        try {
            payload = JSON.parseObject(body, ShopData.class);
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
        return "shop";
    }

    @Override
    public List getItems() {
        // Returns the list held in payload itself; null while payload is null.
        return payload != null ? payload.getData() : null;
    }

    public static class ShopData {
        public List<ShopItem> items;

        public List<ShopItem> getData() {
            return items;
        }

        public void setData(List<ShopItem> items) {
            this.items = items;
        }
    }


    /**
     * The int fields start at 0, so a key absent from the JSON reads the same as one sent as 0.
     */
    public static class ShopItem {
        public int shopId;
        public String shopName;
        public String icon;
        public int operation;
        public int businessId;

        public int getBusinessId() {
            return businessId;
        }

        public String getIcon() {
            return icon;
        }

        public int getOperation() {
            return operation;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
