// Stand-in for the IM's HTTP side (ktalk-web): the socket host, chat session tokens, sending,
// fetching messages and the session list, all answered from the IM server stand-in's store.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import imserver.ImServer;

final class ImKtalk {

    private ImKtalk() {
    }

    static void register() {
        // The socket host the client connects to (IMConfig.SOCKET_ADDRESS).
        Backend.on("/ktalk-web/index/getActiveServer4S.do", call -> new JSONObject()
                .fluentPut("code", "0").fluentPut("success", "true")
                .fluentPut("content", new JSONObject().fluentPut("result", new JSONObject()
                        .fluentPut("host", ImServer.host()).fluentPut("port", ImServer.start()))));
        Backend.on("/ktalk-web/msg/serverTime.do", call -> ok(new JSONObject()
                .fluentPut("serverTime", System.currentTimeMillis())));
        Backend.on("/ktalk-web/token/token.do", ImKtalk::token);
        Backend.on("/ktalk-web/msg/inMsg.do", ImKtalk::inMsg);
        Backend.on("/ktalk-web/msg/comOutMsg.do", ImKtalk::comOutMsg);
        // the customer-service history and its search
        Backend.on("/ktalk-web/msg/comOutMsgByEagle.do", ImKtalk::comOutMsg);
        Backend.on("/ktalk-web/msg/outHomeList.do", ImKtalk::homeList);
        Backend.on("/ktalk-web/msg/getUnreadAmount.do", ImKtalk::unreadAmount);
        Backend.on("/ktalk-web/user/batchQueryUserInfo.do", ImKtalk::batchQueryUserInfo);
        Backend.on("/ktalk-web/user/batchQueryUserInfoByAppCode.do", ImKtalk::batchQueryUserInfoByAppCode);
        Backend.on("/ktalk-web/recordDel/delTalkRecord.do", ImKtalk::delTalkRecord);
    }

    /** A user removes a chat from their list: read, and left out of it until a newer message comes. */
    private static Object delTalkRecord(Backend.Call call) {
        JSONObject vo = vo(call, "talkRecordDelRequestVo");
        String me = vo.getString("userId");
        ImServer.Session s = ImServer.session(vo.getString("businessKey"));
        if (s == null || empty(me) || !s.members.contains(me)) {
            return fail("no chat " + vo.getString("businessKey") + " for " + me);
        }
        ImServer.markRead(s, me, null);
        Backend.table("talkRecordDel").add(new JSONObject().fluentPut("userId", me)
                .fluentPut("businessKey", s.businessKey).fluentPut("upTo", lastMsgId(s)));
        return ok(null);
    }

    private static long lastMsgId(ImServer.Session s) {
        List<JSONObject> last = ImServer.messages(s, null, null, 0, 1);
        return last.isEmpty() ? 0 : last.get(0).getLongValue("msgId");
    }

    /** Whether the user removed this chat and no message came since. */
    private static boolean removed(String me, ImServer.Session s) {
        long last = lastMsgId(s);
        return Backend.find("talkRecordDel", r -> me.equals(r.getString("userId"))
                && s.businessKey.equals(r.getString("businessKey")) && r.getLongValue("upTo") >= last) != null;
    }

    /** The cards of the users asked for (uids, comma-separated), as the IM server knows them. */
    private static Object batchQueryUserInfo(Backend.Call call) {
        String uids = vo(call, "batchQueryUserInfoRequestVo").getString("uids");
        if (empty(uids)) {
            return fail("uids are needed");
        }
        JSONArray users = new JSONArray();
        for (String id : uids.split(",")) {
            if (!id.trim().isEmpty()) {
                users.add(card(id.trim()));
            }
        }
        return ok(new JSONObject().fluentPut("users", users));
    }

    /** The cards of the users a chat asks for (userIdList of {uid, sceneType, businessKey}). */
    private static Object batchQueryUserInfoByAppCode(Backend.Call call) {
        JSONArray list = vo(call, "batchQueryUserInfoRequestVo").getJSONArray("userIdList");
        if (list == null || list.isEmpty()) {
            return fail("userIdList is needed");
        }
        JSONArray users = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject q = list.getJSONObject(i);
            if (!empty(q.getString("uid"))) {
                users.add(card(q.getString("uid")).fluentPut("sceneType", q.getString("sceneType")));
            }
        }
        return ok(new JSONObject().fluentPut("users", users));
    }

    /** A user's card under the keys the client reads (UserInfo2: uid, nickName, photo). */
    private static JSONObject card(String id) {
        JSONObject u = ImServer.user(id);
        return new JSONObject().fluentPut("uid", id)
                .fluentPut("nickName", u.getString("userName"))
                .fluentPut("photo", u.getString("avatar"));
    }

    /** The chat between the caller and a target in a scene: its key and the target's card. */
    private static Object token(Backend.Call call) {
        JSONObject vo = vo(call, "tokenRequestVo");
        String from = vo.getString("fromUserId");
        String target = vo.getString("targetId");
        if (empty(from) || empty(target)) {
            return fail("fromUserId and targetId are needed");
        }
        ImServer.Session s = ImServer.openSession(vo.getString("sceneType"), from, target);
        JSONObject u = ImServer.user(target);
        return ok(new JSONObject()
                .fluentPut("businessKey", s.businessKey)
                .fluentPut("contactInfo", new JSONObject()
                        .fluentPut("contactId", target)
                        .fluentPut("contactName", u.getString("userName"))
                        .fluentPut("contactAvatar", u.getString("avatar"))));
    }

    private static Object inMsg(Backend.Call call) {
        JSONObject vo = vo(call, "inMsgRequestVo");
        ImServer.Session s = ImServer.session(vo.getString("businessKey"));
        String from = vo.getString("fromUserId");
        if (s == null || !s.members.contains(from)) {
            return fail("no chat " + vo.getString("businessKey") + " for " + from);
        }
        if (empty(vo.getString("msgContent"))) {
            return fail("empty message");
        }
        JSONObject msg = ImServer.send(s.businessKey, from, vo.getString("fromUserName"),
                vo.getString("appCode"), vo.getIntValue("msgType"), vo.getString("msgContent"));
        return ok(new JSONObject().fluentPut("msgId", msg.getString("msgId"))
                .fluentPut("nowTime", msg.getLongValue("nowTime")));
    }

    /**
     * Messages of one chat for the caller (fromUserId): one message by id (minId = maxId), or a
     * page of the history (start from the latest, limit rows), of those holding searchKey when one
     * is given. clearUnRead 1 (or msgReceive) marks what was fetched read.
     */
    private static Object comOutMsg(Backend.Call call) {
        JSONObject q = vo(call, "comOutMsgRequestVo");
        String me = q.getString("fromUserId");
        ImServer.Session s = ImServer.session(q.getString("businessKey"));
        if (s == null || empty(me) || !s.members.contains(me)) {
            return fail("no chat " + q.getString("businessKey") + " for " + me);
        }
        String min = q.getString("minId");
        String max = q.containsKey("maxId") ? q.getString("maxId") : null;
        if (empty(min) && empty(max) && !empty(q.getString("msgId"))) {
            // Paging back from a message: the ones before it.
            max = String.valueOf(Long.parseLong(q.getString("msgId")) - 1);
        }
        String key = q.getString("searchKey");
        int start = q.getIntValue("start");
        int limit = q.getIntValue("limit");
        List<JSONObject> rows = ImServer.messages(s, min, max, empty(key) ? start : 0, empty(key) ? limit : 0);
        if (!empty(key)) {
            rows.removeIf(m -> !String.valueOf(m.getString("msgContent")).contains(key));
            int end = Math.max(0, rows.size() - Math.max(0, start));
            rows = rows.subList(limit > 0 ? Math.max(0, end - limit) : 0, end);
        }
        String peer = s.peerOf(me);
        JSONArray out = new JSONArray();
        for (JSONObject m : rows) {
            out.add(row(m, peer));
        }
        if ((q.getIntValue("clearUnRead") == 1 || q.getBooleanValue("msgReceive")) && !rows.isEmpty()) {
            ImServer.markRead(s, me, rows.get(rows.size() - 1).getString("msgId"));
        }
        return ok(new JSONObject()
                .fluentPut("contactId", peer)
                .fluentPut("sceneType", s.sceneType)
                .fluentPut("unRead", s.unreadFor(me))
                .fluentPut("count", q.getBooleanValue("ignoreCount") ? rows.size() : s.messages.size())
                .fluentPut("rows", out));
    }

    /** The caller's chats (userId) with a message, latest first, each as its last message with the unread count. */
    private static Object homeList(Backend.Call call) {
        JSONObject q = vo(call, "homeListRequestVo");
        String me = q.getString("userId");
        if (empty(me)) {
            return fail("userId is needed");
        }
        List<ImServer.Session> sessions = ImServer.sessionsOf(me);
        // a chat only opened (a token, no message yet) is not listed
        sessions.removeIf(s -> removed(me, s) || s.messages.isEmpty());
        int start = Math.max(0, q.getIntValue("start"));
        int limit = q.getIntValue("limit") > 0 ? q.getIntValue("limit") : Integer.MAX_VALUE;
        JSONArray out = new JSONArray();
        String msgTime = null;
        for (int i = start; i < sessions.size() && out.size() < limit; i++) {
            ImServer.Session s = sessions.get(i);
            List<JSONObject> last = ImServer.messages(s, null, null, 0, 1);
            String peer = s.peerOf(me);
            JSONObject row = row(last.get(0), peer);
            row.put("sessionId", s.businessKey);
            row.put("sessionName", ImServer.user(peer).getString("userName"));
            row.put("unread", s.unreadFor(me));
            out.add(row);
            if (msgTime == null) {
                msgTime = last.get(0).getString("nowTime");
            }
        }
        return ok(new JSONObject().fluentPut("count", sessions.size()).fluentPut("msgTime", msgTime)
                .fluentPut("rows", out));
    }

    private static Object unreadAmount(Backend.Call call) {
        JSONObject q = vo(call, "getUnreadAmountRequestVo");
        String me = q.getString("userId");
        int total = 0;
        if (!empty(me)) {
            for (ImServer.Session s : ImServer.sessionsOf(me)) {
                total += s.unreadFor(me);
            }
        }
        return ok(new JSONObject().fluentPut("unReadAmount", total).fluentPut("amount", total));
    }

    /** A stored message as the reader sees it: contactId is the other side of the chat. */
    private static JSONObject row(JSONObject m, String peer) {
        JSONObject r = new JSONObject();
        r.putAll(m);
        JSONObject u = ImServer.user(peer);
        r.put("contactId", peer);
        r.put("contactName", u.getString("userName"));
        r.put("contactAvatar", u.getString("avatar"));
        return r;
    }

    static JSONObject vo(Backend.Call call, String name) {
        String text = call.param(name);
        if (empty(text) && call.body != null && call.body.trim().startsWith("{")) {
            text = call.body;
        }
        JSONObject o = empty(text) ? null : JSON.parseObject(text);
        return o != null ? o : new JSONObject();
    }

    static JSONObject ok(Object result) {
        return new JSONObject().fluentPut("code", 0).fluentPut("success", true)
                .fluentPut("content", new JSONObject().fluentPut("result", result));
    }

    static JSONObject fail(String message) {
        return new JSONObject().fluentPut("code", 1).fluentPut("success", false).fluentPut("message", message);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
