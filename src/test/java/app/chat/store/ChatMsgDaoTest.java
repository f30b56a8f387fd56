/*
 * A Robolectric test: a group row is inserted into table_groupchat, a session for that group is
 * upserted through ChatMsgDao, and the session view is queried by thread. Both
 * ChatMsgDao.parseSessionMsg and ChatMessageDao.buildSessionMsg must give the group's name as the
 * session name.
 */
package app.chat.store;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.quarinex.kidim.db.KWDefaultContentProvider;
import com.quarinex.kidim.msg.model.ChatSessionMsg;
import com.quarinex.kidim.ui.ChatTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.db.ProviderAuthority;
import app.contact.ChatMessageDao;
import session.ChatSessionUris;

/**
 * A group chat's row in the session list is read from the session view, which joins the group's
 * name and avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgDaoTest {

    @Test
    public void aGroupSessionIsNamedAfterItsGroup() throws Exception {
        // The provider must be registered under this authority before any insert or query through
        // the content resolver.
        Robolectric.setupContentProvider(KWDefaultContentProvider.class, "com.quarinex.shell.kwim.provider");
        ChatTestSupport.signInAndStartSdk();
        ContentValues group = new ContentValues();
        group.put("group_id", 9);
        group.put("group_name", "Team Nine");
        group.put("group_avatar", "http://127.0.0.1/g9.png");
        // Adds group 9 with its name and avatar, the row the session view joins against.
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.withAppendedPath(ProviderAuthority.authorityUri, "table_groupchat"), group);
        ChatSessionMsg msg = new ChatSessionMsg();
        msg.thread = "imT-g9";
        // The text "9" matches the integer group_id inserted above, which is what lets the view
        // find the group's name.
        msg.groupID = "9";
        msg.sceneType = "15";
        msg.chatType = 2;
        ChatMsgDao.getInstance().upsertSession(msg, 0, "");

        // The cursor reads the view, not the session table, so the joined group columns are
        // present; try-with-resources closes it.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                ChatSessionUris.VIEW_CHAT_SESSION_URI, null, "thread=?", new String[]{"imT-g9"}, null)) {
            // Moves to the single row for thread imT-g9 before the parsers read it.
            c.moveToFirst();
            assertEquals("Team Nine", ChatMsgDao.parseSessionMsg(c).sessionName);
            // Both parsers must take the session name from the joined group_name, so each gives
            // "Team Nine".
            assertEquals("Team Nine", ChatMessageDao.buildSessionMsg(c).sessionName);
        }
    }
}
