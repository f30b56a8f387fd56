/*
 * Workbench list item with type code 12. It carries an optional list of Content banners and a
 * refresh flag, both freely set by callers.
 */
package workbench.item;

import com.quarinex.workbench.model.Content;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class WorkbenchBannerItem implements WorkbenchItem {

    @Nullable
    public List<Content> banners;
    public boolean refresh;

    @Nullable
    public final List<Content> getBanners() {
        return this.banners;
    }

    public final boolean isRefresh() {
        return this.refresh;
    }

    public final void setBanners(@Nullable List<Content> banners) {
        this.banners = banners;
    }

    public final void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public int getType() {
        // Each workbench item reports a fixed type code. The values shown are 8, 9, 10, 11, 12, 14
        // and 15, and they must stay distinct across item classes.
        return 12;
    }
}
