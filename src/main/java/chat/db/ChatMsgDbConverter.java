/*
 * Converts chat messages between in-memory objects and database rows: three writers build
 * ContentValues maps from a ChatMsg with different column sets, and readers turn a cursor row into
 * a ChatMsg, a ChatKfSessionMsg or a customer record. Writers store one user id per row in
 * user_id, picking sender or recipient by channel. Readers rebuild sender and target from that
 * single column, so both sides must keep the same channel rule. Only the list reader moves the
 * cursor; the others read whatever row it is on.
 */
package chat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.chat.ChatSessionManager;

import com.quarinex.kidim.bi.kfb.module.ChatCustomerInfoResponse;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.msg.model.ChatMsg;

import java.util.ArrayList;

public class ChatMsgDbConverter {

    /**
     * Builds the columns for saving a message, with sort_date copied from date; session, isread,
     * msg_packet_id and download_status are left out. A null message gives an empty map.
     */
    public static ContentValues toContentValues(ChatMsg msg) {
        ContentValues cv = new ContentValues();
        if (msg != null) {
            // With channel 1 the sender is stored in user_id; any other channel stores the
            // recipient. The readers below copy user_id back to targetUserID only for channel 0.
            String userId = msg.msgChannel == 1 ? msg.fromUserID : msg.targetUserID;
            cv.put("user_id", userId);
            // Scene type "10" overrides the channel rule: a channel 0 message from "u1" to "u2"
            // first stores "u2", then "u1" here.
            if ("10".equals(msg.sceneType)){
                cv.put("user_id", msg.fromUserID);
            }
            // Leaving out an empty group id means an update with this map keeps the stored
            // group_id instead of clearing it.
            putIfNotEmpty(cv, "group_id", msg.groupID);
            cv.put("thread", msg.thread);
            cv.put("date", msg.date);
            cv.put("sort_date", msg.date);
            cv.put("body", msg.getChatMsgBody().toString());
            cv.put("read", msg.msgReceivedStatus);
            cv.put("msg_type", msg.chatType);
            cv.put("msg_content_type", msg.contentType);
            cv.put("msg_subtype", msg.subType);
            cv.put("msg_channel", msg.msgChannel);
            cv.put("msg_send_status", msg.msgSendStatus);
            cv.put("sceneType", msg.sceneType);
        }
        return cv;
    }

    /**
     * Builds the wider column set, adding session, isread, msg_packet_id and download_status, but
     * writes no group_id or sort_date and skips the scene type "10" override, so user_id follows
     * only the channel rule.
     */
    public static ContentValues toFullContentValues(ChatMsg msg) {
        ContentValues cv = new ContentValues();
        if (msg == null) {
            return cv;
        }
        final String body = msg.getChatMsgBody().toString();
        String userId = msg.msgChannel == 1 ? msg.fromUserID : msg.targetUserID;
        cv.put("user_id", userId);
        cv.put("thread", msg.thread);
        cv.put("session", msg.session);
        cv.put("msg_type", msg.chatType);
        cv.put("msg_content_type", msg.contentType);
        cv.put("msg_subtype", msg.subType);
        cv.put("msg_channel", msg.msgChannel);
        cv.put("msg_send_status", msg.msgSendStatus);
        cv.put("read", msg.msgReceivedStatus);
        cv.put("isread", msg.isRead);
        cv.put("body", body);
        cv.put("date", msg.date);
        cv.put("msg_packet_id", msg.msgPacketId);
        cv.put("download_status", msg.attachmentStatus);
        cv.put("sceneType", msg.sceneType);
        return cv;
    }


    /**
     * Writes only content, status and date columns and refreshes sort_date from date; user_id,
     * thread and group_id are untouched, and sceneType is written only when non-empty, so an
     * existing value survives.
     */
    public static ContentValues toSortedContentValues(ChatMsg msg) {
        ContentValues cv = new ContentValues();
        if (msg != null) {
            cv.put("date", msg.date);
            cv.put("sort_date", msg.date);
            cv.put("body", msg.getChatMsgBody().toString());
            cv.put("read", msg.msgReceivedStatus);
            cv.put("msg_type", msg.chatType);
            cv.put("msg_content_type", msg.contentType);
            cv.put("msg_subtype", msg.subType);
            cv.put("msg_channel", msg.msgChannel);
            cv.put("msg_send_status", msg.msgSendStatus);
            putIfNotEmpty(cv, "sceneType", msg.sceneType);
        }

        return cv;
    }

    /**
     * Returns an empty list for a null or empty cursor, otherwise one ChatKfSessionMsg per row in
     * cursor order.
     */
    public static ArrayList<Object> cursorToSessionMsgList(Cursor cursor) {
        ArrayList<Object> list = new ArrayList<Object>();
        if (cursor == null || cursor.getCount() <= 0) {
            return list;
        }

        // Rewinding to before the first row makes the loop start at row 0 wherever an earlier
        // reader left the cursor.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            ChatKfSessionMsg msg = cursorToKfSessionMsg(cursor);
            if (msg != null) {
                list.add(msg);
            }
        }

        return list;
    }


    /**
     * Reads only the current row, which the caller must position, and also needs an unread_count
     * column. Unlike cursorToChatMsg, an _id of 0 still yields an object.
     */
    public static ChatKfSessionMsg cursorToKfSessionMsg(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }

        ChatKfSessionMsg msg = new ChatKfSessionMsg();
        try {

            msg.id = cursor.getInt(cursor.getColumnIndex("_id"));
            msg.thread = cursor.getString(cursor.getColumnIndex("thread"));
            msg.fromUserID = cursor.getString(cursor.getColumnIndex("user_id"));
            msg.groupID = cursor.getString(cursor.getColumnIndex("group_id"));
            msg.msgChannel = cursor.getInt(cursor.getColumnIndex("msg_channel"));
            msg.chatType = cursor.getInt(cursor.getColumnIndex("msg_type"));
            msg.contentType = cursor.getInt(cursor.getColumnIndex("msg_content_type"));
            msg.subType = cursor.getInt(cursor.getColumnIndex("msg_subtype"));
            msg.msgContent = cursor.getString(cursor.getColumnIndex("body"));
            msg.msgSendStatus = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
            msg.msgReceivedStatus = cursor.getInt(cursor.getColumnIndex("read"));
            msg.date = cursor.getLong(cursor.getColumnIndex("date"));
            msg.unread = cursor.getInt(cursor.getColumnIndex("unread_count"));
            msg.sceneType = cursor.getString(cursor.getColumnIndex("sceneType"));

            // targetUserID is set only for channel 0; otherwise it keeps its default.
            if (msg.msgChannel == 0) {
                msg.targetUserID = msg.fromUserID;
            }

        } catch (IllegalStateException e) {
            // A cursor failure is only logged; the message is returned with whatever fields were
            // read before it.
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Maps the current row to a customer record, or null for a null or empty cursor or an _id of
     * 0. If reading a later field throws, the partly filled record is returned; if reading _id
     * throws, the result is null.
     */
    public static ChatCustomerInfoResponse.CustomerInfo cursorToCustomerInfo(Cursor cursor) {

        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }

        ChatCustomerInfoResponse.CustomerInfo customerInfo = null;
        try {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            if (id == 0) {
                return null;
            }
            customerInfo = new ChatCustomerInfoResponse.CustomerInfo();
            customerInfo.setCustomerId(cursor.getString(cursor.getColumnIndex("customer_id")));
            customerInfo.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
            customerInfo.setCustomerAvatar(cursor.getString(cursor.getColumnIndex("customer_avatar")));
            customerInfo.setCustomerLevel(cursor.getString(cursor.getColumnIndex("customer_level")));
            customerInfo.setPhone(cursor.getString(cursor.getColumnIndex("customer_phone")));
            customerInfo.setRemark(cursor.getString(cursor.getColumnIndex("customer_remark")));
            customerInfo.setSource(cursor.getString(cursor.getColumnIndex("customer_source")));
            customerInfo.setTerminalType(cursor.getString(cursor.getColumnIndex("terminal_type")));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return customerInfo;
    }

    /**
     * Rebuilds a ChatMsg from the current row, or returns null for a null or empty cursor or an
     * _id of 0. It reads the columns that toFullContentValues writes.
     */
    public static ChatMsg cursorToChatMsg(Cursor cursor) {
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
            msg.fromUserID = cursor.getString(cursor.getColumnIndex("user_id"));
            msg.session = cursor.getInt(cursor.getColumnIndex("session"));
            msg.chatType = cursor.getInt(cursor.getColumnIndex("msg_type"));
            msg.contentType = cursor.getInt(cursor.getColumnIndex("msg_content_type"));
            msg.subType = cursor.getInt(cursor.getColumnIndex("msg_subtype"));
            msg.msgChannel = cursor.getInt(cursor.getColumnIndex("msg_channel"));
            msg.msgSendStatus = cursor.getInt(cursor.getColumnIndex("msg_send_status"));
            msg.msgReceivedStatus = cursor.getInt(cursor.getColumnIndex("read"));
            msg.isRead = cursor.getInt(cursor.getColumnIndex("isread"));
            msg.date = cursor.getLong(cursor.getColumnIndex("date"));
            msg.msgPacketId = cursor.getString(cursor.getColumnIndex("msg_packet_id"));
            msg.attachmentStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
            msg.sceneType = cursor.getString(cursor.getColumnIndex("sceneType"));
            // With only user_id stored, channel 0 uses it as both sender and target, and any other
            // channel takes the id from ChatSessionManager as target. Example: a channel 0 row
            // that toContentValues wrote for a message to "u2" reads back with fromUserID and
            // targetUserID both "u2".
            if (msg.msgChannel == 0) {
                msg.targetUserID = msg.fromUserID;
            } else {
                msg.targetUserID = ChatSessionManager.getInstance().getUserId();
            }
            // group id is only read for message type 2
            if (msg.chatType == 2) {
                msg.groupID = cursor.getString(cursor.getColumnIndex("group_id"));
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so either one leaves the key absent instead
     * of storing null or an empty string.
     */
    public static void putIfNotEmpty(ContentValues cv, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            cv.put(key, value);
        }
    }

}
