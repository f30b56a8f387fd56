// Stand-in for the pull-to-refresh library's refresh listener, in the form the scroll pages use.
package refreshlistener;

import refreshlayout.RefreshLayout;

public interface RefreshListener {
    void onRefresh2(RefreshLayout refreshLayout);
}
