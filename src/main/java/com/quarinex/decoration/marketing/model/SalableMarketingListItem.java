package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A salable item (goods or service) of the product search.
 */
public class SalableMarketingListItem implements Serializable {
    private String skuPic;
    private String pkgName;
    private String memPrice;
    private String stkType;
    private String stkId;

    public String getSkuPic() {
        return skuPic;
    }

    public void setSkuPic(String skuPic) {
        this.skuPic = skuPic;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getMemPrice() {
        return memPrice;
    }

    public void setMemPrice(String memPrice) {
        this.memPrice = memPrice;
    }

    public String getStkType() {
        return stkType;
    }

    public void setStkType(String stkType) {
        this.stkType = stkType;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    /** The name, under the name the goods events read. */
    public String getSkuName() {
        return pkgName;
    }

    /** The picture, under the name the goods events read. */
    public String getSkuPicUrl() {
        return skuPic;
    }
}
