/*
 * Constants describing this library build: package name, debug flag, build type, and version code
 * and name.
 */
package app.zensalia;

public final class BuildInfo {

    public static final String LIBRARY_PACKAGE_NAME = "com.example.fileupdownload";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
