/*
 * Builds an ImConfig through client(), which sets the address, auth info and a listener, and
 * collects every message from observeMessages into a list. connect() then works in the background
 * while waitFor polls that list. The first test reads the sign-in reply, has ImServer send into a
 * session with a second user and waits for the resulting notice. The second test checks the reply
 * and the dead connection when no user is given.
 */
package socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.im.bridge.SocketMessageConverter;
import app.push.model.CustomNoticeMessage;
import backend.Backend;
import common.ImAuthInfo;
import common.RawMessage;
import imserver.ImServer;
import instrument.ConnectionOptions;

/**
 * The IM socket client against the IM server stand-in: it looks the server up over HTTP, signs in,
 * and hears a notice the server pushes; without a user the sign-in is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ImConfigTest {

    /** IMConfig.ACTIVE_SERVER_URL (SOCKET_ADDRESS): the requests reach the backend stand-in whatever host they name. */
    static final String ACTIVE_SERVER_URL = "https://ktalk.example/ktalk-web/index/getActiveServer4S.do";

    /**
     * Started once for all tests; the returned port is not kept because the client's address is a
     * fixed URL.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * userId fills two places of the ImAuthInfo, and null there gives a client without a user. The
     * listener's callbacks do nothing, so messages are seen only through observeMessages.
     */
    private static ImConfig client(String userId, final List<Object> heard) {
        ConnectionOptions options = new ConnectionOptions.ImConnectOptionsBuilder()
                .setAddress(ACTIVE_SERVER_URL)
                .setAuthInfo(new ImAuthInfo("APP", "dev1", userId, "app", userId, "tk", null))
                .setHeartbeat(30)
                .setTimeout(35)
                .setFlag((byte) 1)
                .setListener(new SocketMessageConverter() {
                    @Override
                    public void onError(String msg, Throwable throwable) {
                    }

                    @Override
                    public boolean canReconnect() {
                        return true;
                    }

                    @Override
                    public void onTypeCache(Map<String, Class> typeCache) {
                    }

                    @Override
                    public int getReconnectRatio() {
                        return 1;
                    }

                    @Override
                    public void abort() {
                    }
                })
                .build();
        ImConfig config = new ImConfig.ImConfigBuilder().setConnectionOptions(options).setModuleName("im").build();
        // Subscribing before the client is returned means nothing that arrives after connect() is
        // missed.
        config.observeMessages().subscribe(m -> heard.add(m));
        return config;
    }

    /**
     * Polls up to 100 times, 100 ms apart, about ten seconds in all. It returns the first heard
     * object of the type in arrival order, or null on timeout so that the caller's assertNotNull
     * fails.
     */
    private static Object waitFor(List<Object> heard, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Object o : heard) {
                if (type.isInstance(o)) {
                    return o;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void signsInAndHearsPushedNotice() throws Exception {
        // Messages are added from whatever thread emits them while waitFor iterates;
        // CopyOnWriteArrayList iterates over a snapshot, so this never throws
        // ConcurrentModificationException.
        List<Object> heard = new CopyOnWriteArrayList<>();
        ImConfig config = client("im14b-u1", heard);
        config.connect();
        RawMessage signedIn = (RawMessage) waitFor(heard, RawMessage.class);
        assertNotNull(signedIn);
        // Type 300 is the reply for a signed-in user; the refusal test expects 400 instead.
        assertEquals(300, signedIn.getType());
        assertTrue(ImServer.isOnline("im14b-u1"));

        ImServer.Session s = ImServer.openSession("10", "im14b-u2", "im14b-u1");
        ImServer.send(s.businessKey, "im14b-u2", "u2", "APP", 100, "{\"message\":\"hi\"}");
        CustomNoticeMessage notice = (CustomNoticeMessage) waitFor(heard, CustomNoticeMessage.class);
        assertNotNull(notice);
        assertEquals("out_msg", notice.getContent().getNoticeType());
        assertEquals("im14b-u1", notice.getContent().getTargetId());
        // The notice carries the session's businessKey in its content map, which ties it to the
        // session opened above.
        assertEquals(s.businessKey, notice.getContent().getContent().get("businessKey"));
        config.disconnect();
    }

    @Test
    public void signInWithoutUserIsRefused() throws Exception {
        List<Object> heard = new CopyOnWriteArrayList<>();
        ImConfig config = client(null, heard);
        config.connect();
        RawMessage refused = (RawMessage) waitFor(heard, RawMessage.class);
        assertNotNull(refused);
        assertEquals(400, refused.getType());
        assertTrue(config.connector.worker.isDeadConn());
    }
}
