/*
 * Carries a list of orders, each reduced to its bdealCode, as serializable get/set fields with no
 * checks.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

public class OrderListResponse implements Serializable {

    /** One order: its bill code. */
    public static class BdealListBean implements Serializable {

        private String bdealCode;

        public String getBdealCode() {
            return bdealCode;
        }

        public void setBdealCode(String bdealCode) {
            this.bdealCode = bdealCode;
        }
    }

    /**
     * Null until set. The getter hands out this same list, so a caller's changes to it show here.
     */
    private List<BdealListBean> bdealList;

    public List<BdealListBean> getBdealList() {
        return bdealList;
    }

    public void setBdealList(List<BdealListBean> bdealList) {
        this.bdealList = bdealList;
    }
}
