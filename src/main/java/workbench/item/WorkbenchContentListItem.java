/*
 * Workbench list item with type code 10 that holds an optional Content list and a refresh flag.
 * Unlike the type-9 content item, it also carries this flag.
 */
package workbench.item;

import com.quarinex.workbench.model.Content;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 *  Contents list data item.
 */
public final class WorkbenchContentListItem implements WorkbenchItem {

    public boolean refresh;
    @Nullable
    public List<Content> content;

    @Nullable
    public final List<Content> getContent() {
        return this.content;
    }

    public final boolean isRefresh() {
        return this.refresh;
    }

    public final void setContent(@Nullable List<Content> content) {
        this.content = content;
    }

    public final void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public int getType() {
        // Code 10, one higher than the type-9 content item, so the two kinds of content item are
        // told apart.
        return 10;
    }
}
