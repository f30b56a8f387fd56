/*
 * Prefills a pre-sale creation form from a stored activity, lets the user edit it, checks it and
 * sends it as a new AdvanceSaleRequest. onCreate asks the presenter for the store list and rule
 * texts. showShopList then loads the stored activity by the "token" extra, and
 * showAdvanceSaleDetail copies it into the widgets and into the shared `request`. Time pickers,
 * event-bus handlers for the results of other screens, and the validators all write into that one
 * `request`; the presenter reads it through getRequest. Saving runs validateGoodsInfo,
 * validateDeposit and validateTimes in that order and submits only if all three pass.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.dialog.SelectChannelDialog;
import com.quarinex.decoration.marketing.dialog.SelectGoodsCategoryDialog;
import com.quarinex.decoration.marketing.dialog.ShopChoiceDialog;
import com.quarinex.decoration.marketing.event.ChooseTagEvent;
import com.quarinex.decoration.marketing.event.CloseInviteDataEvent;
import com.quarinex.decoration.marketing.event.SaveInviteDataEvent;
import com.quarinex.decoration.marketing.event.SaveRecommendDataEvent;
import com.quarinex.decoration.marketing.model.AdvanceSaleRequest;
import com.quarinex.decoration.marketing.model.AdvanceSaleResponse;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.decoration.marketing.model.CouponInRequestInfo;
import com.quarinex.decoration.marketing.model.CoverImgBean;
import com.quarinex.decoration.marketing.model.ExtendBean;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.InviteData;
import com.quarinex.decoration.marketing.model.RecommendData;
import com.quarinex.decoration.marketing.model.RequestGoodsInfo;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.model.SpecsGroup;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;
import com.quarinex.decoration.marketing.model.TagDataBean;
import com.quarinex.decoration.marketing.presenter.AdvanceSaleContract;
import com.quarinex.decoration.marketing.presenter.AdvanceSalePresenter;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.decoration.marketing.view.BuyLimitView;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.InviteDataView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.SpecsViewForAdvanceSale;
import com.quarinex.decoration.marketing.view.UseCouponView;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.theartofdev.edmodo.cropper.CropImage;

import login.LoginManager;

import album.sdk.AlbumManager;

import app.channel.ChannelSelectView;

import utils.DateUtils;
import toast.ToastUtils;

import dialog.ConfirmCallback;

import app.event.EventBusHelper;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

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

import keyboard.KeyboardUtils;

import com.bigkoo.pickerview.view.TimePickerView;

import decoration.model.BackEvent;
import events.CategoryRefreshEvent;
import decoration.model.CouponClearEvent;
import decoration.model.CouponInfoHolder;
import decoration.model.CouponDetailsList;
import decoration.model.GoodsCategoryHolder;
import decoration.model.HideSectionEvent;
import events.ProductClearEvent;
import decoration.model.ProductDetailHolder;

import filter.PriceInputFilter;
import filter.RangeInputFilter;
import marketingutils.TimeUtils;

import util.money.MoneyFormatter;

import events.GoodsInfoEvent;
import event.ProductInfoEvent;
import events.RefreshEvent;
import events.ShopListEvent;

import route.Route;

import com.jakewharton.rxbinding2.view.RxView;

import shop.ShopSelectEvent;

import statusbar.StatusBarHelper;

import com.bumptech.glide.Glide;

import titlebar.TitleBarHelper;

/**
 * Reached through the router path "copypresell". The class implements the presenter's view
 * contract, so AdvanceSalePresenter calls back into the show* methods below. It also implements
 * the batch image callback, so picked images arrive through onSharePicSelected/addSharePic and
 * crops are configured in configureCrop.
 */
@Route(path = "copypresell")
public class AdvanceSaleCopyActivity extends BSBaseActivity<AdvanceSaleContract.View, AdvanceSalePresenter>
        implements AdvanceSaleContract.View, BatchImageUtils.BatchImageCallback {

    @BindView(R.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;//标题栏

    @BindView(R.id.rv_pic_list)
    public RecyclerView rvPicList;//图片列表

    @BindView(R.id.add_pic)
    public LinearLayout addPic;//增加图片
    @BindView(R.id.ed_product_name)
    public EditText edProductName;//活动名称
    /**
     * Hidden when the copied activity carries a spec group, or when a type-3 CouponClearEvent is
     * toggled on; shown again otherwise.
     */
    @BindView(R.id.product_layout)
    public LinearLayout productLayout;

    @BindView(R.id.tv_rich_text)
    public TextView tvRichText;//详情描述

    @BindView(R.id.ed_product_number)
    public EditText edProductNumber;//预售商品数量
    @BindView(R.id.ed_product_active_price)
    public EditText edProductActivePrice;//预售价格
    /**
     * Shows the result of refreshKediTips. Every watcher hides it as soon as a field is empty or
     * the ordering between edDingjin, edKedi and the price is not met.
     */
    @BindView(R.id.tv_kedi_tips)
    public TextView tvKediTips;
    /**
     * Its trimmed text is saved as ad_desc: into the extend when specsView is open, and into the
     * single goods entry otherwise.
     */
    @BindView(R.id.ed_product_promotion)
    public EditText edProductPromotion;
    @BindView(R.id.ed_dingjin)
    public EditText edDingjin;//定金
    @BindView(R.id.ed_kedi)
    public EditText edKedi;//可抵金额

    /**
     * choiceStartTime and tvStartTime share one day-only picker listener; choiceStartTime is
     * hidden once a day is picked or loaded from the copy.
     */
    @BindView(R.id.choice_start_time)
    public TextView choiceStartTime;
    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R.id.choice_end_time)
    public TextView choiceEndTime;
    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;

    /**
     * Each of the four pre-sale and payment TextViews opens the picker with hour and minute
     * columns and shows the choice as "yyyy-MM-dd HH:mm".
     */
    @BindView(R.id.tv_sale_start_time)
    public TextView tvSaleStartTime;

    @BindView(R.id.tv_sale_end_time)
    public TextView tvSaleEndTime;
    @BindView(R.id.tv_pay_start_time)
    public TextView tvPayStartTime;

    @BindView(R.id.tv_pay_end_time)
    public TextView tvPayEndTime;

    @BindView(R.id.buy_limit_view)
    public BuyLimitView buyLimitView;//购买限制
    @BindView(R.id.use_coupon_view)
    public UseCouponView useCouponView;
    @BindView(R.id.share_earn_view)
    public ShareEarnView shareEarnView;//分享有奖
    @BindView(R.id.tv_server_type)
    public TextView tvServerType;//标签
    @BindView(R.id.tv_manager_recommend)
    public TextView tvManagerRecommend;//管家推荐
    @BindView(R.id.invite_data_view)
    public InviteDataView inviteDataView;//群二维码
    @BindView(R.id.send_coupon_view)
    public SendCouponView sendCouponView;//随单赠券
    @BindView(R.id.tv_shop)
    public TextView tvShop;//适用门店
    @BindView(R.id.cancel_order_view)
    public CancelOrderView cancelOrderView;//取消订单

    @BindView(R.id.setting_layout)
    public LinearLayout settingLayout;
    @BindView(R.id.tv_save)
    public TextView tvSave;//保存

    /**
     * tvShouqi and tvZhankai fold and unfold settingLayout. Exactly one of the two is visible at a
     * time, and settingState records which.
     */
    @BindView(R.id.tv_shouqi)
    public TextView tvShouqi;
    @BindView(R.id.tv_zhankai)
    public TextView tvZhankai;
    /**
     * Product card. Its children tv_content/tv_none are swapped by updateProductSection and by the
     * clear events, and HideSectionEvent hides the whole card.
     */
    @BindView(R.id.section0)
    public View section0;

    @BindView(R.id.iv_show_mini)
    public ImageView ivShowMini;

    /**
     * When isOpen() is true, the save builds one goods entry per spec into request specs, and
     * price checks use getZuidijia/getZuigaojia instead of edProductActivePrice.
     */
    @BindView(R.id.specs_view)
    public SpecsViewForAdvanceSale specsView;

    /**
     * Toggled between 1 and 2 by ivShowMini; 1 goes with the check icon. It is written to request
     * on each toggle and again in validateDeposit.
     */
    public int display = 1;

    /**
     * 2 means the settings block is folded (the start state) and 1 means it is unfolded; initView
     * applies the start value once.
     */
    public int settingState = 2;

    /**
     * Cap used both by pickPicture, which also sizes the picker's remaining count, and by
     * addSharePic.
     */
    public final int maxPicCount = 6;

    /**
     * Created once in onCreate and never replaced. Pickers, event handlers and validators fill it
     * in place, and the same instance is passed to submitRequest.
     */
    public AdvanceSaleRequest request;

    /**
     * Read from the intent extras in onCreate; used only once the store list has arrived, in
     * showShopList.
     */
    public String token;

    public BaseConfirmDialog productFailDialog;
    public TimePickerBuilder pickerBuilder;
    public TimePickerView pickerView;
    public SelectChannelDialog channelDialog;
    /**
     * Set by each time field's listener before its picker opens and read in onTimeSelect to route
     * the date. 0 and 1 go to buyStartMillis/buyEndMillis, 2 and 3 to the pre-sale start/end, 4
     * and 5 to the payment start/end.
     */
    public int selectTimeType;
    public ProductInfo productInfo;
    public PicAdapter picAdapter;
    public LinearLayoutManager picLayoutManager;

    /**
     * goodsShopList comes from the presenter or from ShopListEvent and is the store source when
     * the service type is 2. serviceShopList is rebuilt by showDetail with every entry selected
     * and is used when the type is 3.
     */
    public ArrayList<ShopInfo> goodsShopList = new ArrayList<>();
    public ArrayList<ShopInfo> serviceShopList = new ArrayList<>();

    /**
     * Coupons shown in sendCouponView. They are matched to request ticket_list entries by c_bmd5,
     * which is also the coupon code, and the CouponDetailsList handler caps them at ten.
     */
    public ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();

    /**
     * The same list object is handed to picAdapter, so every change here is followed by setData or
     * notifyDataSetChanged to redraw.
     */
    public ArrayList<CoverImgBean> picList = new ArrayList<>();

    /**
     * These six millisecond fields stay 0 until a picker or the copied activity sets them;
     * validateDeposit rejects any that is still 0. The request holds the same instants in seconds.
     */
    public long preSaleStartMillis;//预售开始时间

    public long preSaleEndMillis;//预售结束时间

    public long payStartMillis;//尾款支付开始时间

    public long payEndMillis;//尾款支付结束时间

    public long buyStartMillis;//提货开始时间

    public long buyEndMillis;//提货结束时间

    /**
     * Created in onCreate, fed every onActivityResult, and released in onDestroy.
     */
    public BatchImageUtils imageUtils;


    /**
     * Builds the price hint text from kediStr, which callers pass as edKedi minus edDingjin, for
     * example 30 − 10 = "20". The base price comes from the spec range when specsView is open, or
     * from edProductActivePrice otherwise.
     */
    private void refreshKediTips(String kediStr) {
        StringBuilder tipsStringBuilder = new StringBuilder();
        tipsStringBuilder.append("即预售价立减" + kediStr + "元");
        if (specsView.isOpen()) {
            // A getZuigaojia of "0" means a single price is shown. Otherwise both ends of the
            // range are reduced by the same kediStr.
            if (TextUtils.equals(specsView.getZuigaojia(), "0")) {
                tipsStringBuilder.append(",实际到手价");
                tipsStringBuilder.append(new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia())).subtract(new BigDecimal(kediStr)).toString());
                tipsStringBuilder.append("元");
            } else {
                tipsStringBuilder.append(",实际到手价");
                tipsStringBuilder.append(
                        new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia()))
                                .subtract(new BigDecimal(kediStr)).toString());
                tipsStringBuilder.append("-");
                tipsStringBuilder.append(
                        new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuigaojia()))
                                .subtract(new BigDecimal(kediStr)).toString());
                tipsStringBuilder.append("元");
            }
            tvKediTips.setText(tipsStringBuilder.toString());
            tvKediTips.setVisibility(View.VISIBLE);
        } else {
            // compareTo(...) < 1 means the price is less than or equal to edKedi, so no hint is
            // shown. Example: price 100 and edKedi 30 falls through to the else branch.
            if (new BigDecimal(edProductActivePrice.getText().toString()).compareTo(
                    new BigDecimal(edKedi.getText().toString())) < 1) {
                tvKediTips.setVisibility(View.GONE);
            } else {
                // Example: price 100 with kediStr 20 appends 80.
                tipsStringBuilder.append(",实际到手价");
                tipsStringBuilder.append(
                        new BigDecimal(edProductActivePrice.getText().toString())
                                .subtract(new BigDecimal(kediStr)).toString());
                tipsStringBuilder.append("元");
                tvKediTips.setText(tipsStringBuilder.toString());
                tvKediTips.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The order matters. The image helper and event bus must be ready before any result or event
     * arrives. initTimePicker must run before initView, because the listeners call
     * pickerBuilder.build(). The presenter calls come last, after the widgets are wired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The activity serves as context, host and callback for the batch image helper; init()
        // must run before any image result is forwarded to it.
        imageUtils = new BatchImageUtils(this, this,
                this);
        imageUtils.init();
        // Enables the onEventMainThread handlers below; it is paired with the unregister call in
        // onDestroy.
        EventBusHelper.register(this);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "创建预售活动", null, true);
        token = bundle.getString("token");
        request = new AdvanceSaleRequest();
        initTimePicker();
        // Starts with an empty store list; validateDeposit replaces it with the ids of the
        // selected stores.
        request.getExtend().setStore_list(new ArrayList<>());
        initView();
        // The spinner stays up until one of the detail callbacks or error callbacks hides it.
        showLoadingProgress();
        // The store list is fetched first because showShopList then loads the stored activity, and
        // its store_list is matched against goodsShopList.
        presenter.getShopList();
        presenter.getConfigInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_advancesale;
    }

    @Override
    public AdvanceSalePresenter createPresenter() {
        return new AdvanceSalePresenter();
    }

    /**
     * Joins each rule list with "\r\n" after every entry, so ["a","b"] becomes "a\r\nb\r\n". The
     * rules are shown in the coupon, share and cancel views.
     */
    @Override
    public void showConfigInfo(ConfigInfoResponse response) {
        String rules = "";
        for (String rule : response.getUseCoupon()) {
            rules += rule + "\r\n";
        }
        useCouponView.setRules(rules);
        rules = "";
        for (String rule : response.getSharedes()) {
            rules += rule + "\r\n";
        }
        shareEarnView.setRules(rules);
        rules = "";
        for (String rule : response.getCanceldes()) {
            rules += rule + "\r\n";
        }
        cancelOrderView.setRules(rules);
    }

    @Override
    public AdvanceSaleRequest getRequest() {
        return request;
    }

    @Override
    public void showConfigError(String msg) {

    }

    private void initView() {
        // productInfo is still null here, so the card opens in its empty state, with tv_add wired
        // to presenter.checkProductList.
        updateProductSection(productInfo, true);

        picAdapter = new PicAdapter(this);
        picAdapter.setData(picList);
        picLayoutManager = new LinearLayoutManager(AdvanceSaleCopyActivity.this);
        picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(picLayoutManager);
        rvPicList.setAdapter(picAdapter);
        addPic.setOnClickListener(v -> pickPicture());
        // The filters limit what can be typed: edProductNumber to the range 1 to 10000, and the
        // three money fields to PriceInputFilter's format.
        edProductNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});
        edProductActivePrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        // Like the other two money watchers, this recomputes the hint whenever the field changes,
        // including when setText is called from the detail callbacks.
        edProductActivePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Despite its name, at this point kediStr holds the price text and is only checked
                // for emptiness; it is overwritten with the difference later.
                String kediStr = s.toString();
                if (TextUtils.isEmpty(kediStr)) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                if (TextUtils.isEmpty(edDingjin.getText().toString())) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                if (TextUtils.isEmpty(edKedi.getText().toString())) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                BigDecimal dingjin = new BigDecimal(edDingjin.getText().toString());
                BigDecimal kedi = new BigDecimal(edKedi.getText().toString());
                // With specs open, the spec lowest value returned by getZuidijia must be strictly
                // greater than both edDingjin and edKedi; compareTo(...) != 1 means "not greater".
                if (specsView.isOpen()) {
                    BigDecimal zuidijia = new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia()));
                    if (zuidijia.compareTo(dingjin) != 1 || zuidijia.compareTo(kedi) != 1) {
                        tvKediTips.setVisibility(View.GONE);
                        return;
                    }
                }
                // edKedi must be strictly greater than edDingjin. Example: edDingjin 10 and edKedi
                // 30 pass and give kediStr "20"; edKedi 10 hides the hint.
                if (kedi.compareTo(dingjin) != 1) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                kediStr = kedi.subtract(dingjin).toString();
                refreshKediTips(kediStr);
            }
        });
        edDingjin.setFilters(new InputFilter[]{new PriceInputFilter()});
        edDingjin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String dingjinStr = s.toString();
                if (TextUtils.isEmpty(dingjinStr)) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                // The active price field is required only without specs, because with specs open
                // the base price comes from specsView.
                if (!specsView.isOpen()) {
                    if (TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                        tvKediTips.setVisibility(View.GONE);
                        return;
                    }
                }
                if (TextUtils.isEmpty(edKedi.getText().toString())) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                BigDecimal dingjin = new BigDecimal(dingjinStr);
                BigDecimal kedi = new BigDecimal(edKedi.getText().toString());
                if (specsView.isOpen()) {
                    BigDecimal zuidijia = new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia()));
                    if (zuidijia.compareTo(dingjin) != 1 || zuidijia.compareTo(kedi) != 1) {
                        tvKediTips.setVisibility(View.GONE);
                        return;
                    }
                }
                if (kedi.compareTo(dingjin) != 1) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                dingjinStr = kedi.subtract(dingjin).toString();
                refreshKediTips(dingjinStr);
            }
        });
        edKedi.setFilters(new InputFilter[]{new PriceInputFilter()});
        edKedi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String kediStr = s.toString();
                if (TextUtils.isEmpty(kediStr)) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                // Unlike the other two watchers, this one skips the getZuidijia comparison when
                // specs are open and checks only edKedi > edDingjin.
                if (!specsView.isOpen()) {
                    if (TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                        tvKediTips.setVisibility(View.GONE);
                        return;
                    }
                }
                if (TextUtils.isEmpty(edDingjin.getText().toString())) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                BigDecimal dingjin = new BigDecimal(edDingjin.getText().toString());
                BigDecimal kedi = new BigDecimal(kediStr);
                if (kedi.compareTo(dingjin) != 1) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                kediStr = kedi.subtract(dingjin).toString();
                refreshKediTips(kediStr);
            }
        });

        // throttleFirst drops taps within 1.5 s of an accepted one, so a quick double tap opens
        // the editor once.
        RxView.clicks(tvRichText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Bundle bundle = new Bundle();
                String content = "";
                // Content already held on productInfo wins. Otherwise the detail stored on the
                // request extend is used, and otherwise the editor opens empty.
                if (productInfo != null && !TextUtils.isEmpty(productInfo.getGoods_detail())) {
                    content = productInfo.getGoods_detail();
                } else if (request != null && request.getExtend() != null && !TextUtils.isEmpty(request.getExtend().getGoods_detail())) {
                    content = request.getExtend().getGoods_detail();
                }
                bundle.putString("data", content);
                bundle.putString("title", "活动详情描述");
                // Request code 5 is the one onActivityResult checks to take the edited detail from
                // the "data" extra.
                Router.getInstance().build("decoration_rich_text_editor").with(bundle).navigation(AdvanceSaleCopyActivity.this, 5);
            }
        });

        tvSaleStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                selectTimeType = 2;
                // The six flags select which picker columns appear. Here the first five are on and
                // the last is off, matching the "yyyy-MM-dd HH:mm" display.
                pickerBuilder.setType(new boolean[]{true, true, true, true, true,
                        false});
                // The builder is rebuilt on each click so the newly set columns apply; pickerView
                // always points at the latest view, which the custom finish button acts on.
                pickerView = pickerBuilder.build();
                pickerView.show();
            }
        });
        tvSaleEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                selectTimeType = 3;
                pickerBuilder.setType(new boolean[]{true, true, true, true, true,
                        false});
                pickerView = pickerBuilder.build();
                pickerView.show();
            }
        });
        tvPayStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                selectTimeType = 4;
                pickerBuilder.setType(new boolean[]{true, true, true, true, true,
                        false});
                pickerView = pickerBuilder.build();
                pickerView.show();
            }
        });
        tvPayEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                selectTimeType = 5;
                pickerBuilder.setType(new boolean[]{true, true, true, true, true,
                        false});
                pickerView = pickerBuilder.build();
                pickerView.show();
            }
        });
        ivShowMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 1 and 2 and swaps the icon, so the icon always matches display.
                if (display == 1) {
                    display = 2;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
                } else {
                    display = 1;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_check);
                }
                request.setDisplay(display);
            }
        });
        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens a selectable dialog over goodsShopList. Type 3 shows
                // serviceShopList read-only, since those stores come fixed from the salable
                // detail. Any other type does nothing.
                if (request.getService_type() == 2) {
                    ShopChoiceDialog.newInstance(goodsShopList).show(getSupportFragmentManager(), "shop_dialog");
                } else if (request.getService_type() == 3) {
                    ShopChoiceDialog.newInstance(serviceShopList).setSelectable(false).show(getSupportFragmentManager(), "shop_dialog");
                }
            }
        });

        // Day-only picker used for buyStartMillis (type 0); onTimeSelect stretches the day to
        // 00:00:00.
        View.OnClickListener choiceStartTimeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                selectTimeType = 0;
                pickerBuilder.setType(new boolean[]{true, true, true, false, false,
                        false});
                pickerView = pickerBuilder.build();
                pickerView.show();
            }
        };
        tvStartTime.setOnClickListener(choiceStartTimeListener);
        choiceStartTime.setOnClickListener(choiceStartTimeListener);

        // Day-only picker for buyEndMillis (type 1); onTimeSelect stretches the day to 23:59:59.
        View.OnClickListener choiceEndTimeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getWindow().getDecorView());
                selectTimeType = 1;
                pickerBuilder.setType(new boolean[]{true, true, true, false, false,
                        false});
                pickerView = pickerBuilder.build();
                pickerView.show();
            }
        };
        tvEndTime.setOnClickListener(choiceEndTimeListener);
        choiceEndTime.setOnClickListener(choiceEndTimeListener);

        tvServerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current tags are copied into a new list, so the tag screen edits a copy; the
                // chosen result comes back through ChooseTagEvent.
                ArrayList listData = new ArrayList();
                if (null != request.getExtend() && null != request.getExtend().getTag_data()) {
                    listData.addAll(request.getExtend().getTag_data());
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("tag_data", listData);
                Router.getInstance().build("tag_list")
                        .with(bundle)
                        .navigation(mContext);
            }
        });
        tvManagerRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The result comes back through SaveRecommendDataEvent, which stores it on the
                // request and refreshes the label.
                bundle.putParcelable("recommend_data", request.getExtend().getRecommend_data());
                Router.getInstance().build("recommend_data")
                        .with(bundle)
                        .navigation(mContext);
            }
        });
        inviteDataView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The invite data is passed only when present. The result returns through
                // SaveInviteDataEvent, or through CloseInviteDataEvent to remove it.
                if (request.getExtend().getInvite_data() != null) {
                    bundle.putParcelable("invite_data", request.getExtend().getInvite_data());
                }
                //跳转页面
                Router.getInstance().build("join_group_guide")
                        .with(bundle)
                        .navigation(mContext);
            }
        });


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

        // Applies the starting settingState, which is 2, so the settings open folded.
        if (settingState == 2) {
            tvShouqi.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            tvZhankai.setVisibility(View.VISIBLE);
        } else {
            tvShouqi.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            tvZhankai.setVisibility(View.GONE);
        }

        // The view starts with the empty couponList; the copied coupons are set later in
        // showAdvanceSaleDetail.
        sendCouponView.setCouponData(0, couponList, true);
        shareEarnView.setEditable(true);
        tvSave.setText("创建预售活动");
        RxView.clicks(tvSave).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A fresh goods list on every tap keeps entries from earlier, failed taps from
                // piling up; validateGoodsInfo adds the single goods entry when specs are closed.
                ArrayList<RequestGoodsInfo> list = new ArrayList<>();
                request.setGoods(list);
                // The checks run in order and stop at the first failure, which has already shown
                // its own toast. Fields written by earlier checks stay on request until the next
                // tap.
                if (!validateGoodsInfo()) {
                    return;
                }
                if (!validateDeposit()) {
                    return;
                }

                if (!validateTimes()) {
                    return;
                }
                presenter.submitRequest(request);
            }
        });
    }

    private void updateAddHint() {
        // Fills the add-button title and tip according to the business type reported by
        // LoginManager; for any other value the layout's own texts stay.
        if ("2".equals(LoginManager.getInstance().getBusinessType())) {
            setViewText(section0, R.id.tv_add, getString(R.string.yingxiao_search_actvitiy_title_for_businesstype_1));
            setViewText(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_1));
        }
        if ("1".equals(LoginManager.getInstance().getBusinessType())) {
            setViewText(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_1));
            setViewText(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_1));
        }
    }

    /**
     * Redraws the store label for the current service type, then shows either the empty product
     * state or the linked product's name, image and type tip.
     */
    private void updateProductSection(ProductInfo productInfo, boolean needBtnText) {
        if (null != request && request.getService_type() == 2) {
            updateShopText(goodsShopList);
        }
        if (null != request && request.getService_type() == 3) {
            updateShopText(serviceShopList);
        }
        updateAddHint();
        // A null product, or one with an empty sku name, counts as "no product". Tapping tv_add
        // then lets the presenter check the product list, which leads to showProductAdded or
        // showNoProduct.
        if (productInfo == null
                || TextUtils.isEmpty(productInfo.getSkuName())) {
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_add).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.checkProductList();
                        }
                    });
        } else {
            section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_type_tip).setVisibility(
                    View.GONE);
            setViewText(section0, R.id.tv_goods_title,
                    productInfo.getSkuName());

            Glide.with(mContext).load(productInfo.getSkuPicUrl())
                    .error(R.drawable.ls_default_icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) section0.findViewById(R.id.iv_goods));
            // The type tip text follows the service type, 3 or 2, but the tip view was set GONE
            // just above.
            if (request.getService_type() == 3) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的服务");
            } else if (request.getService_type() == 2) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的商品");
            }
            // tv_cancel is hidden here. Its listener, wired below, would drop the product, reset
            // the service type to 2 and redraw the empty card.
            section0.findViewById(R.id.tv_cancel).setVisibility(
                    View.GONE);
            if (needBtnText) {
                section0.findViewById(R.id.tv_change).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("showService", false);
                                // Opens product search with services excluded; the chosen product
                                // returns through the event handlers that load goods details.
                                Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(mContext);
                            }
                        });
                section0.findViewById(R.id.tv_cancel).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdvanceSaleCopyActivity.this.productInfo = null;
                                getRequest().setService_type(2);
                                updateProductSection(AdvanceSaleCopyActivity.this.productInfo, true);
                            }
                        });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL extra may be absent, in which case null is passed on to the monitor call.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.AdvanceSaleCopyActivity",
                "com.quarinex.decoration.marketing.activity.AdvanceSaleCopyActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }


    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar.set(year, month, day) leaves the hour and minute untouched, so the earliest
        // selectable moment is the current time today.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // The upper bound of the selectable range is the last day of 2100.
        endDate.set(2100, Calendar.DECEMBER, 31);

        pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Seconds are zeroed, so picked times land on whole minutes and divide evenly into
                // the second-based request fields.
                date.setSeconds(0);
                if (selectTimeType == 0) {
                    tvStartTime.setText(getFormattedDay(date));
                    choiceStartTime.setVisibility(View.GONE);
                    // The day is reparsed at 00:00:00, so buyStartMillis marks the start of the
                    // chosen day; the request stores it in seconds as an int.
                    buyStartMillis = DateUtils.parseDateTime(getFormattedDay(date) + " 00:00:00").getTime();
                    request.getExtend().setBuy_start_time((int) (buyStartMillis / 1000));
                } else if (selectTimeType == 1) {
                    tvEndTime.setText(getFormattedDay(date));
                    choiceEndTime.setVisibility(View.GONE);
                    // The end of the chosen day, 23:59:59, makes the pickup range include the
                    // whole last day.
                    buyEndMillis = DateUtils.parseDateTime(getFormattedDay(date) + " 23:59:59").getTime();
                    request.getExtend().setBuy_end_time((int) (buyEndMillis / 1000));
                } else if (selectTimeType == 2) {
                    tvSaleStartTime.setText(getFormattedDateTime(date));
                    // The pre-sale and payment times keep hour and minute; the request stores them
                    // in seconds, for example 1,700,000,000,000 ms becomes 1,700,000,000.
                    preSaleStartMillis = date.getTime();
                    request.setPre_start_time(preSaleStartMillis / 1000);
                } else if (selectTimeType == 3) {
                    tvSaleEndTime.setText(getFormattedDateTime(date));
                    preSaleEndMillis = date.getTime();
                    request.setPre_end_time(preSaleEndMillis / 1000);
                } else if (selectTimeType == 4) {
                    tvPayStartTime.setText(getFormattedDateTime(date));
                    payStartMillis = date.getTime();
                    request.setDue_start_time(payStartMillis / 1000);
                } else if (selectTimeType == 5) {
                    tvPayEndTime.setText(getFormattedDateTime(date));
                    payEndMillis = date.getTime();
                    request.setDue_end_time(payEndMillis / 1000);
                }
            }
        })
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() hands the current selection to onTimeSelect; the
                                // view is dismissed only after that.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.line_color))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

    }

    private String getFormattedDay(Date date) {
        // Uses a new formatter per call with the default locale and time zone; the same applies to
        // getFormattedDateTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getFormattedDateTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    public void showActivityError(String msg) {
        // A failed activity load closes the screen after the toast.
        hideLoadingProgress();
        showToast("获取活动详情失败");
        finishActivity();
    }

    @Override
    public void showShopError(String msg) {
        ToastUtils.showToast(mContext, msg);
        finishActivity();
    }

    @Override
    public void showShopList(ArrayList<ShopInfo> shopList) {
        // The presenter's list replaces goodsShopList. Its first entry becomes the coupon view's
        // second shop until a selected store is found later, and only then is the stored activity
        // requested.
        goodsShopList = shopList;
        updateShopText(shopList);
        sendCouponView.setSecondShopInfo(goodsShopList.get(0));
        presenter.loadAdvanceSaleDetail(token);
    }

    @Override
    public AdvanceSaleResponse getResponse() {
        return null;
    }

    @Override
    public void showDetailError(String msg) {
        hideLoadingProgress();
        showToast(msg);
    }

    @Override
    public void showGoodsDetail(GoodsDetails.ResultBean resultBean) {
        // Goods picked through a ProductInfoEvent or ProductDetailHolder end up here;
        // applyGoodsDetail overwrites the product fields and pictures.
        hideLoadingProgress();
        applyGoodsDetail(resultBean);
    }

    @Override
    public void showSalableDetail(SalableMarketingDetail salableMarketingDetail) {
        // Fills the form from a salable item: it replaces productInfo, sets the name and rich
        // text, and adds its single picture if present. showDetail then fills the service store
        // list.
        hideLoadingProgress();
        productInfo = new ProductInfo();
        productInfo.setSkuId(salableMarketingDetail.getStkId());
        productInfo.setSkuName(salableMarketingDetail.getStkName());
        productInfo.setSkuReferPrice(salableMarketingDetail
                .getMemPrice());
        String richText = salableMarketingDetail.getSkuDetail();
        productInfo.setGoods_detail(richText);
        edProductName.setText(salableMarketingDetail.getStkName());
        // An empty string and "[]" are both treated as no detail content; the same rule appears in
        // the other detail handlers.
        if (!TextUtils.isEmpty(richText) && !"[]".equals(richText)) {
            tvRichText.setText("已编辑内容");
        } else {
            tvRichText.setText("");
        }
        // The salable item supplies at most one picture. It becomes the card image and is appended
        // to picList, whose contents the event handler that triggered the load has already
        // cleared.
        List<GoodsDetails.ResultBean.PicListBean> picListBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(salableMarketingDetail.getSkuPic())) {
            GoodsDetails.ResultBean.PicListBean picListBean = new GoodsDetails.ResultBean.PicListBean();
            picListBean.setUrl(salableMarketingDetail.getSkuPic());
            picListBeans.add(picListBean);
        }
        if (!picListBeans.isEmpty()) {
            productInfo.setSkuPicUrl(picListBeans.get(0).getUrl());
        }
        for (GoodsDetails.ResultBean.PicListBean picListBean : picListBeans) {
            BBSSharePicEntry sharePicEntry = new BBSSharePicEntry();
            sharePicEntry.picWebUrl = picListBean.getUrl();
            if (picList.size() <= maxPicCount) {
                addSharePic(sharePicEntry);
            }
        }
        updateProductSection(productInfo, true);

        showDetail(salableMarketingDetail);
    }

    @Override
    public void showDetail(SalableMarketingDetail salableMarketingDetail) {
        // Rebuilds serviceShopList from the use-store list with every entry selected, so a
        // service-type request saves all of those stores.
        List<SalableMarketingDetail.UseStoreListBean> useStoreListBeans = salableMarketingDetail.getUseStoreList();
        serviceShopList = new ArrayList<>();
        for (SalableMarketingDetail.UseStoreListBean useStoreListBeanIndex : useStoreListBeans) {
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setStoreid(useStoreListBeanIndex.getUseStoreCode());
            shopInfo.setStorename(useStoreListBeanIndex.getUseStoreName());
            shopInfo.setSelect(true);
            serviceShopList.add(shopInfo);
        }
        updateShopText(serviceShopList);
    }

    @Override
    public void showAdvanceSaleDetail(AdvanceSaleResponse response) {
        // This fills the form for the copy. Each widget is set first and request is set next, so
        // saving without edits resends the same values.
        hideLoadingProgress();
        // The copy keeps the stored service type, which picks the store list the form is saved with.
        request.setService_type(response.getService_type());
        // A non-empty spec group goes to specsView and hides the single-product layout; with no
        // spec group the single-product card is shown.
        if (response.getSpec_group() != null &&
                !response.getSpec_group().isEmpty()) {
            specsView.setDataNeedTrans(response.getSpec_group());
            productLayout.setVisibility(View.GONE);
        } else {
            productLayout.setVisibility(View.VISIBLE);
            section0.setVisibility(View.VISIBLE);
        }
        // productInfo is rebuilt from the stored extend and price, so the product card and the
        // rich-text editor start from the copied content.
        productInfo = new ProductInfo();
        productInfo.setGoods_detail(response.getExtend().getGoods_detail());
        productInfo.setSkuId(response.getExtend().getSkuId());
        productInfo.setSkuName(response.getExtend().getSku_name());
        productInfo.setSkuReferPrice(String.valueOf(response.getOriginal_price()));
        if (response.getCover_img() != null && !response.getCover_img().isEmpty()) {
            productInfo.setSkuPicUrl(response.getCover_img().get(0).getUrl());
        }
        updateProductSection(productInfo, true);
        edProductNumber.setText(response.getGoods_num() + "");
        edProductName.setText(response.getGoods_name());
        if (response.getCover_img() != null && !response.getCover_img().isEmpty()) {
            // The stored cover images replace picList only when present; otherwise any pictures
            // already in the list stay.
            picList.clear();
            picList.addAll(response.getCover_img());
            picAdapter.notifyDataSetChanged();
        }
        // display comes back as stored and the icon follows it: 1 shows the check icon, any other
        // value the uncheck icon.
        display = response.getDisplay();
        if (display == 1) {
            ivShowMini.setImageResource(R.drawable.decoration_icon_check);
        } else {
            ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
        }
        if (response.getExtend() != null) {
            edProductPromotion.setText(response.getExtend().getAd_desc());
            if (response.getExtend().getTag_data() != null
                    && response.getExtend().getTag_data().size() > 0) {
                tvServerType.setText(String.format("已选%s项", response.getExtend().getTag_data().size()));
            } else {
                tvServerType.setText("");
            }
            if (response.getExtend().getRecommend_data() != null
                    && (!TextUtils.isEmpty(response.getExtend().getRecommend_data().getAvatar())
                    || !TextUtils.isEmpty(response.getExtend().getRecommend_data().getText())
                    || !TextUtils.isEmpty(response.getExtend().getRecommend_data().getVideo()))) {
                tvManagerRecommend.setText("已编辑内容");
            } else {
                tvManagerRecommend.setText("");
            }
            if (!TextUtils.isEmpty(response.getExtend().getGoods_detail()) && !"[]".equals(response.getExtend().getGoods_detail())) {
                tvRichText.setText("已编辑内容");
                request.getExtend().setGoods_detail(response.getExtend().getGoods_detail());
            } else {
                tvRichText.setText("");
            }
            if (response.getExtend().getTicket_list() != null
                    && !response.getExtend().getTicket_list().isEmpty()) {
                couponList.clear();
                // Each stored coupon is mirrored twice: as a CouponDetailsInfo for display, and as
                // a code-only CouponInRequestInfo added to the request's ticket_list.
                for (CouponInRequestInfo requestInfo : response.getExtend().getTicket_list()) {
                    CouponDetailsInfo couponDetailsInfo = new CouponDetailsInfo();
                    couponDetailsInfo.setC_bmd5(requestInfo.getCoupon_code());
                    couponDetailsInfo.setC_name(requestInfo.getCoupon_name());
                    couponDetailsInfo.setC_amt(requestInfo.getCoupon_amt());
                    couponDetailsInfo.setC_iscash(requestInfo.getCoupon_type());
                    couponList.add(couponDetailsInfo);
                    CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                    couponInRequestInfo.setCoupon_code(requestInfo.getCoupon_code());
                    request.getExtend().getTicket_list().add(couponInRequestInfo);
                }
                sendCouponView.setCouponData(0, couponList, false);
                sendCouponView.refreshView();
            }
            // The invite switch opens only if the stored invite data has a non-empty QR url.
            inviteDataView.setOpen(response.getExtend().getInvite_data() != null
                    && !TextUtils.isEmpty(response.getExtend().getInvite_data().getQr_url()));
            inviteDataView.setInviteData(response.getExtend().getInvite_data());
        }
        request.getExtend().setTag_data(response.getExtend().getTag_data());
        request.getExtend().setRecommend_data(response.getExtend().getRecommend_data());
        request.getExtend().setInvite_data(response.getExtend().getInvite_data());

        // setText on these money fields also runs their TextWatchers, so the hint is recomputed as
        // each one is filled.
        edProductActivePrice.setText(MoneyFormatter.formatPrice(response.getOriginal_price(), true));
        // A stored time of 0 is treated as unset: the field, the request and the millisecond value
        // are left as they are, and validateDeposit later asks for that time.
        if (response.getPre_start_time() != 0) {
            tvSaleStartTime.setText(DateUtils.formatDateTime(response.getPre_start_time() * 1000L));
            request.setPre_start_time(response.getPre_start_time());
            preSaleStartMillis = response.getPre_start_time() * 1000L;
        }
        if (response.getPre_end_time() != 0) {
            tvSaleEndTime.setText(DateUtils.formatDateTime(response.getPre_end_time() * 1000L));
            request.setPre_end_time(response.getPre_end_time());
            preSaleEndMillis = response.getPre_end_time() * 1000L;
        }
        if (response.getDue_start_time() != 0) {
            tvPayStartTime.setText(DateUtils.formatDateTime(response.getDue_start_time() * 1000L));
            request.setDue_start_time(response.getDue_start_time());
            payStartMillis = response.getDue_start_time() * 1000L;
        }
        if (response.getDue_end_time() != 0) {
            tvPayEndTime.setText(DateUtils.formatDateTime(response.getDue_end_time() * 1000L));
            request.setDue_end_time(response.getDue_end_time());
            payEndMillis = response.getDue_end_time() * 1000L;
        }
        buyLimitView.setNum(response.getUser_goods_limit() + "");
        request.setUser_goods_limit(response.getUser_goods_limit());
        // Use-coupon flag 2 means the switch is open; validateDeposit writes 2 or 1 back from the
        // switch.
        useCouponView.setOpen(response.getUse_coupon_flag() == 2);
        if (response.getExtend() != null) {
            // Marks each local store whose id appears in the stored store_list. Matching is by
            // string equality, and ids with no local store are ignored.
            if (response.getExtend().getStore_list() != null
                    && !response.getExtend().getStore_list().isEmpty()) {
                for (int i = 0; i < response.getExtend().getStore_list().size(); i++) {
                    for (int j = 0; j < goodsShopList.size(); j++) {
                        if (TextUtils.equals(response.getExtend().getStore_list().get(i),goodsShopList.get(j).getStoreid())){
                            goodsShopList.get(j).setSelect(true);
                        }
                    }
                }
            }
            // The first selected store, in list order, is handed to sendCouponView as its second
            // shop.
            for (ShopInfo shopInfo : goodsShopList) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }
            updateShopText(goodsShopList);
            request.getExtend().setStore_list(response.getExtend().getStore_list());
            // The stored deposit and inflation amounts are converted from the stored figures with
            // centToYuan before being shown.
            edDingjin.setText(MoneyFormatter.centToYuan(response.getExtend().getDeposit_price()));
            edKedi.setText(MoneyFormatter.centToYuan(response.getExtend().getInflation_price()));
            BigDecimal dingjin = new BigDecimal(edDingjin.getText().toString());
            BigDecimal kedi = new BigDecimal(edKedi.getText().toString());
            // The hint is computed here directly, without the watchers' ordering checks;
            // refreshKediTips still hides it when the price is not above edKedi.
            String kediStr = kedi.subtract(dingjin).toString();
            refreshKediTips(kediStr);
            // Pickup times are always copied from the extend, including a stored 0, unlike the
            // pre-sale and payment times above.
            tvStartTime.setText(DateUtils.formatDate(response.getExtend().getBuy_start_time() * 1000L));
            choiceStartTime.setVisibility(View.GONE);
            buyStartMillis = response.getExtend().getBuy_start_time() * 1000L;
            request.getExtend().setBuy_start_time(response.getExtend().getBuy_start_time());
            tvEndTime.setText(DateUtils.formatDate(response.getExtend().getBuy_end_time() * 1000L));
            choiceEndTime.setVisibility(View.GONE);
            buyEndMillis = response.getExtend().getBuy_end_time() * 1000L;
            request.getExtend().setBuy_end_time(response.getExtend().getBuy_end_time());
            // Share type 5 fills three tier amounts; any other type fills one amount. Nothing is
            // set when sharing is disabled.
            if (response.getExtend().isShare_key_enable()) {
                shareEarnView.setCurrentInfo(response.getExtend().getShare_key_type());
                if (5 == response.getExtend().getShare_key_type()) {
                    shareEarnView.setTierMoney(response.getExtend().getCom() + "", response.getExtend().getEnrol_amount() + "", response.getExtend().getRecruit_amount() + "");
                } else {
                    shareEarnView.setMoney(response.getExtend().getCom() + "");
                }

            }
            // Refund flag 1 opens the cancel-order switch, matching the 1/0 written back by
            // validateDeposit.
            cancelOrderView.setOpen(response.getRefund_flag() == 1);
        }
    }

    @Override
    public void showActivityInfo(AdvanceSaleResponse response) {
        // Also asks the presenter to check the product list, and locks specsView against editing.
        hideLoadingProgress();
        presenter.checkProductList();
        specsView.setCanEdit(false);
        productLayout.setVisibility(View.VISIBLE);
        section0.setVisibility(View.VISIBLE);
        edProductName.setText(response.getGoods_name());
        if (response.getCover_img() != null && !response.getCover_img().isEmpty()) {
            picList.clear();
            picList.addAll(response.getCover_img());
            picAdapter.notifyDataSetChanged();
        }
        display = response.getDisplay();
        if (display == 1) {
            ivShowMini.setImageResource(R.drawable.decoration_icon_check);
        } else {
            ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
        }
        if (response.getExtend() != null) {
            edProductPromotion.setText(response.getExtend().getAd_desc());
            if (!TextUtils.isEmpty(response.getExtend().getGoods_detail()) && !"[]".equals(response.getExtend().getGoods_detail())) {
                tvRichText.setText("已编辑内容");
                if (productInfo == null) {
                    productInfo = new ProductInfo();
                }
                productInfo.setGoods_detail(response.getExtend().getGoods_detail());
            } else {
                tvRichText.setText("");
                if (productInfo == null) {
                    productInfo = new ProductInfo();
                }
                productInfo.setGoods_detail("");
            }
            if (response.getExtend().getTicket_list() != null
                    && !response.getExtend().getTicket_list().isEmpty()) {
                couponList.clear();
                for (CouponInRequestInfo requestInfo : response.getExtend().getTicket_list()) {
                    CouponDetailsInfo couponDetailsInfo = new CouponDetailsInfo();
                    couponDetailsInfo.setC_bmd5(requestInfo.getCoupon_code());
                    couponDetailsInfo.setC_name(requestInfo.getCoupon_name());
                    couponDetailsInfo.setC_amt(requestInfo.getCoupon_amt());
                    couponDetailsInfo.setC_iscash(requestInfo.getCoupon_type());
                    couponList.add(couponDetailsInfo);
                    CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                    couponInRequestInfo.setCoupon_code(requestInfo.getCoupon_code());
                    request.getExtend().getTicket_list().add(couponInRequestInfo);
                }
                sendCouponView.setCouponData(0, couponList, false);
                sendCouponView.refreshView();
            }
        }
        edProductActivePrice.setText(MoneyFormatter.formatPrice(response.getOriginal_price(), true));
        // Unlike showAdvanceSaleDetail, this reads the deposit and inflation amounts from
        // top-level fields and formats them with formatPrice.
        edDingjin.setText(MoneyFormatter.formatPrice(response.getDeposit_price(), true));
        edKedi.setText(MoneyFormatter.formatPrice(response.getInflation_price(), true));
        if (response.getPre_start_time() != 0) {
            tvSaleStartTime.setText(DateUtils.formatDateTime(response.getPre_start_time() * 1000L));
            request.setPre_start_time(response.getPre_start_time());
            preSaleStartMillis = response.getPre_start_time() * 1000L;
        }
        if (response.getPre_end_time() != 0) {
            tvSaleEndTime.setText(DateUtils.formatDateTime(response.getPre_end_time() * 1000L));
            request.setPre_end_time(response.getPre_end_time());
            preSaleEndMillis = response.getPre_end_time() * 1000L;
        }
        if (response.getDue_start_time() != 0) {
            tvPayStartTime.setText(DateUtils.formatDateTime(response.getDue_start_time() * 1000L));
            request.setDue_start_time(response.getDue_start_time());
            payStartMillis = response.getDue_start_time() * 1000L;
        }
        if (response.getDue_end_time() != 0) {
            tvPayEndTime.setText(DateUtils.formatDateTime(response.getDue_end_time() * 1000L));
            request.setDue_end_time(response.getDue_end_time());
            payEndMillis = response.getDue_end_time() * 1000L;
        }
        buyLimitView.setNum(response.getUser_goods_limit() + "");
        request.setUser_goods_limit(response.getUser_goods_limit());
        if (response.getExtend() != null) {
            if (response.getExtend().getStore_list() != null
                    && !response.getExtend().getStore_list().isEmpty()) {
                for (int i = 0; i < response.getExtend().getStore_list().size(); i++) {
                    for (int j = 0; j < goodsShopList.size(); j++) {
                        if (TextUtils.equals(response.getExtend().getStore_list().get(i), goodsShopList.get(j).getStoreid())) {
                            goodsShopList.get(j).setSelect(true);
                        }
                    }
                }
            }
            for (ShopInfo shopInfo : goodsShopList) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }
            updateShopText(goodsShopList);
            // The store picker is re-enabled after the stored store ids are marked.
            tvShop.setEnabled(true);
            request.getExtend().setStore_list(response.getExtend().getStore_list());
        }
    }

    @Override
    public void showLoadError() {
        // The dialog is built on first use and then reused; its buttons do nothing beyond closing
        // it.
        if (productFailDialog == null) {
            productFailDialog = BaseConfirmDialog.newInstance("商品查询失败", false,
                    false, "", "确定", new ConfirmCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                        }
                    });
        }
        productFailDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showProductAdded() {
        // Closes the channel dialog opened by showNoProduct, if it is still attached.
        if (channelDialog != null && channelDialog.isAdded()) {
            channelDialog.dismiss();
        }
    }

    @Override
    public void showNoProduct() {
        // Offers three paths: showDialog closes the screen, onCancel loads the category tree
        // (which leads to showGoodsCategoryTree), and onConfirm opens product search.
        channelDialog = SelectChannelDialog.newInstance(getRequest().getDialog_goods_name(), new ChannelSelectView() {
            @Override
            public void showDialog(SelectChannelDialog selectChannelDialog) {
                selectChannelDialog.dismiss();
                finishActivity();
            }

            @Override
            public void onCancel() {
                presenter.loadGoodsCategoryTree();
                channelDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                presenter.openSearchProductPage();
                channelDialog.dismiss();
            }
        });
        channelDialog.show(getSupportFragmentManager(), null);
    }


    /**
     * 选择展示图片
     */
    public void pickPicture() {
        // Example: with 4 pictures already chosen, the album allows 2 more; with 6 it only shows
        // the toast.
        if (picList.size() >= maxPicCount) {
            showToast(String.format("最多支持%d图片", maxPicCount));
            return;
        }
        AlbumMediaOptions build = new AlbumMediaOptions.AlbumMediaOptionsBuilder()
                .setImageOnly()
                .setMultiple()
                .setShowCamera(true)
                .setMaxCount(maxPicCount - picList.size())
                .build();
        // Request code 2 belongs to the album; its result reaches imageUtils through
        // onActivityResult.
        AlbumManager.newBuilder()
                .setOptions(build).launch(
                this, 2);
    }

    @Override
    public CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder activityBuilder) {
        // Devices whose brand, model or manufacturer string contains the checked name get a
        // 9998:9999 crop ratio; all others get 1:1.
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
            activityBuilder.setAspectRatio(9998, 9999);
        } else {
            activityBuilder.setAspectRatio(1, 1);
        }
        return activityBuilder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus and releases the image helper, matching the setup in
        // onCreate.
        EventBusHelper.unregister(AdvanceSaleCopyActivity.this);
        imageUtils.onDestroy();
    }

    public void onEventMainThread(final BackEvent event) {
        finishActivity();
    }

    /**
     * Removes one coupon, identified by c_bmd5, from both couponList and ticket_list. Each loop
     * breaks right after its removal, so the list is not modified while still being iterated.
     */
    public void onEventMainThread(CouponInfoHolder couponHolder) {
        if (couponHolder == null || couponHolder.getInfo() == null) {
            return;
        }
        if (couponList != null) {
            for (CouponDetailsInfo couponDetailsInfo : couponList) {
                if (TextUtils.equals(couponDetailsInfo.getC_bmd5(), couponHolder.getInfo().getC_bmd5())) {
                    couponList.remove(couponDetailsInfo);
                    break;
                }
            }
        }
        if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
            for (CouponInRequestInfo requestInfo : request.getExtend().getTicket_list()) {
                if (TextUtils.equals(requestInfo.getCoupon_code(), couponHolder.getInfo().getC_bmd5())) {
                    request.getExtend().getTicket_list().remove(requestInfo);
                    break;
                }
            }
        }

    }

    /**
     * Merges a picked batch into couponList, skipping codes already present, then rebuilds
     * ticket_list from the merged list. An empty or null batch leaves couponList as it is but
     * still rebuilds ticket_list.
     */
    public void onEventMainThread(CouponDetailsList holder) {
        ArrayList<CouponDetailsInfo> list = new ArrayList<>();
        if (holder != null && holder.getList() != null && !holder.getList().isEmpty()) {
            boolean exist;
            for (int i = 0; i < holder.getList().size(); i++) {
                exist = false;
                for (int j = 0; j < couponList.size(); j++) {
                    if (TextUtils.equals(holder.getList().get(i).getC_bmd5(), couponList.get(j).getC_bmd5())) {
                        exist = true;
                    }
                }
                if (!exist) {
                    list.add(holder.getList().get(i));
                }
            }
            couponList.addAll(list);
            // Only the first ten coupons are kept. Example: 8 held plus 5 new gives 13, which
            // keeps the 8 old ones and the first 2 new ones and shows the limit toast.
            if (couponList.size() > 10) {
                ArrayList<CouponDetailsInfo> cacheData = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    cacheData.add(couponList.get(i));
                }
                couponList = cacheData;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCouponData(0, couponList, true);
        }

        // ticket_list is cleared and refilled with codes only, so it matches couponList one for
        // one after each batch.
        if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
            request.getExtend().getTicket_list().clear();
            for (CouponDetailsInfo couponDetailsInfo : couponList) {
                CouponInRequestInfo requestInfo = new CouponInRequestInfo();
                requestInfo.setCoupon_code(couponDetailsInfo.getC_bmd5());
                request.getExtend().getTicket_list().add(requestInfo);
            }
        }
    }

    public void onEventMainThread(ProductInfoEvent event) {
        if (event == null || event.getInfo() == null) {
            return;
        }
        // The old pictures and detail text are dropped before the new goods load, so
        // applyGoodsDetail starts from an empty list.
        picList.clear();
        picAdapter.setData(picList);
        if (productInfo != null) {
            productInfo.setGoods_detail("");
        }
        showLoadingProgress();
        presenter.loadGoodsDetail(event.getInfo().getSkuId());
    }

    /**
     * Starts the salable-item path: loadSalableDetail leads to showSalableDetail and then
     * showDetail.
     */
    public void onEventMainThread(GoodsInfoEvent event) {
        picList.clear();
        picAdapter.setData(picList);
        if (productInfo != null) {
            productInfo.setGoods_detail("");
        }
        showLoadingProgress();
        presenter.loadSalableDetail(event.getInfo());
    }

    public void onEventMainThread(HideSectionEvent event) {
        section0.setVisibility(View.GONE);
    }

    public void onEventMainThread(CategoryRefreshEvent event) {
        if (event == null) {
            return;
        }
        presenter.loadGoodsCategoryTree();
    }

    public void onEventMainThread(CouponClearEvent event) {
        if (event == null) {
            return;
        }
        // Type 1 empties the coupons in both lists. Type 3 shows or hides the product layout; when
        // shown it also empties the card and the price. Type 4 sets or zeroes the request's
        // purchase limit.
        if (event.getType() == 1) {
            couponList.clear();
            if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
                request.getExtend().getTicket_list().clear();
            }
        } else if (event.getType() == 3) {
            if (event.isToggle()) {
                productLayout.setVisibility(View.GONE);
            } else {
                productLayout.setVisibility(View.VISIBLE);
                section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
                section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
                edProductActivePrice.setText("");
            }
        } else if (event.getType() == 4) {
            if (event.isToggle()) {
                // Integer.valueOf throws NumberFormatException if buyLimitView's text is not a
                // whole number.
                request.setUser_goods_limit(Integer.valueOf(buyLimitView.getNum()));
            } else {
                request.setUser_goods_limit(0);
            }
        }
    }

    public void onEventMainThread(GoodsCategoryHolder holder) {
        if (holder == null || holder.getData() == null) {
            return;
        }
        presenter.addCategoryProduct(holder.getData());
    }

    public void onEventMainThread(ChooseTagEvent event) {
        if (event == null) {
            return;
        }
        // The cast assumes the event's result list is an ArrayList; the label then shows how many
        // tags were chosen.
        request.getExtend().setTag_data((ArrayList<TagDataBean>) event.getResultList());
        updateTagText(event.getResultList());
    }

    public void onEventMainThread(SaveRecommendDataEvent event) {
        if (event == null) {
            return;
        }
        RecommendData recommendData = event.getRecommendData();
        request.getExtend().setRecommend_data(recommendData);
        updateRecommendText(recommendData);
    }

    public void onEventMainThread(SaveInviteDataEvent event) {
        if (event == null) {
            return;
        }
        InviteData recommendData = event.getRecommendData();
        request.getExtend().setInvite_data(recommendData);
        inviteDataView.setInviteData(recommendData);
    }

    public void onEventMainThread(CloseInviteDataEvent event) {
        request.getExtend().setInvite_data(null);
        inviteDataView.setInviteData(null);
    }


    /**
     * Ignores null or empty lists. Otherwise goodsShopList is refilled in place, the first
     * selected store goes to sendCouponView, and the label is redrawn.
     */
    public void onEventMainThread(ShopListEvent event) {
        if (event == null || event.getShopList() == null || event.getShopList().isEmpty()) {
            return;
        }
        goodsShopList.clear();
        goodsShopList.addAll(event.getShopList());
        for (ShopInfo shopInfo : goodsShopList) {
            if (shopInfo.isSelect()) {
                sendCouponView.setSecondShopInfo(shopInfo);
                break;
            }
        }
        updateShopText(goodsShopList);
    }

    public void onEventMainThread(ShopSelectEvent event) {
        if (event == null) {
            return;
        }
        // The picked store becomes the coupon view's first shop only; goodsShopList and the
        // request are left unchanged.
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setStorename(event.getName());
        shopInfo.setStoreid(event.getCode());
        sendCouponView.setFirstShopInfo(shopInfo);
    }

    public void onEventMainThread(ProductClearEvent event) {
        if (event == null) {
            return;
        }
        // Resets the product card, name, detail label, pictures and store label. Request fields
        // already set are kept until the next validation overwrites them.
        productInfo = null;
        edProductName.setText("");
        tvRichText.setText("");
        picList.clear();
        picAdapter.setData(picList);
        tvShop.setText("请选择门店");
        section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
        section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(ProductDetailHolder productDetailHolder) {
        if (productDetailHolder == null || productDetailHolder.getData() == null) {
            return;
        }
        showLoadingProgress();
        presenter.loadGoodsDetail(productDetailHolder.getData().getSkuid());
    }

    /**
     * Applies new spec rows and goods details when present, then recomputes the hint with the same
     * empty and edKedi > edDingjin checks as the edKedi watcher.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (event.getList() != null) {
            ArrayList<SpecsProductInfo> specsList = event.getList();
            if (specsList != null && !specsList.isEmpty()) {
                specsView.setData(specsList);
            }
        }
        if (event.getGoods() != null) {
            GoodsDetails.ResultBean resultBean = event.getGoods();
            if (resultBean != null) {
                applyGoodsDetail(resultBean);
            }
        }
        if (TextUtils.isEmpty(edDingjin.getText().toString())) {
            tvKediTips.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(edKedi.getText().toString())) {
            tvKediTips.setVisibility(View.GONE);
            return;
        }
        BigDecimal dingjin = new BigDecimal(edDingjin.getText().toString());
        BigDecimal kedi = new BigDecimal(edKedi.getText().toString());
        if (kedi.compareTo(dingjin) != 1) {
            tvKediTips.setVisibility(View.GONE);
            return;
        }
        String kediStr = kedi.subtract(dingjin).toString();
        refreshKediTips(kediStr);

    }

    /**
     * Replaces productInfo with the loaded goods and copies its rich text into the request extend.
     * It sets the name and price, and rebuilds picList from the goods pictures, with addSharePic
     * capping it at six.
     */
    private void applyGoodsDetail(GoodsDetails.ResultBean resultBean) {
        productInfo = new ProductInfo();
        productInfo.setSkuId(resultBean.getSkuId());
        productInfo.setSkuName(resultBean.getSkuName());
        productInfo.setSkuReferPrice(resultBean.getReferPrice());
        String richText = resultBean.getSkuHyperTextDesc();
        productInfo.setGoods_detail(richText);
        request.getExtend().setGoods_detail(richText);
        edProductName.setText(resultBean.getSkuName());
        // Setting the price runs the price watcher, so the hint follows the new goods.
        edProductActivePrice.setText(MoneyFormatter.formatReferPrice(resultBean.getReferPrice(), true));
        if (!TextUtils.isEmpty(richText) && !"[]".equals(richText)) {
            tvRichText.setText("已编辑内容");
        } else {
            tvRichText.setText("");
        }
        List<GoodsDetails.ResultBean.PicListBean> picListBeans = resultBean.getPicList();
        if (picListBeans != null && !picListBeans.isEmpty()) {
            productInfo.setSkuPicUrl(picListBeans.get(0).getUrl());
        }
        picList.clear();
        if (picListBeans != null) {
            for (GoodsDetails.ResultBean.PicListBean picListBean : picListBeans) {
                BBSSharePicEntry sharePicEntry = new BBSSharePicEntry();
                sharePicEntry.picWebUrl = picListBean.getUrl();
                if (picList.size() <= maxPicCount) {
                    addSharePic(sharePicEntry);
                }
            }
        }

        updateProductSection(productInfo, true);
    }

    @Override
    public void addSharePic(final BBSSharePicEntry picEntry) {
        // Calls beyond the sixth picture are ignored. Width and height are copied only when
        // positive, so unknown sizes stay unset.
        if (picList.size() >= maxPicCount) {
            return;
        }
        CoverImgBean sharePicList = new CoverImgBean();
        if (picEntry.width > 0) {
            sharePicList.setWidth(picEntry.width);
        }
        if (picEntry.height > 0) {
            sharePicList.setHeight(picEntry.height);
        }
        sharePicList.setUrl(picEntry.picWebUrl);
        picList.add(sharePicList);
        picAdapter.setData(picList);
    }

    @Override
    public void onSharePicSelected(BBSSharePicEntry picEntry) {
        addSharePic(picEntry);
    }

    @Override
    public void showGoodsCategoryTree(List<GoodsCategoryTreeModel.ResultBean> list) {
        SelectGoodsCategoryDialog.newInstance(list).show(getSupportFragmentManager(), "edit_dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the rich-text editor (code 5) with data update the detail. Every
        // result, whatever its code, is then passed to imageUtils, which handles the album result.
        if (data != null && requestCode == 5) {
            String cacheData = data.getStringExtra("data");
            if (productInfo == null) {
                productInfo = new ProductInfo();
            }
            productInfo.setGoods_detail(cacheData);
            request.getExtend().setGoods_detail(cacheData);
            if (!TextUtils.isEmpty(cacheData) && !"[]".equals(cacheData)) {
                tvRichText.setText("已编辑内容");
            } else {
                tvRichText.setText("");
            }
        }
        imageUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks the money, time, store, share, coupon, invite and limit inputs, and writes each value
     * into request once it passes. It returns false at the first failure after showing a toast.
     */
    public boolean validateDeposit() {
        if (TextUtils.isEmpty(edDingjin.getText().toString())) {
            showToast("请输入定金首付金额");
            return false;
        }
        // compareTo(...) < 1 means less than or equal: without specs, the price must be strictly
        // above edDingjin; with specs, the value from getZuidijia must be.
        if (!specsView.isOpen() && new BigDecimal(edProductActivePrice.getText().toString()).compareTo(
                new BigDecimal(edDingjin.getText().toString())) < 1) {
            showToast("定金首付金额不可高于预售价");
            return false;
        }
        if (specsView.isOpen() && new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia())).compareTo(
                new BigDecimal(edDingjin.getText().toString())) < 1) {
            showToast("定金金额须小于商品最低价");
            return false;
        }

        // edDingjin is converted with yuanToCent and truncated to an int. An amount that converts
        // to 0 or less is rejected before it is stored as deposit_price.
        String deposit = MoneyFormatter.yuanToCent(edDingjin.getText().toString());
        int depositInt = new BigDecimal(deposit).intValue();
        if (depositInt <= 0) {
            showToast("定金首付金额不能为0");
            return false;
        }
        request.getExtend().setDeposit_price(depositInt);

        if (TextUtils.isEmpty(edKedi.getText().toString())) {
            showToast("请输入定金膨胀后可抵金额");
            return false;
        }
        if (!specsView.isOpen() && new BigDecimal(edProductActivePrice.getText().toString()).compareTo(
                new BigDecimal(edKedi.getText().toString())) < 1) {
            showToast("定金膨胀后可抵金额不可高于预售价");
            return false;
        }
        // Without specs, edKedi must be strictly greater than edDingjin. Example: edDingjin 10 and
        // edKedi 10 is rejected.
        if (!specsView.isOpen() && new BigDecimal(edKedi.getText().toString()).compareTo(
                new BigDecimal(edDingjin.getText().toString())) < 1) {
            showToast("定金膨胀后可抵金额须大于定金");
            return false;
        }
        if (specsView.isOpen() && new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia())).compareTo(
                new BigDecimal(edKedi.getText().toString())) < 1) {
            showToast("定金膨胀后可抵金额须小于商品最低价");
            return false;
        }

        String kediStr = MoneyFormatter.yuanToCent(edKedi.getText().toString());
        int kediInt = new BigDecimal(kediStr).intValue();
        if (kediInt <= 0) {
            showToast("定金膨胀后可抵金额不能为0");
            return false;
        }
        request.getExtend().setInflation_price(kediInt);

        // Every time must be set, that is non-zero, before validateTimes compares them.
        if (preSaleStartMillis <= 0) {
            showToast("请选择预售开始时间");
            return false;
        }
        if (preSaleEndMillis <= 0) {
            showToast("请选择预售結束时间");
            return false;
        }
        if (payStartMillis <= 0) {
            showToast("请选择尾款支付开始时间");
            return false;
        }
        if (payEndMillis <= 0) {
            showToast("请选择尾款支付结束时间");
            return false;
        }
        if (buyStartMillis <= 0) {
            showToast("请输入提货开始时间");
            return false;
        }
        if (buyEndMillis <= 0) {
            showToast("请输入提货结束时间");
            return false;
        }
        request.setDisplay(display);
        if (request.getExtend() == null) {
            request.setExtend(new ExtendBean());
        }
        // The store ids come from goodsShopList for service type 2 or serviceShopList for type 3.
        // Any other type leaves the list empty, which fails the store check.
        ArrayList<String> storeList = new ArrayList<>();
        ArrayList<ShopInfo> shopInfoArrayList = new ArrayList<>();
        if (request.getService_type() == 2) {
            shopInfoArrayList = goodsShopList;
        } else if (request.getService_type() == 3) {
            shopInfoArrayList = serviceShopList;
        }
        for (ShopInfo itemInfo : shopInfoArrayList) {
            if (itemInfo.isSelect()) {
                storeList.add(itemInfo.getStoreid());
            }
        }
        if (storeList.isEmpty()) {
            showToast("请选择门店");
            return false;
        }
        request.getExtend().setStore_list(storeList);
        if (shareEarnView.isOpen()) {
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            } else {
                BigDecimal money = new BigDecimal(shareEarnView.getMoney());

                BigDecimal zuidijia;
                if (specsView.isOpen()) {
                    zuidijia = new BigDecimal(specsView.getZuidijia());
                } else {
                    // Without specs, the price in yuan is scaled by 100, so it shares the scale of
                    // getZuidijia and of the share amount.
                    zuidijia = new BigDecimal(edProductActivePrice.getText().toString()).multiply(new BigDecimal(100));
                }

                BigDecimal dingjin = new BigDecimal(edDingjin.getText().toString());

                BigDecimal kedi = new BigDecimal(edKedi.getText().toString());

                // The share amount must be strictly below the scaled price minus (edKedi −
                // edDingjin) × 100. Example: price 100, edDingjin 10 and edKedi 30 give 10000 −
                // 2000 = 8000, so an amount of 8000 or more is rejected.
                if (money.compareTo(zuidijia.subtract(kedi.subtract(dingjin).multiply(new BigDecimal(100)))) >= 0) {
                    showToast("佣金金额不能大于到手价");
                    return false;
                }
                request.getExtend().setShare_key_enable(true);
                request.getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));
                // Type "5" stores three tier amounts; other types store the single amount in com.
                if (TextUtils.equals(shareEarnView.getType(), "5")) {
                    request.getExtend().setCom(shareEarnView.getFirstEarn());
                    request.getExtend().setEnrol_amount(shareEarnView.getSecondEarn());
                    request.getExtend().setRecruit_amount(shareEarnView.getThirdEarn());
                } else {
                    request.getExtend().setCom(shareEarnView.getMoney());
                }
            }
        } else {
            request.getExtend().setShare_key_enable(false);
        }
        if (useCouponView.isOpen()) {
            request.setUse_coupon_flag(2);
        } else {
            request.setUse_coupon_flag(1);
        }
        if (cancelOrderView.isOpen()) {
            request.setRefund_flag(1);
        } else {
            request.setRefund_flag(0);
        }
        // An open invite switch requires invite data with a non-empty QR url, set through
        // SaveInviteDataEvent.
        if (inviteDataView.isOpen()) {
            InviteData inviteData = request.getExtend().getInvite_data();
            if (inviteData == null || TextUtils.isEmpty(inviteData.getQr_url())) {
                showToast("请上传群二维码");
                return false;
            }
        }
        if (buyLimitView.isOpen()) {
            // Only the exact text "0" is rejected while the switch is open; the number is then
            // parsed into user_goods_limit.
            if (TextUtils.equals(buyLimitView.getNum(), "0")) {
                showToast("最大购买数量必须大于0");
                return false;
            }
            request.setUser_goods_limit(Integer.valueOf(buyLimitView.getNum()));
        } else {
            request.setUser_goods_limit(Integer.valueOf(buyLimitView.getNum()));
        }
        return true;
    }

    /**
     * With specs open, one goods entry is built per spec row into request specs, plus the shared
     * cover, name and ad text. Without specs, it fills the single goods entry in request goods.
     */
    public boolean validateGoodsInfo() {
        if (specsView.isOpen()) {
            // specs is cleared first, so each save sends only the current rows.
            request.getSpecs().clear();
            for (SpecsProductInfo specsProductInfo : specsView.getData()) {
                RequestGoodsInfo requestGoodsInfo = new RequestGoodsInfo();
                requestGoodsInfo.setSku_id(specsProductInfo.getSkuId());
                requestGoodsInfo.setGoods_name(specsProductInfo.getSkuName());
                // Spec price and stock are parsed with Long.valueOf and Integer.valueOf, which
                // throw NumberFormatException on non-numeric text.
                requestGoodsInfo.setOriginal_price(Long.valueOf(specsProductInfo.getPrice()));
                requestGoodsInfo.setGoods_num(Integer.valueOf(specsProductInfo.getStock()));
                ArrayList<CoverImgBean> coverImgBeans = new ArrayList<>();
                CoverImgBean coverImgBean = new CoverImgBean();
                coverImgBean.setUrl(specsProductInfo.getPic());
                coverImgBeans.add(coverImgBean);
                requestGoodsInfo.setCover_img(coverImgBeans);
                if (specsProductInfo.getSpecs() != null && !specsProductInfo.getSpecs().isEmpty()) {
                    ArrayList<SpecsGroup> specsGroups = new ArrayList<>();
                    for (SpecsProductInfo.Specs specs : specsProductInfo.getSpecs()) {
                        SpecsGroup specsGroup = new SpecsGroup();
                        specsGroup.setName(specs.getAttrName());
                        specsGroup.setValue(specs.getOptionName());
                        specsGroups.add(specsGroup);
                    }
                    requestGoodsInfo.setSpec_group(specsGroups);
                }
                request.getSpecs().add(requestGoodsInfo);
            }
            if (picList == null || picList.isEmpty()) {
                showToast("请上传商品图片");
                return false;
            }
            request.setCover_img(picList);
            if (TextUtils.isEmpty(edProductName.getText().toString())) {
                showToast("请输入活动名称");
                return false;
            }
            request.setGoods_name(edProductName.getText().toString());

            if (request.getExtend() != null) {
                request.getExtend().setAd_desc(edProductPromotion.getText().toString().trim());
            }
        } else {
            // The list reset by the save handler gets exactly one entry here, and the get(0) calls
            // below refer to it.
            RequestGoodsInfo requestGoods = new RequestGoodsInfo();
            request.getGoods().add(requestGoods);
            if (productInfo != null) {
                request.getGoods().get(0).setSku_id(productInfo.getSkuId());
                request.getGoods().get(0).setGoods_detail(productInfo.getGoods_detail());
            }
            if (picList == null || picList.isEmpty()) {
                showToast("请上传商品图片");
                return false;
            }
            request.getGoods().get(0).setCover_img(picList);
            if (TextUtils.isEmpty(edProductName.getText().toString())) {
                showToast("请输入活动名称");
                return false;
            }
            request.getGoods().get(0).setGoods_name(edProductName.getText().toString());
            if (TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                showToast("请输入预售价");
                return false;
            }
            // The price is converted with yuanToCent and read as a long. A value of 0 or less is
            // rejected before it is stored as original_price.
            String productPriceStr = MoneyFormatter.yuanToCent(edProductActivePrice.getText().toString());
            long productPriceInt = new BigDecimal(productPriceStr).longValue();
            if (productPriceInt <= 0) {
                showToast("商品预售价不能为0");
                return false;
            }
            request.getGoods().get(0).setOriginal_price(productPriceInt);

            if (TextUtils.isEmpty(edProductNumber.getText().toString())) {
                showToast("请输入预售商品数量");
                return false;
            }
            // The text is trimmed, then parsed with Integer.parseInt.
            request.getGoods().get(0).setGoods_num(Integer.parseInt(edProductNumber.getText().toString().trim()));
            request.getGoods().get(0).setAd_desc(edProductPromotion.getText().toString().trim());
        }

        return true;
    }

    /**
     * Compares the six instants set earlier. Each rule shows its own toast and stops at the first
     * failure.
     */
    private boolean validateTimes() {
        // The pre-sale end must be at least one minute after its start. Example: start 10:00 and
        // end 10:00 gives a difference of 0 and is rejected.
        if (preSaleEndMillis - preSaleStartMillis < 60 * 1000) {
            showToast("预售结束时间不能早于预售开始时间");
            return false;
        } else if (TimeUtils.isExpired(preSaleEndMillis / 1000)) {
            showToast("预售结束时间不能早于当前时间");
            return false;
        }
        if (TimeUtils.isExpired(payEndMillis / 1000)) {
            showToast("尾款支付结束时间不能早于当前时间");
            return false;
        }
        if (buyStartMillis != 0 && buyEndMillis != 0 && buyStartMillis > buyEndMillis) {
            showToast("提货开始时间不能早于提货结束时间");
            return false;
        }
        if (payStartMillis != 0 && payEndMillis != 0 && payStartMillis > payEndMillis) {
            showToast("尾款支付开始时间不能早于尾款支付结束时间");
            return false;
        }
        if (TimeUtils.isExpired(buyEndMillis / 1000)) {
            showToast("提货结束时间不能早于当前时间");
            return false;
        }

        // Payment must start at least one hour after the pre-sale ends. Example: pre-sale ending
        // at 12:00 and payment starting at 12:30 is rejected; 13:00 passes.
        if (payStartMillis - preSaleEndMillis < 60 * 60 * 1000) {
            showToast("尾款开始支付时间须晚于预售结束时间至少一小时");
            return false;
        }

        // Both instants are truncated to midnight before comparing, so only calendar days count. A
        // pickup start on the same day as the payment end passes; the day before fails.
        Long oTime = DateUtils.parseDateTime(DateUtils.formatDate(payEndMillis) + " 00:00:00").getTime();
        Long yTime = DateUtils.parseDateTime(DateUtils.formatDate(buyStartMillis) +
                " 00:00:00").getTime();
        if (yTime - oTime < 0) {
            showToast("提货开始日期不可早于尾款开始支付日期");
            return false;
        }

        return true;
    }

    /**
     * Walks the list from the end backwards, so shopName ends up as the first selected store in
     * list order. Example: stores 1 and 3 selected gives the count form; only store 3 gives its
     * name.
     */
    private void updateShopText(ArrayList<ShopInfo> shopInfoList) {
        String shopName = "";
        int size = 0;
        for (int i = shopInfoList.size() - 1; i >= 0; i--) {
            if (shopInfoList.get(i).isSelect()) {
                shopName = shopInfoList.get(i).getStorename();
                size = size + 1;
            }
        }
        if (size == 1) {
            tvShop.setText(shopName);
        } else if (size > 1) {
            tvShop.setText("已选择" + size + "家门店");
        } else {
            tvShop.setText("请选择门店");
        }
    }

    /**
     * Shows a count of the chosen tags, or clears the label when there are none or the list is
     * null.
     */
    private void updateTagText(List<TagDataBean> list) {
        if (list != null && list.size() > 0) {
            tvServerType.setText(String.format("已选%s项", list.size()));
        } else {
            tvServerType.setText("");
        }
    }

    /**
     * The label shows the edited marker when any of avatar, text or video is non-empty.
     */
    private void updateRecommendText(RecommendData recommendData) {
        if (recommendData != null
                && (!TextUtils.isEmpty(recommendData.getAvatar())
                || !TextUtils.isEmpty(recommendData.getText())
                || !TextUtils.isEmpty(recommendData.getVideo()))) {
            tvManagerRecommend.setText("已编辑内容");
        } else {
            tvManagerRecommend.setText("");
        }
    }

    /**
     * Sets the text and makes a hidden TextView visible. A missing id leaves the view untouched.
     */
    private void setViewText(View view, int btnAdd, String s) {
        TextView tv = (TextView) view.findViewById(btnAdd);
        if (tv != null) {
            tv.setText(s);
        }

        if (tv != null && tv.getVisibility() == View.GONE) {
            tv.setVisibility(View.VISIBLE);
        }
    }

}
