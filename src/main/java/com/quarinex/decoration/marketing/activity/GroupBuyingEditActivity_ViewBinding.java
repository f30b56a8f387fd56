/*
 * Looks up every view a GroupBuyingEditActivity needs under a given root view, stores each in the
 * activity's fields, and wires the save view's clicks to the activity's onViewClicked; unbind
 * undoes both. Every lookup is required, so a missing id or a view of the wrong class stops
 * construction with an exception that names the field. The binding keeps the activity and the save
 * view, so that unbind can null the fields and then detach the listener. Unbind can run only once.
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
import com.quarinex.decoration.marketing.view.InviteDataView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of a GroupBuyingEditActivity to its fields and clears them again in unbind.
 */
public class GroupBuyingEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public GroupBuyingEditActivity target;
  /**
   * The save view, held apart from target.tvSave so that unbind can still remove its click
   * listener after the activity's fields have been nulled.
   */
  public View viewtv_save;

  /**
   * Binds against the decor view of the activity's window, so the lookups search the whole window
   * hierarchy, including the content view.
   */
  @UiThread
  public GroupBuyingEditActivity_ViewBinding(GroupBuyingEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Touches views, so it must run on the UI thread. target is final so the anonymous click
   * listener below can call it.
   */
  @UiThread
  public GroupBuyingEditActivity_ViewBinding(final GroupBuyingEditActivity target, View source) {
    this.target = target;
    // Holds the save view between its lookup, its cast and the registration of its listener.
    View view;
    // findRequiredViewAsType finds the id under source and casts it. If the id is absent or the
    // view has another class, it throws an IllegalStateException quoting the field description, so
    // a layout change fails here at bind time instead of leaving a null field.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", TitleBarLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.useCouponView = Utils.findRequiredViewAsType(source, R.id.useCouponView, "field 'useCouponView'", UseCouponView.class);
    target.shareEarnView = Utils.findRequiredViewAsType(source, R.id.shareEarnView, "field 'shareEarnView'", ShareEarnView.class);
    target.cancelOrderView = Utils.findRequiredViewAsType(source, R.id.cancelOrderView, "field 'cancelOrderView'", CancelOrderView.class);
    target.inviteDataView = Utils.findRequiredViewAsType(source, R.id.inviteDataView, "field 'inviteDataView'", InviteDataView.class);
    target.sendCouponView = Utils.findRequiredViewAsType(source, R.id.sendCouponView, "field 'sendCouponView'", SendCouponView.class);
    // The save view is found untyped first so that the same View object can be cast into tvSave
    // and also given the click listener. The description names both the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewtv_save = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, which filters out rapid repeated taps on save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvPicList = Utils.findRequiredViewAsType(source, R.id.rvPicList, "field 'rvPicList'", RecyclerView.class);
    // The sections and ll_line rows are bound as plain View with no cast, so any view class in the
    // layout is accepted; only their presence is checked.
    target.section0 = Utils.findRequiredView(source, R.id.section0, "field 'section0'");
    target.section1 = Utils.findRequiredView(source, R.id.section1, "field 'section1'");
    target.section2 = Utils.findRequiredView(source, R.id.section2, "field 'section2'");
    target.section3 = Utils.findRequiredView(source, R.id.section3, "field 'section3'");
    target.section31 = Utils.findRequiredView(source, R.id.section31, "field 'section31'");
    target.section4 = Utils.findRequiredView(source, R.id.section4, "field 'section4'");
    target.llLine_kssj = Utils.findRequiredView(source, R.id.ll_line_kssj, "field 'llLine_kssj'");
    target.llLine_jssj = Utils.findRequiredView(source, R.id.ll_line_jssj, "field 'llLine_jssj'");
    target.llLine_thsj = Utils.findRequiredView(source, R.id.ll_line_thsj, "field 'llLine_thsj'");
    target.llLine_cytj = Utils.findRequiredView(source, R.id.ll_line_cytj, "field 'llLine_cytj'");
    target.llLine_tgsx = Utils.findRequiredView(source, R.id.ll_line_tgsx, "field 'llLine_tgsx'");
    target.llLine_mrzugm = Utils.findRequiredView(source, R.id.ll_line_mrzugm, "field 'llLine_mrzugm'");
    target.llLine_ctrs = Utils.findRequiredView(source, R.id.ll_line_ctrs, "field 'llLine_ctrs'");
    target.llLine_ctmk = Utils.findRequiredView(source, R.id.ll_line_ctmk, "field 'llLine_ctmk'");
    target.llLine_ptyxq = Utils.findRequiredView(source, R.id.ll_line_ptyxq, "field 'llLine_ptyxq'");
    target.llLine_spmc = Utils.findRequiredView(source, R.id.ll_line_spmc, "field 'llLine_spmc'");
    target.llLine_sptp = Utils.findRequiredView(source, R.id.ll_line_sptp, "field 'llLine_sptp'");
    target.llLine_dztj = Utils.findRequiredView(source, R.id.ll_line_dztj, "field 'llLine_dztj'");
    target.llLine_spyj = Utils.findRequiredView(source, R.id.ll_line_spyj, "field 'llLine_spyj'");
    target.llLine_ptj = Utils.findRequiredView(source, R.id.ll_line_ptj, "field 'llLine_ptj'");
    target.llLine_thmd = Utils.findRequiredView(source, R.id.ll_line_thmd, "field 'llLine_thmd'");
    target.llLine_zdcts = Utils.findRequiredView(source, R.id.ll_line_zdcts, "field 'llLine_zdcts'");
    target.llLine_zdsms = Utils.findRequiredView(source, R.id.ll_line_zdsms, "field 'llLine_zdsms'");
    target.llLine_isshow = Utils.findRequiredView(source, R.id.ll_line_isshow, "field 'llLine_isshow'");
    target.llLine_fwts = Utils.findRequiredView(source, R.id.ll_line_fwts, "field 'llLine_fwts'");
    target.llLine_hdsm = Utils.findRequiredView(source, R.id.ll_line_hdsm, "field 'llLine_hdsm'");
    target.llLine_tjjqrct = Utils.findRequiredView(source, R.id.ll_line_tjjqrct, "field 'llLine_tjjqrct'");
    target.llLine_sfkqct = Utils.findRequiredView(source, R.id.ll_line_sfkqct, "field 'llLine_sfkqct'");
    target.llLine_sfzdct_divider = Utils.findRequiredView(source, R.id.ll_line_sfzdct_divider, "field 'llLine_sfzdct_divider'");
    target.llLine_sfzdct = Utils.findRequiredView(source, R.id.ll_line_sfzdct, "field 'llLine_sfzdct'");
    target.llLine_sfsyzs = Utils.findRequiredView(source, R.id.ll_line_sfsyzs, "field 'llLine_sfsyzs'");
    target.ll_type_1 = Utils.findRequiredView(source, R.id.ll_type_1, "field 'll_type_1'");
    target.llLine_twxq = Utils.findRequiredView(source, R.id.ll_line_twxq, "field 'llLine_twxq'");
    // From here on the lookups are typed again, so llXrt, llCjt and settingLayout must be
    // LinearLayouts and the rest TextViews.
    target.llXrt = Utils.findRequiredViewAsType(source, R.id.llXrt, "field 'llXrt'", LinearLayout.class);
    target.llCjt = Utils.findRequiredViewAsType(source, R.id.llCjt, "field 'llCjt'", LinearLayout.class);
    target.tvTihuoType = Utils.findRequiredViewAsType(source, R.id.tv_tihuo_type, "field 'tvTihuoType'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.tvShouqi = Utils.findRequiredViewAsType(source, R.id.tv_shouqi, "field 'tvShouqi'", TextView.class);
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tv_zhankai, "field 'tvZhankai'", TextView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.settingLayout, "field 'settingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyingEditActivity target = this.target;
    // The first call nulled this.target, so a second call throws here instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null, so activity code that runs after unbind sees nulls rather
    // than stale views.
    target.titleBarLayout = null;
    target.llContent = null;
    target.useCouponView = null;
    target.shareEarnView = null;
    target.cancelOrderView = null;
    target.inviteDataView = null;
    target.sendCouponView = null;
    target.tvSave = null;
    target.rvPicList = null;
    target.section0 = null;
    target.section1 = null;
    target.section2 = null;
    target.section3 = null;
    target.section31 = null;
    target.section4 = null;
    target.llLine_kssj = null;
    target.llLine_jssj = null;
    target.llLine_thsj = null;
    target.llLine_cytj = null;
    target.llLine_tgsx = null;
    target.llLine_mrzugm = null;
    target.llLine_ctrs = null;
    target.llLine_ctmk = null;
    target.llLine_ptyxq = null;
    target.llLine_spmc = null;
    target.llLine_sptp = null;
    target.llLine_dztj = null;
    target.llLine_spyj = null;
    target.llLine_ptj = null;
    target.llLine_thmd = null;
    target.llLine_zdcts = null;
    target.llLine_zdsms = null;
    target.llLine_isshow = null;
    target.llLine_fwts = null;
    target.llLine_hdsm = null;
    target.llLine_tjjqrct = null;
    target.llLine_sfkqct = null;
    target.llLine_sfzdct_divider = null;
    target.llLine_sfzdct = null;
    target.llLine_sfsyzs = null;
    target.ll_type_1 = null;
    target.llLine_twxq = null;
    target.llXrt = null;
    target.llCjt = null;
    target.tvTihuoType = null;
    target.startTime = null;
    target.endTime = null;
    target.tvShouqi = null;
    target.tvZhankai = null;
    target.settingLayout = null;

    // The listener is removed through the stored view because tvSave was already nulled above. The
    // anonymous listener holds the activity, so detaching it drops that reference from the view.
    viewtv_save.setOnClickListener(null);
    viewtv_save = null;
  }
}
