package config;

/**
 * 全局常量
 */
public final class AppConstants {
    /**
     * 开发调试
     */
    public static final boolean DEBUG = false;

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.daldenia.component";

    /**
     * 编译类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 1;

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.0";

    /**
     * 字符串 "null"
     */
    public static final String NULL_STRING = "null";

}
