/*
 * Builds list rows for three text chats straight from the adapter's getView and reads the unread
 * badge of each. The chat SDK must be set up first, as the app does before the list is shown. Each
 * row is inflated fresh, with no recycled view, into a bare FrameLayout that is never displayed.
 */
package im.session.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatSessionMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.message.ChatMsgBodyFactory;
import solvatro.LaunchSdkInitializer;

@RunWith(RobolectricTestRunner.class)
public class SessionListAdapterTest {

    /**
     * Builds a chat session where the same user is both peer and speaker, with a text body. Only
     * the unread count varies between sessions.
     */
    private static ChatSessionMsg session(String peer, int unread) {
        ChatSessionMsg msg = new ChatSessionMsg();
        msg.sceneType = "10";
        msg.targetUserID = peer;
        msg.whoSay = peer;
        msg.unread = unread;
        msg.msgBody = ChatMsgBodyFactory.newTextBody("hi");
        return msg;
    }

    /** A chat's row shows its unread count, 99+ above 99, and no badge when all is read. */
    @Test
    public void theUnreadBadgeShowsTheCountCappedAt99() {
        // The chat SDK is set up as the main screen sets it up.
        LaunchSdkInitializer.initialize(RuntimeEnvironment.getApplication(), null);
        SessionListAdapter adapter = new SessionListAdapter(RuntimeEnvironment.getApplication());
        List<Object> rows = new ArrayList<>();
        rows.add(session("a", 3));
        rows.add(session("b", 150));
        rows.add(session("c", 0));
        // Positions 0, 1 and 2 follow the order the sessions were added: 3, 150 and 0 unread.
        adapter.setData(rows);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        TextView three = adapter.getView(0, null, parent).findViewById(R.id.tv_unread_count);
        assertEquals(View.VISIBLE, three.getVisibility());
        assertEquals("3", three.getText().toString());
        // 150 is above 99, so the badge shows 99+ rather than the number.
        assertEquals("99+", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.tv_unread_count)).getText().toString());
        assertEquals(View.GONE, adapter.getView(2, null, parent).findViewById(R.id.tv_unread_count).getVisibility());
    }
}
