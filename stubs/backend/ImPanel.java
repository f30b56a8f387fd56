// Stand-in for the IM's CMS panel documents (the chat input panel's items, one list a chat kind,
// and the message box's "+" menu) and the member service's mobile lookup (rkhy getMemberMobile).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import imserver.ImServer;

/**
 * A panel document is {data: {items: [{type, title, image, link}]}}; the types are the panel's
 * (0 photo, 4 call, 5 phrase book, others open their link). The mobile is the stored user's: the
 * account whose mUid is the uid, else the IM user's "mobile".
 */
final class ImPanel {

    private ImPanel() {
    }

    static void register() {
        Object[] photo = {"0", "照片", ""};
        Object[] phrases = {"5", "常用语", ""};
        Object[] phone = {"4", "电话", ""};
        Object[] orders = {"1", "订单", "https://m.example/im?cmd=ktalkorderlist"};
        Object[] goods = {"1", "商品", "https://m.example/im?cmd=imchoosegoods"};
        panel("/publish/998/imChatPanelConfig.json", photo, phrases, phone, orders, goods);
        panel("/publish/998/ktalkPanleConfig.json", photo, phrases, orders, goods);
        panel("/publish/985/kfsTalkPanelConfig.json", photo, phrases, orders);
        panel("/publish/997/imGroupChatPanelConfig180320.json", photo, phrases);
        panel("/publish/997/imBroadcastChatPanelConfig171230.json", photo, phrases);
        Backend.on("/rkhy/memberDataExt/getMemberMobile.do", ImPanel::mobile);
        String[][] menu = {{"群发消息", "imbroadcastmessagelist"}, {"我的二维码", "sqqrcode"},
                {"人脉地图", "imsocialnetworkmap"}, {"智能助手", "imairobot"}};
        for (String[] m : menu) {
            Backend.table("imMsgBoxMenu").add(new JSONObject().fluentPut("title", m[0]).fluentPut("image", "")
                    .fluentPut("url", "https://m.example/im?cmd=" + m[1]));
        }
        // the message box's title bar: its address-book entry and its "+" menu (table imMsgBoxMenu)
        Backend.on("/publish/998/newMsgBoxRightNavAndroid.json", call -> new JSONObject().fluentPut("code", 1)
                .fluentPut("data", new JSONObject().fluentPut("addressBook", new JSONObject().fluentPut("title", "通讯录")
                        .fluentPut("url", "https://m.example/im?cmd=imaddressbook"))
                        .fluentPut("list", ImBusiness.rows("imMsgBoxMenu", m -> true))));
    }

    private static void panel(String path, Object[]... items) {
        JSONArray list = new JSONArray();
        for (Object[] i : items) {
            list.add(new JSONObject().fluentPut("type", i[0]).fluentPut("title", i[1])
                    .fluentPut("image", "").fluentPut("link", i[2]));
        }
        Backend.on(path, call -> new JSONObject().fluentPut("data", new JSONObject().fluentPut("items", list)));
    }

    private static Object mobile(Backend.Call call) {
        String uid = call.param("uid");
        if (uid == null || uid.isEmpty()) {
            return new JSONObject().fluentPut("code", 1).fluentPut("message", "uid为空");
        }
        JSONObject account = Backend.find("accounts", a -> uid.equals(a.getString("mUid")));
        String mobile = account != null ? account.getString("mobile") : ImServer.user(uid).getString("mobile");
        if (mobile == null || mobile.isEmpty()) {
            return new JSONObject().fluentPut("code", 1).fluentPut("message", "该用户没有手机号");
        }
        return new JSONObject().fluentPut("code", 0).fluentPut("data", new JSONObject().fluentPut("uid", uid)
                .fluentPut("mobile", mobile).fluentPut("trueName", ImServer.user(uid).getString("userName")));
    }
}
