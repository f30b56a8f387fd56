/*
 * Mutable order record that adds the customer's avatar and nickname to the six order fields used
 * by OrderParams. The app code and user id are seeded from the ChatSdk instance when the object is
 * created. All other fields, including the avatar and name, stay null until set. Any field, the
 * seeded ones included, can be overwritten through its setter.
 */
package order.context;

import app.chat.ChatSdk;

public class OrderUserInfo {
    public String appCode;
    public String userId;
    public String orderId;       // 订单号
    public String orderType;     //订单大类型
    public String sceneType;     //具体场景类型
    public String userAvatar;    //顾客头像
    public String userName;      //顾客昵称
    public String businessKey;   //表示业务ID；

    public OrderUserInfo() {
        // Both values are read once here, so later SDK changes do not update an existing instance.
        // Call setAppCode or setUserId to change them.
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
