// Stand-in for com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider (SmartRefreshLayout, not
// served by Maven Central).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
