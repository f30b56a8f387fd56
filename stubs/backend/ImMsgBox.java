// Stand-in for the IM's message box (msgbox-web): the notices a user was sent, one session per
// notice type with its latest notice and unread count, marking a type read, deleting a type.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImMsgBox {

    private ImMsgBox() {
    }

    static void register() {
        Backend.on("/msgbox-web/msgService/queryHomePageMsgs.do", ImMsgBox::sessions);
        Backend.on("/msgbox-web/msgService/setReadMsgByType.do", ImMsgBox::markRead);
        Backend.on("/msgbox-web/msgService/deleteMsgByType.do", ImMsgBox::delete);
        Backend.on("/msgbox-web/msgService/queryMsgIconList.do", ImMsgBox::icons);
        Backend.on("/czyl-msg-api/msgAuthorBapi/queryMsgByType.do", ImMsgBox::byType);
    }

    /**
     * The session page's icon row: one icon per notice type of the user, latest notice, unread
     * count and the link to the type's notices.
     */
    private static Object icons(Backend.Call call) {
        String uid = call.param("customerId");
        String appCode = call.param("appCode");
        if (empty(uid)) {
            return fail("customerId is needed");
        }
        Map<String, JSONObject> byType = new LinkedHashMap<>();
        List<JSONObject> all = Backend.table("msgbox");
        synchronized (all) {
            for (JSONObject n : all) {
                if (!uid.equals(n.getString("uid")) || (!empty(appCode) && !appCode.equals(n.getString("appCode")))) {
                    continue;
                }
                String type = n.getString("msgType");
                JSONObject icon = byType.get(type);
                if (icon == null) {
                    icon = new JSONObject().fluentPut("id", type).fluentPut("iconName", n.getString("typeName"))
                            .fluentPut("msgTypes", type).fluentPut("count", 0).fluentPut("isDisturb", 0)
                            .fluentPut("jumpUrl", "https://m.example/im?cmd=immsgboxdetail&msgType=" + type
                                    + "&typeName=" + n.getString("typeName"));
                    byType.put(type, icon);
                }
                icon.put("content", n.getString("msgContent"));
                if (n.getIntValue("isRead") == 0) {
                    icon.put("count", icon.getIntValue("count") + 1);
                }
            }
        }
        return ok(new JSONArray(new java.util.ArrayList<Object>(byType.values())));
    }

    /** Stores a notice for a user of an app, unread (what the notice sender would push). */
    public static JSONObject post(String uid, String appCode, String msgType, String typeName, String content) {
        JSONObject n = new JSONObject()
                .fluentPut("uid", uid).fluentPut("appCode", appCode)
                .fluentPut("msgType", msgType).fluentPut("typeName", typeName)
                .fluentPut("msgContent", content).fluentPut("isRead", 0)
                .fluentPut("createTime", System.currentTimeMillis());
        Backend.table("msgbox").add(n);
        return n;
    }

    /** One session per notice type of the user, newest notice of the type first read. */
    private static Object sessions(Backend.Call call) {
        String uid = call.param("uid");
        String appCode = call.param("appCode");
        if (empty(uid)) {
            return fail("uid is needed");
        }
        Map<String, JSONObject> byType = new LinkedHashMap<>();
        List<JSONObject> all = Backend.table("msgbox");
        synchronized (all) {
            for (JSONObject n : all) {
                if (!uid.equals(n.getString("uid")) || (!empty(appCode) && !appCode.equals(n.getString("appCode")))) {
                    continue;
                }
                JSONObject s = byType.get(n.getString("msgType"));
                if (s == null) {
                    s = new JSONObject().fluentPut("msgType", n.getString("msgType"))
                            .fluentPut("typeName", n.getString("typeName")).fluentPut("unReadAmount", 0)
                            .fluentPut("createTime", 0L).fluentPut("appCode", n.getString("appCode"));
                    byType.put(n.getString("msgType"), s);
                }
                if (n.getLongValue("createTime") >= s.getLongValue("createTime")) {
                    s.put("createTime", n.getLongValue("createTime"));
                    s.put("msgContent", n.getString("msgContent"));
                }
                if (n.getIntValue("isRead") == 0) {
                    s.put("unReadAmount", s.getIntValue("unReadAmount") + 1);
                }
            }
        }
        return ok(new JSONArray(new java.util.ArrayList<Object>(byType.values())));
    }

    /** The user's notices of one type, newest first, from start, at most limit of them. */
    private static Object byType(Backend.Call call) {
        String uid = call.param("uid");
        String msgType = call.param("msgType");
        if (empty(uid) || empty(msgType)) {
            return fail("uid and msgType are needed");
        }
        String appCode = call.param("appCode");
        int start = empty(call.param("start")) ? 0 : Integer.parseInt(call.param("start"));
        int limit = empty(call.param("limit")) ? 15 : Integer.parseInt(call.param("limit"));
        java.util.ArrayList<JSONObject> found = new java.util.ArrayList<>();
        List<JSONObject> all = Backend.table("msgbox");
        synchronized (all) {
            for (JSONObject n : all) {
                if (uid.equals(n.getString("uid")) && msgType.equals(n.getString("msgType"))
                        && (empty(appCode) || appCode.equals(n.getString("appCode")))) {
                    found.add(0, n);
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = start; i < found.size() && i < start + limit; i++) {
            page.add(found.get(i));
        }
        return ok(page);
    }

    private static Object markRead(Backend.Call call) {
        int n = forType(call, false);
        return n < 0 ? fail("uid and msgType are needed") : ok(n);
    }

    private static Object delete(Backend.Call call) {
        int n = forType(call, true);
        return n < 0 ? fail("uid and msgType are needed") : ok(n);
    }

    /** Marks read (or removes) the user's notices of one type; how many, -1 without uid or type. */
    private static int forType(Backend.Call call, boolean remove) {
        String uid = call.param("uid");
        String msgType = call.param("msgType");
        if (empty(uid) || empty(msgType)) {
            return -1;
        }
        int count = 0;
        List<JSONObject> all = Backend.table("msgbox");
        synchronized (all) {
            for (java.util.Iterator<JSONObject> it = all.iterator(); it.hasNext(); ) {
                JSONObject n = it.next();
                if (uid.equals(n.getString("uid")) && msgType.equals(n.getString("msgType"))) {
                    count++;
                    if (remove) {
                        it.remove();
                    } else {
                        n.put("isRead", 1);
                    }
                }
            }
        }
        return count;
    }

    private static JSONObject ok(Object result) {
        return new JSONObject().fluentPut("code", 0).fluentPut("success", true)
                .fluentPut("content", new JSONObject().fluentPut("result", result));
    }

    private static JSONObject fail(String message) {
        return new JSONObject().fluentPut("code", 1).fluentPut("success", false).fluentPut("message", message);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
