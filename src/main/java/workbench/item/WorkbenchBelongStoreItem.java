/*
 * Workbench list item with type code 8 that holds only a nullable store name, which is set at
 * construction and can be changed with the setter.
 */
package workbench.item;

import org.jetbrains.annotations.Nullable;

/**
 * 从属门店模型，使用String保存；
 */
public final class WorkbenchBelongStoreItem implements WorkbenchItem {

    @Nullable
    public String belongStoreName;

    public WorkbenchBelongStoreItem(@Nullable String belongStoreName) {
        super();
        this.belongStoreName = belongStoreName;
    }

    @Nullable
    public final String getBelongStoreName() {
        return this.belongStoreName;
    }

    public final void setBelongStoreName(@Nullable String belongStoreName) {
        this.belongStoreName = belongStoreName;
    }

    @Override
    public int getType() {
        // Type code 8 tells this item apart from the other workbench items, which use 9 through
        // 15.
        return 8;
    }
}
