/*
 * Workbench list item with type code 11 that holds an optional list of Content notices.
 */
package workbench.item;

import com.quarinex.workbench.model.Content;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 *  Notices list data item.
 */
public final class WorkbenchNoticeItem implements WorkbenchItem {

    @Nullable
    public List<Content> noticeList;

    @Nullable
    public final List<Content> getNoticeList() {
        return this.noticeList;
    }

    public final void setNoticeList(@Nullable List<Content> noticeList) {
        this.noticeList = noticeList;
    }

    @Override
    public int getType() {
        // Code 11 sits between the content list item (10) and the banner item (12).
        return 11;
    }
}
