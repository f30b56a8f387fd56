/*
 * Builds the form for creating or editing a group-buying marketing activity. GroupBuyingPresenter
 * holds the request object, and also a response object when an existing activity was loaded; the
 * activity reads both in initSections to fill each row. Text watchers, checkbox listeners, the
 * shared time picker and EventBus handlers write user choices back into the request, and also into
 * the response when one exists. Those handlers receive results from other screens: goods, shops,
 * coupons, tags, and recommend or invite data. The request type decides which rows appear, and
 * validateInput both rejects incomplete input and copies stores, toggles and delivery type into
 * the request, so it has to run before the request is sent.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.event.LSRichTextEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialogV2;
import com.quarinex.decoration.marketing.dialog.DecorationMenuDialog;
import com.quarinex.decoration.marketing.dialog.SelectChannelDialog;
import com.quarinex.decoration.marketing.dialog.SelectGoodsCategoryDialog;
import com.quarinex.decoration.marketing.dialog.ShopChoiceDialog;
import com.quarinex.decoration.marketing.event.ChooseTagEvent;
import com.quarinex.decoration.marketing.event.CloseInviteDataEvent;
import com.quarinex.decoration.marketing.event.SaveInviteDataEvent;
import com.quarinex.decoration.marketing.event.SaveRecommendDataEvent;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.decoration.marketing.model.CouponInRequestInfo;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GroupBuyingResponse;
import com.quarinex.decoration.marketing.model.InviteData;
import com.quarinex.decoration.marketing.model.RecommendData;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.model.TagDataBean;
import com.quarinex.decoration.marketing.presenter.GroupBuyingContract;
import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.InviteDataView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.theartofdev.edmodo.cropper.CropImage;

import route.Route;

import utils.DateUtils;
import util.money.MoneyFormatter;
import toast.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import menu.DurationMenuItem;
import menu.MenuItem;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.channel.ChannelSelectView;

import decoration.model.BackEvent;
import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;
import decoration.model.GoodsCategoryHolder;
import decoration.model.HideSectionEvent;
import decoration.model.ProductDetailHolder;
import decoration.model.RefreshEvent;
import decoration.model.ValueBean;

import app.event.EventBusHelper;

import com.bigkoo.pickerview.view.TimePickerView;

import dialog.ConfirmCallback;

import period.ValidityPeriod;

import filter.PriceInputFilter;

import login.LoginManager;

import events.GoodsInfoEvent;
import goodsevent.PackageInfoEvent;
import events.ShopListEvent;

import com.jakewharton.rxbinding2.view.RxView;

import keyboard.KeyboardUtils;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import shop.ShopSelectEvent;

import statelayout.StateLayout;

import statusbar.StatusBarHelper;

/**
 * Reached through the "create_group_buying" route. It serves as the contract view for the
 * presenter and as the BatchImageCallback for BatchImageUtils, which calls configureCrop and
 * uploadPic on it.
 */
@Route(path = "create_group_buying")
public class GroupBuyingActivity extends BSBaseActivity<GroupBuyingContract.View, GroupBuyingPresenter>
    implements GroupBuyingContract.View, BatchImageUtils.BatchImageCallback {
  @BindView(R.id.cancelOrderView) public CancelOrderView cancelOrderView;
  @BindView(R.id.endTime) public TextView endTime;
  @BindView(R.id.inviteDataView) public InviteDataView inviteDataView;
  @BindView(R.id.llCjt) public LinearLayout llCjt;
  @BindView(R.id.llContent) public LinearLayout llContent;
  /**
   * Each llLine_* field is an included form row. Code finds shared child ids inside it (tv_left
   * label, tv_right or tv_middle value, et_input editor, tv_bottom note, cb_select checkbox), so
   * one helper fills any row, and a row without that child is skipped.
   */
  @BindView(R.id.ll_line_ctmk) public View llLine_ctmk;
  @BindView(R.id.ll_line_ctrs) public View llLine_ctrs;
  @BindView(R.id.ll_line_cytj) public View llLine_cytj;
  @BindView(R.id.ll_line_dztj) public View llLine_dztj;
  @BindView(R.id.ll_line_fwts) public View llLine_fwts;
  @BindView(R.id.ll_line_hdsm) public View llLine_hdsm;
  @BindView(R.id.ll_line_isshow) public View llLine_isshow;
  @BindView(R.id.ll_line_jssj) public View llLine_jssj;
  @BindView(R.id.ll_line_kssj) public View llLine_kssj;
  @BindView(R.id.ll_line_mrzugm) public View llLine_mrzugm;
  @BindView(R.id.ll_line_ptj) public View llLine_ptj;
  @BindView(R.id.ll_line_ptyxq) public View llLine_ptyxq;
  @BindView(R.id.ll_line_sfkqct) public View llLine_sfkqct;
  @BindView(R.id.ll_line_sfsyzs) public View llLine_sfsyzs;
  @BindView(R.id.ll_line_sfzdct) public View llLine_sfzdct;
  @BindView(R.id.ll_line_sfzdct_divider) public View llLine_sfzdct_divider;
  @BindView(R.id.ll_line_spmc) public View llLine_spmc;
  @BindView(R.id.ll_line_sptp) public View llLine_sptp;
  @BindView(R.id.ll_line_spyj) public View llLine_spyj;
  @BindView(R.id.ll_line_tgsx) public View llLine_tgsx;
  @BindView(R.id.ll_line_thmd) public View llLine_thmd;
  @BindView(R.id.ll_line_thsj) public View llLine_thsj;
  @BindView(R.id.ll_line_tjjqrct) public View llLine_tjjqrct;
  @BindView(R.id.ll_line_twxq) public View llLine_twxq;
  @BindView(R.id.ll_line_zdcts) public View llLine_zdcts;
  @BindView(R.id.ll_line_zdsms) public View llLine_zdsms;
  @BindView(R.id.llXrt) public LinearLayout llXrt;
  @BindView(R.id.ll_type_1) public View ll_type_1;
  @BindView(R.id.rvPicList) public RecyclerView rvPicList;
  @BindView(R.id.section0) public View section0;
  @BindView(R.id.section1) public View section1;
  @BindView(R.id.section2) public View section2;
  @BindView(R.id.section3) public View section3;
  @BindView(R.id.section31) public View section31;
  @BindView(R.id.section4) public View section4;
  @BindView(R.id.sendCouponView) public SendCouponView sendCouponView;
  @BindView(R.id.settingLayout) public LinearLayout settingLayout;
  @BindView(R.id.shareEarnView) public ShareEarnView shareEarnView;
  @BindView(R.id.startTime) public TextView startTime;
  @BindView(R.id.titleBarLayout) public TitleBarLayout titleBarLayout;
  @BindView(R.id.tv_save) public TextView tvSave;
  @BindView(R.id.tv_shouqi) public TextView tvShouqi;
  @BindView(R.id.tv_tihuo_type) public TextView tvTihuoType;
  @BindView(R.id.tv_zhankai) public TextView tvZhankai;
  @BindView(R.id.useCouponView) public UseCouponView useCouponView;

  /**
   * Read from the "activity_id" extra in onCreate; when it is empty the screen starts in create
   * mode and first opens goods pre-selection.
   */
  public String activityId;

  /**
   * Created and started in onCreate and released in onDestroy; onActivityResult forwards every
   * result to it.
   */
  public BatchImageUtils batchImageUtils;
  public PicAdapter picAdapter;
  public LinearLayoutManager picLayoutManager;
  public SelectChannelDialog channelDialog;
  public BaseConfirmDialog networkErrorDialog;
  public TimePickerBuilder timePicker;
  public TimePickerView pickerView;
  /**
   * Coupons picked for sending, with no two sharing a c_bmd5 and at most 10 kept; the request's
   * ticket_list is rebuilt from it as coupon codes.
   */
  public ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();
  /**
   * shopList backs pickup-store choice when presenter.getServiceType() is 2; storeList, built in
   * refreshStoreList, backs it when the service type is 3.
   */
  public ArrayList<ShopInfo> shopList = new ArrayList<>();
  public ArrayList<ShopInfo> storeList = new ArrayList<>();
  /**
   * pickedTime is the last activity start or end picked, in milliseconds. buyStartTime and
   * buyEndTime are pickup bounds in milliseconds and reach the request divided by 1000, i.e. in
   * seconds.
   */
  public long pickedTime;
  public long buyStartTime;
  public long buyEndTime;

  // 0/1: 提货开始/结束日期, 2: 活动结束时间, 3: 活动开始时间
  public int pickerMode;

  /**
   * 2 means the optional settings panel is collapsed and 1 expanded; initView reads it once for
   * the starting state and the two toggle links keep it updated.
   */
  public int expandState = 2;
  /**
   * Value sent through setDelivery_type: 1 for store pickup and 3 for pickup plus delivery,
   * matching the ids in deliveryTypeMenus; a loaded response overwrites it.
   */
  public int deliveryType = 1;
  public ArrayList<BaseMenuInfo> deliveryTypeMenus = new ArrayList<>();

  /**
   * Passes 1:1 to the crop builder, except when Build.BRAND, MODEL or MANUFACTURER contains
   * "HUAWEI", where 9998 and 9999 are passed instead; the same builder is returned for chaining.
   */
  @Override public CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder b) {
    int req = 1;
    int result = 1;
    if (Build.BRAND.contains("HUAWEI")
        || Build.MODEL.contains("HUAWEI")
        || Build.MANUFACTURER.contains("HUAWEI")) {
      req = 9998;
      result = 9999;
    }

    b.setAspectRatio(req, result);
    return b;
  }

  /**
   * Replaces storeList, rather than merging into it, with one ShopInfo per use-store entry (code
   * to storeid, name to storename), each marked selected so every listed store counts in
   * validateInput. An empty use-store list leaves storeList empty.
   */
  @Override public void refreshStoreList(SalableMarketingDetail res) {
    List<SalableMarketingDetail.UseStoreListBean> beans = res.getUseStoreList();
    storeList = new ArrayList<>();
    for(SalableMarketingDetail.UseStoreListBean bean : beans){
      ShopInfo info = new ShopInfo();
      info.setStoreid(bean.getUseStoreCode());
      info.setStorename(bean.getUseStoreName());
      info.setSelect(true);
      storeList.add(info);
    }
  }

  @Override public void uploadPic(BBSSharePicEntry entry) {
    presenter.uploadPic(entry);
  }

  /**
   * Checks fields in the order the form shows them and stops at the first problem with a toast, so
   * the user sees one message at a time. The later steps also write store ids, coupon and refund
   * flags, share-earn settings and delivery type into the request. Returns true only when every
   * check passes.
   */
  @Override public boolean validateInput() {
    if (TextUtils.isEmpty(((EditText) llLine_spyj.findViewById(R.id.et_input)).getText())) {
      showToast("请输入商品原价");
      return false;
    }
    if (TextUtils.isEmpty(((EditText) llLine_ptj.findViewById(R.id.et_input)).getText())) {
      showToast("请输入拼团价");
      return false;
    }
    // Type 4 hides the max-sell row in onCreate, so that row is only required for other types.
    if (presenter.getRequest().getType() != 4) {
      if (TextUtils.isEmpty(((EditText) llLine_zdsms.findViewById(R.id.et_input)).getText())) {
        showToast("请输入活动商品最大售卖数");
        return false;
      }
    }
    if (TextUtils.isEmpty(((EditText) llLine_spmc.findViewById(R.id.et_input)).getText())) {
      showToast("请输入商品名称");
      return false;
    }

    // A null adapter means setPicAdapter has not run yet, which counts the same as no pictures.
    if (picAdapter == null || picAdapter.getItemCount() == 0) {
      showToast("请上传商品图片");
      return false;
    }
    if (TextUtils.isEmpty(((TextView) llLine_kssj.findViewById(R.id.tv_right)).getText())) {
      showToast("请选择开始时间");
      return false;
    }
    if (TextUtils.isEmpty(((TextView) llLine_jssj.findViewById(R.id.tv_right)).getText())) {
      showToast("请选择结束时间");
      return false;
    }
    // Group size and the llLine_zdcts limit are required for every type except 4, which uses the
    // threshold rows checked next.
    if (presenter.getRequest().getType() != 4) {
      if (TextUtils.isEmpty(((EditText) llLine_ctrs.findViewById(R.id.et_input)).getText())) {
        showToast("请输入成团人数");
        return false;
      }
      if (TextUtils.isEmpty(((EditText) llLine_zdcts.findViewById(R.id.et_input)).getText())) {
        showToast("请输入最大参团数");
        return false;
      }
    }

    // Type 4 rules: the threshold and the upper limit must each be at least 2, and the threshold
    // must not exceed the limit. Example: threshold "5" with limit "3" gives 5 > 3 and is
    // rejected; "3" with "5" passes. The number-only inputs make the BigDecimal parses safe once
    // emptiness is checked.
    if (presenter.getRequest().getType() == 4) {
      //<editor-fold desc="团购">
      if (TextUtils.isEmpty(((EditText) llLine_ctmk.findViewById(R.id.et_input)).getText())) {
        showToast("请输入成团门槛数量");
        return false;
      }
      if (new BigDecimal(((EditText) llLine_ctmk.findViewById(R.id.et_input)).getText()
          .toString()).compareTo(new BigDecimal("2")) < 0) {
        showToast("成团门槛数量不可以小于2");
        return false;
      }
      if (TextUtils.isEmpty(((EditText) llLine_tgsx.findViewById(R.id.et_input)).getText())) {
        showToast("请输入团购数量上限");
        return false;
      }
      if (new BigDecimal(((EditText) llLine_tgsx.findViewById(R.id.et_input)).getText()
          .toString()).compareTo(new BigDecimal("2")) < 0) {
        showToast("团购上限数量不可以小于2");
        return false;
      }
      if (new BigDecimal(((EditText) llLine_ctmk.findViewById(R.id.et_input)).getText()
          .toString()).compareTo(new BigDecimal(
          ((EditText) llLine_tgsx.findViewById(R.id.et_input)).getText().toString())) > 0) {
        showToast("团购上限须不少于成团门槛");
        return false;
      }
      if (TextUtils.isEmpty(((EditText) llLine_mrzugm.findViewById(R.id.et_input)).getText())) {
        showToast("请输入每人最多购买");
        return false;
      }

      //</editor-fold>
    }
    // This local storeList shadows the field and collects only store ids; this.storeList is the
    // field. With service type 2 the shopList is used and with 3 the field storeList; any other
    // service type leaves the list empty and ends in "请选择门店".
    ArrayList<String> storeList = new ArrayList<>();
    ArrayList<ShopInfo> currentList = new ArrayList<>();
    if (presenter.getServiceType() == 2) {
      //商品
      currentList = shopList;
    } else if (presenter.getServiceType() == 3) {
      //服务
      currentList = this.storeList;
    }

    for (ShopInfo info : currentList) {
      if (info.isSelect()) {
        storeList.add(info.getStoreid());
      }
    }
    // store_list is written only when at least one store is selected, so a failed check leaves the
    // earlier value in the request.
    boolean selectStore =  !storeList.isEmpty();
    if (selectStore) {
      presenter.getRequest().getExtend().setStore_list(storeList);
    } else {
      showToast("请选择门店");
      return false;
    }


    if (TextUtils.isEmpty(startTime.getText())) {
      showToast("请选择提货开始时间");
      return false;
    }
    if (TextUtils.isEmpty(endTime.getText())) {
      showToast("请选择提货结束时间");
      return false;
    }
    // An open coupon switch maps to use_coupon_flag 2 and a closed one to 1.
    if (useCouponView.isOpen()) {
      presenter.getRequest()
          .setUse_coupon_flag(2);
    } else {
      presenter.getRequest()
          .setUse_coupon_flag(1);
    }
    if (shareEarnView.isOpen()) {
      if (shareEarnView.getMoney() == 0) {
        showToast("请输入佣金金额");
        return false;
      }
      // The commission is compared with the group price times 100, so it is in hundredths of the
      // price unit. For a price of "9.90" the limit is 990, so 990 or more is rejected and 989
      // passes.
      if (new BigDecimal(shareEarnView.getMoney()).compareTo(new BigDecimal(
          ((EditText) llLine_ptj.findViewById(R.id.et_input)).getText()
              .toString()).multiply(new BigDecimal(100))) >= 0) {
        showToast("佣金金额不能大于拼团价");
        return false;
      }
      presenter.getRequest().getExtend().setShare_key_enable(true);
      presenter.getRequest().getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));
      // Share type "5" sends three separate amounts (com, enrol_amount, recruit_amount); every
      // other type sends getMoney as com only. The type string goes through Integer.valueOf first,
      // so it must be numeric.
      if(TextUtils.equals(shareEarnView.getType(),"5")){
        presenter.getRequest().getExtend().setCom(shareEarnView.getFirstEarn());
        presenter.getRequest().getExtend().setEnrol_amount(shareEarnView.getSecondEarn());
        presenter.getRequest().getExtend().setRecruit_amount(shareEarnView.getThirdEarn());
      } else {
        presenter.getRequest().getExtend().setCom(shareEarnView.getMoney());
      }
    } else {
      presenter.getRequest().getExtend().setShare_key_enable(false);
    }
    // Refund flag is 1 when the cancel-order switch is open and 0 otherwise.
    if (cancelOrderView.isOpen()) {
      presenter.getRequest().setRefund_flag(1);
    } else {
      presenter.getRequest().setRefund_flag(0);
    }
    presenter.getRequest().setDelivery_type(deliveryType);
    // With the invite switch open, the invite data saved by SaveInviteDataEvent must carry a QR
    // URL; a null object or an empty URL fails.
    if (inviteDataView.isOpen()) {
      InviteData inviteData = presenter.getRequest().getExtend().getInvite_data();
      if (inviteData == null || TextUtils.isEmpty(inviteData.getQr_url())) {
        showToast("请上传群二维码");
        return false;
      }
    }
    return true;
  }

  /**
   * Shows the message and then closes the screen, so each error reported this way ends the flow.
   */
  @Override public void showError(String msg) {
    ToastUtils.show(context, msg);
    closeView();
  }

  @Override public void showMessage(String msg) {

  }

  /**
   * The retry action restarts goods choice.
   */
  @Override public void onRetry() {
    presenter.chooseGoods();
  }

  /**
   * Replaces shopList and hands its first entry to the coupon view as second shop, so the list
   * must have at least one entry for get(0).
   */
  @Override public void showShopList(ArrayList<ShopInfo> shopList) {
    this.shopList = shopList;
    sendCouponView.setSecondShopInfo(shopList.get(0));
    refreshShopSummary(this.shopList);
  }

  @Override public void showGoodsCategories(List<GoodsCategoryTreeModel.ResultBean> categories) {
    SelectGoodsCategoryDialog.newInstance(categories).show(getSupportFragmentManager(), "edit_dialog");
  }

  /**
   * Does nothing until initNetworkErrorDialog has run in onCreate.
   */
  @Override
  public void showNetworkError() {
    if (networkErrorDialog != null) {
      networkErrorDialog.show(getSupportFragmentManager(), null);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getExtras() must be non-null here, so the intent has to carry extras. A missing or empty
    // activity_id means create mode, which first opens goods pre-selection with "isshowspecs" set
    // to false.
    activityId = getIntent().getExtras().getString("activity_id");
    if (TextUtils.isEmpty(activityId)) {
      //需要先选择需要进行拼团的商品
      Router.getInstance().build("prechoiceproduct").withBoolean("isshowspecs", false).navigation(context);
    }
    // EventBus registration happens before the presenter is asked for shops and config. setBundle
    // runs before initSections and the type checks below read presenter.getRequest().getType().
    batchImageUtils = new BatchImageUtils(this, this, this);
    batchImageUtils.start();
    EventBusHelper.register(this);
    initView();
    presenter.getShopList();
    presenter.getConfigInfo();
    presenter.setBundle(getIntent().getExtras());
    StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
    TitleBarHelper.init(titleBarLayout, this, "创建拼团活动", null, true);
    initTimePicker();
    initNetworkErrorDialog();
    initSections();

    // Type 1 shows a one-off notice dialog with a single confirm button; both of its callbacks do
    // nothing.
    if (presenter.getRequest().getType() == 1) {
      BaseConfirmDialog
          .newInstance("在线付活动的用户参与及到店使用率远高于到店付，在线支付更便捷。当前到店付工具将在近期下线，推荐使用在线付工具",
              false, false, "", "我知道了", new ConfirmCallback() {
            @Override public void onConfirm() {

            }

            @Override public void onCancel() {

            }
          }).show(getSupportFragmentManager(), null);
    }
    // By default llXrt shows and llCjt is hidden. Type 1 also hides coupon sending. Type 4 swaps
    // to llCjt and hides the max-sell and display-toggle rows; comparing the type as a string here
    // behaves like ==.
    llXrt.setVisibility(View.VISIBLE);
    llCjt.setVisibility(View.GONE);
    if(TextUtils.equals(presenter.getRequest().getType()+"","1")){
      sendCouponView.setVisibility(View.GONE);
    }
    if (TextUtils.equals(presenter.getRequest().getType()+"","4")){
     llXrt.setVisibility(View.GONE);
     llCjt.setVisibility(View.VISIBLE);
     llLine_zdsms.setVisibility(View.GONE);
     llLine_isshow.setVisibility(View.GONE);
    }

  }



  /**
   * Mirrors onCreate: unregisters from EventBus and releases the image helper.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    EventBusHelper.unregister(this);
    batchImageUtils.release();
  }

  /**
   * Drops a removed coupon from couponList and from the request's ticket_list by matching c_bmd5
   * against coupon_code. Only the first match in each list goes. The break right after each remove
   * ends the for-each loop, which would otherwise throw ConcurrentModificationException on the
   * next step.
   */
  public void onEventMainThread(CouponInfoHolder holder) {
    if (holder == null || holder.getInfo() == null) {
      return;
    }

    if (couponList != null) {
      for (CouponDetailsInfo info : couponList) {
        if (TextUtils.equals(info.getC_bmd5(), holder.getInfo().getC_bmd5())) {
          couponList.remove(info);
          break;
        }
      }
    }
    if (presenter.getRequest().getExtend() != null) {
      if (presenter.getRequest().getExtend().getTicket_list() != null) {
        for (CouponInRequestInfo info : presenter.getRequest().getExtend().getTicket_list()) {
          if (TextUtils.equals(info.getCoupon_code(), holder.getInfo().getC_bmd5())) {
            presenter.getRequest().getExtend().getTicket_list().remove(info);
            break;
          }
        }
      }
    }
  }

  /**
   * The save button calls presenter.save with false.
   */
  @OnClick(R.id.tv_save) public void onViewClicked() {
    presenter.save(false);

  }

  /**
   * Sets labels, hints, input types, filters and listeners for every row. It then loads values
   * from presenter.getResponse() when an existing activity was loaded; otherwise it shows
   * create-mode defaults from the request.
   */
  @Override public void initSections() {
    InputFilter[] priceFilters = {new PriceInputFilter()};
    final GroupBuyingResponse respData = presenter.getResponse();
    boolean hasResponse = respData != null;

    // Business-type titles for section0 are set first. Section0 then shows either an empty state
    // with an add link or the card of the bound goods, depending on whether the request has a rel
    // goods name.
    refreshBusinessBindSection();

    // section0
    if (TextUtils.isEmpty(presenter.getRequest().getRel_goods_name())) {
      // With no bound goods, the empty state shows and the add link starts goods choice through
      // the presenter.
      section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
      section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
      section0.findViewById(R.id.tv_add).setOnClickListener(v -> {
        presenter.chooseGoods();
      });
    } else {
      section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
      section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
      setViewText(section0, R.id.tv_goods_title, presenter.getRequest().getRel_goods_name());
      Glide.with(context)
          .load(presenter.getRequest().getRel_goods_img())
          .placeholder(R.drawable.ls_default_icon)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into((ImageView) section0.findViewById(R.id.iv_goods));

      // The tip text depends on service type (3 service, 2 goods), but the tip view is hidden in
      // both cases.
      if (presenter.getServiceType() == 3) {
        ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的服务");
        ((TextView) section0.findViewById(R.id.tv_type_tip)).setVisibility(View.GONE);
      } else if (presenter.getServiceType() == 2) {
        ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的商品");
        ((TextView) section0.findViewById(R.id.tv_type_tip)).setVisibility(View.GONE);
      }

      section0.findViewById(R.id.tv_change).setOnClickListener(v -> {
        presenter.changeGoods();
      });

      // The cancel link is hidden, and its listener is only installed for a new activity (no
      // activity id). The listener clears the bound goods name, dialog name and skuId, shows the
      // empty state, resets service type to 2 and recomputes the store summary from shopList.
      section0.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
      if (TextUtils.isEmpty(presenter.getActivity_id())) {
        section0.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            presenter.getRequest().setRel_goods_name(null);
            presenter.getRequest().setDialog_goods_name(null);
            presenter.getRequest().getExtend().setSkuId("");
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            presenter.setServiceType(2);
            refreshShopSummary(shopList);
          }
        });
      }
    }
    // section1
    setViewText(section1, R.id.tv_left, "活动商品");
    // Section header rows keep only their left label; their right text is hidden.
    setViewVisibility(section1, R.id.tv_right, View.GONE);

    // The name row is single-line and capped at 30 characters by a LengthFilter; GoodsNameWatcher
    // receives this activity to pass edits on.
    setViewText(llLine_spmc, R.id.tv_left, "活动名称");
    setViewHint(llLine_spmc, R.id.et_input, "不超过30个字");

    ((EditText) llLine_spmc.findViewById(R.id.et_input)).setSingleLine(true);
    ((EditText) llLine_spmc.findViewById(R.id.et_input)).setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(30)
    });
    ((EditText) llLine_spmc.findViewById(R.id.et_input)).addTextChangedListener(
        new GoodsNameWatcher(this));
    // Adding a picture goes through the presenter; an existing adapter is redrawn, since this
    // method can run again after pictures exist.
    setViewText(llLine_sptp, R.id.tv_left, "商品图片");
    llLine_sptp.findViewById(R.id.ll_add_pic).setOnClickListener(v -> presenter.addPic());
    if (picAdapter != null) {
      picAdapter.notifyDataSetChanged();
    }

    // Price editors get a decimal keypad plus PriceInputFilter; the right label is the currency
    // unit.
    setViewText(llLine_spyj, R.id.tv_left, "商品原价");
    setViewHint(llLine_spyj, R.id.et_input, "日常售价");
    ((EditText) llLine_spyj.findViewById(R.id.et_input)).setInputType(
        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    ((EditText) llLine_spyj.findViewById(R.id.et_input)).setFilters(priceFilters);
    ((EditText) llLine_spyj.findViewById(R.id.et_input)).addTextChangedListener(
        new OriginalPriceWatcher(this));
    setViewText(llLine_spyj, R.id.tv_right, "元");

    // The label reads 团购价 for type 4 and 拼团价 for all other types.
    setViewText(llLine_ptj, R.id.tv_left, (TextUtils.equals(presenter.getRequest().getType() +"","4"))?"团购价":"拼团价");
    setViewHint(llLine_ptj, R.id.et_input, "输入活动价");
    ((EditText) llLine_ptj.findViewById(R.id.et_input)).setInputType(
        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    ((EditText) llLine_ptj.findViewById(R.id.et_input)).setFilters(priceFilters);
    ((EditText) llLine_ptj.findViewById(R.id.et_input)).addTextChangedListener(
        new FloorPriceWatcher(this));
    setViewText(llLine_ptj, R.id.tv_right, "元");

    setViewText(llLine_dztj, R.id.tv_left, "店长推荐");
    setViewHint(llLine_dztj, R.id.tv_right, "把把商品推荐给客户");
    // throttleFirst drops further clicks within 1500 ms of the first, so a double tap opens the
    // recommend editor once.
    RxView.clicks(llLine_dztj)
        .throttleFirst(1500, TimeUnit.MILLISECONDS)
        .subscribe(o -> openRecommendEditor());

    setViewText(llLine_twxq, R.id.tv_left, "图文详情");
    setViewHint(llLine_twxq, R.id.tv_right, "介绍商品详情及店铺品牌");
    RxView.clicks(llLine_twxq)
        .throttleFirst(1500, TimeUnit.MILLISECONDS)
        .subscribe(o -> presenter.openGraphicDetail());


    // section2
    setViewText(section2, R.id.tv_left, "活动信息");
    setViewVisibility(section2, R.id.tv_right, View.GONE);
    // The max-sell row accepts digits only; GoodsNumWatcher handles changes.
    setViewText(llLine_zdsms, R.id.tv_left, "活动商品数量");
    setViewHint(llLine_zdsms, R.id.et_input, "超出数量停止活动");
    ((EditText) llLine_zdsms.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
    ((EditText) llLine_zdsms.findViewById(R.id.et_input)).addTextChangedListener(
        new GoodsNumWatcher(this));
    setViewText(llLine_zdsms, R.id.tv_right, "件");
    setViewText(llLine_fwts, R.id.tv_left, "服务特色");
    setViewHint(llLine_fwts, R.id.tv_right, "去选择");
    // Copies the current tag list, or an empty list when there is none, into a bundle for the
    // tag_list screen; the choice comes back as ChooseTagEvent.
    llLine_fwts.setOnClickListener(view -> {
      ArrayList<TagDataBean> dataBeans = new ArrayList<>();
      if(presenter.getRequest().getExtend().getTag_data() != null){
        dataBeans.addAll( presenter.getRequest().getExtend().getTag_data());
      }
      Bundle bundle  = new Bundle();
      bundle.putParcelableArrayList("tag_data",dataBeans);
      Router.getInstance().build("tag_list").with(bundle).navigation(context);
    });

    setViewText(llLine_kssj, R.id.tv_left, "开始时间");
    setViewHint(llLine_kssj, R.id.tv_right, "请选择开始时间");
    // Start time uses picker mode 3 with year through minute columns. The keyboard is hidden
    // first, and the builder is rebuilt so the new column set applies.
    llLine_kssj.setOnClickListener(v -> {
      KeyboardUtils.hideKeyboard(getWindow().getDecorView());
      pickerMode = 3;
      timePicker.setType(new boolean[] { true, true, true, true, true, false });
      pickerView = timePicker.build();
      pickerView.show();
    });
    setViewText(llLine_jssj, R.id.tv_left, "结束时间");
    setViewHint(llLine_jssj, R.id.tv_right, "请选择结束时间");
    // End time uses mode 2 with the same year-through-minute columns.
    llLine_jssj.setOnClickListener(v -> {
      KeyboardUtils.hideKeyboard(getWindow().getDecorView());
      pickerMode = 2;
      timePicker.setType(new boolean[] { true, true, true, true, true, false });
      pickerView = timePicker.build();
      pickerView.show();
    });

    setViewText(llLine_ptyxq, R.id.tv_left, "拼团有效期");
    // Builds one menu item per ValidityPeriod value and marks the one whose duration equals the
    // request's duration; each DurationMenuItem receives the presenter.
    llLine_ptyxq.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        List<MenuItem> menuItems = new ArrayList<>();
        for (ValidityPeriod period : ValidityPeriod.values()) {
          MenuItem menuItem = new DurationMenuItem(presenter, period.getDuration(), period.getTitle());
          if(period.getDuration() == presenter.getRequest().getDuration()) {
            menuItem.setChoose(true);
          }
          menuItems.add(menuItem);
        }
        DecorationMenuDialog.newInstance(menuItems).show(getSupportFragmentManager(), "edit_dialog");
      }
    });
    // Group size, threshold and upper limit rows are number-only editors, each with its own
    // watcher.
    setViewText(llLine_ctrs, R.id.tv_left, "成团人数");
    setViewHint(llLine_ctrs, R.id.et_input, "达到该人数才能拼成团");
    ((EditText) llLine_ctrs.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
    ((EditText) llLine_ctrs.findViewById(R.id.et_input)).addTextChangedListener(
        new UserNumWatcher(this));
    setViewText(llLine_ctrs, R.id.tv_right, "人");
    setViewText(llLine_ctmk, R.id.tv_left, "成团门槛");
    setViewHint(llLine_ctmk, R.id.et_input, "输入成团门槛数量");
    ((EditText) llLine_ctmk.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
    ((EditText) llLine_ctmk.findViewById(R.id.et_input)).addTextChangedListener(
        new SecondUserNumWatcher(this));
    setViewText(llLine_ctmk, R.id.tv_right, "件");

    //团购上限
    setViewText(llLine_tgsx, R.id.tv_left, "团购上限");
    setViewHint(llLine_tgsx, R.id.et_input, "输入团购数量上限");
    ((EditText) llLine_tgsx.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
    ((EditText) llLine_tgsx.findViewById(R.id.et_input)).addTextChangedListener(
        new SecondGoodsNumWatcher(this));
    setViewText(llLine_tgsx, R.id.tv_right, "件");

    // These two identical blocks attach two watchers to llLine_zdcts, UserGoodsLimitWatcher and
    // then SecondUserGoodsLimitWatcher; both stay registered and both run on every edit.
    setViewText(llLine_zdcts, R.id.tv_left, "每人最多购买");
    setViewHint(llLine_zdcts, R.id.et_input, "输入限制数量");
    ((EditText) llLine_zdcts.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
    ((EditText) llLine_zdcts.findViewById(R.id.et_input)).addTextChangedListener(
        new UserGoodsLimitWatcher(this));
    setViewText(llLine_zdcts, R.id.tv_right, "件");

    setViewText(llLine_zdcts, R.id.tv_left, "每人最多购买");
    setViewHint(llLine_zdcts, R.id.et_input, "输入限制数量");
    ((EditText) llLine_zdcts.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
    ((EditText) llLine_zdcts.findViewById(R.id.et_input)).addTextChangedListener(
        new SecondUserGoodsLimitWatcher(this));
    setViewText(llLine_zdcts, R.id.tv_right, "件");

    //每人最多购买
    setViewText(llLine_mrzugm, R.id.tv_left, "每人最多购买");
    // llLine_mrzugm is the per-person limit that validateInput requires for type 4.
    setViewHint(llLine_mrzugm, R.id.et_input, "输入限制数量");
    ((EditText) llLine_mrzugm.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
    ((EditText) llLine_mrzugm.findViewById(R.id.et_input)).addTextChangedListener(
        new ThirdUserGoodsLimitWatcher(this));
    setViewText(llLine_mrzugm, R.id.tv_right, "件");

    setViewText(llLine_sfkqct, R.id.tv_left, "是否开启凑团");
    setViewHint(llLine_sfkqct, R.id.tv_bottom,
        "开启后，拼团页会展示未成团的列表，用户可以任选一个参团，提升成团率");
    ((CheckBox) llLine_sfkqct.findViewById(R.id.cb_select)).setOnCheckedChangeListener((buttonView, isChecked) -> {
      // Each toggle writes to the request and, when a response was loaded, to the response's
      // extend, keeping both in step.
      presenter.getRequest().getExtend().setPiece_together(isChecked);
      if(presenter.getResponse()!= null){
        presenter.getResponse().getExtend().setPiece_together(isChecked);
      }
    });

    // The robot-join toggle writes auto_join, the same field as the auto-group row shown for types
    // 2 and 3.
    setViewText(llLine_tjjqrct, R.id.tv_left, "添加机器人参团");
    setViewHint(llLine_tjjqrct, R.id.tv_bottom,
        "每隔一段时间随机添加机器人至团购用户中，已使得活动呈现火热效果，机器人不产生实际订单不占用活动商品库存，开启后会确保在活动前自动成团");
    ((CheckBox) llLine_tjjqrct.findViewById(R.id.cb_select)).setOnCheckedChangeListener((buttonView, isChecked) -> {
      presenter.getRequest().getExtend().setAuto_join(isChecked);
      if(presenter.getResponse()!= null){
        presenter.getResponse().getExtend().setAuto_join(isChecked);
      }
    });
    // Type 1 hides the auto-group row and its divider, and types 2 and 3 show it with its own
    // listener; type 4 keeps the layout's visibility.
    if (presenter.getRequest().getType() == 1) {
      //到店付
      llLine_sfzdct.setVisibility(View.GONE);
      llLine_sfzdct_divider.setVisibility(View.GONE);
    } else if (presenter.getRequest().getType() == 2 || presenter.getRequest().getType() == 3) {
      llLine_sfzdct.setVisibility(View.VISIBLE);
      llLine_sfzdct_divider.setVisibility(View.VISIBLE);
      setViewText(llLine_sfzdct, R.id.tv_left, "自动成团");
      setViewHint(llLine_sfzdct, R.id.tv_bottom,
          "拼团有效期结束前仍未成团的，系统将安排虚拟用户参加参团，促进成团。其中真实用户产生订单，虚拟用户不产生订单。");
      ((CheckBox) llLine_sfzdct.findViewById(R.id.cb_select)).setOnCheckedChangeListener((buttonView, isChecked) -> {
        presenter.getRequest().getExtend().setAuto_join(isChecked);
        if(presenter.getResponse()!= null){
          presenter.getResponse().getExtend().setAuto_join(isChecked);
        }
      });
    }
    setViewText(llLine_sfsyzs, R.id.tv_left, "小程序公开展示");
    llLine_sfsyzs.findViewById(R.id.tv_bottom).setVisibility(View.GONE);
    ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setOnCheckedChangeListener((buttonView, isChecked) -> {
      // Checked means display 1 and unchecked means 2; the request stores it as a long and the
      // response as a string.
      presenter.getRequest().setDisplay(isChecked? 1L: 2L);
      if(presenter.getResponse()!= null){
        presenter.getResponse().getExtend().setDisplay(isChecked? "1": "2");
      }
    });
    // The description row stays hidden, although its text is still filled in for a loaded
    // activity.
    llLine_hdsm.setVisibility(View.GONE);

    setViewText(section3, R.id.tv_left, "拼团规则");
    setViewVisibility(section3, R.id.tv_right, View.GONE);

    setViewText(section31, R.id.tv_left, "团购规则");
    setViewVisibility(section31, R.id.tv_right, View.GONE);

    setViewText(section4, R.id.tv_left, "适用门店");
    setViewVisibility(section4, R.id.tv_right, View.GONE);


    setViewText(llLine_thmd, R.id.tv_left, "提货门店");
    // Initial store summary comes from the list that matches the service type; other service types
    // leave the row untouched.
    if (presenter.getServiceType() == 2) {
      refreshShopSummary(shopList);
    } else if (presenter.getServiceType() == 3) {
      refreshShopSummary(storeList);
    }
    // For service type 3 the store dialog is read-only, since those stores come from the
    // activity's use-store list.
    llLine_thmd.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        if (presenter.getServiceType() == 2) {
          //商品
          ShopChoiceDialog.newInstance(shopList)
              .show(getSupportFragmentManager(), "shop_dialog");
        } else if (presenter.getServiceType() == 3) {
          //服务
          ShopChoiceDialog.newInstance(storeList)
              .setEditable(false)
              .show(getSupportFragmentManager(), "shop_dialog");

        }
      }
    });
    // Pickup start and end use modes 0 and 1 with date-only columns; the chosen day's bounds are
    // added in onTimeSelect.
    setViewText(llLine_thsj, R.id.tv_left, "提货时间");
    setViewHint(llLine_thsj, R.id.tv_right1, "选择开始日期");
    llLine_thsj.findViewById(R.id.tv_right1).setOnClickListener(v -> {
      KeyboardUtils.hideKeyboard(getWindow().getDecorView());
      pickerMode = 0;
      timePicker.setType(new boolean[] { true, true, true, false, false, false });
      pickerView = timePicker.build();
      pickerView.show();
    });
    setViewHint(llLine_thsj, R.id.tv_right2, "选择结束时间");
    llLine_thsj.findViewById(R.id.tv_right2).setOnClickListener(v -> {
      KeyboardUtils.hideKeyboard(getWindow().getDecorView());
      pickerMode = 1;
      timePicker.setType(new boolean[] { true, true, true, false, false, false });
      pickerView= timePicker.build();
      pickerView.show();
    });

    // Edit mode: each value shown is also copied into the request, so saving without edits still
    // sends the loaded values.
    if (hasResponse) {
      setViewText(llLine_spmc, R.id.et_input, respData.getGoods_name());
      presenter.getRequest().setGoods_name(respData.getGoods_name());

      // Prices arrive as strings and are formatted by MoneyFormatter for display. The request gets
      // BigDecimal.intValue, which drops any fraction: "1990.5" becomes 1990.
      setViewText(llLine_spyj, R.id.et_input,
          MoneyFormatter.format(respData.getOriginal_price()));
      presenter.getRequest()
          .setOriginal_price(new BigDecimal(respData.getOriginal_price()).intValue());

      setViewText(llLine_ptj, R.id.et_input, MoneyFormatter.format(respData.getFloor_price()));
      presenter.getRequest()
          .setFloor_price(new BigDecimal(respData.getFloor_price()).intValue());

      if (respData.getExtend() != null) {
        setGroupBuyingDetail(respData.getExtend().getGroup_buying_detail());
        presenter.getRequest()
            .getExtend()
            .setGroup_buying_detail(respData.getExtend().getGroup_buying_detail());
      }
      // Times are stored in seconds and multiplied by 1000 for formatting; the L suffix keeps the
      // product in long arithmetic.
      setViewText(llLine_kssj, R.id.tv_right,
          DateUtils.formatMillis(respData.getStart_time() * 1000L));
      presenter.getRequest().setStart_time(respData.getStart_time());

      setViewText(llLine_jssj, R.id.tv_right, DateUtils.formatMillis(respData.getEnd_time() * 1000L));
      presenter.getRequest().setEnd_time(respData.getEnd_time());

      // fromDuration maps the stored duration back to its menu title.
      setViewText(llLine_ptyxq, R.id.tv_right,
          ValidityPeriod.fromDuration(respData.getDuration()).getTitle());
      presenter.getRequest().setDuration(respData.getDuration());

      // Counts are shown as strings and sent to the request as ints parsed with BigDecimal, so a
      // non-numeric value would throw.
      setViewText(llLine_ctrs, R.id.et_input, respData.getUser_num());
      presenter.getRequest().setUser_num(new BigDecimal(respData.getUser_num()).intValue());

      setViewText(llLine_zdcts, R.id.et_input, respData.getUser_goods_limit());
      presenter.getRequest()
          .setUser_goods_limit(new BigDecimal(respData.getUser_goods_limit()).intValue());

      // setChecked runs the listeners installed above, which write the same values into request
      // and response again.
      if (respData.getExtend() != null) {
        ((CheckBox) llLine_sfkqct.findViewById(R.id.cb_select)).setChecked(
            respData.getExtend().isPiece_together());
        presenter.getRequest().getExtend().setPiece_together(respData.getExtend().isPiece_together());
        // The auto-join checkbox is restored for types 2 and 3, the types whose rows show it.
        if(presenter.getRequest().getType() == 2 || presenter.getRequest().getType() == 3){
          ((CheckBox) llLine_sfzdct.findViewById(R.id.cb_select)).setChecked(
              respData.getExtend().isAuto_join());
          presenter.getRequest().getExtend().setAuto_join(respData.getExtend().isAuto_join());
        }
      }
      ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setChecked(
          TextUtils.equals(respData.getDisplay(),"1"));
      // The display string must be numeric for BigDecimal; "1" also checks the box.
      presenter.getRequest()
          .setDisplay(new BigDecimal(respData.getDisplay()).intValue());

      setViewText(llLine_hdsm, R.id.tv_bottom, respData.getDesc());
      presenter.getRequest().setDesc(respData.getDesc());

      // A delivery type of 1 shows 到店自提, and any other value shows 自提+配送.
      this.deliveryType = respData.getDelivery_type();
      tvTihuoType.setText(deliveryType == 1? "到店自提":"自提+配送");
    } else {
      // 创建场景
      setViewText(llLine_spmc, R.id.et_input, presenter.getRequest().getGoods_name());
      // Create mode: the original price is shown only when non-zero, via formatCents. The start
      // row hints the current time, and the validity title comes from the request's default
      // duration.
      if(presenter.getRequest().getOriginal_price() != 0L) {
        setViewText(llLine_spyj, R.id.et_input,
            MoneyFormatter.formatCents(presenter.getRequest().getOriginal_price()));
      }

      setViewHint(llLine_kssj, R.id.tv_middle, DateUtils.formatMillis(new Date().getTime()));
      setViewHint(llLine_jssj, R.id.tv_right, "请选择结束时间");

      setViewHint(llLine_twxq, R.id.tv_right, "添加商品介绍，提货须知等");

      setViewText(llLine_ptyxq, R.id.tv_right,
          ValidityPeriod.fromDuration(presenter.getRequest().getDuration()).getTitle());
    }
    // refresh
    sendCouponView.setCoupons(1, couponList);
    // Opens join_group_guide, passing the current invite data when there is any; results come back
    // through SaveInviteDataEvent or CloseInviteDataEvent.
    inviteDataView.setOnClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (presenter.getRequest().getExtend().getInvite_data() != null) {
          bundle.putParcelable("invite_data",
              presenter.getRequest().getExtend().getInvite_data());
        }
        Router.getInstance()
            .build("join_group_guide")
            .with(bundle)
            .navigation(GroupBuyingActivity.this);
      }
    });
  }

  /**
   * Treats an empty string or the literal "[]" as no content and clears the row; anything else
   * shows 已编辑内容.
   */
  @Override public void setGroupBuyingDetail(String group_buying_detail) {
    if (TextUtils.isEmpty(group_buying_detail) || "[]".equals(group_buying_detail)) {
      setViewText(llLine_twxq, R.id.tv_right, "");
    } else {
      setViewText(llLine_twxq, R.id.tv_right, "已编辑内容");
    }
  }

  /**
   * Builds a new adapter on each call in a horizontal list. setData keeps the caller's list
   * itself, so deleting a picture also changes that list.
   */
  @Override public void setPicAdapter(List<BBSSharePicEntry> pics ) {
    picAdapter = new PicAdapter(this);
    picAdapter.setData(pics);
    picLayoutManager = new LinearLayoutManager(this);
    picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvPicList.setLayoutManager(picLayoutManager);
    rvPicList.setAdapter(picAdapter);
  }

  @Override public void setTitle(String title) {
    TitleBarHelper.setTitle(titleBarLayout, this, title, null, true);
  }


  /**
   * Wires the collapse and expand links, which flip expandState and settingLayout, then applies
   * the starting state from expandState.
   */
  private void initView() {
    tvShouqi.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        expandState = 2;
        tvShouqi.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);
        tvZhankai.setVisibility(View.VISIBLE);
      }
    });
    tvZhankai.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        expandState = 1;
        tvShouqi.setVisibility(View.VISIBLE);
        settingLayout.setVisibility(View.VISIBLE);
        tvZhankai.setVisibility(View.GONE);
      }
    });

    if (expandState == 2) {
      tvShouqi.setVisibility(View.GONE);
      settingLayout.setVisibility(View.GONE);
      tvZhankai.setVisibility(View.VISIBLE);
    } else {
      tvShouqi.setVisibility(View.VISIBLE);
      settingLayout.setVisibility(View.VISIBLE);
      tvZhankai.setVisibility(View.GONE);
    }
    // The delivery menu is set up only here, so deliveryTypeMenus ends with its two entries.
    initDeliveryType();
  }

  /**
   * Holds the picture, the upload status text and the delete icon of one picture cell.
   */
  public class PicViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivPic;
    public TextView tvUploadStatus;
    public ImageView ivPicDel;

    public PicViewHolder(View itemView) {
      super(itemView);
      this.ivPic = (ImageView) itemView.findViewById(R.id.share_pic);
      this.tvUploadStatus = (TextView) itemView.findViewById(R.id.tv_upload_status);
      this.ivPicDel = (ImageView) itemView.findViewById(R.id.share_pic_del);
    }
  }

  /**
   * Horizontal picture list; getItemCount needs setData to have run first, or pics is null.
   */
  public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BBSSharePicEntry> pics;
    public LayoutInflater inflater;

    public PicAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
    }

    @Override public int getItemCount() {
      return pics.size();
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      PicViewHolder vh = (PicViewHolder) holder;
      BBSSharePicEntry pic = pics.get(position);
      // A local rawUri takes precedence; when it is null or empty the web URL is loaded instead.
      String raw = ((pic.rawUri != null) ? pic.rawUri.toString() : "");
      String url = TextUtils.isEmpty(raw) ? pic.picWebUrl : raw;
      Glide.with(context)
          .load(url)
          .error(R.drawable.ls_default_icon)
          .centerCrop()
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .dontAnimate()
          .into(vh.ivPic);
      vh.ivPicDel.setVisibility(View.VISIBLE);
      vh.ivPicDel.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Removes the entry at the position given when this cell was bound, from the shared
          // list, and then redraws every cell.
          pics.remove(position);
          notifyDataSetChanged();
        }
      });
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new PicViewHolder(
          inflater.inflate(R.layout.decoration_yingxiao_pic_item, parent, false));
    }

    public void setData(List<BBSSharePicEntry> pics) {
      this.pics = pics;
      notifyDataSetChanged();
    }
  }

  /**
   * A TextWatcher whose three callbacks do nothing.
   */
  public class EmptyTextWatcher implements TextWatcher {
    @Override public void afterTextChanged(Editable editable) {
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  }

  /**
   * Sets a hint only when the row has that child id.
   */
  private void setViewHint(View view, int tvId, String hintString) {
    TextView tv = (TextView) view.findViewById(tvId);
    if (tv != null) {
      tv.setHint(hintString);
    }
  }

  /**
   * Besides setting the text, turns a GONE view visible, so filling a row reveals its value view
   * even when the text is empty.
   */
  private void setViewText(View view, int tvId, String content) {
    TextView tv = (TextView) view.findViewById(tvId);

    if (tv != null) {
      tv.setText(content);
    }

    if (tv != null && tv.getVisibility() == View.GONE) {
      tv.setVisibility(View.VISIBLE);
    }
  }

  private void setViewVisibility(View view, int viewId, int visibility) {
    View sub = view.findViewById(viewId);
    if (sub != null) {
      sub.setVisibility(visibility);
    }
  }

  /**
   * Passes the current recommend data, which may be null, to the recommend_data screen; edits
   * return as SaveRecommendDataEvent.
   */
  private void openRecommendEditor() {
    Bundle params = new Bundle();
    params.putParcelable("recommend_data",
        presenter.getRequest().getExtend().getRecommend_data());
    Router.getInstance()
        .build("recommend_data")
        .with(params)
        .navigation(this);
  }

  /**
   * Cancel refreshes through the presenter and confirm switches goods; the showDialog callback
   * dismisses the dialog and closes this screen.
   */
  @Override public void showChannelDialog() {
    channelDialog =
        SelectChannelDialog.newInstance(presenter.getRequest().getDialog_goods_name(), new ChannelSelectView() {
          @Override public void onCancel() {
            presenter.refresh();
            channelDialog.dismiss();
          }

          @Override public void onConfirm() {
            presenter.changeGoods();
            channelDialog.dismiss();
          }

          @Override public void showDialog(SelectChannelDialog channelDialog) {
            channelDialog.dismiss();
            closeView();
          }
        });
    channelDialog.show(getSupportFragmentManager(), null);
  }

  /**
   * Dismisses only a dialog still attached to the fragment manager.
   */
  @Override public void dismissChannelDialog() {
    if (channelDialog != null && channelDialog.isAdded()) {
      channelDialog.dismiss();
    }
  }

  /**
   * Joins each rule list with CRLF after every item, including the last: ["a","b"] becomes
   * "a\r\nb\r\n". An empty list gives "".
   */
  @Override public void showConfigInfo(ConfigInfoResponse info) {
    String useCoupon = "";
    String shareDes = "";
    String cancelDes = "";
    for (String item : info.getUseCoupon()) {
      useCoupon += item + "\r\n";
    }
    useCouponView.setRules(useCoupon);
    for (String item : info.getSharedes()) {
      shareDes += item + "\r\n";
    }
    shareEarnView.setRules(shareDes);
    for (String item : info.getCanceldes()) {
      cancelDes += item + "\r\n";
    }
    cancelOrderView.setRules(cancelDes);
  }

  /**
   * Request code 5 with data carries rich-text detail in the "data" extra. Every result, that one
   * included, is then handed to batchImageUtils.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null && requestCode == 5) {
      //图文详情
      String rtData = data.getStringExtra("data");
      presenter.setRichText(rtData);
    }
    batchImageUtils.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Type 3 shows the participation-condition row and sets the new-customer title; every other type
   * hides the row.
   */
  @Override public void setActivityType(int type) {
    if(type == 3) {
      ll_type_1.setVisibility(View.VISIBLE);
      setViewText(llLine_cytj, R.id.tv_left, "参与条件");
      setViewText(llLine_cytj, R.id.tv_middle, "仅限微信小程序新用户");
      setTitle("创建新客拼团活动");

    } else{
      ll_type_1.setVisibility(View.GONE);
    }
  }

  public void onEventMainThread(LSRichTextEvent event) {
    presenter.setRichText(event.getRichString());
  }

  /**
   * Stores the picked goods name and image in the request, then passes the full info to the
   * presenter.
   */
  public void onEventMainThread(GoodsInfoEvent event) {
    presenter.getRequest().setRel_goods_name(event.getInfo().getSkuName());
    presenter.getRequest().setRel_goods_img(event.getInfo().getSkuPicUrl());
    presenter.setSkuInfo(event.getInfo());
  }

  /**
   * Same as goods selection, but for a package: package name and picture go into the request.
   */
  public void onEventMainThread(PackageInfoEvent event) {
    presenter.getRequest().setRel_goods_name(event.getInfo().getPkgName());
    presenter.getRequest().setRel_goods_img(event.getInfo().getSkuPic());
    presenter.setPackageInfo(event.getInfo());
  }

  /**
   * Ignores a missing or empty list. The first selected store becomes the coupon view's second
   * shop; with none selected, the earlier value stays.
   */
  public void onEventMainThread(ShopListEvent event) {
    if (event == null || event.getShopList() == null || event.getShopList().isEmpty()) {
      return;
    }
    shopList = event.getShopList();
    for (ShopInfo info : shopList) {
      if (info.isSelect()) {
        sendCouponView.setSecondShopInfo(info);
        break;
      }
    }
    refreshShopSummary(shopList);
  }

  /**
   * Null events or missing data are dropped before the presenter sees them.
   */
  public void onEventMainThread(ProductDetailHolder event) {
    if (event == null || event.getData() == null) {
      return;
    }
    presenter.handleProductDetail(event.getData());
  }

  public void onEventMainThread(GoodsCategoryHolder event) {
    if (event == null || event.getData() == null) {
      return;
    }
    presenter.handleGoodsCategory(event.getData());
  }

  /**
   * No state layout is provided for this screen.
   */
  @Override public StateLayout getStateLayout() {
    return null;
  }

  @Override public int getLayoutId() {
    return R.layout.decoration_activity_group_buying;
  }

  @Override public GroupBuyingPresenter createPresenter() {
    return new GroupBuyingPresenter();
  }

  /**
   * Reports screen entry, passing the "key_refer_url" extra when the intent has one.
   */
  @Override public void onResume() {
    super.onResume();
    String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
    Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.GroupBuyingActivity",
        "com.quarinex.decoration.marketing.activity.GroupBuyingActivity", "onResume", false, new Object[0],
        null, void.class, 0, null, null, "", null, null, null, referUrl);
  }

  //<editor-fold desc="事件处理">

  public void onEventMainThread(HideSectionEvent event) {
    // Hides the goods-binding section.
    section0.setVisibility(View.GONE);
  }

  public void onEventMainThread(ShopSelectEvent event) {
    if (event == null) {
      return;
    }
    // Wraps the chosen shop's name and code as the coupon view's first shop.
    ShopInfo info = new ShopInfo();
    info.setStorename(event.getName());
    info.setStoreid(event.getCode());
    sendCouponView.setFirstShopInfo(info);
  }

  public void onEventMainThread(ValueBean event) {
    if (event == null || TextUtils.isEmpty(event.getValue())) {
      return;
    }
    // Only the exact text 用户拼团成功后赠送 gives ticket send time 1; any other non-empty value gives 2.
    if (TextUtils.equals(event.getValue(), "用户拼团成功后赠送")) {
      presenter.getRequest().getExtend().setTicket_send_time(1);
    } else {
      presenter.getRequest().getExtend().setTicket_send_time(2);
    }
  }

  public void onEventMainThread(RefreshEvent event) {
    if (event == null) {
      return;
    }
    presenter.refresh();
  }

  /**
   * Appends coupons whose c_bmd5 is not already listed, then keeps the first 10. Example: 8 held
   * plus 5 new distinct gives 13, so the 8 old ones and the first 2 new ones stay, and a toast
   * explains the cap.
   */
  public void onEventMainThread(CouponDetailsList event) {
    ArrayList<CouponDetailsInfo> add = new ArrayList<>();
    if (event != null && event.getList() != null && !event.getList().isEmpty()) {
      for (int i = 0; i < event.getList().size(); i++) {
        boolean isSame = false;
        for (int j = 0; j < couponList.size(); j++) {
          if (TextUtils.equals(((CouponDetailsInfo) event.getList().get(i)).getC_bmd5(), couponList.get(j).getC_bmd5())) {
            isSame = true;
          }
        }
        if (!isSame) {
          add.add((CouponDetailsInfo) event.getList().get(i));
        }
      }

      couponList.addAll(add);
      if (couponList.size() > 10) {
        ArrayList<CouponDetailsInfo> sub = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
          sub.add(couponList.get(i));
        }
        couponList = sub;
        showToast("最多可选择10张优惠券");
      }
      sendCouponView.setCoupons(1, couponList);
    }
    // ticket_list is rebuilt from couponList only when it already exists; this runs even for an
    // empty event.
    if (presenter.getRequest().getExtend() != null && presenter.getRequest()
        .getExtend()
        .getTicket_list() != null) {
      presenter.getRequest().getExtend().getTicket_list().clear();
      for (CouponDetailsInfo item : couponList) {
        CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
        couponInRequestInfo.setCoupon_code(item.getC_bmd5());
        presenter.getRequest().getExtend().getTicket_list().add(couponInRequestInfo);
      }
    }
  }

  public void onEventMainThread(CouponClearEvent event) {
    if (event == null) {
      return;
    }
    // Type 1 clears both the coupon list and ticket_list; type 2 has no action.
    if (event.getType() == 1) {
      couponList.clear();
      if (presenter.getRequest().getExtend() != null
          && presenter.getRequest().getExtend().getTicket_list() != null) {
        presenter.getRequest().getExtend().getTicket_list().clear();
      }
    } else if (event.getType() == 2) {

    }
  }

  public void onEventMainThread(BackEvent event) {
    closeView();
  }

  /**
   * Stores the chosen tags in the request and in any loaded response, then shows the count.
   */
  public void onEventMainThread(ChooseTagEvent event) {
    if (event == null) {
      return;
    }
    presenter.getRequest().getExtend().setTag_data(event.getResultList());
    if (presenter.getResponse() != null) {
      presenter.getResponse().getExtend().setTag_data(event.getResultList());
    }
    refreshTagSummary(event.getResultList());
  }

  public void onEventMainThread(SaveRecommendDataEvent event) {
    if (event == null) {
      return;
    }
    RecommendData recommendData = event.getRecommendData();
    presenter.getRequest().getExtend().setRecommend_data(recommendData);
    refreshRecommendSummary(recommendData);
  }

  /**
   * Saved invite data goes to both the request and the invite view; CloseInviteDataEvent below
   * clears both.
   */
  public void onEventMainThread(SaveInviteDataEvent event) {
    if (event == null) {
      return;
    }
    InviteData inviteData = event.getRecommendData();
    presenter.getRequest().getExtend().setInvite_data(inviteData);
    inviteDataView.setInviteData(inviteData);
  }

  public void onEventMainThread(CloseInviteDataEvent event) {
    presenter.getRequest().getExtend().setInvite_data(null);
    inviteDataView.setInviteData(null);
  }

  //</editor-fold>


  private void initTimePicker() {
    // Range runs from today to a fixed end date. set(year, month, day) leaves the current time of
    // day in startDate.
    Calendar startDate = Calendar.getInstance();
    startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
        startDate.get(Calendar.DAY_OF_MONTH));

    Calendar endDate = Calendar.getInstance();
    endDate.set(2100, Calendar.DECEMBER, 31);
    // One listener serves every field, branching on pickerMode. The setType at build time reads
    // pickerMode then, and the click handlers set the type again before each build.
    timePicker = new TimePickerBuilder(
        this, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        // Seconds are zeroed so picked times land on whole minutes.
        date.setSeconds(0);
        if (pickerMode == 0) {
          startTime.setText(
              GroupBuyingActivity.this.formatDate(date));
          // Pickup start moves to 00:00:00 of the chosen day and pickup end to 23:59:59 of its
          // day, so a one-day range covers the whole day. Both values are stored in seconds (ms /
          // 1000).
          buyStartTime = DateUtils.parse(
              GroupBuyingActivity.this.formatDate(date) + " 00:00:00").getTime();
          presenter.getRequest().getExtend().setBuy_start_time(buyStartTime / 1000);
          if (presenter.getResponse() != null) {
            presenter.getResponse().getExtend().setBuy_start_time(buyStartTime / 1000);
          }
        } else if (pickerMode == 1) {
          endTime.setText(GroupBuyingActivity.this.formatDate(date));
          buyEndTime = DateUtils.parse(GroupBuyingActivity.this.formatDate(date) + " 23:59:59")
              .getTime();
          presenter.getRequest().getExtend().setBuy_end_time(buyEndTime / 1000);
          if (presenter.getResponse() != null) {
            presenter.getResponse().getExtend().setBuy_end_time(buyEndTime / 1000);
          }
        } else if (pickerMode == 2) {
          // Activity end and start keep minute precision and go into request and response in
          // seconds.
          setViewText(llLine_jssj, R.id.tv_right,
              GroupBuyingActivity.this.formatDateTime(date));
          pickedTime = date.getTime();
          presenter.getRequest().setEnd_time(pickedTime / 1000);
          if (presenter.getResponse() != null) {
            presenter.getResponse().setEnd_time(pickedTime / 1000);
          }
        } else if (pickerMode == 3) {
          setViewText(llLine_kssj, R.id.tv_right,
              GroupBuyingActivity.this.formatDateTime(date));
          pickedTime = date.getTime();
          presenter.getRequest().setStart_time(pickedTime / 1000);
          if (presenter.getResponse() != null) {
            presenter.getResponse().setStart_time(pickedTime / 1000);
          }
        }
      }
    }).setDate(startDate)
        .setRangDate(startDate, endDate)
        .setLayoutRes(R.layout.pickerview_custom_lunar,
            new CustomListener() {
              // The custom finish button calls returnData, which fires onTimeSelect, and then
              // dismisses. pickerView is set by the click handler that built it.
              @Override public void customLayout(View v) {
                TextView submitBtn = (TextView) v.findViewById(R.id.tv_finish);

                submitBtn.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    pickerView.returnData();
                    pickerView.dismiss();
                  }
                });
              }
            })
        .setType(new boolean[] { true, true, true, pickerMode == 2, pickerMode == 2, false })
        .isDialog(false)
        .setDividerColor(getResources().getColor(R.color.line_color))
        .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
  }

  /**
   * Formats as year-month-day hour:minute, the form shown in the start and end rows.
   */
  private String formatDateTime(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    return sdf.format(date);
  }

  /**
   * Formats as year-month-day, the form shown in the pickup rows and parsed back with a time
   * appended.
   */
  private String formatDate(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }

  private String formatDateCompact(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    return sdf.format(date);
  }

  /**
   * Confirming the network-error dialog finishes the activity.
   */
  private void initNetworkErrorDialog() {
    networkErrorDialog = BaseConfirmDialog.newInstance("网络错误", false, false, new ConfirmCallback() {
      @Override public void onConfirm() {
        finish();
      }

      @Override public void onCancel() {

      }
    });
  }

  /**
   * Business types "1" and "2" get their own titles and tips; any other value keeps the layout's
   * text.
   */
  private void refreshBusinessBindSection() {
    if("2".equals(LoginManager.getInstance().getBusinessType())){
      setViewText(section0, R.id.tv_add,getString(R.string.yingxiao_bind_title_for_businesstype_2 ));
      setViewText(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_2 ));
    }
    if("1".equals(LoginManager.getInstance().getBusinessType())){
      setViewText(section0, R.id.tv_add,getString(R.string.yingxiao_bind_title_for_businesstype_1 ));
      setViewText(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_1));
    }
  }

  /**
   * Walks from the end so summary ends as the first selected store's name. Example: [A selected,
   * B, C selected] gives count 2, so "已选择2家门店"; with only A selected it shows "A"; with none,
   * "请选择门店".
   */
  private void refreshShopSummary(ArrayList<ShopInfo> shopInfoList) {
    String summary = "";
    int count = 0;
    for (int i = shopInfoList.size() - 1; i >= 0; i--) {
      if (shopInfoList.get(i).isSelect()) {
        summary = shopInfoList.get(i).getStorename();
        count++;
      }
    }
    if (count == 1) {
      setViewText(llLine_thmd, R.id.tv_right, summary);
    } else if (count > 1) {
      setViewText(llLine_thmd, R.id.tv_right, "已选择" + count + "家门店");
    } else{
      setViewText(llLine_thmd, R.id.tv_right, "请选择门店");
    }

  }

  /**
   * Shows "已选N项" for a non-empty list and clears the row for null or empty.
   */
  private void  refreshTagSummary(List<TagDataBean> models){
     if(models!= null && models.size() > 0){
       setViewText(llLine_fwts, R.id.tv_right, String.format("已选%s项",models.size()));
     } else {
       setViewText(llLine_fwts, R.id.tv_right, "");
     }

  }

  /**
   * The row counts as edited when any of avatar, text or video is non-empty.
   */
  private void refreshRecommendSummary(RecommendData data) {
    if (data != null && (!TextUtils.isEmpty(data.getAvatar()) || !TextUtils.isEmpty(data.getText())
        || !TextUtils.isEmpty(data.getVideo()))) {
      setViewText(llLine_dztj, R.id.tv_right, "已编辑内容");
    } else {
      setViewText(llLine_dztj, R.id.tv_right, "");
    }
  }

  /**
   * The menu ids match the deliveryType values, 1 for store pickup and 3 for pickup plus delivery;
   * the row shows store pickup until a choice is made.
   */
  private void initDeliveryType() {
    BaseMenuInfo info0 = new BaseMenuInfo();
    info0.setName("到店自提");
    info0.setId("1");
    BaseMenuInfo info1 = new BaseMenuInfo();
    info1.setName("自提+配送");
    info1.setId("3");
    deliveryTypeMenus.add(info0);
    deliveryTypeMenus.add(info1);
    tvTihuoType.setText("到店自提");
    RxView.clicks(tvTihuoType).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
      @Override public void accept(Object o) throws Exception {
        BaseMenuDialogV2 baseMenuDialogV2 = BaseMenuDialogV2.newInstance(deliveryTypeMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {
          @Override public void onSelect(BaseMenuInfo info) {
            tvTihuoType.setText(info.getName());
            // The chosen id is parsed to the int sent as delivery type in validateInput.
            deliveryType = Integer.valueOf(info.getId());
          }
        });
        baseMenuDialogV2.show(getSupportFragmentManager(), null);

      }
    });

  }

}
