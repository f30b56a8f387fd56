package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop's goods category tree (result), as imports file goods under it.
 */
public class GoodsCategoryTreeModel implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * The category flagged as the default one, or null when none is (imports then ask for one).
     */
    public ResultBean getDefaultCategory() {
        if (result != null) {
            for (ResultBean bean : result) {
                if (bean.isDefaultFlag()) {
                    return bean;
                }
            }
        }
        return null;
    }

    public static class ResultBean implements Serializable {
        private String pubNavId;
        private String name;
        private boolean defaultFlag;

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

        public boolean isDefaultFlag() {
            return defaultFlag;
        }

        public void setDefaultFlag(boolean defaultFlag) {
            this.defaultFlag = defaultFlag;
        }
    }
}
