package app.chat.model;

import android.text.TextUtils;

/**
 * Scene ids and types, plus an optional nested SceneElements that stays null until set.
 */
public class SceneInfo {

    public String appCode;
    public String sceneType;
    public String sceneId;
    public String targetId;
    /**
     * targetType and fromUserType are ints and read 0 until set.
     */
    public int targetType;
    public String fromUserId;
    public int fromUserType;
    public SceneElements sceneElements;

    public String getAppCode() {
        return appCode;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public int getFromUserType() {
        return fromUserType;
    }

    public SceneElements getSceneElements() {
        return sceneElements;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserType(int fromUserType) {
        this.fromUserType = fromUserType;
    }

    public void setSceneElements(SceneElements sceneElements) {
        this.sceneElements = sceneElements;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * Optional scene details. All are strings and null until set.
     */
    public static class SceneElements {
        public String pageSource;
        public String businessType;
        public String supplierId;
        public String businessIssueCode;
        public String orderId;
        public String skuId;
        public String categoryId;
        public String brandId;
        public String activityId;
        public String shopId;
        public String refundId;
        public String customerId;

        public String getActivityId() {
            return activityId;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBusinessIssueCode() {
            return businessIssueCode;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPageSource() {
            return pageSource;
        }

        public String getRefundId() {
            return refundId;
        }

        public String getShopId() {
            return shopId;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSupplierId() {
            return supplierId;
        }

        /**
         * True only when all twelve fields are null or empty per TextUtils.isEmpty. A new field
         * must be added here too, or a scene holding only that field counts as empty. Example:
         * only orderId = "" gives true, while orderId = "1" gives false.
         */
        public boolean isEmpty() {
            return (TextUtils.isEmpty(pageSource) && TextUtils.isEmpty(businessType)
                    && TextUtils.isEmpty(supplierId) && TextUtils.isEmpty(businessIssueCode)
                    && TextUtils.isEmpty(orderId) && TextUtils.isEmpty(skuId)
                    && TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(brandId)
                    && TextUtils.isEmpty(activityId) && TextUtils.isEmpty(shopId)
                    && TextUtils.isEmpty(customerId) && TextUtils.isEmpty(refundId));
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setBusinessIssueCode(String businessIssueCode) {
            this.businessIssueCode = businessIssueCode;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPageSource(String pageSource) {
            this.pageSource = pageSource;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }
    }
}
