// Stand-in for the pull-to-refresh library's header type (SmartRefreshLayout's RefreshHeader).
package refreshlayout;

/** The header a refresh layout shows while it is pulled down. */
public interface RefreshHeader {
}
