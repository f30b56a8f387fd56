// Stand-in for com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider (SmartRefreshLayout, not
// served by Maven Central).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    /** Whether a pull may start a refresh with the content as it is. */
    boolean canRefresh(View content);

    /** Whether a push may start loading more. */
    boolean canLoadMore(View content);
}
