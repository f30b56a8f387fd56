/*
 * Stores contact data through the Android ContentResolver held by ResolverStore, using two tables.
 * VcardTable holds profile fields keyed by user_id. VcardIdentityTable holds relation rows keyed
 * by the triple user_id, business_key and scene_type. Each save first checks whether a row exists,
 * then updates or inserts it. Each query walks a cursor and maps every row back through
 * cursorToContact or cursorToRelation. queryByKeys joins the two tables: a key must have a
 * relation row before its user row is fetched, and the relation fields are then laid over the user
 * object. One shared instance is built lazily by InstanceHolder from the SDK context.
 */
package app.chat.store;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.chat.ChatSdk;
import app.contact.contract.VcardIdentityTable;
import app.contact.contract.VcardTable;
import request.ChatUserRequest;
import app.user.ChatEvent;

import java.util.ArrayList;
import java.util.List;

public class ContactDao extends ResolverStore {

    /**
     * Private so that only InstanceHolder builds the object; the SDK context passed to
     * ResolverStore is what supplies the resolver field that every method here uses.
     */
    private ContactDao() {
        super(ChatSdk.getInstance().getContext());
    }

    public static ContactDao getInstance() {
        // The first call loads InstanceHolder, which constructs the single instance; later calls
        // return that same object.
        return InstanceHolder.getInstance5();
    }

    /**
     * Three string keys go through putStringIfNotEmpty, while is_del, is_parenting_adviser and
     * user_level are always put. An update built from this therefore always overwrites those three
     * columns. A null relation yields null values.
     */
    private ContentValues relationToValues(ContactProfile relation) {
        if (relation == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        putStringIfNotEmpty(values, "user_id", relation.getUserId());
        putStringIfNotEmpty(values, "business_key", relation.getBusinessKey());
        putStringIfNotEmpty(values, "scene_type", relation.getSceneType());
        putStringIfNotEmpty(values, "user_identity", relation.getUserIdentity());
        values.put("is_del", relation.getIsDel());
        values.put("is_parenting_adviser", relation.getIsParentingAdviser());
        values.put("user_level", relation.getUserLevel());
        return values;
    }

    /**
     * nick_name is written only when the contact user type is "3" or "1", or when the stored row
     * has no non-empty nick name. Otherwise the key is left out, so an update keeps the stored
     * value. Example: type "2" with a stored nick name "Amy" leaves nick_name out of the values,
     * and "Amy" survives the update. For other types each call costs an extra query through
     * hasNickName.
     */
    private <T extends ChatEvent> ContentValues contactToValues(T contact) {
        if (contact == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        putStringIfNotEmpty(values, "user_id", contact.getUserId());
        // TextUtils.equals accepts null, so a contact with no type matches neither literal and
        // falls through to the stored-nick-name check.
        if (TextUtils.equals(contact.getContactUserType(), "3") || TextUtils.equals(contact.getContactUserType(), "1")
                || !hasNickName(contact.getUserId())) {
            putStringIfNotEmpty(values, "nick_name", contact.getNickName());
        }
        putStringIfNotEmpty(values, "true_name", contact.getTrueName());
        putStringIfNotEmpty(values, "remark_name", contact.getRemarkName());
        putStringIfNotEmpty(values, "head_url", contact.getHeadUrl());
        putStringIfNotEmpty(values, "phone", contact.getPhone());
        putStringIfNotEmpty(values, "contact_user_type", contact.getContactUserType());
        putInt(values, "user_type", contact.getUserType());
        putStringIfNotEmpty(values, "emp_code", contact.getEmpCode());
        putStringIfSet(values, "member_level", contact.getMemberLevel());
        putStringIfNotEmpty(values, "age_discribe", contact.getAgeDiscribe());
        putStringIfNotEmpty(values, "create_department_name", contact.getCreateDepartmentName());
        return values;
    }

    // 通过无参构造函数创建实例，失败时返回 null
    public static <T> T createInstance(Class<T> type) {
        T t = null;
        try {
            // Needs a no-argument constructor that can be reached by reflection; cursorToContact
            // returns null for the row when this yields null, and the query loops then skip it.
            t = type.newInstance();
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * Looks at the first row returned for the user id. Any Throwable, a null result or an empty
     * nick name gives false, and false makes contactToValues write the incoming nick name.
     */
    private boolean hasNickName(String userId) {
        try {
            List<ChatUser> cs = queryByUserIds(ChatUser.class, userId);
            if (cs != null && cs.size() > 0 && !TextUtils.isEmpty(cs.get(0).getNickName())) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Reads only the row the cursor is currently on, so callers must position it first, as the
     * query loops do with moveToNext. The count check covers the whole cursor, not the current
     * row. Every column named below must be in the projection, which the queries here ensure by
     * passing a null projection.
     */
    public <T extends ChatEvent> T cursorToContact(Class<T> type, Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }

        T contact = createInstance(type);
        if (contact == null) {
            return null;
        }
        contact.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        contact.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
        contact.setTrueName(cursor.getString(cursor.getColumnIndex("true_name")));
        contact.setRemarkName(cursor.getString(cursor.getColumnIndex("remark_name")));
        contact.setHeadUrl(cursor.getString(cursor.getColumnIndex("head_url")));
        contact.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        contact.setUserType(cursor.getInt(cursor.getColumnIndex("user_type")));
        contact.setContactUserType(cursor.getString(cursor.getColumnIndex("contact_user_type")));
        contact.setEmpCode(cursor.getString(cursor.getColumnIndex("emp_code")));
        contact.setMemberLevel(cursor.getString(cursor.getColumnIndex("member_level")));
        contact.setAgeDiscribe(cursor.getString(cursor.getColumnIndex("age_discribe")));
        contact.setCreateDepartmentName(cursor.getString(cursor.getColumnIndex("create_department_name")));
        return contact;
    }

    /**
     * Same row-mapping pattern as cursorToContact for the relation table; is_del is read as an int
     * and the rest as strings.
     */
    public ContactProfile cursorToRelation(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }

        ContactProfile relation = new ContactProfile();
        relation.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        relation.setBusinessKey(cursor.getString(cursor.getColumnIndex("business_key")));
        relation.setSceneType(cursor.getString(cursor.getColumnIndex("scene_type")));
        relation.setUserIdentity(cursor.getString(cursor.getColumnIndex("user_identity")));
        relation.setIsDel(cursor.getInt(cursor.getColumnIndex("is_del")));
        relation.setIsParentingAdviser(cursor.getString(cursor.getColumnIndex("is_parenting_adviser")));
        relation.setUserLevel(cursor.getString(cursor.getColumnIndex("user_level")));
        return relation;
    }

    /**
     * Passes the array straight to bulkInsert with no existence check, so whether duplicate user
     * ids are rejected depends on the table; returns the count reported by the provider.
     */
    public int insertAll(ContentValues[] values) {
        return resolver.bulkInsert(VcardTable.CONTENT_URI, values);
    }

    /**
     * An empty id returns false without touching the resolver; otherwise true means at least one
     * row was removed.
     */
    public boolean deleteByUserId(String userId) {
        if (TextUtils.isEmpty(userId))
            return false;
        StringBuilder sb = new StringBuilder();
        sb.append("user_id");
        sb.append(" = ?");
        int delCount = resolver.delete(VcardTable.CONTENT_URI, sb.toString(), new String[]{userId});
        return delCount > 0;
    }

    /**
     * Builds one placeholder per id, so three ids give "user_id IN (?, ?, ?)" bound to the array
     * itself. The array must be non-null; an empty one returns false without a query.
     */
    public boolean deleteByUserIds(String[] userIds) {
        if (userIds.length == 0)
            return false;

        StringBuilder sb = new StringBuilder();
        sb.append("user_id");
        sb.append(" IN (");
        for (int i = 0; i < userIds.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append("?");
        }
        sb.append(")");

        int delCount = resolver.delete(VcardTable.CONTENT_URI, sb.toString(), userIds);
        return delCount > 0;
    }

    /**
     * Returns null rather than an empty list when the cursor is null or has no rows, so callers
     * must null-check. The finally block closes the cursor even if mapping throws.
     */
    public <T extends ChatEvent> ArrayList<T> queryAll(Class<T> type) {
        ArrayList<T> ts = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(VcardTable.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0) {
                ts = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    T ct = cursorToContact(type, cursor);
                    if (ct != null) {
                        ts.add(ct);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ts;
    }

    /**
     * The selection text is used as the whole WHERE clause with no bound arguments, so any values
     * must already be inside the string; an empty selection returns null without a query.
     */
    public <T extends ChatEvent> ArrayList<T> queryBySelection(Class<T> type, String selection) {
        if (TextUtils.isEmpty(selection)) {
            return null;
        }
        ArrayList<T> ts = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(VcardTable.CONTENT_URI, null, selection, null, null);

            if (cursor != null && cursor.getCount() != 0) {
                ts = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    T ct = cursorToContact(type, cursor);
                    if (ct != null) {
                        ts.add(ct);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ts;
    }

    /**
     * For each key the relation row is looked up first. Keys with no relation row, or with no
     * matching user row, are dropped, so the result can be shorter than keys. The result is an
     * empty list, not null, when no key matches.
     */
    public <T extends ChatEvent> ArrayList<T> queryByKeys(Class<T> type, ChatUserRequest... keys) {
        if (keys == null || keys.length == 0) {
            return null;
        }
        ArrayList<T> ts = new ArrayList<T>();
        for (ChatUserRequest key : keys) {
            ContactProfile cp = queryRelation(key);
            if (cp == null) {
                continue;
            }
            ArrayList<T> userInfos = queryByUserIds(type, key.getUid());
            if (userInfos != null && userInfos.size() > 0) {
                T t = userInfos.get(0);
                // The user type shown comes from the relation's user_identity, so the same user
                // can carry a different type for each business_key and scene_type pair.
                t.setContactUserType(cp.getUserIdentity());
                t.setIsDel(cp.getIsDel());
                t.setIsParentingAdviser(cp.getIsParentingAdviser());
                t.setUserLevel(cp.getUserLevel());
                ts.add(t);
            }
        }
        return ts;
    }


    /**
     * The IN list starts and ends with '' literals, so it stays valid SQL even when every id is
     * empty. Example: {"a", "", "b"} gives user_id in('',?,?,'') with args [a, b]. The literal
     * also matches any row whose user_id is an empty string.
     */
    public <T extends ChatEvent> ArrayList<T> queryByUserIds(Class<T> type, String... userIds) {
        if (userIds == null || userIds.length == 0) {
            return null;
        }
        ArrayList<T> ts = null;
        Cursor cursor = null;
        try {
            StringBuilder where = new StringBuilder();
            List<String> args = new ArrayList<String>();
            where.append("user_id").append(" in('',");
            for (int i = 0; i < userIds.length; i++) {
                String id = userIds[i];
                // Skipping empty ids here keeps the number of placeholders equal to the number of
                // bound arguments.
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                where.append("?,");
                args.add(id);
            }
            where.append("'')");

            cursor = resolver.query(VcardTable.CONTENT_URI, null, where.toString(), args.toArray(new String[0]), null);

            if (cursor != null && cursor.getCount() != 0) {
                ts = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    T ct = cursorToContact(type, cursor);
                    if (ct != null) {
                        ts.add(ct);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ts;
    }

    /**
     * All three key parts are bound as arguments. The first row that maps to a non-null profile is
     * returned, and null is returned when there is none. The cursor is closed on every path,
     * including the early return.
     */
    public ContactProfile queryRelation(ChatUserRequest request) {
        if (request == null) {
            return null;
        }
        Cursor relationCursor = null;
        try {
            StringBuilder where = new StringBuilder();
            where.append("user_id").append(" =? and ")
                    .append("business_key").append(" =? and ")
                    .append("scene_type").append(" =? ");
            String[] args = new String[]{request.getUid(), request.getBusinessKey(), request.getSceneType()};
            relationCursor = resolver.query(VcardIdentityTable.CONTENT_URI, null, where.toString(), args, null);
            if (relationCursor != null && relationCursor.getCount() != 0) {
                while (relationCursor.moveToNext()) {
                    ContactProfile ct = cursorToRelation(relationCursor);
                    if (ct != null) {
                        return ct;
                    }
                }
            }
        } finally {
            if (relationCursor != null) {
                relationCursor.close();
            }
        }
        return null;
    }

    /**
     * Upserts on user_id: existsUser chooses between update and insert. count holds the number of
     * updated rows on one branch and the new row id parsed from the returned Uri on the other, so
     * success means a positive value in either case.
     */
    public <T extends ChatEvent> boolean saveContact(T contact) {
        if (contact == null) {
            return false;
        }
        if (TextUtils.isEmpty(contact.getUserId())) {
            return false;
        }
        int count = 0;
        if (existsUser(contact.getUserId())) {
            StringBuilder where = new StringBuilder();
            where.append("user_id").append(" = ?");
            count = resolver.update(VcardTable.CONTENT_URI, contactToValues(contact), where.toString(),
                    new String[]{contact.getUserId()});
        } else {
            Uri url = resolver.insert(VcardTable.CONTENT_URI, contactToValues(contact));
            if (url != null) {
                // A Uri with no id segment parses to -1, which the count > 0 check treats as
                // failure.
                count = (int) ContentUris.parseId(url);
            }
        }

        return count > 0;
    }


    /**
     * The relation is saved first, and the contact is saved only if that succeeds. If the contact
     * save then fails, the relation row stays written and false is returned.
     */
    public <T extends ChatEvent> boolean saveContactWithRelation(T contact, ContactProfile relation) {
        if (saveRelation(relation)) {
            return saveContact(contact);
        }
        return false;
    }

    /**
     * Same upsert pattern on the triple key. Only user_id is checked for emptiness; business_key
     * and scene_type are bound as given.
     */
    public boolean saveRelation(ContactProfile relation) {
        if (relation == null) {
            return false;
        }
        if (TextUtils.isEmpty(relation.getUserId())) {
            return false;
        }
        int count = 0;
        if (existsRelation(relation)) {
            StringBuilder where = new StringBuilder();
            where.append("user_id").append(" =? and ")
                    .append("business_key").append(" =? and ")
                    .append("scene_type").append(" =? ");
            String[] args = new String[]{relation.getUserId(), relation.getBusinessKey(), relation.getSceneType()};
            count = resolver.update(VcardIdentityTable.CONTENT_URI, relationToValues(relation), where.toString(), args);
        } else {
            Uri url = resolver.insert(VcardIdentityTable.CONTENT_URI, relationToValues(relation));
            if (url != null) {
                count = (int) ContentUris.parseId(url);
            }
        }

        return count > 0;
    }

    /**
     * Any exception from the query returns false, which sends saveContact down the insert path. A
     * null cursor also counts as absent.
     */
    public boolean existsUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        boolean exist = true;
        Cursor cursor = null;
        try {
            cursor = resolver.query(VcardTable.CONTENT_URI, null, "user_id=?", new String[]{userId}, null);
            if (cursor == null || cursor.getCount() <= 0) {
                exist = false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * Same probe as existsUser on the triple key, but with no empty check on the user id;
     * exceptions again report the row as absent.
     */
    public boolean existsRelation(ContactProfile relation) {
        if (relation == null) {
            return false;
        }

        Cursor cursor = null;
        boolean exist = true;
        try {
            StringBuilder where = new StringBuilder();
            where.append("user_id").append(" =? and ")
                    .append("business_key").append(" =? and ")
                    .append("scene_type").append(" =? ");
            String[] args = new String[]{relation.getUserId(), relation.getBusinessKey(), relation.getSceneType()};
            cursor = resolver.query(VcardIdentityTable.CONTENT_URI, null, where.toString(), args, null);
            if (cursor == null || cursor.getCount() <= 0) {
                exist = false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * Writes remark_name as given, null included, unlike contactToValues, which skips empty
     * strings. The update count is discarded, so a missing row is silently a no-op.
     */
    public void updateRemarkName(String userId, String remarkName) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("remark_name", remarkName);
        StringBuilder sb = new StringBuilder();
        sb.append("user_id");
        sb.append(" = ?");
        resolver.update(VcardTable.CONTENT_URI, values, sb.toString(), new String[]{userId});
    }

    /**
     * Holder idiom: the static field is built when this class is first initialized, and JVM
     * class-initialization locking makes that happen once, even across threads.
     */
    public static class InstanceHolder {
        public static final ContactDao instance = new ContactDao();

        /**
         * Returns the holder's field, which is also public and can be read directly.
         */
        public static ContactDao getInstance5() {
            return instance;
        }
    }
}
