// Stand-in for SmartRefreshLayout's ScrollBoundaryDecider under the obfuscated name the callers
// import (gz.k_2).
package gz;

import android.view.View;

public interface k_2 {
    /** Whether a pull may start a refresh with the content as it is. */
    boolean a(View content);

    /** Whether a push may start loading more. */
    boolean b(View content);
}
