// Stand-in for the pull-to-refresh library's refresh listener (SmartRefreshLayout's OnRefreshListener).
package refreshlistener;

import refreshlayout.RefreshLayout;

public interface AdviserRelation {
    void onRefresh(RefreshLayout refreshLayout);
}
