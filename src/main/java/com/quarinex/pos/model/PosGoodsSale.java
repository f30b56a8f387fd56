/*
 * Holds one goods line as a Serializable bean: its goods code, base barcode, sku id, name, sale
 * price and amount. Each value sits in a private field behind a getter and setter that store and
 * return it unchanged, with no checks or conversion.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class PosGoodsSale implements Serializable {

    private String goodsCode;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    private String baseBarCode;

    public String getBaseBarCode() {
        return baseBarCode;
    }

    public void setBaseBarCode(String baseBarCode) {
        this.baseBarCode = baseBarCode;
    }

    private String skuId;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * A boxed Long, so it stays null until set; a caller that unboxes it before any setSalePrice
     * call gets a NullPointerException.
     */
    private Long salePrice;

    public Long getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Long salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * A boxed Integer with the same null-until-set rule as salePrice.
     */
    private Integer amount;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
