/*
 * Workbench list item with type code 9 that holds an optional list of Content entries.
 */
package workbench.item;

import com.quarinex.workbench.model.Content;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 *  Content data item.
 */
public final class WorkbenchContentItem implements WorkbenchItem {

    @Nullable
    public List<Content> content;

    @Nullable
    public final List<Content> getContent() {
        return this.content;
    }

    public final void setContent(@Nullable List<Content> content) {
        this.content = content;
    }

    @Override
    public int getType() {
        // Code 9 separates this single-content item from the content list item, which uses code
        // 10.
        return 9;
    }
}
