package binding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener of the hand-written X_ViewBinding classes: a click that comes right after
 * another one is dropped, the rest reach doClick, which hands them to onViewClick unless a
 * subclass takes them in doClick itself.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {

    @Override
    public void doClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
