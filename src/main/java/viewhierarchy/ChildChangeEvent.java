/*
 * Base of the add and remove events: holds the parent group and the affected child in final
 * fields, readable directly or through view() and child().
 */
package viewhierarchy;

import android.view.View;
import android.view.ViewGroup;

/**
 * 子视图增删事件：发生在哪个 ViewGroup、涉及哪个子视图
 */
public abstract class ChildChangeEvent {
    public final ViewGroup viewGroup;
    public final View child;

    protected ChildChangeEvent(ViewGroup viewGroup, View child) {
        this.viewGroup = viewGroup;
        this.child = child;
    }

    public ViewGroup view() {
        return viewGroup;
    }

    public View child() {
        return child;
    }
}
