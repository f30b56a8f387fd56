/*
 * Binds the edit screen's views by resource id onto the activity's fields and sends taps on the
 * save text view to onViewClicked. The title bar and save view are handled first, and the listener
 * is attached before the remaining lookups run. Any missing or mistyped id stops construction with
 * an exception at that lookup. The save view is also kept on the binding, so unbind can null the
 * activity's fields and still detach the listener, once per binding.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of a BargainEditActivity to its fields and clears them again in unbind.
 */
public class BargainEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is nulled by unbind so that a second unbind can be refused.
   */
  public BargainEditActivity target;
  /**
   * The save view, held apart from target.tvSave because unbind nulls that field before it removes
   * the click listener.
   */
  public View view5585;

  @UiThread
  public BargainEditActivity_ViewBinding(BargainEditActivity target) {
    // Uses the window's decor view as the search root, which requires the activity's layout to be
    // inflated already; otherwise the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the lookups against source's subtree in the order written. An exception's message names
   * the quoted field, which points to the layout entry to check.
   */
  @UiThread
  public BargainEditActivity_ViewBinding(final BargainEditActivity target, View source) {
    this.target = target;
    View view;
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    // The quoted text names both the field and the click method, so a missing id here reports that
    // both depend on it.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view5585 = view;
    // Clicks arriving before the previous click's posted re-enable has run on the main thread are
    // ignored, which keeps a double tap from saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is unused. The activity's handler takes no parameters and cannot tell
        // which view was tapped from this call.
        target.onViewClicked();
      }
    });
    target.tvShouqi = Utils.findRequiredViewAsType(source, R.id.tvShouqi, "field 'tvShouqi'", TextView.class);
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tvZhankai, "field 'tvZhankai'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    // Section and row containers use findRequiredView, which returns a plain View, so no class is
    // checked for them.
    target.section0 = Utils.findRequiredView(source, R.id.section0, "field 'section0'");
    target.section1 = Utils.findRequiredView(source, R.id.section1, "field 'section1'");
    target.section2 = Utils.findRequiredView(source, R.id.section2, "field 'section2'");
    target.section3 = Utils.findRequiredView(source, R.id.section3, "field 'section3'");
    target.llLine_hdsm = Utils.findRequiredView(source, R.id.llLine_hdsm, "field 'llLine_hdsm'");
    target.llLine_jssj = Utils.findRequiredView(source, R.id.llLine_jssj, "field 'llLine_jssj'");
    target.llLine_kjdj = Utils.findRequiredView(source, R.id.llLine_kjdj, "field 'llLine_kjdj'");
    target.llLine_kjrs = Utils.findRequiredView(source, R.id.llLine_kjrs, "field 'llLine_kjrs'");
    target.llLine_kjyxq = Utils.findRequiredView(source, R.id.llLine_kjyxq, "field 'llLine_kjyxq'");
    target.llLine_kkcs = Utils.findRequiredView(source, R.id.llLine_kkcs, "field 'llLine_kkcs'");
    target.llLine_kksl = Utils.findRequiredView(source, R.id.llLine_kksl, "field 'llLine_kksl'");
    target.llLine_kssj = Utils.findRequiredView(source, R.id.llLine_kssj, "field 'llLine_kssj'");
    target.llLine_sfsyzs = Utils.findRequiredView(source, R.id.llLine_sfsyzs, "field 'llLine_sfsyzs'");
    target.llLine_spmc = Utils.findRequiredView(source, R.id.llLine_spmc, "field 'llLine_spmc'");
    target.llLine_sptp = Utils.findRequiredView(source, R.id.llLine_sptp, "field 'llLine_sptp'");
    target.llLine_spyj = Utils.findRequiredView(source, R.id.llLine_spyj, "field 'llLine_spyj'");
    target.llLine_thmd = Utils.findRequiredView(source, R.id.llLine_thmd, "field 'llLine_thmd'");
    target.llLine_thsj = Utils.findRequiredView(source, R.id.llLine_thsj, "field 'llLine_thsj'");
    target.llLine_twxq = Utils.findRequiredView(source, R.id.llLine_twxq, "field 'llLine_twxq'");
    // The RecyclerView, the coupon and order views and the time text views below are cast-checked.
    // A different view class under one of these ids throws here instead of later.
    target.rvPicList = Utils.findRequiredViewAsType(source, R.id.rvPicList, "field 'rvPicList'", RecyclerView.class);
    target.useCouponView = Utils.findRequiredViewAsType(source, R.id.useCouponView, "field 'useCouponView'", UseCouponView.class);
    target.shareEarnView = Utils.findRequiredViewAsType(source, R.id.shareEarnView, "field 'shareEarnView'", ShareEarnView.class);
    target.tvTihuoType = Utils.findRequiredViewAsType(source, R.id.tvTihuoType, "field 'tvTihuoType'", TextView.class);
    target.cancelOrderView = Utils.findRequiredViewAsType(source, R.id.cancelOrderView, "field 'cancelOrderView'", CancelOrderView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.settingLayout, "field 'settingLayout'", LinearLayout.class);
    target.sendCouponView = Utils.findRequiredViewAsType(source, R.id.sendCouponView, "field 'sendCouponView'", SendCouponView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind hit the null check and
    // throw.
    BargainEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // One line per field bound above. Keep this list in step with the constructor when views are
    // added or removed.
    target.titleBarLayout = null;
    target.tvSave = null;
    target.tvShouqi = null;
    target.tvZhankai = null;
    target.llContent = null;
    target.section0 = null;
    target.section1 = null;
    target.section2 = null;
    target.section3 = null;
    target.llLine_hdsm = null;
    target.llLine_jssj = null;
    target.llLine_kjdj = null;
    target.llLine_kjrs = null;
    target.llLine_kjyxq = null;
    target.llLine_kkcs = null;
    target.llLine_kksl = null;
    target.llLine_kssj = null;
    target.llLine_sfsyzs = null;
    target.llLine_spmc = null;
    target.llLine_sptp = null;
    target.llLine_spyj = null;
    target.llLine_thmd = null;
    target.llLine_thsj = null;
    target.llLine_twxq = null;
    target.rvPicList = null;
    target.useCouponView = null;
    target.shareEarnView = null;
    target.tvTihuoType = null;
    target.cancelOrderView = null;
    target.settingLayout = null;
    target.sendCouponView = null;
    target.startTime = null;
    target.endTime = null;

    // Detaches the debouncing listener through the kept reference, since target.tvSave was nulled
    // earlier in this method. The reference is then dropped as well.
    view5585.setOnClickListener(null);
    view5585 = null;
  }
}
