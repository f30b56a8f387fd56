// Stand-in for androidx.multidex.MultiDexApplication (AndroidX, not served by Maven Central).
// One dex is all the JVM needs, so it is a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
