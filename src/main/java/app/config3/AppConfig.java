/*
 * Compile-time build constants: application id, release build type, debug off, version code and
 * name.
 */
package app.config3;

/**
 * 构建配置
 */
public final class AppConfig {
    public static final String APPLICATION_ID = "com.example.app";
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

}
