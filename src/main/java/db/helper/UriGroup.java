/*
 * Ties a set of UriRegistrars to one DbGroup. Registering delegates to every member, and a code
 * belongs to the group if any member claims it, which is how DbUriMatcher.findDbGroup picks the
 * database for a matched URI.
 */
package db.helper;

import android.content.UriMatcher;

public class UriGroup implements UriRegistrar {

    public UriRegistrar[] uriGroups;
    public DbGroup dbGroup;

    public UriGroup(DbGroup dbGroup, UriRegistrar... uriGroups) {
        this.dbGroup = dbGroup;
        this.uriGroups = uriGroups;
    }

    @Override
    public void registerUris(UriMatcher uriMatcher) {
        if (uriGroups != null && uriGroups.length > 0) {
            for (UriRegistrar group : uriGroups) {
                group.registerUris(uriMatcher);
            }
        }
    }

    @Override
    public boolean matchesCode(int code) {
        if (uriGroups != null && uriGroups.length > 0) {
            for (UriRegistrar group : uriGroups) {
                // The first member that claims the code ends the search.
                if (group.matchesCode(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    public DbGroup getGroupDBHelper() {
        return dbGroup;
    }

}
