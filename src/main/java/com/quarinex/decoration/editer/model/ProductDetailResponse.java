/*
 * A single product lookup: result holds its name, main picture and sku id.
 */
package com.quarinex.decoration.editer.model;

import java.io.Serializable;

/**
 * A product of the shop's catalogue, as imported into a category.
 */
public class ProductDetailResponse implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Also the element type of ProductDetailListResponse. Serializable, so it can be passed in a
     * Bundle or Intent.
     */
    public static class ResultBean implements Serializable {
        private String skuName;
        private String skuMainPic;
        /**
         * Spelled skuid here, unlike skuId in the other models, so its JSON key differs from
         * theirs.
         */
        private String skuid;

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuMainPic() {
            return skuMainPic;
        }

        public void setSkuMainPic(String skuMainPic) {
            this.skuMainPic = skuMainPic;
        }

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }
    }
}
