// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX, not served by Maven Central).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/** The platform window already gives what the callers use; fragments come from FragmentActivity. */
public class AppCompatActivity extends FragmentActivity {
}
