/*
 * Each view on the group-buying screen is found by resource id under the given root and written to
 * the activity field of the same name, with lookups ordered by field name. Plain row and section
 * containers also go through the typed lookup, with View as the class; every view is a View, so
 * that check only confirms the id is present. The first missing id, or a view of the wrong class,
 * throws and ends construction. The binding keeps the activity and the save view so unbind can
 * clear them and detach the click listener once.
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
 * Fills the bound fields and wires clicks on tv_save to onViewClicked.
 */
public class GroupBuyingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind nulls it, and the null check there turns a second
   * unbind into an exception.
   */
  public GroupBuyingActivity target;

  /**
   * Same object as target.tvSave, kept so unbind can still detach the click listener after it has
   * nulled the activity's field.
   */
  public View tvSaveClickView;

  @UiThread
  public GroupBuyingActivity_ViewBinding(GroupBuyingActivity target) {
    // Passes the window's decor view as the root, so every id is searched across the activity's
    // whole hierarchy. The layout must be set before this runs, or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches source's subtree for each id in turn. The quoted strings feed only the exception
   * message and name the Java field, not the layout id.
   */
  @UiThread
  public GroupBuyingActivity_ViewBinding(final GroupBuyingActivity target, View source) {
    this.target = target;

    View view;
    // The order of these lookups affects only which missing id is reported first, since each one
    // stops construction when it fails.
    target.cancelOrderView = Utils.findRequiredViewAsType(source, R.id.cancelOrderView, "field 'cancelOrderView'", CancelOrderView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.inviteDataView = Utils.findRequiredViewAsType(source, R.id.inviteDataView, "field 'inviteDataView'", InviteDataView.class);
    target.llCjt = Utils.findRequiredViewAsType(source, R.id.llCjt, "field 'llCjt'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    // Passing View.class means the cast always succeeds for any view found, so for these row
    // containers only the id's presence is checked. A stricter class here would make a layout
    // change fail at construction.
    target.llLine_ctmk = Utils.findRequiredViewAsType(source, R.id.ll_line_ctmk, "field 'llLine_ctmk'", View.class);
    target.llLine_ctrs = Utils.findRequiredViewAsType(source, R.id.ll_line_ctrs, "field 'llLine_ctrs'", View.class);
    target.llLine_cytj = Utils.findRequiredViewAsType(source, R.id.ll_line_cytj, "field 'llLine_cytj'", View.class);
    target.llLine_dztj = Utils.findRequiredViewAsType(source, R.id.ll_line_dztj, "field 'llLine_dztj'", View.class);
    target.llLine_fwts = Utils.findRequiredViewAsType(source, R.id.ll_line_fwts, "field 'llLine_fwts'", View.class);
    target.llLine_hdsm = Utils.findRequiredViewAsType(source, R.id.ll_line_hdsm, "field 'llLine_hdsm'", View.class);
    target.llLine_isshow = Utils.findRequiredViewAsType(source, R.id.ll_line_isshow, "field 'llLine_isshow'", View.class);
    target.llLine_jssj = Utils.findRequiredViewAsType(source, R.id.ll_line_jssj, "field 'llLine_jssj'", View.class);
    target.llLine_kssj = Utils.findRequiredViewAsType(source, R.id.ll_line_kssj, "field 'llLine_kssj'", View.class);
    target.llLine_mrzugm = Utils.findRequiredViewAsType(source, R.id.ll_line_mrzugm, "field 'llLine_mrzugm'", View.class);
    target.llLine_ptj = Utils.findRequiredViewAsType(source, R.id.ll_line_ptj, "field 'llLine_ptj'", View.class);
    target.llLine_ptyxq = Utils.findRequiredViewAsType(source, R.id.ll_line_ptyxq, "field 'llLine_ptyxq'", View.class);
    target.llLine_sfkqct = Utils.findRequiredViewAsType(source, R.id.ll_line_sfkqct, "field 'llLine_sfkqct'", View.class);
    target.llLine_sfsyzs = Utils.findRequiredViewAsType(source, R.id.ll_line_sfsyzs, "field 'llLine_sfsyzs'", View.class);
    target.llLine_sfzdct = Utils.findRequiredViewAsType(source, R.id.ll_line_sfzdct, "field 'llLine_sfzdct'", View.class);
    target.llLine_sfzdct_divider = Utils.findRequiredViewAsType(source, R.id.ll_line_sfzdct_divider, "field 'llLine_sfzdct_divider'", View.class);
    target.llLine_spmc = Utils.findRequiredViewAsType(source, R.id.ll_line_spmc, "field 'llLine_spmc'", View.class);
    target.llLine_sptp = Utils.findRequiredViewAsType(source, R.id.ll_line_sptp, "field 'llLine_sptp'", View.class);
    target.llLine_spyj = Utils.findRequiredViewAsType(source, R.id.ll_line_spyj, "field 'llLine_spyj'", View.class);
    target.llLine_tgsx = Utils.findRequiredViewAsType(source, R.id.ll_line_tgsx, "field 'llLine_tgsx'", View.class);
    target.llLine_thmd = Utils.findRequiredViewAsType(source, R.id.ll_line_thmd, "field 'llLine_thmd'", View.class);
    target.llLine_thsj = Utils.findRequiredViewAsType(source, R.id.ll_line_thsj, "field 'llLine_thsj'", View.class);
    target.llLine_tjjqrct = Utils.findRequiredViewAsType(source, R.id.ll_line_tjjqrct, "field 'llLine_tjjqrct'", View.class);
    target.llLine_twxq = Utils.findRequiredViewAsType(source, R.id.ll_line_twxq, "field 'llLine_twxq'", View.class);
    target.llLine_zdcts = Utils.findRequiredViewAsType(source, R.id.ll_line_zdcts, "field 'llLine_zdcts'", View.class);
    target.llLine_zdsms = Utils.findRequiredViewAsType(source, R.id.ll_line_zdsms, "field 'llLine_zdsms'", View.class);
    // llXrt, llContent, llCjt and settingLayout are checked as LinearLayout. Another container
    // type under those ids throws here.
    target.llXrt = Utils.findRequiredViewAsType(source, R.id.llXrt, "field 'llXrt'", LinearLayout.class);
    target.ll_type_1 = Utils.findRequiredViewAsType(source, R.id.ll_type_1, "field 'll_type_1'", View.class);
    // The RecyclerView and the custom coupon, invite, order and share views are checked against
    // their classes, so a layout mismatch is reported now and not on first use.
    target.rvPicList = Utils.findRequiredViewAsType(source, R.id.rvPicList, "field 'rvPicList'", RecyclerView.class);
    target.section0 = Utils.findRequiredViewAsType(source, R.id.section0, "field 'section0'", View.class);
    target.section1 = Utils.findRequiredViewAsType(source, R.id.section1, "field 'section1'", View.class);
    target.section2 = Utils.findRequiredViewAsType(source, R.id.section2, "field 'section2'", View.class);
    target.section3 = Utils.findRequiredViewAsType(source, R.id.section3, "field 'section3'", View.class);
    target.section31 = Utils.findRequiredViewAsType(source, R.id.section31, "field 'section31'", View.class);
    target.section4 = Utils.findRequiredViewAsType(source, R.id.section4, "field 'section4'", View.class);
    target.sendCouponView = Utils.findRequiredViewAsType(source, R.id.sendCouponView, "field 'sendCouponView'", SendCouponView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.settingLayout, "field 'settingLayout'", LinearLayout.class);
    target.shareEarnView = Utils.findRequiredViewAsType(source, R.id.shareEarnView, "field 'shareEarnView'", ShareEarnView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    // The title bar id is titleBarLayout, unlike the activity_title_bar id some other screens use.
    // This lookup requires that exact id in this layout.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", TitleBarLayout.class);
    // Fetched as a plain View first because the one instance is cast into tvSave, stored in
    // tvSaveClickView and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    // Clicks are dropped until the re-enable posted by the previous click runs on the main thread,
    // so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view v is not used. onViewClicked takes no arguments, so the handler cannot
        // tell which view fired from this call.
        target.onViewClicked();
      }
    });
    // The collapse and expand text views and the pickup-type text view use underscore ids,
    // tv_shouqi, tv_zhankai and tv_tihuo_type, while their fields use camel case.
    target.tvShouqi = Utils.findRequiredViewAsType(source, R.id.tv_shouqi, "field 'tvShouqi'", TextView.class);
    target.tvTihuoType = Utils.findRequiredViewAsType(source, R.id.tv_tihuo_type, "field 'tvTihuoType'", TextView.class);
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tv_zhankai, "field 'tvZhankai'", TextView.class);
    target.useCouponView = Utils.findRequiredViewAsType(source, R.id.useCouponView, "field 'useCouponView'", UseCouponView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before clearing, so a second call sees null at the
    // check below and throws.
    GroupBuyingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound. Every assignment in the constructor
    // needs its line here, or that view stays reachable from the activity after unbind.
    target.cancelOrderView = null;
    target.endTime = null;
    target.inviteDataView = null;
    target.llCjt = null;
    target.llContent = null;
    target.llLine_ctmk = null;
    target.llLine_ctrs = null;
    target.llLine_cytj = null;
    target.llLine_dztj = null;
    target.llLine_fwts = null;
    target.llLine_hdsm = null;
    target.llLine_isshow = null;
    target.llLine_jssj = null;
    target.llLine_kssj = null;
    target.llLine_mrzugm = null;
    target.llLine_ptj = null;
    target.llLine_ptyxq = null;
    target.llLine_sfkqct = null;
    target.llLine_sfsyzs = null;
    target.llLine_sfzdct = null;
    target.llLine_sfzdct_divider = null;
    target.llLine_spmc = null;
    target.llLine_sptp = null;
    target.llLine_spyj = null;
    target.llLine_tgsx = null;
    target.llLine_thmd = null;
    target.llLine_thsj = null;
    target.llLine_tjjqrct = null;
    target.llLine_twxq = null;
    target.llLine_zdcts = null;
    target.llLine_zdsms = null;
    target.llXrt = null;
    target.ll_type_1 = null;
    target.rvPicList = null;
    target.section0 = null;
    target.section1 = null;
    target.section2 = null;
    target.section3 = null;
    target.section31 = null;
    target.section4 = null;
    target.sendCouponView = null;
    target.settingLayout = null;
    target.shareEarnView = null;
    target.startTime = null;
    target.titleBarLayout = null;
    target.tvSave = null;
    target.tvShouqi = null;
    target.tvTihuoType = null;
    target.tvZhankai = null;
    target.useCouponView = null;

    // Detaches the listener through tvSaveClickView because target.tvSave was nulled above. This
    // removes the view's link to the listener that holds the activity, and the binding's own
    // reference is cleared next.
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
  }
}
