package action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An item on the chat title bar: it makes its view, takes its clicks and gives its size. The
 * screens name the steps in several ways: createView hands on to createActionView and then b,
 * onClick to onActionClick, bindView and then a.
 */
public abstract class ActionItem {

    public ViewGroup.LayoutParams getActionLayoutParams() {
        return null;
    }

    public View createView(Context context) {
        return createActionView(context);
    }

    public View createActionView(Context context) {
        return b(context);
    }

    public View b(Context context) {
        return null;
    }

    /**
     * The view this item made, when it keeps one.
     */
    public View c() {
        return null;
    }

    public View getView() {
        return c();
    }

    public void onClick(View view) {
        onActionClick(view);
    }

    public void onActionClick(View view) {
        bindView(view);
    }

    public void bindView(View view) {
        a(view);
    }

    public void a(View view) {
    }
}
