/*
 * Connects the activity's six public view fields to the views in its layout, and later clears
 * them. Either constructor looks up each view by id in a source view and assigns it to the
 * matching field. unbind sets those fields back to null once.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

public class PosNormalReturnSettingBatchActivity_ViewBinding implements Unbinder {

    public PosNormalReturnSettingBatchActivity target;

    @UiThread
    public PosNormalReturnSettingBatchActivity_ViewBinding(PosNormalReturnSettingBatchActivity target) {
        // With no explicit source, the activity window's decor view is searched, which covers the
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosNormalReturnSettingBatchActivity_ViewBinding(PosNormalReturnSettingBatchActivity target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws if the id is missing or the view has the wrong type;
        // the quoted field name is used in that error.
        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
        target.batchno = Utils.findRequiredViewAsType(source, R.id.batchno, "field 'batchno'", EditText.class);
        target.tvStartime = Utils.findRequiredViewAsType(source, R.id.stime, "field 'tvStartime'", TextView.class);
        target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.etime, "field 'tvEndtime'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
        target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PosNormalReturnSettingBatchActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, which makes any later
        // unbind call fail the check above.
        this.target = null;

        target.titleBarLayout = null;
        target.batchno = null;
        target.tvStartime = null;
        target.tvEndtime = null;
        target.number = null;
        target.comfirm = null;

    }
}
