/*
 * Edits an existing bargain campaign: the form is filled from the presenter's loaded response, and
 * its values are copied into the presenter's request object that a save sends. onCreate asks the
 * presenter for the shop list and rule texts. showShopList stores the shops and hands the intent
 * extras to the presenter. hideEmptyState then fills every row, marks the selected stores from
 * shopList, and seeds the request, so the shop list must already be in place when it runs. Only a
 * few fields stay editable: name, quantity, pictures, the rich-text detail and the end time. Text
 * watchers, the time picker and event-bus handlers write edits into the request, and isAllowed
 * checks the form and writes the final coupon and share flags.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.BargainResponse;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.decoration.marketing.model.CouponInRequestInfo;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.presenter.BargainContract;
import com.quarinex.decoration.marketing.presenter.BargainPresenter;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.monitor.Monitor;
import com.theartofdev.edmodo.cropper.CropImage;

import route.Route;

import utils.DateUtils;
import util.money.MoneyFormatter;
import util.ToastUtils;

import titlebar.TitleBarHelper;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import filter.PriceInputFilter;

import event.ProductInfoEvent;

import com.jakewharton.rxbinding2.view.RxView;

import com.bumptech.glide.Glide;

import app.event.EventBusHelper;
import app.state.StateLayout2;
import period.ValidityPeriod;
import shop.ShopSelectEvent;
import device.DeviceInfo;
import statusbar.StatusBarHelper;

/**
 * Screen for modifying a bargain campaign: it implements the presenter's view contract and
 * receives picked images through the BatchImageUtils callback.
 */
@Route(path = "modifybargain")
public class BargainEditActivity extends BSBaseActivity<BargainContract.View, BargainPresenter> implements BargainContract.View, BatchImageUtils.BatchImageCallback {
    @BindView(5271)
    public TitleBarLayout titleBarLayout;
    @BindView(5585)
    public TextView tvSave;
    @BindView(5116)
    public TextView tvShouqi;
    @BindView(5764)
    public TextView tvZhankai;
    @BindView(4477)
    public LinearLayout llContent;

    /**
     * The first section header; both onCreate and hideEmptyState hide it.
     */
    @BindView(4558)
    public View section0;

    @BindView(4559)
    public View section1;
    @BindView(4560)
    public View section2;
    @BindView(4561)
    public View section3;

    /**
     * Each llLine_ field is a row layout whose children (tv_left, et_input, tv_right, tv_middle
     * and others) are reached by id through the helper methods below, which skip any child the row
     * lacks.
     */
    @BindView(4508)
    public View llLine_hdsm;
    @BindView(4510)
    public View llLine_jssj;
    @BindView(4511)
    public View llLine_kjdj;
    @BindView(4512)
    public View llLine_kjrs;
    @BindView(4513)
    public View llLine_kjyxq;
    @BindView(4514)
    public View llLine_kkcs;
    @BindView(4515)
    public View llLine_kksl;
    @BindView(4516)
    public View llLine_kssj;
    @BindView(4521)
    public View llLine_sfsyzs;
    @BindView(4524)
    public View llLine_spmc;
    @BindView(4525)
    public View llLine_sptp;
    @BindView(4526)
    public View llLine_spyj;
    @BindView(4528)
    public View llLine_thmd;
    @BindView(4529)
    public View llLine_thsj;
    @BindView(4531)
    public View llLine_twxq;
    @BindView(4970)
    public RecyclerView rvPicList;
    @BindView(5687)
    public UseCouponView useCouponView;
    @BindView(5022)
    public ShareEarnView shareEarnView;
    @BindView(5249)
    public TextView tvTihuoType;
    @BindView(3747)
    public CancelOrderView cancelOrderView;
    @BindView(5018)
    public LinearLayout settingLayout;

    /**
     * The builder is kept so the end-time row can change its type and date before each build.
     */
    public TimePickerBuilder timePicker;
    /**
     * The view built by the latest end-time click; the custom finish button reads it.
     */
    public TimePickerView pickerDialog;
    /**
     * 0 until the end-time row is tapped, which sets it to 2; onTimeSelect ignores picks while it
     * is 0 or 1.
     */
    public int pickerMode = 0;
    /**
     * Stays null until setPicAdapter runs; hideEmptyState and isAllowed check for that.
     */
    public PicAdapter picAdapter;
    public LinearLayoutManager picLayoutManager;
    /**
     * The coupons shown in sendCouponView; the event handlers keep the request's ticket_list in
     * step with it by coupon code.
     */
    public ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();

    /**
     * Replaced wholesale by showShopList; hideEmptyState marks entries as selected.
     */
    public ArrayList<ShopInfo> shopList = new ArrayList<>();
    /**
     * 1 means the settings block is expanded, 2 means collapsed.
     */
    public int settingState = 1;
    /**
     * Milliseconds of the last end time picked in the dialog.
     */
    public long endMillis;
    public long startMillis;
    public long bargainTime;
    @BindView(5015)
    public SendCouponView sendCouponView;

    @BindView(5580)
    public TextView startTime;
    @BindView(5581)
    public TextView endTime;
    /**
     * Created in onCreate, fed every activity result, released in onDestroy.
     */
    public BatchImageUtils batchImageUtils;

    @Override
    public BargainPresenter createPresenter() {
        return new BargainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_bargain;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Request code 5 returns the edited rich text in the "data" extra. Every result, whatever its
     * code, is also passed to batchImageUtils.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 5) {
            String richText = data.getStringExtra("data");
            presenter.setRichText(richText);
        }
        batchImageUtils.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * batchImageUtils is created first because onActivityResult and the image callbacks depend on
     * it. The event bus is registered before the presenter requests start. initTimePicker must run
     * before the end-time row can be tapped, since that listener uses timePicker.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        EventBusHelper.register(this);
        initView();
        showLoadingProgress();
        presenter.getShopList(); // 请求门店列表
        presenter.getConfigInfo();
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setup(titleBarLayout, this, "修改砍价活动", null, true);
        initTimePicker();
        section0.setVisibility(View.GONE);
    }

    /**
     * Unregistering stops event-bus delivery to this destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        batchImageUtils.release();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showMarketingDetail(SalableMarketingDetail detail) {

    }

    @Override
    public void showCategoryTree(List<GoodsCategoryTreeModel.ResultBean> list) {

    }

    @Override
    public StateLayout2 getStateLayout() {
        return null;
    }

    /**
     * Reports the screen entry to Monitor, with the referring URL from the "key_refer_url" extra
     * when the intent has one.
     */
    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.BargainEditActivity", "com.quarinex.decoration.marketing.activity.BargainEditActivity", "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);

    }

    /**
     * Fills every row from presenter.getResponse() and writes the same values into
     * presenter.getRequest(), so a save resends the fields the user cannot change. Read-only rows
     * hide their input, show the value grey in tv_right and get no listener.
     */
    @Override
    public void hideEmptyState() {
        new PriceInputFilter();
        BargainResponse response = presenter.getResponse();
        boolean isResponseNotNull = response != null;

        section0.setVisibility(View.GONE);

        setTextOfView(section1, R.id.tv_left, "商品信息");
        setVisibilityOf(section1, R.id.tv_right, View.GONE);

        // Name row: single line, capped at 30 characters by the LengthFilter.
        setTextOfView(llLine_spmc, R.id.tv_left, "活动名称");
        setHintById(llLine_spmc, R.id.et_input, "不超过30个字");
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setSingleLine(true);
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).addTextChangedListener(new GoodsNameWatcher(this));
        // The watcher is attached before the text is set, so this setText already fires
        // GoodsNameWatcher. That watcher writes the name into both the request and the response.
        setTextOfView(llLine_spmc, R.id.et_input, isResponseNotNull ? response.getGoods_name() : "");
        presenter.getRequest().setGoods_name(isResponseNotNull ? response.getGoods_name() : "");

        setTextOfView(llLine_sptp, R.id.tv_left, "商品图片");
        // Tapping the add-picture area hands image selection to the presenter.
        llLine_sptp.findViewById(R.id.ll_add_pic).setOnClickListener(v -> presenter.selectPic());
        // Refreshes an adapter that already exists; the first adapter is created in setPicAdapter.
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
        // Quantity row accepts digits only; GoodsNumWatcher turns the text into an int.
        setTextOfView(llLine_kksl, R.id.tv_left, "可砍数量");
        setHintById(llLine_kksl, R.id.et_input, "参与砍价活动的库存数量");
        ((EditText) llLine_kksl.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_kksl.findViewById(R.id.et_input)).addTextChangedListener(new GoodsNumWatcher(this));
        setTextOfView(llLine_kksl, R.id.et_input, isResponseNotNull ? response.getGoods_num() : "");
        setTextOfView(llLine_kksl, R.id.tv_right, "件");
        // BigDecimal.intValue keeps the whole part, so "12" becomes 12.
        presenter.getRequest().setGoods_num(isResponseNotNull ? new BigDecimal(response.getGoods_num()).intValue() : 0L);
        // The checkbox listener maps checked to 1 and unchecked to 2. setChecked fires it only
        // when the state changes, so the next line writes the loaded display value directly in
        // either case.
        setTextOfView(llLine_sfsyzs, R.id.tv_left, "小程序公开展示");
        llLine_sfsyzs.findViewById(R.id.tv_bottom).setVisibility(View.GONE);
        ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setOnCheckedChangeListener((compoundButton, b) -> presenter.getRequest().setDisplay(b ? 1L : 2L));
        ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setChecked(TextUtils.equals(response.getDisplay(), "1"));
        presenter.getRequest().setDisplay(new BigDecimal(response.getDisplay()).intValue());
        // Original price is shown, not edited. A value of "0" leaves tv_right without price text.
        setTextOfView(llLine_spyj, R.id.tv_left, "商品原价");
        setHintById(llLine_spyj, R.id.et_input, "单独售卖价格");
        setVisibilityOf(llLine_spyj, R.id.et_input, View.INVISIBLE);
        if (isResponseNotNull && !TextUtils.equals("0", response.getOriginal_price())) {
            setTextOfView(llLine_spyj, R.id.tv_right, MoneyFormatter.formatPrice(response.getOriginal_price()) + "元");
            setTextColorById(llLine_spyj, R.id.tv_right, "#cccccc");
        }
        presenter.getRequest().setOriginal_price(isResponseNotNull ? new BigDecimal(response.getOriginal_price()).intValue() : 0L);
        // Floor price is display-only too; isAllowed compares the share commission against the
        // request copy written here.
        setTextOfView(llLine_kjdj, R.id.tv_left, "砍价底价");
        setHintById(llLine_kjdj, R.id.et_input, "单独售卖价格");
        setVisibilityOf(llLine_kjdj, R.id.et_input, View.INVISIBLE);
        setTextOfView(llLine_kjdj, R.id.tv_right, (isResponseNotNull ? MoneyFormatter.formatPrice(response.getFloor_price()) : "") + "元");
        setTextColorById(llLine_kjdj, R.id.tv_right, "#cccccc");
        presenter.getRequest().setFloor_price(isResponseNotNull ? new BigDecimal(response.getFloor_price()).intValue() : 0L);

        setTextOfView(llLine_twxq, R.id.tv_left, "图文详情");
        setHintById(llLine_twxq, R.id.tv_right, "添加商品介绍，提货须知等");
        // throttleFirst keeps only the first tap in each 1500 ms window, so a double tap opens the
        // detail editor once.
        RxView.clicks(llLine_twxq).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            presenter.editBargainDetail();
        });
        // The detail label and request detail are set only when the response carries an extend
        // block.
        if (null != response.getExtend()) {
            setBargainDetail(isResponseNotNull ? response.getExtend().getGoods_detail() : "");
            presenter.getRequest().getExtend().setGoods_detail(isResponseNotNull ? response.getExtend().getGoods_detail() : "");
        }

        setTextOfView(section2, R.id.tv_left, "活动信息");
        setVisibilityOf(section2, R.id.tv_right, View.GONE);

        // Start time has no click listener and cannot be changed. The request holds seconds:
        // toMillis gives milliseconds, and dividing by 1000 turns 1,700,000,000,000 ms into
        // 1,700,000,000 s.
        setTextOfView(llLine_kssj, R.id.tv_left, "开始时间");
        setHintById(llLine_kssj, R.id.tv_middle, "选择时间");
        setTextOfView(llLine_kssj, R.id.tv_right, "可参与砍价");
        setTextOfView(llLine_kssj, R.id.tv_middle, DateUtils.formatTime(isResponseNotNull ? response.getStart_time() : DateUtils.toTimeString(new Date())));
        setTextColorById(llLine_kssj, R.id.tv_middle, "#cccccc");
        presenter.getRequest().setStart_time(isResponseNotNull ? DateUtils.toMillis(response.getStart_time()) / 1000L : 0L);
        // End time is the one editable date; the request again stores seconds.
        setTextOfView(llLine_jssj, R.id.tv_left, "结束时间");
        setHintById(llLine_jssj, R.id.tv_middle, "选择时间");
        setTextOfView(llLine_jssj, R.id.tv_right, "截止发起砍价");
        setTextOfView(llLine_jssj, R.id.tv_middle, DateUtils.formatTime(isResponseNotNull ? response.getEnd_time() : DateUtils.toTimeString(new Date())));
        presenter.getRequest().setEnd_time(isResponseNotNull ? DateUtils.toMillis(response.getEnd_time()) / 1000L : 0L);
        // Each tap hides the keyboard, switches to mode 2 and shows year through minute, without
        // seconds. It then rebuilds the dialog so the new type and preset date take effect.
        llLine_jssj.setOnClickListener(v -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerMode = 2;
            timePicker.setType(new boolean[]{true, true, true, true, true, false});
            if (presenter.getRequest().getEnd_time() != 0L && DateUtils.toCalendar(presenter.getRequest().getEnd_time())
                    != null) {
                // The stored seconds are multiplied by 1000 to get the milliseconds the picker's
                // preset date needs.
                timePicker.setDate(DateUtils.toCalendar(presenter.getRequest().getEnd_time() * 1000L));
            }
            pickerDialog = timePicker.build();
            pickerDialog.show();
        });

        setTextOfView(llLine_kjyxq, R.id.tv_left, "砍价有效期");
        // The duration maps to a ValidityPeriod whose title is shown; a missing response gives
        // duration 0.
        ValidityPeriod period = ValidityPeriod.fromDuration(isResponseNotNull ? response.getDuration() : 0L);
        setTextOfView(llLine_kjyxq, R.id.tv_right, period.getTitle());
        setVisibilityOf(llLine_kjyxq, R.id.iv_more, View.GONE);
        alignTextRight(llLine_kjyxq, R.id.tv_right);
        setTextColorById(llLine_kjyxq, R.id.tv_right, "#cccccc");
        presenter.getRequest().setDuration(isResponseNotNull ? response.getDuration() : 0L);
        // Helper count and per-user cut limit are display-only; the request copies the loaded
        // numbers.
        setTextOfView(llLine_kjrs, R.id.tv_left, "砍价人数");
        setHintById(llLine_kjrs, R.id.et_input, "达到该人数才可砍至底价");
        setVisibilityOf(llLine_kjrs, R.id.et_input, View.INVISIBLE);
        setTextOfView(llLine_kjrs, R.id.tv_right, (isResponseNotNull ? response.getUser_num() : "0") + "人");
        setTextColorById(llLine_kjrs, R.id.tv_right, "#cccccc");
        presenter.getRequest().setUser_num(isResponseNotNull ? new BigDecimal(response.getUser_num()).intValue() : 0L);
        setTextOfView(llLine_kkcs, R.id.tv_left, "可砍次数");
        setHintById(llLine_kkcs, R.id.et_input, "同一活动每人最多帮砍次数");
        setVisibilityOf(llLine_kkcs, R.id.et_input, View.INVISIBLE);
        setTextOfView(llLine_kkcs, R.id.tv_right, (isResponseNotNull ? Integer.valueOf(response.getMax_support_times()) : "0") + "次");
        setTextColorById(llLine_kkcs, R.id.tv_right, "#cccccc");
        presenter.getRequest().setMax_support_times(isResponseNotNull ? new BigDecimal(response.getMax_support_times()).intValue() : 0);

        // The activity-description row is not shown on this screen.
        llLine_hdsm.setVisibility(View.GONE);

        setTextOfView(section3, R.id.tv_left, "提货信息");
        setVisibilityOf(section3, R.id.tv_right, View.GONE);

        setTextOfView(llLine_thmd, R.id.tv_left, "适用门店");
        // Marks each shop whose storeid appears in the response's store_list; repeated ids just
        // set the same flag again.
        if (null != response.getExtend() && response.getExtend().getStore_list() != null && !response.getExtend().getStore_list().isEmpty()) {
            for (int i = 0; i < response.getExtend().getStore_list().size(); i++) {
                for (int x = 0; x < shopList.size(); x++) {
                    if (TextUtils.equals(response.getExtend().getStore_list().get(i), shopList.get(x).getStoreid())) {
                        shopList.get(x).setSelect(true);
                    }
                }
            }
            updateStoreSummary();

            // 展示第一个已选门店
            for (ShopInfo info : shopList) {
                if (info.isSelect()) {
                    sendCouponView.setSecondShopInfo(info);
                    break;
                }
            }
        }
        setTextColorById(llLine_thmd, R.id.tv_right, "#cccccc");
        alignTextRight(llLine_thmd, R.id.tv_right);
        setVisibilityOf(llLine_thmd, R.id.iv_more, View.GONE);
        presenter.getRequest().getExtend().setStore_list(isResponseNotNull ? response.getExtend().getStore_list() : new ArrayList<>());

        setTextOfView(llLine_thsj, R.id.tv_left, "提货日期");
        // Both pickup bounds must be non-zero to be shown. They are seconds, multiplied by 1000
        // for formatDate; otherwise both labels read "未设置" and lose their backgrounds.
        if (isResponseNotNull && response.getExtend().getBuy_start_time() != 0L && response.getExtend().getBuy_end_time() != 0L) {
            setTextOfView(llLine_thsj, R.id.tv_right1, DateUtils.formatDate(isResponseNotNull ? response.getExtend().getBuy_start_time() * 1000L : 0L));
            setTextOfView(llLine_thsj, R.id.tv_right2, DateUtils.formatDate(isResponseNotNull ? response.getExtend().getBuy_end_time() * 1000L : 0L));
        } else {
            setTextOfView(llLine_thsj, R.id.tv_right1, "未设置");
            setTextOfView(llLine_thsj, R.id.tv_right2, "未设置");
            llLine_thsj.findViewById(R.id.tv_right1).setBackground(null);
            llLine_thsj.findViewById(R.id.tv_right2).setBackground(null);
        }
        setTextColorById(llLine_thsj, R.id.tv_right1, "#cccccc");
        setTextColorById(llLine_thsj, R.id.tv_right2, "#cccccc");
        presenter.getRequest().getExtend().setBuy_start_time(isResponseNotNull ? response.getExtend().getBuy_start_time() : 0L);
        presenter.getRequest().getExtend().setBuy_end_time(isResponseNotNull ? response.getExtend().getBuy_end_time() : 0L);

        // Delivery type 1 is pickup in store; any other value shows pickup plus delivery.
        tvTihuoType.setText(response.getDelivery_type() == 1 ? "到店自提" : "自提+配送");
        presenter.getRequest().setDelivery_type(response.getDelivery_type());
        // Rebuilds couponList from the loaded tickets and adds only each coupon code to the
        // request's ticket_list, the same shape the event handlers produce.
        if (null != response.getExtend().getTicket_list() && !response.getExtend().getTicket_list().isEmpty()) {
            couponList.clear();
            for (CouponInRequestInfo info : response.getExtend().getTicket_list()) {
                CouponDetailsInfo detailsInfo = new CouponDetailsInfo();
                detailsInfo.setC_bmd5(info.getCoupon_code());
                detailsInfo.setC_name(info.getCoupon_name());
                detailsInfo.setC_amt(new BigDecimal(info.getCoupon_amt()).intValue());
                detailsInfo.setC_iscash(info.getCoupon_type());
                couponList.add(detailsInfo);
                CouponInRequestInfo requestInfo = new CouponInRequestInfo();
                requestInfo.setCoupon_code(info.getCoupon_code());
                presenter.getRequest().getExtend().getTicket_list().add(requestInfo);
            }
            sendCouponView.setCoupons(2, couponList, false);
            sendCouponView.refreshView();
        }
        //优惠券引导
        useCouponView.setOpen(response.getUse_coupon_flag() == 2);
        useCouponView.setEditable(false);
        //分享赚引导
        if (response.getExtend().isShare_key_enable()) {
            shareEarnView.setCurrentInfo(response.getExtend().getShare_key_type());
            if (5 == response.getExtend().getShare_key_type()) {

                shareEarnView.setEarnAmounts(response.getExtend().getCom() + "", response.getExtend().getEnrol_amount() + "", response.getExtend().getRecruit_amount() + "");
            } else {
                shareEarnView.setMoney(response.getExtend().getCom() + "");
            }
        }
        shareEarnView.setEditable(false);

        //取消订单
        cancelOrderView.setOpen(response.getRefund_flag() == 1);
        cancelOrderView.setEditable(false);
    }

    /**
     * Empty base watcher, so subclasses override only afterTextChanged.
     */
    public static class NoOpTextWatcher implements TextWatcher {

        public NoOpTextWatcher(){

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Copies the typed name into the request and, when one is loaded, into the response.
     */
    private static class GoodsNameWatcher extends NoOpTextWatcher {
        private final BargainEditActivity activity;

        public GoodsNameWatcher(BargainEditActivity bargainEditActivity) {
            activity = bargainEditActivity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            final BargainPresenter presenter = activity.presenter;
            presenter.getRequest().setGoods_name(s.toString());
            if (presenter.getResponse() != null)
                presenter.getResponse().setGoods_name(s.toString());
        }
    }

    /**
     * Parses the quantity with BigDecimal and rounds down to an int: "12.7" gives 12 and empty
     * text gives 0. Text that will not parse, or a value past the int range such as "3000000000"
     * (intValueExact throws), is caught. It shows "输入无效" and leaves the request unchanged.
     */
    private static class GoodsNumWatcher extends NoOpTextWatcher {
        private final BargainEditActivity activity;

        public GoodsNumWatcher(BargainEditActivity bargainEditActivity) {
            activity = bargainEditActivity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                int flag = 0;
                if (!TextUtils.isEmpty(s)) {
                    flag = new BigDecimal(s.toString()).setScale(0, RoundingMode.DOWN).intValueExact();
                }

                final BargainPresenter presenter = activity.presenter;
                presenter.getRequest().setGoods_num(flag);
                if (presenter.getResponse() != null)
                    presenter.getResponse().setGoods_num(flag + "");
            } catch (Exception e) {
                activity.showToast("输入无效");
            }
        }
    }

    /**
     * Joins each rule list, adding "\r\n" after every line: ["a","b"] becomes "a\r\nb\r\n", and an
     * empty list becomes "".
     */
    @Override
    public void showConfigInfo(ConfigInfoResponse response) {
        String useCoupon = "";
        for (String str : response.getUseCoupon()) {
            useCoupon += str + "\r\n";
        }
        useCouponView.setRules(useCoupon);
        String share = "";
        for (String str : response.getSharedes()) {
            share += str + "\r\n";
        }
        shareEarnView.setRules(share);

        String cancel = "";
        for (String str : response.getCanceldes()) {
            cancel += str + "\r\n";
        }

        cancelOrderView.setRules(cancel);
    }

    /**
     * The helpers below look children up by id and do nothing when the row has no such child.
     */
    private void setHintById(View view, int id, String hint) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setHint(hint);
        }
    }

    /**
     * Besides setting the text, it makes a GONE child visible, so filling a row also reveals that
     * child. An INVISIBLE child stays hidden.
     */
    private void setTextOfView(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
        if (textView != null && textView.getVisibility() == View.GONE) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setVisibilityOf(View view, int id, int visibility) {
        View childView = view.findViewById(id);
        if (childView != null) {
            childView.setVisibility(visibility);
        }
    }

    /**
     * Color.parseColor throws on a malformed string; every caller here passes "#cccccc".
     */
    private void setTextColorById(View view, int id, String color) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Needs the child's parent to be a RelativeLayout, since the layout params are cast to that
     * type. It also sets the text to 15sp.
     */
    private void alignTextRight(View view, int id) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textView.setLayoutParams(params);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    /**
     * Stores the shops before handing the intent extras to the presenter, so shopList is set when
     * the form is later filled.
     */
    @Override
    public void showShopList(ArrayList<ShopInfo> list) {
        this.shopList = list;
        presenter.setBundle(getIntent().getExtras());
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showWarning(String msg) {

    }

    /**
     * Without a shop list the screen cannot proceed, so it shows the message and closes.
     */
    @Override
    public void showShopError(String msg) {
        ToastUtils.show(context, msg);
        closeView();
    }

    @Override
    public void showNoProduct() {

    }

    @Override
    public void showConfigError(String msg) {

    }

    /**
     * Empty text or "[]" clears the label; anything else, e.g. "[{...}]", shows "已编辑内容".
     */
    @Override
    public void setBargainDetail(String richText) {
        if (!TextUtils.isEmpty(richText) && !"[]".equals(richText)) {
            setTextOfView(llLine_twxq, R.id.tv_right, "已编辑内容");
        } else {
            setTextOfView(llLine_twxq, R.id.tv_right, "");
        }
    }

    /**
     * Creates a new horizontal adapter on every call. The adapter keeps the given list object, so
     * deleting a picture removes it from that same list.
     */
    @Override
    public void setPicAdapter(List<BBSSharePicEntry> picList) {
        picAdapter = new PicAdapter(this);
        picAdapter.setData(picList);
        picLayoutManager = new LinearLayoutManager(this);
        picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(picLayoutManager);
        rvPicList.setAdapter(picAdapter);
    }

    /**
     * Forwards each processed image from BatchImageUtils to the presenter.
     */
    @Override
    public void onPicEntry(BBSSharePicEntry info) {
        presenter.handlePicEntry(info);
    }

    /**
     * Checks run in order: name, at least one picture, quantity, then end-time text. The first
     * failure shows a toast and returns false before any request field is written. After that it
     * records the coupon flag (2 on, 1 off) and the share settings.
     */
    @Override
    public boolean isAllowed() {
        if (TextUtils.isEmpty(((EditText) llLine_spmc.findViewById(R.id.et_input)).getText())) {
            showToast("请输入商品名称");
            return false;
        }
        if (picAdapter == null || picAdapter.getItemCount() == 0) {
            showToast("请上传商品图片");
            return false;
        }
        if (TextUtils.isEmpty(((EditText) llLine_kksl.findViewById(R.id.et_input)).getText())) {
            showToast("请输入可砍数量");
            return false;
        }
        if (TextUtils.isEmpty(((TextView) llLine_jssj.findViewById(R.id.tv_middle)).getText())) {
            showToast("请选择活动时间");
            return false;
        }
        if (useCouponView.isOpen()) {
            presenter.getRequest().setUse_coupon_flag(2);
        } else {
            presenter.getRequest().setUse_coupon_flag(1);
        }
        if (shareEarnView.isOpen()) {
            // A zero commission is rejected. A commission equal to or above the floor price is
            // also rejected: with floor 1000, 1000 fails and 999 passes.
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }
            //佣金金额须小于砍价底价
            if (new BigDecimal(shareEarnView.getMoney())
                    .compareTo(new BigDecimal(presenter.getRequest().getFloor_price()))
                    >= 0) {
                showToast("佣金金额不能大于商品价格");
                return false;
            }
            presenter.getRequest().getExtend().setShare_key_enable(true);
            // Integer.valueOf requires the view's type to be numeric text; type "5" stores three
            // amounts, other types store one.
            presenter.getRequest().getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));
            if (TextUtils.equals(shareEarnView.getType(), "5")) {
                presenter.getRequest().getExtend().setCom(shareEarnView.getFirstEarn());
                presenter.getRequest().getExtend().setEnrol_amount(shareEarnView.getSecondEarn());
                presenter.getRequest().getExtend().setRecruit_amount(shareEarnView.getThirdEarn());
            } else {
                presenter.getRequest().getExtend().setCom(shareEarnView.getMoney());
            }
        } else {
            presenter.getRequest().getExtend().setShare_key_enable(false);
        }
        return true;
    }

    /**
     * Chooses the crop aspect ratio from a check on the device brand, model and manufacturer
     * strings: matching devices get 9998:9999, all others 1:1.
     */
    @Override
    public CropImage.ActivityBuilder configCropImage(CropImage.ActivityBuilder options) {
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
            options.setAspectRatio(9998, 9999);
        } else {
            options.setAspectRatio(1, 1);
        }
        return options;
    }

    /**
     * getItemCount reads picList directly, so setData must run before the RecyclerView asks for a
     * count; setPicAdapter does this before setAdapter.
     */
    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater;
        public List<BBSSharePicEntry> picList;

        public PicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicViewHolder(inflater.inflate(R.layout.decoration_yingxiao_pic_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }

        /**
         * Prefers the local rawUri and falls back to picWebUrl when that is null or empty.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PicViewHolder itemView = (PicViewHolder) holder;
            BBSSharePicEntry picEntry = picList.get(position);
            String loadPath = "";
            if (picEntry.rawUri != null) {
                loadPath = picEntry.rawUri.toString();
            }
            if (TextUtils.isEmpty(loadPath)) {
                loadPath = picEntry.picWebUrl;
            }
            Glide
                    .with(BargainEditActivity.this.context)
                    .load(loadPath)
                    .placeholder(R.drawable.ls_default_icon)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(itemView.picView);

            itemView.deleteView.setVisibility(View.VISIBLE);
            itemView.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes at the position captured when the row was bound.
                    // notifyDataSetChanged rebinds every row, so later rows get their new
                    // positions and listeners.
                    picList.remove(position);
                    PicAdapter.this.notifyDataSetChanged();
                }
            });
        }

        public void setData(List<BBSSharePicEntry> picList) {
            this.picList = picList;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Holds the image, upload-status and delete views of one picture item.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView statusView;
        public ImageView deleteView;

        public PicViewHolder(View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.share_pic);
            statusView = itemView.findViewById(R.id.tv_upload_status);
            deleteView = itemView.findViewById(R.id.share_pic_del);
        }
    }

    /**
     * Save button; presenter.save(true) does the submit.
     */
    @OnClick(5585)
    public void onViewClicked() {
        presenter.save(true);
    }

    /**
     * Wires the collapse and expand links so exactly one of them shows with the settings block.
     * settingState starts at 1, so the screen opens expanded.
     */
    private void initView() {
        tvShouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingState = 2;
                tvShouqi.setVisibility(View.GONE);
                settingLayout.setVisibility(View.GONE);
                tvZhankai.setVisibility(View.VISIBLE);
            }
        });
        tvZhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingState = 1;
                tvShouqi.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.VISIBLE);
                tvZhankai.setVisibility(View.GONE);
            }
        });
        if (settingState == 2) {
            tvShouqi.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            tvZhankai.setVisibility(View.VISIBLE);
        } else {
            tvShouqi.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            tvZhankai.setVisibility(View.GONE);
        }
    }

    /**
     * Adds coupons whose c_bmd5 is not already in couponList, then keeps at most 10. For example,
     * 8 existing plus 5 new gives 13, which is cut to the 8 old ones plus the first 2 new, with a
     * toast. The request's ticket_list is then rebuilt from couponList, even when the event
     * brought nothing.
     */
    public void onEventMainThread(CouponDetailsList event) {
        ArrayList<CouponDetailsInfo> tempList = new ArrayList<>();
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            for (int i = 0; i < event.getList().size(); i++) {
                boolean needAdd = true;
                for (int j = 0; j < couponList.size(); j++) {
                    if (TextUtils.equals(event.getList().get(i).getC_bmd5(), couponList.get(j).getC_bmd5())) {
                        needAdd = false;
                    }
                }
                if (needAdd) {
                    tempList.add(event.getList().get(i));
                }
            }

            couponList.addAll(tempList);

            if (couponList.size() > 10) {
                tempList.clear();
                for (int j = 0; j < 10; j++) {
                    tempList.add(couponList.get(j));
                }
                couponList = tempList;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCoupons(2, couponList, false);
        }

        if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
            presenter.getRequest().getExtend().getTicket_list().clear();
            for (CouponDetailsInfo info : couponList) {
                CouponInRequestInfo requestInfo = new CouponInRequestInfo();
                requestInfo.setCoupon_code(info.getC_bmd5());
                presenter.getRequest().getExtend().getTicket_list().add(requestInfo);
            }
        }
    }

    /**
     * Removes the first coupon matching the code from both lists. Leaving the for-each right after
     * remove avoids a ConcurrentModificationException from continuing the loop.
     */
    public void onEventMainThread(CouponInfoHolder event) {
        if (event == null || event.getInfo() == null) {
            return;
        }
        if (couponList != null) {
            for (CouponDetailsInfo info : couponList) {
                if (TextUtils.equals(info.getC_bmd5(), event.getInfo().getC_bmd5())) {
                    couponList.remove(info);
                    break;
                }
            }
        }
        if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
            for (CouponInRequestInfo info : presenter.getRequest().getExtend().getTicket_list()) {
                if (TextUtils.equals(info.getCoupon_code(), event.getInfo().getC_bmd5())) {
                    presenter.getRequest().getExtend().getTicket_list().remove(info);
                    break;
                }
            }
        }
    }

    /**
     * Selected product info is handled by the presenter.
     */
    public void onEventMainThread(ProductInfoEvent event) {
        presenter.handleProductInfo(event.getInfo());
    }

    /**
     * A picked store becomes sendCouponView's first shop, built from the event's name and code.
     */
    public void onEventMainThread(ShopSelectEvent event) {
        if (event == null) {
            return;
        }
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setStorename(event.getName());
        shopInfo.setStoreid(event.getCode());
        sendCouponView.setFirstShopInfo(shopInfo);
    }

    /**
     * Type 1 clears couponList and the request's ticket_list; type 2 changes nothing.
     */
    public void onEventMainThread(CouponClearEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == 1) {
            couponList.clear();
            if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
                presenter.getRequest().getExtend().getTicket_list().clear();
            }
        } else if (event.getType() == 2) {

        }
    }

    /**
     * The pickable range runs from today to 31 December 2100. Setting year, month and day to their
     * current values leaves the time of day unchanged. The initial setType uses pickerMode 0, so
     * hours and minutes start hidden until the end-time tap switches them on.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 31);
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Seconds are zeroed because the picker shows only minutes; the result is stored
                // as whole seconds.
                date.setSeconds(0);
                if (pickerMode != 0 && pickerMode != 1) {
                    // Writes the pick as "yyyy-MM-dd HH:mm", into the request in seconds, and into
                    // the response as a seconds string.
                    setTextOfView(llLine_jssj, R.id.tv_middle, formatDateTime(date));
                    endMillis = date.getTime();
                    presenter.getRequest().setEnd_time(endMillis / 1000);
                    if(presenter.getResponse() != null) {
                        presenter.getResponse().setEnd_time(endMillis / 1000 + "");
                    }
                }

            }
        })
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView finishBtn = v.findViewById(R.id.tv_finish);
                        finishBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the current wheel values, and
                                // dismiss then closes the view.
                                pickerDialog.returnData();
                                pickerDialog.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, pickerMode == 2, pickerMode == 2, false})
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.line_color))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * A new SimpleDateFormat per call, in the device's default locale and time zone.
     */
    private String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private String formatCompactDate(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    /**
     * Scans backwards, so storeName ends on the first selected shop in list order. One selection
     * shows that shop's name; any other count, zero included, shows "已选择N家门店", e.g. "已选择3家门店".
     */
    private void updateStoreSummary() {
        String storeName = "";
        int selectNum = 0;
        for (int i = shopList.size() - 1; i >= 0; i--) {
            if (shopList.get(i).isSelect()) {
                storeName = shopList.get(i).getStorename();
                selectNum++;
            }
        }
        if (selectNum == 1) {
            setTextOfView(llLine_thmd, R.id.tv_right, storeName);
        } else {
            setTextOfView(llLine_thmd, R.id.tv_right, "已选择" + selectNum + "家门店");
        }
    }
}
