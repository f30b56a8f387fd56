// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout, not served
// by Maven Central): the view shown above the content while it is pulled down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
