// Stand-in for SmartRefreshLayout's RefreshHeader under the obfuscated name the callers import
// (gz.g_2): the view shown above the content while it is pulled down.
package gz;

public interface g_2 {
}
