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
import w.c_2;
import w.g_2;

/**
 * Binds the views of a BargainEditActivity to its fields and clears them again in unbind.
 */
public class BargainEditActivity_ViewBinding implements Unbinder {
  public BargainEditActivity target;
  public View view5585;

  @UiThread
  public BargainEditActivity_ViewBinding(BargainEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BargainEditActivity_ViewBinding(final BargainEditActivity target, View source) {
    this.target = target;
    View view;
    target.titleBarLayout = g_2.f(source, R.id.activity_title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    view = g_2.e(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = g_2.c(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view5585 = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onViewClicked();
      }
    });
    target.tvShouqi = g_2.f(source, R.id.tvShouqi, "field 'tvShouqi'", TextView.class);
    target.tvZhankai = g_2.f(source, R.id.tvZhankai, "field 'tvZhankai'", TextView.class);
    target.llContent = g_2.f(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.section0 = g_2.e(source, R.id.section0, "field 'section0'");
    target.section1 = g_2.e(source, R.id.section1, "field 'section1'");
    target.section2 = g_2.e(source, R.id.section2, "field 'section2'");
    target.section3 = g_2.e(source, R.id.section3, "field 'section3'");
    target.llLine_hdsm = g_2.e(source, R.id.llLine_hdsm, "field 'llLine_hdsm'");
    target.llLine_jssj = g_2.e(source, R.id.llLine_jssj, "field 'llLine_jssj'");
    target.llLine_kjdj = g_2.e(source, R.id.llLine_kjdj, "field 'llLine_kjdj'");
    target.llLine_kjrs = g_2.e(source, R.id.llLine_kjrs, "field 'llLine_kjrs'");
    target.llLine_kjyxq = g_2.e(source, R.id.llLine_kjyxq, "field 'llLine_kjyxq'");
    target.llLine_kkcs = g_2.e(source, R.id.llLine_kkcs, "field 'llLine_kkcs'");
    target.llLine_kksl = g_2.e(source, R.id.llLine_kksl, "field 'llLine_kksl'");
    target.llLine_kssj = g_2.e(source, R.id.llLine_kssj, "field 'llLine_kssj'");
    target.llLine_sfsyzs = g_2.e(source, R.id.llLine_sfsyzs, "field 'llLine_sfsyzs'");
    target.llLine_spmc = g_2.e(source, R.id.llLine_spmc, "field 'llLine_spmc'");
    target.llLine_sptp = g_2.e(source, R.id.llLine_sptp, "field 'llLine_sptp'");
    target.llLine_spyj = g_2.e(source, R.id.llLine_spyj, "field 'llLine_spyj'");
    target.llLine_thmd = g_2.e(source, R.id.llLine_thmd, "field 'llLine_thmd'");
    target.llLine_thsj = g_2.e(source, R.id.llLine_thsj, "field 'llLine_thsj'");
    target.llLine_twxq = g_2.e(source, R.id.llLine_twxq, "field 'llLine_twxq'");
    target.rvPicList = g_2.f(source, R.id.rvPicList, "field 'rvPicList'", RecyclerView.class);
    target.useCouponView = g_2.f(source, R.id.useCouponView, "field 'useCouponView'", UseCouponView.class);
    target.shareEarnView = g_2.f(source, R.id.shareEarnView, "field 'shareEarnView'", ShareEarnView.class);
    target.tvTihuoType = g_2.f(source, R.id.tvTihuoType, "field 'tvTihuoType'", TextView.class);
    target.cancelOrderView = g_2.f(source, R.id.cancelOrderView, "field 'cancelOrderView'", CancelOrderView.class);
    target.settingLayout = g_2.f(source, R.id.settingLayout, "field 'settingLayout'", LinearLayout.class);
    target.sendCouponView = g_2.f(source, R.id.sendCouponView, "field 'sendCouponView'", SendCouponView.class);
    target.startTime = g_2.f(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = g_2.f(source, R.id.endTime, "field 'endTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BargainEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    view5585.setOnClickListener(null);
    view5585 = null;
  }
}
