/*
 * Reads and writes mass-send message records through the ContentResolver on MassSendMsgTable,
 * keyed by the message's g_id. One shared instance, built from the ChatSdk context, is handed out
 * through the holder class. saveMessage inserts only records that are not yet stored and
 * updateMessage rewrites only the body of stored ones, both checking hasRecord first.
 * queryMessages pages through records newest first and turns each row into a message with
 * fromCursor.
 */
package app.chat.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsg;

import app.chat.ChatSdk;
import app.contact.contract.MassSendMsgTable;

import java.util.ArrayList;

public class MassChatStore extends ResolverStore {

    public MassChatStore() {
        // Takes its context from ChatSdk, so the SDK must hold a context before the first
        // getInstance call.
        super(ChatSdk.getInstance().getContext());
    }

    public static class InstanceHolder {
        /**
         * Built when the holder class is first initialised, which happens on the first getInstance
         * call.
         */
        public static final MassChatStore INSTANCE = new MassChatStore();

        public static MassChatStore getInstance4() {
            return INSTANCE;
        }
    }

    public static MassChatStore getInstance() {
        return InstanceHolder.getInstance4();
    }

    private boolean hasRecord(int gId) {
        // Ids of zero or below are never looked up and count as absent.
        if (gId <= 0) {
            return false;
        }

        boolean result = false;
        Cursor cursor = null;
        try {
            cursor =
                    resolver.query(
                            MassSendMsgTable.CONTENT_URI,
                            null,
                            "g_id=?",
                            new String[] {"" + gId},
                            null);
            // Any matching row counts; a query failure is also reported as absent, so callers then
            // treat the message as new.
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

    /**
     * 消息转为数据库字段
     */
    private ContentValues toValues(KWMassChatMsg message) {

        ContentValues values = new ContentValues();
        if (message != null) {
            // body
            values.put("body", message.getBodyData().toString());

            values.put("g_id", message.getId());

            values.put("group_send_id", message.getGroupSendId());
            values.put("group_send_name", message.getGroupSendName());
            values.put("contact_num", message.getContactNum());
            values.put("to_user_ids", message.getToUserIds());
            values.put("to_user_names", message.getToUserNames());

            // date
            values.put("date", message.date);
            // 类型
            values.put("msg_content_type", message.contentType);

            values.put("scene_type", message.sceneType);
            values.put("app_code", message.getAppCode());
        }
        // A null message yields empty values rather than null.
        return values;
    }

    /**
     * Maps the row the cursor currently points at; callers must position the cursor first.
     */
    private KWMassChatMsg fromCursor(Cursor cursor) {
        KWMassChatMsg messagInfo = null;

        if  (cursor == null || cursor.getCount() == 0) {
            return null;
        }

        try {
            final int id = cursor.getInt(cursor.getColumnIndex("_id"));
            // A row whose _id is 0 is treated as no record and yields null.
            if (id == 0) {
                return null;
            }

            messagInfo = new KWMassChatMsg();
            messagInfo.id = cursor.getInt(cursor.getColumnIndex("g_id"));
            messagInfo.setMsgContent(
                    cursor.getString(cursor.getColumnIndex("body")));
            messagInfo.setGroupSendId(
                    cursor.getString(cursor.getColumnIndex("group_send_id")));
            messagInfo.setGroupSendName(
                    cursor.getString(cursor.getColumnIndex("group_send_name")));
            messagInfo.setContactNum(
                    cursor.getInt(cursor.getColumnIndex("contact_num")));
            messagInfo.setToUserIds(
                    cursor.getString(cursor.getColumnIndex("to_user_ids")));
            messagInfo.setToUserNames(
                    cursor.getString(cursor.getColumnIndex("to_user_names")));
            messagInfo.contentType =
                    cursor.getInt(cursor.getColumnIndex("msg_content_type"));
            messagInfo.date =
                    cursor.getLong(cursor.getColumnIndex("date"));
            messagInfo.sceneType =
                    cursor.getString(cursor.getColumnIndex("scene_type"));
            messagInfo.setAppCode(
                    cursor.getString(cursor.getColumnIndex("app_code")));

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return messagInfo;
    }

    /**
     * 获取整个群发列表
     *
     * @param offset 偏移量
     * @param count 要获取的个数
     * @return 读取到的消息列表
     */
    public ArrayList<KWMassChatMsg> queryMessages(int offset, int count) {
        ArrayList<KWMassChatMsg> messages = new ArrayList<>();
        Cursor cursor = null;
        Uri uri = MassSendMsgTable.CONTENT_URI;
        try {
            // Limit and offset are appended to the sort clause: offset 20 and count 10 give "date
            // DESC limit  10 offset 20", that is rows 21 to 30 in newest-first order.
            cursor =
                    resolver.query(
                            uri,
                            null,
                            null,
                            null,
                            "date"
                                    + " DESC limit  "
                                    + count
                                    + " offset "
                                    + offset);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Null results from fromCursor are added as they are, so the list can hold
                    // null entries.
                    messages.add(fromCursor(cursor));
                }
            }
        } catch (Throwable e) {
            return messages;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * 保存消息
     */
    public void saveMessage(KWMassChatMsg message) {
        boolean result;
        // Looks up by g_id, so an id of zero or below always reads as new.
        result = hasRecord(message.getId());
        // Inserts only when a group send id is present and no row has this g_id; an existing
        // record is left unchanged here.
        if (!TextUtils.isEmpty(message.getGroupSendId()) && !result) { // 存新
            ContentValues values = toValues(message);
            resolver.insert(MassSendMsgTable.CONTENT_URI, values);
        }
    }

    /**
     * 更新消息
     */
    public void updateMessage(KWMassChatMsg message) {
        boolean result;
        result = hasRecord(message.getId());

        // Updates only rows that already exist and have a group send id, and only the body column
        // is rewritten.
        if (!TextUtils.isEmpty(message.getGroupSendId()) && result) {
            ContentValues values = new ContentValues();

            if (message != null) {
                // body
                values.put("body", message.getBodyData().toString());
            }

            resolver.update(
                    MassSendMsgTable.CONTENT_URI,
                    values,
                    "g_id= ?",
                    new String[] {"" + message.getId()});
        }
    }
}
