package app.chat.model;

import java.util.List;

public class SkuInfo {

    public String shopId;//店铺ID
    /**
     * The price is kept as a string, not a number. Parse it before doing any arithmetic.
     */
    public String skuReferPrice;
    public String skuTitle;//商品名称
    public String skuid;//商品编号
    public String skuh5;//商品h5地址
    public String brandId;//品牌ID
    public String categoryId;//分类ID
    /**
     * The picture list may be null until set.
     */
    public List<String> skuPic;

    public String getBrandId() {
        return brandId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the first picture, or an empty string when skuPic is null or empty, so callers need
     * no list check of their own.
     */
    public String getOneSkuPic() {
        if (skuPic != null && !skuPic.isEmpty()) {
            return skuPic.get(0);
        }
        return "";
    }

    public String getShopId() {
        return shopId;
    }

    public List<String> getSkuPic() {
        return skuPic;
    }

    public String getSkuReferPrice() {
        return skuReferPrice;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public String getSkuh5() {
        return skuh5;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSkuPic(List<String> skuPic) {
        this.skuPic = skuPic;
    }

    public void setSkuReferPrice(String skuReferPrice) {
        this.skuReferPrice = skuReferPrice;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public void setSkuh5(String skuh5) {
        this.skuh5 = skuh5;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }
}
