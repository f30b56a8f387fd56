/*
 * Serializable bean for one spec that keeps prices and stocks as text along with an id, a picture,
 * a selection flag and a list of nested attribute and option pairs. Numbers stay strings, so
 * callers parse them before any arithmetic. The select flag is a primitive boolean starting false,
 * so a new instance counts as unselected.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One spec (SKU) of a product, with the promotion values typed for it.
 */
public class SpecsProductInfo implements Serializable {
    private String price;
    private String skuName;
    /**
     * Held apart from price as its own string; nothing here relates the two or checks one against
     * the other.
     */
    private String skuReferPrice;
    private String stock;
    /**
     * Stored separately from stock, so setting one leaves the other unchanged.
     */
    private String ostock;
    private String skuId;
    /**
     * Defaults to false, so only an explicit setSelect(true) marks this spec as chosen.
     */
    private boolean select;
    private String pic;
    /**
     * The outer attrName is independent of each nested Specs.attrName; nothing here builds one
     * from the others.
     */
    private String attrName;
    /**
     * Null until set, so iterating getSpecs() on a fresh instance throws NullPointerException.
     */
    private ArrayList<Specs> specs;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuReferPrice() {
        return skuReferPrice;
    }

    public void setSkuReferPrice(String skuReferPrice) {
        this.skuReferPrice = skuReferPrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getOstock() {
        return ostock;
    }

    public void setOstock(String ostock) {
        this.ostock = ostock;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public ArrayList<Specs> getSpecs() {
        return specs;
    }

    public void setSpecs(ArrayList<Specs> specs) {
        this.specs = specs;
    }

    /**
     * One attribute of the spec and its option, e.g. 尺码 / M码.
     */
    public static class Specs implements Serializable {
        /**
         * Paired with optionName only by sitting in the same object; duplicate attribute names
         * across entries are not rejected.
         */
        private String attrName;
        private String optionName;

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }
    }
}
