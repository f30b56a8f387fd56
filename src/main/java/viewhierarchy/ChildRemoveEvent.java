/*
 * An event for a removed child; the constructor is private, so instances come only from create,
 * which hands the group and child to the base.
 */
package viewhierarchy;

import android.view.View;
import android.view.ViewGroup;

/**
 * 子视图被移除
 */
public final class ChildRemoveEvent extends ChildChangeEvent {

    private ChildRemoveEvent(ViewGroup viewGroup, View child) {
        super(viewGroup, child);
    }

    public static ChildRemoveEvent create(ViewGroup viewGroup, View child) {
        return new ChildRemoveEvent(viewGroup, child);
    }
}
