/*
 * Keeps one notice-session row per msg_type in NoticeSessionTable through the ContentResolver.
 * saveTemplate checks hasMsgType and either inserts a full row built by toValues or updates the
 * existing row with the narrower toUpdateValues. Because of that split, type name, icon and jump
 * URL are only written on insert. fromCursor maps the current row back to a NoticeMessage, and
 * markRead sets the unread count for a type to zero.
 */
package app.chat.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.chat.notice.NoticeMessage;
import app.contact.contract.NoticeSessionTable;

public class TemplateStore extends ResolverStore {

    public TemplateStore(Context context) {
        super(context);
    }

    /**
     * 消息转为插入用的数据库字段
     */
    private ContentValues toValues(NoticeMessage message) {

        ContentValues values = new ContentValues();
        if (message != null) {

            values.put("msg_id", message.getId());
            values.put("date", message.getCreateTime());

            values.put("body", message.getContent());
            values.put("msg_type", message.getMsgType());
            values.put("template_id", message.getTemplatId());

            values.put("type_name", message.getTypeName());
            values.put("type_icon", message.getTypeIcon());
            values.put("jump_url", message.getTypeJumpUrl());

            values.put("unread_count", message.getUnReadAmount());
        }

        return values;
    }

    /**
     * 消息转为更新用的数据库字段
     */
    private ContentValues toUpdateValues(NoticeMessage message) {

        ContentValues values = new ContentValues();
        if (message != null) {

            values.put("msg_id", message.getId());
            values.put("template_id", message.getTemplatId());
            values.put("date", message.getCreateTime());
            values.put("body", message.getContent());
            values.put("unread_count", message.getUnReadAmount());
        }

        return values;
    }

    /**
     * Maps the cursor's current row and returns null only for a null or empty cursor; a read error
     * is printed and the partly filled message is returned.
     */
    public static NoticeMessage fromCursor(Cursor cursor) {

        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }

        NoticeMessage message = new NoticeMessage();

        try {
            message.setId(
                    cursor.getString(cursor.getColumnIndex("msg_id")));
            message.setMsgType(
                    cursor.getString(cursor.getColumnIndex("msg_type")));
            message.setTemplatId(
                    cursor.getString(cursor.getColumnIndex("template_id")));
            message.setContent(cursor.getString(cursor.getColumnIndex("body")));
            message.setCreateTime(
                    cursor.getLong(cursor.getColumnIndex("date")));
            message.setUnReadAmount(
                    cursor.getInt(cursor.getColumnIndex("unread_count")));
            message.setTypeName(
                    cursor.getString(cursor.getColumnIndex("type_name")));
            message.setTypeIcon(
                    cursor.getString(cursor.getColumnIndex("type_icon")));
            message.setTypeJumpUrl(
                    cursor.getString(cursor.getColumnIndex("jump_url")));

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * 保存消息
     */
    public void saveTemplate(NoticeMessage message) {
        if (message != null) {
            // A null message or an empty msg_type is ignored, since msg_type is the key for both
            // the lookup and the update.
            if (!TextUtils.isEmpty(message.getMsgType())) {
                boolean hasRecord = hasMsgType(message.getMsgType());
                if (!hasRecord) { // 存新
                    ContentValues values = toValues(message);

                    // 添加未读数目
                    if (message instanceof NoticeMessage) {
                        NoticeMessage chatSessionMessage = ((NoticeMessage) message);
                        // Re-puts the count only when positive; zero or below keeps the value
                        // toValues already put.
                        if (chatSessionMessage.getUnReadAmount() > 0) {
                            values.put(
                                    "unread_count",
                                    chatSessionMessage.getUnReadAmount());
                        }
                    }
                    resolver.insert(NoticeSessionTable.CONTENT_URI, values);
                } else {
                    ContentValues values = toUpdateValues(message);

                    // 添加未读数目
                    if (message instanceof NoticeMessage) {
                        NoticeMessage chatSessionMessage = ((NoticeMessage) message);
                        if (chatSessionMessage.getUnReadAmount() > 0) {
                            values.put(
                                    "unread_count",
                                    chatSessionMessage.getUnReadAmount());
                        }
                    }
                    // Matches on msg_type, so every row with this type gets the new values.
                    resolver.update(
                            NoticeSessionTable.CONTENT_URI,
                            values,
                            "msg_type" + "=?",
                            new String[] {message.getMsgType()});
                }
            }
        }
    }

    public boolean hasMsgType(String msgType) {

        // An empty type is never looked up and counts as absent.
        if (TextUtils.isEmpty(msgType)) {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor =
                    resolver.query(
                            NoticeSessionTable.CONTENT_URI,
                            null,
                            "msg_type" + "=?",
                            new String[] {msgType},
                            null);
            // A query failure also reads as absent, which makes saveTemplate insert rather than
            // update.
            result = cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public void markRead(String msgType) {
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        // String.valueOf turns a null type into the text "null", which is then used as the match
        // value.
        resolver.update(
                NoticeSessionTable.CONTENT_URI,
                values, "msg_type" + "=?", new String[] {String.valueOf(msgType)});
    }
}
