/*
 * Holds the amount, batch number, product and expiry dates and validity bar code of one counted
 * batch as text. CheckSaveGoodsModel keeps a list of these in batchGoods, so they travel inside
 * its JSON parcel.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * One counted validity batch of a goods.
 */
public class CheckSaveGoodsBatchModel implements java.io.Serializable {

    /**
     * Null until assigned; nothing in this class fills it.
     */
    private Long id;
    /**
     * Stored as text rather than a number, so any sum over batches must parse each value.
     */
    private String amount;
    private String batchNum;
    private String expirateDate;
    private String productDate;
    private String validityBarCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBatchNum() {
        return batchNum;
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public String getExpirateDate() {
        return expirateDate;
    }

    public void setExpirateDate(String expirateDate) {
        this.expirateDate = expirateDate;
    }

    public String getProductDate() {
        return productDate;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    public String getValidityBarCode() {
        return validityBarCode;
    }

    public void setValidityBarCode(String validityBarCode) {
        this.validityBarCode = validityBarCode;
    }


}
