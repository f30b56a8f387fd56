/*
 * Holds one service SKU's five values, which only the constructor sets. The class has getters and
 * no setters, so through its own methods the values stay as constructed. The price is kept as
 * text, and the boxed quantity stays null if null is passed.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * One virtual-service SKU handed to the service cashier: sku, goods code, type, sale price (yuan)
 * and quantity.
 */
public class PosVSCashierCardPay implements Serializable {

    private String skuId;
    private String goodsCode;
    private String skuType;
    /**
     * Text rather than a number; no parsing or rounding happens here.
     */
    private String salePrice;
    private Integer num;

    public PosVSCashierCardPay(String skuId, String goodsCode, String skuType, String salePrice, Integer num) {
        this.skuId = skuId;
        this.goodsCode = goodsCode;
        this.skuType = skuType;
        this.salePrice = salePrice;
        this.num = num;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getSkuType() {
        return skuType;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public Integer getNum() {
        return num;
    }
}
