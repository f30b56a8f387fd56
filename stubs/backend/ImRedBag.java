// Stand-in for the IM's red bag servers (ktalk order calls): a red bag sent into a chat is stored
// and announced there as a message of type 520; members snatch it in equal shares until it is
// empty, each member once. What it answers comes from the Backend store.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import imserver.ImServer;

/**
 * Requests come as a form whose one field holds the request as JSON (orderNoticeRequestVo,
 * orderRequestVo: orderId, userId, businessKey, and for a snatch userName, userAvatar). The
 * order status answered: 0 open, 1 taken by the asker, 2 empty, 5 refused (taken before).
 */
public final class ImRedBag {

    static final String ORDER = ImBusiness.KTALK + "order/";
    static final String DETAIL_URL = "https://m.example/redbag/detail?orderId=";

    private ImRedBag() {
    }

    static void register() {
        Backend.on(ORDER + "sendOrderNoticeInner.do", call -> {
            JSONObject vo = ImBusiness.vo(call, "orderNoticeRequestVo");
            if (ImServer.session(vo.getString("businessKey")) == null) {
                return ImBusiness.fail("no chat " + vo.getString("businessKey"));
            }
            JSONObject msg = send(vo.getString("businessKey"), vo.getString("userId"), vo.getString("orderId"),
                    vo.getIntValue("orderType"), null, 100, 1);
            return ImBusiness.ok(new JSONObject().fluentPut("msgId", msg.getString("msgId")).fluentPut("orderId", vo.getString("orderId")));
        });
        Backend.on(ORDER + "snatchOrderMsg.do", call -> {
            JSONObject vo = ImBusiness.vo(call, "orderRequestVo");
            JSONObject bag = bag(vo.getString("orderId"));
            if (bag == null) {
                return ImBusiness.fail("红包不存在");
            }
            JSONObject taken = taken(bag, vo.getString("userId"));
            return ImBusiness.ok(result(bag, taken != null ? 1 : bag.getIntValue("left") == 0 ? 2 : 0));
        });
        Backend.on(ORDER + "snatchOrder.do", call -> {
            JSONObject vo = ImBusiness.vo(call, "orderRequestVo");
            String userId = vo.getString("userId");
            if (userId == null || userId.isEmpty()) {
                return ImBusiness.fail("userId is needed");
            }
            synchronized (Backend.table("imRedBags")) {
                JSONObject bag = bag(vo.getString("orderId"));
                if (bag == null) {
                    return ImBusiness.fail("红包不存在");
                }
                if (taken(bag, userId) != null) {
                    return ImBusiness.ok(result(bag, 5)).fluentPut("message", "你已经领过这个红包了");
                }
                int left = bag.getIntValue("left");
                if (left == 0) {
                    return ImBusiness.ok(result(bag, 2));
                }
                // equal shares; the last one takes what is left over
                int share = left == 1 ? bag.getIntValue("rest") : bag.getIntValue("rest") / left;
                bag.put("left", left - 1);
                bag.put("rest", bag.getIntValue("rest") - share);
                Backend.table("imRedBagSnatches").add(new JSONObject().fluentPut("orderId", bag.getString("orderId"))
                        .fluentPut("userId", userId).fluentPut("userName", vo.getString("userName"))
                        .fluentPut("userAvatar", vo.getString("userAvatar")).fluentPut("amount", share));
                return ImBusiness.ok(result(bag, 1).fluentPut("msgContent", String.format("领取了%.2f元", share / 100.0)));
            }
        });
    }

    /**
     * Stores a red bag of amount (cents) in count shares and announces it in the chat as sent by
     * fromUserId. Returns the message.
     */
    public static JSONObject send(String businessKey, String fromUserId, String orderId, int type, String title, int amount, int count) {
        Backend.table("imRedBags").add(new JSONObject().fluentPut("orderId", orderId).fluentPut("businessKey", businessKey)
                .fluentPut("sendUserId", fromUserId).fluentPut("type", type).fluentPut("title", title)
                .fluentPut("amount", amount).fluentPut("rest", amount).fluentPut("count", count).fluentPut("left", count));
        JSONObject body = new JSONObject().fluentPut("id", orderId).fluentPut("type", type).fluentPut("status", 0);
        if (title != null) {
            body.put("title", title);
        }
        return ImServer.send(businessKey, fromUserId, null, "APP", 520, body.toJSONString());
    }

    /** What a member took from a red bag, or null. */
    public static JSONObject snatched(String orderId, String userId) {
        return Backend.find("imRedBagSnatches", s -> Objects.equals(orderId, s.getString("orderId"))
                && Objects.equals(userId, s.getString("userId")));
    }

    private static JSONObject bag(String orderId) {
        return Backend.find("imRedBags", b -> Objects.equals(orderId, b.getString("orderId")));
    }

    private static JSONObject taken(JSONObject bag, String userId) {
        return snatched(bag.getString("orderId"), userId);
    }

    private static JSONObject result(JSONObject bag, int status) {
        JSONObject r = new JSONObject().fluentPut("sendUserId", bag.getString("sendUserId")).fluentPut("orderStatus", status)
                .fluentPut("orderDetailUrl", DETAIL_URL + bag.getString("orderId"));
        if (status == 0) {
            r.put("tipTitle", "给你发了一个红包");
        } else if (status == 2) {
            r.put("invalidTitle", "手慢了，红包派完了");
        }
        return r;
    }
}
