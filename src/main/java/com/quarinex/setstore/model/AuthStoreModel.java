/*
 * Holds the authorised stores as three nested levels: a ResultBean per city holding its district
 * list, a DistrictListBean per district holding its store list, and a StoreListBean per store with
 * its code and name. Getters return fields unchanged with no copies or defaults, so a missing name
 * or list stays null. Each level's getPickerViewText returns its display name, so a picker can
 * list cities, then the chosen city's districts, then the chosen district's stores.
 */
package com.quarinex.setstore.model;

import java.util.List;

/**
 * The stores the signed-in account may act for, as a tree: cities, their districts, their stores.
 * Each level names itself in the picker with getPickerViewText.
 */
public class AuthStoreModel {

    /**
     * Null until set; callers walking the tree must check each level's list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String cityCode;
        private String cityName;
        private List<DistrictListBean> districtList;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<DistrictListBean> getDistrictList() {
            return districtList;
        }

        public void setDistrictList(List<DistrictListBean> districtList) {
            this.districtList = districtList;
        }

        /**
         * Returns cityName as is, so a city without a name shows as null in the picker.
         */
        public String getPickerViewText() {
            return cityName;
        }

        public static class DistrictListBean {
            private String districtCode;
            private String districtName;
            /**
             * Null when the district has no store list; it is not replaced with an empty one.
             */
            private List<StoreListBean> storeList;

            public String getDistrictCode() {
                return districtCode;
            }

            public void setDistrictCode(String districtCode) {
                this.districtCode = districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public List<StoreListBean> getStoreList() {
                return storeList;
            }

            public void setStoreList(List<StoreListBean> storeList) {
                this.storeList = storeList;
            }

            public String getPickerViewText() {
                return districtName;
            }

            public static class StoreListBean {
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

                public String getPickerViewText() {
                    return storeName;
                }
            }
        }
    }
}
