// Stand-in for the IM socket server (the maker's ktalk/elbevia push server): a loopback netty
// server that keeps the users signed in on it, the chat sessions and their messages, delivers a
// notice of what one user sends to the members, the sender too (not to pop up; in a shop chat,
// scene 10, the shop's first answer is preceded by a system notice that the chat is in service),
// and relays read receipts.
package imserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

/**
 * Wire format (the client's SocketConnector pipeline): every frame is a UTF-8 JSON text after a
 * 2-byte length that is the body length minus 6. From the client:
 * <ul>
 * <li>sign-in (the handshake): an object with "userId" (or "siteUserId"/"customerId"), optional
 * "userName", "appCode", "token"; answered with {"type":300,"userId":...};</li>
 * <li>ping: {"type":"ping"} (or "heartbeat"), answered with {"type":"pong","nowTime":...};</li>
 * <li>read receipt: {"busType":"001","content":{"noticeType":"read_notice","targetId":...,
 * "fromUserId":...,"sceneType":...,"content":{"businessKey":...,"msgId":...}}}, relayed to
 * targetId.</li>
 * </ul>
 * To the client, a new message is the notice {"busType":"001","content":{"noticeType":"out_msg",
 * "targetId":receiver,"sceneType":...,"appShowPriority":"0","content":{"businessKey":...,
 * "msgId":...}}}; the client then fetches the message itself over HTTP (comOutMsg.do).
 */
public final class ImServer {

    /** One conversation: its key, scene and the two (or more) members. */
    public static final class Session {
        public final String businessKey;
        public final String sceneType;
        public final List<String> members;
        public final List<JSONObject> messages = Collections.synchronizedList(new ArrayList<>());
        /** Per member: the id of the last message it has read. */
        public final Map<String, Long> readUpTo = new ConcurrentHashMap<>();
        /** Who opened it: in a shop chat (scene 10), the customer. */
        public final String openedBy;

        Session(String businessKey, String sceneType, List<String> members, String openedBy) {
            this.businessKey = businessKey;
            this.sceneType = sceneType;
            this.members = members;
            this.openedBy = openedBy;
        }

        /** The other member, for a two-party chat. */
        public String peerOf(String userId) {
            for (String m : members) {
                if (!m.equals(userId)) {
                    return m;
                }
            }
            return userId;
        }

        public int unreadFor(String userId) {
            long read = readUpTo.getOrDefault(userId, 0L);
            int n = 0;
            synchronized (messages) {
                for (JSONObject m : messages) {
                    if (!userId.equals(m.getString("fromUserId")) && m.getLongValue("msgId") > read) {
                        n++;
                    }
                }
            }
            return n;
        }
    }

    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    /** user id -> name, avatar: everyone who signed in or was named in a session. */
    private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();
    private static final Map<String, Channel> ONLINE = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static Channel server;

    private ImServer() {
    }

    /** Starts the server once (later calls return the same port) on a free loopback port. */
    public static synchronized int start() {
        if (server == null) {
            NioEventLoopGroup group = new NioEventLoopGroup(1);
            ServerBootstrap b = new ServerBootstrap()
                    .group(group)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ch.pipeline().addLast(new LengthFieldPrepender(2, -6, false));
                            ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 2, 6, 2));
                            ch.pipeline().addLast(new StringDecoder(CharsetUtil.UTF_8));
                            ch.pipeline().addLast(new StringEncoder(CharsetUtil.UTF_8));
                            ch.pipeline().addLast(new ClientHandler());
                        }
                    });
            try {
                server = b.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                        Integer.getInteger("imserver.port", 0))).sync().channel();
            } catch (InterruptedException e) {
                throw new IllegalStateException("IM server stand-in cannot listen", e);
            }
        }
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public static String host() {
        return "127.0.0.1";
    }

    /** Names a user (from its sign-in or from a session it is in); keeps a known name. */
    public static void knowUser(String userId, String name, String avatar) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        JSONObject u = USERS.computeIfAbsent(userId, k -> new JSONObject().fluentPut("userId", k));
        if (name != null && !name.isEmpty()) {
            u.put("userName", name);
        }
        if (avatar != null && !avatar.isEmpty()) {
            u.put("avatar", avatar);
        }
    }

    public static JSONObject user(String userId) {
        JSONObject u = USERS.get(userId);
        return u != null ? u : new JSONObject().fluentPut("userId", userId);
    }

    public static boolean isOnline(String userId) {
        Channel c = ONLINE.get(userId);
        return c != null && c.isActive();
    }

    /** The session of two users in one scene, made on first use: the same key for both sides. */
    public static Session openSession(String sceneType, String fromUserId, String targetId) {
        List<String> members = new ArrayList<>();
        members.add(fromUserId);
        members.add(targetId);
        Collections.sort(members);
        String key = (sceneType == null ? "" : sceneType) + "_" + members.get(0) + "_" + members.get(1);
        knowUser(fromUserId, null, null);
        knowUser(targetId, null, null);
        return SESSIONS.computeIfAbsent(key, k -> new Session(k, sceneType, members, fromUserId));
    }

    public static Session session(String businessKey) {
        return businessKey == null ? null : SESSIONS.get(businessKey);
    }

    /** The sessions a user is in, latest message first. */
    public static List<Session> sessionsOf(String userId) {
        List<Session> list = new ArrayList<>();
        for (Session s : SESSIONS.values()) {
            if (s.members.contains(userId)) {
                list.add(s);
            }
        }
        list.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        return list;
    }

    private static long lastTime(Session s) {
        synchronized (s.messages) {
            return s.messages.isEmpty() ? 0 : s.messages.get(s.messages.size() - 1).getLongValue("nowTime");
        }
    }

    /**
     * Stores a message the sender sent in a session, gives it an id and the server time, and sends
     * the out_msg notice to every member that is online, the sender too once its send is answered,
     * marked hideSocket (its fetch names the other member as contactId, and the message counts as
     * read for it). Returns the stored message.
     */
    public static JSONObject send(String businessKey, String fromUserId, String fromUserName,
                                  String appCode, int msgType, String msgContent) {
        Session s = SESSIONS.get(businessKey);
        if (s == null || !s.members.contains(fromUserId)) {
            throw new IllegalArgumentException("no session " + businessKey + " for " + fromUserId);
        }
        knowUser(fromUserId, fromUserName, null);
        String customer = s.openedBy;
        if ("10".equals(s.sceneType) && !customer.equals(fromUserId) && !hasSent(s, fromUserId)) {
            // scene 10 (a customer and a shop): the shop's first answer puts the chat in service,
            // which the customer is told by a system notice before the answer
            deliver(customer, notice("system_msg", customer, s.sceneType, new JSONObject()
                    .fluentPut("businessKey", businessKey).fluentPut("cmd", "IN_SERVICE").fluentPut("info", "客服已接入")), false);
        }
        JSONObject msg = new JSONObject(new LinkedHashMap<>());
        long id = IDS.incrementAndGet();
        msg.put("msgId", String.valueOf(id));
        msg.put("businessKey", businessKey);
        msg.put("sceneType", s.sceneType);
        msg.put("appCode", appCode);
        msg.put("fromUserId", fromUserId);
        msg.put("fromUserName", user(fromUserId).getString("userName"));
        msg.put("msgType", msgType);
        msg.put("msgContent", msgContent);
        msg.put("nowTime", System.currentTimeMillis());
        s.messages.add(msg);
        s.readUpTo.merge(fromUserId, id, Math::max);
        for (String member : s.members) {
            JSONObject content = new JSONObject()
                    .fluentPut("businessKey", businessKey).fluentPut("msgId", String.valueOf(id));
            if (member.equals(fromUserId)) {
                // the sender has its message: its notice is not one to pop up
                content.put("hideSocket", "1");
            }
            deliver(member, notice("out_msg", member, s.sceneType, content), member.equals(fromUserId));
        }
        return msg;
    }

    /** Per user: the notices held back till a moment after its last send is answered. */
    private static final Map<String, List<JSONObject>> HELD = new HashMap<>();
    private static final Map<String, ScheduledFuture<?>> RELEASE = new HashMap<>();

    /**
     * Sends a notice to a user in turn: the notice of its own message comes a moment after the
     * answer to its send (which names the message first), and the notices after it follow it.
     */
    private static void deliver(String userId, JSONObject frame, boolean own) {
        synchronized (HELD) {
            List<JSONObject> held = HELD.get(userId);
            if (held == null && !(own && server != null)) {
                push(userId, frame);
                return;
            }
            if (held == null) {
                HELD.put(userId, held = new ArrayList<>());
            }
            held.add(frame);
            if (own) {
                ScheduledFuture<?> release = RELEASE.get(userId);
                if (release != null) {
                    release.cancel(false);
                }
                RELEASE.put(userId, server.eventLoop().schedule(() -> {
                    synchronized (HELD) {
                        RELEASE.remove(userId);
                        for (JSONObject f : HELD.getOrDefault(userId, Collections.emptyList())) {
                            push(userId, f);
                        }
                        HELD.remove(userId);
                    }
                }, 300, TimeUnit.MILLISECONDS));
            }
        }
    }

    private static boolean hasSent(Session s, String userId) {
        synchronized (s.messages) {
            for (JSONObject m : s.messages) {
                if (userId.equals(m.getString("fromUserId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Messages of a session, oldest first, with ids between minId and maxId (either may be null),
     * skipping start and keeping at most limit (0 = all) of the latest ones.
     */
    public static List<JSONObject> messages(Session s, String minId, String maxId, int start, int limit) {
        long min = parse(minId, Long.MIN_VALUE);
        long max = parse(maxId, Long.MAX_VALUE);
        List<JSONObject> hits = new ArrayList<>();
        synchronized (s.messages) {
            for (JSONObject m : s.messages) {
                long id = m.getLongValue("msgId");
                if (id >= min && id <= max) {
                    hits.add(m);
                }
            }
        }
        int end = Math.max(0, hits.size() - Math.max(0, start));
        int from = limit > 0 ? Math.max(0, end - limit) : 0;
        return new ArrayList<>(hits.subList(from, end));
    }

    /** Marks a session read for a user up to a message id (the latest when null). */
    public static void markRead(Session s, String userId, String msgId) {
        long upTo = parse(msgId, Long.MAX_VALUE);
        if (upTo == Long.MAX_VALUE) {
            synchronized (s.messages) {
                upTo = s.messages.isEmpty() ? 0 : s.messages.get(s.messages.size() - 1).getLongValue("msgId");
            }
        }
        s.readUpTo.merge(userId, upTo, Math::max);
    }

    private static long parse(String id, long otherwise) {
        try {
            return id == null || id.isEmpty() ? otherwise : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static JSONObject notice(String noticeType, String targetId, String sceneType, JSONObject content) {
        return new JSONObject(new LinkedHashMap<>())
                .fluentPut("busType", "001")
                .fluentPut("content", new JSONObject(new LinkedHashMap<>())
                        .fluentPut("noticeType", noticeType)
                        .fluentPut("targetId", targetId)
                        .fluentPut("sceneType", sceneType)
                        .fluentPut("appShowPriority", "0")
                        .fluentPut("content", content));
    }

    /** Sends a frame to a user when it is signed in; false when it is not. */
    public static boolean push(String userId, JSONObject frame) {
        Channel c = ONLINE.get(userId);
        if (c == null || !c.isActive()) {
            return false;
        }
        c.writeAndFlush(frame.toJSONString());
        return true;
    }

    static final class ClientHandler extends SimpleChannelInboundHandler<String> {
        private String userId;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String text) {
            JSONObject in;
            try {
                in = JSON.parseObject(text);
            } catch (Exception e) {
                ctx.writeAndFlush(new JSONObject().fluentPut("type", "error")
                        .fluentPut("message", "not JSON").toJSONString());
                return;
            }
            if (in == null) {
                return;
            }
            String type = in.getString("type");
            if ("ping".equals(type) || "heartbeat".equals(type)) {
                ctx.writeAndFlush(new JSONObject().fluentPut("type", "pong")
                        .fluentPut("nowTime", System.currentTimeMillis()).toJSONString());
            } else if (in.containsKey("busType")) {
                relay(ctx, in);
            } else {
                String uid = first(in, "userId", "siteUserId", "customerId");
                if (uid == null) {
                    ctx.writeAndFlush(new JSONObject().fluentPut("type", 400)
                            .fluentPut("message", "sign in with a userId").toJSONString());
                    ctx.close();
                    return;
                }
                userId = uid;
                knowUser(uid, first(in, "userName", "appName"), null);
                Channel old = ONLINE.put(uid, ctx.channel());
                if (old != null && old != ctx.channel()) {
                    old.close();
                }
                ctx.writeAndFlush(new JSONObject().fluentPut("type", 300).fluentPut("userId", uid)
                        .fluentPut("nowTime", System.currentTimeMillis()).toJSONString());
            }
        }

        /** A read receipt goes to the user it names, after the reader's read mark is kept. */
        private void relay(ChannelHandlerContext ctx, JSONObject in) {
            JSONObject body = in.getJSONObject("content");
            if (userId == null || body == null) {
                return;
            }
            JSONObject content = body.getJSONObject("content");
            if ("read_notice".equals(body.getString("noticeType")) && content != null) {
                Session s = session(content.getString("businessKey"));
                if (s != null && s.members.contains(userId)) {
                    markRead(s, userId, content.getString("msgId"));
                }
            }
            String target = body.getString("targetId");
            if (target != null) {
                deliver(target, notice(body.getString("noticeType"), target, body.getString("sceneType"),
                        content != null ? content : new JSONObject()), false);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            if (userId != null) {
                ONLINE.remove(userId, ctx.channel());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }

        private static String first(JSONObject o, String... keys) {
            for (String k : keys) {
                String v = o.getString(k);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return null;
        }
    }
}
