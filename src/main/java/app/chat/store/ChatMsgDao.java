/*
 * Reads and writes chat messages and chat sessions through the Android content resolver, turning
 * ChatMsg objects into ContentValues and cursor rows back into ChatMsg or ChatSessionMsg objects.
 * Messages live in one of two tables chosen by chat type: 2 selects the group message table and
 * any other value the one-to-one table. Each thread has a session row that mirrors its latest
 * message, its unread count and its at-mention marker. insertMsg writes the message row and then
 * goes through saveSession and upsertSession, which ask getSessionState whether to insert or
 * update the session row. Several list queries pass a whole select clause as the single projection
 * entry, ending it with "--" so the rest of the statement the provider builds is commented out.
 */
package app.chat.store;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.quarinex.kidim.msg.model.ChatDraftMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatSessionMsg;

import app.chat.ChatSdk;
import app.chat.msg.ChatMsgUtils;
import app.contact.contract.ChatMessageTable;
import app.contact.contract.ChatSessionTable;
import app.contact.contract.NoticeSessionTable;
import app.model2.SessionFlags;
import app.provider.ChatSessionWithGroupInfoTable;
import chat.query.DateSql;
import session.ChatSessionUris;
import request.ChatUserRequest;
import provider.GroupMessageColumns;
import scene.SceneTypeFilter;
import logging.Logger;
import combine.KwCombineDbNet;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgDao extends ResolverStore implements KwCombineDbNet.KwCombineListener {
    public static final String TAG = "a";
    /**
     * Created with this DAO as its listener, so the KwCombineDbNet holds a reference back to this
     * object from construction on.
     */
    public KwCombineDbNet kwCombineDb =new KwCombineDbNet(this);
    public ChatMsgDao() {
        // Takes its context from ChatSdk, so ChatSdk must already hold a context when the shared
        // instance is first built.
        super(ChatSdk.getInstance().getContext());
    }


    /**
     * Returns the instance held by SingletonHolder; it is created on the first call, when the JVM
     * initialises the holder class.
     */
    public static ChatMsgDao getInstance(){
        return SingletonHolder.get();
    }


    public static class SingletonHolder {
        public static final ChatMsgDao INSTANCE = new ChatMsgDao();

        public static ChatMsgDao get() {
            return INSTANCE;
        }
    }


    /**
     * Reads whatever row the cursor is positioned on, so callers must move it first. A null or
     * empty cursor gives null. If a read throws IllegalStateException, the object is still
     * returned with the fields read so far.
     */
    public static  ChatSessionMsg parseSessionMsg(Cursor cursor){

        if(cursor == null || cursor.getCount()==0){
            return null;
        }
        ChatSessionMsg chatSession = new ChatSessionMsg();

        try {
            chatSession.id = cursor.getInt(cursor.getColumnIndex("_id"));
            //会话
            chatSession.thread = cursor.getString(cursor.getColumnIndex("thread"));
            chatSession.targetUserID = cursor.getString(cursor.getColumnIndex("user_id"));
            chatSession.groupID = cursor.getString(cursor.getColumnIndex("group_id"));
            chatSession.msgChannel = cursor.getInt(cursor.getColumnIndex("msg_channel"));
            chatSession.chatType = cursor.getInt(cursor.getColumnIndex("msg_type"));
            chatSession.contentType = cursor.getInt(cursor.getColumnIndex("msg_content_type"));
            chatSession.subType = cursor.getInt(cursor.getColumnIndex("msg_subtype"));
            chatSession.msgContent = cursor.getString(cursor.getColumnIndex("body"));
            chatSession.msgSendStatus = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
            chatSession.msgReceivedStatus = cursor.getInt(cursor.getColumnIndex("read"));

            chatSession.date = cursor.getLong(cursor.getColumnIndex("date"));

            chatSession.unread = cursor.getInt(cursor.getColumnIndex("unread_count"));
            chatSession.avatarUrl = cursor.getString(cursor.getColumnIndex("head_url"));
            chatSession.whoSay = cursor.getString(cursor.getColumnIndex("nick_name"));
            chatSession.sessionName = cursor.getString(cursor.getColumnIndex("group_name"));
            chatSession.sessionType = cursor.getInt(cursor.getColumnIndex("top_level"));
            chatSession.sceneType = cursor.getString(cursor.getColumnIndex("sceneType"));
            chatSession.isAt = cursor.getString(cursor.getColumnIndex("is_at"));

            // Channel 0 is the case where the stored user_id is the sender. For other channels
            // fromUserID is left unset here.
            if (chatSession.msgChannel == 0) {
                chatSession.fromUserID = chatSession.targetUserID;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return chatSession;
    }


    /**
     * Builds the values for a new session row. A null message gives an empty set.
     */
    private ContentValues buildMsgValues(ChatMsg msg) {
        ContentValues contentValues = new ContentValues();

        if (msg != null) {
            contentValues.put("user_id", msg.targetUserID);
            // Scene "10" writes the same targetUserID again. Scene "15" replaces it with the
            // sender's id.
            if("10".equals(msg.sceneType)){
                contentValues.put("user_id", msg.targetUserID);
            }
            if("15".equals(msg.getSceneType())){
                contentValues.put("user_id", msg.getFromUserID());
            }
            putStringIfNotEmpty(contentValues, "group_id", msg.groupID);
            contentValues.put("thread", msg.thread);
            contentValues.put("date", msg.date);//这个是显示时间
            // Display time and sort time start equal. markThreadUnread later moves sort_date on
            // its own.
            contentValues.put("sort_date", msg.date);//这个是排序时间
            contentValues.put("body", msg.getBodyText());
            contentValues.put("read", msg.msgReceivedStatus);
            contentValues.put("msg_type", msg.chatType);
            contentValues.put("msg_content_type", msg.contentType);
            contentValues.put("msg_subtype", msg.subType);
            contentValues.put("msg_channel", msg.msgChannel);
            contentValues.put("msg_send_status", msg.msgSendStatus);
            contentValues.put("sceneType", msg.sceneType);
        }
        return contentValues;
    }


    /**
     * Builds a message row. user_id always holds the other party: for an outgoing message (channel
     * 1) to user B it stores B, and for an incoming one from A it stores A. cursorToMsg relies on
     * this when it rebuilds fromUserID.
     */
    private ContentValues buildInsertValues(ChatMsg msg) {
        ContentValues contentValues = new ContentValues();

        if (msg == null) {
            return contentValues;
        }

        String bodyStr = msg.getBodyText();
        String userId = msg.msgChannel == 1 ? msg.targetUserID : msg.fromUserID;
        contentValues.put("user_id", userId);
        contentValues.put("thread", msg.thread);
        contentValues.put("session", msg.session);
        contentValues.put("msg_type", msg.chatType);
        contentValues.put("msg_content_type", msg.contentType);
        contentValues.put("msg_subtype", msg.subType);
        contentValues.put("msg_channel", msg.msgChannel);
        contentValues.put("msg_send_status", msg.msgSendStatus);
        contentValues.put("read", msg.msgReceivedStatus);
        contentValues.put("isread", msg.isRead);
        contentValues.put("appcode", msg.appCode);
        contentValues.put("body", bodyStr);
        contentValues.put("date", msg.date);
        contentValues.put("msg_packet_id", msg.msgPacketId);
        contentValues.put("download_status", msg.attachmentStatus);

        contentValues.put("sceneType", msg.sceneType);
        // Only group messages (chatType 2) carry a group_id column value.
        if(msg.chatType == 2){
            contentValues.put("group_id", msg.groupID);
        }
        return contentValues;
    }

    /**
     * With isDraff true, the body, type, channel and status columns are left out, so an update
     * keeps the existing session text. Only the date, the scene type and, for scene "15", user_id
     * are written.
     */
    private ContentValues buildUpdateValues(ChatMsg msg, boolean isDraff) {

        ContentValues contentValues = new ContentValues();
        if (msg != null) {
            if("15".equals(msg.getSceneType())){
                contentValues.put("user_id", msg.getFromUserID());
            }
            // A zero or negative date is skipped so the session keeps its place in the sort_date
            // ordering.
            if(msg.date > 0) {
                contentValues.put("date", msg.date);//这个是显示时间
                contentValues.put("sort_date", msg.date);//这个是排序时间
            }
            if(!isDraff) {
                contentValues.put("body", msg.getBodyText());
                contentValues.put("msg_type", msg.chatType);
                // A content type of 0 or below leaves the stored type as it is.
                if(msg.contentType > 0){
                    contentValues.put("msg_content_type", msg.contentType);
                }
                contentValues.put("msg_channel", msg.msgChannel);
                contentValues.put("read", msg.msgReceivedStatus);
                contentValues.put("msg_subtype", msg.subType);
                contentValues.put("msg_send_status", msg.msgSendStatus);
            }
            ResolverStore.putStringIfNotEmpty(contentValues, "sceneType", msg.sceneType);
        }
        return contentValues;
    }

    /**
     * Values for updating an existing message row after sending or downloading. Used only by
     * updateMsgStatus.
     */
    private ContentValues buildStatusValues(ChatMsg msg) {

        ContentValues contentValues = new ContentValues();
        if (msg != null) {
            contentValues.put("download_status", msg.attachmentStatus);
            contentValues.put("body", msg.getBodyText());
            contentValues.put("msg_send_status", msg.msgSendStatus);
            contentValues.put("date", msg.date);
            contentValues.put("msg_packet_id", msg.msgPacketId);
        }
        return contentValues;
    }

    /**
     * Same mapping as getMessageUri: chat type 2 selects the group message URI and anything else
     * the one-to-one URI.
     */
    private Uri getChatUri(int chatType) {
        return (chatType == 2) ?
                GroupMessageColumns.contentUri : ChatMessageTable.CONTENT_URI;
    }

    /**
     * 获取最新的聊天列表
     */
    public ArrayList<String> listRecentThreads(final int limit) {
        final ArrayList<String> threads = new ArrayList<>();

        // limit is an int appended as is. With limit 20 the projection becomes "thread from
        // table_chat_session order by sort_date DESC limit 20 --", and the trailing "--" cuts off
        // whatever the provider adds after the projection.
        String suffix = " order by sort_date DESC limit " + limit;
        String thread = "thread";
        thread = thread + " from " + "table_chat_session" + suffix + " --";
        Cursor cursor = null;
        try {
            cursor = resolver.query(ChatSessionTable.CONTENT_URI, new String[] { thread
            }, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String threadValue = cursor.getString(0);
                    // Rows with a null or empty thread are dropped, so the list can hold fewer
                    // than limit entries.
                    if (!TextUtils.isEmpty(threadValue)) {
                        threads.add(threadValue);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return threads;
    }

    /**
     * 保存 session
     */
    public void saveSession(ChatMsg msg,int unReadCount){
        // Passes an empty at value. A new session row gets is_at "", and an existing row keeps its
        // is_at.
        upsertSession(msg,unReadCount,"");
    }

    public void upsertSession(ChatMsg msg,int unReadCount,String at) {
        // Scene type "17" never gets a session row.
        if(msg != null && "17".equals(msg.sceneType)){
            return;
        }
        // Session rows are keyed by thread, so a message without one cannot be stored here.
        if (msg == null || TextUtils.isEmpty(msg.thread)) {
            return;
        }

        // One query tells whether a row exists for the thread and whether its body is a draft.
        SessionFlags sessionFlags = getSessionState(msg.thread);
        if(msg.getChatMsgBody() != null
                && msg.getChatMsgBody() instanceof ChatDraftMsgBody){
            sessionFlags.setDraff(false);
        }

        // Whatever getSessionState found, the draft flag is false from here on. The update branch
        // therefore always writes the body and status columns.
        sessionFlags.setDraff(false);
        if (!sessionFlags.isHasChatSession()) {
            ContentValues contentValues = buildMsgValues(msg);
            // A ChatSessionMsg brings its own unread count. Any other message uses the unReadCount
            // argument.
            if (msg instanceof ChatSessionMsg) {
                contentValues.put("unread_count", ((ChatSessionMsg) msg).unread);
                contentValues.put("is_at",at);
            }else{
                contentValues.put("unread_count", unReadCount);
                contentValues.put("is_at",at);
            }
            resolver.insert(ChatSessionTable.CONTENT_URI, contentValues);
        } else {
            ContentValues contentValues = buildUpdateValues(msg,sessionFlags.isDraff());
            int unread = 0;
            // The argument count is used unless a ChatSessionMsg carries a positive count. For
            // example, a ChatSessionMsg with unread 0 and unReadCount 3 writes 3. is_at is written
            // only when at is non-empty, so an earlier mention survives plain updates.
            if (msg instanceof ChatSessionMsg && (unread = ((ChatSessionMsg) msg).unread) > 0) {
                contentValues.put("unread_count", unread);
                if(!TextUtils.isEmpty(at)){
                    contentValues.put("is_at",at);
                }
            }else{
                contentValues.put("unread_count", unReadCount);
                if(!TextUtils.isEmpty(at)){
                    contentValues.put("is_at",at);
                }
            }
            resolver.update(ChatSessionTable.CONTENT_URI, contentValues,
                    "thread" + "=?", new String[] { msg.thread });
        }
    }

    /**
     * Returns the new row id parsed from the inserted Uri. If the insert returns null, msg.id is
     * returned unchanged; a null message gives -1.
     */
    public int insertMsg(ChatMsg msg,int unReadCount) {
        if (msg == null) {
            return -1;
        }
        try {
            Uri uri = getMessageUri(msg.chatType);
            Uri result = resolver.insert(uri, buildInsertValues(msg));
            if (result != null) {
                msg.id = (int) ContentUris.parseId(result);
            }

            // The session row is written only after the message insert returned without throwing.
            saveSession(msg,unReadCount);
        } catch (Exception e) {
            // The log text reads any failure as a repeated packet id. Every exception takes this
            // path, skips the session save and returns msg.id as it was.
            Log.i(TAG,"same msg packet id: "+msg.msgPacketId);
        }
        return msg.id;
    }

    /**
     * Matches the argument against the thread column of the session table. An empty argument or a
     * failed query gives false.
     */
    public boolean hasThread(String senUserId) {
        if (TextUtils.isEmpty(senUserId)) {
            return false;
        }
        Cursor cursor = null;
        try {
            final String whereStr = "thread" + "=?";
            cursor = resolver.query(ChatSessionTable.CONTENT_URI, null, whereStr,
                    new String[] { senUserId }, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception ex) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 清空会话内容（仅仅是会话内容，不是清空聊天消息）
     */
    public boolean clearThreadContent(final String threadId) {
        // Empties the session's body and sets its content type to 100. Message rows are not
        // touched.
        if (TextUtils.isEmpty(threadId)) {
            return false;
        }

        try {
            String whereStr = "thread" + " = ?";
            ContentValues cv = new ContentValues();
            cv.put("body", "");
            cv.put("msg_content_type", 100);
            int result = resolver.update(ChatSessionTable.CONTENT_URI, cv, whereStr, new String[] { threadId });
            // True only when exactly one session row changed. Zero or several matching rows give
            // false.
            if (result == 1) {  //更新一条
                return true;

            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询是否存在 sceneType 为 15 的会话
     */
    public boolean hasImportedMsgs(){
        Cursor cursor = null;
        try {
            String dateTimeClause = DateSql.dateClause();
            String where = "sceneType" + " = " + "15" +  " and " + dateTimeClause;
            cursor = resolver.query(ChatSessionUris.VIEW_CHAT_SESSION_URI, null, where, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Throwable ex) {
            Logger.d("query not import msg count exception", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Both flags start false and stay false for an empty thread or a failed query.
     */
    public SessionFlags getSessionState(String thread) {
        SessionFlags flags = new SessionFlags();
        flags.setHasChatSession(false);
        flags.setDraff(false);
        if (TextUtils.isEmpty(thread)) {
            return flags;
        }
        Cursor cursor = null;
        try {
            final String whereStr = "thread" + "=?";
            cursor = resolver.query(ChatSessionUris.VIEW_CHAT_SESSION_URI, null, whereStr, new String[] { thread }, null);
            boolean has = cursor != null && cursor.getCount() > 0;
            flags.setHasChatSession(has);
            if(has) { //会话存在
                // Rewinds and then steps once so parseSessionMsg reads the first matching row.
                // Only that row decides the draft flag.
                cursor.moveToPosition(-1);
                cursor.moveToNext();
                ChatSessionMsg sessionMsg = ChatMsgDao.parseSessionMsg(cursor);
                if(null != sessionMsg && sessionMsg.getChatMsgBody() instanceof ChatDraftMsgBody) {
                    flags.setDraff(true);
                }
            }
            return flags;
        } catch (Exception ex) {
            return flags;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets isread to 1 on outgoing (channel 1) rows of the thread whose packet id is at or below
     * packetID and that are still unread. Only the one-to-one table is updated. Returns the number
     * of rows changed, or 0 on an empty argument or SQLException.
     */
    public int markReadUntil(final String thread, final String packetID) {
        int count = 0;
        try {
            if (TextUtils.isEmpty(thread) || TextUtils.isEmpty(packetID)) {
                return 0;
            }
            ContentValues cv = new ContentValues();
            cv.put("isread", 1);//标记已读
            final Uri uri = getMessageUri(1);
            String whereStr = "msg_channel=1 and thread=? and msg_packet_id<=? and isread=0";
            count = resolver.update(uri, cv, whereStr, new String[] { thread, packetID });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Walks sessions newest first by sort_date and looks up the chat users for each session's uid,
     * thread and scene type. Returns the first session with a user whose isDel is 1 and whose
     * isParentingAdviser is "1". This makes one contact query per session row. Returns null when
     * nothing matches or any Throwable occurs.
     */
    public ChatSessionMsg findParentingAdviserSession(){
        Cursor cursor = null;
        try {

            cursor = resolver.query(ChatSessionUris.VIEW_CHAT_SESSION_URI, null, null,
                    null, "sort_date" + " DESC");

            if (cursor != null) {
                while(cursor.moveToNext()){
                    ChatSessionMsg session = ChatMsgDao.parseSessionMsg(cursor);
                    if(session != null){
                        ChatUserRequest
                                chatUserRequest = new ChatUserRequest();
                        chatUserRequest.setUid(session.targetUserID);
                        chatUserRequest.setBusinessKey(session.thread);
                        chatUserRequest.setSceneType(session.sceneType);
                        ArrayList<ChatUser> result = ContactDao.getInstance().queryByKeys(ChatUser.class,
                                chatUserRequest);//通过业务+sceneType+uid 查询用户信息
                        if(result != null){
                            for(ChatUser u:result){
                                if(u != null && u.getIsDel() == 1 && "1".equals(u.getIsParentingAdviser())){
                                    return session;
                                }
                            }
                        }
                    }

                }
            }
        } catch (Throwable ex) {
            Logger.d("query error", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public int getUnreadCount(){
        Cursor cursor = null;
        try {
            // buildSelection(2) is called twice, once for the selection text and once for its
            // arguments. Both calls must describe the same filter so the placeholders and
            // arguments line up.
            String sceneTypeFilterSql = SceneTypeFilter.buildSelection(2).getSelection();
            String dateTimeClause = DateSql.dateClause();
            // Sums unread_count over sessions that are either marked msgNoDisturb = 1 or match the
            // scene filter, and that also pass the date clause.
            String[] projection = new String[] { "sum("+"unread_count"+")" };
            String where = "( (msgNoDisturb = 1) " +
                    " or (" +
                    sceneTypeFilterSql +
                    ") " +
                    " )" +
                    "  and " + dateTimeClause;
            String[] whereArgs = SceneTypeFilter.buildSelection(2).getSelectionArgs();
            cursor = resolver.query(ChatSessionWithGroupInfoTable.contentUri,
                            projection, where, whereArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(-1);
                if(cursor.moveToNext()) {
                    // The aggregate returns a single row. When no session matches, the sum is NULL
                    // and getInt reads it as 0.
                    return cursor.getInt(0);
                }
            }
        } catch (Throwable ex) {
            Logger.d("query not import msg count exception", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Sets read to 2 on one message row in the table chosen by chatType.
     */
    public void markRead(int msgId, int chatType) {
        ContentValues cv = new ContentValues();
        cv.put("read", 2);
        updateById(msgId, cv, chatType);
    }

    /**
     * Resets the session row's read flag, unread count and is_at marker. String.valueOf turns a
     * null thread into the text "null", so a null thread matches no ordinary row.
     */
    public void markThreadRead(String thread) {
        ContentValues cv = new ContentValues();
        cv.put("read", 1);
        cv.put("unread_count",0);
        cv.put("is_at","");
        resolver.update(ChatSessionTable.CONTENT_URI, cv, "thread" + "=?",
                new String[] { String.valueOf(thread) });
    }

    public void markThreadUnread(String thread) {
        ContentValues cv = new ContentValues();
        // Moving sort_date to now puts the thread first in listRecentThreads, while date keeps the
        // shown time.
        cv.put("sort_date", System.currentTimeMillis());
        cv.put("read", 0);
        cv.put("unread_count",1);
        resolver.update(ChatSessionTable.CONTENT_URI, cv, "thread" + "=?",
                new String[] { String.valueOf(thread) });
    }

    /**
     * Marks incoming (channel 0) unread messages of the thread as read and then resets the session
     * row. The session reset runs even when no message rows changed. Returns the number of message
     * rows updated.
     */
    public int markChannelRead(final String thread, final int chatType) {
        int count = 0;
        try {
            if (TextUtils.isEmpty(thread)) {
                return 0;
            }
            ContentValues cv = new ContentValues();
            cv.put("read", 1);
            Uri uri = getMessageUri(chatType);
            String whereStr = "msg_channel" + "=" + 0
                    + " and " + "thread" + "=?" + " and "
                    + "read" + "=" + 0;

            count = resolver.update(uri, cv, whereStr, new String[] { thread });

            markThreadRead(thread);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 游标转换为消息实体
     */
    public  ChatMsg cursorToMsg(Cursor cursor) {
        if(cursor == null){
            return null;
        }
        if (cursor.getCount() == 0) {
            return null;
        }
        ChatMsg msg = null;
        try {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            //_id 为 0 时不解析
            if(id == 0){
                return  null;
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
            // Undoes the user_id rule of buildInsertValues. Incoming rows take the stored user as
            // sender, and all other rows take the logged-in ChatSdk user.
            if (msg.msgChannel == 0) {
                msg.fromUserID = msg.targetUserID;
            } else {
                msg.fromUserID = ChatSdk.getInstance().getUserId();
            }
            if(msg.chatType == 2){
                msg.groupID = cursor.getString(cursor.getColumnIndex("group_id"));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Writes every column buildUpdateValues can produce, body included.
     */
    public boolean updateSession(ChatMsg msg) {
        return updateSessionFields(msg, false);
    }
    /**
     * 更新会话
     */
    public boolean updateSessionFields(ChatMsg msg, boolean withoutBody) {
        if (msg == null) {
            return false;
        }

        try {
            String whereStr = "thread" + " = ?";
            int result = resolver.update(ChatSessionTable.CONTENT_URI, buildUpdateValues(msg, withoutBody), whereStr,
                    new String[] { String.valueOf(msg.thread) });
            if (result == 1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 根据消息ID更新状态
     */
    public boolean updateById(int msgId, ContentValues cv, int chatType) {
        try {
            // The int id is joined straight into the where clause, so no selection arguments are
            // needed. Returns true when at least one row changed.
            String whereStr = "_id" + " = " + msgId;
            Uri uri = getMessageUri(chatType);
            int result = resolver.update(uri, cv, whereStr, null);
            if (result >= 1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新消息状态
     */
    public boolean updateMsgStatus(ChatMsg msg) {
        try {
            String whereStr = "_id" + " = " + msg.id;
            Uri uri = getMessageUri(msg.chatType);
            int result = resolver.update(uri, buildStatusValues(msg), whereStr, null);
            String thread = msg.thread;
            ContentValues cv = new ContentValues();
            cv.put("msg_send_status", msg.msgSendStatus);
            cv.put("date",msg.date);
            resolver.update(ChatSessionTable.CONTENT_URI,cv,"thread"+"=?",
                    new String[] { String.valueOf(thread) });
            if (result == 1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 根据消息id获取msg
     */
    @Override
    public  ChatMsg getMsgByPacketId(String packetID) {

        if(!TextUtils.isEmpty(packetID)){
            Cursor cursor = null;
            try {
                final String whereStr = "msg_packet_id" + "=?";
                cursor = resolver.query(ChatMessageTable.CONTENT_URI, null, whereStr, new String[]{packetID}, null);

                if (cursor != null && cursor.moveToNext()) {
                    return cursorToMsg(cursor);
                }
            } catch (Throwable ex) {

            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Overwrites the session row's unread count with count. The message rows keep their own read
     * flags.
     */
    public void updateUnreadCount(String thread, int count) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("unread_count", count);
            resolver.update(ChatSessionTable.CONTENT_URI, cv, "thread" + "=?",
                    new String[] { String.valueOf(thread) });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按消息id删除消息
     */
    @Override
    public void deleteByPacketId(String packaetID) {

        try {
            String whereStr = "msg_packet_id" + " = ?";
            Uri uri = getMessageUri(1);
            resolver.delete(uri, whereStr, new String[] { String.valueOf(packaetID) });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ChatMsg> listFailedMsgs(String thread, String expectedDate, String nowDate) {
        List<ChatMsg> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ChatMessageTable.CONTENT_URI,
                    null,
                    "thread= ? and msg_send_status= ? and date > ? and date < ?",
                    new String[] { thread,
                            "2"
                            ,expectedDate
                            , nowDate }, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(cursorToMsg(cursor));
                }
            }
        } catch (Throwable ex) {

        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }

    public KwCombineDbNet getKwCombineDBNET() {
        return kwCombineDb;
    }
    private Uri getMessageUri(int chatType) {
        return (chatType == 2) ? GroupMessageColumns.contentUri : ChatMessageTable.CONTENT_URI;
    }

    /**
     * 清除所有会话和消息
     */
    public void clearAll(int msgType) {
        try {
            Uri uri = getMessageUri(msgType);
            resolver.delete(ChatSessionTable.CONTENT_URI, null, null);
            resolver.delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除该会话里面的所有消息
     */
    public void deleteThreadMsgs(String thread, int isSingle) {
        String whereStr = "thread" + " = ?";
        try {
            Uri uri = getMessageUri(isSingle);
            resolver.delete(uri, whereStr, new String[] { String.valueOf(thread) });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the one-to-one table is cleared, and any Throwable is swallowed.
     */
    public void deleteChatMsgByThread(String thread) {
        try {
            resolver.delete(ChatMessageTable.CONTENT_URI, "thread" + " = ?", new String[]{thread});
        } catch (Throwable throwable) {
        }
    }

    /**
     * Same delete as deleteSessionByThread, except that every Throwable is swallowed rather than
     * only SQLException.
     */
    public void deleteSessionQuietly(String thread) {
        try {
            resolver.delete(ChatSessionTable.CONTENT_URI, "thread" + " = ?", new String[]{thread});
        } catch (Throwable throwable) {

        }
    }

    /**
     * 根据 thread 删除会话
     */
    public void deleteSessionByThread(String threads) {
        try {
            String whereStr = "thread" + "=?";
            resolver.delete(ChatSessionTable.CONTENT_URI, whereStr, new String[] { String.valueOf(threads) });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 _id 删除会话
     */
    public void deleteSessionById(int msgId) {
        // The int id is joined into the where clause. It deletes a session row, not a message.
        try {
            String whereStr = "_id" + " = " + msgId;
            resolver.delete(ChatSessionTable.CONTENT_URI, whereStr, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * As with deleteThreadMsgs, a value of 2 selects the group table.
     */
    public void deleteMsgById(int msgId, int isSingle) {
        try {
            String whereStr = "_id" + " = " + msgId;
            Uri uri = getMessageUri(isSingle);
            resolver.delete(uri, whereStr, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteThreadMsgsByType(String thread, int type) {
        try {
            String whereStr = "thread" + " = ?";
            Uri uri = getMessageUri(type);
            resolver.delete(uri, whereStr, new String[] { String.valueOf(thread) });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on the notice session table and catches nothing, so provider errors reach the caller.
     */
    public void deleteByMsgType(String msgType){
        String where = "msg_type" + " = ?";
        resolver.delete(NoticeSessionTable.CONTENT_URI, where, new String[] { msgType });
    }

    /**
     * 通过threadid获取sessionId
     */
    public int findSessionId(String thread) {
        if (TextUtils.isEmpty(thread)) return -1;
        Cursor cursor = null;
        int sessionID = -1;
        try {
            String whereStr = "thread" + "=?";
            cursor = resolver.query(ChatSessionTable.CONTENT_URI, new String[] { "_id" }, whereStr,
                    new String[] { thread }, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    sessionID = cursor.getInt(cursor.getColumnIndex("_id"));
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sessionID;
    }

    public ChatMsg getLatestMsg(String thread, int chatType) {
        ChatMsg chatMsg = null;
        Cursor cursor = null;
        Uri uri = getChatUri(chatType);

        String tempWhere = "thread" + "=?";
        // Keeps only rows of content type 2147483646, the type that getLastVisibleMsg and
        // getMsgPage exclude.
        tempWhere += " and " +  "msg_content_type" + " = " + "2147483646";
        try {
            // The sort order string carries "limit 1" as well, so at most one row returns.
            // Exceptions are not caught here and reach the caller after the cursor is closed.
            cursor = resolver.query(uri, null, tempWhere, new String[] { String.valueOf(thread) },
                    "date" + " DESC limit 1");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    chatMsg = cursorToMsg(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatMsg;
    }


    public ChatMsg getLastVisibleMsg(String thread, int chatType) {
        String tableName = "";
        if (chatType == 2) {
            tableName = "table_im_group_message";
        } else {
            tableName = "table_chat_message";
        }

        // The bare max(_id) aggregate makes SQLite return the row holding the highest _id, with
        // all its columns after the max column.
        String columns = " max(_id), *";
        // sqlEscapeString wraps the thread in single quotes and doubles any quote inside it, so
        // for thread abc the clause reads thread='abc'.
        String tempWhere = "thread" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(thread)) + " ";
        //屏蔽虚拟消息
        tempWhere += " and " +  "msg_content_type" + " != " + "2147483646";

        columns += " from " + tableName + " where " + tempWhere + " --";

        // With no matching rows, the aggregate still returns one row whose _id is NULL.
        // cursorToMsg reads that as 0 and returns null, the list stays empty and this method
        // returns null.
        ArrayList<ChatMsg> rstMsgs = queryMsgs(columns, chatType, false);
        if (rstMsgs != null && !rstMsgs.isEmpty()) {
            return rstMsgs.get(0);
        }

        return null;
    }

    public ArrayList<ChatMsg> getMsgPage(String thread, int type, String exceptId, int count,
                                         long expectedDate) {
        // exceptId is placed raw inside not in(...), so it must be a comma-separated id list. Null
        // becomes an empty list, which SQLite accepts and which excludes nothing.
        exceptId = exceptId == null ? "" : exceptId;

        String tableName = type == 2 ? "table_im_group_message" : "table_chat_message";

        String whereStat = "thread" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(thread)) + " ";

        whereStat += " and " +  "date" + " <= " + expectedDate;
        whereStat += " and " +  "_id" + " not in(" + exceptId +")" + " and " + "msg_content_type"+" != " + "2147483646";

        // Example: thread "t1", type 1, exceptId "5,6", count 20 and expectedDate 1000 give "*
        // from table_chat_message where thread='t1'  and date <= 1000 and _id not in(5,6) and
        // msg_content_type != 2147483646 order by date DESC limit 20 --". That is the newest 20
        // rows at or before 1000.
        String sortOrder =
                " order by " + "date" + " DESC limit " + count;

        String columns = " * from " + tableName + " where " + whereStat + sortOrder
                + " --";

        return queryMsgs(columns, type, true);
    }

    /**
     * 查询消息
     */
    private ArrayList<ChatMsg> queryMsgs(String columns, int type,
                                         boolean needSetSendStatus) {
        Uri uri = getChatUri(type);

        ArrayList<ChatMsg> msgs = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] { columns
            }, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToLast();

                do {
                    ChatMsg msg = cursorToMsg(cursor);
                    if (msg != null) {
                        // Each message passes through ChatMsgUtils.markSendTimeout before it is
                        // added.
                        ChatMsgUtils.markSendTimeout(msg);
                        // Raises a read status of 0 to 1 on the returned object only. The database
                        // row keeps 0.
                        if (needSetSendStatus
                                && msg.msgReceivedStatus == 0) {
                            msg.msgReceivedStatus = 1;
                        }

                        // Rows that cursorToMsg rejects are skipped, so the list can be shorter
                        // than the cursor.
                        msgs.add(msg);
                    }
                } while (cursor.moveToPrevious());

            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return msgs;
    }


}
