/*
 * Defines and migrates the local SQLite chat schema: member cards and their per-scene identities,
 * friends, sessions, messages, per-thread settings, publishers, groups and members, notice
 * sessions and mass-send records, plus a session view that joins them. onCreate builds everything
 * in one pass. onUpgrade walks a chain of version steps in which each step drops and recreates the
 * tables it touches, so rows in those tables are discarded rather than carried over. The view has
 * to be rebuilt after the tables it reads, and the message trigger and index after the message
 * table, because dropping a table in SQLite also removes its triggers and indexes.
 */
package app.chat.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.device.ChatPrefs;

import logging.Logger;

import db.helper.DbUpgradeListener;

public class ChatDbOpenHelper implements DbUpgradeListener {

    /**
     * 16 is the highest version that the branches in onUpgrade handle.
     */
    public final static int DB_VERSION = 16;// 数据库版本号
    /**
     * Used here only as the log tag when onCreate fails.
     */
    public final static String TAG = "SQLiteOpenHelper";

    /**
     * Builds the full current schema on a new database. Every table the session view joins exists
     * before createChatSessionView runs, and the delete trigger and the thread/date index come
     * after the message table they belong to.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One try block covers every step, so if any statement throws, the remaining tables are
        // not created and onCreate still returns normally after logging.
        try {
            // 创建会员信息表
            createVcardTable(db);

            createVcardIdentityTable(db);

            // 创建好友信息表
            createFriendTable(db);

            // 创建聊天会话表
            createChatSessionTable(db);

            // 创建聊天记录表
            createChatMessageTable(db);

            // 创建聊天设置表
            createChatSettingTable(db);

            createPublisherTable(db);
            createGroupChatTable(db);
            createGroupMemberTable(db);

            createNoticeSessionTable(db);
            createChatSessionView(db);

            // Removes two trigger names other than the delete trigger; on a new database neither
            // exists and DROP IF EXISTS does nothing.
            dropChatMessageTriggers(db);

            createChatMessageTrigger(db);

            createChatMessageIndex(db);

            // Uses the g_id layout of the mass-send table; the other layout is built only by
            // upgradeToV6.
            createMassSendMsgTableWithGid(db);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "create table exception");
        }

    }


    /**
     * Each branch tests currVersion, which the earlier branches advance, so a database runs every
     * step after its starting version. Example: oldVersion 4 skips the first two checks,
     * upgradeToV5 sets 5, upgradeToV6 sets 6, upgradeToV8 sets 8, and the inline branches take it
     * to 9, 10, 13, 14 and then the final member-card rebuild.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try {
            int currVersion = oldVersion;
            // Only versions 1 and 2 are matched exactly. From there the checks use <, so 3 and 4
            // both go to upgradeToV5, and 6 and 7 both go to upgradeToV8.
            if (currVersion == 1) {
                currVersion = upgradeToV2(db);
            }
            if (currVersion == 2) {
                currVersion = upgradeToV3(db);
            }
            if (currVersion < 5) {
                currVersion = upgradeToV5(db);
            }
            if (currVersion < 6) {
                currVersion = upgradeToV6(db);
            }
            if (currVersion < 8) {
                currVersion = upgradeToV8(db);
            }

            if (currVersion < 9) {
                // Recreating the message table drops its rows, along with any trigger and index on
                // it; the next branch puts those back.
                createChatMessageTable(db);
                currVersion = 9;
            }

            if (currVersion < 10) {
                createChatMessageTable(db);
                createChatMessageTrigger(db);
                createChatMessageIndex(db);
                currVersion = 10;
            }
            // Versions 10 to 12 land here. The view is rebuilt right after table_vcard because it
            // reads head_url and the names from it.
            if (currVersion < 13) {
                createVcardTable(db);
                createChatSessionView(db);
                currVersion = 13;
            }

            if (currVersion < 14) {
                //清除缓存keyOutHomeListLastRequestTime
                ChatPrefs.setOutHomeListLastRequestTime(null);
                createVcardTable(db);
                createVcardIdentityTable(db);
                createChatSessionView(db);
                currVersion = 14;
            }
            // Versions 14 and 15 take this branch, and so does 13 straight after the branch above,
            // which rebuilds the card tables a second time. currVersion is not advanced because
            // this is the last step.
            if (currVersion < 16) {
                //清除缓存keyOutHomeListLastRequestTime
                ChatPrefs.setOutHomeListLastRequestTime(null);
                createVcardTable(db);
                createVcardIdentityTable(db);
            }
        } catch (Exception e) {
            // A failure ends the chain at that step. Later steps are skipped and the exception is
            // only printed.
            e.printStackTrace();
        }

    }


    /**
     * The table is dropped first, so the create that follows always builds an empty table and its
     * "if not exists" never skips. user_id is unique, which allows at most one card row per user.
     */
    private void createVcardTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_vcard");

        db.execSQL("create table if not exists table_vcard("
                + "_id integer primary key autoincrement,"
                + "user_id text unique,"
                + "nick_name text,"//会员昵称
                + "true_name text,"
                + "remark_name text,"//会员备注
                + "head_url text,"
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
                + "age_discribe text"
                + ")");
    }

    private void createVcardIdentityTable(SQLiteDatabase db) {
        // The index is dropped before its table and then recreated without IF NOT EXISTS, which
        // succeeds only because of these drops.
        db.execSQL("DROP INDEX IF EXISTS table_vcard_identity_unique_index");
        db.execSQL("DROP TABLE IF EXISTS table_vcard_identity");


        db.execSQL("create table if not exists table_vcard_identity("
                + "_id integer primary key autoincrement,"
                + "user_id text,"
                + "business_key text,"
                + "scene_type text,"
                + "user_identity text,"
                + "is_del integer,"
                + "is_parenting_adviser text,"
                + "user_level text"
                + ")");

        // Allows at most one identity row for each combination of user_id, business_key and
        // scene_type.
        db.execSQL("CREATE UNIQUE INDEX table_vcard_identity_unique_index ON table_vcard_identity(user_id,business_key,scene_type)");

    }

    /**
     * Standalone table for notice sessions; the session view does not read it.
     */
    private void createNoticeSessionTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_notice_session");

        db.execSQL("create table if not exists table_notice_session("
                + "_id integer primary key autoincrement,"
                + "msg_id text,"
                + "date long,"
                + "unread_count integer,"
                + "body text,"
                + "msg_type text,"
                + "template_id text,"
                + "type_name text,"
                + "type_icon text,"
                + "jump_url text"
                + ")");
    }

    /**
     * Pairs a user_id with a friend_type. user_id is not unique here, so one user can have several
     * rows.
     */
    private void createFriendTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_friend");

        db.execSQL("create table if not exists table_friend("
                + "_id integer primary key autoincrement,"
                + "user_id text,"
                + "friend_type integer"
                + ")");
    }

    /**
     * Each rebuild of the session table, in onCreate, upgradeToV2, upgradeToV3 and upgradeToV8,
     * also clears the stored last-request time, so that stored value is reset together with the
     * emptied table.
     */
    private void createChatSessionTable(SQLiteDatabase db) {
        Logger.log("cllllllllllllll:清理时间戳");
        //清除缓存keyOutHomeListLastRequestTime
        ChatPrefs.setOutHomeListLastRequestTime(null);

        db.execSQL("DROP TABLE IF EXISTS table_chat_session");


        // thread is unique, so each conversation thread has a single session row. The view exposes
        // both date and sort_date.
        db.execSQL("create table if not exists table_chat_session("
                + "_id integer primary key autoincrement,"
                + "user_id text,"
                + "group_id text,"
                + "thread text unique,"
                + "sceneType text,"
                + "date long,"
                + "sort_date long,"
                + "msg_count integer,"
                + "unread_count integer,"
                + "body text,"
                + "read integer default 0,"
                + "msg_type integer,"
                + "msg_content_type integer,"
                + "msg_subtype integer,"
                + "msg_channel integer,"
                + "has_attachment integer,"
                + "is_at text,"
                + "msg_send_status integer"
                + ")");
    }

    /**
     * Holds per-thread flags that default to 0. The view joins this table on thread and reports
     * top_level 0 when a session has no setting row.
     */
    private void createChatSettingTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_chat_setting");


        db.execSQL("create table if not exists table_chat_setting("
                + "_id integer primary key autoincrement,"
                + "thread integer default 0,"
                + "name_switch integer default 0,"
                + "msg_notification_switch integer default 0,"
                + "top_level integer default 0"
                + ")");
    }

    /**
     * msg_packet_id is unique, so a second row with the same packet id is rejected.
     * download_status, read and isread default to 0.
     */
    private void createChatMessageTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_chat_message");

        db.execSQL("create table if not exists table_chat_message("
                + "_id integer primary key autoincrement,"
                + "user_id text,"
                + "thread text,"
                + "sceneType text,"
                + "session integer,"
                + "msg_type integer,"
                + "msg_content_type integer,"
                + "msg_subtype integer,"
                + "msg_channel integer,"
                + "msg_send_status integer,"

                + "read integer default 0,"
                + "isread integer default 0,"

                + "appcode text,"
                + "body text,"
                + "date long,"
                + "seperator_date long,"
                + "msg_packet_id text unique,"
                + "download_status integer default 0"
                + ")");
    }

    /**
     * Drops only these two names; the size-limit trigger is handled in createChatMessageTrigger.
     */
    private void dropChatMessageTriggers(SQLiteDatabase db) {
        db.execSQL("DROP TRIGGER IF EXISTS table_chat_message_inserted");
        db.execSQL("DROP TRIGGER IF EXISTS table_chat_message_inserted1");


    }

    /**
     * After every insert the trigger counts all messages. Once the count exceeds 10000, it deletes
     * the 1000 rows with the oldest date, so inserting row 10001 leaves 9001 rows. The DROP comes
     * first because CREATE TRIGGER here has no IF NOT EXISTS.
     */
    private void createChatMessageTrigger(SQLiteDatabase db) {
        db.execSQL("DROP TRIGGER IF EXISTS table_chat_message_delete");

        db.execSQL("CREATE TRIGGER table_chat_message_delete AFTER INSERT ON table_chat_message WHEN (SELECT COUNT(*) FROM table_chat_message) > 10000 BEGIN DELETE FROM table_chat_message WHERE _id IN (SELECT _id FROM table_chat_message order by date asc limit 1000);  END;");

    }

    /**
     * Supports reads filtered by thread and ordered by date. IF NOT EXISTS lets the call repeat
     * safely, and the index goes away whenever the message table is dropped.
     */
    private void createChatMessageIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS index_chat_message_thread_date ON table_chat_message(thread, date)");
    }


    /**
     * account_id is unique; the view matches it against the session's user_id.
     */
    private void createPublisherTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_publisher");

        db.execSQL("create table if not exists table_publisher("
                + "_id integer primary key autoincrement,"
                + "account_id text unique,"
                + "name text,"
                + "avatar_url text,"
                + "function text,"
                + "follow_count int,"
                + "subscribed int default 0,"
                + "pinyin text,"
                + "fold integer default 0"
                + ")");
    }

    /**
     * group_id is unique, giving one row per group, and the view takes group_name,
     * group_remark_name and group_avatar from this row.
     */
    private void createGroupChatTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_groupchat");

        db.execSQL("create table if not exists table_groupchat("
                + "_id integer primary key autoincrement,"
                + "group_id integer unique,"
                + "group_name text,"
                + "group_remark_name text,"
                + "group_avatar text,"
                + "avatar_blob blob,"
                + "thread text,"
                + "admin text,"
                + "show_name integer default 0,"
                + "deleted integer default 0,"
                + "size integer default 0,"
                + "save integer default 0,"
                + "group_type integer default 0"

                + ")");
    }

    /**
     * Links a user to a group with a role and an in-group nickname. The view uses the row that
     * matches both the session's group_id and its user_id.
     */
    private void createGroupMemberTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_group_member_relationship");

        db.execSQL("create table if not exists table_group_member_relationship("
                + "_id integer primary key autoincrement,"
                + "group_id text,"
                + "user_id text,"
                + "group_role text,"
                + "group_user_nick_name text,"
                + "group_user_nick_name_pinyin text"
                + ")");
    }

    /**
     * Older mass-send layout with a unique group_send_id. Only upgradeToV6 builds it, and
     * upgradeToV8 replaces it with the g_id layout.
     */
    private void createMassSendMsgTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_masssend_msg");

        db.execSQL("create table if not exists table_masssend_msg("
                + "_id integer primary key autoincrement,"
                + "group_send_id text unique,"
                + "group_send_name text,"
                + "contact_num integer,"
                + "to_user_ids text,"
                + "to_user_names text,"
                + "msg_content_type text,"
                + "body integer,"
                + "date long,"
                + "scene_type text,"
                + "app_code text"
                + ")");
    }

    /**
     * Adds g_id and drops the uniqueness of group_send_id, so several rows may share one send id.
     */
    private void createMassSendMsgTableWithGid(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_masssend_msg");

        db.execSQL("create table if not exists table_masssend_msg("
                + "_id integer primary key autoincrement,"
                + "g_id integer,"
                + "group_send_id text,"
                + "group_send_name text,"
                + "contact_num integer,"
                + "to_user_ids text,"
                + "to_user_names text,"
                + "msg_content_type text,"
                + "body integer,"
                + "date long,"
                + "scene_type text,"
                + "app_code text"
                + ")");
    }

    /**
     * The LEFT JOINs keep every session row even when no card, group, member, publisher or setting
     * row matches. Rows with msg_type 3 take avatar, name and fold from the publisher and report
     * fold 1 otherwise. For other rows the avatar comes from the card, and the name is the first
     * non-empty of group nickname, remark_name and true_name, then nick_name. Example: an empty
     * group nickname and a remark of "Bo" give nick_name "Bo". The group's remark name is
     * preferred over its group_name.
     */
    private void createChatSessionView(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS view_chat_session;");
        db.execSQL("CREATE VIEW view_chat_session AS " +
                "SELECT " +
                "table_chat_session._id,"
                + "table_chat_session.user_id,"
                + "table_chat_session.group_id,"
                + "table_chat_session.thread,"
                + "table_chat_session.sceneType,"
                + "table_chat_session.msg_type,"
                + "table_chat_session.msg_content_type,"
                + "table_chat_session.msg_subtype,"
                + "table_chat_session.msg_channel,"
                + "table_chat_session.msg_send_status,"
                + "table_chat_session.read,"
                + "table_chat_session.body,"
                + "table_chat_session.date,"
                + "table_chat_session.sort_date,"
                + "table_chat_session.has_attachment,"
                + "table_chat_session.msg_count,"
                + "table_chat_session.is_at,"
                + "table_chat_session.unread_count,"
                + "(CASE  WHEN table_chat_setting.top_level"
                + " is null  THEN 0 ELSE table_chat_setting.top_level"
                + " END)  AS top_level,"

                + "(CASE  WHEN msg_type=3 THEN table_publisher.avatar_url"
                + " ELSE table_vcard.head_url END)  AS head_url,"
                + "(CASE  WHEN msg_type=3 THEN table_publisher.name"
                + " ELSE "
                + " (CASE  WHEN group_user_nick_name IS NOT NULL AND group_user_nick_name"
                + " != '' THEN group_user_nick_name"
                + " WHEN remark_name IS NOT NULL AND remark_name"
                + " != '' THEN remark_name"
                + " WHEN true_name IS NOT NULL AND true_name"
                + " != '' THEN true_name"
                + " ELSE nick_name END)"
                + " END)  AS nick_name,"
                + "(CASE  WHEN group_remark_name IS NOT NULL AND group_remark_name"
                + " != '' THEN group_remark_name"
                + " ELSE table_groupchat.group_name END)  AS group_name,"

                + "table_groupchat.group_avatar,"
                + "(CASE  WHEN msg_type=3 THEN table_publisher.fold"
                + " ELSE 1 END)  AS fold"
                + " FROM table_chat_session"
                + " LEFT JOIN table_vcard"
                + " ON (table_chat_session.user_id=table_vcard.user_id)"
                + " LEFT JOIN table_groupchat"
                + " ON (table_chat_session.group_id=table_groupchat.group_id)"
                + " LEFT JOIN table_group_member_relationship"
                + " ON (table_chat_session.group_id=table_group_member_relationship.group_id"
                + " AND table_chat_session.user_id=table_group_member_relationship.user_id)"
                + " LEFT JOIN table_publisher"
                + " ON (table_chat_session.user_id=table_publisher.account_id)"
                + " LEFT JOIN table_chat_setting"
                + " ON (table_chat_session.thread=table_chat_setting.thread)");

    }

    /**
     * Each upgrade step rebuilds the tables it lists and returns the version it reached, which
     * onUpgrade stores in currVersion.
     */
    private int upgradeToV2(SQLiteDatabase db) {
        createChatSessionTable(db);
        createVcardTable(db);
        createChatMessageTable(db);
        createChatSessionView(db);
        dropChatMessageTriggers(db);

        return 2;
    }

    /**
     * Adds the notice session table and rebuilds the session, card and view set again.
     */
    private int upgradeToV3(SQLiteDatabase db) {
        createChatSessionTable(db);
        createVcardTable(db);
        createNoticeSessionTable(db);
        createChatSessionView(db);
        dropChatMessageTriggers(db);

        return 3;
    }


    /**
     * Both 3 and 4 reach this step, which rebuilds only the member-card table.
     */
    private int upgradeToV5(SQLiteDatabase db) {
        createVcardTable(db);
        return 5;
    }

    private int upgradeToV6(SQLiteDatabase db) {
        createMassSendMsgTable(db);
        return 6;
    }

    /**
     * Rebuilds the sessions and the view, and swaps the version 6 mass-send table for the g_id
     * layout, dropping its rows.
     */
    private int upgradeToV8(SQLiteDatabase db) {
        createChatSessionTable(db);
        createChatSessionView(db);
        createMassSendMsgTableWithGid(db);
        return 8;
    }


}
