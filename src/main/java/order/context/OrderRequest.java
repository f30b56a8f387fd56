/*
 * Mutable order request holding the same six fields as OrderParams. The app code and user id are
 * seeded from the ChatSdk instance when the object is created. The remaining order fields stay
 * null until set, and every field can be replaced through its setter.
 */
package order.context;

import app.chat.ChatSdk;

public class OrderRequest {
    public String appCode;
    public String userId;
    public String orderId;       // 订单号
    public String orderType;     //订单大类型
    public String sceneType;     //具体类型
    public String businessKey;   //表示业务ID；

    public OrderRequest() {
        // This is a snapshot taken at construction. An instance built before the SDK has a user
        // keeps whatever values getAppCode and getUserId returned at that moment.
        appCode = ChatSdk.getInstance().getAppCode();
        userId = ChatSdk.getInstance().getUserId();
    }

    public String getAppCode() {
        return appCode;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
