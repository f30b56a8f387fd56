/*
 * Workbench list item with type code 14 that carries only a refresh flag.
 */
package workbench.item;

public final class WorkbenchRefreshItem implements WorkbenchItem {

    public boolean refresh;

    public final boolean isRefresh() {
        return this.refresh;
    }

    public final void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public int getType() {
        return 14;
    }
}
