/*
 * Posts notices into the backend's message box once for the class, then calls ChatApiClient
 * against it. The callbacks drop the parsed answer or the KidException into an AtomicReference,
 * and await waits for that reference while running the main looper so that callbacks delivered
 * there can fire. The tests read u1's sessions, mark type 10 read and read them again, check that
 * a mark-read with no type fails, and capture the request body of the hint query.
 */
package chat.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.model.base.NoticeSessionResponse;

import net.ApiClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import app.chat.notice.NoticeMessage;

/**
 * The message box's notice sessions through ChatApiClient and the backend stand-in: one session
 * per notice type with its unread count, marking a type read, and a request without a type.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeSessionsTest {

    @Before
    public void startChatSdk() {
        // as the main screen does: the chat SDK reads its config (the message box host) on start
        startup.AppStartup.setupMainActivity(RuntimeEnvironment.getApplication());
    }

    @BeforeClass
    public static void startBackend() {
        // Runs once, so these four notices are shared by all tests: u1 has two of type 10 and one
        // of type 20, and u2 has one of type 10 that u1's counts must not include.
        backend.Backend.start();
        backend.ImMsgBox.post("u1", "APP", "10", "订单", "first");
        backend.ImMsgBox.post("u1", "APP", "10", "订单", "second");
        backend.ImMsgBox.post("u1", "APP", "20", "活动", "sale");
        backend.ImMsgBox.post("u2", "APP", "10", "订单", "other user");
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, so about five seconds in all, and returns null if
        // nothing arrived.
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            Thread.sleep(50);
            // Idling the main looper each round lets callbacks that land on the main thread run.
            ShadowLooper.idleMainLooper();
        }
        return ref.get();
    }

    /** Concrete type arguments: the answer is parsed into the callback's type argument. */
    private static ApiClient.HttpCallback<NoticeSessionResponse> sessionsInto(final AtomicReference<Object> ref) {
        return new ApiClient.HttpCallback<NoticeSessionResponse>() {
            @Override
            public void onSuccess(NoticeSessionResponse data) {
                ref.set(data);
            }

            @Override
            public void onFail(KidException e) {
                ref.set(e);
            }
        };
    }

    /**
     * Like sessionsInto, but for answers parsed as ChatBaseResponse. Success and failure both fill
     * the reference, so await returns either way, and a failure then shows up as a
     * ClassCastException at the test's cast.
     */
    private static ApiClient.HttpCallback<ChatBaseResponse> baseInto(final AtomicReference<Object> ref) {
        return new ApiClient.HttpCallback<ChatBaseResponse>() {
            @Override
            public void onSuccess(ChatBaseResponse data) {
                ref.set(data);
            }

            @Override
            public void onFail(KidException e) {
                ref.set(e);
            }
        };
    }

    /**
     * Returns the first session whose msgType matches, or null when the type is absent; calling
     * equals on the argument keeps a null type in the data from throwing.
     */
    private static NoticeMessage type(NoticeSessionResponse r, String msgType) {
        for (NoticeMessage m : r.getContent().getResult()) {
            if (msgType.equals(m.getMsgType())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void sessionsCountUnreadPerTypeAndMarkReadClearsOneType() throws Exception {
        ChatApiClient api = new ChatApiClient();
        AtomicReference<Object> first = new AtomicReference<>();
        api.getNoticeSessions("u1", "APP", sessionsInto(first));
        NoticeSessionResponse sessions = (NoticeSessionResponse) await(first);
        // u1 has two types: type 10 counts both of its notices and type 20 its one, while u2's
        // notice is left out.
        assertEquals(2, sessions.getContent().getResult().size());
        assertEquals(2, type(sessions, "10").getUnReadAmount());
        assertEquals(1, type(sessions, "20").getUnReadAmount());

        AtomicReference<Object> read = new AtomicReference<>();
        // Only type 10 is marked read, so the second query must show it at 0 while type 20 stays
        // at 1.
        api.markNoticeRead("u1", "APP", "10", baseInto(read));
        assertNotNull(await(read));

        AtomicReference<Object> again = new AtomicReference<>();
        api.getNoticeSessions("u1", "APP", sessionsInto(again));
        NoticeSessionResponse after = (NoticeSessionResponse) await(again);
        assertEquals(0, type(after, "10").getUnReadAmount());
        assertEquals(1, type(after, "20").getUnReadAmount());
    }

    @Test
    public void markReadWithoutTypeIsRefused() throws Exception {
        AtomicReference<Object> read = new AtomicReference<>();
        new ChatApiClient().markNoticeRead("u1", "APP", null, baseInto(read));
        // A null type still yields a response rather than an exception, since the cast to
        // ChatBaseResponse must succeed; success() is then false.
        ChatBaseResponse r = (ChatBaseResponse) await(read);
        assertFalse(r.success());
    }

    @Test
    public void hintQuerySendsTheUserContext() throws Exception {
        final AtomicReference<String> sent = new AtomicReference<>();
        // Replaces the route with a handler that records the msgHintRequestVo form field and
        // answers with an empty result list.
        backend.Backend.on("/ktalk-relation/msghint/commonMsgHint.do", call -> {
            sent.set(call.param("msgHintRequestVo"));
            return "{\"code\":0,\"msg\":\"\",\"content\":{\"result\":[]}}";
        });
        // Triggers the hint query; await then waits until the handler has recorded the field.
        app.app.info.HintScheduler.reportLocation(RuntimeEnvironment.getApplication());
        String vo = await(sent);
        assertNotNull(vo);
        // The captured field is JSON whose type must be "0".
        assertEquals("0", com.alibaba.fastjson.JSON.parseObject(vo).getString("type"));
    }
}
