/*
 * Plain holder filled from a list under data, one Business entry per platform number. It offers no
 * lookup, so finding one platform's type or tag means scanning the list.
 */
package com.quarinex.common.model;

import java.util.List;

/**
 * The business divisions: for each platform, its division type and tag. The launch caches it
 * whole under "key_business_tag".
 */
public class BusniessModel {

    /**
     * Stays null until it is set or filled by deserialization, so readers should check it before
     * iterating.
     */
    private List<Business> data;

    public List<Business> getData() {
        return data;
    }

    public void setData(List<Business> data) {
        this.data = data;
    }

    public static class Business {
        private String platformNum;
        private String businessType;
        private String platformTag;

        public String getPlatformNum() {
            return platformNum;
        }

        public void setPlatformNum(String platformNum) {
            this.platformNum = platformNum;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getPlatformTag() {
            return platformTag;
        }

        public void setPlatformTag(String platformTag) {
            this.platformTag = platformTag;
        }
    }
}
