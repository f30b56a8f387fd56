/*
 * Keeps one notice session row per message type at NoticeSessionColumns.CONTENT_URI, holding the
 * latest message, the type's display fields and an unread count. saveMessage calls existsByType,
 * then either inserts the full row or updates only the latest-message fields. fromCursor maps a
 * row back into a NoticeMessage, and clearUnread resets the count to zero.
 */
package app.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.chat.store.ResolverStore;
import app.chat.notice.NoticeMessage;
import chat.provider.NoticeSessionColumns;

public class MessageDao extends ResolverStore {
    public MessageDao(Context context) {
        super(context);
    }

    /**
     * Full row for a first insert, including msg_type, the column that later updates and lookups
     * match on. A null message gives empty values.
     */
    private ContentValues toValues(NoticeMessage fe) {
        ContentValues values = new ContentValues();
        if (fe != null) {
            values.put("msg_id", fe.getId());
            values.put("date", fe.getCreateTime());
            values.put("body", fe.getContent());
            values.put("msg_type", fe.getMsgType());
            values.put("template_id", fe.getTemplatId());
            values.put("type_name", fe.getTypeName());
            values.put("type_icon", fe.getTypeIcon());
            values.put("jump_url", fe.getTypeJumpUrl());
            values.put("unread_count", fe.getUnReadAmount());
        }
        return values;
    }

    /**
     * Subset for updating a type's existing row. It leaves out msg_type, type_name, type_icon and
     * jump_url, so those keep the values from the first insert.
     */
    private ContentValues toUnreadValues(NoticeMessage fe) {
        ContentValues values = new ContentValues();
        if (fe != null) {
            values.put("msg_id", fe.getId());
            values.put("template_id", fe.getTemplatId());
            values.put("date", fe.getCreateTime());
            values.put("body", fe.getContent());
            values.put("unread_count", fe.getUnReadAmount());
        }
        return values;
    }

    /**
     * Reads the cursor's current row, which the caller must already have positioned. If a column
     * read throws IllegalStateException, the stack trace is printed and the partly filled message
     * is still returned.
     */
    public static NoticeMessage fromCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        NoticeMessage chatMessage = new NoticeMessage();
        try {
            chatMessage.setId(cursor.getString(cursor.getColumnIndex("msg_id")));
            chatMessage.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
            chatMessage.setTemplatId(cursor.getString(cursor.getColumnIndex("template_id")));
            chatMessage.setContent(cursor.getString(cursor.getColumnIndex("body")));
            chatMessage.setCreateTime(cursor.getLong(cursor.getColumnIndex("date")));
            chatMessage.setUnReadAmount(cursor.getInt(cursor.getColumnIndex("unread_count")));
            chatMessage.setTypeName(cursor.getString(cursor.getColumnIndex("type_name")));
            chatMessage.setTypeIcon(cursor.getString(cursor.getColumnIndex("type_icon")));
            chatMessage.setTypeJumpUrl(cursor.getString(cursor.getColumnIndex("jump_url")));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return chatMessage;
    }

    /**
     * A message without a type is ignored, since the type selects the row. A new type gets a full
     * insert; a known type has its latest message and unread count overwritten, not added to.
     */
    public void saveMessage(NoticeMessage msg) {
        if (msg == null || TextUtils.isEmpty(msg.getMsgType())) {
            return;
        }
        if (!existsByType(msg.getMsgType())) {
            ContentValues contentValues = toValues(msg);
            if (msg instanceof NoticeMessage) {
                if (msg.getUnReadAmount() > 0) {
                    contentValues.put("unread_count", msg.getUnReadAmount());
                }
            }
            resolver.insert(NoticeSessionColumns.CONTENT_URI, contentValues);
        } else {
            ContentValues contentValues = toUnreadValues(msg);
            if (msg instanceof NoticeMessage) {
                if (msg.getUnReadAmount() > 0) {
                    contentValues.put("unread_count", msg.getUnReadAmount());
                }
            }
            resolver.update(NoticeSessionColumns.CONTENT_URI, contentValues, "msg_type=?", new String[]{msg.getMsgType()});
        }
    }

    /**
     * Any provider exception is swallowed and reads as false, which sends saveMessage to insert.
     */
    public boolean existsByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = resolver.query(NoticeSessionColumns.CONTENT_URI, null, "msg_type=?", new String[]{type}, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Sets unread_count to 0 on the type's row and leaves every other column alone. A type with no
     * row stays absent.
     */
    public void clearUnread(String type){
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        resolver.update(NoticeSessionColumns.CONTENT_URI, values, "msg_type=?", new String[]{String.valueOf(type)});

    }
}
