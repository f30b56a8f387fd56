/*
 * Drives the messages tab end to end against the in-process IM server. A member sends two
 * messages, and the tab's first row must show the member-chat entry with the last text and an
 * unread count of 2. Tapping that row opens the member session list, whose single session shows
 * the sender and the same count. Opening that session and sending a reply must add the reply to
 * the chat exactly once, with no popup for it.
 */
package com.quarinex.im.fragment;

import static com.quarinex.im.ImTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.im.ImTesting;
import com.quarinex.im.R;
import com.quarinex.im.activity.LSMemberMessageListActivity;
import com.quarinex.kidim.ui.ChatSessionFragment;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.KTalkChatActivity;
import com.quarinex.main.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import imserver.ImServer;

@RunWith(RobolectricTestRunner.class)
public class LSImFragmentNewTest {

    @Test
    public void theMessagesTabShowsTheMemberChatsAndOpensTheirSessionList() throws Exception {
        ImTesting.signIn();
        String me = ImTesting.me();
        // The sender is registered with its display name before the session opens, which is the
        // name later asserted on the session row.
        ImServer.knowUser("imS-member1", "王女士", null);
        ImServer.Session chat = ImServer.openSession("10", "imS-member1", me);
        // Two messages are sent so the row can be checked for the second text as latest content
        // and for 2 as the unread count.
        ImServer.send(chat.businessKey, "imS-member1", "王女士", "APP", 100, "{\"message\":\"在吗\"}");
        ImServer.send(chat.businessKey, "imS-member1", "王女士", "APP", 100, "{\"message\":\"奶粉还有货吗\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab("immsgbox");
        LSImFragmentNew tab = (LSImFragmentNew) main.tabManager.getFragmentRegisterMap().get("immsgbox").getFragment();
        // messageFragment, its adapter and a first item are each checked in turn, since any of
        // them can still be null just after the tab is selected.
        await(() -> tab.messageFragment != null && ((LSMessageFragment) tab.messageFragment).adapter != null
                && ((LSMessageFragment) tab.messageFragment).adapter.getItemCount() > 0);
        RecyclerView box = ((LSMessageFragment) tab.messageFragment).recyclerView;
        // RecyclerView creates child views only during layout, so a measure and layout pass at
        // 1080 by 1920 is forced before getChildAt(0) is read.
        box.measure(0, 0);
        box.layout(0, 0, 1080, 1920);
        View row = box.getChildAt(0);
        assertEquals("会员咨询", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("奶粉还有货吗", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread_count)).getText().toString());

        row.performClick();
        // The click launches nothing under Robolectric. The intent is taken from the main
        // activity's shadow and used to build the member list activity by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LSMemberMessageListActivity.class.getName(), next.getComponent().getClassName());
        LSMemberMessageListActivity members = Robolectric.buildActivity(LSMemberMessageListActivity.class, next).setup().get();
        // The member list activity's first fragment is taken as the session list.
        ChatSessionFragment sessions = (ChatSessionFragment) members.getSupportFragmentManager().getFragments().get(0);
        await(() -> ChatSessionFragment.getSessionAdapter(sessions) != null
                && ChatSessionFragment.getSessionAdapter(sessions).getCount() > 0);
        ListView list = ChatSessionFragment.getListView(sessions);
        assertEquals(1, list.getAdapter().getCount());
        View session = list.getAdapter().getView(0, null, list);
        assertEquals("王女士", ((TextView) session.findViewById(R.id.tv_name)).getText().toString());
        TextView unread = session.findViewById(R.id.tv_unread_count);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("2", unread.getText().toString());

        // the shop answers in the member's chat: its own answer is shown once and pops up nowhere
        ChatTestSupport.startImService();
        // The watcher is started before the chat is opened, so both the posting of the reply and
        // any popup for it are recorded.
        ChatTestSupport.Seen seen = ChatTestSupport.watch();
        sessions.onItemClicked(list, session, 0, 0, list.getAdapter().getItem(0));
        next = shadowOf(members).getNextStartedActivity();
        assertEquals(KTalkChatActivity.class.getName(), next.getComponent().getClassName());
        KTalkChatActivity talk = Robolectric.buildActivity(KTalkChatActivity.class, next).setup().get();
        // Sending waits until the chat is flushing pending and shows the two earlier member
        // messages.
        ChatTestSupport.await(() -> talk.isFlushingPending && talk.chatAdapter.getCount() == 2);
        ((EditText) talk.findViewById(com.quarinex.kidim.R.id.chat_edittext)).setText("有货的，欢迎到店");
        talk.findViewById(com.quarinex.kidim.R.id.chat_btn_send).performClick();
        ChatTestSupport.await(() -> seen.posted("有货的，欢迎到店"));
        // Main looper time is advanced 300 ms after the post is seen, letting the list update. The
        // expected 3 is the two received messages plus the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, talk.chatAdapter.getCount());
        assertFalse(seen.poppedUp("有货的，欢迎到店"));
    }
}
