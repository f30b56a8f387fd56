/*
 * Workbench list item with type code 15. It holds an optional list of shortcut entries, an
 * optional background image string and a refresh flag.
 */
package workbench.item;

import com.quarinex.workbench.model.MemberOpsResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class WorkbenchShortcutItem implements WorkbenchItem {

    public boolean refresh;
    @Nullable
    public List<? extends MemberOpsResponse.ShortcutEntryBean> items;
    @Nullable
    public String bgImage;

    @Nullable
    public final String getBgImage() {
        return this.bgImage;
    }

    @Nullable
    public final List<MemberOpsResponse.ShortcutEntryBean> getItems() {
        // The field uses a wildcard type, so it is cast through a raw List to return a plain
        // element type. Reading is sound because every element is a ShortcutEntryBean or a subtype
        // of it. Adding to the returned list could place an element of the wrong subtype into the
        // caller's original list.
        return (List)this.items;
    }

    public final boolean isRefresh() {
        return this.refresh;
    }

    public final void setBgImage(@Nullable String bgImage) {
        this.bgImage = bgImage;
    }

    public final void setItems(@Nullable List<? extends MemberOpsResponse.ShortcutEntryBean> items) {
        this.items = items;
    }

    public final void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public int getType() {
        // Code 15 is the highest workbench item type shown.
        return 15;
    }
}
