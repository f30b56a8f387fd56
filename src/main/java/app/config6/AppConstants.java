/*
 * Fixed build settings: release build type, debug off, package name, version name and schema
 * version.
 */
package app.config6;

public final class AppConstants {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.im";

    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final int SCHEMA_VERSION = 1;
}
