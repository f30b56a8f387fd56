// Stand-in for com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener (SmartRefreshLayout,
// not served by Maven Central).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {
    /** The header moved: offset is how far it is pulled down (0 when back). */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
}
