// Stand-in for the pull-to-refresh library's all-events listener with empty defaults
// (SmartRefreshLayout's SimpleMultiPurposeListener).
package refreshlistener;

import refreshlayout.RefreshHeader;

public class ChatSessionManager {
    /** The header moved: offset is how far it is pulled down, 0 when back in place. */
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }
}
