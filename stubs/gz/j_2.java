// Stand-in for SmartRefreshLayout's RefreshLayout interface under the obfuscated name the
// callers import (gz.j_2); com.scwang.smartrefresh.layout.SmartRefreshLayout implements it.
package gz;

import kz.d_2;
import kz.g_2;

public interface j_2 {
    /** Sets the listener called when a pull starts a refresh. */
    j_2 Z(d_2 listener);

    /** Sets the listener told how far the header is pulled. */
    j_2 k(g_2 listener);

    j_2 setEnableLoadMore(boolean enabled);

    /** Turns dragging the content past its ends on or off. */
    j_2 E(boolean enabled);

    /** Ends the refresh: the header goes back. */
    j_2 n0();
}
