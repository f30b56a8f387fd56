/*
 * Creates and migrates the three chat tables (session, message and customer) plus a trigger that
 * trims the message table. onCreate builds everything inside one try block that logs and swallows
 * failures, and onUpgrade rebuilds by version threshold. Each create helper first drops its table
 * or trigger, so each call discards existing rows. The trigger must be created after the message
 * table it watches.
 */
package chat.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import db.helper.DbUpgradeListener;

public class KfDbHelper implements DbUpgradeListener {

    public static final String TAG = "IMKfDBHelper";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 5 get all three tables and the trigger rebuilt, which loses
        // stored data.
        if (oldVersion < 5) {
            createSessionTable(db);
            createMessageTable(db);
            createCustomerTable(db);
            createMessageTrigger(db);
        }
        // Below version 9 the message table is rebuilt again. Its trigger must be recreated
        // because dropping a table in SQLite also drops its triggers. Starting from version 3,
        // both blocks run and the message table is built twice.
        if (oldVersion < 9) {
            createMessageTable(db);
            createMessageTrigger(db);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failure here is only logged, so the database can open with some tables missing.
        try {
            //创建新的表
            createSessionTable(db);
            createMessageTable(db);
            createCustomerTable(db);
            //增加消息管理的trigger
            createMessageTrigger(db);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "create table exception");
        }

    }

    private void createMessageTrigger(SQLiteDatabase db) {
        // Dropping first lets this run again on upgrade without failing because the trigger
        // already exists.
        db.execSQL("DROP TRIGGER IF EXISTS table_kf_chat_message_delete");
        // After any insert that leaves more than 8888 rows, the 888 rows with the earliest date
        // are deleted. For example, the insert that reaches 8889 rows cuts the table to 8001.
        db.execSQL("CREATE TRIGGER table_kf_chat_message_delete AFTER INSERT ON table_kf_chat_message WHEN (SELECT COUNT(*) FROM table_kf_chat_message) > 8888 BEGIN DELETE FROM table_kf_chat_message WHERE _id IN (SELECT _id FROM table_kf_chat_message order by date asc limit 888);  END;");
    }

    private void createSessionTable(SQLiteDatabase db) {
        // Because the table is dropped first, the if not exists clause never matters and existing
        // sessions are wiped.
        db.execSQL("DROP TABLE IF EXISTS table_kf_chat_session");
        // thread is unique, giving one session row per thread, which
        // SessionDbManager.upsertSession relies on.
        db.execSQL("create table if not exists table_kf_chat_session("
                + "_id integer primary key autoincrement,"
                + "user_id text,"//用户id
                + "group_id text,"
                + "thread text unique,"
                + "sceneType text,"//场景
                + "date long,"//时间
                + "sort_date long,"//排序用时间
                + "msg_count integer,"
                + "unread_count integer,"
                + "body text,"
                + "read integer default 0,"//消息是否已读
                + "msg_type integer,"
                + "msg_content_type integer,"//消息类型
                + "msg_subtype integer,"//消息subtype
                + "msg_channel integer,"//消息通道
                + "has_attachment integer,"//是否有附件
                + "msg_send_status integer"//发送状态
                + ")");
    }

    private void createCustomerTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_kf_customer");
        // customer_id is unique, which matches CustomerDbManager's lookups by that column.
        db.execSQL("create table if not exists table_kf_customer("
                + "_id integer primary key autoincrement,"
                + "customer_id text unique,"
                + "customer_avatar text,"
                + "customer_level text,"
                + "customer_name text,"
                + "customer_phone text,"
                + "customer_remark text,"
                + "customer_source text,"
                + "terminal_type text"
                + ")");
    }

    private void createMessageTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_kf_chat_message");
        // msg_packet_id is unique, so a second row with a known packet id is rejected by the
        // database. read and isread start at 0, which the mark-read queries in SessionDbManager
        // test for.
        db.execSQL("create table if not exists table_kf_chat_message("
                + "_id integer primary key autoincrement,"
                + "user_id text,"
                + "thread text,"
                + "sceneType text,"//场景
                + "session integer,"
                + "msg_type integer,"
                + "msg_content_type integer,"//消息类型
                + "msg_subtype integer,"//消息subtype
                + "msg_channel integer,"
                + "msg_send_status integer,"
                + "read integer default 0,"
                + "isread integer default 0,"
                + "body text,"
                + "date long,"
                + "seperator_date long,"
                + "msg_packet_id text unique,"
                + "download_status integer default 0"
                + ")");

    }

}
