// Stand-in for the OPPO (HeyTap) push SDK's support check: OPPO phones support it, others do not.
package oppopush;

import android.content.Context;
import android.os.Build;

public class OppoPushSupport {

    public static boolean isSupportPush(Context context) {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
