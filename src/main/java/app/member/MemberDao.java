/*
 * Stores recent contacts in a one-table SQLite database. insert and delete write rows, and both
 * finders run through query, which orders by the autoincrement _id descending so the latest insert
 * comes first. The table has no unique constraint on userId, so a contact moves to the top only
 * when delete runs before insert; an insert alone leaves a second row.
 */
package app.member;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarinex.im.model.LSMemberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff contacts opened lately, kept on the device (newest first). Opening a contact again
 * moves it to the top: callers delete the old row and insert it anew.
 */
public class MemberDao extends SQLiteOpenHelper {

    public static final String DB_NAME = "ls_recent_members.db";
    public static final String TABLE = "recent_member";
    /** How many recent contacts the mail list shows. */
    public static final int RECENT_LIMIT = 10;

    public MemberDao(Context context) {
        // Schema version 1. onUpgrade leaves the table as it is, so raising this number alone does
        // not change the schema.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER, name TEXT,"
                + " picUrl TEXT, roleType INTEGER, sortLetters TEXT, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(LSMemberModel member) {
        ContentValues values = new ContentValues();
        values.put("userId", member.getUserId());
        values.put("name", member.getName());
        values.put("picUrl", member.getPicUrl());
        values.put("roleType", member.getRoleType());
        values.put("sortLetters", member.getSortLetters());
        values.put("type", member.getType());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(LSMemberModel member) {
        // Removes every row with that userId, so duplicate rows go as well.
        getWritableDatabase().delete(TABLE, "userId = ?", new String[]{String.valueOf(member.getUserId())});
    }

    /** The stored row of the same user, or null. */
    public LSMemberModel findByUserId(LSMemberModel member) {
        // Rows come newest first, so when a userId has duplicates this returns the latest insert.
        List<LSMemberModel> found = query("userId = ?", new String[]{String.valueOf(member.getUserId())}, null);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<LSMemberModel> findRecentMembers() {
        // No filter and a limit of 10, so this returns the ten highest _id values, which are the
        // ten latest inserts.
        return query(null, null, String.valueOf(RECENT_LIMIT));
    }

    private List<LSMemberModel> query(String where, String[] args, String limit) {
        List<LSMemberModel> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws;
        // getColumnIndexOrThrow fails on a missing column instead of returning -1.
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "_id DESC", limit)) {
            while (c.moveToNext()) {
                LSMemberModel m = new LSMemberModel();
                m.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
                m.setName(c.getString(c.getColumnIndexOrThrow("name")));
                m.setPicUrl(c.getString(c.getColumnIndexOrThrow("picUrl")));
                m.setRoleType(c.getInt(c.getColumnIndexOrThrow("roleType")));
                m.setSortLetters(c.getString(c.getColumnIndexOrThrow("sortLetters")));
                m.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                list.add(m);
            }
        }
        return list;
    }
}
