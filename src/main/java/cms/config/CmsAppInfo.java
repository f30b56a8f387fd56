/*
 * Compile-time constants describing this build: a non-debug release build with its package name
 * and version.
 */
package cms.config;

public final class CmsAppInfo {
    public final static boolean DEBUG = false;
    public final static String PACKAGE_NAME = "com.quarinex.cms4";
    public final static String BUILD_TYPE = "release";
    public final static int VERSION_CODE = 1;
    public final static String VERSION_NAME = "1.0";
}
