/*
 * Compile-time constants for the build: a release build with debugging off, plus its package name
 * and its version code and name.
 */
package app.config2;

public final class AppBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.quarinex.kidim";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
