/*
 * Tests the agent's customer-service box opened by the imkfsmsgbox command. Customers'
 * consultations, started through ImKf, fill the session tab. A row opens KfChatActivity, whose
 * answers go to the IM server session named by the chat's businessKey. Closing a chat sets its
 * outTime in the backend and moves it to the history tab, where a long press starts a new chat on
 * the same session. The static helpers open, tab, started and shows are also used by
 * KfChatHistoryActivityTest.
 */
package com.quarinex.kidim.bi.kfb.activity;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.fragment.ChatKfHisChatFragment;
import com.quarinex.kidim.bi.kfb.fragment.ChatKfSessionFragment;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.ImKf;
import imserver.ImServer;

/**
 * The agent's customer-service box, opened by its command (imkfsmsgbox): the chats customers
 * started wait in the session list, a row opens the chat, where the customer's question shows and
 * the agent's answer goes over the IM server to the customer; a closed chat moves to the history,
 * from where it can be taken up again.
 */
@RunWith(RobolectricTestRunner.class)
public class KfMainActivityTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = ChatTestSupport.signInAndStartIm();
    }

    /**
     * Routes the command and builds the box from the started intent; the asserts fail early when
     * routing starts nothing or another screen.
     */
    public static KfMainActivity open(Activity host) {
        Router.getInstance().build("https://m.example/im?cmd=imkfsmsgbox").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(KfMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(KfMainActivity.class, next).setup().get();
    }

    /** Taps the box's tab of the page given. */
    public static <T> T tab(KfMainActivity box, Class<T> page) {
        for (int i = 0; i < box.tabContainer.getChildCount(); i++) {
            if (page.getName().equals(box.tabContainer.getChildAt(i).getTag())) {
                box.tabContainer.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        return page.cast(box.tabManager.getFragmentRegisterMap().get(page.getName()).getFragment());
    }

    /** The next screen the activity started of the class given, passing over others. */
    static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            next[0] = i != null && screen.getName().equals(i.getComponent().getClassName()) ? i : next[0];
            return next[0] != null;
        });
        assertNotNull(next[0]);
        return next[0];
    }

    /**
     * Searches every loaded message body. String.valueOf turns a null body text into "null", so a
     * missing text never throws.
     */
    static boolean shows(KfChatActivity chat, String text) {
        for (ChatMsg m : chat.chatAdapter.getDatas()) {
            if (m.getChatMsgBody() != null && String.valueOf(m.getChatMsgBody().getBodyText()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAgentAnswersAWaitingCustomer() throws Exception {
        JSONObject chat = ImKf.consult("imK-c1", "顾客小林", "E10001", "请问有童装吗");
        KfMainActivity box = open(host);
        // Customers' consultations that are still open wait in the session tab.
        ChatKfSessionFragment sessions = tab(box, ChatKfSessionFragment.class);
        await(() -> sessions.adapter != null && sessions.adapter.getCount() == 1);
        ChatKfSessionMsg row = (ChatKfSessionMsg) sessions.adapter.getItem(0);
        assertEquals("顾客小林", row.getCustomerName());

        // A row click starts the chat screen, which is then built from that intent.
        sessions.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals(KfChatActivity.class.getName(), next.getComponent().getClassName());
        KfChatActivity talk = Robolectric.buildActivity(KfChatActivity.class, next).setup().get();
        await(() -> shows(talk, "请问有童装吗"));
        assertTrue(shows(talk, "请问有童装吗"));

        ((EditText) talk.findViewById(R.id.chat_edittext)).setText("有的，欢迎选购");
        talk.findViewById(R.id.chat_btn_send).performClick();
        // The IM server keeps the chat's messages under its businessKey; the customer's question
        // comes first.
        ImServer.Session session = ImServer.session(chat.getString("businessKey"));
        // Two messages: the question, then the agent's answer.
        await(() -> session.messages.size() == 2);
        assertEquals(ChatTestSupport.me(), session.messages.get(1).getString("fromUserId"));
        assertTrue(session.messages.get(1).getString("msgContent").contains("有的，欢迎选购"));

        // the customer's next message comes into the open chat
        ImKf.consult("imK-c1", "顾客小林", "E10001", "要110码的");
        await(() -> shows(talk, "要110码的"));
        assertTrue(shows(talk, "要110码的"));
    }

    @Test
    public void aClosedChatGoesToTheHistoryAndCanBeTakenUpAgain() throws Exception {
        JSONObject chat = ImKf.consult("imK-c2", "顾客小王", "E10001", "发货了吗");
        KfMainActivity box = open(host);
        ChatKfSessionFragment sessions = tab(box, ChatKfSessionFragment.class);
        await(() -> sessions.adapter != null && sessions.adapter.getCount() == 1);

        // the row's menu: close the chat
        sessions.confirmCloseChat(sessions.adapter.getItem(0));
        // Idling shows the confirm dialog that confirmCloseChat posts.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> sessions.adapter.getCount() == 0);
        // Closing writes outTime to the chat's backend row; that row is what makes it history.
        assertNotNull(Backend.find("kfChats", c -> chat.getString("chatId").equals(c.getString("chatId"))).getString("outTime"));

        ChatKfHisChatFragment history = tab(box, ChatKfHisChatFragment.class);
        await(() -> history.adapter != null && history.adapter.getCount() == 1);
        ChatKfSessionMsg closed = (ChatKfSessionMsg) history.adapter.getItem(0);
        assertEquals(chat.getString("chatId"), closed.getChatId());

        // the row's long press: take the chat up again, as a new chat on the same session
        history.showRechatDialog(null, null, 0, 0, closed);
        ShadowLooper.idleMainLooper();
        // Confirming starts the chat screen. started passes over anything else the box started
        // earlier.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = started(box, KfChatActivity.class);
        String newChat = next.getStringExtra(KfChatActivity.KEY_CHAT_ID);
        // Taking the chat up again gives a new chat id, while the businessKey keeps the same IM
        // session.
        assertTrue(!chat.getString("chatId").equals(newChat));
        assertEquals(chat.getString("businessKey"), next.getStringExtra("businesskey"));
        // The new chat has no outTime, so it is open.
        assertNull(Backend.find("kfChats", c -> newChat.equals(c.getString("chatId"))).getString("outTime"));
    }

    /** A refresh that finds no closed chats any more empties the history. */
    @Test
    public void aHistoryRefreshedEmptyShowsNoChats() throws Exception {
        JSONObject chat = ImKf.consult("imK-c3", "顾客小张", "E10001", "在吗");
        // Setting outTime makes this chat closed, so it shows in the history tab.
        chat.put("outTime", "2026-01-01 10:00:00");
        KfMainActivity box = open(host);
        ChatKfHisChatFragment history = tab(box, ChatKfHisChatFragment.class);
        await(() -> history.adapter != null && history.adapter.getCount() > 0);

        // Removing every closed chat from the backend leaves nothing for the refresh to find.
        Backend.table("kfChats").removeIf(c -> c.getString("outTime") != null);
        history.onRefresh();
        await(() -> history.adapter.getCount() == 0);

        assertEquals(0, history.adapter.getCount());
    }

    @Test
    public void aHistoryWithoutItsCustomerCloses() {
        // Only a chat id is given, with no customer id, so the history has no customer to show.
        Intent intent = new Intent(host, KfChatHistoryActivity.class).putExtra(KfChatHistoryActivity.EXTRA_CHAT_ID, "1");
        KfChatHistoryActivity history = Robolectric.buildActivity(KfChatHistoryActivity.class, intent).setup().get();
        // The screen reports the missing customer with a toast and finishes at once, during setup.
        assertTrue(ShadowToast.showedToast("无效聊天对象标识"));
        assertTrue(history.isFinishing());
    }
}
