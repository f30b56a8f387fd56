package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.List;

/**
 * A salable item's details: the stores it is sold in.
 */
public class SalableMarketingDetail implements Serializable {
    private List<UseStoreListBean> useStoreList;

    public List<UseStoreListBean> getUseStoreList() {
        return useStoreList;
    }

    public void setUseStoreList(List<UseStoreListBean> useStoreList) {
        this.useStoreList = useStoreList;
    }

    public static class UseStoreListBean implements Serializable {
        private String useStoreCode;
        private String useStoreName;

        public String getUseStoreCode() {
            return useStoreCode;
        }

        public void setUseStoreCode(String useStoreCode) {
            this.useStoreCode = useStoreCode;
        }

        public String getUseStoreName() {
            return useStoreName;
        }

        public void setUseStoreName(String useStoreName) {
            this.useStoreName = useStoreName;
        }
    }
}
