/*
 * Holds a chat message body whose JSON lists stores, each with ids, name, photo, distance,
 * address, hours, city and a list of facilities. parseBody hands the string straight to fastjson
 * and stores the result in payload, so any exception the parser raises reaches the caller of
 * parseBody. getItems returns payload's store list through ItemSource, next to a fixed label and a
 * disabled flag.
 */
package com.quarinex.kidim.bi.ai.robotitem.robotsubmodule;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.msg.model.ChatMsgBody;

import java.util.List;

import message.ItemSource;

/**
 * 门店信息
 */

public class KWIMStoreMsgBody extends ChatMsgBody implements ItemSource {

    public StoreData payload;

    @Override
    public void parseBody(String body) {
        // Each call assigns payload, so whatever the parser returns replaces any earlier payload.
        payload = JSON.parseObject(body, StoreData.class);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getLabel() {
        return "store";
    }

    @Override
    public List getItems() {
        // Returns payload's own list, not a copy; null while payload is null.
        return payload != null ? payload.getData() : null;
    }

    public static class StoreData {

        public List<StoreInfo2> items;

        public List<StoreInfo2> getData() {
            return items;
        }

        public void setData(List<StoreInfo2> items) {
            this.items = items;
        }
    }

    /**
     * Numeric fields start at 0 and facilitys at null, so a key missing from the JSON reads as 0
     * or null; check facilitys for null before iterating it.
     */
    public static class StoreInfo2 {
        //门店编号
        public int storeId;

        //ERP code
        public int storeCode;

        //门店名字
        public String storeName;

        //门店照片
        public String photo;

        //新店标记
        public int newStore;

        public String entity;

        //距离
        public long distance;

        //地址
        public String address;

        //营业时间
        public String time;

        //城市
        public String city;

        //门店设施
        public List<StoreFacility> facilitys;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        /**
         * distance is a long carried through exactly as parsed; no unit or conversion is applied
         * in this code.
         */
        public long getDistance() {
            return distance;
        }

        public String getEntity() {
            return entity;
        }

        /**
         * Returns the parsed list itself, which is null when the JSON supplied no facilities.
         */
        public List<StoreFacility> getFacilitys() {
            return facilitys;
        }

        public int getNewStore() {
            return newStore;
        }

        public String getPhoto() {
            return photo;
        }

        public int getStoreCode() {
            return storeCode;
        }

        public int getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getTime() {
            return time;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistance(long distance) {
            this.distance = distance;
        }

        public void setEntity(String entity) {
            this.entity = entity;
        }

        public void setFacilitys(List<StoreFacility> facilitys) {
            this.facilitys = facilitys;
        }

        public void setNewStore(int newStore) {
            this.newStore = newStore;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setStoreCode(int storeCode) {
            this.storeCode = storeCode;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * One facility of a store, holding an id, an image link and a title, all as parsed.
     */
    public static class StoreFacility {
        //设施ID
        public int id;

        //图片链接
        public String image;

        //标题
        public String title;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
