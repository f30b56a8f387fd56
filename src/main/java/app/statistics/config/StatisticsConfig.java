/*
 * Fixed build constants for the statistics package; as compile-time constants they are inlined
 * wherever they are used.
 */
package app.statistics.config;

public final class StatisticsConfig {

    public static final String PACKAGE_NAME = "com.quarinex.statistics";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static final boolean DEBUG_ENABLED = false;
    public static final String BUILD_TYPE = "release";
}
