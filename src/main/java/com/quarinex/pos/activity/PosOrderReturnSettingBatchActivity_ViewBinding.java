/*
 * Binds the six views of the batch-entry screen to its fields by resource id and clears them again
 * on unbind. The constructor fills every field, and unbind may be called only once.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

import butterknife.internal.Utils;

public class PosOrderReturnSettingBatchActivity_ViewBinding implements Unbinder {
    private PosOrderReturnSettingBatchActivity target;

    @UiThread
    public PosOrderReturnSettingBatchActivity_ViewBinding(PosOrderReturnSettingBatchActivity target) {
        // Uses the window's decor view as the root searched for each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosOrderReturnSettingBatchActivity_ViewBinding(PosOrderReturnSettingBatchActivity target, View source) {
        this.target = target;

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
        PosOrderReturnSettingBatchActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarLayout = null;
        target.batchno = null;
        target.tvStartime = null;
        target.tvEndtime = null;
        target.number = null;
        target.comfirm = null;
    }
}
