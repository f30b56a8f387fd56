/*
 * Wraps the brand list that SelectBrandDialog receives.
 */
package com.quarinex.decoration.editer.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The platform's brands, for the brand filter of the platform goods tab.
 */
public class ProductBrandResponse {

    private ArrayList<ProductBrand> list;

    public ArrayList<ProductBrand> getList() {
        return list;
    }

    public void setList(ArrayList<ProductBrand> list) {
        this.list = list;
    }

    /**
     * Serializable so a list of brands can travel in a Bundle, as SelectBrandDialog.newInstance
     * puts it.
     */
    public static class ProductBrand implements Serializable {

        private String brandId;
        private String brandName;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
