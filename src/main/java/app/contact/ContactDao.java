/*
 * Reads and writes contact rows at VCardColumns.CONTENT_URI and user relation rows at
 * VCardIdentityColumns.CONTENT_URI through the resolver inherited from ResolverStore. Saves are
 * upserts: an exists query picks update or insert, keyed by user_id for contacts and by user_id,
 * business_key and scene_type for relations. Reads map each cursor row into a caller-chosen
 * ChatEvent class created by reflection. queryByKeys joins the two tables in memory by copying
 * relation fields onto the first matching contact. Building contact values can issue its own query
 * to check the stored nick name, so an insert or update may cost an extra read.
 */
package app.contact;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import app.chat.store.ResolverStore;
import app.chat5.ChatManager;
import app.user.ChatEvent;
import chat.provider.VCardColumns;
import chat.provider.VCardIdentityColumns;
import chat.session.ChatSessionParams;

import java.util.ArrayList;
import java.util.List;

public class ContactDao extends ResolverStore {
    /**
     * Returns the instance held by InstanceHolder; the JVM creates it when InstanceHolder is first
     * initialised, so nothing is built until this path is first used.
     */
    public static ContactDao getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static final ContactDao INSTANCE = new ContactDao();

        public static ContactDao get() {
            return INSTANCE;
        }
    }

    /**
     * A null relation gives null. The string columns go through putStringIfNotEmpty, but is_del,
     * is_parenting_adviser and user_level are always put, so an update overwrites those three even
     * when the new value is null or empty.
     */
    private ContentValues toRelationValues(UserRelation fe) {
        if (fe == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        putStringIfNotEmpty(values, "user_id", fe.getUserId());
        putStringIfNotEmpty(values, "business_key", fe.getBusinessKey());
        putStringIfNotEmpty(values, "scene_type", fe.getSceneType());
        putStringIfNotEmpty(values, "user_identity", fe.getUserIdentity());
        values.put("is_del", fe.getIsDel());
        values.put("is_parenting_adviser", fe.getIsParentingAdviser());
        values.put("user_level", fe.getUserLevel());
        return values;
    }

    private <T extends ChatEvent> ContentValues toContactValues(T fe) {
        if (fe == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        putStringIfNotEmpty(values, "user_id", fe.getUserId());
        // The stored nick name is replaced only for contact user type "3" or "1". For any other
        // type it is written only when the existing row has none, which hasNickName checks with a
        // provider query. Short-circuit evaluation means that query runs only for other types.
        if (TextUtils.equals(fe.getContactUserType(), "3")||TextUtils.equals(fe.getContactUserType(), "1")||!hasNickName(fe.getUserId())) {
            putStringIfNotEmpty(values, "nick_name", fe.getNickName());
        }
        putStringIfNotEmpty(values, "true_name", fe.getTrueName());
        putStringIfNotEmpty(values, "remark_name", fe.getRemarkName());
        putStringIfNotEmpty(values, "head_url", fe.getHeadUrl());
        putStringIfNotEmpty(values, "phone", fe.getPhone());
        putStringIfNotEmpty(values, "contact_user_type", fe.getContactUserType());
        putInt(values, "user_type", fe.getUserType());
        putStringIfNotEmpty(values, "emp_code", fe.getEmpCode());
        putStringIfSet(values, "member_level", fe.getMemberLevel());
        putStringIfNotEmpty(values, "age_discribe", fe.getAgeDiscribe());
        putStringIfNotEmpty(values, "create_department_name", fe.getCreateDepartmentName());
        return values;
    }

    /**
     * Uses the class's accessible no-argument constructor. Any failure, such as a missing
     * constructor, is swallowed and gives null, which readContact then returns.
     */
    public static <T> T newInstance(Class<T> cls) {
        T t = null;
        try {
            t = cls.newInstance();
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * True only when the first contact row for userId has a non-empty nick name. No row, a null
     * list or any thrown error gives false, which lets toContactValues write the incoming nick
     * name.
     */
    private boolean hasNickName(String userId) {
        try {
            List<ContactUser> contactUserList = queryByUserIds(ContactUser.class, userId);
            if (contactUserList != null && contactUserList.size() > 0) {
                ContactUser contact = contactUserList.get(0);
                if (!TextUtils.isEmpty(contact.getNickName())) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Maps the row the cursor currently points at, so the caller must already have moved it to a
     * row, as the query loops do with moveToNext. A null or empty cursor, or a class that cannot
     * be instantiated, gives null.
     */
    public <T extends ChatEvent> T readContact(Class<T> cls, Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        T t = ContactDao.newInstance(cls);
        if (t == null) {
            return null;
        }
        t.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        t.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
        t.setTrueName(cursor.getString(cursor.getColumnIndex("true_name")));
        t.setRemarkName(cursor.getString(cursor.getColumnIndex("remark_name")));
        t.setHeadUrl(cursor.getString(cursor.getColumnIndex("head_url")));
        t.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        t.setUserType(cursor.getInt(cursor.getColumnIndex("user_type")));
        t.setContactUserType(cursor.getString(cursor.getColumnIndex("contact_user_type")));
        t.setEmpCode(cursor.getString(cursor.getColumnIndex("emp_code")));
        t.setMemberLevel(cursor.getString(cursor.getColumnIndex("member_level")));
        t.setAgeDiscribe(cursor.getString(cursor.getColumnIndex("age_discribe")));
        t.setCreateDepartmentName(cursor.getString(cursor.getColumnIndex("create_department_name")));
        return t;
    }

    /**
     * Same contract as readContact, for the relation table: reads the current row and returns null
     * for a null or empty cursor.
     */
    public UserRelation readRelation(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        UserRelation fe = new UserRelation();
        fe.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        fe.setBusinessKey(cursor.getString(cursor.getColumnIndex("business_key")));
        fe.setSceneType(cursor.getString(cursor.getColumnIndex("scene_type")));
        fe.setUserIdentity(cursor.getString(cursor.getColumnIndex("user_identity")));
        fe.setIsDel(cursor.getInt(cursor.getColumnIndex("is_del")));
        fe.setIsParentingAdviser(cursor.getString(cursor.getColumnIndex("is_parenting_adviser")));
        fe.setUserLevel(cursor.getString(cursor.getColumnIndex("user_level")));
        return fe;
    }


    /**
     * Passes the prepared rows straight to the provider and returns the count it reports. Unlike
     * saveContact, it makes no exists check first.
     */
    public int bulkInsertContacts(ContentValues[] values) {
        return resolver.bulkInsert(VCardColumns.CONTENT_URI, values);
    }

    /**
     * Gives true only when at least one row was removed. An empty id returns before the provider
     * is called.
     */
    public boolean deleteByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        int rows = resolver.delete(VCardColumns.CONTENT_URI, "user_id=?", new String[]{userId});
        return rows > 0;
    }

    /**
     * Binds one placeholder per non-null id instead of splicing the ids into SQL. For {"a", null,
     * "b"} the clause is user_id IN (?, ?) with arguments a and b. The separator is added only
     * once an argument exists, which keeps a comma off the front. The array itself must be
     * non-null.
     */
    public boolean deleteByUserIds(String[] userIds) {
        if (userIds.length == 0) {
            return false;
        }
        List<String> args = new ArrayList<>();
        StringBuilder builder = new StringBuilder()
                .append("user_id")
                .append(" IN (");
        for (String userId : userIds) {
            if (userId == null) {
                continue;
            }
            if (!args.isEmpty()) {
                builder.append(", ");
            }
            builder.append("?");
            args.add(userId);
        }
        builder.append(")");
        int rows = resolver.delete(VCardColumns.CONTENT_URI, builder.toString(), args.toArray(new String[0]));
        return rows > 0;
    }

    /**
     * Returns null rather than an empty list when the table has no rows, and drops rows that
     * readContact cannot map. The finally block closes the cursor on every path, including the
     * early return.
     */
    public <T extends ChatEvent> ArrayList<T> queryAll(Class<T> clazz) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(VCardColumns.CONTENT_URI, null, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            ArrayList<T> array = new ArrayList<>();
            while (cursor.moveToNext()) {
                T fe = readContact(clazz, cursor);
                if (fe != null) {
                    array.add(fe);
                }
            }
            return array;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The where text goes to the provider as a complete selection with no bound arguments, so the
     * caller must already have quoted any values in it. An empty where gives null without a query.
     */
    public <T extends ChatEvent> ArrayList<T> queryWhere(Class<T> clazz, String where) {
        if (TextUtils.isEmpty(where)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(VCardColumns.CONTENT_URI, null, where, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            ArrayList<T> array = new ArrayList<>();
            while (cursor.moveToNext()) {
                T fe = readContact(clazz, cursor);
                if (fe != null) {
                    array.add(fe);
                }
            }
            return array;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * For each key, the relation row decides inclusion. A key with no relation, or whose uid has
     * no contact row, is skipped. Relation fields are then copied onto the first contact found,
     * with user_identity going into contactUserType. Null or empty keys give null, but keys that
     * all miss give an empty list.
     */
    public <T extends ChatEvent> ArrayList<T> queryByKeys(Class<T> clazz, ChatSessionParams... keys) {
        if (keys == null || keys.length == 0) {
            return null;
        }
        ArrayList<T> array = new ArrayList<>();
        for (ChatSessionParams key : keys) {
            UserRelation fe = findRelation(key);
            if (fe != null) {
                ArrayList<T> items = queryByUserIds(clazz, key.getUid());
                if (items != null && items.size() > 0) {
                    T t = items.get(0);
                    t.setContactUserType(fe.getUserIdentity());
                    t.setIsDel(fe.getIsDel());
                    t.setIsParentingAdviser(fe.getIsParentingAdviser());
                    t.setUserLevel(fe.getUserLevel());
                    array.add(t);
                }
            }
        }
        return array;
    }

    public <T extends ChatEvent> ArrayList<T> queryByUserIds(Class<T> clazz, String... userIds) {
        if (userIds == null || userIds.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("user_id");
        // Builds a literal IN list padded with empty strings at both ends, so every real id can be
        // followed by a comma. Ids "a" and "b" give user_id in('','a','b',''), each quoted and
        // escaped by DatabaseUtils.sqlEscapeString. Empty ids are skipped, so all-empty input
        // still yields in('','').
        builder.append(" in('',");
        for (int i = 0; i < userIds.length; i++) {
            String fid = userIds[i];
            if (TextUtils.isEmpty(fid)) {
                continue;
            }

            builder.append(DatabaseUtils.sqlEscapeString(fid));
            builder.append(",");
        }
        builder.append("'')");
        Cursor cursor = null;
        try {
            cursor = resolver.query(VCardColumns.CONTENT_URI, null, builder.toString(), null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            ArrayList<T> array = new ArrayList<>();
            while (cursor.moveToNext()) {
                T fe = readContact(clazz, cursor);
                if (fe != null) {
                    array.add(fe);
                }
            }
            return array;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the first relation row that matches the key's uid, business key and scene type. A
     * null key or no match gives null.
     */
    public UserRelation findRelation(ChatSessionParams key) {
        if (key == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder()
                    .append("user_id")
                    .append(" =? and ")
                    .append("business_key")
                    .append(" =? and ")
                    .append("scene_type")
                    .append(" =? ");
            cursor = resolver.query(VCardIdentityColumns.CONTENT_URI, null, builder.toString(), new String[]{key.getUid(), key.getBusinessKey(), key.getSceneType()}, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            while (cursor.moveToNext()) {
                UserRelation fe = readRelation(cursor);
                if (fe != null) {
                    return fe;
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Upserts by user_id. When a row exists, success means the update changed at least one row.
     * Otherwise success means the inserted URI ends in an id above zero: a URI ending in /12
     * parses to 12 and gives true. A null URI leaves id at 0 and gives false.
     */
    public <T extends ChatEvent> boolean saveContact(T contact) {
        if (contact == null || TextUtils.isEmpty(contact.getUserId())) {
            return false;
        }
        boolean isSuccess;
        if (existsUser(contact.getUserId())) {
            String where = "user_id=?";
            isSuccess = resolver.update(VCardColumns.CONTENT_URI, toContactValues(contact), where, new String[]{contact.getUserId()}) > 0;
        } else {
            Uri uri = resolver.insert(VCardColumns.CONTENT_URI, toContactValues(contact));
            int id = 0;
            if (uri != null) {
                id = (int) ContentUris.parseId(uri);
            }
            isSuccess = id > 0;
        }
        return isSuccess;
    }

    /**
     * The relation is written first, and if that fails the contact is not saved. A relation saved
     * before a failing contact save stays in place.
     */
    public <T extends ChatEvent> boolean saveContactWithRelation(T contact, UserRelation relation) {
        if (saveRelation(relation)) {
            return saveContact(contact);
        }
        return false;
    }

    /**
     * Same upsert pattern as saveContact, keyed by user_id, business_key and scene_type. A
     * relation without a user id is rejected before any query.
     */
    public boolean saveRelation(UserRelation fe) {
        if (fe == null || TextUtils.isEmpty(fe.getUserId())) {
            return false;
        }
        boolean isSuccess;

        if (existsRelation(fe)) {
            StringBuilder builder = new StringBuilder()
                    .append("user_id")
                    .append(" =? and ")
                    .append("business_key")
                    .append(" =? and ")
                    .append("scene_type")
                    .append(" =? ");
            isSuccess = resolver.update(VCardIdentityColumns.CONTENT_URI, toRelationValues(fe), builder.toString(), new String[]{fe.getUserId(), fe.getBusinessKey(), fe.getSceneType()}) > 0;
        } else {
            Uri result = resolver.insert(VCardIdentityColumns.CONTENT_URI, toRelationValues(fe));
            int id = 0;
            if (result != null) {
                id = (int) ContentUris.parseId(result);
            }
            isSuccess = id > 0;
        }
        return isSuccess;
    }

    /**
     * True only when the query returns at least one row for the id. A provider exception is
     * swallowed and reads as false, which sends saveContact to insert.
     */
    public boolean existsUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = resolver.query(VCardColumns.CONTENT_URI, null, "user_id=?", new String[]{userId}, null);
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
     * Mirrors existsUser for the relation key. A null relation or a swallowed exception gives
     * false, which sends saveRelation to insert.
     */
    public boolean existsRelation(UserRelation fe) {
        if (fe == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder()
                    .append("user_id")
                    .append(" =? and ")
                    .append("business_key")
                    .append(" =? and ")
                    .append("scene_type")
                    .append(" =? ");
            cursor = resolver.query(VCardIdentityColumns.CONTENT_URI, null, builder.toString(), new String[]{fe.getUserId(), fe.getBusinessKey(), fe.getSceneType()}, null);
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
     * Writes only remark_name on the matching row. Nothing is inserted when the user has no row,
     * and the update count is discarded.
     */
    public void updateRemarkName(String userId, String name) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("remark_name", name);
        resolver.update(VCardColumns.CONTENT_URI, values, "user_id=?", new String[]{userId});
    }

    /**
     * Takes its context from ChatManager when constructed, so ChatManager must be able to supply
     * one before the shared instance is first requested.
     */
    public ContactDao() {
        super(ChatManager.getInstance().getContext());
    }
}
