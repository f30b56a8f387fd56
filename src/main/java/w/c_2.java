package w;

import android.view.View;

import binding.ViewClickListener;

/**
 * The X_ViewBinding click listener under its short name: clicks reach a.
 */
public abstract class c_2 extends ViewClickListener {

    @Override
    public void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
