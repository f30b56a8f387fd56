/*
 * Checks that a notice conversation in the chat list opens the notice screen and renders notice
 * templates. openNotice does the shared setup. It signs in, registers the sender, opens a session
 * of that scene, and sends the given JSON with content type 402. It then opens the conversation
 * list by router, clicks the session's row once it loads, and builds the notice screen from the
 * started intent. Each test builds notice JSON from a template id and a content string, then looks
 * for text in the row view the adapter builds.
 */
package com.quarinex.kidim.bi.chatnotice.activity;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatSessionMsg;
import com.quarinex.kidim.msg.model.KWChatNoticeMsgBody;
import com.quarinex.kidim.ui.ChatSessionFragment;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.MsgSessionActivity;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import imserver.ImServer;

/**
 * A notice conversation (scene 18) in the chat list opens the notice screen, which shows the
 * notices the server holds for it as template rows and has no input bar.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMChatNoticeActivityTest {

    /**
     * Returns the first attached chat-session fragment, or null before it attaches, so await can
     * poll through it.
     */
    private static ChatSessionFragment listOf(MsgSessionActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatSessionFragment) {
                return (ChatSessionFragment) f;
            }
        }
        return null;
    }

    /**
     * Matches rows by thread. The null check on the list lets await poll before the fragment
     * exists, and the adapter is read once the fragment is there.
     */
    private static ChatSessionMsg row(ChatSessionFragment list, String thread) {
        for (int i = 0; list != null && i < list.adapter.getCount(); i++) {
            Object o = list.adapter.getItem(i);
            if (o instanceof ChatSessionMsg && thread.equals(((ChatSessionMsg) o).getThread())) {
                return (ChatSessionMsg) o;
            }
        }
        return null;
    }

    /**
     * Returns the first message whose parsed body is a chat-notice body, skipping messages of any
     * other type.
     */
    private static ChatMsg notice(KWIMChatNoticeActivity screen) {
        for (ChatMsg m : screen.chatAdapter.getDatas()) {
            if (m.getChatMsgBody() instanceof KWChatNoticeMsgBody) {
                return m;
            }
        }
        return null;
    }

    /**
     * Searches depth first. A TextView matches only on its exact full text, and a ViewGroup is
     * searched child by child, so a title nested at any depth counts.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Sends a notice from that user and opens its conversation from the conversation list. */
    private static KWIMChatNoticeActivity openNotice(String user, String name, String notice) throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        ImServer.knowUser(user, name, null);
        ImServer.Session s = ImServer.openSession("18", user, ChatTestSupport.me());
        // The session's business key is what both the list row and the notice screen's extra are
        // matched against below.
        ImServer.send(s.businessKey, user, name, "APP", 402, notice);

        Router.getInstance().build("https://m.example/im?cmd=imconversationlist").navigation(host);
        MsgSessionActivity sessions = Robolectric.buildActivity(MsgSessionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> row(listOf(sessions), s.businessKey) != null);
        ChatSessionFragment list = listOf(sessions);
        // Empties activities already started, so the next read is the one the row click starts.
        while (shadowOf(sessions).getNextStartedActivity() != null) {
        }
        list.onItemClicked(null, null, 0, 0, row(list, s.businessKey));

        Intent next = shadowOf(sessions).getNextStartedActivity();
        assertEquals(KWIMChatNoticeActivity.class.getName(), next.getComponent().getClassName());
        // The click must pass the session's key in the businesskey extra.
        assertEquals(s.businessKey, next.getStringExtra("businesskey"));
        KWIMChatNoticeActivity screen = Robolectric.buildActivity(KWIMChatNoticeActivity.class, next).setup().get();
        await(() -> notice(screen) != null);
        return screen;
    }

    @Test
    public void aNoticeConversationShowsItsNotices() throws Exception {
        // The content object is turned into a string and nested inside the outer JSON, so the
        // notice carries its content as a JSON string.
        String notice = new JSONObject().fluentPut("templatId", "81b20399-09de-4c37-b60d-1ef3d50aba1f")
                .fluentPut("content", new JSONObject().fluentPut("msgTitle", "本周会员日").fluentPut("msgContent", "全场九折").toJSONString())
                .toJSONString();
        KWIMChatNoticeActivity screen = openNotice("imA-notice", "门店通知", notice);
        // A notice screen hides its input bar.
        assertEquals(View.GONE, screen.getImInputBar().getVisibility());
        KWChatNoticeMsgBody body = (KWChatNoticeMsgBody) notice(screen).getChatMsgBody();
        // The parsed notice's shown content is the msgContent field, while the title is looked for
        // in the rendered row.
        assertEquals("全场九折", body.notice.getChatMsgBody().getShowContent());
        int position = screen.chatAdapter.getDatas().indexOf(notice(screen));
        View shown = screen.chatAdapter.getView(position, null, screen.listView);
        assertTrue(shows(shown, "本周会员日"));
    }

    @Test
    public void anOrderNoticeShowsTheReceiversNameAndPhone() throws Exception {
        String notice = new JSONObject().fluentPut("templatId", "08842b85-b87b-4cbc-93ea-042b6a87bf45")
                .fluentPut("content", new JSONObject().fluentPut("productName", "婴儿湿巾").fluentPut("receiveName", "张三")
                        .fluentPut("receivePhone", "13800000001").toJSONString())
                .toJSONString();
        KWIMChatNoticeActivity screen = openNotice("imA-order", "订单通知", notice);
        int position = screen.chatAdapter.getDatas().indexOf(notice(screen));
        View shown = screen.chatAdapter.getView(position, null, screen.listView);

        // The order template puts the receiver's name and phone behind fixed labels, and both
        // views must be visible.
        TextView name = shown.findViewById(com.quarinex.kidim.R.id.receiveNameTv);
        TextView phone = shown.findViewById(com.quarinex.kidim.R.id.receivePhoneTv);
        assertEquals("收货人：张三", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("联系电话：13800000001", phone.getText().toString());
        assertEquals(View.VISIBLE, phone.getVisibility());
    }

    @Test
    public void aGoodsNoticeWithAnEmptyGoodsListStillShowsItsComment() throws Exception {
        // An empty goods list must not stop the comment from showing.
        String notice = new JSONObject().fluentPut("templatId", "0952551d-eba1-46b2-8b88-e0d9a9a37221")
                .fluentPut("content", new JSONObject().fluentPut("list", new com.alibaba.fastjson.JSONArray())
                        .fluentPut("commentContent", "宝贝很好用").toJSONString())
                .toJSONString();
        KWIMChatNoticeActivity screen = openNotice("imA-goods", "商品通知", notice);
        int position = screen.chatAdapter.getDatas().indexOf(notice(screen));
        View shown = screen.chatAdapter.getView(position, null, screen.listView);
        assertTrue(shows(shown, "宝贝很好用"));
    }
}
