/*
 * An event for an added child; the constructor is private, so instances come only from create,
 * which hands the group and child to the base.
 */
package viewhierarchy;

import android.view.View;
import android.view.ViewGroup;

/**
 * 子视图被添加
 */
public final class ChildAddEvent extends ChildChangeEvent {

    private ChildAddEvent(ViewGroup viewGroup, View child) {
        super(viewGroup, child);
    }

    public static ChildAddEvent create(ViewGroup viewGroup, View child) {
        return new ChildAddEvent(viewGroup, child);
    }
}
