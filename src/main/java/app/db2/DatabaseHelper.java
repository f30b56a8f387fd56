/*
 * Builds the local chat schema when the database is first created: contact cards and their
 * identities, friends, chat sessions, messages, per-thread settings, publishers, group chats and
 * members, notice sessions and mass-send records. Each create step first drops its object and then
 * recreates it, so running onCreate again wipes existing rows. After the tables come a
 * chat-session view that joins sessions with names and avatars, a trigger that trims old messages,
 * and an index on messages by thread and date. The table and view names are the same strings
 * UriRegistry registers as content paths.
 */
package app.db2;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import db.helper.DbUpgradeListener;
import logging.Logger;
import app.util.ChatPrefs;

public class DatabaseHelper implements DbUpgradeListener {

	public  final static int DB_VERSION = 1;
	public static final String TAG = "SQLiteOpenHelper";


	@Override
    public void onCreate(SQLiteDatabase db) {

        // Tables come first because the view reads them and the trigger and index need the message
        // table. The trigger and index must also come after that table's DROP, since dropping a
        // table in SQLite removes its triggers and indexes.
        try {

            createVcardTable(db);
            createVcardIdentityTable(db);
            createFriendTable(db);
            createChatSessionTable(db);
            createChatMessageTable(db);
            createChatSettingTable(db);

            createPublisherTable(db);
            createGroupchatTable(db);
            createGroupMemberTable(db);
            createNoticeSessionTable(db);

            createChatSessionView(db);
            dropMessageTriggers(db);
            createChatMessageDeleteTrigger(db);
            createThreadDateIndex(db);
            createMasssendTableV2(db);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"create table exception");
        }

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }


    //创建聊天列表view
    private void createChatSessionView (SQLiteDatabase db){
        // Dropping and recreating the view keeps its definition in step with this code; DROP VIEW
        // leaves the underlying tables and rows untouched.
        db.execSQL("DROP VIEW IF EXISTS bbkf_view_chat_session;");
        StringBuilder builder=new StringBuilder("CREATE VIEW bbkf_view_chat_session AS ");
        // Session columns are copied unchanged and qualified by table name, because joined tables
        // share column names such as user_id, group_id and thread.
        builder.append("SELECT bbkf_table_chat_session._id,bbkf_table_chat_session.user_id,bbkf_table_chat_session.group_id,")
                .append("bbkf_table_chat_session.thread,bbkf_table_chat_session.sceneType,bbkf_table_chat_session.msg_type,")
                .append("bbkf_table_chat_session.msg_content_type,bbkf_table_chat_session.msg_subtype,bbkf_table_chat_session.msg_channel,")
                .append("bbkf_table_chat_session.msg_send_status,bbkf_table_chat_session.read,bbkf_table_chat_session.body,")
                .append("bbkf_table_chat_session.date,bbkf_table_chat_session.sort_date,bbkf_table_chat_session.has_attachment,")
                .append("bbkf_table_chat_session.msg_count,bbkf_table_chat_session.is_at,bbkf_table_chat_session.unread_count,");
        // A session with no settings row gets NULL from the left join, which is shown here as 0.
        builder.append("(CASE  WHEN bbkf_table_chat_setting.top_level is null  THEN 0 ELSE bbkf_table_chat_setting.top_level END)  AS top_level,");
        // For msg_type 3 the avatar comes from the publisher row matched on account_id; for every
        // other type it is head_url from the card matched on user_id.
        builder.append("(CASE  WHEN msg_type=3 THEN bbkf_table_publisher.avatar_url ELSE bbkf_table_vcard.head_url END)  AS head_url,");
        // For types other than 3, the first non-null, non-empty name wins: group nickname, then
        // remark, then true name, otherwise nick_name as stored, which may be NULL. Example: group
        // nickname '' with remark 'r1' gives 'r1'.
        builder.append("(CASE  WHEN msg_type=3 THEN bbkf_table_publisher.name ELSE ")
                .append(" (CASE  WHEN group_user_nick_name IS NOT NULL AND group_user_nick_name != '' THEN group_user_nick_name")
                .append(" WHEN remark_name IS NOT NULL AND remark_name != '' THEN remark_name")
                .append(" WHEN true_name IS NOT NULL AND true_name != '' THEN true_name")
                .append(" ELSE nick_name END) END)  AS nick_name,");
        // A non-empty group remark overrides the group's own name.
        builder.append("(CASE  WHEN group_remark_name IS NOT NULL AND group_remark_name != '' THEN group_remark_name")
                .append(" ELSE bbkf_table_groupchat.group_name END)  AS group_name,");
        builder.append("bbkf_table_groupchat.group_avatar,");
        // Rows other than msg_type 3 always report fold 1. Type 3 rows use the publisher's stored
        // fold, which is NULL when no publisher matches.
        builder.append("(CASE  WHEN msg_type=3 THEN bbkf_table_publisher.fold ELSE 1 END)  AS fold");

        // Every join is a LEFT JOIN, so each session row appears even when no card, group, member,
        // publisher or setting matches; those columns are then NULL. vcard user_id, groupchat
        // group_id and publisher account_id are unique. The member and setting tables have no
        // unique key on their join columns, so more than one match there repeats the session row.
        builder
                .append(" FROM bbkf_table_chat_session")
                .append(" LEFT JOIN bbkf_table_vcard ON (bbkf_table_chat_session.user_id=bbkf_table_vcard.user_id)")
                .append(" LEFT JOIN bbkf_table_groupchat ON (bbkf_table_chat_session.group_id=bbkf_table_groupchat.group_id)")
                .append(" LEFT JOIN bbkf_table_group_member_relationship ON (bbkf_table_chat_session.group_id=bbkf_table_group_member_relationship.group_id")
                .append(" AND bbkf_table_chat_session.user_id=bbkf_table_group_member_relationship.user_id)")
                .append(" LEFT JOIN bbkf_table_publisher ON (bbkf_table_chat_session.user_id=bbkf_table_publisher.account_id)")
                .append(" LEFT JOIN bbkf_table_chat_setting ON (bbkf_table_chat_session.thread=bbkf_table_chat_setting.thread)");

        db.execSQL(builder.toString());

    }

    //创建聊天列表消息记录，同时清理列表最后请求时间戳
    private void createChatSessionTable(SQLiteDatabase db) {
        Logger.log("cllllllllllllll:清理时间戳");
        // Runs before the drop, so when onCreate finishes, the stored request time is null and the
        // session table is empty.
        ChatPrefs.setOutHomeListLastRequestTime(null);
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_chat_session");
        StringBuilder builder = new StringBuilder("create table if not exists ");
        builder.append("bbkf_table_chat_session").append("(");
        builder.append("_id integer primary key autoincrement,");
        builder.append("user_id text,");
        builder.append("group_id text,");
        // Allows one session row per thread; inserting a second row with the same thread violates
        // the unique constraint.
        builder.append("thread text" + " unique,");
        builder.append("sceneType text,");
        builder.append("date long,");
        builder.append("sort_date long,");
        builder.append("msg_count integer,");
        builder.append("unread_count integer,");
        builder.append("body text,");
        // read starts at 0 when an insert leaves it out.
        builder.append("read integer default 0,");
        builder.append("msg_type integer,");
        builder.append("msg_content_type integer,");
        builder.append("msg_subtype integer,");
        builder.append("msg_channel integer,");
        builder.append("has_attachment integer,");
        builder.append("is_at text,");
        builder.append("msg_send_status integer)");
        db.execSQL(builder.toString());
    }

    //创建聊天设置
    private void createChatSettingTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_chat_setting");
        StringBuilder builder = new StringBuilder("create table if not exists ");
        builder.append("bbkf_table_chat_setting").append("(");
        builder.append("_id integer primary key autoincrement,");
        builder.append("thread integer default 0,");
        builder.append("name_switch integer default 0,");
        builder.append("msg_notification_switch integer default 0,");
        // top_level defaults to 0, the same value the view shows when no settings row exists.
        builder.append("top_level integer default 0)");
        db.execSQL(builder.toString());
    }

    //创建聊天消息删除触发器
    private void createChatMessageDeleteTrigger (SQLiteDatabase db){
        // Dropped first because the CREATE TRIGGER below has no IF NOT EXISTS and would fail if
        // the trigger already existed.
        db.execSQL("DROP TRIGGER IF EXISTS bbkf_table_chat_message_delete");
        StringBuilder builder =new StringBuilder("CREATE TRIGGER ");
        builder.append("bbkf_table_chat_message_delete").append(" ");
        builder.append("AFTER INSERT").append(" ");
        builder.append("ON ").append("bbkf_table_chat_message").append(" ");
        // Fires after every insert but acts only when the table holds more than 10000 rows, and
        // then deletes the 1000 rows with the oldest date. Example: 10000 rows plus one insert
        // gives 10001; the trigger removes 1000, leaving 9001, and the next 999 inserts delete
        // nothing.
        builder.append("WHEN (SELECT COUNT(*) FROM ").append("bbkf_table_chat_message").append(") > 10000").append(" ");
        builder.append("BEGIN").append(" ");
        builder.append("DELETE FROM ").append("bbkf_table_chat_message").append(" ");
        // Ascending date order puts NULL dates first in SQLite, so rows without a date are removed
        // before dated ones.
        builder.append("WHERE _id IN (SELECT _id FROM ").append("bbkf_table_chat_message").append(" order by date asc limit 1000);");
        builder.append("  ").append("END;");
        db.execSQL(builder.toString());
    }

    //创建好友表
    private void createFriendTable(SQLiteDatabase db) {
        // user_id carries no unique constraint in this table.
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_friend");
        StringBuilder builder = new StringBuilder("create table if not exists ");
        builder.append("bbkf_table_friend").append("(");
        builder.append("_id integer primary key autoincrement,");
        builder.append("user_id text,");
        builder.append("friend_type integer)");
        db.execSQL(builder.toString());
    }


    //创建群聊表
    private void createGroupchatTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_groupchat");
        StringBuilder builder = new StringBuilder("create table if not exists ");
        builder.append("bbkf_table_groupchat").append("(");
        builder.append("_id integer primary key autoincrement,");
        // group_id is unique, so the view's join on it matches at most one group per session.
        builder.append("group_id integer unique,");
        builder.append("group_name text,");
        builder.append("group_remark_name text,");
        builder.append("group_avatar text,");
        builder.append("avatar_blob blob,");
        builder.append("thread text,");
        builder.append("admin text,");
        builder.append("show_name integer default 0,");
        builder.append("deleted integer default 0,");
        builder.append("size integer default 0,");
        builder.append("save integer default 0,");
        builder.append("group_type integer default 0)");
        db.execSQL(builder.toString());
    }

    //创建群聊成员表
    private void createGroupMemberTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_group_member_relationship");
        StringBuilder builder = new StringBuilder("create table if not exists ");
        builder.append("bbkf_table_group_member_relationship").append("(");
        builder.append("_id integer primary key autoincrement,");
        builder.append("group_id text,");
        builder.append("user_id text,");
        builder.append("group_role text,");
        builder.append("group_user_nick_name text,");
        builder.append("group_user_nick_name_pinyin text)");
        db.execSQL(builder.toString());
    }

    //创建聊天消息按thread和date的索引
    private void createThreadDateIndex (SQLiteDatabase db){
        // A composite index on thread, then date, serves lookups by thread and by thread with a
        // date range or ordering. IF NOT EXISTS stops a repeat from failing, and the earlier table
        // drop has already removed any old copy.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_chat_message_thread_date ON bbkf_table_chat_message(thread, date)");
    }

    //创建群发消息表
    private void createMasssendTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_masssend_msg");
        StringBuilder builder = new StringBuilder("create table if not exists ");
        builder.append("bbkf_table_masssend_msg").append("(");
        builder.append("_id integer primary key autoincrement,");
        builder.append("group_send_id text unique,");
        builder.append("group_send_name text,");
        builder.append("contact_num integer,");
        builder.append("to_user_ids text,");
        builder.append("to_user_names text,");
        builder.append("msg_content_type text,");
        builder.append("body integer,");
        builder.append("date long,");
        builder.append("scene_type text,");
        builder.append("app_code text)");
        db.execSQL(builder.toString());
    }


    //创建群发消息表
    private void createMasssendTableV2(SQLiteDatabase db) {
        // group_send_id has no unique constraint in this table, so several rows may share one send
        // id. g_id is a plain integer column beside the autoincrement _id.
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_masssend_msg");
        StringBuilder builder = new StringBuilder("create table if not exists ");
        builder.append("bbkf_table_masssend_msg").append("(");
        builder.append("_id integer primary key autoincrement,");
        builder.append("g_id integer,");
        builder.append("group_send_id text,");
        builder.append("group_send_name text,");
        builder.append("contact_num integer,");
        builder.append("to_user_ids text,");
        builder.append("to_user_names text,");
        builder.append("msg_content_type text,");
        builder.append("body integer,");
        builder.append("date long,");
        builder.append("scene_type text,");
        builder.append("app_code text)");
        db.execSQL(builder.toString());
    }


    //创建聊天消息表
    private void createChatMessageTable(SQLiteDatabase db) {
        // Dropping this table also drops the cleanup trigger and the thread-date index, which
        // onCreate creates again afterwards.
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_chat_message");
        StringBuilder builder = new StringBuilder("create table if not exists ");
        builder.append("bbkf_table_chat_message").append("(");
        builder.append("_id integer primary key autoincrement,");
        builder.append("user_id text,");
        builder.append("thread text,");
        builder.append("sceneType text,");
        builder.append("session integer,");
        builder.append("msg_type integer,");
        builder.append("msg_content_type integer,");
        builder.append("msg_subtype integer,");
        builder.append("msg_channel integer,");
        builder.append("msg_send_status integer,");
        builder.append("read integer default 0,");
        builder.append("isread integer default 0,");
        builder.append("appcode text,");
        builder.append("body text,");
        builder.append("date long,");
        builder.append("seperator_date long,");
        // The unique constraint rejects a duplicate packet id, while SQLite still lets many rows
        // hold NULL here.
        builder.append("msg_packet_id text unique,");
         builder.append("download_status integer default 0)");
        db.execSQL(builder.toString());

    }

    //删除聊天消息表触发器
    private void dropMessageTriggers (SQLiteDatabase db){
        // IF EXISTS lets both statements run without error when neither trigger is present.
        db.execSQL("DROP TRIGGER IF EXISTS bbkf_table_chat_message_inserted");
        db.execSQL("DROP TRIGGER IF EXISTS bbkf_table_chat_message_inserted1");
    }

    //创建通知会话表
    private void createNoticeSessionTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_notice_session");
        // msg_id has no unique key, so the same id can appear in several rows.
        db.execSQL("create table if not exists bbkf_table_notice_session(_id integer primary key autoincrement,msg_id"
                + " text,date long,unread_count integer,body text,msg_type"
                + " text,template_id text,type_name text,type_icon text,jump_url text)");

    }

    //创建公众号表
    private void createPublisherTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_publisher");
        // account_id is unique, which keeps the view's join from publishers to sessions by user_id
        // to one match; fold defaults to 0.
        db.execSQL("create table if not exists bbkf_table_publisher(_id integer primary key autoincrement,account_id"
                + " text" + " unique,name text,avatar_url text,function text,"
                + "follow_count int,subscribed int default 0,pinyin text,fold integer default 0)");
    }

    //创建Vcard Identity表
    private void createVcardIdentityTable(SQLiteDatabase db) {

        // The index is dropped before the table because it is recreated below without IF NOT
        // EXISTS, and that CREATE would fail if the index still existed.
        db.execSQL("DROP INDEX IF EXISTS table_vcard_identity_unique_index");
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_vcard_identity");
        db.execSQL("create table if not exists bbkf_table_vcard_identity(_id integer primary key autoincrement,"
                + "user_id text,"
                + "business_key text,"
                + "scene_type text,"
                + "user_identity text,"
                + "is_del integer,"
                + "is_parenting_adviser text,"
                + "user_level text)");

        // Unique over user_id, business_key and scene_type together, giving one identity row per
        // user per business and scene. A repeat of all three is rejected, but rows with NULL in
        // any of these columns never collide.
        db.execSQL("CREATE UNIQUE INDEX table_vcard_identity_unique_index ON bbkf_table_vcard_identity(user_id,business_key,scene_type)");

    }

    //创建vcard表
    private void createVcardTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS bbkf_table_vcard");
        // user_id is unique, so each user has at most one card and the view's join by user_id
        // cannot repeat a session.
        db.execSQL("create table if not exists bbkf_table_vcard(_id integer primary key autoincrement,"
                + "user_id text unique,nick_name text,"
                + "true_name text,remark_name text,head_url text,"
                + "phone text,"
                + "user_type integer,"
                + "pinyin text,"
                + "contact_user_type text,"
                + "sex text,"
                + "birthday text,"
                + "signature text,"
                + "age text,"
                + "emp_code text,"
                + "member_level text,"
                + "create_department_name text,"
                + "age_discribe text)");
    }


}
