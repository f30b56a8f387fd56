/*
 * Creates and upgrades the SQLite schema for group chat. It builds three tables (group info, group
 * member, group message) and two views that join them to table_vcard and table_chat_session.
 * onCreate builds everything, and onUpgrade runs, in ascending order, each step whose target is
 * above the old version. Each step returns its target, so the next check compares against it.
 * Every helper drops its table or view first, so each step recreates the object empty instead of
 * altering it, and the stored rows are lost.
 */
package app.chat.db2;

import android.database.sqlite.SQLiteDatabase;

import app.device.ChatPrefs;
import logging.Logger;
import db.helper.DbUpgradeListener;

/**
 * @desc: 描述：聊天相关数据库初始化与升级
 *
 */
public class ImDbMigration implements DbUpgradeListener {
    @Override
    public void onCreate(SQLiteDatabase db) {
        createGroupInfoTable(db);
        createGroupMemberTable(db);
        // The gcparter view comes after the member table it selects from, and the session view
        // comes after the info table it joins.
        createGcParterView(db);
        createGroupMessageTable(db);
        createChatSessionView(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is never read, and every step up to 16 runs. For example, old version 12 runs
        // steps 13 to 16. Old version 7 or 8 starts at step 9, because there is no step 8.
        int nextVersion = oldVersion;
        Logger.info("uuuuup:oldversion" + nextVersion);
        // Below 7, everything is rebuilt and the later steps still follow, so some objects are
        // rebuilt several times in one upgrade.
        if (nextVersion < 7) {
            nextVersion = migrateToVersion7(db);
        }
        if (nextVersion < 9) {
            nextVersion = migrateToVersion9(db);
        }
        if (nextVersion < 10) {
            nextVersion = migrateToVersion10(db);
        }
        if (nextVersion < 11) {
            nextVersion = migrateToVersion11(db);
        }
        if (nextVersion < 12) {
            nextVersion = migrateToVersion12(db);
        }
        if (nextVersion < 13) {
            nextVersion = migrateToVersion13(db);
        }
        if (nextVersion < 14) {
            nextVersion = migrateToVersion14(db);
        }
        if (nextVersion < 15) {
            nextVersion = migrateToVersion15(db);
        }
        if (nextVersion < 16) {
            nextVersion = migrateToVersion16(db);
        }
    }

    /**
     * businessKey is unique, so a plain insert of a second row with the same key fails with a
     * constraint error.
     */
    private void createGroupInfoTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_im_group_info");
        db.execSQL("create table if not exists table_im_group_info(_id integer primary key autoincrement,"
                + "businessKey text unique,"
                + "groupName text,"
                + "groupAvatar text,"
                + "groupRemark text,"
                + "numberCount integer,"
                + "maxNumber integer,"
                + "create_user_id text,"
                + "msgNoDisturb integer,"
                + "userDefineName text,"
                + "roomUrl text,"
                + "autoReply integer,"
                + "groupIdentity integer,"
                + "delFlag integer"
                + ")");
    }

    private void createGroupMemberTable(SQLiteDatabase db) {
        // Calls ChatPrefs with two null arguments each time the member table is dropped and
        // recreated, including from onCreate and every member-table upgrade step.
        ChatPrefs.updateGroupChatMemberLastRequestTime(null, null);
        db.execSQL("DROP TABLE IF EXISTS table_im_group_member");
        db.execSQL("create table if not exists table_im_group_member(_id integer primary key autoincrement,"
                + "businessKey text,"
                + "userId text,"
                + "userDefineName text,"
                + "userType integer,"
                + "userIdentity integer,"
                + "isGag integer,"
                + "groupIdentity integer,"
                + "joinTime text,"
                + "isParentingAdviser integer,"
                + "outFlag integer"
                + ")");
    }

    private void createChatSessionView(SQLiteDatabase db) {
        // Views store no rows, so dropping and recreating one loses no data.
        db.execSQL("DROP VIEW IF EXISTS view_chatsession_with_groupinfo;");
        // The LEFT JOIN keeps every session row; groupName and msgNoDisturb are null when thread
        // matches no businessKey.
        db.execSQL("CREATE VIEW view_chatsession_with_groupinfo AS "
                + "SELECT table_chat_session._id,"
                + "table_chat_session.thread,"
                + "table_chat_session.unread_count,"
                + "table_chat_session.msg_content_type,"
                + "table_chat_session.date,"
                + "table_chat_session.sceneType,"
                + "table_im_group_info.groupName,"
                + "table_im_group_info.msgNoDisturb "
                + "FROM table_chat_session LEFT JOIN table_im_group_info ON (table_chat_session.thread"
                + "=table_im_group_info.businessKey)");
    }

    private void createGcParterView(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS view_gcparter_with_vcard;");
        // The LEFT JOIN keeps every member row; the vcard columns such as nick_name are null when
        // userId matches no user_id.
        db.execSQL("CREATE VIEW view_gcparter_with_vcard AS "
                + "SELECT table_im_group_member._id,"
                + "table_im_group_member.businessKey,"
                + "table_im_group_member.userId,"
                + "table_im_group_member.userDefineName,"
                + "table_im_group_member.userType,"
                + "table_im_group_member.userIdentity,"
                + "table_im_group_member.isGag,"
                + "table_im_group_member.groupIdentity,"
                + "table_im_group_member.joinTime,"
                + "table_im_group_member.outFlag,"
                + "table_im_group_member.isParentingAdviser,"
                + "table_vcard.nick_name,"
                + "table_vcard.true_name,"
                + "table_vcard.head_url,"
                + "table_vcard.emp_code,"
                + "table_vcard.member_level "
                + "FROM table_im_group_member LEFT JOIN table_vcard ON (table_im_group_member.userId"
                + "=table_vcard.user_id)");
    }

    private void createGroupMessageTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS table_im_group_message");
        // msg_packet_id is unique, so a plain insert of the same packet id twice fails. The read,
        // isread and download_status columns default to 0 when omitted.
        db.execSQL("create table if not exists table_im_group_message(_id integer primary key autoincrement,"
                + "user_id text,"
                + "thread text,"
                + "group_id text,"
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
     * Rebuilds all five objects in the same order as onCreate.
     */
    private int migrateToVersion7(SQLiteDatabase db) {
        createGroupInfoTable(db);
        createGroupMemberTable(db);
        createGcParterView(db);
        createGroupMessageTable(db);
        createChatSessionView(db);
        return 7;
    }

    /**
     * The message and info tables lose their rows here, and the session view is rebuilt after the
     * info table it joins.
     */
    private int migrateToVersion9(SQLiteDatabase db) {
        createGroupMessageTable(db);
        createGroupInfoTable(db);
        createChatSessionView(db);
        return 9;
    }

    private int migrateToVersion10(SQLiteDatabase db) {
        createGroupMessageTable(db);
        return 10;
    }

    /**
     * The member table rebuild is followed by the gcparter view that selects from it; steps 14 and
     * 16 repeat this same pair.
     */
    private int migrateToVersion11(SQLiteDatabase db) {
        createGroupMemberTable(db);
        createGcParterView(db);
        return 11;
    }

    private int migrateToVersion12(SQLiteDatabase db) {
        createChatSessionView(db);
        return 12;
    }

    /**
     * Steps 13 and 15 rebuild only the info table and leave the session view that joins it in
     * place.
     */
    private int migrateToVersion13(SQLiteDatabase db) {
        createGroupInfoTable(db);
        return 13;
    }

    private int migrateToVersion14(SQLiteDatabase db) {
        createGroupMemberTable(db);
        createGcParterView(db);
        return 14;
    }

    private int migrateToVersion15(SQLiteDatabase db) {
        createGroupInfoTable(db);
        return 15;
    }

    private int migrateToVersion16(SQLiteDatabase db) {
        createGroupMemberTable(db);
        createGcParterView(db);
        return 16;
    }
}
