/*
 * A UriMatcher that fills itself from the UriGroups returned by createGroups during construction,
 * records each code's path, and maps a matched code back to the DbGroup whose database serves it.
 */
package db.helper;

import android.content.UriMatcher;
import android.util.SparseArray;

public abstract class DbUriMatcher extends UriMatcher {
    public UriGroup[] groups;
    public SparseArray<String> uriNames = new SparseArray<>();

    public DbUriMatcher(int code) {
        super(code);
        // createGroups runs from this constructor, before any subclass field initializers, so an
        // override cannot rely on its own fields here.
        groups = createGroups();
        registerGroups();
    }

    public abstract UriGroup[] createGroups();

    private void registerGroups() {
        if (groups != null) {
            for (UriGroup group : groups) {
                group.registerUris(this);
            }
        }
    }

    @Override
    public void addURI(String authority, String path, int code) {
        super.addURI(authority, path, code);
        // A code that is already recorded throws, so each code may be registered only once; the
        // parent matcher has already taken the path by this point.
        String p = getUriPath(code);
        if (p != null) {
            throw new IllegalStateException("UriMatcher code " + code + " already exits!");
        }
        uriNames.put(code, path);
    }

    public DbGroup findDbGroup(int code) {
        if (groups != null) {
            for (UriGroup group : groups) {
                if (group.matchesCode(code)) {
                    DbGroup dbGroup = group.getGroupDBHelper();
                    return dbGroup;
                }
            }
        }
        return null;
    }

    public String getUriPath(int code) {
        return uriNames.get(code);
    }

}
