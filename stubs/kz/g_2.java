// Stand-in for SmartRefreshLayout's SimpleMultiPurposeListener under the obfuscated name the
// callers import (kz.g_2).
package kz;

public class g_2 {
    /** The header moved: offset is how far it is pulled down (0 when back). */
    public void R3(gz.g_2 header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }
}
