/*
 * Runs the in-process Backend with ImKtalk's routes and drives it the way two IM clients would.
 * HTTP form posts look up the server, get chat keys, send and fetch messages and read the home
 * list, while Netty socket connections log a user in and receive pushed frames. Each socket frame
 * is parsed as JSON into that client's blocking queue, and the test polls the queues in the order
 * the backend must push. The second test checks that a user who is not part of a chat cannot post
 * into it.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

/**
 * Two users on the IM stand-in: what one sends reaches the other as a notice, the other fetches
 * it, and reading it clears the unread count and tells the sender.
 */
public class ImKtalkTest {

    /**
     * Set once for the class by start and read by post for every HTTP call.
     */
    private static int port;

    @BeforeClass
    public static void start() {
        port = Backend.start();
        ImKtalk.register();
    }

    @Test
    public void messageGoesFromOneUserToTheOther() throws Exception {
        // The active-server call sends no form field and returns the host and port that both
        // sockets connect to.
        JSONObject host = post("/ktalk-web/index/getActiveServer4S.do", null, null).getJSONObject("content").getJSONObject("result");
        BlockingQueue<JSONObject> aliceIn = new LinkedBlockingQueue<>();
        BlockingQueue<JSONObject> bobIn = new LinkedBlockingQueue<>();
        Channel alice = connect(host.getString("host"), host.getIntValue("port"), aliceIn);
        Channel bob = connect(host.getString("host"), host.getIntValue("port"), bobIn);
        // Logging in means writing one JSON frame with the user's id and name; each side's first
        // pushed frame must have type 300 before any message is sent.
        alice.writeAndFlush("{\"userId\":\"alice\",\"userName\":\"Alice\"}");
        bob.writeAndFlush("{\"userId\":\"bob\",\"userName\":\"Bob\"}");
        assertEquals(300, aliceIn.poll(5, TimeUnit.SECONDS).getIntValue("type"));
        assertEquals(300, bobIn.poll(5, TimeUnit.SECONDS).getIntValue("type"));

        // Asking for a chat key from alice to bob and from bob to alice must give one businessKey,
        // so both sides share one chat.
        String key = result(post("/ktalk-web/token/token.do", "tokenRequestVo",
                "{\"sceneType\":\"11\",\"fromUserId\":\"alice\",\"targetId\":\"bob\"}")).getString("businessKey");
        assertEquals("the same chat from both sides", key, result(post("/ktalk-web/token/token.do", "tokenRequestVo",
                "{\"sceneType\":\"11\",\"fromUserId\":\"bob\",\"targetId\":\"alice\"}")).getString("businessKey"));
        String msgId = result(post("/ktalk-web/msg/inMsg.do", "inMsgRequestVo",
                "{\"businessKey\":\"" + key + "\",\"fromUserId\":\"alice\",\"msgType\":1,\"msgContent\":\"hello\"}")).getString("msgId");

        // Bob's home list shows one unread message for this chat before he fetches anything.
        assertEquals(1, result(post("/ktalk-web/msg/outHomeList.do", "homeListRequestVo",
                "{\"userId\":\"bob\"}")).getJSONArray("rows").getJSONObject(0).getIntValue("unread"));
        // bob answers at once
        String answerId = result(post("/ktalk-web/msg/inMsg.do", "inMsgRequestVo",
                "{\"businessKey\":\"" + key + "\",\"fromUserId\":\"bob\",\"msgType\":1,\"msgContent\":\"hi\"}")).getString("msgId");

        // The first notice on bob's socket is for alice's message, addressed to bob, with no
        // hideSocket field.
        JSONObject notice = bobIn.poll(5, TimeUnit.SECONDS).getJSONObject("content");
        assertEquals("out_msg", notice.getString("noticeType"));
        assertEquals("bob", notice.getString("targetId"));
        assertEquals(msgId, notice.getJSONObject("content").getString("msgId"));
        assertNull(notice.getJSONObject("content").getString("hideSocket"));
        // the sender gets the notice of its own message too, not to be popped up, and before the
        // notice of the answer
        JSONObject own = aliceIn.poll(5, TimeUnit.SECONDS).getJSONObject("content").getJSONObject("content");
        assertEquals(msgId, own.getString("msgId"));
        assertEquals("1", own.getString("hideSocket"));
        // Alice's next frame is the notice of bob's answer, and bob also gets the notice of his
        // own answer.
        assertEquals(answerId, aliceIn.poll(5, TimeUnit.SECONDS).getJSONObject("content").getJSONObject("content").getString("msgId"));
        assertEquals(answerId, bobIn.poll(5, TimeUnit.SECONDS).getJSONObject("content").getJSONObject("content").getString("msgId"));

        // Fetches just the one message by giving its id as both minId and maxId with limit 1; with
        // clearUnRead set to 1, the answer must report unRead as 0.
        JSONObject fetched = result(post("/ktalk-web/msg/comOutMsg.do", "comOutMsgRequestVo",
                "{\"businessKey\":\"" + key + "\",\"fromUserId\":\"bob\",\"minId\":\"" + msgId + "\",\"maxId\":\"" + msgId
                        + "\",\"limit\":1,\"clearUnRead\":1}"));
        JSONObject row = fetched.getJSONArray("rows").getJSONObject(0);
        assertEquals("hello", row.getString("msgContent"));
        assertEquals("alice", row.getString("fromUserId"));
        // contactName is Alice, the display name sent only in alice's socket login frame.
        assertEquals("Alice", row.getString("contactName"));
        assertEquals(0, fetched.getIntValue("unRead"));

        // A read notice goes over bob's socket in a busType 001 frame that names alice as target,
        // and it must arrive on alice's socket.
        bob.writeAndFlush("{\"busType\":\"001\",\"content\":{\"noticeType\":\"read_notice\",\"targetId\":\"alice\",\"sceneType\":\"11\",\"content\":{\"businessKey\":\"" + key + "\",\"msgId\":\"" + msgId + "\"}}}");
        JSONObject read = aliceIn.poll(5, TimeUnit.SECONDS).getJSONObject("content");
        assertEquals("read_notice", read.getString("noticeType"));
        assertEquals(msgId, read.getJSONObject("content").getString("msgId"));
        alice.close();
        bob.close();
    }

    @Test
    public void sendingIntoSomeoneElsesChatIsRefused() throws Exception {
        String key = result(post("/ktalk-web/token/token.do", "tokenRequestVo",
                "{\"sceneType\":\"11\",\"fromUserId\":\"carol\",\"targetId\":\"dave\"}")).getString("businessKey");
        // The sender here is neither carol nor dave, the two users the key was made for.
        JSONObject answer = post("/ktalk-web/msg/inMsg.do", "inMsgRequestVo",
                "{\"businessKey\":\"" + key + "\",\"fromUserId\":\"mallory\",\"msgType\":1,\"msgContent\":\"hi\"}");
        assertFalse(answer.getBooleanValue("success"));
        // The refused message is not stored: dave's fetch over the same key returns no rows.
        assertEquals(0, result(post("/ktalk-web/msg/comOutMsg.do", "comOutMsgRequestVo",
                "{\"businessKey\":\"" + key + "\",\"fromUserId\":\"dave\"}")).getJSONArray("rows").size());
    }

    private static JSONObject result(JSONObject answer) {
        // Code 0 marks success; on any other code the assertion message is the whole answer, which
        // shows the backend's reason.
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("code"));
        return answer.getJSONObject("content").getJSONObject("result");
    }

    private static JSONObject post(String path, String field, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // A null field sends an empty body; otherwise the JSON is URL-encoded as the single form
        // value field=json.
        c.getOutputStream().write(field == null ? new byte[0]
                : (field + "=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // Responses with codes of 400 and up are read from the error stream, so a refused call
        // still parses into JSON the test can inspect.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Channel connect(String host, int port, BlockingQueue<JSONObject> in) throws Exception {
        // Each connection gets its own event loop group with one thread.
        Bootstrap b = new Bootstrap().group(new NioEventLoopGroup(1)).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Outbound frames get a 2-byte length prefix holding the payload size
                        // minus 6, so a 20-byte JSON is sent with length 14.
                        ch.pipeline().addLast(new LengthFieldPrepender(2, -6, false));
                        // Inbound, the 2-byte length is read at offset 0 and 6 is added back, so
                        // length 14 reads 20 payload bytes; the 2-byte prefix is stripped before
                        // the string decoder sees the frame.
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 2, 6, 2));
                        ch.pipeline().addLast(new StringDecoder(CharsetUtil.UTF_8));
                        ch.pipeline().addLast(new StringEncoder(CharsetUtil.UTF_8));
                        ch.pipeline().addLast(new SimpleChannelInboundHandler<String>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, String msg) {
                                // Every inbound frame is one JSON object, queued for the test to
                                // poll with a timeout.
                                in.add(JSON.parseObject(msg));
                            }
                        });
                    }
                });
        // sync blocks until the TCP connection is made, or throws if it fails.
        Channel ch = b.connect(host, port).sync().channel();
        assertNotNull(ch);
        return ch;
    }
}
