/*
 * Binds the title editor's text field and title bar, and routes clicks on the clear and save views
 * to onViewClicked. unbind undoes all of it.
 */
package com.quarinex.decoration.editer.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DecorationTitleEditActivity_ViewBinding implements Unbinder {
    public DecorationTitleEditActivity target;

    /**
     * Kept so that unbind can detach the listeners installed here.
     */
    public View ivClearView;
    public View tvSaveView;

    @UiThread
    public DecorationTitleEditActivity_ViewBinding(DecorationTitleEditActivity target) {
        // Binds against the decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorationTitleEditActivity_ViewBinding(DecorationTitleEditActivity target, View source) {
        this.target = target;

        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
        ivClearView = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread has finished
        // handling the current one, so quick repeat taps do not call onViewClicked twice.
        ivClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        tvSaveView = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorationTitleEditActivity target = this.target;
        // Guards against a second unbind; target is cleared right after, so the check fires on the
        // next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etText = null;
        target.titleBar = null;

        // Listeners are removed as well as fields cleared, so the views no longer call back into
        // the activity.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
