// Stand-in for the pull-to-refresh library's load-more listener (SmartRefreshLayout's OnLoadMoreListener).
package refreshlistener;

import refreshlayout.RefreshLayout;

public interface ReportStore {
    void onLoadMore(RefreshLayout refreshLayout);
}
