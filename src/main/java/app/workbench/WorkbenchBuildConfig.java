/*
 * Static constants for this app build: application id, release build type, debugging off, version
 * code 1 named 1.0.
 */
package app.workbench;

public final class WorkbenchBuildConfig {
  public static final String APP_ID = "com.quarinex.workbench";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG_ENABLED = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
