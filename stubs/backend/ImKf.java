// Stand-in for the customer-service server (kcsp-web): the chats customers start with a shop's
// agents, the agents' line states and the customers' profiles, kept in the Backend store; the chat
// messages themselves live in the IM server stand-in's sessions (scene "10").
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicLong;

import imserver.ImServer;

import static backend.ImKtalk.fail;
import static backend.ImKtalk.ok;
import static backend.ImKtalk.vo;

/**
 * An agent is a signed-in account (accounts table) by its code, the kf login name; its IM user is
 * the account's mUid. A chat row: chatId, loginName, businessKey (the IM session key), customerId,
 * customerName, customerState, inTime, outTime (set once closed), preServiceUrl.
 */
public final class ImKf {

    private static final String KCSP = "/kcsp-web/";
    private static final String SCENE = "10";
    private static final AtomicLong IDS = new AtomicLong(5000);

    private ImKf() {
    }

    static void register() {
        Backend.on(KCSP + "chatKf/autoChatList.do", call -> chats(vo(call, "userInfo").getString("loginName"), false));
        Backend.on(KCSP + "chatKf/finishedChat.do", call -> chats(vo(call, "userInfo").getString("loginName"), true));
        Backend.on(KCSP + "chatKf/getUnReadAmount.do", ImKf::unreadAmount);
        Backend.on(KCSP + "chatKf/getChatingAmount.do", call -> ok(String.valueOf(
                count(vo(call, "userInfo").getString("loginName")))));
        Backend.on(KCSP + "chatKf/endChat.do", ImKf::endChat);
        Backend.on(KCSP + "chatKf/evaluateAsk.do", ImKf::evaluateAsk);
        Backend.on(KCSP + "chatTalk/initiativeSessionMobile.do", ImKf::rechat);
        Backend.on(KCSP + "tabKf/customer.do", ImKf::customer);
        Backend.on(KCSP + "userKf/stateChange.do", ImKf::stateChange);
    }

    /**
     * A customer asks the agent (its kf login name) something: the chat opens (or the open one
     * goes on), the question goes into its IM session and the agent is told a chat waits.
     */
    public static JSONObject consult(String customerId, String customerName, String loginName, String text) {
        JSONObject agent = agent(loginName);
        if (agent == null) {
            throw new IllegalArgumentException("no agent " + loginName);
        }
        ImServer.knowUser(customerId, customerName, null);
        ImServer.Session s = ImServer.openSession(SCENE, customerId, agent.getString("mUid"));
        JSONObject chat = Backend.find("kfChats", c -> s.businessKey.equals(c.getString("businessKey"))
                && c.getString("outTime") == null);
        if (chat == null) {
            chat = open(loginName, s.businessKey, customerId);
        }
        ImServer.send(s.businessKey, customerId, customerName, "APP", 100,
                new JSONObject().fluentPut("message", text).toJSONString());
        ImServer.push(agent.getString("mUid"), ImServer.notice("will_chat_list", agent.getString("mUid"), SCENE,
                new JSONObject().fluentPut("businessKey", s.businessKey)));
        return chat;
    }

    private static JSONObject open(String loginName, String businessKey, String customerId) {
        JSONObject chat = new JSONObject(new LinkedHashMap<>())
                .fluentPut("chatId", String.valueOf(IDS.incrementAndGet()))
                .fluentPut("loginName", loginName).fluentPut("businessKey", businessKey)
                .fluentPut("customerId", customerId).fluentPut("customerState", "0")
                .fluentPut("inTime", now()).fluentPut("createTime", now());
        Backend.table("kfChats").add(chat);
        return chat;
    }

    private static JSONObject agent(String loginName) {
        return loginName == null ? null : Backend.find("accounts", a -> loginName.equals(a.getString("code")));
    }

    /**
     * The agent's open (or closed) chats, each with its last message, its customer's name and the
     * agent's unread count.
     */
    private static Object chats(String loginName, boolean closed) {
        JSONObject agent = agent(loginName);
        if (agent == null) {
            return fail("no agent " + loginName);
        }
        JSONArray rows = new JSONArray();
        synchronized (Backend.table("kfChats")) {
            for (JSONObject c : Backend.table("kfChats")) {
                if (handles(agent, c) && closed == (c.getString("outTime") != null)) {
                    // the chat's last message, under the chat's own fields
                    JSONObject row = new JSONObject();
                    ImServer.Session s = ImServer.session(c.getString("businessKey"));
                    for (JSONObject last : ImServer.messages(s, null, null, 0, 1)) {
                        row.putAll(last);
                    }
                    row.putAll(c);
                    JSONObject customer = ImServer.user(c.getString("customerId"));
                    row.put("customerName", customer.getString("userName"));
                    row.put("customerAvatar", customer.getString("avatar"));
                    row.put("unread", s.unreadFor(agent.getString("mUid")));
                    rows.add(row);
                }
            }
        }
        return ok(new JSONObject().fluentPut("rows", rows));
    }

    private static int count(String loginName) {
        int n = 0;
        JSONObject agent = agent(loginName);
        synchronized (Backend.table("kfChats")) {
            for (JSONObject c : Backend.table("kfChats")) {
                if (agent != null && handles(agent, c) && c.getString("outTime") == null) {
                    n++;
                }
            }
        }
        return n;
    }

    private static Object unreadAmount(Backend.Call call) {
        JSONObject agent = agent(vo(call, "unReadAmount").getString("loginName"));
        int total = 0;
        if (agent != null) {
            JSONObject list = (JSONObject) chats(agent.getString("code"), false);
            for (Object row : list.getJSONObject("content").getJSONObject("result").getJSONArray("rows")) {
                total += ((JSONObject) row).getIntValue("unread");
            }
        }
        return ok(new JSONObject().fluentPut("unreadAmount", total));
    }

    private static JSONObject chatOf(JSONObject vo) {
        String chatId = vo.getString("chatId");
        JSONObject agent = agent(vo.getString("loginName"));
        return chatId == null || agent == null ? null : Backend.find("kfChats", c -> chatId.equals(c.getString("chatId"))
                && handles(agent, c));
    }

    /**
     * Whether the agent has the chat: its opener, until it is handed over (table kfTransfers, the
     * latest row for the chat); then the agent whose IM user took it.
     */
    static boolean handles(JSONObject agent, JSONObject chat) {
        JSONObject moved = null;
        synchronized (Backend.table("kfTransfers")) {
            for (JSONObject t : Backend.table("kfTransfers")) {
                if (chat.getString("chatId").equals(t.getString("chatId"))) {
                    moved = t;
                }
            }
        }
        return moved == null ? agent.getString("code").equals(chat.getString("loginName"))
                : agent.getString("mUid").equals(moved.getString("toUid"));
    }

    /** The agent closes a chat: it moves to the finished ones. */
    private static Object endChat(Backend.Call call) {
        JSONObject chat = chatOf(vo(call, "chatInfo"));
        if (chat == null || chat.getString("outTime") != null) {
            return fail("no open chat " + vo(call, "chatInfo").getString("chatId"));
        }
        chat.put("outTime", now());
        return ok(null);
    }

    /** The agent asks the customer to rate the chat: the ask is kept once per chat. */
    private static Object evaluateAsk(Backend.Call call) {
        JSONObject chat = chatOf(vo(call, "chatInfo"));
        if (chat == null) {
            return fail("no chat " + vo(call, "chatInfo").getString("chatId"));
        }
        chat.put("evaluateAsked", true);
        return ok(null);
    }

    /** The agent takes up a finished chat again: a new chat on the same session. */
    private static Object rechat(Backend.Call call) {
        String chatId = call.param("chatId");
        JSONObject old = chatId == null ? null : Backend.find("kfChats", c -> chatId.equals(c.getString("chatId")));
        if (old == null || old.getString("outTime") == null) {
            return fail("会话仍在进行或不存在");
        }
        JSONObject chat = open(old.getString("loginName"), old.getString("businessKey"), old.getString("customerId"));
        return ok(new JSONObject().fluentPut("flag", true).fluentPut("chatId", chat.getString("chatId")));
    }

    /** The customer of one of the agent's chats, with the profile kept for it (kfCustomers). */
    private static Object customer(Backend.Call call) {
        JSONObject chat = chatOf(vo(call, "userInfo"));
        if (chat == null) {
            return fail("no chat " + vo(call, "userInfo").getString("chatId"));
        }
        String id = chat.getString("customerId");
        JSONObject info = new JSONObject().fluentPut("customerId", id)
                .fluentPut("customerName", ImServer.user(id).getString("userName"))
                .fluentPut("customerAvatar", ImServer.user(id).getString("avatar"));
        JSONObject profile = Backend.find("kfCustomers", c -> id.equals(c.getString("customerId")));
        if (profile != null) {
            info.putAll(profile);
        }
        return ok(new JSONObject().fluentPut("customerInfo", info).fluentPut("workOrderList", new JSONArray()));
    }

    /**
     * The agent's line state (0 online, 1 busy, 3 offline): kept, and synchronised to the agent's
     * signed-in app over the socket.
     */
    private static Object stateChange(Backend.Call call) {
        JSONObject vo = vo(call, "stateInfo");
        JSONObject agent = agent(vo.getString("loginName"));
        String state = vo.getString("newState");
        if (agent == null || !("0".equals(state) || "1".equals(state) || "3".equals(state))) {
            return fail("no agent " + vo.getString("loginName") + " or state " + state);
        }
        agent.put("lineState", state);
        ImServer.push(agent.getString("mUid"), ImServer.notice("state_synchronized", agent.getString("mUid"), SCENE,
                new JSONObject().fluentPut("state", state)));
        return ok(null);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
