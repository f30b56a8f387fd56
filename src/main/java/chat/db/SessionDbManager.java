/*
 * Reads and writes chat messages and per-thread session rows through the content resolver, as a
 * process-wide singleton created on first use by the holder class. Messages are addressed by _id
 * or by their unique msg_packet_id, and sessions by thread. upsertSession inserts or updates so
 * that each thread keeps one session row, and saveWithUnread writes that row only after a message
 * insert produced a positive id. The instance also owns a CustomerDbManager and a KwCombineDbNet
 * that receives this object as its listener. It implements that listener's packet-id lookup,
 * delete and sending-message listing.
 */
package chat.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.chat.ChatSdk;
import app.chat.provider.ChatMessageColumns;
import app.chat.provider.ChatSessionColumns;
import app.chat.store.ResolverStore;

import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.msg.model.ChatMsg;

import java.util.ArrayList;
import java.util.List;

import combine.KwCombineDbNet;
import combine.KwCombineDbNet.KwCombineListener;

public class SessionDbManager extends ResolverStore implements KwCombineListener {
    public static final String TAG = "d";

    public CustomerDbManager customerManager = new CustomerDbManager(ChatSdk.getInstance().getContext());
    public KwCombineDbNet combineNet = new KwCombineDbNet(this);

    public static class SessionDbHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE once, on first access to SessionDbHolder, under
         * class-initialisation locking.
         */
        public static final SessionDbManager INSTANCE = new SessionDbManager();

        public static SessionDbManager get() {
            return INSTANCE;
        }
    }

    /**
     * Both this constructor and the customerManager field read ChatSdk's context, so ChatSdk must
     * be set up before the first getInstance call.
     */
    public SessionDbManager() {
        super(ChatSdk.getInstance().getContext());
    }

    public static SessionDbManager getInstance() {
        return SessionDbHolder.get();
    }

    // 转义单引号后加引号，作为 SQL 字符串字面量
    private static String quote(String value) {
        // Single quotes are doubled, so it's becomes 'it''s'. String.valueOf turns null into the
        // text null, so a null value matches the literal 'null' rather than SQL NULL.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private ContentValues toValues(ChatMsg msg) {
        ContentValues values = new ContentValues();
        if (msg != null) {
            // updateMsg writes only these five columns; all other stored columns keep their
            // values.
            values.put("download_status", msg.attachmentStatus);
            values.put("body", msg.getChatMsgBody().toString());
            values.put("msg_send_status", msg.msgSendStatus);
            values.put("date", msg.date);
            values.put("msg_packet_id", msg.msgPacketId);
        }
        return values;
    }

    @Override
    public ChatMsg getMsgByPacketId(String msgPacketId) {
        // A null or empty id skips the query and returns null.
        if (!TextUtils.isEmpty(msgPacketId)) {
            return queryByPacketId(msgPacketId);
        }
        return null;
    }

    @Override
    public void deleteByPacketId(String msgPacketId) {
        // quote keeps ids that contain quotes a valid literal. Failures are only printed.
        String where = "msg_packet_id = " + quote(msgPacketId);
        try {
            resolver.delete(ChatMessageColumns.CONTENT_URI, where, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ChatMsg> listSendingMsgs(String thread, String seqId, String boundaryId) {
        List<ChatMsg> list = new ArrayList<>();
        // Selects rows in the thread with send status 2 whose date lies strictly between seqId and
        // boundaryId.
        String where = "thread= ? and msg_send_status= ? and date > ? and date < ?";
        String[] selectionArgs = new String[]{thread, "2", seqId, boundaryId};
        Cursor cursor = null;
        try {
                cursor = resolver.query(ChatMessageColumns.CONTENT_URI, null, where, selectionArgs, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ChatMsg msg = ChatMsgDbConverter.cursorToChatMsg(cursor);
                        list.add(msg);
                    }
                }
        } catch (Throwable e) {
            // 查询失败时返回已读取的消息
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    public CustomerDbManager getKfDBCustomerManager() {
        return customerManager;
    }

    public KwCombineDbNet getKwCombineDBNET() {
        return combineNet;
    }

    /**
     * Builds a quoted, comma-joined list, so [a, b] gives 'a','b'. It deletes messages of every
     * other thread, then their sessions, and the returned count covers message rows only. A null
     * or empty list deletes nothing and returns 0.
     */
    public int deleteThreadsNotIn(List<String> list) {
        int result = 0;
        if (list != null && list.size() != 0) {
            String idsStr = "";
            for (String id : list) {
                // idsStr is empty only before the first element, since quote always yields at
                // least two characters.
                if (TextUtils.isEmpty(idsStr))
                    idsStr = quote(id);
                else
                    idsStr = idsStr + "," + quote(id);
            }
            try {
                result = resolver.delete(ChatMessageColumns.CONTENT_URI, "thread not in(" + idsStr + ")", null);
                deleteSessionsNotIn(idsStr);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void deleteSessionsNotIn(String string) {
        // string is placed into the where clause as is, so it must already be a quoted SQL list
        // like the one deleteThreadsNotIn builds.
        resolver.delete(ChatSessionColumns.CONTENT_URI, "thread not in(" + string + ")", null);
    }

    public void deleteThread(String thread, int channel) {
        // channel is not used in the query; every message of the thread is removed, and its
        // session row stays.
        String where = "thread  = " + quote(thread);
        try {
            resolver.delete(ChatMessageColumns.CONTENT_URI, where, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteSessionByThread(String thread) {
        try {
            String where = "thread=" + quote(thread);
            resolver.delete(ChatSessionColumns.CONTENT_URI, where, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(int id) {
        String where = "_id = " + id;
        try {
            resolver.delete(ChatMessageColumns.CONTENT_URI, where, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ChatMsg getLastMsgOfThread(String thread) {
        ChatMsg msg = null;
        Uri uri = ChatMessageColumns.CONTENT_URI;
        // Only messages whose msg_content_type equals 2147483646 are considered.
        String where = "thread=" + quote(thread) + " and msg_content_type = 2147483646";
        // The sort-order argument also carries the limit, so at most the newest matching row comes
        // back.
        String limit = "date DESC limit 1";
        Cursor cursor = null;
        // There is no catch here, unlike the other queries, so a resolver exception reaches the
        // caller after the cursor is closed.
        try {
            cursor = resolver.query(uri, null, where, null, limit);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    msg = ChatMsgDbConverter.cursorToChatMsg(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return msg;
    }

    public int saveWithUnread(ChatMsg msg, int unread) {
        int id = insertMsg(msg);
        // The session is written whenever msg.id is positive after insertMsg, which also holds for
        // a message that already carried an id before a failed insert.
        if (id > 0) {
            upsertSession(msg, unread);
        }
        return id;
    }

    public int insertMsg(ChatMsg msg) {
        if (msg == null) {
            return -1;
        }
        try {
            // On success, the new row id is parsed from the returned uri and stored on msg. Any
            // exception is logged with the packet id, and msg.id keeps its earlier value.
            Uri insertUri = resolver.insert(ChatMessageColumns.CONTENT_URI, ChatMsgDbConverter.toFullContentValues(msg));
            if (insertUri != null) {
                msg.id = (int) ContentUris.parseId(insertUri);
            }
        } catch (Exception e) {
            Log.i(TAG, "same msg packet id: " + msg.msgPacketId);
        }
        return msg.id;
    }

    /**
     * 以 thread 作为 where 条件，保证每个 thread 在 Session 表上只有一条记录
     */
    public void upsertSession(ChatMsg sessionMsg, int msgUnreadCount) {
        // Without a thread there is no key to match on, so nothing is written.
        if (sessionMsg == null || TextUtils.isEmpty(sessionMsg.thread)) {
            return;
        }
        ContentValues values;
        // New threads get the full session values; existing ones get the values from
        // toSortedContentValues.
        if (!sessionExists(sessionMsg.thread)) {
            values = ChatMsgDbConverter.toContentValues(sessionMsg);
            // A ChatKfSessionMsg supplies its own unread field, which replaces the msgUnreadCount
            // argument.
            if (sessionMsg instanceof ChatKfSessionMsg) {
                ChatKfSessionMsg chatClientSessionMsg = (ChatKfSessionMsg) sessionMsg;
                values.put("unread_count", chatClientSessionMsg.unread);
            } else {
                values.put("unread_count", msgUnreadCount);
            }
            resolver.insert(ChatSessionColumns.CONTENT_URI, values);
        } else {
            values = ChatMsgDbConverter.toSortedContentValues(sessionMsg);
            if (sessionMsg instanceof ChatKfSessionMsg) {
                ChatKfSessionMsg ChatKfSessionMsg = (ChatKfSessionMsg) sessionMsg;
                values.put("unread_count", ChatKfSessionMsg.unread);
            } else {
                values.put("unread_count", msgUnreadCount);
            }
            resolver.update(ChatSessionColumns.CONTENT_URI, values, "thread=?", new String[]{sessionMsg.thread});
        }
    }

    public boolean sessionExists(String thread) {
        if (TextUtils.isEmpty(thread)) {
            return false;
        }
        boolean isExists = false;
        Cursor cursor = null;
        try {
            cursor = resolver.query(ChatSessionColumns.CONTENT_URI, null, "thread=?", new String[]{thread}, null);
            if (cursor != null && cursor.getCount() > 0) {
                isExists = true;
            }
        } catch (Exception ex) {
            isExists = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    public int markMsgsRead(String threadId, String packetId) {
        int result = 0;
        try {
            if (TextUtils.isEmpty(threadId) || TextUtils.isEmpty(packetId)) {
                return result;
            }
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            // Sets isread to 1 on channel-1 messages of the thread whose packet id is at or below
            // packetId. The comparison is on text, so '9' counts as above '10' and is left
            // unmarked.
            result = resolver.update(ChatMessageColumns.CONTENT_URI, values, "msg_channel=1 and thread=" + quote(threadId)
                    + " and msg_packet_id<=" + quote(packetId) + " and isread=0", null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void markReadById(int id) {
        ContentValues values = new ContentValues();
        // Sets read to 2 on a single message. markThreadRead only changes rows still at 0, so this
        // value survives it.
        values.put("read", 2);
        updateById(id, values);
    }

    public void markSessionRead(String thread) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // The unread counter is cleared together with the read flag.
        values.put("unread_count", 0);
        resolver.update(ChatSessionColumns.CONTENT_URI, values, "thread=" + quote(thread), null);
    }

    public int markThreadRead(String thread) {
        if (TextUtils.isEmpty(thread)) {
            return 0;
        }
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("read", 1);
            // Only channel-0 rows with read = 0 change. The session row is cleared too, but the
            // returned count covers messages only.
            result = resolver.update(ChatMessageColumns.CONTENT_URI, values, "msg_channel=0 and thread=" + quote(thread) + " and read=0", null);
            markSessionRead(thread);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public ChatMsg queryByPacketId(String packetId) {
        ChatMsg msg = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(ChatMessageColumns.CONTENT_URI, null, "msg_packet_id=?", new String[]{packetId}, null);
            // Takes the first matching row; msg_packet_id is unique in the table.
            if (cursor != null && cursor.moveToNext()) {
                msg = ChatMsgDbConverter.cursorToChatMsg(cursor);
            }
        } catch (Throwable e) {
            msg = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msg;
    }

    public boolean updateMsg(ChatMsg msg) {
        boolean result = false;
        try {
            // Matches on msg.id, so the message must already have a row id. It returns true only
            // when exactly one row changed.
            String where = "_id = " + msg.id;
            int val = resolver.update(ChatMessageColumns.CONTENT_URI, toValues(msg), where, null);
            if (val == 1) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean saveOrUpdate(ChatMsg msg) {
        // Inserts when no row has this packet id, then always runs updateMsg on msg.id; the result
        // reflects only that update.
        ChatMsg _msg = getMsgByPacketId(msg.msgPacketId);
        if (_msg == null) {
            insertMsg(msg);
        }
        return updateMsg(msg);
    }

    public boolean updateById(int id, ContentValues values) {
        boolean result = false;
        try {
            String where = "_id = " + id;
            int val = resolver.update(ChatMessageColumns.CONTENT_URI, values, where, null);
            // Unlike updateMsg, any positive count counts as success.
            if (val >= 1) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
