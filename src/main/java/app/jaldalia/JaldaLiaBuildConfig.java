/*
 * Compile-time constants describing this module's release build: debugging off, application id,
 * build type and version.
 */
package app.jaldalia;

public final class JaldaLiaBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quarinex.jaldalia";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
