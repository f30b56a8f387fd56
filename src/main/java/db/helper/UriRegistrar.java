/*
 * Adds its URIs to a matcher and reports whether a match code is one of its own.
 */
package db.helper;

import android.content.UriMatcher;

public interface UriRegistrar {

    void registerUris(UriMatcher uriMatcher);

    boolean matchesCode(int code);
}
