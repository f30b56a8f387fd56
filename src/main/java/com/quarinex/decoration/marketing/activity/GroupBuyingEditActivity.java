/*
 * Screen for editing an existing group-buying campaign, where most fields are shown read-only and
 * only a few stay editable: goods name, pictures, detail text, stock counts, end time, tags,
 * display flag, coupons and invite data. onCreate asks the presenter for the shop list and config.
 * onShopListLoaded stores the shops and passes the intent extras to the presenter.
 * showGroupBuyingData then fills every row from presenter.getResponse() and copies each value into
 * presenter.getRequest(), so a save resends unchanged fields. Watchers, the time picker and
 * EventBus handlers keep request, response and views in sync, and checkInput checks and finishes
 * the request before submission.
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
import com.quarinex.common.event.LSRichTextEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.event.ChooseTagEvent;
import com.quarinex.decoration.marketing.event.CloseInviteDataEvent;
import com.quarinex.decoration.marketing.event.SaveInviteDataEvent;
import com.quarinex.decoration.marketing.event.SaveRecommendDataEvent;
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

import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;

import device.DeviceInfo;

import app.event.EventBusHelper;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bigkoo.pickerview.view.TimePickerView;

import period.ValidityPeriod;

import event.ProductInfoEvent;

import route.Route;

import com.jakewharton.rxbinding2.view.RxView;

import shop.ShopSelectEvent;

import app.state.StateLayout2;

import statusbar.StatusBarHelper;

import com.bumptech.glide.Glide;

import titlebar.TitleBarHelper;

import utils.DateUtils;
import util.money.MoneyFormatter;
import util.ToastUtils;

/**
 * Registered with the router under the path modifygroupbuy; it acts both as the presenter's view
 * and as the callback for batch image upload.
 */
@Route(path = "modifygroupbuy")
public class GroupBuyingEditActivity extends BSBaseActivity<GroupBuyingContract.View, GroupBuyingPresenter> implements GroupBuyingContract.View, BatchImageUtils.BatchImageCallback {

    @BindView(R2.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.llContent)
    public LinearLayout llContent;

    @BindView(R2.id.useCouponView)
    public UseCouponView useCouponView;

    @BindView(R2.id.shareEarnView)
    public ShareEarnView shareEarnView;

    @BindView(R2.id.cancelOrderView)
    public CancelOrderView cancelOrderView;

    @BindView(R2.id.inviteDataView)
    public InviteDataView inviteDataView;

    @BindView(R2.id.sendCouponView)
    public SendCouponView sendCouponView;

    @BindView(R2.id.tv_save)
    public TextView tvSave;

    @BindView(R2.id.rvPicList)
    public RecyclerView rvPicList;

    /**
     * Replaced wholesale by onShopListLoaded; showGroupBuyingData marks stores as selected only if
     * they are already in this list when it runs.
     */
    public ArrayList<ShopInfo> shopList = new ArrayList<>();

    /**
     * Coupons currently attached to the campaign, keyed by c_bmd5; it is kept in step with the
     * request's ticket list by the coupon events and capped at 10 entries.
     */
    public ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();

    /**
     * Created in setPicAdapter; it stays null until then, and checkInput treats null as having no
     * pictures.
     */
    public PicAdapter picAdapter;

    public LinearLayoutManager layoutManager;

    /**
     * Built once in initTimePicker and reconfigured before each end-time pick; timePickerView is
     * rebuilt from it every time.
     */
    public TimePickerBuilder timePickerBuilder;
    public TimePickerView timePickerView;

    //选择自提时间类型，0开始时间，1结束时间，2营销结束时间
    public int pickerType;

    /**
     * Millisecond values of the last picks, with seconds zeroed; the request receives the same
     * instants divided by 1000.
     */
    public long startMillis;
    public long endMillis;
    public long activityEndMillis;

    /**
     * Section header rows; each carries a tv_left title and a tv_right that showGroupBuyingData
     * hides.
     */
    @BindView(R2.id.section0)
    public View section0;
    @BindView(R2.id.section1)
    public View section1;
    @BindView(R2.id.section2)
    public View section2;
    @BindView(R2.id.section3)
    public View section3;
    @BindView(R2.id.section31)
    public View section31;
    @BindView(R2.id.section4)
    public View section4;

    /**
     * Reusable form rows; each has a tv_left label plus tv_right, et_input, tv_bottom, cb_select
     * or iv_more children, depending on its layout, and these are looked up by id at fill time.
     */
    @BindView(R2.id.ll_line_kssj)
    public View llLine_kssj;
    @BindView(R2.id.ll_line_jssj)
    public View llLine_jssj;
    @BindView(R2.id.ll_line_thsj)
    public View llLine_thsj;
    @BindView(R2.id.ll_line_cytj)
    public View llLine_cytj;
    @BindView(R2.id.ll_line_tgsx)
    public View llLine_tgsx;
    @BindView(R2.id.ll_line_mrzugm)
    public View llLine_mrzugm;
    @BindView(R2.id.ll_line_ctrs)
    public View llLine_ctrs;
    @BindView(R2.id.ll_line_ctmk)
    public View llLine_ctmk;
    @BindView(R2.id.ll_line_ptyxq)
    public View llLine_ptyxq;
    @BindView(R2.id.ll_line_spmc)
    public View llLine_spmc;
    @BindView(R2.id.ll_line_sptp)
    public View llLine_sptp;
    @BindView(R2.id.ll_line_dztj)
    public View llLine_dztj;
    @BindView(R2.id.ll_line_spyj)
    public View llLine_spyj;
    @BindView(R2.id.ll_line_ptj)
    public View llLine_ptj;
    @BindView(R2.id.ll_line_thmd)
    public View llLine_thmd;
    @BindView(R2.id.ll_line_zdcts)
    public View llLine_zdcts;
    @BindView(R2.id.ll_line_zdsms)
    public View llLine_zdsms;
    @BindView(R2.id.ll_line_isshow)
    public View llLine_isshow;
    @BindView(R2.id.ll_line_fwts)
    public View llLine_fwts;
    @BindView(R2.id.ll_line_hdsm)
    public View llLine_hdsm;
    @BindView(R2.id.ll_line_tjjqrct)
    public View llLine_tjjqrct;

    @BindView(R2.id.ll_line_sfkqct)
    public View llLine_sfkqct;
    @BindView(R2.id.ll_line_sfzdct_divider)
    public View llLine_sfzdct_divider;
    @BindView(R2.id.ll_line_sfzdct)
    public View llLine_sfzdct;
    @BindView(R2.id.ll_line_sfsyzs)
    public View llLine_sfsyzs;
    @BindView(R2.id.ll_type_1)
    public View ll_type_1;

    @BindView(R2.id.ll_line_twxq)
    public View llLine_twxq;

    /**
     * Alternative blocks: llXrt shows by default and llCjt replaces it when the request type is 4.
     */
    @BindView(R2.id.llXrt)
    public LinearLayout llXrt;

    @BindView(R2.id.llCjt)
    public LinearLayout llCjt;

    @BindView(R2.id.tv_tihuo_type)
    public TextView tvTihuoType;

    @BindView(R2.id.startTime)
    public TextView startTime;

    @BindView(R2.id.endTime)
    public TextView endTime;

    @BindView(R2.id.tv_shouqi)
    public TextView tvShouqi;

    @BindView(R2.id.tv_zhankai)
    public TextView tvZhankai;

    @BindView(R2.id.settingLayout)
    public LinearLayout settingLayout;

    //1 展开、2 收起
    public int settingState = 1;

    //限购数量
    public String limitNum = "2";

    /**
     * Picks the crop aspect ratio: a device whose brand, model or manufacturer string contains
     * HUAWEI gets 9998:9999, and every other device gets a square 1:1.
     */
    @Override
    public CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder options) {
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
            options.setAspectRatio(9998, 9999);
        } else {
            options.setAspectRatio(1, 1);
        }
        return options;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL comes from the launching intent's key_refer_url extra and is null when
        // there is no intent or no such extra.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // Reports entry into this screen on each resume, passing the class name, the method name
        // onResume and the refer URL.
        Monitor.onMonitorEnter(
                this,
                "com.quarinex.decoration.marketing.activity.GroupBuyingEditActivity",
                "com.quarinex.decoration.marketing.activity.GroupBuyingEditActivity",
                "onResume",
                false,
                new Object[]{},
                null,
                void.class,
                0,
                null,
                null,
                "",
                null,
                null,
                null,
                referUrl
        );
    }

    @Override
    public GroupBuyingPresenter createPresenter() {
        return new GroupBuyingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_group_buying;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public StateLayout2 getStateLayout() {
        // Returning null means this screen supplies no state layout to the base activity.
        return null;
    }

    /**
     * Wires the collapse and expand buttons of the settings block, then applies settingState once
     * so the initial visibility matches the field (1 shows the block and the collapse button, 2
     * hides them and shows the expand button).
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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because onActivityResult and onDestroy both call into it
        // without a null check.
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        // Registered before the presenter requests start, so the onEventMainThread handlers below
        // can receive events from screens opened from here.
        EventBusHelper.register(this);
        initView();
        // The loading indicator is shown before the two presenter requests; their results arrive
        // through onShopListLoaded and onConfigInfoLoaded.
        showLoadingProgress();
        presenter.getShopList();
        presenter.getConfigInfo();
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "修改拼团活动", null, true);

        // The picker must exist before showGroupBuyingData attaches the end-time click handler,
        // which reuses timePickerBuilder.
        initTimePicker();

        section0.setVisibility(View.GONE);

        // Default layout for non-type-4 campaigns; onShopListLoaded swaps these two blocks when
        // the type is 4.
        llXrt.setVisibility(View.VISIBLE);
        llCjt.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so events stop reaching a
        // destroyed activity.
        EventBusHelper.unregister(this);

        batchImageUtils.onDestroy();

    }


    @OnClick({R2.id.tv_save})
    public void onViewClicked() {
        // Saving is handed to the presenter with true; checkInput below holds the field checks
        // that fill the last request values.
        presenter.submit(true);
    }

    /**
     * Fills every row from the loaded response and mirrors each value into the request. Read-only
     * rows hide their et_input as INVISIBLE and show the value in grey in tv_right. Editable rows
     * get a watcher that writes back to both request and response.
     */
    @Override
    public void showGroupBuyingData() {
        GroupBuyingResponse responseData = presenter.getResponse();
        // exist only guards the value lookups; several later lines call responseData.getExtend()
        // directly.
        boolean exist = responseData != null;

        section0.setVisibility(View.GONE);

        //活动商品
        setTextById(section1, R.id.tv_left, "活动商品");
        setVisibilityById(section1, R.id.tv_right, View.GONE);

        setTextById(llLine_spmc, R.id.tv_left, "商品名称");
        // The name input is capped at 30 characters and kept to one line, and the watcher keeps
        // goods_name in the request and response equal to the text.
        applyHint(llLine_spmc, R.id.et_input, "不超过30个字");
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setSingleLine(true);
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).addTextChangedListener(new GoodsNameWatcher(this));
        setTextById(llLine_spmc, R.id.et_input, exist ? responseData.getGoods_name() : "");
        // Written directly as well, because setTextById may have run before the watcher saw any
        // change.
        presenter.getRequest().setGoods_name(exist ? responseData.getGoods_name() : "");


        setTextById(llLine_sptp, R.id.tv_left, "商品图片");

        // Picture picking is left to the presenter; uploaded pictures come back through
        // onPicUploaded and setPicAdapter.
        llLine_sptp.findViewById(R.id.ll_add_pic).setOnClickListener(v -> presenter.choosePic());

        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }

        setTextById(llLine_spyj, R.id.tv_left, "商品原价");
        applyHint(llLine_spyj, R.id.et_input, "日常售价");
        // INVISIBLE rather than GONE, so later setTextById calls on this input, which only reveal
        // GONE views, keep it hidden.
        setVisibilityById(llLine_spyj, R.id.et_input, View.INVISIBLE);
        // An original price of exactly "0" leaves tv_right unset, so the row shows nothing in that
        // case.
        if (exist && !TextUtils.equals("0", responseData.getOriginal_price())) {
            setTextById(llLine_spyj, R.id.tv_right, MoneyFormatter.format(responseData.getOriginal_price()) + "元");
            applyTextColor(llLine_spyj, R.id.tv_right, "#cccccc");
        }
        // new BigDecimal(...).intValue() drops any fraction, so "12.5" is stored as 12; with no
        // response the request gets 0.
        presenter.getRequest().setOriginal_price(exist ? new BigDecimal(responseData.getOriginal_price()).intValue() : 0);


        // The label depends on the request type: type 4 reads as a group-purchase price, and every
        // other type as a group price.
        setTextById(llLine_ptj, R.id.tv_left, TextUtils.equals(presenter.getRequest().getType() + "", "4") ? "团购价" : "拼团价");
        applyHint(llLine_ptj, R.id.et_input, "输入活动价");
        setVisibilityById(llLine_ptj, R.id.et_input, View.INVISIBLE);
        setTextById(llLine_ptj, R.id.tv_right, (exist ? MoneyFormatter.format(responseData.getFloor_price()) : "") + "元");
        applyTextColor(llLine_ptj, R.id.tv_right, "#cccccc");
        // The floor price stored here is the bound that checkInput compares the share commission
        // against.
        presenter.getRequest().setFloor_price(exist ? new BigDecimal(responseData.getFloor_price()).intValue() : 0);

        setTextById(llLine_dztj, R.id.tv_left, "店长推荐");
        applyHint(llLine_dztj, R.id.tv_right, "把把商品推荐给客户");
        // The summary reads "edited" when any of avatar, text or video is non-empty;
        // openRecommendData reads the response copy, which SaveRecommendDataEvent keeps current.
        refreshRecommendSummary(responseData.getExtend().getRecommend_data());
        // throttleFirst lets through only the first click in any 1500 ms window, so a double tap
        // opens one editor.
        RxView.clicks(llLine_dztj).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> openRecommendData());

        setTextById(llLine_twxq, R.id.tv_left, "图文详情");
        applyHint(llLine_twxq, R.id.tv_right, "介绍商品详情及店铺品牌");
        // The detail editor is started by the presenter; its result returns through
        // onActivityResult request code 5 or LSRichTextEvent.
        RxView.clicks(llLine_twxq).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> presenter.editGroupBuyingDetail());
        if (responseData.getExtend() != null) {
            setGroupBuyingDetail(exist ? responseData.getExtend().getGroup_buying_detail() : "");
            presenter.getRequest().getExtend().setGroup_buying_detail(exist ? responseData.getExtend().getGroup_buying_detail() : "");
        }

        //活动信息
        setTextById(section2, R.id.tv_left, "活动信息");
        setVisibilityById(section2, R.id.tv_right, View.GONE);
        setTextById(llLine_zdsms, R.id.tv_left, "活动商品数量");
        applyHint(llLine_zdsms, R.id.et_input, "超出数量停止活动");
        // This count row is editable; GoodsNumWatcher truncates the entered number and writes it
        // to goods_num in the request and response.
        setTextById(llLine_zdsms, R.id.et_input, exist ? responseData.getGoods_num() : "0");
        ((EditText) llLine_zdsms.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_zdsms.findViewById(R.id.et_input)).addTextChangedListener(new GoodsNumWatcher(this));
        setTextById(llLine_zdsms, R.id.tv_right, "件");
        presenter.getRequest().setGoods_num(exist ? new BigDecimal(responseData.getGoods_num()).intValue() : 0);

        setTextById(llLine_fwts, R.id.tv_left, "服务特色");
        applyHint(llLine_fwts, R.id.tv_right, "去选择");
        refreshTagSummary(responseData.getExtend().getTag_data());
        // The tag list opens with a copy of the response's current tags; the chosen list comes
        // back as ChooseTagEvent.
        llLine_fwts.setOnClickListener(v -> {
            ArrayList<TagDataBean> tagDataBeans = new ArrayList<>();
            if (presenter.getResponse().getExtend().getTag_data() != null) {
                tagDataBeans.addAll(presenter.getResponse().getExtend().getTag_data());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("tag_data", tagDataBeans);
            Router.getInstance().build("tag_list").with(bundle).navigation(context);
        });

        setTextById(llLine_kssj, R.id.tv_left, "开始时间");
        applyHint(llLine_kssj, R.id.tv_right, "请选择开始时间");

        // Start time is shown in grey with no click handler, so it can't be changed here; stored
        // seconds are multiplied by 1000 for formatting.
        setTextById(llLine_kssj, R.id.tv_right, DateUtils.formatDateTime(exist ? responseData.getStart_time() * 1000L : 0));
        applyTextColor(llLine_kssj, R.id.tv_right, "#cccccc");
        presenter.getRequest().setStart_time(exist ? responseData.getStart_time() : 0);

        setTextById(llLine_jssj, R.id.tv_left, "结束时间");
        applyHint(llLine_jssj, R.id.tv_right, "请选择结束时间");

        // Only the end-time row opens the picker. pickerType 2 sends the pick into the request's
        // end_time, and the type array turns on hour and minute wheels.
        llLine_jssj.setOnClickListener(view -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerType = 2;
            timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
            // The picker's lower bound is the end time already saved, so the end time can only be
            // moved later, never earlier.
            if (exist && responseData.getEnd_time() > 0) {
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(2100, Calendar.DECEMBER, 31);
                Calendar minDate = Calendar.getInstance();
                Date buyStartDate = new Date(responseData.getEnd_time() * 1000);
                minDate.setTime(buyStartDate);
                timePickerBuilder.setRangDate(minDate, maxDate);
                timePickerBuilder.setDate(minDate); //显示选择显示的时间
            }

            // After a pick, the request's end time differs from the response's and is shown as the
            // initial wheel position, overriding the one set just above.
            if (presenter.getRequest().getEnd_time() != 0 && (DateUtils.parseSeconds(presenter.getRequest().getEnd_time()) != null)) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(new Date(presenter.getRequest().getEnd_time() * 1000));
                timePickerBuilder.setDate(selectedDate); //显示选择显示的时间
            }

            // Rebuilt on every click so that the range, date and type just set on the builder take
            // effect.
            timePickerView = timePickerBuilder.build();
            timePickerView.show();
        });


        setTextById(llLine_jssj, R.id.tv_right, DateUtils.formatDateTime(exist ? responseData.getEnd_time() * 1000L : 0));
        presenter.getRequest().setEnd_time(exist ? responseData.getEnd_time() : 0);

        setTextById(llLine_ptyxq, R.id.tv_left, "拼团有效期");
        // The duration is mapped through ValidityPeriod only to get its display title; the raw
        // value is copied into the request unchanged.
        ValidityPeriod period = ValidityPeriod.fromDuration(exist ? responseData.getDuration() : 0);
        setTextById(llLine_ptyxq, R.id.tv_right, period.getTitle());
        setVisibilityById(llLine_ptyxq, R.id.iv_more, View.GONE);
        applyRightAlign(llLine_ptyxq, R.id.tv_right);
        applyTextColor(llLine_ptyxq, R.id.tv_right, "#cccccc");
        presenter.getRequest().setDuration(exist ? responseData.getDuration() : 0);


        // The participant-count row and the threshold row below both show user_num and write the
        // same value into the request.
        setTextById(llLine_ctrs, R.id.tv_left, "成团人数");
        applyHint(llLine_ctrs, R.id.et_input, "达到该人数才能拼成团");
        setVisibilityById(llLine_ctrs, R.id.et_input, View.INVISIBLE);
        setTextById(llLine_ctrs, R.id.tv_right, (exist ? responseData.getUser_num() : "0") + "人");
        applyTextColor(llLine_ctrs, R.id.tv_right, "#cccccc");
        presenter.getRequest().setUser_num(exist ? new BigDecimal(responseData.getUser_num()).intValue() : 0);


        setTextById(llLine_ctmk, R.id.tv_left, "成团门槛");
        applyHint(llLine_ctmk, R.id.et_input, "输入成团门槛数量");
        setVisibilityById(llLine_ctmk, R.id.et_input, View.INVISIBLE);
        setTextById(llLine_ctmk, R.id.tv_right, (exist ? responseData.getUser_num() : "0") + "人");
        applyTextColor(llLine_ctmk, R.id.tv_right, "#cccccc");
        presenter.getRequest().setUser_num(exist ? new BigDecimal(responseData.getUser_num()).intValue() : 0);


        // This upper-limit row writes into the same goods_num as the activity-count row above;
        // onShopListLoaded hides that other row for type 4 campaigns.
        setTextById(llLine_tgsx, R.id.tv_left, "团购上限");
        applyHint(llLine_tgsx, R.id.et_input, "输入团购数量上限");
        setTextById(llLine_tgsx, R.id.tv_right, "人");
        presenter.getRequest().setGoods_num(exist ? new BigDecimal(responseData.getGoods_num()).intValue() : 0);
        ((EditText) llLine_tgsx.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_tgsx.findViewById(R.id.et_input)).addTextChangedListener(new LimitNumWatcher(this));
        setTextById(llLine_tgsx, R.id.et_input, exist ? responseData.getGoods_num() : "0");

        // The saved upper limit is kept as the floor for checkInput, which rejects any entered
        // limit lower than this.
        limitNum = responseData.getGoods_num();

        setTextById(llLine_mrzugm, R.id.tv_left, "每人最多购买");
        applyHint(llLine_mrzugm, R.id.et_input, "输入限制数量");
        setVisibilityById(llLine_mrzugm, R.id.et_input, View.INVISIBLE);
        setTextById(llLine_mrzugm, R.id.tv_right, (exist ? responseData.getUser_goods_limit() : "1") + "次");
        applyTextColor(llLine_mrzugm, R.id.tv_right, "#cccccc");
        presenter.getRequest().setUser_goods_limit(exist ? new BigDecimal(responseData.getUser_goods_limit()).intValue() : 1);

        // Two rows carry the same per-person limit and write the same request field; which one is
        // visible depends on the layout blocks.
        setTextById(llLine_zdcts, R.id.tv_left, "每人最多购买");
        applyHint(llLine_zdcts, R.id.et_input, "输入限制数量");
        setVisibilityById(llLine_zdcts, R.id.et_input, View.INVISIBLE);
        setTextById(llLine_zdcts, R.id.tv_right, (exist ? responseData.getUser_goods_limit() : "1") + "次");
        applyTextColor(llLine_zdcts, R.id.tv_right, "#cccccc");
        presenter.getRequest().setUser_goods_limit(exist ? new BigDecimal(responseData.getUser_goods_limit()).intValue() : 1);


        setTextById(llLine_sfkqct, R.id.tv_left, "是否开启凑团");
        applyHint(llLine_sfkqct, R.id.tv_bottom, "开启后，拼团页会展示未成团的列表，用户可以任选一个参团，提升成团率");
        if (responseData.getExtend() != null) {
            ((CheckBox) llLine_sfkqct.findViewById(R.id.cb_select)).setChecked(exist && responseData.getExtend().isPiece_together());
            ((CheckBox) llLine_sfkqct.findViewById(R.id.cb_select)).setEnabled(false);
            presenter.getRequest().getExtend().setPiece_together(exist && responseData.getExtend().isPiece_together());
        }


        setTextById(llLine_tjjqrct, R.id.tv_left, "添加机器人参团");
        applyHint(llLine_tjjqrct, R.id.tv_bottom, "每隔一段时间随机添加机器人至团购用户中，已使得活动呈现火热效果，机器人不产生实际订单不占用活动商品库存，开启后会确保在活动前自动成团");
        if (responseData.getExtend() != null) {
            ((CheckBox) llLine_tjjqrct.findViewById(R.id.cb_select)).setChecked(exist && responseData.getExtend().isAuto_join());
            ((CheckBox) llLine_tjjqrct.findViewById(R.id.cb_select)).setEnabled(false);
            presenter.getRequest().getExtend().setAuto_join(exist && responseData.getExtend().isAuto_join());
        }

        // Type 1 hides the auto-group row, types 2 and 3 show it filled from auto_join, and any
        // other type leaves it as the layout has it.
        if (presenter.getRequest().getType() == 1) {
            llLine_sfzdct.setVisibility(View.GONE);
            llLine_sfzdct_divider.setVisibility(View.GONE);
        } else if (presenter.getRequest().getType() == 2 || presenter.getRequest().getType() == 3) {
            llLine_sfzdct.setVisibility(View.VISIBLE);
            llLine_sfzdct_divider.setVisibility(View.VISIBLE);
            setTextById(llLine_sfzdct, R.id.tv_left, "自动成团");
            applyHint(llLine_sfzdct, R.id.tv_bottom, "拼团有效期结束前仍未成团的，系统将安排虚拟用户参加参团，促进成团。其中真实用户产生订单，虚拟用户不产生订单。");
            ((CheckBox) llLine_sfzdct.findViewById(R.id.cb_select)).setChecked(exist && responseData.getExtend().isAuto_join());
            ((CheckBox) llLine_sfzdct.findViewById(R.id.cb_select)).setEnabled(false);
            presenter.getRequest().getExtend().setAuto_join(exist && responseData.getExtend().isAuto_join());
        }


        setTextById(llLine_sfsyzs, R.id.tv_left, "小程序公开展示");
        llLine_sfsyzs.findViewById(R.id.tv_bottom).setVisibility(View.GONE);
        ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setChecked(TextUtils.equals(exist ? responseData.getDisplay() : "2", "1"));
        ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.getRequest().setDisplay(isChecked ? 1 : 2);
            if (presenter.getResponse() != null) {
                presenter.getResponse().getExtend().setDisplay(isChecked ? "1" : "2");
            }
        });
        presenter.getRequest().setDisplay(exist ? new BigDecimal(responseData.getDisplay()).intValue() : 2);

        setTextById(llLine_hdsm, R.id.tv_left, "活动说明");
        applyHint(llLine_hdsm, R.id.tv_bottom, "输入活动说明，不超过120字");
        setTextById(llLine_hdsm, R.id.tv_bottom, exist ? responseData.getDesc() : "");
        ((EditText) llLine_hdsm.findViewById(R.id.tv_bottom)).setEms(120);
        ((EditText) llLine_hdsm.findViewById(R.id.tv_bottom)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        ((EditText) llLine_hdsm.findViewById(R.id.tv_bottom)).addTextChangedListener(new DescWatcher(this));
        presenter.getRequest().setDesc(exist ? responseData.getDesc() : "");
        llLine_hdsm.setVisibility(View.GONE);


        //拼团规则
        setTextById(section3, R.id.tv_left, "拼团规则");
        setVisibilityById(section3, R.id.tv_right, View.GONE);


        setTextById(section31, R.id.tv_left, "团购规则");
        setVisibilityById(section31, R.id.tv_right, View.GONE);


        setTextById(section4, R.id.tv_left, "适用门店");
        setVisibilityById(section4, R.id.tv_right, View.GONE);
        setTextById(llLine_thmd, R.id.tv_left, "提货门店");
        // Marks each shop whose store id appears in the saved store list. Shops that don't match
        // keep whatever select flag they already had.
        if (responseData.getExtend().getStore_list() != null && !responseData.getExtend().getStore_list().isEmpty()) {
            for (int i = 0; i < responseData.getExtend().getStore_list().size(); i++) {
                for (int j = 0; j < shopList.size(); j++) {
                    if (TextUtils.equals(responseData.getExtend().getStore_list().get(i), shopList.get(j).getStoreid())) {
                        shopList.get(j).setSelect(true);
                    }
                }
            }

            refreshStoreSummary();

            //初始化二级门店
            for (ShopInfo shopInfo : shopList) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }

        }

        applyTextColor(llLine_thmd, R.id.tv_right, "#cccccc");
        applyRightAlign(llLine_thmd, R.id.tv_right);
        setVisibilityById(llLine_thmd, R.id.iv_more, View.GONE);
        // With no response the request gets an empty list rather than null.
        presenter.getRequest().getExtend().setStore_list(exist ? responseData.getExtend().getStore_list() : new ArrayList<String>());

        setTextById(llLine_thsj, R.id.tv_left, "提货日期");
        // Pickup dates are stored in seconds and multiplied by 1000 for formatting; they are
        // read-only here.
        setTextById(llLine_thsj, R.id.tv_right1, DateUtils.formatDate(exist ? responseData.getExtend().getBuy_start_time() * 1000 : 0));
        setTextById(llLine_thsj, R.id.tv_right2, DateUtils.formatDate(exist ? responseData.getExtend().getBuy_end_time() * 1000 : 0));
        applyTextColor(llLine_thsj, R.id.tv_right1, "#cccccc");
        applyTextColor(llLine_thsj, R.id.tv_right2, "#cccccc");

        presenter.getRequest().getExtend().setBuy_start_time(exist ? responseData.getExtend().getBuy_start_time() : 0);
        presenter.getRequest().getExtend().setBuy_end_time(exist ? responseData.getExtend().getBuy_end_time() : 0);

        // A delivery type of 1 shows store pickup only; any other value shows pickup plus
        // delivery.
        tvTihuoType.setText(responseData.getDelivery_type() == 1 ? "到店自提" : "自提+配送");

        presenter.getRequest().setDelivery_type(responseData.getDelivery_type());

        if (responseData.getExtend().getTicket_list() != null && !responseData.getExtend().getTicket_list().isEmpty()) {
            couponList.clear();
            // Each saved ticket gives a display entry in couponList and a code-only entry appended
            // to the request's ticket list; both use the same coupon code, which the removal and
            // merge handlers match on.
            for (CouponInRequestInfo couponInRequestInfo : responseData.getExtend().getTicket_list()) {
                CouponDetailsInfo couponDetailsInfo = new CouponDetailsInfo();
                couponDetailsInfo.setC_bmd5(couponInRequestInfo.getCoupon_code());
                couponDetailsInfo.setC_name(couponInRequestInfo.getCoupon_name());
                couponDetailsInfo.setC_amt(couponInRequestInfo.getCoupon_amt());
                couponDetailsInfo.setC_iscash(couponInRequestInfo.getCoupon_type());
                couponList.add(couponDetailsInfo);
                CouponInRequestInfo couponInRequestInfo1 = new CouponInRequestInfo();
                couponInRequestInfo1.setCoupon_code(couponInRequestInfo.getCoupon_code());
                presenter.getRequest().getExtend().getTicket_list().add(couponInRequestInfo1);
            }


            sendCouponView.setCouponList(1, couponList,false);
            sendCouponView.refresh();
        }

        sendCouponView.setSendTime(responseData.getExtend().getTicket_send_time());
        presenter.getRequest().getExtend().setTicket_send_time(responseData.getExtend().getTicket_send_time());

        // A use-coupon flag of 2 means open, the same mapping checkInput writes back.
        useCouponView.setOpen(responseData.getUse_coupon_flag() == 2);
        useCouponView.setEditable(false);

        if (responseData.getExtend().isShare_key_enable()) {
            shareEarnView.setCurrentInfo(responseData.getExtend().getShare_key_type());
            // Share type 5 carries three amounts (com, enrol and recruit); any other type uses com
            // alone as the commission.
            if (5 == responseData.getExtend().getShare_key_type()) {
                shareEarnView.setEarns(responseData.getExtend().getCom() + "", responseData.getExtend().getEnrol_amount() + "", responseData.getExtend().getRecruit_amount() + "");
            } else {
                shareEarnView.setMoney(responseData.getExtend().getCom() + "");
            }
        }
        shareEarnView.setEditable(false);
        // Refund flag 1 shows the cancel-order option as open; like the coupon and share views, it
        // is made non-editable.
        cancelOrderView.setOpen(responseData.getRefund_flag() == 1);
        cancelOrderView.setEditable(false);

        // The guide screen opens with the response's current invite data; the edits come back as
        // SaveInviteDataEvent or CloseInviteDataEvent.
        inviteDataView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (presenter.getResponse().getExtend().getInvite_data() != null) {
                    bundle.putParcelable("invite_data", presenter.getResponse().getExtend().getInvite_data());
                }
                Router.getInstance().build("join_group_guide").with(bundle).navigation(GroupBuyingEditActivity.this);
            }
        });

        inviteDataView.setInviteData(presenter.getResponse().getExtend().getInvite_data());
        // The invite section counts as open only when invite data exists and has a non-empty QR
        // URL.
        inviteDataView.setOpen(presenter.getResponse().getExtend().getInvite_data() != null && !TextUtils.isEmpty(presenter.getResponse().getExtend().getInvite_data().getQr_url()));

        // Copies the extend objects that later events replace, so an untouched campaign resubmits
        // its saved invite, recommend and tag data.
        if (exist) {
            presenter.getRequest().getExtend().setInvite_data(responseData.getExtend().getInvite_data());
            presenter.getRequest().getExtend().setRecommend_data(responseData.getExtend().getRecommend_data());
            presenter.getRequest().getExtend().setTag_data(responseData.getExtend().getTag_data());
        }

    }

    //图片批量上传工具类
    public BatchImageUtils batchImageUtils;

    @Override
    public void onPicUploaded(BBSSharePicEntry picEntry) { //单个图片上传回调
        // Each uploaded picture is handed to the presenter one at a time as its upload finishes.
        presenter.addPicEntry(picEntry);
    }

    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }


    private String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private String formatDateCompact(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }


    /**
     * Holds the picture thumbnail, upload-status text and delete button of one item in the
     * horizontal picture list.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView uploadStatus;
        public ImageView deleteView;

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.share_pic);
            uploadStatus = (TextView) itemView.findViewById(R.id.tv_upload_status);
            deleteView = (ImageView) itemView.findViewById(R.id.share_pic_del);
        }
    }

    /**
     * Adapter for the horizontal picture list. It keeps the list reference passed to setData, so
     * deletions change that same list object.
     */
    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;
        public List<BBSSharePicEntry> pics;

        public PicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<BBSSharePicEntry> list) {
            pics = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // pics is only set by setData, so the adapter must not be bound before setData runs;
            // setPicAdapter calls it right after construction.
            return pics.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            PicViewHolder holder = (PicViewHolder) viewHolder;
            BBSSharePicEntry item = pics.get(position);
            // Shows the local pick when rawUri is present and falls back to the uploaded web URL
            // otherwise.
            String uri = item.rawUri != null ? item.rawUri.toString() : "";
            uri = TextUtils.isEmpty(uri) ? item.picWebUrl : uri;

            Glide.with(context)
                    .load(uri)
                    .placeholder(R.drawable.ls_default_icon)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(holder.picView);


            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is removed, then the whole list is
                    // redrawn.
                    pics.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
            View itemView = inflater.inflate(R.layout.decoration_yingxiao_pic_item, viewGroup, false);
            PicViewHolder holder = new PicViewHolder(itemView);
            return holder;
        }
    }


    /**
     * Runs the field checks in order, stopping with a toast at the first failure, and writes the
     * values that come only from the sub-views (coupon flag, share settings) into the request. It
     * returns true only when every applicable check passes.
     */
    @Override
    public boolean checkInput() {
        if (TextUtils.isEmpty(((EditText) llLine_spmc.findViewById(R.id.et_input)).getText())) {
            showToast("请输入商品名称");
            return false;
        }

        if (picAdapter == null || picAdapter.getItemCount() == 0) {
            showToast("请上传商品图片");
            return false;
        }

        // Type 4 hides the activity-count row, so that check applies only to other types; type 4
        // checks the upper limit instead, further down.
        if (presenter.getRequest().getType() != 4) {
            if (TextUtils.isEmpty(((EditText) llLine_zdsms.findViewById(R.id.et_input)).getText())) {
                showToast("请输入活动商品最大售卖数");
                return false;
            }
        }


        if (useCouponView.isOpen()) {
            presenter.getRequest().setUse_coupon_flag(2);
        } else {
            presenter.getRequest().setUse_coupon_flag(1);
        }

        // The commission must be non-zero and strictly below the floor price. With a floor price
        // of 50, a commission of 50 gives compareTo of 0 and is rejected, while 49 passes.
        if (shareEarnView.isOpen()) {
            if(shareEarnView.getMoney()==0){
                showToast("请输入佣金金额");
                return false;
            }

            BigDecimal shareEarnViewMoney=new BigDecimal(shareEarnView.getMoney());
            BigDecimal floorPrice=new BigDecimal(presenter.getRequest().getFloor_price());
            if(shareEarnViewMoney.compareTo(floorPrice)>=0){
                showToast("佣金金额不能大于拼团价");
                return false;
            }

            presenter.getRequest().getExtend().setShare_key_enable(true);
            // The share type string is parsed to an int for the request; type "5" stores three
            // separate amounts, and any other type stores the single commission.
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

        // An open invite section needs a QR URL in the response's invite data, which the invite
        // events keep current.
        if (inviteDataView.isOpen()) {
            InviteData inviteData = presenter.getResponse().getExtend().getInvite_data();
            if (inviteData == null || TextUtils.isEmpty(inviteData.getQr_url())) {
                showToast("请上传群二维码");
                return false;
            }
        }

        // For type 4 the upper limit must be at least 2 and at least the saved limitNum. With
        // limitNum "5", an entry of "3" gives compareTo of 1 and fails, and "6" passes.
        if (presenter.getRequest().getType() == 4) {
            if (TextUtils.isEmpty(((EditText) llLine_tgsx.findViewById(R.id.et_input)).getText())) {
                showToast("请输入团购数量上限");
                return false;
            } else if (new BigDecimal(((EditText) llLine_tgsx.findViewById(R.id.et_input)).getText().toString()).compareTo(new BigDecimal("2")) < 0) {
                showToast("团购上限数量不可以小于2");
                return false;
            } else if (new BigDecimal(limitNum).compareTo(new BigDecimal(((EditText) llLine_tgsx.findViewById(R.id.et_input)).getText().toString())) > 0) {
                showToast("团购上限只可增加不可减少");
                return false;
            }
        }


        return true;
    }


    @Override
    public void showMessageAndClose(String msg) {
        ToastUtils.show(context, msg);
        // The message is shown before the screen closes.
        closeView();
    }

    @Override
    public void setPicAdapter(List<BBSSharePicEntry> picList) {
        // A new adapter and horizontal layout manager are created on each call, replacing any
        // earlier ones.
        picAdapter = new PicAdapter(this);
        picAdapter.setData(picList);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(layoutManager);
        rvPicList.setAdapter(picAdapter);
    }

    /**
     * Builds the shared picker with a range from now to a fixed far-future bound. The type is
     * fixed when this runs, when pickerType is still 0, so only year, month and day wheels show
     * until the end-time row changes it.
     */
    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // Calendar.set with three fields changes only the date and keeps the current time of day,
        // so the range starts at the present moment.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 31);

        timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Seconds are zeroed so the stored value falls on a whole minute; a pick at
                // 10:30:45 is kept as 10:30:00 before dividing by 1000.
                date.setSeconds(0);
                // pickerType 0 and 1 fill the pickup start and end fields of the request extend in
                // seconds; any other value sets the campaign end time.
                if (pickerType == 0) {
                    startTime.setText(formatDate(date));
                    startMillis = date.getTime();
                    presenter.getRequest().getExtend().setBuy_start_time(startMillis / 1000);
                } else if (pickerType == 1) {
                    endTime.setText(formatDate(date));
                    endMillis = date.getTime();
                    presenter.getRequest().getExtend().setBuy_end_time(endMillis / 1000);
                } else {
                    setTextById(llLine_jssj, R.id.tv_right, formatDateTime(date));
                    activityEndMillis = date.getTime();
                    presenter.getRequest().setEnd_time(activityEndMillis / 1000);
                }

            }
        })
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current wheel value to the
                                // OnTimeSelectListener above, then the picker is dismissed.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, pickerType == 2, pickerType == 2, false})
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.line_color))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

    }

    /**
     * A store chosen elsewhere becomes the coupon view's first-level store, built from the event's
     * name and code.
     */
    public void onEventMainThread(ShopSelectEvent shopSelectEvent) {

        if (shopSelectEvent == null) {
            return;
        }

        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setStorename(shopSelectEvent.getName());
        shopInfo.setStoreid(shopSelectEvent.getCode());

        sendCouponView.setFirstShopInfo(shopInfo);

    }

    /**
     * Removes the first coupon whose code matches from couponList and from the request ticket
     * list. The break after each remove ends the for-each loop before it advances, which would
     * otherwise throw ConcurrentModificationException.
     */
    public void onEventMainThread(CouponInfoHolder couponInfoHolder) {
        if (couponInfoHolder != null && couponInfoHolder.getInfo() != null) {
            if (couponList != null) {
                for (CouponDetailsInfo item : couponList) {
                    if (TextUtils.equals(item.getC_bmd5(), couponInfoHolder.getInfo().getC_bmd5())) {
                        couponList.remove(item);
                        break;
                    }
                }
            }
            if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
                for (CouponInRequestInfo info : presenter.getRequest().getExtend().getTicket_list()) {
                    if (TextUtils.equals(info.getCoupon_code(), couponInfoHolder.getInfo().getC_bmd5())) {
                        presenter.getRequest().getExtend().getTicket_list().remove(info);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Merges newly chosen coupons: codes already in couponList are skipped, the rest are appended,
     * and the list is cut to its first 10. With 8 held and 5 new codes, 13 become 10 and a toast
     * is shown.
     */
    public void onEventMainThread(CouponDetailsList couponList) {
        ArrayList<CouponDetailsInfo> preSelectList = new ArrayList<>();
        if (couponList != null && couponList.getList() != null && !couponList.getList().isEmpty()) {
            for (int i = 0; i < couponList.getList().size(); i++) {
                boolean isExist = false;
                for (int j = 0; j < this.couponList.size(); j++) {
                    if (TextUtils.equals(couponList.getList().get(i).getC_bmd5(), this.couponList.get(j).getC_bmd5())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    preSelectList.add(couponList.getList().get(i));
                }
            }
            this.couponList.addAll(preSelectList);
            if (this.couponList.size() > 10) {
                ArrayList<CouponDetailsInfo> newTempList = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    newTempList.add(this.couponList.get(i));
                }
                this.couponList = newTempList;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCouponList(1, this.couponList,false);
        }

        // The request ticket list is rebuilt from couponList even when the event brought nothing
        // new, so the two always hold the same codes afterwards.
        if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
            presenter.getRequest().getExtend().getTicket_list().clear();
            for (CouponDetailsInfo item : this.couponList) {
                CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                couponInRequestInfo.setCoupon_code(item.getC_bmd5());
                presenter.getRequest().getExtend().getTicket_list().add(couponInRequestInfo);
            }
        }

    }

    @Override
    public void onGoodsCategoryLoaded(List<GoodsCategoryTreeModel.ResultBean> resultBeans) {

    }

    @Override
    public void onShopListLoaded(ArrayList<ShopInfo> arrayList) {
        // The shop list must be stored before the bundle goes to the presenter, because
        // showGroupBuyingData matches saved store ids against it.
        shopList = arrayList;

        presenter.setBundle(getIntent().getExtras());

        // The request type is read after setBundle; type 4 shows the llCjt block and hides the
        // activity-count and isshow rows.
        if (TextUtils.equals(presenter.getRequest().getType() + "", "4")) {
            llXrt.setVisibility(View.GONE);
            llCjt.setVisibility(View.VISIBLE);
            llLine_zdsms.setVisibility(View.GONE);
            llLine_isshow.setVisibility(View.GONE);
        }

    }


    @Override
    public void onSalableMarketingDetail(SalableMarketingDetail salableMarketingDetail) {

    }

    @Override
    public void refreshCouponView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 carries the rich-text detail in the data extra; every result, including
        // this one, is then passed to the image utility for its own pick and crop requests.
        if (data != null && requestCode == 5) {
            //返回的图文字符串
            String richText = data.getStringExtra("data");
            presenter.setRichText(richText);
        }

        batchImageUtils.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setGroupBuyingDetail(String originContent) {
        // Empty text or "[]" counts as no detail, which leaves the row's right text blank.
        if (TextUtils.isEmpty(originContent) || "[]".equals(originContent)) {
            setTextById(llLine_twxq, R.id.tv_right, "");
        } else {
            setTextById(llLine_twxq, R.id.tv_right, "已编辑内容");
        }
    }

    public void onEventMainThread(LSRichTextEvent richTextEvent) {
        //从eventbus获取富文本编辑器返回的图文字符串
        presenter.setRichText(richTextEvent.getRichString());
    }

    public void onEventMainThread(ProductInfoEvent productInfoEvent) {
        presenter.setProductInfo(productInfoEvent.getInfo());
    }

    /**
     * Type 1 clears every selected coupon from couponList and from the request ticket list; other
     * types change nothing.
     */
    public void onEventMainThread(CouponClearEvent couponClearEvent) {
        if (couponClearEvent == null) {
            return;
        }
        if (couponClearEvent.getType() == 1) {
            couponList.clear();
            if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
                presenter.getRequest().getExtend().getTicket_list().clear();
            }
        } else {
            couponClearEvent.getType();
        }
    }


    /**
     * Updates the tags on both the request and the response, because the tag list is opened from
     * the response copy.
     */
    public void onEventMainThread(ChooseTagEvent chooseTagEvent) {
        if (chooseTagEvent == null) {
            return;
        }
        presenter.getRequest().getExtend().setTag_data(chooseTagEvent.getResultList());
        presenter.getResponse().getExtend().setTag_data(chooseTagEvent.getResultList());

        refreshTagSummary(chooseTagEvent.getResultList());
    }

    @Override
    public void setActivityType(int type) {
        // Only type 3 shows the participation-condition row, limited to new mini-program users;
        // every other type hides it.
        if (type == 3) {
            ll_type_1.setVisibility(View.VISIBLE);
            setTextById(llLine_cytj, R.id.tv_left, "参与条件");
            setTextById(llLine_cytj, R.id.tv_middle, "仅限微信小程序新用户");
        } else {
            ll_type_1.setVisibility(View.GONE);
        }
    }

    /**
     * Recommend data goes into both request and response, because openRecommendData reads the
     * response copy.
     */
    public void onEventMainThread(SaveRecommendDataEvent saveRecommendDataEvent) {
        if (saveRecommendDataEvent == null) {
            return;
        }

        RecommendData recommendData = saveRecommendDataEvent.getRecommendData();
        presenter.getRequest().getExtend().setRecommend_data(recommendData);
        presenter.getResponse().getExtend().setRecommend_data(recommendData);

        refreshRecommendSummary(recommendData);
    }

    /**
     * The invite data is stored on both request and response, because checkInput and the guide
     * screen read the response copy.
     */
    public void onEventMainThread(SaveInviteDataEvent saveInviteDataEvent) {
        if (saveInviteDataEvent == null) {
            return;
        }

        InviteData recommendData = saveInviteDataEvent.getRecommendData();
        presenter.getRequest().getExtend().setInvite_data(recommendData);
        presenter.getResponse().getExtend().setInvite_data(recommendData);

        inviteDataView.setInviteData(recommendData);
    }

    /**
     * Clearing sets the invite data to null on both copies, which turns the invite section off for
     * checkInput.
     */
    public void onEventMainThread(CloseInviteDataEvent closeInviteDataEvent) {
        presenter.getRequest().getExtend().setInvite_data(null);
        presenter.getResponse().getExtend().setInvite_data(null);

        inviteDataView.setInviteData(null);
    }

    @Override
    public void refreshShopView() {

    }

    @Override
    public void showTip(String msg) {

    }

    @Override
    public void refreshRuleView() {

    }

    @Override
    public void refreshGoodsView() {

    }

    /**
     * Each rules list is joined with every line ending in "\r\n", so ["a","b"] becomes
     * "a\r\nb\r\n"; the three texts go to the coupon, share and cancel views.
     */
    @Override
    public void onConfigInfoLoaded(ConfigInfoResponse configInfoResponse) {

        String useCoupon = "";
        for (String item : configInfoResponse.getUseCoupon()) {
            useCoupon += item + "\r\n";
        }
        useCouponView.setRules(useCoupon);

        String shareEarnRule = "";
        for (String item : configInfoResponse.getSharedes()) {
            shareEarnRule += item + "\r\n";
        }
        shareEarnView.setRules(shareEarnRule);
        String cancelRule = "";
        for (String item : configInfoResponse.getCanceldes()) {
            cancelRule += item + "\r\n";
        }
        cancelOrderView.setRules(cancelRule);
    }

    private void openRecommendData() {
        Bundle bundle = new Bundle();
        // The response copy is sent so that the editor opens with the latest saved recommend data.
        bundle.putParcelable("recommend_data", presenter.getResponse().getExtend().getRecommend_data());
        Router.getInstance().build("recommend_data").with(bundle).navigation(this);
    }

    private void refreshRecommendSummary(RecommendData data) {
        if (data != null && (!TextUtils.isEmpty(data.getAvatar()) || !TextUtils.isEmpty(data.getText()) || !TextUtils.isEmpty(data.getVideo()))) {
            setTextById(llLine_dztj, R.id.tv_right, "已编辑内容");
        } else {
            setTextById(llLine_dztj, R.id.tv_right, "");
        }
    }

    //刷新提货门店摘要
    private void refreshStoreSummary() {
        // The list is scanned backwards, so selectedName ends on the first selected shop. Exactly
        // one selection shows its name, and any other count, zero included, shows the count of
        // stores chosen.
        int selectedCount = 0;
        String selectedName = "";
        for (int j = shopList.size() - 1; j >= 0; j--) {
            if (shopList.get(j).isSelect()) {
                selectedName = shopList.get(j).getStorename();
                selectedCount++;
            }
        }
        if (selectedCount == 1) {
            setTextById(llLine_thmd, R.id.tv_right, selectedName);
        } else {
            setTextById(llLine_thmd, R.id.tv_right, "已选择" + selectedCount + "家门店");
        }
    }


    //////////////////////////////各种辅助琐碎方法////////////////////////////////
    private void applyTextColor(View parentView, int rid, String hex) {
        // This helper and the others below skip quietly when the row has no child with the given
        // id.
        TextView txt = ((TextView) parentView.findViewById(rid));
        if (null != txt) {
            txt.setTextColor(Color.parseColor(hex));
        }
    }

    private void applyHint(View parentView, int rid, String text) {
        TextView txt = ((TextView) parentView.findViewById(rid));
        if (null != txt) {
            txt.setHint(text);
        }
    }


    private void applyRightAlign(View parentView, int viewid) {
        TextView txt = (TextView) parentView.findViewById(viewid);
        if (null != txt) {
            // The cast requires the view's parent to be a RelativeLayout; the text is also set to
            // 15sp, unit 2 being TypedValue.COMPLEX_UNIT_SP.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txt.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            txt.setLayoutParams(layoutParams);
            txt.setTextSize(2, 15);
        }
    }

    private void setTextById(View parent, int viewid, String text) {
        TextView txt = (TextView) parent.findViewById(viewid);
        if (null != txt) {
            txt.setText(text);
        }

        // A view that was GONE is made visible on the first text set; INVISIBLE views stay hidden.
        if (null != txt && txt.getVisibility() == View.GONE) {
            txt.setVisibility(View.VISIBLE);
        }
    }

    private void setVisibilityById(View parent, int viewid, int visibility) {
        View hideView = parent.findViewById(viewid);
        if (null != hideView) {
            hideView.setVisibility(visibility);
        }
    }

    private void refreshTagSummary(List<TagDataBean> data) {
        // An empty or null tag list blanks the summary; three tags show "已选3项".
        if (data == null || data.size() <= 0) {
            setTextById(llLine_fwts, R.id.tv_right, "");
        } else {
            setTextById(llLine_fwts, R.id.tv_right, String.format("已选%s项", data.size()));
        }
    }

    //监听商品名称
    public class GoodsNameWatcher extends EmptyTextWatcher {
        private final GroupBuyingEditActivity activity;

        public GoodsNameWatcher(GroupBuyingEditActivity groupBuyingListActivity) {
            this.activity = groupBuyingListActivity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            activity.presenter.getRequest().setGoods_name(s.toString());
            if (activity.presenter.getResponse() != null) {
                activity.presenter.getResponse().setGoods_name(s.toString());
            }
        }
    }

    /**
     * No-op TextWatcher base, so the watchers below override only afterTextChanged.
     */
    public class EmptyTextWatcher implements TextWatcher {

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

    //监听商品数量
    public class GoodsNumWatcher extends EmptyTextWatcher {
        private final GroupBuyingEditActivity activity;

        public GoodsNumWatcher(GroupBuyingEditActivity groupBuyingListActivity) {
            this.activity = groupBuyingListActivity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                int val = 0;
                if (!TextUtils.isEmpty(s )) {
                    // Fractions are cut toward zero, so "12.7" becomes 12. Non-numeric text, or a
                    // value outside int range, makes intValueExact or the parse throw, which shows
                    // the invalid-input toast and leaves the stored value as it was.
                    val = new BigDecimal(s.toString()).setScale(0, RoundingMode.DOWN).intValueExact();
                }

                activity.presenter.getRequest().setGoods_num(val);
                if (activity.presenter.getResponse() != null) {
                    activity.presenter.getResponse().setGoods_num(val+"");
                }
            } catch (Exception e) {
                activity.showToast("输入无效");
            }
        }
    }

    //限购文本框
    public class LimitNumWatcher extends EmptyTextWatcher {
        private final GroupBuyingEditActivity activity;

        public LimitNumWatcher(GroupBuyingEditActivity groupBuyingListActivity) {
            this.activity = groupBuyingListActivity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                int val = 0;
                if (!TextUtils.isEmpty(s )) {
                    // Empty text writes 0. intValue is used here instead of an exact conversion,
                    // so only text that fails to parse reaches the catch.
                    val = new BigDecimal(s.toString()).intValue();
                }

                activity.presenter.getRequest().setGoods_num(val);
                if (activity.presenter.getResponse() != null) {
                    activity.presenter.getResponse().setGoods_num(val+"");
                }
            } catch (Exception e) {
                activity.showToast("输入无效");
            }
        }
    }


    //监听拼团描述
    public class DescWatcher extends EmptyTextWatcher {
        private final GroupBuyingEditActivity activity;

        public DescWatcher(GroupBuyingEditActivity groupBuyingListActivity) {
            this.activity = groupBuyingListActivity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            activity.presenter.getRequest().setDesc(s.toString());
            if (activity.presenter.getResponse() != null) {
                activity.presenter.getResponse().setDesc(s.toString());
            }
        }
    }
}
