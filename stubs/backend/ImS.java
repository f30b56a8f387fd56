// Stand-in for the retail app's message box home (msg/app/msgBox): one row per kind of message a
// user has, computed from the IM server stand-in's chats (the member consultations) and the
// notices the message box keeps, each with its latest message and unread count.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import imserver.ImServer;

final class ImS {

    /** The member consultations row (the app opens the chat session list for it). */
    static final int TYPE_MEMBER_CHAT = 10001;

    private ImS() {
    }

    static void register() {
        Backend.on("/msg/app/msgBox/queryMsgList.do", ImS::msgList);
    }

    private static Object msgList(Backend.Call call) {
        String uid = call.param("customerId");
        String appCode = call.param("appCode");
        if (uid == null || uid.isEmpty() || "-1".equals(uid)) {
            return new JSONObject().fluentPut("code", "1").fluentPut("message", "customerId is needed");
        }
        JSONArray rows = new JSONArray();
        List<ImServer.Session> chats = ImServer.sessionsOf(uid);
        if (!chats.isEmpty()) {
            JSONObject row = new JSONObject().fluentPut("id", String.valueOf(TYPE_MEMBER_CHAT))
                    .fluentPut("iconName", "会员咨询").fluentPut("msgType", TYPE_MEMBER_CHAT);
            int unread = 0;
            for (ImServer.Session s : chats) {
                unread += s.unreadFor(uid);
            }
            // sessionsOf gives the chat with the latest message first.
            List<JSONObject> last = ImServer.messages(chats.get(0), null, null, 0, 1);
            if (!last.isEmpty()) {
                row.put("lastMessage", text(last.get(0).getString("msgContent")));
                row.put("msgTime", last.get(0).getLongValue("nowTime"));
            }
            rows.add(row.fluentPut("unread", unread));
        }
        Map<String, JSONObject> byType = new LinkedHashMap<>();
        List<JSONObject> notices = Backend.table("msgbox");
        synchronized (notices) {
            for (JSONObject n : notices) {
                if (!uid.equals(n.getString("uid")) || (appCode != null && !appCode.isEmpty()
                        && !appCode.equals(n.getString("appCode")))) {
                    continue;
                }
                String type = n.getString("msgType");
                JSONObject row = byType.computeIfAbsent(type, t -> new JSONObject().fluentPut("id", t)
                        .fluentPut("iconName", n.getString("typeName")).fluentPut("msgType", number(t))
                        .fluentPut("unread", 0).fluentPut("msgTime", 0L)
                        .fluentPut("jumpUrl", "app://page?cmd=immsgboxdetail&msgType=" + encode(t)
                                + "&typeName=" + encode(n.getString("typeName"))));
                if (n.getLongValue("createTime") >= row.getLongValue("msgTime")) {
                    row.put("msgTime", n.getLongValue("createTime"));
                    row.put("lastMessage", n.getString("msgContent"));
                }
                if (n.getIntValue("isRead") == 0) {
                    row.put("unread", row.getIntValue("unread") + 1);
                }
            }
        }
        rows.addAll(byType.values());
        return new JSONObject().fluentPut("code", "0").fluentPut("message", "").fluentPut("data", rows);
    }

    /** A chat message's text: the "message" of a JSON body (a text message), else the body as it is. */
    private static String text(String body) {
        if (body != null && body.trim().startsWith("{")) {
            try {
                JSONObject o = JSON.parseObject(body);
                if (o.getString("message") != null) {
                    return o.getString("message");
                }
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        }
        return body;
    }

    private static int number(String type) {
        try {
            return Integer.parseInt(type);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
