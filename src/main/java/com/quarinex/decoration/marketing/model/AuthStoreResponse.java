/*
 * Holds the tree of stores the user may act for (cities, then districts, then stores) and flattens
 * it into ShopInfo entries for the pickers. toShopList walks result depth first, keeps the tree's
 * order, and copies each store's code and name into a new ShopInfo. The nested list getters return
 * a fresh empty list in place of null, so the walk needs a null check only at the top. Only the
 * store bean has setters for its code and name.
 */
package com.quarinex.decoration.marketing.model;

import com.quarinex.decoration.editer.model.ShopInfo;

import java.util.ArrayList;

/**
 * The stores the user is authorised for, grouped by city and district.
 */
public class AuthStoreResponse {

    /** Every store of the city → district → store tree, in order, as the pickers' shop entries. */
    public ArrayList<ShopInfo> toShopList() {
        // A new list is built on each call, so callers may change it without touching the tree.
        ArrayList<ShopInfo> list = new ArrayList<>();
        // A null result gives an empty list rather than a NullPointerException.
        if (getResult() != null) {
            for (CityBean city : getResult()) {
                for (DistrictBean district : city.getDistrictList()) {
                    for (StoreBean store : district.getStoreList()) {
                        ShopInfo shop = new ShopInfo();
                        // Only the code and name are copied, and city and district are dropped.
                        // Duplicates are not merged: two cities holding 3 and 1 stores give 4
                        // entries, even if two of them share a store code.
                        shop.setStoreid(store.getStoreCode());
                        shop.setStorename(store.getStoreName());
                        list.add(shop);
                    }
                }
            }
        }
        return list;
    }

    private ArrayList<CityBean> result;

    public ArrayList<CityBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<CityBean> result) {
        this.result = result;
    }

    public static class CityBean {
        private String cityCode;
        private String cityName;
        private ArrayList<DistrictBean> districtList;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public ArrayList<DistrictBean> getDistrictList() {
            // Returns a throwaway empty list when none was set, not the field itself. Adding to
            // that list stores nothing, so setDistrictList is the way to fill a city.
            return districtList != null ? districtList : new ArrayList<DistrictBean>();
        }

        public void setDistrictList(ArrayList<DistrictBean> districtList) {
            this.districtList = districtList;
        }
    }

    public static class DistrictBean {
        private String districtCode;
        private String districtName;
        private ArrayList<StoreBean> storeList;

        public String getDistrictCode() {
            return districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public ArrayList<StoreBean> getStoreList() {
            // Same rule as the district list: a missing store list reads as a fresh empty list,
            // and anything added to it is lost.
            return storeList != null ? storeList : new ArrayList<StoreBean>();
        }

        public void setStoreList(ArrayList<StoreBean> storeList) {
            this.storeList = storeList;
        }
    }

    public static class StoreBean {
        private String storeCode;
        private String storeName;

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
