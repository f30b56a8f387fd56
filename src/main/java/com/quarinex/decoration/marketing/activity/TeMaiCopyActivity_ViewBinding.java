package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.quarinex.decoration.marketing.view.SpecsView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import w.g_2;

/**
 * Binds the views of a TeMaiCopyActivity to its fields and clears them again in unbind.
 */
public class TeMaiCopyActivity_ViewBinding implements Unbinder {
  public TeMaiCopyActivity target;

  @UiThread
  public TeMaiCopyActivity_ViewBinding(TeMaiCopyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeMaiCopyActivity_ViewBinding(final TeMaiCopyActivity target, View source) {
    this.target = target;
    View view;
    target.titleBarLayout = g_2.f(source, R.id.titleBarLayout, "field 'titleBarLayout'", TitleBarLayout.class);
    target.tvStartTime = g_2.f(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = g_2.f(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvZhankai = g_2.f(source, R.id.tv_zhankai, "field 'tvZhankai'", TextView.class);
    target.tvShouqi = g_2.f(source, R.id.tv_shouqi, "field 'tvShouqi'", TextView.class);
    target.edBuyMax = g_2.f(source, R.id.ed_buy_max, "field 'edBuyMax'", EditText.class);
    target.ivShowMini = g_2.f(source, R.id.iv_show_mini, "field 'ivShowMini'", ImageView.class);
    target.productLayout = g_2.f(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
    target.section0 = g_2.e(source, R.id.section0, "field 'section0'");
    target.edProductName = g_2.f(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
    target.rvPicList = g_2.f(source, R.id.rv_pic_list, "field 'rvPicList'", RecyclerView.class);
    target.addPic = g_2.f(source, R.id.add_pic, "field 'addPic'", LinearLayout.class);
    target.edProductPrice = g_2.f(source, R.id.ed_product_price, "field 'edProductPrice'", EditText.class);
    target.edProductActivePrice = g_2.f(source, R.id.ed_product_active_price, "field 'edProductActivePrice'", EditText.class);
    target.tvSave = g_2.f(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.cancelOrderView = g_2.f(source, R.id.cancel_order_view, "field 'cancelOrderView'", CancelOrderView.class);
    target.tvActiveTheme = g_2.f(source, R.id.tv_active_theme, "field 'tvActiveTheme'", TextView.class);
    target.tvBuyTime = g_2.f(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    target.tvBuyEndTime = g_2.f(source, R.id.tv_buy_end_time, "field 'tvBuyEndTime'", TextView.class);
    target.edProductNumber = g_2.f(source, R.id.ed_product_number, "field 'edProductNumber'", EditText.class);
    target.edProductPromotion = g_2.f(source, R.id.ed_product_promotion, "field 'edProductPromotion'", EditText.class);
    target.useCouponView = g_2.f(source, R.id.use_coupon_view, "field 'useCouponView'", UseCouponView.class);
    target.sendCouponView = g_2.f(source, R.id.send_coupon_view, "field 'sendCouponView'", SendCouponView.class);
    target.shareEarnView = g_2.f(source, R.id.share_earn_view, "field 'shareEarnView'", ShareEarnView.class);
    target.specsView = g_2.f(source, R.id.specs_view, "field 'specsView'", SpecsView.class);
    target.tvShop = g_2.f(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.choiceStartTime = g_2.f(source, R.id.choice_start_time, "field 'choiceStartTime'", TextView.class);
    target.choiceEndTime = g_2.f(source, R.id.choice_end_time, "field 'choiceEndTime'", TextView.class);
    target.tvServerType = g_2.f(source, R.id.tv_server_type, "field 'tvServerType'", TextView.class);
    target.settingLayout = g_2.f(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
    target.tvTihuoType = g_2.f(source, R.id.tv_tihuo_type, "field 'tvTihuoType'", TextView.class);
    target.tvManagerRecommend = g_2.f(source, R.id.tv_manager_recommend, "field 'tvManagerRecommend'", TextView.class);
    target.tvRichText = g_2.f(source, R.id.tv_rich_text, "field 'tvRichText'", TextView.class);
    target.inviteDataView = g_2.f(source, R.id.invite_data_view, "field 'inviteDataView'", InviteDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeMaiCopyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvZhankai = null;
    target.tvShouqi = null;
    target.edBuyMax = null;
    target.ivShowMini = null;
    target.productLayout = null;
    target.section0 = null;
    target.edProductName = null;
    target.rvPicList = null;
    target.addPic = null;
    target.edProductPrice = null;
    target.edProductActivePrice = null;
    target.tvSave = null;
    target.cancelOrderView = null;
    target.tvActiveTheme = null;
    target.tvBuyTime = null;
    target.tvBuyEndTime = null;
    target.edProductNumber = null;
    target.edProductPromotion = null;
    target.useCouponView = null;
    target.sendCouponView = null;
    target.shareEarnView = null;
    target.specsView = null;
    target.tvShop = null;
    target.choiceStartTime = null;
    target.choiceEndTime = null;
    target.tvServerType = null;
    target.settingLayout = null;
    target.tvTihuoType = null;
    target.tvManagerRecommend = null;
    target.tvRichText = null;
    target.inviteDataView = null;
  }
}
