package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop's goods category tree (result), as imports file goods under it.
 */
public class GoodsCategoryTreeModel implements Serializable {
    private List<ResultBean> result;
    private String defaultCategory;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public String getDefaultCategory() {
        return defaultCategory;
    }

    public void setDefaultCategory(String defaultCategory) {
        this.defaultCategory = defaultCategory;
    }

    public static class ResultBean implements Serializable {
        private String pubNavId;
        private String name;

        public String getPubNavId() {
            return pubNavId;
        }

        public void setPubNavId(String pubNavId) {
            this.pubNavId = pubNavId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
