/*
 * Stores chat messages and one summary row per conversation thread through the inherited content
 * resolver, and reads them back as ChatMsg and ChatSessionMsg objects. Writes go through a set of
 * ContentValues builders: insertMsg adds the message row first, then upsertSession inserts or
 * updates the thread's session row with the latest body, date and unread count. Reads either bind
 * selection arguments, or pass a whole SQL tail through the projection of queryMsgList and
 * queryRecentThreads. Callers share one instance through SingletonHolder, and KwCombineDbNet calls
 * back into it for packet-id lookup, deletion and failed-message queries.
 */
package app.contact;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import combine.KwCombineDbNet;

import chat.provider.ChatMessageColumns;
import chat.provider.ChatSessionColumns;
import chat.provider.NoticeSessionColumns;

import app.chat.model.ChatStatus;
import app.chat.store.ResolverStore;
import app.chat5.ChatManager;
import app.message.ChatUtils;
import app.query.DateFilterSql;

import chat.session.ChatSessionParams;

import session.ChatSessionUris;

import com.quarinex.kidim.msg.model.ChatDraftMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatSessionMsg;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

/**
 * 会话、消息通用dao类
 * 会话表为：bbkf_table_chat_session
 * 消息表为：bbkf_table_chat_message（用户聊天）
 */
public class ChatMessageDao extends ResolverStore implements KwCombineDbNet.CombineDbListener {
    public static final String TAG = "a";
    public KwCombineDbNet kwCombineDBNET;

    /**
     * The resolver base is built from ChatManager's context, so ChatManager must already hold a
     * context when the singleton is first created. The KwCombineDbNet helper gets this DAO as its
     * listener.
     */
    public ChatMessageDao() {
        super(ChatManager.getInstance().getContext());
        kwCombineDBNET = new KwCombineDbNet(this);
    }

    /**
     * Reads the cursor's current row only; the caller must have positioned it. Returns null for a
     * null or empty cursor. If a column read throws IllegalStateException, the partly filled
     * object is still returned.
     */
    public static ChatSessionMsg buildSessionMsg(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        ChatSessionMsg chatSessionMsg = new ChatSessionMsg();
        try {
            chatSessionMsg.id = cursor.getInt(cursor.getColumnIndex("_id"));
            chatSessionMsg.thread = cursor.getString(cursor.getColumnIndex("thread"));
            chatSessionMsg.targetUserID = cursor.getString(cursor.getColumnIndex("user_id"));
            chatSessionMsg.groupID = cursor.getString(cursor.getColumnIndex("group_id"));
            chatSessionMsg.msgChannel = cursor.getInt(cursor.getColumnIndex("msg_channel"));
            chatSessionMsg.chatType = cursor.getInt(cursor.getColumnIndex("msg_type"));
            chatSessionMsg.contentType = cursor.getInt(cursor.getColumnIndex("msg_content_type"));
            chatSessionMsg.subType = cursor.getInt(cursor.getColumnIndex("msg_subtype"));
            chatSessionMsg.msgContent = cursor.getString(cursor.getColumnIndex("body"));
            chatSessionMsg.msgSendStatus = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
            chatSessionMsg.msgReceivedStatus = cursor.getInt(cursor.getColumnIndex("read"));
            chatSessionMsg.date = cursor.getLong(cursor.getColumnIndex("date"));
            chatSessionMsg.unread = cursor.getInt(cursor.getColumnIndex("unread_count"));
            chatSessionMsg.avatarUrl = cursor.getString(cursor.getColumnIndex("head_url"));
            chatSessionMsg.whoSay = cursor.getString(cursor.getColumnIndex("nick_name"));
            chatSessionMsg.sessionName = cursor.getString(cursor.getColumnIndex("group_name"));
            chatSessionMsg.sessionType = cursor.getInt(cursor.getColumnIndex("top_level"));
            chatSessionMsg.sceneType = cursor.getString(cursor.getColumnIndex("sceneType"));
            chatSessionMsg.isAt = cursor.getString(cursor.getColumnIndex("is_at"));

            // On channel 0 the stored user_id is the sender, so it doubles as fromUserID.
            if (chatSessionMsg.msgChannel == 0) {
                chatSessionMsg.fromUserID = chatSessionMsg.targetUserID;
            }
            return chatSessionMsg;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return chatSessionMsg;
    }

    public static ChatMessageDao getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Builds the values for a new session row in upsertSession. user_id defaults to the target
     * user, and for scene type "15" the sender id replaces it. date is written to both date and
     * sort_date, so a new session starts ordered by its message time. A null message yields empty
     * values.
     */
    private ContentValues buildMsgValues(ChatMsg msg) {
        ContentValues values = new ContentValues();
        if (msg == null) {
            return values;
        }
        values.put("user_id", msg.targetUserID);
        if ("10".equals(msg.sceneType)) {
            values.put("user_id", msg.targetUserID);
        }
        if ("15".equals(msg.getSceneType())) {
            values.put("user_id", msg.getFromUserID());
        }
        putStringIfNotEmpty(values, "group_id", msg.groupID);
        values.put("thread", msg.thread);
        values.put("date", msg.date);
        values.put("sort_date", msg.date);
        values.put("body", msg.getChatMsgBody().toString());
        values.put("read", msg.msgReceivedStatus);
        values.put("msg_type", msg.chatType);
        values.put("msg_content_type", msg.contentType);// 设置消息类型
        values.put("msg_subtype", msg.subType);// 设置消息子类型
        values.put("msg_channel", msg.msgChannel);// 设置消息通道
        values.put("msg_send_status", msg.msgSendStatus);// 设置消息发送状态
        values.put("sceneType", msg.sceneType);
        return values;
    }

    /**
     * Builds the values for a message row in insertMsg. user_id depends on msgChannel: on channel
     * 1 it is the target user, and on any other channel it is the sender. For example, an incoming
     * msg with channel 0 and fromUserID "u7" stores "u7". group_id is written only when chatType
     * is 2.
     */
    private ContentValues buildSessionValues(ChatMsg msg) {
        ContentValues values = new ContentValues();
        if (msg == null) {
            return values;
        }
        String content = msg.getChatMsgBody().toString();
        values.put("user_id", msg.msgChannel == 1 ? msg.targetUserID : msg.fromUserID);
        values.put("thread", msg.thread);
        values.put("session", msg.session);
        values.put("msg_type", msg.chatType);
        values.put("msg_content_type", msg.contentType);
        values.put("msg_subtype", msg.subType);
        values.put("msg_channel", msg.msgChannel);
        values.put("msg_send_status", msg.msgSendStatus);
        values.put("read", msg.msgReceivedStatus);
        values.put("isread", msg.isRead);
        values.put("appcode", msg.appCode);
        values.put("body", content);
        values.put("date", msg.date);
        values.put("msg_packet_id", msg.msgPacketId);
        values.put("download_status", msg.attachmentStatus);
        values.put("sceneType", msg.sceneType);
        if (msg.chatType == 2) {
            values.put("group_id", msg.groupID);
        }
        return values;
    }

    /**
     * Builds the partial update for an existing session row. Fields left out keep their stored
     * values. date and sort_date change only when msg.date is positive. msg_content_type changes
     * only when it is above zero. With isDraftMsg true, only the scene user id, date and sceneType
     * can change, and the body and status columns are kept.
     */
    private ContentValues buildUpdateValues(ChatMsg msg, boolean isDraftMsg) {
        ContentValues values = new ContentValues();
        if (msg == null) {
            return values;
        }

        if ("15".equals(msg.getSceneType())) {
            values.put("user_id", msg.getFromUserID());
        }
        if (msg.date > 0) {
            values.put("date", msg.date);
            values.put("sort_date", msg.date);
        }
        if (!isDraftMsg) {
            values.put("body", msg.getChatMsgBody().toString());
            values.put("msg_type", msg.chatType);
            int cotentypeType = msg.contentType;
            if (cotentypeType > 0) {
                values.put("msg_content_type", cotentypeType);
            }
            values.put("msg_channel", msg.msgChannel);
            values.put("read", msg.msgReceivedStatus);
            values.put("msg_subtype", msg.subType);
            values.put("msg_send_status", msg.msgSendStatus);
        }
        putStringIfNotEmpty(values, "sceneType", msg.sceneType);
        return values;
    }

    /**
     * Status values for an existing message row: attachment download state, body, send status,
     * date and packet id. These are written by updateMsgStatus.
     */
    private ContentValues buildStatusValues(ChatMsg msg) {
        ContentValues values = new ContentValues();
        if (msg == null) {
            return values;
        }
        values.put("download_status", msg.attachmentStatus);
        values.put("body", msg.getChatMsgBody().toString());
        values.put("msg_send_status", msg.msgSendStatus);
        values.put("date", msg.date);
        values.put("msg_packet_id", msg.msgPacketId);
        return values;
    }

    /**
     * Every channel value maps to the same message table URI.
     */
    private Uri uriForChannel(int channel) {
        return ChatMessageColumns.CONTENT_URI;
    }

    /**
     * projectionColumn carries a full SQL tail, not a column name. Rows are walked from last to
     * first, so a result ordered date DESC comes back oldest-first. For example, rows dated 30,
     * 20, 10 give a list of 10, 20, 30. Rows that cursorToMsg rejects (id 0) are skipped.
     */
    private ArrayList<ChatMsg> queryMsgList(String projectionColumn, int channel, boolean revertOrder) {
        Uri uri = getMsgUri(channel);
        Cursor c = null;
        ArrayList<ChatMsg> list = new ArrayList<ChatMsg>();
        try {
            c = resolver.query(uri,
                    new String[]{projectionColumn},
                    null,
                    null,
                    null);
            if (c != null && c.getCount() > 0) {
                c.moveToLast();
                ChatMsg item;
                do {
                    item = cursorToMsg(c);
                    if (item != null) {
                        // Each loaded message goes through ChatUtils.markSendFailedIfStale before
                        // it is returned.
                        ChatUtils.markSendFailedIfStale(item);
                        // With revertOrder set, unread incoming status 0 is raised to 1 on the
                        // returned objects only; the table is not updated here.
                        if (revertOrder && item.msgReceivedStatus == 0) {
                            item.msgReceivedStatus = 1;
                        }
                        list.add(item);
                    }
                } while (c.moveToPrevious());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    private Uri getMsgUri(int channel) {
        Uri uri;
        uri = ChatMessageColumns.CONTENT_URI;
        return uri;
    }

    /**
     * Always 0.
     */
    public int getDefaultCount() {
        return 0;
    }

    /**
     * Returns up to limit non-empty thread keys, most recent sort_date first. Rows with an empty
     * thread are dropped, so the list can be shorter than limit.
     */
    public ArrayList<String> queryRecentThreads(int limit) {
        ArrayList<String> list = new ArrayList<String>();
        StringBuilder projectionColumn = new StringBuilder();
        projectionColumn.append("thread");
        // The table, ordering and limit ride inside the projection. The trailing "--" turns
        // whatever the provider appends after the projection into an SQL comment. With limit 5,
        // the projection becomes "thread from bbkf_table_chat_session order by sort_date DESC
        // limit 5 --".
        projectionColumn.append(" from ");
        projectionColumn.append("bbkf_table_chat_session");
        projectionColumn.append(" order by ");
        projectionColumn.append("sort_date");
        projectionColumn.append(" DESC limit ").append(limit);
        projectionColumn.append(" --");
        Cursor c = null;
        try {
            c = resolver.query(ChatSessionColumns.CONTENT_URI,
                    new String[]{projectionColumn.toString()},
                    null,
                    null,
                    null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String item = c.getString(0);
                    if (!TextUtils.isEmpty(item)) {
                        list.add(item);
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Same as upsertSession with an empty is_at value. On an existing session, an empty is_at
     * leaves the stored mark as it is.
     */
    public void saveSession(ChatMsg msg, int unreadCount) {
        upsertSession(msg, unreadCount, "");
    }

    /**
     * Messages with scene type "17", and messages without a thread, never touch the session table.
     * Otherwise the row for msg.thread is inserted when absent and updated when present.
     */
    public void upsertSession(ChatMsg msg, int unreadCount, String isAt) {
        if (msg != null && "17".equals(msg.sceneType)) {
            return;
        }
        if (msg == null || TextUtils.isEmpty(msg.thread)) {
            return;
        }
        ChatStatus chatStatus = getSessionState(msg.thread);
        if (msg.getChatMsgBody() != null && msg.getChatMsgBody() instanceof ChatDraftMsgBody) {
            chatStatus.setDraff(false);
        }
        // The draft flag is cleared unconditionally. The update branch below therefore always
        // passes false to buildUpdateValues and rewrites body and status.
        chatStatus.setDraff(false);
        if (!chatStatus.isHasChatSession()) {
            ContentValues values = buildMsgValues(msg);// 通过传进来的信息设置values值
            // A ChatSessionMsg supplies its own unread count on insert; a plain ChatMsg uses the
            // unreadCount argument.
            if (msg instanceof ChatSessionMsg) {
                ChatSessionMsg chatSessionMsg = (ChatSessionMsg) msg;
                values.put("unread_count", chatSessionMsg.unread);
                values.put("is_at", isAt);
            } else {
                values.put("unread_count", unreadCount);
                values.put("is_at", isAt);
            }
            resolver.insert(ChatSessionColumns.CONTENT_URI, values);
        } else {
            String where = "thread=?";
            ContentValues values = buildUpdateValues(msg, chatStatus.isDraff());
            if (msg instanceof ChatSessionMsg) {
                ChatSessionMsg chatSessionMsg = (ChatSessionMsg) msg;
                // A ChatSessionMsg's own unread wins only when positive. For example, unread 0
                // with an unreadCount argument of 3 stores 3. is_at is written only when
                // non-empty, so an existing mark survives updates that don't carry one.
                if (chatSessionMsg.unread > 0) {
                    values.put("unread_count", chatSessionMsg.unread);
                    if (!TextUtils.isEmpty(isAt)) {
                        values.put("is_at", isAt);
                    }
                } else {
                    values.put("unread_count", unreadCount);
                    if (!TextUtils.isEmpty(isAt)) {
                        values.put("is_at", isAt);
                    }
                }
            } else {
                values.put("unread_count", unreadCount);
                if (!TextUtils.isEmpty(isAt)) {
                    values.put("is_at", isAt);
                }
            }
            resolver.update(ChatSessionColumns.CONTENT_URI, values, where, new String[]{msg.thread});
        }
    }

    /**
     * 保存消息，并更新会话
     */
    public int insertMsg(ChatMsg msg, int unreadCount) {
        // Returns -1 for null. Otherwise returns msg.id, which is set from the inserted row's URI
        // on success. When the insert or session update throws, msg.id keeps whatever value it had
        // before.
        if (msg == null) {
            return -1;
        }
        Uri uri;
        try {
            uri = uriForChannel(msg.chatType);
            // The message row is written before the session, so the session mirrors a message that
            // is already stored.
            Uri result = resolver.insert(uri, buildSessionValues(msg));
            if (result != null) {
                msg.id = (int) ContentUris.parseId(result);
            }
            saveSession(msg, unreadCount);
        } catch (Exception e) {
            // Every exception from the insert or session update ends here and is logged as a
            // duplicate packet id. The session update is then skipped if the insert was what
            // failed.
            Log.i(TAG, "same msg packet id: " + msg.msgPacketId);
        }
        return msg.id;
    }

    /**
     * True when at least one session row has this thread. Returns false for an empty thread or any
     * query error.
     */
    public boolean hasSession(String thread) {
        if (TextUtils.isEmpty(thread)) {
            return false;
        }
        boolean ret = false;
        Cursor cursor = null;
        try {
            cursor = resolver.query(
                    ChatSessionColumns.CONTENT_URI,
                    null,
                    "thread=?",
                    new String[]{thread},
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                ret = true;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * 清空会话
     */
    public boolean clearThreadBody(String thread) {
        // Empties the session's body and sets its content type to 100, leaving the row in place.
        // Returns true only when exactly one session row matched.
        if (TextUtils.isEmpty(thread)) {
            return false;
        }
        boolean ok = false;
        try {
            String where = "thread = ?";
            ContentValues values = new ContentValues();
            values.put("body", "");
            values.put("msg_content_type", 100);
            int i = resolver.update(ChatSessionColumns.CONTENT_URI, values, where, new String[]{thread});
            if (i == 1) {
                ok = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * 是否有导入的消息
     */
    public boolean hasImportMsg() {
        // Looks for scene type 15 sessions in the session view, limited by the date condition from
        // DateFilterSql. Any Throwable is logged and reported as false.
        try {
            String dateFilter = DateFilterSql.monthsAgoFilter();
            Cursor cursor = resolver.query(ChatSessionUris.VIEW_CHAT_SESSION_URI, null, "sceneType = 15 and " + dateFilter, null, null);
            boolean hasImport = cursor != null && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (hasImport) {
                return true;
            }
        } catch (Throwable e) {
            Logger.d("query not import msg count exception", e);
        }
        return false;
    }

    /**
     * Both flags start false and are returned unchanged for an empty thread or a query error. The
     * session is marked present when any row matches, and the draft flag comes from the body type
     * of the first row.
     */
    public ChatStatus getSessionState(String thread) {
        ChatStatus chatStatus = new ChatStatus();
        chatStatus.setHasChatSession(false);
        chatStatus.setDraff(false);
        if (TextUtils.isEmpty(thread)) {
            return chatStatus;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(
                    ChatSessionColumns.CONTENT_URI,
                    null,
                    "thread=?",
                    new String[]{thread},
                    null);
            chatStatus.setHasChatSession(cursor != null && cursor.getCount() > 0);
            if (chatStatus.isHasChatSession()) {
                // Moving to -1 and then next lands on the first row, which is where
                // buildSessionMsg reads.
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                ChatMsg cursorMsg = buildSessionMsg(cursor);
                if (cursorMsg != null && cursorMsg.getChatMsgBody() instanceof ChatDraftMsgBody) {
                    chatStatus.setDraff(true);
                }
            }
        } catch (Exception e) {
            return chatStatus;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatStatus;
    }

    /**
     * 标记已读指定某个packetid为已读
     */
    public int markReadUpTo(String autoThread, String autoMsgPacketId) {
        // Returns the number of rows changed, which is 0 for empty arguments or an SQLException.
        int readCount = 0;
        try {
            if (TextUtils.isEmpty(autoThread) || TextUtils.isEmpty(autoMsgPacketId)) {
                return readCount;
            }
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            Uri uri = uriForChannel(1);
            // Sets isread=1 only on channel 1 rows of the thread whose packet id is at or below
            // the given one and are still 0. The packet id is bound as a string, so the comparison
            // follows how the column stores packet ids.
            String where = "msg_channel=1 and thread=? and msg_packet_id<=? and isread=0";
            readCount = resolver.update(uri, values, where, new String[]{autoThread, autoMsgPacketId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return readCount;
    }

    /**
     * 根据公共账号列表过滤得到育儿顾问会话
     */
    public ChatSessionMsg findParentingAdviserSession() {
        // Walks all sessions newest sort_date first and looks up contact relations by user id,
        // thread and scene type. It returns the first session that has a relation with isDel 1 and
        // isParentingAdviser "1". Returns null when none matches or on any Throwable.
        Cursor cursor = null;
        try {
            cursor = resolver.query(
                    ChatSessionUris.VIEW_CHAT_SESSION_URI,
                    null,
                    null,
                    null,
                    "sort_date DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatSessionMsg buildSessionMsg = buildSessionMsg(cursor);
                    if (buildSessionMsg == null) {
                        continue;
                    }
                    ChatSessionParams keys = new ChatSessionParams();
                    keys.setUid(buildSessionMsg.targetUserID);
                    keys.setBusinessKey(buildSessionMsg.thread);
                    keys.setSceneType(buildSessionMsg.sceneType);
                    List<ContactUser> relations = ContactDao.getInstance().queryByKeys(ContactUser.class, keys);
                    if (relations != null) {
                        for (ContactUser r : relations) {
                            if (r != null && r.getIsDel() == 1) {
                                if ("1".equals(r.getIsParentingAdviser())) {
                                    return buildSessionMsg;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger.d("query error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sets read to 2 on one message row, selected by _id.
     */
    public void markRead(int messageId, int channel) {
        ContentValues values = new ContentValues();
        values.put("read", 2);
        updateById(messageId, values, channel);
    }

    /**
     * Resets the session's read flag, unread count and is_at mark for the thread. A null thread is
     * bound as the text "null".
     */
    public void markAsRead(String thread) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        values.put("unread_count", 0);
        values.put("is_at", "");
        resolver.update(ChatSessionColumns.CONTENT_URI, values, "thread=?", new String[]{String.valueOf(thread)});
    }

    /**
     * Moves the thread to the top of every sort_date DESC listing by stamping the current time. It
     * also sets the thread back to unread with a count of 1.
     */
    public void bumpThread(String thread) {
        ContentValues values = new ContentValues();
        values.put("sort_date", System.currentTimeMillis());
        values.put("read", 0);
        values.put("unread_count", 1);
        resolver.update(ChatSessionColumns.CONTENT_URI, values, "thread=?", new String[]{String.valueOf(thread)});
    }

    /**
     * 标记已读同一个原thread的已读消息
     */
    public int markChannelRead(String autoThread, int msgType) {
        // Marks unread incoming (channel 0) messages of the thread as read, then clears the
        // session with markAsRead. Returns only the message-row count. If the first update throws,
        // markAsRead is skipped.
        if (TextUtils.isEmpty(autoThread)) {
            return 0;
        }
        int readCount = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("read", 1);
            Uri uri = uriForChannel(msgType);
            String where = "msg_channel=0 and thread=? and read=0";
            readCount = resolver.update(uri, values, where, new String[]{autoThread});
            markAsRead(autoThread);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return readCount;
    }

    /**
     * Reads the current row. Returns null for a null or empty cursor and for _id 0, which includes
     * a NULL _id, since getInt reads NULL as 0. On IllegalStateException, the partly filled
     * message is returned.
     */
    public ChatMsg cursorToMsg(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        ChatMsg msg = null;
        try {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            if (id == 0) {
                return null;
            }
            msg = new ChatMsg();
            msg.id = id;
            msg.setMsgContent(cursor.getString(cursor.getColumnIndex("body")));
            msg.thread = cursor.getString(cursor.getColumnIndex("thread"));
            msg.targetUserID = cursor.getString(cursor.getColumnIndex("user_id"));
            msg.session = cursor.getInt(cursor.getColumnIndex("session"));
            msg.chatType = cursor.getInt(cursor.getColumnIndex("msg_type"));
            msg.contentType = cursor.getInt(cursor.getColumnIndex("msg_content_type"));
            msg.subType = cursor.getInt(cursor.getColumnIndex("msg_subtype"));
            msg.msgChannel = cursor.getInt(cursor.getColumnIndex("msg_channel"));
            msg.msgSendStatus = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
            msg.msgReceivedStatus = cursor.getInt(cursor.getColumnIndex("read"));
            msg.isRead = cursor.getInt(cursor.getColumnIndex("isread"));
            msg.appCode = cursor.getString(cursor.getColumnIndex("appcode"));
            msg.date = cursor.getLong(cursor.getColumnIndex("date"));
            msg.msgPacketId = cursor.getString(cursor.getColumnIndex("msg_packet_id"));
            msg.attachmentStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
            msg.sceneType = cursor.getString(cursor.getColumnIndex("sceneType"));

            // On channel 0 the peer is the sender. On any other channel the message is treated as
            // sent by the current user from ChatManager.
            if (msg.msgChannel == 0) {
                msg.fromUserID = msg.targetUserID;
            } else {
                msg.fromUserID = ChatManager.getInstance().getUserId();
            }

            // group_id is read only for chatType 2, the same case in which buildSessionValues
            // writes it.
            if (msg.chatType == 2) {
                msg.groupID = cursor.getString(cursor.getColumnIndex("group_id"));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public boolean updateSession(ChatMsg msg) {
        return updateSessionValues(msg, false);
    }

    /**
     * Applies buildUpdateValues with the full body and status set to the session of msg.thread.
     * Returns true only when exactly one row matched.
     */
    public boolean updateSessionValues(ChatMsg msg, boolean first) {
        if (msg == null) {
            return false;
        }
        boolean ok = false;
        try {
            String where = "thread = ?";
            int i = resolver.update(ChatSessionColumns.CONTENT_URI,
                    buildUpdateValues(msg, false),
                    where,
                    new String[]{String.valueOf(msg.thread)});
            if (i == 1) {
                ok = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * 消息通过自增id更新
     */
    public boolean updateById(int id, ContentValues values, int msgType) {
        boolean ok = false;
        try {
            String where = "_id = " + id;
            Uri uri = uriForChannel(msgType);
            int i = resolver.update(uri, values, where, null);
            if (i >= 1) {
                ok = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * 消息通过自增_id更新
     */
    public boolean updateMsgStatus(ChatMsg msg) {
        // Updates the message row by _id, then copies its send status and date to the thread's
        // session. The session update runs whatever the first update matched. The result reflects
        // only the message row: true when exactly one row matched.
        boolean ok = false;
        try {
            String where = "_id = " + msg.id;
            Uri uri = uriForChannel(msg.chatType);
            int i = resolver.update(uri,
                    buildStatusValues(msg),
                    where,
                    null);
            String thread = msg.thread;
            ContentValues values = new ContentValues();
            values.put("msg_send_status", msg.msgSendStatus);
            values.put("date", msg.date);
            resolver.update(ChatSessionColumns.CONTENT_URI, values, "thread=?", new String[]{String.valueOf(thread)});
            if (i == 1) {
                ok = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Overwrites the session's unread count. SQLException is printed and swallowed.
     */
    public void setUnreadCount(String thread, int unreadCount) {
        try {
            ContentValues values = new ContentValues();
            values.put("unread_count", unreadCount);
            resolver.update(ChatSessionColumns.CONTENT_URI, values, "thread=?", new String[]{String.valueOf(thread)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过packetId查找消息
     */
    @Override
    public ChatMsg getMsgByPacketId(String msgPacketId) {
        // Returns the first message with this packet id, or null when the id is empty, nothing
        // matches, or any Throwable occurs.
        if (TextUtils.isEmpty(msgPacketId)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(ChatMessageColumns.CONTENT_URI,
                    null,
                    "msg_packet_id=?",
                    new String[]{msgPacketId},
                    null);
            while (cursor != null && cursor.moveToNext()) {
                ChatMsg m = cursorToMsg(cursor);
                return m;
            }
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 通过packetId删除消息
     */
    @Override
    public void deleteByPacketId(String msgPacketId) {
        Uri uri;
        String where = "msg_packet_id = ?";
        try {
            // Deletes every message row with this packet id.
            uri = uriForChannel(1);
            resolver.delete(uri, where, new String[]{String.valueOf(msgPacketId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ChatMsg> queryFailedMsgs(String autoThread, String beginTime, String endTime) {
        List<ChatMsg> list = new ArrayList<ChatMsg>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ChatMessageColumns.CONTENT_URI,
                    null,
                    "thread= ? and msg_send_status= ? and date > ? and date < ?",
                    new String[]{autoThread, 2 + "", beginTime, endTime},
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatMsg msg = cursorToMsg(cursor);
                    list.add(msg);
                }
            }
        } catch (Throwable e) {
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public KwCombineDbNet getKwCombineDBNET() {
        return kwCombineDBNET;
    }

    /**
     * Deletes every session row first and then every message row. Any exception stops the sequence
     * where it happened.
     */
    public void clearAll(int msgChannel) {
        try {
            Uri uri = uriForChannel(msgChannel);
            resolver.delete(ChatSessionColumns.CONTENT_URI, null, null);
            resolver.delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the thread's messages only; the session row stays.
     */
    public void deleteThread(String thread, int msgChannel) {
        Uri uri;
        String where = "thread = ?";
        try {
            uri = uriForChannel(msgChannel);
            resolver.delete(uri, where, new String[]{String.valueOf(thread)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all messages of the thread on the message URI and silently ignores every Throwable.
     */
    public void deleteSessionMsgs(String thread) {
        try {
            resolver.delete(ChatMessageColumns.CONTENT_URI, "thread = ?", new String[]{thread});
        } catch (Throwable e) {
        }
    }

    /**
     * Deletes the thread's session row and silently ignores every Throwable.
     */
    public void deleteSession(String thread) {
        try {
            resolver.delete(ChatSessionColumns.CONTENT_URI, "thread = ?", new String[]{thread});
        } catch (Throwable e) {
        }
    }

    public void deleteSessionByThread(String thread) {
        String where = "thread=?";
        try {
            resolver.delete(ChatSessionColumns.CONTENT_URI, where, new String[]{String.valueOf(thread)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The session _id is placed straight into the where clause.
     */
    public void deleteSessionById(int sessionId) {
        String where = "_id = " + sessionId;
        try {
            resolver.delete(ChatSessionColumns.CONTENT_URI, where, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除消息通过自增id
     */
    public void deleteMsgById(int msgId, int msgChannel) {
        String where = "_id = " + msgId;
        try {
            Uri uri = uriForChannel(msgChannel);
            resolver.delete(uri, where, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteMsgsByThread(String thread, int msgChannel) {
        String where = "thread = ?";
        try {
            Uri uri = uriForChannel(msgChannel);
            resolver.delete(uri, where, new String[]{String.valueOf(thread)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on the notice session table, keyed by msg_type. There is no catch here, so errors
     * reach the caller.
     */
    public void deleteByMsgType(String msgType) {
        resolver.delete(NoticeSessionColumns.CONTENT_URI, "msg_type = ?", new String[]{msgType});
    }

    /**
     * 通过thread查询会话id
     */
    public int getSessionId(String thread) {
        // Returns -1 for an empty thread, no match, or an error. If several rows match, the last
        // one's _id is returned.
        if (TextUtils.isEmpty(thread)) {
            return -1;
        }
        Cursor cursor = null;
        int id = -1;
        try {
            String where = "thread=?";

            cursor = resolver.query(ChatSessionColumns.CONTENT_URI,
                    new String[]{"_id"},
                    where,
                    new String[]{thread},
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * 根据thread和channel获取最晚一条特殊消息
     */
    public ChatMsg getLatestSpecialMsg(String autoThread, int channel) {
        // Returns the newest message of the thread with content type 2147483646, or null when
        // there is none. Query errors are not caught here.
        Uri uri = getMsgUri(channel);
        Cursor cursor = null;
        ChatMsg msg = null;
        String where = "thread=? and msg_content_type = 2147483646";
        try {
            cursor = resolver.query(uri,
                    null,
                    where,
                    new String[]{String.valueOf(autoThread)},
                    "date DESC limit 1");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    msg = cursorToMsg(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msg;
    }

    /**
     * 根据thread获取最晚一条非特殊类型消息，如果没有获取到，返回为null
     */
    public ChatMsg getLatestMsg(String thread, int channel) {
        // The thread is escaped with sqlEscapeString because it is built into the SQL text instead
        // of bound as an argument.
        String where = "thread=" + DatabaseUtils.sqlEscapeString(String.valueOf(thread)) + " ";
        where += " and msg_content_type != 2147483646";
        // In SQLite, max(_id) with * returns the columns of the row holding the largest _id, so at
        // most one row comes back. With no match, SQLite still returns one row with a NULL _id.
        // cursorToMsg rejects that row, the list stays empty, and null is returned.
        String selection = " max(_id), * from bbkf_table_chat_message where " + where + " --";
        ArrayList<ChatMsg> history = queryMsgList(selection, channel, false);
        if (history != null) {
            if (!history.isEmpty()) {
                return history.get(0);
            }
        }
        return null;
    }

    /**
     * 根据会话thread、消息渠道、已加载消息的id、要返回的条数和起始时间来查询历史消息
     */
    public ArrayList<ChatMsg> queryHistory(String thread, int channel, String hasMsgPktIds, int needLimit, long startdate) {
        // A null id list becomes empty. buildIdList then yields an empty "not in()", which matches
        // every row.
        if (hasMsgPktIds == null) {
            hasMsgPktIds = "";
        }
        // Selects the thread's messages dated at or before startdate, whose _id is not in the
        // given list, with content type other than 2147483646.
        StringBuilder where = new StringBuilder();
        where.append("thread");
        where.append("=");
        where.append(DatabaseUtils.sqlEscapeString(String.valueOf(thread)));
        where.append(" ");
        //所有非特殊消息加载
        where.append(" and ");
        where.append("date");
        where.append(" <= ");
        where.append(startdate);
        where.append(" and ");
        where.append("_id");
        where.append(" not in(");
        where.append(buildIdList(hasMsgPktIds));
        where.append(") and ");
        where.append("msg_content_type");
        where.append(" != ");
        where.append(2147483646);
        //按照时间倒序排列
        StringBuilder selection = new StringBuilder();
        // Takes the needLimit newest rows by date DESC. queryMsgList then reverses them, so the
        // result is the page just before startdate in oldest-first order, with unread status
        // raised to 1.
        selection.append(" * from ")
                .append("bbkf_table_chat_message").append(" where ")
                .append(where).append(" order by ").append("date")
                .append(" DESC limit ").append(needLimit).append(" --");
        return queryMsgList(selection.toString(), channel, true);
    }

    /**
     * Turns a comma list into SQL list items. Blank parts are skipped, numeric parts become plain
     * numbers, and any other part is quoted with sqlEscapeString. For example, "12, 7,,abc"
     * becomes 12,7,'abc'.
     */
    private static String buildIdList(String ids) {
        StringBuilder out = new StringBuilder();
        for (String part : ids.split(",")) {
            String token = part.trim();
            if (token.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(",");
            }
            try {
                out.append(Long.parseLong(token));
            } catch (NumberFormatException e) {
                out.append(DatabaseUtils.sqlEscapeString(token));
            }
        }
        return out.toString();
    }

    /**
     * INSTANCE is created when SingletonHolder is first initialised. JVM class initialisation
     * gives every caller the same object without explicit locking.
     */
    public static class SingletonHolder {
        public static final ChatMessageDao INSTANCE = new ChatMessageDao();

        public static ChatMessageDao getInstance() {
            return INSTANCE;
        }
    }
}
