// Stand-in for the debug-build tools (leak and layout inspectors) that debug builds install: a
// tool that runs in its own process reports that process as initialized, so the app's own start
// is skipped there; this stand-in installs nothing and has no such process.
package debug;

import android.content.Context;

public class DebugHelper {

    public static boolean installed;

    public static boolean isInitialized(Context context) {
        return false;
    }

    public static void init(Context context) {
        installed = true;
    }
}
