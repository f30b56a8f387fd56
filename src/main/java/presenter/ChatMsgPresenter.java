package presenter;

import android.database.Cursor;
import android.net.Uri;

import com.quarinex.kidim.msg.model.ChatMsg;

import app.chat.store.ChatMsgDao;
import app.contact.contract.ChatMessageTable;
import provider.GroupMessageColumns;

/**
 * The store behind a one-to-one chat screen: ChatMsgDao plus resending a failed message and
 * counting a thread's messages.
 */
public class ChatMsgPresenter extends ChatMsgDao {

    /**
     * msgSendStatus: 0 sending, 1 sent, 2 failed. Only a failed message is sent again.
     */
    public boolean resend(ChatMsg msg) {
        if (msg == null || msg.msgSendStatus != 2) {
            return false;
        }
        msg.msgSendStatus = 0;
        return updateMsgStatus(msg);
    }

    public int getMsgCount(String thread, int chatType) {
        Uri uri = chatType == 2 ? GroupMessageColumns.contentUri : ChatMessageTable.CONTENT_URI;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{"_id"}, "thread=?", new String[]{String.valueOf(thread)}, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
