/*
 * Runs the form for creating a group-buying activity; each field edit is written straight into the
 * presenter's request object, and when the presenter holds a response (an existing activity),
 * several edits are copied into it as well. onCreate sets up image batching, hands the activity to
 * EventBusHelper, builds the collapsible settings and delivery menu, asks the presenter for
 * config, passes it the intent extras, and then lets showGroupBuyingInfo label and wire every row.
 * The presenter talks back through the GroupBuyingContract.View methods, for example
 * setActivityType, setStoreList, setPicAdapter and setConfigInfo. Results from other screens
 * arrive in the onEventMainThread handlers, which update the request, the coupon and store lists,
 * and the summary text of each row. Saving calls presenter.submit, and checkParams validates the
 * visible inputs and copies the switch states, selected stores and delivery type into the request.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.event.LSRichTextEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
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
import com.quarinex.decoration.marketing.presenter.CopyBuyingPresenter;
import com.quarinex.decoration.marketing.presenter.GroupBuyingContract;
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
import util.ToastUtils;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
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

import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;
import decoration.model.GoodsCategoryHolder;
import decoration.model.ProductDetailHolder;
import decoration.model.RefreshEvent;
import decoration.model.ValueBean;

import com.bigkoo.pickerview.view.TimePickerView;

import dialog.ConfirmCallback;

import filter.PriceInputFilter;

import login.LoginManager;

import events.GoodsInfoEvent;
import event.ProductInfoEvent;
import events.ShopListEvent;

import com.jakewharton.rxbinding2.view.RxView;

import device.DeviceInfo;

import com.bumptech.glide.Glide;

import menu.MenuItem;
import menu.ValidityMenuItem;
import period.ValidityPeriod;
import shop.ShopSelectEvent;
import app.state.StateLayout2;
import app.event.EventBusHelper;
import statusbar.StatusBarHelper;

@Route(path = "copygroupbuy")
public class CopyBuyingActivity extends BSBaseActivity<GroupBuyingContract.View, CopyBuyingPresenter>
        implements GroupBuyingContract.View, BatchImageUtils.BatchImageCallback {

    /**
     * Coupons chosen for sending, shown by sendCouponView; each entry's code is mirrored into the
     * request's ticket_list, and the CouponDetailsList handler may replace this list with a
     * trimmed copy of at most 10 items.
     */
    public ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();
    /**
     * Stores for the goods service type (2); setStoreList and ShopListEvent replace the whole
     * list, and each ShopInfo's isSelect flag marks the stores the user picked.
     */
    public ArrayList<ShopInfo> storeList = new ArrayList<>();
    /**
     * Stores for the service type (3), rebuilt by setSalableMarketingDetail with every entry
     * preselected; the store chooser shows this list read-only.
     */
    public ArrayList<ShopInfo> serviceStoreList = new ArrayList<>();
    /**
     * Pick-up start as epoch milliseconds at 00:00:00 of the chosen day; the request and response
     * get this value divided by 1000, that is, in seconds.
     */
    public long buyStartTimeMillis;
    /**
     * Pick-up end as epoch milliseconds at 23:59:59 of the chosen day, so the whole last day
     * counts; stored in seconds like the start.
     */
    public long buyEndTimeMillis;
    /**
     * Holds the last activity time picked in milliseconds; picker types 2 (end) and 3 (start) both
     * write it before sending it, in seconds, to the matching request field.
     */
    public long endTimeMillis;

    @BindView(R2.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;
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
     * Each llLine_ field is an included row; its children (tv_left label, tv_right or et_input
     * value, tv_bottom hint, cb_select switch) are found by id in showGroupBuyingInfo, which sets
     * their text and listeners.
     */
    @BindView(R2.id.ll_line_spmc)
    public View llLine_spmc;//商品名称
    @BindView(R2.id.ll_line_sptp)
    public View llLine_sptp;//商品图片
    @BindView(R2.id.ll_line_spyj)
    public View llLine_spyj;//商品原价
    @BindView(R2.id.ll_line_ptj)
    public View llLine_ptj;//拼团价
    @BindView(R2.id.ll_line_dztj)
    public View llLine_dztj;//店长推荐
    @BindView(R2.id.ll_line_twxq)
    public View llLine_twxq;//图文详情
    @BindView(R2.id.ll_line_zdsms)
    public View llLine_zdsms;//最大售卖数量
    @BindView(R2.id.ll_line_fwts)
    public View llLine_fwts;//服务特色
    @BindView(R2.id.ll_line_kssj)
    public View llLine_kssj;//开始时间
    @BindView(R2.id.ll_line_jssj)
    public View llLine_jssj;//结束时间
    @BindView(R2.id.ll_line_ptyxq)
    public View llLine_ptyxq;//拼团有效期
    @BindView(R2.id.ll_line_ctrs)
    public View llLine_ctrs;//成团人数
    @BindView(R2.id.ll_line_ctmk)
    public View llLine_ctmk;//成团门槛
    @BindView(R2.id.ll_line_zdcts)
    public View llLine_zdcts;//每人最大参团数
    @BindView(R2.id.ll_line_sfkqct)
    public View llLine_sfkqct;//是否开启凑团
    @BindView(R2.id.ll_line_tjjqrct)
    public View llLine_tjjqrct;//添加机器人参团
    @BindView(R2.id.ll_line_sfzdct)
    public View llLine_sfzdct;//是否自动成团
    /**
     * Shown and hidden together with the auto-group row, according to the request type in
     * showGroupBuyingInfo.
     */
    @BindView(R2.id.ll_line_sfzdct_divider)
    public View llLine_sfzdct_divider;
    @BindView(R2.id.ll_line_sfsyzs)
    public View llLine_sfsyzs;//是否在首页展示
    @BindView(R2.id.ll_line_hdsm)
    public View llLine_hdsm;//活动说明
    @BindView(R2.id.ll_line_thsj)
    public View llLine_thsj;//提货时间
    @BindView(R2.id.ll_line_thmd)
    public View llLine_thmd;//提货门店
    /**
     * Hidden by setActivityType when the request type is 4.
     */
    @BindView(R2.id.ll_line_isshow)
    public View llLine_isshow;

    @BindView(R2.id.ll_line_cytj)
    public View llLine_cytj;//参与条件
    /**
     * Holds the participation-condition row; setActivityType shows it only for activity type 3 and
     * hides it for every other type.
     */
    @BindView(R2.id.ll_type_1)
    public View ll_type_1;

    @BindView(R2.id.ll_line_mrzugm)
    public View llLine_mrzugm;//每人最多购买
    @BindView(R2.id.ll_line_tgsx)
    public View llLine_tgsx;//团购上限

    /**
     * onCreate shows llXrt and hides llCjt; setActivityType swaps them when the request type is 4,
     * which decides which set of quantity rows the user sees.
     */
    @BindView(R2.id.llXrt)
    public LinearLayout llXrt;
    @BindView(R2.id.llContent)
    public LinearLayout llContent;
    @BindView(R2.id.llCjt)
    public LinearLayout llCjt;

    @BindView(R2.id.tv_save)
    public TextView tvSave;
    @BindView(R2.id.startTime)
    public TextView startTime;
    @BindView(R2.id.endTime)
    public TextView endTime;
    @BindView(R2.id.cancelOrderView)
    public CancelOrderView cancelOrderView;
    @BindView(R2.id.useCouponView)
    public UseCouponView useCouponView;
    @BindView(R2.id.shareEarnView)
    public ShareEarnView shareEarnView;
    @BindView(R2.id.sendCouponView)
    public SendCouponView sendCouponView;

    /**
     * Says which date field the shared picker is filling: 0 pick-up start day, 1 pick-up end day,
     * 2 activity end, 3 activity start; each click handler sets it before building the picker, and
     * onTimeSelect reads it.
     */
    public int pickerType;
    /**
     * Configured once in initTimePicker and reused; each opening changes its column flags and
     * builds a fresh timePicker from it.
     */
    public TimePickerBuilder timePickerBuilder;
    /**
     * Replaced on every opening; the custom finish button reads this field, so it always acts on
     * the picker built last.
     */
    public TimePickerView timePicker;

    @BindView(R2.id.rvPicList)
    public RecyclerView rvPicList;
    /**
     * Stays null until setPicAdapter runs; checkParams treats a null adapter as having no
     * pictures.
     */
    public PicAdapter picAdapter;
    public LinearLayoutManager picLayoutManager;

    /**
     * Built once in onCreate and shown by showNetworkError; confirming it finishes the activity,
     * and cancelling does nothing.
     */
    public BaseConfirmDialog networkErrorDialog;

    /**
     * Reassigned by each showChannelDialog call, so dismissChannelDialog only reaches the most
     * recent dialog.
     */
    public SelectChannelDialog channelDialog;

    @BindView(R2.id.tv_tihuo_type)
    public TextView tvTihuoType;

    @BindView(R2.id.inviteDataView)
    public InviteDataView inviteDataView;
    @BindView(R2.id.settingLayout)
    public LinearLayout settingLayout;
    @BindView(R2.id.tv_shouqi)
    public TextView tvShouqi;
    @BindView(R2.id.tv_zhankai)
    public TextView tvZhankai;

    /**
     * 1 means the settings block is expanded, 2 collapsed; the toggle buttons flip it and initView
     * applies it once at start.
     */
    public int expandState = 1;
    /**
     * Pick-up mode id parsed from the menu entry: 1 for pick-up in store, 3 for pick-up plus
     * delivery; it reaches the request only in checkParams.
     */
    public int deliveryType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_group_buying;
    }

    @Override
    public CopyBuyingPresenter createPresenter() {
        return new CopyBuyingPresenter();
    }
    /**
     * Filled by initDeliveryType with the two delivery choices; the menu dialog shows this list,
     * and the chosen entry's id becomes deliveryType.
     */
    public ArrayList<BaseMenuInfo> deliveryTypeList = new ArrayList<>();

    /**
     * The order matters: the image helper and views exist before the presenter is called, the time
     * picker builder is ready before any date row can be clicked, and showGroupBuyingInfo runs
     * after presenter.setBundle has received the intent extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper gets this activity for all three constructor arguments, including its
        // callback role (customizeCrop, setPicAdapter, onPicChanged); onDestroy releases it.
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        EventBusHelper.postSticky(this);
        initView();
        // Config results come back through setConfigInfo, which fills the rule texts of the
        // coupon, share and cancel-order views.
        presenter.getConfigInfo();
        presenter.setBundle(getIntent().getExtras());
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "创建拼团活动", null, true);
        initTimePicker();
        showNetworkErrorDialog();
        showGroupBuyingInfo();
        // Default layout for activity types other than 4; setActivityType may swap these two
        // containers later.
        llXrt.setVisibility(View.VISIBLE);
        llCjt.setVisibility(View.GONE);
    }

    /**
     * Wires the collapse and expand buttons, applies the starting expandState, and sets up the
     * delivery menu; it runs once, from onCreate.
     */
    private void initView() {
        tvShouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing sets state 2 and hides the settings plus the collapse button, leaving
                // only the expand button visible; the expand handler below reverses all three.
                expandState = 2;
                tvShouqi.setVisibility(View.GONE);
                settingLayout.setVisibility(View.GONE);
                tvZhankai.setVisibility(View.VISIBLE);
            }
        });

        tvZhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandState = 1;
                tvShouqi.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.VISIBLE);
                tvZhankai.setVisibility(View.GONE);
            }
        });

        // On a fresh instance expandState is 1, so this branch shows the settings expanded.
        if (expandState == 2) {
            tvShouqi.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            tvZhankai.setVisibility(View.VISIBLE);
        } else {
            tvShouqi.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            tvZhankai.setVisibility(View.GONE);
        }

        initDeliveryType();
    }

    /**
     * Fills the delivery menu with ids "1" and "3" and defaults the label to store pick-up, which
     * matches deliveryType's starting value of 1.
     */
    private void initDeliveryType() {
        BaseMenuInfo baseMenuInfo = new BaseMenuInfo();
        baseMenuInfo.setName("到店自提");
        baseMenuInfo.setId("1");

        BaseMenuInfo baseMenuInfo2 = new BaseMenuInfo();
        baseMenuInfo2.setName("自提+配送");
        baseMenuInfo2.setId("3");

        deliveryTypeList.add(baseMenuInfo);
        deliveryTypeList.add(baseMenuInfo2);

        tvTihuoType.setText("到店自提");

        // throttleFirst passes the first tap and ignores more taps for 1500 ms, so a quick double
        // tap opens only one menu dialog.
        RxView.clicks(tvTihuoType).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(deliveryTypeList, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onSelect(BaseMenuInfo info) {
                        tvTihuoType.setText(info.getName());
                        // Integer.valueOf turns the menu id into the int stored in deliveryType;
                        // "3" gives 3.
                        deliveryType = Integer.valueOf(info.getId());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the referral URL from the intent extra key_refer_url, or uses null when there is
        // no intent, and passes it to the Monitor entry call below.
        String referUrl = ((getIntent() != null) ? getIntent().getStringExtra("key_refer_url") : null);

        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.CopyBuyingActivity", "com.quarinex.decoration.marketing.activity.CopyBuyingActivity", "onResume", false, new Object[]{}, null, Void.TYPE, 0, null, null, "", null, null, null, referUrl);

    }

    /**
     * Builds the dialog ahead of time so showNetworkError only has to show it; the two false
     * arguments are passed to BaseConfirmDialog.newInstance as given.
     */
    private void showNetworkErrorDialog() {
        networkErrorDialog = BaseConfirmDialog.newInstance("网络错误", false, false, new ConfirmCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                CopyBuyingActivity.this.finish();
            }
        });
    }

    @Override
    public void showNetworkError() {
        // The null check covers a call that comes before onCreate has built the dialog.
        if (networkErrorDialog != null) {
            networkErrorDialog.show(getSupportFragmentManager(), null);
        }
    }

    private void initTimePicker() {
        // Rebuilds today's year, month and day in a Calendar; the set call leaves the time of day
        // unchanged, and the value serves as both the default and the earliest date the picker
        // allows.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from zero, so 11 is December; this is the latest date the picker
        // offers.
        endDate.set(2100, 11, 31);
        // Builds the shared picker: the range runs from today to the fixed upper bound, the custom
        // layout supplies the finish button, and the picker is placed in the content view instead
        // of a dialog. The setType array lists year, month, day, hour, minute and second columns;
        // it is evaluated here with the starting pickerType of 0, but each row handler calls
        // setType again before building.
        timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Drops the seconds so the chosen time is whole minutes; the minute-level fields
                // below depend on this.
                date.setSeconds(0);
                if ((pickerType == 0)) {
                    startTime.setText(formatDate(date));
                    // The chosen day is turned back into text, given a midnight suffix and parsed,
                    // so any time-of-day part is thrown away; dividing by 1000 then stores epoch
                    // seconds.
                    buyStartTimeMillis = DateUtils.parseDateTime(formatDate(date) + " 00:00:00").getTime();
                    presenter.getRequest().getExtend().setBuy_start_time(buyStartTimeMillis / 1000);
                    // The response copy is updated only when the presenter has one, so a loaded
                    // activity and the request keep the same value.
                    if (presenter.getResponse() != null) {
                        presenter.getResponse().getExtend().setBuy_start_time(buyStartTimeMillis / 1000);
                    }
                } else if ((pickerType == 1)) {
                    endTime.setText(formatDate(date));//结束时间设置到当天最后一秒
                    // Same as the start case, but with 23:59:59, so a pick-up end on day D still
                    // covers the whole of day D.
                    buyEndTimeMillis = DateUtils.parseDateTime(formatDate(date) + " 23:59:59").getTime();
                    presenter.getRequest().getExtend().setBuy_end_time(buyEndTimeMillis / 1000);
                    if (presenter.getResponse() != null) {
                        presenter.getResponse().getExtend().setBuy_end_time(buyEndTimeMillis / 1000);
                    }
                } else if ((pickerType == 2)) {
                    setTextById(llLine_jssj, R.id.tv_right, formatDateMinute(date));
                    // The full picked instant is kept here; for example 1 700 000 040 000 ms
                    // becomes 1 700 000 040 s through the integer division.
                    endTimeMillis = date.getTime();
                    presenter.getRequest().setEnd_time(endTimeMillis / 1000);
                    if (presenter.getResponse() != null) {
                        presenter.getResponse().setEnd_time(endTimeMillis / 1000);
                    }
                } else if ((pickerType == 3)) {
                    // The start time also goes through endTimeMillis, then into the request's
                    // start_time in seconds.
                    setTextById(llLine_kssj, R.id.tv_right, formatDateMinute(date));
                    endTimeMillis = date.getTime();
                    presenter.getRequest().setStart_time(endTimeMillis / 1000);
                    if (presenter.getResponse() != null) {
                        presenter.getResponse().setStart_time(endTimeMillis / 1000);
                    }
                }
            }
        }).setDate(selectedDate).setRangDate(selectedDate, endDate).setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The finish button in the custom layout sends the selected date to onTimeSelect
                // through returnData and then closes the picker.
                TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, pickerType == 2 ? true : false, pickerType == 2 ? true : false, false})
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.line_color))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * A new SimpleDateFormat is made on each call, using the device's default locale and time
     * zone; the day text it returns is parsed again by DateUtils.parseDateTime in onTimeSelect.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Minute-precision text for the activity start and end rows; checkParams treats non-empty text
     * in those rows as meaning a time was picked.
     */
    private String formatDateMinute(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    private String formatCompactDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    /**
     * Labels and wires every row, storing each edit in presenter.getRequest(); when the presenter
     * has a response (edit mode), the second half fills the views and the request from it. Text
     * fields are given their text after their watchers are attached, so each setText also runs the
     * watcher on the request.
     */
    @Override
    public void showGroupBuyingInfo() {
        InputFilter[] priceInputFilters = new InputFilter[]{new PriceInputFilter()};
        // isEdit is true exactly when the presenter holds a response; every edit-mode prefill
        // below depends on it.
        GroupBuyingResponse groupBuyingResponse = presenter.getResponse() != null ? presenter.getResponse() : null;
        boolean isEdit = false;
        if ((groupBuyingResponse != null)) {
            isEdit = true;
        }
        bindBusinessTitle();
        // With no related goods name, the section shows its empty state, and the add button asks
        // the presenter to pick goods.
        if (TextUtils.isEmpty(presenter.getRequest().getRel_goods_name())) {
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_add).setOnClickListener(view -> presenter.addRelGoods());
        } else {
            section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
            setTextById(section0, R.id.tv_goods_title, presenter.getRequest().getRel_goods_name());
            // Loads the related goods image, or the default icon on error, with Glide's disk cache
            // set to ALL.
            Glide.with(context).load(presenter.getRequest().getRel_goods_img()).error(R.drawable.ls_default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) section0.findViewById(R.id.iv_goods));
            // Service type 3 means a service and 2 means goods; the tip text is set in both cases,
            // but the tip stays hidden.
            if (presenter.getServiceType() == 3) {//服务
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的服务");
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setVisibility(View.GONE);
            } else if (presenter.getServiceType() == 2) {//商品
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的商品");
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setVisibility(View.GONE);
            }
            section0.findViewById(R.id.tv_change).setOnClickListener(view -> presenter.changeRelGoods());
            // The cancel button is hidden; a listener is attached only when there is no activity
            // id, and it clears the related goods and SKU, falls back to service type 2, and shows
            // the goods store summary again.
            section0.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            if (TextUtils.isEmpty(presenter.getActivity_id())) {
                section0.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.getRequest().setRel_goods_name(null);
                        presenter.getRequest().setDialog_goods_name(null);
                        presenter.getRequest().getExtend().setSkuId("");
                        section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
                        section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
                        presenter.setServiceType(2);
                        updateStoreSummary(storeList);
                    }
                });
            }
        }
        setTextById(section1, R.id.tv_left, "活动商品");
        setVisibilityById(section1, R.id.tv_right, View.GONE);
        setTextById(llLine_spmc, R.id.tv_left, "活动名称");

        // The name row is single-line and limited to 30 characters by LengthFilter.
        setHintById(llLine_spmc, R.id.et_input, "不超过30个字");
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setSingleLine(true);
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every change writes the full current text into the request's goods_name.
                presenter.getRequest().setGoods_name(s.toString());
            }
        });
        setTextById(llLine_sptp, R.id.tv_left, "商品图片");
        llLine_sptp.findViewById(R.id.ll_add_pic).setOnClickListener(view -> presenter.choosePic());
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }

        setTextById(llLine_spyj, R.id.tv_left, "商品原价");
        setHintById(llLine_spyj, R.id.et_input, "日常售价");
        ((EditText) llLine_spyj.findViewById(R.id.et_input)).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_spyj.findViewById(R.id.et_input)).setFilters(priceInputFilters);
        ((EditText) llLine_spyj.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                // Converts yuan text into an integer count of hundredths, for example "12.34"
                // gives 1234 and "0.5" gives 50; empty text or a lone "." gives 0 instead of
                // reaching BigDecimal, which would throw on it.
                presenter.getRequest().setOriginal_price(TextUtils.isEmpty(price) || ".".equals(price) ? 0 : new BigDecimal(price).multiply(new BigDecimal(100)).intValue());
            }
        });
        setTextById(llLine_spyj, R.id.tv_right, "元");

        // Type 4 labels the row as a group-purchase price; every other type uses the group-buy
        // price label.
        setTextById(llLine_ptj, R.id.tv_left, TextUtils.equals(presenter.getRequest().getType() + "", "4") ? "团购价" : "拼团价");
        setHintById(llLine_ptj, R.id.et_input, "输入活动价");
        ((EditText) llLine_ptj.findViewById(R.id.et_input)).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_ptj.findViewById(R.id.et_input)).setFilters(priceInputFilters);
        ((EditText) llLine_ptj.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                // Same conversion as the original price: text times 100 as an int, with 0 for
                // empty text or a lone dot.
                presenter.getRequest().setFloor_price(TextUtils.isEmpty(price) || ".".equals(price) ? 0 : new BigDecimal(price).multiply(new BigDecimal(100)).intValue());
            }
        });
        setTextById(llLine_ptj, R.id.tv_right, "元");

        setTextById(llLine_dztj, R.id.tv_left, "店长推荐");
        setHintById(llLine_dztj, R.id.tv_right, "把把商品推荐给客户");
        // Opens the recommendation editor, throttled so repeat taps within 1.5 s are ignored; the
        // result returns through SaveRecommendDataEvent.
        RxView.clicks(llLine_dztj).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe((o) -> openRecommendEditor());

        setTextById(llLine_twxq, R.id.tv_left, "图文详情");
        setHintById(llLine_twxq, R.id.tv_right, "介绍商品详情及店铺品牌");
        // Throttled like the row above; the presenter handles opening the rich-detail editor, and
        // its text comes back through onActivityResult or LSRichTextEvent.
        RxView.clicks(llLine_twxq).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe((o) -> presenter.editGraphicDetail());


        setTextById(section2, R.id.tv_left, "活动信息");
        setVisibilityById(section2, R.id.tv_right, View.GONE);
        setTextById(llLine_zdsms, R.id.tv_left, "活动商品数量");

        setHintById(llLine_zdsms, R.id.et_input, "超出数量停止活动");
        ((EditText) llLine_zdsms.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_zdsms.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The numeric keyboard limits the input to digits; BigDecimal.intValue turns the
                // text into goods_num, and empty text stores 0.
                presenter.getRequest().setGoods_num(TextUtils.isEmpty(s) ? 0 : new BigDecimal(s.toString()).intValue());
            }
        });
        setTextById(llLine_zdsms, R.id.tv_right, "件");

        setTextById(llLine_fwts, R.id.tv_left, "服务特色");
        setHintById(llLine_fwts, R.id.tv_right, "去选择");
        llLine_fwts.setOnClickListener(view -> {
            // Copies the current tags into a new list, so the tag screen gets a snapshot and not
            // the request's own list; the selection comes back through ChooseTagEvent.
            ArrayList<TagDataBean> selectList = new ArrayList<>();
            if (presenter.getRequest().getExtend().getTag_data() != null) {
                selectList.addAll(presenter.getRequest().getExtend().getTag_data());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("tag_data", selectList);
            Router.getInstance().build("tag_list").with(bundle).navigation(context);
        });

        setTextById(llLine_kssj, R.id.tv_left, "开始时间");
        setHintById(llLine_kssj, R.id.tv_right, "请选择开始时间");
        llLine_kssj.setOnClickListener(view -> {
            // Hides the keyboard so it does not cover the picker, then builds a picker with date,
            // hour and minute columns for the activity start (pickerType 3).
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerType = 3;
            timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
            timePicker = timePickerBuilder.build();
            timePicker.show();
        });

        setTextById(llLine_jssj, R.id.tv_left, "结束时间");
        setHintById(llLine_jssj, R.id.tv_right, "请选择结束时间");
        llLine_jssj.setOnClickListener(view -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            // Same as the start row, but pickerType 2 sends the result to the activity end time.
            pickerType = 2;
            timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
            timePicker = timePickerBuilder.build();
            timePicker.show();
        });

        setTextById(llLine_ptyxq, R.id.tv_left, "拼团有效期");
        llLine_ptyxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds one menu item per ValidityPeriod value and marks the one whose duration
                // equals the request's duration; the presenter is handed to each ValidityMenuItem,
                // and the menu is shown under the tag edit_dialog.
                List<MenuItem> menuList = new ArrayList<>();
                for (ValidityPeriod validityPeriod : ValidityPeriod.values()) {
                    MenuItem menuItem = new ValidityMenuItem(presenter, validityPeriod.getDuration(), validityPeriod.getTitle());
                    if (validityPeriod.getDuration() == presenter.getRequest().getDuration()) {
                        menuItem.setChoose(true);
                    }
                    menuList.add(menuItem);
                }
                DecorationMenuDialog.newInstance(menuList).show(getSupportFragmentManager(), "edit_dialog");
            }
        });

        setTextById(llLine_ctrs, R.id.tv_left, "成团人数");
        setHintById(llLine_ctrs, R.id.et_input, "达到该人数才能拼成团");
        ((EditText) llLine_ctrs.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_ctrs.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Writes user_num as the group-size threshold; the threshold-quantity row below
                // writes the same field, so the row edited last sets the value.
                presenter.getRequest().setUser_num(TextUtils.isEmpty(s) ? 0 : new BigDecimal(s.toString()).intValue());
            }
        });
        setTextById(llLine_ctrs, R.id.tv_right, "人");

        setTextById(llLine_ctmk, R.id.tv_left, "成团门槛");
        setHintById(llLine_ctmk, R.id.et_input, "输入成团门槛数量");
        ((EditText) llLine_ctmk.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_ctmk.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shares user_num with the group-size row; checkParams later requires this row's
                // value to be at least 2 for type 4.
                presenter.getRequest().setUser_num(TextUtils.isEmpty(s) ? 0 : new BigDecimal(s.toString()).intValue());
            }
        });
        setTextById(llLine_ctmk, R.id.tv_right, "件");

        setTextById(llLine_tgsx, R.id.tv_left, "团购上限");
        setHintById(llLine_tgsx, R.id.et_input, "输入团购数量上限");
        ((EditText) llLine_tgsx.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_tgsx.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Writes goods_num, the same field as the sale-quantity row; for type 4 that row
                // is hidden and this cap is validated instead.
                presenter.getRequest().setGoods_num(TextUtils.isEmpty(s) ? 0 : new BigDecimal(s.toString()).intValue());
            }
        });
        setTextById(llLine_tgsx, R.id.tv_right, "件");

        setTextById(llLine_zdcts, R.id.tv_left, "每人最多购买");
        setHintById(llLine_zdcts, R.id.et_input, "输入限制数量");
        ((EditText) llLine_zdcts.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_zdcts.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Writes user_goods_limit; the per-person limit row further down writes the same
                // field.
                presenter.getRequest().setUser_goods_limit(TextUtils.isEmpty(s) ? 0 : new BigDecimal(s.toString()).intValue());
            }
        });
        setTextById(llLine_zdcts, R.id.tv_right, "件");

        setTextById(llLine_zdcts, R.id.tv_left, "每人最多购买");
        setHintById(llLine_zdcts, R.id.et_input, "输入限制数量");
        ((EditText) llLine_zdcts.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_zdcts.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.getRequest().setUser_goods_limit(TextUtils.isEmpty(s) ? 0 : new BigDecimal(s.toString()).intValue());
            }
        });
        setTextById(llLine_zdcts, R.id.tv_right, "件");

        setTextById(llLine_mrzugm, R.id.tv_left, "每人最多购买");
        setHintById(llLine_mrzugm, R.id.et_input, "输入限制数量");
        ((EditText) llLine_mrzugm.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_mrzugm.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Third writer of user_goods_limit; checkParams requires it to be non-empty only
                // for type 4.
                presenter.getRequest().setUser_goods_limit(TextUtils.isEmpty(s) ? 0 : new BigDecimal(s.toString()).intValue());
            }
        });
        setTextById(llLine_mrzugm, R.id.tv_right, "件");

        setTextById(llLine_sfkqct, R.id.tv_left, "是否开启凑团");
        setHintById(llLine_sfkqct, R.id.tv_bottom, "开启后，拼团页会展示未成团的列表，用户可以任选一个参团，提升成团率");
        ((CheckBox) llLine_sfkqct.findViewById(R.id.cb_select)).setOnCheckedChangeListener((compoundButton, b) -> {
            // The group-fill switch is stored in the request, and in the response when one exists,
            // so both stay in step.
            presenter.getRequest().getExtend().setPiece_together(b);
            if (presenter.getResponse() != null) {
                presenter.getResponse().getExtend().setPiece_together(b);
            }
        });

        setTextById(llLine_tjjqrct, R.id.tv_left, "添加机器人参团");
        setHintById(llLine_tjjqrct, R.id.tv_bottom, "每隔一段时间随机添加机器人至团购用户中，已使得活动呈现火热效果，机器人不产生实际订单不占用活动商品库存，开启后会确保在活动前自动成团");
        ((CheckBox) llLine_tjjqrct.findViewById(R.id.cb_select)).setOnCheckedChangeListener((compoundButton, b) -> {
            // The robot-join switch writes auto_join; the auto-group switch below writes the same
            // flag.
            presenter.getRequest().getExtend().setAuto_join(b);
            if (presenter.getResponse() != null) {
                presenter.getResponse().getExtend().setAuto_join(b);
            }
        });

        // Type 1 hides the auto-group row and its divider; types 2 and 3 show it and attach a
        // listener; other types keep the layout's own visibility.
        if (presenter.getRequest().getType() == 1) {
            llLine_sfzdct.setVisibility(View.GONE);
            llLine_sfzdct_divider.setVisibility(View.GONE);
        } else if (presenter.getRequest().getType() == 2 || presenter.getRequest().getType() == 3) {
            llLine_sfzdct.setVisibility(View.VISIBLE);
            llLine_sfzdct_divider.setVisibility(View.VISIBLE);
            setTextById(llLine_sfzdct, R.id.tv_left, "自动成团");
            setHintById(llLine_sfzdct, R.id.tv_bottom, "拼团有效期结束前仍未成团的，系统将安排虚拟用户参加参团，促进成团。其中真实用户产生订单，虚拟用户不产生订单。");
            ((CheckBox) llLine_sfzdct.findViewById(R.id.cb_select)).setOnCheckedChangeListener((compoundButton, b) -> {
                presenter.getRequest().getExtend().setAuto_join(b);
                if (presenter.getResponse() != null) {
                    presenter.getResponse().getExtend().setAuto_join(b);
                }
            });
        }

        setTextById(llLine_sfsyzs, R.id.tv_left, "小程序公开展示");
        llLine_sfsyzs.findViewById(R.id.tv_bottom).setVisibility(View.GONE);
        ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setOnCheckedChangeListener((compoundButton, b) -> {
            // Display is 1 when checked and 2 when not; the request takes an int, while the
            // response extend takes the same value as a string.
            presenter.getRequest().setDisplay(b ? 1 : 2);
            if (presenter.getResponse() != null) {
                presenter.getResponse().getExtend().setDisplay(b ? "1" : "2");
            }
        });

        // The activity-description row is always hidden, and the two rule section titles are set
        // for both layouts.
        llLine_hdsm.setVisibility(View.GONE);
        setTextById(section3, R.id.tv_left, "拼团规则");
        setVisibilityById(section3, R.id.tv_right, View.GONE);
        setTextById(section31, R.id.tv_left, "团购规则");
        setVisibilityById(section31, R.id.tv_right, View.GONE);

        setTextById(section4, R.id.tv_left, "适用门店");
        setVisibilityById(section4, R.id.tv_right, View.GONE);

        setTextById(llLine_thmd, R.id.tv_left, "提货门店");

        // Chooses the store list that matches the service type; other service types leave the
        // store row text as the layout has it.
        if (presenter.getServiceType() == 2) {//商品
            updateStoreSummary(storeList);
        } else if (presenter.getServiceType() == 3) {//服务
            updateStoreSummary(serviceStoreList);
        }

        llLine_thmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods stores open in an editable chooser; service stores open read-only, since
                // they come preselected from setSalableMarketingDetail.
                if (presenter.getServiceType() == 2) {//商品
                    ShopChoiceDialog.newInstance(storeList).show(getSupportFragmentManager(), "shop_dialog");
                } else if (presenter.getServiceType() == 3) {//服务
                    ShopChoiceDialog.newInstance(serviceStoreList).setEditable(false).show(getSupportFragmentManager(), "shop_dialog");
                }
            }
        });

        setTextById(llLine_thsj, R.id.tv_left, "提货时间");
        setHintById(llLine_thsj, R.id.tv_right1, "选择开始日期");
        // The pick-up start and end pickers show only date columns, because onTimeSelect pins
        // their times to the start and end of the day.
        llLine_thsj.findViewById(R.id.tv_right1).setOnClickListener(view -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerType = 0;
            timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
            timePicker = timePickerBuilder.build();
            timePicker.show();
        });
        setHintById(llLine_thsj, R.id.tv_right2, "选择结束时间");
        llLine_thsj.findViewById(R.id.tv_right2).setOnClickListener(view -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerType = 1;
            timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
            timePicker = timePickerBuilder.build();
            timePicker.show();
        });

        if (isEdit) {
            // Each field is filled in the view and then set on the request explicitly, because
            // setText has just run the watcher on the displayed text.
            setTextById(llLine_spmc, R.id.et_input, groupBuyingResponse.getGoods_name());
            presenter.getRequest().setGoods_name(groupBuyingResponse.getGoods_name());

            setTextById(llLine_spyj, R.id.et_input, MoneyFormatter.format(groupBuyingResponse.getOriginal_price()));
            // The display goes through MoneyFormatter, but the request gets the response's raw
            // value as an int, replacing what the price watcher just derived from the formatted
            // text.
            presenter.getRequest().setOriginal_price(new BigDecimal(groupBuyingResponse.getOriginal_price()).intValue());

            setTextById(llLine_ptj, R.id.et_input, MoneyFormatter.format(groupBuyingResponse.getFloor_price()));
            presenter.getRequest().setFloor_price(new BigDecimal(groupBuyingResponse.getFloor_price()).intValue());

            setTextById(llLine_zdsms, R.id.et_input, isEdit ? groupBuyingResponse.getGoods_num() : "0");
            presenter.getRequest().setGoods_num(isEdit ? new BigDecimal(groupBuyingResponse.getGoods_num()).intValue() : 0);
            updateTagSummary(groupBuyingResponse.getExtend().getTag_data());
            presenter.getRequest().getExtend().setTag_data(groupBuyingResponse.getExtend().getTag_data());

            // Response times are epoch seconds; multiplying by 1000 gives the milliseconds
            // DateUtils.formatMinute takes, while the request keeps seconds.
            setTextById(llLine_kssj, R.id.tv_right, DateUtils.formatMinute(groupBuyingResponse.getStart_time() * 1000));
            presenter.getRequest().setStart_time(groupBuyingResponse.getStart_time());

            setTextById(llLine_jssj, R.id.tv_right, DateUtils.formatMinute(groupBuyingResponse.getEnd_time() * 1000));
            presenter.getRequest().setEnd_time(groupBuyingResponse.getEnd_time());

            updateRecommendSummary(groupBuyingResponse.getExtend().getRecommend_data());
            presenter.getRequest().getExtend().setRecommend_data(groupBuyingResponse.getExtend().getRecommend_data());
            // The extend null check guards only the detail prefill; other lines in this branch
            // call getExtend() without a check.
            if ((groupBuyingResponse.getExtend() != null)) {
                setGroupBuyingDetail(groupBuyingResponse.getExtend().getGroup_buying_detail());
                presenter.getRequest().getExtend().setGroup_buying_detail(groupBuyingResponse.getExtend().getGroup_buying_detail());
            }
            ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setChecked(TextUtils.equals(groupBuyingResponse.getDisplay(), "1"));
            // setChecked just above already ran the display listener; this line sets the request's
            // display again by parsing the response's string with BigDecimal.
            presenter.getRequest().setDisplay(new BigDecimal(groupBuyingResponse.getDisplay()).intValue());

            setTextById(llLine_ctmk, R.id.et_input, isEdit ? groupBuyingResponse.getUser_num() : "");
            setTextById(llLine_tgsx, R.id.et_input, isEdit ? groupBuyingResponse.getGoods_num() : "");
            setTextById(llLine_mrzugm, R.id.et_input, isEdit ? groupBuyingResponse.getUser_goods_limit() : "");
            setTextById(llLine_zdcts, R.id.et_input, isEdit ? groupBuyingResponse.getUser_goods_limit() : "");

            setTextById(llLine_ctrs, R.id.et_input, groupBuyingResponse.getUser_num());
            presenter.getRequest().setUser_num(new BigDecimal(groupBuyingResponse.getUser_num()).intValue());

            // Maps the stored duration back to its ValidityPeriod to show the title, then copies
            // the duration into the request.
            setTextById(llLine_ptyxq, R.id.tv_right, ValidityPeriod.fromDuration(groupBuyingResponse.getDuration()).getTitle());
            presenter.getRequest().setDuration(groupBuyingResponse.getDuration());

            if ((groupBuyingResponse.getExtend() != null)) {

                ((CheckBox) llLine_sfkqct.findViewById(R.id.cb_select)).setChecked(groupBuyingResponse.getExtend().isPiece_together());
                presenter.getRequest().getExtend().setPiece_together(groupBuyingResponse.getExtend().isPiece_together());

                // The auto-group switch is restored only when the request type is 2.
                if (presenter.getRequest().getType() == 2) {
                    ((CheckBox) llLine_sfzdct.findViewById(R.id.cb_select)).setChecked(groupBuyingResponse.getExtend().isAuto_join());
                    presenter.getRequest().getExtend().setAuto_join(groupBuyingResponse.getExtend().isAuto_join());
                }
            }

            setTextById(llLine_zdcts, R.id.et_input, groupBuyingResponse.getUser_goods_limit());
            presenter.getRequest().setUser_goods_limit(new BigDecimal(groupBuyingResponse.getUser_goods_limit()).intValue());

            // Chooses the store list for the current service type, shows its summary, and hands
            // the first selected store to the coupon view as its second shop.
            ArrayList<ShopInfo> shopInfoList = new ArrayList<>();

            if (presenter.getServiceType() == 3) {//服务
                shopInfoList = serviceStoreList;
                updateStoreSummary(shopInfoList);
            } else if (presenter.getServiceType() == 2) {//商品
                shopInfoList = storeList;
                updateStoreSummary(shopInfoList);
            }

            for (ShopInfo shopInfo : shopInfoList) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }

            // isEdit is true in this branch, so the response's store list goes into the request;
            // checkParams later replaces it with the ids of the selected stores.
            presenter.getRequest().getExtend().setStore_list(!isEdit ? new ArrayList<>() : groupBuyingResponse.getExtend().getStore_list());

            // Pick-up days are shown from the response's second values multiplied by 1000, and the
            // request keeps the values in seconds.
            setTextById(llLine_thsj, R.id.tv_right1, DateUtils.formatDay(isEdit ? groupBuyingResponse.getExtend().getBuy_start_time() * 1000 : 0));
            setTextById(llLine_thsj, R.id.tv_right2, DateUtils.formatDay(isEdit ? groupBuyingResponse.getExtend().getBuy_end_time() * 1000 : 0));
            presenter.getRequest().getExtend().setBuy_start_time(isEdit ? groupBuyingResponse.getExtend().getBuy_start_time() : 0);
            presenter.getRequest().getExtend().setBuy_end_time(isEdit ? groupBuyingResponse.getExtend().getBuy_end_time() : 0);

            deliveryType = groupBuyingResponse.getDelivery_type();
            // Only 1 shows store pick-up; any other delivery type shows pick-up plus delivery.
            tvTihuoType.setText(deliveryType == 1 ? "到店自提" : "自提+配送");

            // Rebuilds both coupon lists from the response: the view entry gets code, name, amount
            // and type, while the request entry gets only the code. Both lists are cleared first,
            // so running this again does not duplicate coupons.
            if (groupBuyingResponse.getExtend().getTicket_list() != null && !groupBuyingResponse.getExtend().getTicket_list().isEmpty()) {
                couponList.clear();
                presenter.getRequest().getExtend().getTicket_list().clear();
                for (CouponInRequestInfo couponInfo : groupBuyingResponse.getExtend().getTicket_list()) {
                    CouponDetailsInfo item = new CouponDetailsInfo();
                    item.setC_bmd5(couponInfo.getCoupon_code());
                    item.setC_name(couponInfo.getCoupon_name());
                    item.setC_amt(couponInfo.getCoupon_amt());
                    item.setC_iscash(couponInfo.getCoupon_type());
                    couponList.add(item);

                    CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                    couponInRequestInfo.setCoupon_code(couponInfo.getCoupon_code());
                    presenter.getRequest().getExtend().getTicket_list().add(couponInRequestInfo);
                }

                sendCouponView.setCouponList(1, couponList, false);
                sendCouponView.refreshCouponView();
            }

            sendCouponView.setSendTime(groupBuyingResponse.getExtend().getTicket_send_time());
            presenter.getRequest().getExtend().setTicket_send_time(groupBuyingResponse.getExtend().getTicket_send_time());

            // use_coupon_flag 2 means coupon use is on; checkParams writes 2 or 1 back from the
            // view.
            useCouponView.setOpen(groupBuyingResponse.getUse_coupon_flag() == 2);

            // Share type 5 carries three amounts (com, enrol and recruit); every other type
            // carries the single com amount.
            if (groupBuyingResponse.getExtend().isShare_key_enable()) {
                shareEarnView.setCurrentInfo(groupBuyingResponse.getExtend().getShare_key_type());
                if (5 == groupBuyingResponse.getExtend().getShare_key_type()) {
                    shareEarnView.setLevelMoney(groupBuyingResponse.getExtend().getCom() + "", groupBuyingResponse.getExtend().getEnrol_amount() + "", groupBuyingResponse.getExtend().getRecruit_amount() + "");
                } else {
                    shareEarnView.setMoney(groupBuyingResponse.getExtend().getCom() + "");
                }
            }

            presenter.getRequest().getExtend().setShare_key_enable(groupBuyingResponse.getExtend().isShare_key_enable());
            presenter.getRequest().getExtend().setShare_key_type(groupBuyingResponse.getExtend().getShare_key_type());

            // refund_flag 1 means cancellation is open; checkParams writes 1 or 0 from the view.
            cancelOrderView.setOpen(groupBuyingResponse.getRefund_flag() == 1);
            presenter.getRequest().setRefund_flag(groupBuyingResponse.getRefund_flag());

            // Opens the join-group guide with the response's invite data; the response is present
            // here because this runs only in edit mode.
            inviteDataView.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (presenter.getResponse().getExtend().getInvite_data() != null) {
                        bundle.putParcelable("invite_data", presenter.getResponse().getExtend().getInvite_data());
                    }
                    Router.getInstance().build("join_group_guide").with(bundle).navigation(CopyBuyingActivity.this);
                }
            });

            inviteDataView.setInviteData(presenter.getResponse().getExtend().getInvite_data());
            // The invite switch starts on only when the invite data exists and has a non-empty QR
            // url.
            boolean isOpen = !(presenter.getResponse().getExtend().getInvite_data() == null || TextUtils.isEmpty(presenter.getResponse().getExtend().getInvite_data().getQr_url())) ? true : false;
            inviteDataView.setOpen(isOpen);
            presenter.getRequest().getExtend().setInvite_data(groupBuyingResponse.getExtend().getInvite_data());
        }
    }

    /**
     * Business type "1" or "2" picks the matching title and tip strings; any other type keeps the
     * layout's own text.
     */
    private void bindBusinessTitle() {
        if ("2".equals(LoginManager.getInstance().getBusinessType())) {
            setTextById(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_2));
            setTextById(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_2));
        }
        if ("1".equals(LoginManager.getInstance().getBusinessType())) {
            setTextById(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_1));
            setTextById(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_1));
        }
    }

    /**
     * Silently skips ids that the given row does not contain, so one helper serves rows with
     * different children.
     */
    private void setHintById(View parent, int id, String hint) {
        TextView textView = parent.findViewById(id);
        if (textView != null) {
            textView.setHint(hint);
        }
    }

    /**
     * Besides setting the text, it makes a GONE view visible again, so a caller that wants a view
     * hidden has to hide it after this call.
     */
    private void setTextById(View parent, int id, String text) {
        TextView textView = parent.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
        if ((textView != null && textView.getVisibility() == View.GONE)) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setVisibilityById(View parent, int id, int visibility) {
        View view = parent.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * isAdded makes sure only a dialog attached to a fragment manager is dismissed; a null or
     * already-closed dialog is skipped.
     */
    @Override
    public void dismissChannelDialog() {
        if ((channelDialog != null && channelDialog.isAdded())) {
            channelDialog.dismiss();
        }
    }

    @Override
    public void showChannelDialog() {
        // Each call builds a new dialog showing the dialog goods name; confirming asks the
        // presenter to change the related goods, and cancelling asks it to refresh them. Every
        // path then dismisses the dialog.
        channelDialog = SelectChannelDialog.newInstance(presenter.getRequest().getDialog_goods_name(), new ChannelSelectView() {
            @Override
            public void showDialog(SelectChannelDialog channelDialog) {
                channelDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                presenter.changeRelGoods();
                channelDialog.dismiss();
            }

            @Override
            public void onCancel() {
                presenter.refreshRelGoods();
                channelDialog.dismiss();
            }
        });
        channelDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void setActivityType(int type) {
        // The first checks use the request's type, not the type argument; type 1 shows a notice
        // with only an acknowledge button, and its callbacks do nothing.
        if (presenter.getRequest().getType() == 1) {
            BaseConfirmDialog.newInstanceWithButtons("在线付活动的用户参与及到店使用率远高于到店付，在线支付更便捷。当前到店付工具将在近期下线，推荐使用在线付工具", false, false, "", "我知道了", new ConfirmCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {

                }
            }).show(getSupportFragmentManager(), null);
        }

        if (TextUtils.equals(presenter.getRequest().getType() + "", "1")) {
            sendCouponView.setVisibility(View.GONE);
        }

        // Type 4 switches to the other quantity layout and hides the sale-quantity and display
        // rows; checkParams skips those rows for type 4 as well.
        if (TextUtils.equals(presenter.getRequest().getType() + "", "4")) {
            llXrt.setVisibility(View.GONE);
            llCjt.setVisibility(View.VISIBLE);
            llLine_zdsms.setVisibility(View.GONE);
            llLine_isshow.setVisibility(View.GONE);
        }

        // Only the type argument decides the new-customer layout: type 3 shows the condition row
        // and changes the page title.
        if (type == 3) {//新客拼团
            ll_type_1.setVisibility(View.VISIBLE);
            setTextById(llLine_cytj, R.id.tv_left, "参与条件");
            setTextById(llLine_cytj, R.id.tv_middle, "仅限微信小程序新用户");
            setTitle("创建新客拼团活动");
        } else {
            ll_type_1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void setConfigInfo(ConfigInfoResponse response) {
        String useCouponRules = "";
        // Joins the lines with CRLF, keeping a trailing CRLF after the last one; with lines "a"
        // and "b" the text is "a\r\nb\r\n", and an empty list gives an empty string.
        for (String s : response.getUseCoupon()) {
            useCouponRules += s + "\r\n";
        }
        useCouponView.setRules(useCouponRules);

        String shareEarnRules = "";
        for (String s : response.getSharedes()) {
            shareEarnRules += s + "\r\n";
        }
        shareEarnView.setRules(shareEarnRules);

        String cancelOrderRules = "";
        for (String s : response.getCanceldes()) {
            cancelOrderRules += s + "\r\n";
        }
        cancelOrderView.setRules(cancelOrderRules);
    }

    @Override
    public void setStoreList(ArrayList<ShopInfo> list) {
        // Keeps the presenter's list object as it is; the store summary is not refreshed here.
        storeList = list;
    }

    private void updateTagSummary(List<TagDataBean> tagList) {
        if (tagList == null || tagList.size() <= 0) {
            setTextById(llLine_fwts, R.id.tv_right, "");
        } else {
            // Shows the number of selected tags, for example three tags gives "已选3项"; null or
            // empty shows nothing.
            setTextById(llLine_fwts, R.id.tv_right, String.format("已选%s项", tagList.size()));
        }
    }

    private void updateRecommendSummary(RecommendData recommendData) {
        // The recommendation counts as empty when it is null or its avatar, text and video are all
        // empty; any one of them makes the row show as edited.
        if (recommendData == null || (TextUtils.isEmpty(recommendData.getAvatar()) && TextUtils.isEmpty(recommendData.getText()) && TextUtils.isEmpty(recommendData.getVideo()))) {//判断为空
            setTextById(llLine_dztj, R.id.tv_right, "");
        } else {
            setTextById(llLine_dztj, R.id.tv_right, "已编辑内容");
        }
    }

    private void updateStoreSummary(List<ShopInfo> shopInfoList) {
        String shopName = "";
        int count = 0;
        // Walks the list from the end, so shopName ends up as the first selected store in list
        // order. With stores 1 and 3 selected, count is 2 and the row shows "已选择2家门店"; with one
        // selected it shows that store's name, and with none it asks the user to pick a store.
        for (int i = shopInfoList.size() - 1; i >= 0; i--) {
            if (shopInfoList.get(i).isSelect()) {
                shopName = shopInfoList.get(i).getStorename();
                count++;
            }
        }
        if (count == 1) {
            setTextById(llLine_thmd, R.id.tv_right, shopName);
        } else if (count > 1) {
            setTextById(llLine_thmd, R.id.tv_right, "已选择" + count + "家门店");
        } else {
            setTextById(llLine_thmd, R.id.tv_right, "请选择门店");
        }
    }

    /**
     * Counts selected stores in storeList the same way, but a count of zero shows "已选择0家门店"
     * instead of the prompt.
     */
    private void refreshStoreSummary() {
        String shopName = "";
        int count = 0;
        for (int i = storeList.size() - 1; i >= 0; i--) {
            if (storeList.get(i).isSelect()) {
                shopName = storeList.get(i).getStorename();
                count++;
            }
        }
        if (count == 1) {
            setTextById(llLine_thmd, R.id.tv_right, shopName);
        } else {
            setTextById(llLine_thmd, R.id.tv_right, "已选择" + count + "家门店");
        }
    }

    private void openRecommendEditor() {
        Bundle bundle = new Bundle();
        // The current recommend_data is passed as it is, possibly null, and the edited result
        // comes back through SaveRecommendDataEvent.
        bundle.putParcelable("recommend_data", presenter.getRequest().getExtend().getRecommend_data());
        Router.getInstance().build("recommend_data").with(bundle).navigation(this);
    }

    @Override//设置活动标题
    public void setTitle(String title) {
        TitleBarHelper.setTitle(titleBarLayout, this, title, null, true);
    }

    @OnClick({R2.id.tv_save})
    public void onViewClicked() {
        // The false argument is passed to the presenter's submit unchanged.
        presenter.submit(false);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. Store
     * ids are written to the request before the pick-up time checks, so the request may hold new
     * stores even when validation fails later. The coupon, share, refund and delivery values are
     * copied only when every earlier check has passed.
     */
    @Override
    public boolean checkParams() {
        if (TextUtils.isEmpty(((EditText) llLine_spyj.findViewById(R.id.et_input)).getText())) {
            showToast("请输入商品原价");
            return false;
        }
        if (TextUtils.isEmpty(((EditText) llLine_ptj.findViewById(R.id.et_input)).getText())) {
            showToast("请输入拼团价");
            return false;
        }
        // The sale quantity is required for every type except 4, whose layout hides that row.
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
        if (picAdapter == null || picAdapter.getItemCount() == 0) {
            showToast("请上传商品图片");
            return false;
        }
        // Emptiness of the displayed time text stands for "not picked", because the time rows are
        // filled only by the picker or the edit prefill.
        if (TextUtils.isEmpty(((TextView) llLine_kssj.findViewById(R.id.tv_right)).getText())) {
            showToast("请选择开始时间");
            return false;
        }
        if (TextUtils.isEmpty(((TextView) llLine_jssj.findViewById(R.id.tv_right)).getText())) {
            showToast("请选择结束时间");
            return false;
        }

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

        if (presenter.getRequest().getType() == 4) {
            if (TextUtils.isEmpty(((EditText) llLine_ctmk.findViewById(R.id.et_input)).getText())) {
                showToast("请输入成团门槛数量");
                return false;
            }
            // For type 4, both the threshold and the cap must be at least 2 and the threshold must
            // not exceed the cap; threshold 5 with cap 3 is rejected, while 3 with 5 passes.
            if (new BigDecimal(((EditText) llLine_ctmk.findViewById(R.id.et_input)).getText().toString()).compareTo(new BigDecimal("2")) < 0) {
                showToast("成团门槛数量不可以小于2");
                return false;
            }
            if (TextUtils.isEmpty(((EditText) llLine_tgsx.findViewById(R.id.et_input)).getText())) {
                showToast("请输入团购数量上限");
                return false;
            }
            if (new BigDecimal(((EditText) llLine_tgsx.findViewById(R.id.et_input)).getText().toString()).compareTo(new BigDecimal(("2"))) < 0) {
                showToast("团购上限数量不可以小于2");
                return false;
            }
            if (new BigDecimal(((EditText) llLine_ctmk.findViewById(R.id.et_input)).getText().toString()).compareTo(new BigDecimal(((EditText) llLine_tgsx.findViewById(R.id.et_input)).getText().toString())) > 0) {
                showToast("团购上限须不少于成团门槛");
                return false;
            }
            if (TextUtils.isEmpty(((EditText) llLine_mrzugm.findViewById(R.id.et_input)).getText())) {
                showToast("请输入每人最多购买");
                return false;
            }
        }

        //确定选中门店列表
        ArrayList<String> storeIdList = new ArrayList<>();
        // Chooses the list for the service type; any other service type leaves the list empty,
        // which ends in the "select a store" toast.
        ArrayList<ShopInfo> shopInfoList = new ArrayList<>();

        if (presenter.getServiceType() == 2) {//商品
            shopInfoList = storeList;
        } else if (presenter.getServiceType() == 3) {//服务
            shopInfoList = serviceStoreList;
        }

        for (ShopInfo shopInfo : shopInfoList) {
            if (shopInfo.isSelect()) {
                storeIdList.add(shopInfo.getStoreid());
            }
        }
        if (storeIdList.isEmpty()) {//无门店被选中则提示
            showToast("请选择门店");
            return false;
        }
        // The request's store list is replaced with the ids of the selected stores, in list order.
        presenter.getRequest().getExtend().setStore_list(storeIdList);

        if (TextUtils.isEmpty(startTime.getText())) {
            showToast("请选择提货开始时间");
            return false;
        }
        if (TextUtils.isEmpty(endTime.getText())) {
            showToast("请选择提货结束时间");
            return false;
        }

        if (useCouponView.isOpen()) {
            presenter.getRequest().setUse_coupon_flag(2);
        } else {
            presenter.getRequest().setUse_coupon_flag(1);
        }

        if (shareEarnView.isOpen()) {

            // A commission of zero is rejected before the price comparison.
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }

            BigDecimal bigDecimal1 = new BigDecimal(shareEarnView.getMoney());

            String floorPriceText = ((EditText) llLine_ptj.findViewById(R.id.et_input)).getText().toString();
            // The price text is scaled by 100 before the comparison: with a price of "10", a
            // commission of 1000 or more is refused. A lone "." counts as zero, and empty text was
            // already rejected above.
            BigDecimal bigDecimal2 = ".".equals(floorPriceText) ? BigDecimal.ZERO : new BigDecimal(floorPriceText).multiply(new BigDecimal(100));

            if (bigDecimal1.compareTo(bigDecimal2) >= 0) {//比较佣金与拼团价
                showToast("佣金金额不能大于拼团价");
                return false;
            }

            presenter.getRequest().getExtend().setShare_key_enable(true);
            // The share type string is parsed to an int; type "5" sends three separate amounts,
            // and any other type sends the single amount.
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

        if (cancelOrderView.isOpen()) {
            presenter.getRequest().setRefund_flag(1);
        } else {
            presenter.getRequest().setRefund_flag(0);
        }

        // Turning on the invite section requires invite data with a QR url, which
        // SaveInviteDataEvent supplies.
        if (inviteDataView.isOpen()) {
            InviteData inviteData = presenter.getRequest().getExtend().getInvite_data();
            if (inviteData == null || TextUtils.isEmpty(inviteData.getQr_url())) {
                showToast("请上传群二维码");
                return false;
            }
        }

        // The menu's delivery choice reaches the request only here, once every check has passed.
        presenter.getRequest().setDelivery_type(deliveryType);

        return true;
    }

    @Override
    public void onSubmitSuccess(String result) {
        // Shows the presenter's result text and then closes the screen.
        ToastUtils.show(context, result);
        closeView();
    }

    @Override
    public void showGoodsCategoryDialog(List<GoodsCategoryTreeModel.ResultBean> list) {
        SelectGoodsCategoryDialog.newInstance(list).show(getSupportFragmentManager(), "edit_dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 carries rich text in the "data" extra; every result, including this one,
        // is also passed to the image helper.
        if ((data != null && requestCode == 5)) {
            String richString = data.getStringExtra("data");
            presenter.setRichText(richString);
        }
        batchImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBusHelper registration made in onCreate and frees the image helper.
        EventBusHelper.removeStickyEvent(this);
        batchImageUtils.release();
    }

    @Override
    public CropImage.ActivityBuilder customizeCrop(CropImage.ActivityBuilder activityBuilder) {
        // The crop aspect ratio is 1:1, except on devices whose brand, model or manufacturer
        // contains the checked text, which get the two larger values instead.
        int width = 1;
        int height = 1;
        boolean isHuawei = Build.BRAND.contains("HUAWEI");
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        if (isHuawei || model.contains("HUAWEI") || manufacturer.contains("HUAWEI")) {
            width = 9998;
            height = 9999;
        }
        activityBuilder.setAspectRatio(width, height);
        return activityBuilder;
    }

    @Override
    public void setPicAdapter(List<BBSSharePicEntry> picList) {
        // A new adapter is made on each call; it keeps the given list object, so deletions in the
        // adapter change that same list.
        picAdapter = new PicAdapter(this);
        picAdapter.setData(picList);

        picLayoutManager = new LinearLayoutManager(this);
        picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(picLayoutManager);
        rvPicList.setAdapter(picAdapter);
    }

    @Override
    public void onPicChanged(BBSSharePicEntry picEntry) {
        // Forwards each changed picture to the presenter.
        presenter.updatePic(picEntry);
    }

    public BatchImageUtils batchImageUtils;

    @Override
    public void onLoadComplete() {

    }

    @Override
    public StateLayout2 getStateLayout() {
        // Returns null, so no state layout is offered for loading or empty states.
        return null;
    }

    @Override
    public void setGroupBuyingDetail(String str) {
        // An empty string or an empty JSON array "[]" counts as no detail, and any other text
        // marks the row as edited.
        if (TextUtils.isEmpty(str) || "[]".equals(str)) {
            setTextById(llLine_twxq, R.id.tv_right, "");
        } else {
            setTextById(llLine_twxq, R.id.tv_right, "已编辑内容");
        }
    }

    @Override
    public void setSalableMarketingDetail(SalableMarketingDetail detail) {
        // Rebuilds the service store list from the detail's use-store list; every store is
        // preselected, and the summary is not refreshed here.
        List<SalableMarketingDetail.UseStoreListBean> useStoreList = detail.getUseStoreList();
        serviceStoreList = new ArrayList<>();
        for (SalableMarketingDetail.UseStoreListBean useStoreListBean : useStoreList) {
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setStoreid(useStoreListBean.getUseStoreCode());
            shopInfo.setStorename(useStoreListBean.getUseStoreName());
            shopInfo.setSelect(true);
            serviceStoreList.add(shopInfo);
        }
    }

    /**
     * Shows the activity pictures in a horizontal list; each item has a delete button that removes
     * its entry from the shared list.
     */
    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<BBSSharePicEntry> picList;
        public LayoutInflater inflater;

        @Override
        public int getItemCount() {
            return picList.size();
        }

        public PicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            final BBSSharePicEntry picEntry = picList.get(position);

            // Prefers the local rawUri when one exists and otherwise falls back to the web url, so
            // pictures just picked show before any upload.
            String localPath = picEntry.rawUri != null ? picEntry.rawUri.toString() : "";
            String imageUrl = TextUtils.isEmpty(localPath) ? picEntry.picWebUrl : localPath;

            Glide.with(context).load(imageUrl)
                    .placeholder(R.drawable.ls_default_icon).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(picViewHolder.picImage);
            picViewHolder.picDeleteButton.setVisibility(View.VISIBLE);
            picViewHolder.picDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at bind time, then redraws the whole list
                    // so every remaining item is bound again with its new position.
                    picList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.decoration_yingxiao_pic_item, parent, false);
            return new PicViewHolder(view);
        }

        public void setData(List<BBSSharePicEntry> picList) {
            this.picList = picList;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the picture, an upload status label, and the delete button, looked up from the item
     * layout.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {

        public ImageView picImage;
        public TextView uploadStatusText;
        public ImageView picDeleteButton;

        public PicViewHolder(View itemView) {
            super(itemView);
            picImage = itemView.findViewById(R.id.share_pic);
            uploadStatusText = itemView.findViewById(R.id.tv_upload_status);
            picDeleteButton = itemView.findViewById(R.id.share_pic_del);
        }
    }

    /**
     * Removes the coupon with a matching code from the display list and from the request's ticket
     * list; each loop stops right after its one removal, so the list is never changed while
     * iteration goes on.
     */
    public void onEventMainThread(CouponInfoHolder couponInfoHolder) {
        if (couponInfoHolder != null && couponInfoHolder.getInfo() != null) {

            if (couponList != null) {
                for (CouponDetailsInfo couponInfo : couponList) {
                    if (TextUtils.equals(couponInfo.getC_bmd5(), couponInfoHolder.getInfo().getC_bmd5())) {
                        couponList.remove(couponInfo);
                        break;
                    }
                }
            }

            if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
                for (CouponInRequestInfo couponInfo : presenter.getRequest().getExtend().getTicket_list()) {
                    if (TextUtils.equals(couponInfo.getCoupon_code(), couponInfoHolder.getInfo().getC_bmd5())) {
                        presenter.getRequest().getExtend().getTicket_list().remove(couponInfo);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds only coupons whose code is not already in couponList. With 8 existing and 5 new, the 13
     * are cut to the first 10 (the 8 old ones plus 2 new ones) and a toast is shown. The request's
     * ticket list is then rebuilt from couponList, even when the event brought nothing.
     */
    public void onEventMainThread(CouponDetailsList event) {
        List<CouponDetailsInfo> events = new ArrayList<>();
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            for (int i = 0; i < event.getList().size(); i++) {
                boolean isAdd = true;
                for (int j = 0; j < couponList.size(); j++) {
                    if (TextUtils.equals(((CouponDetailsInfo) event.getList().get(i)).getC_bmd5(), couponList.get(j).getC_bmd5())) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    events.add((CouponDetailsInfo) event.getList().get(i));
                }
            }

            couponList.addAll(events);

            if (couponList.size() > 10) {
                ArrayList<CouponDetailsInfo> temp = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    temp.add(couponList.get(i));
                }
                couponList = temp;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.updateCouponList(1, couponList);
        }

        if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
            presenter.getRequest().getExtend().getTicket_list().clear();
            for (CouponDetailsInfo couponInfo : couponList) {
                CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                couponInRequestInfo.setCoupon_code(couponInfo.getC_bmd5());
                presenter.getRequest().getExtend().getTicket_list().add(couponInRequestInfo);
            }
        }
    }

    public void onEventMainThread(ProductInfoEvent event) {
        // A product selection sets the related goods name and image from the SKU, and the
        // presenter gets the full info.
        presenter.getRequest().setRel_goods_name(event.getInfo().getSkuName());
        presenter.getRequest().setRel_goods_img(event.getInfo().getSkuPicUrl());
        presenter.setRelGoodsInfo(event.getInfo());
    }

    public void onEventMainThread(GoodsInfoEvent event) {
        // A service selection uses the package name and SKU picture instead, and the presenter
        // records it as service info.
        presenter.getRequest().setRel_goods_name(event.getInfo().getPkgName());
        presenter.getRequest().setRel_goods_img(event.getInfo().getSkuPic());
        presenter.setRelServiceInfo(event.getInfo());
    }

    public void onEventMainThread(LSRichTextEvent event) {
        presenter.setRichText(event.getRichString());
    }

    public void onEventMainThread(ShopListEvent event) {
        // An empty or missing list is ignored, so the previous selection stays; otherwise the
        // first selected store becomes the coupon view's second shop and the summary is refreshed.
        if ((event == null || event.getShopList() == null || event.getShopList().isEmpty())) {
            return;
        }
        storeList = event.getShopList();
        for (ShopInfo shopInfo : storeList) {
            if (shopInfo.isSelect()) {
                sendCouponView.setSecondShopInfo(shopInfo);
                break;
            }
        }
        updateStoreSummary(storeList);
    }

    public void onEventMainThread(ShopSelectEvent event) {
        if ((event == null)) {
            return;
        }
        // Wraps the chosen shop's name and code in a new ShopInfo for the coupon view's first
        // shop.
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setStorename(event.getName());
        shopInfo.setStoreid(event.getCode());
        sendCouponView.setFirstShopInfo(shopInfo);
    }

    public void onEventMainThread(ValueBean bean) {
        if ((bean == null || TextUtils.isEmpty(bean.getValue()))) {
            return;
        }
        // Only an exact text match for "given after the group succeeds" sets send time 1; any
        // other non-empty value sets 2.
        if (TextUtils.equals(bean.getValue(), "用户拼团成功后赠送")) {
            presenter.getRequest().getExtend().setTicket_send_time(1);
        } else {
            presenter.getRequest().getExtend().setTicket_send_time(2);
        }
    }

    public void onEventMainThread(ProductDetailHolder productDetailHolder) {
        if ((productDetailHolder == null || productDetailHolder.getData() == null)) {
            return;
        }
        // Null holders or null data are ignored; otherwise the data is handed to the presenter.
        presenter.setProductDetail(productDetailHolder.getData());
    }

    public void onEventMainThread(GoodsCategoryHolder goodsCategoryHolder) {
        if ((goodsCategoryHolder == null || goodsCategoryHolder.getData() == null)) {
            return;
        }
        presenter.setCategoryData(goodsCategoryHolder.getData());
    }

    public void onEventMainThread(RefreshEvent event) {
        if ((event == null)) {
            return;
        }
        // Any non-null refresh event makes the presenter reload the related goods.
        presenter.refreshRelGoods();
    }

    public void onEventMainThread(CouponClearEvent event) {
        if ((event == null)) {
            return;
        }
        // Type 1 empties both the display coupons and the request's ticket list; other types
        // change nothing, and sendCouponView is not updated here.
        if ((event.getType() == 1)) {//清空优惠券列表
            couponList.clear();
            if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
                presenter.getRequest().getExtend().getTicket_list().clear();
            }
        } else {
            event.getType();
        }
    }

    public void onEventMainThread(ChooseTagEvent event) {
        if ((event == null)) {
            return;
        }
        // Tags are stored in the request, and in the response when present, before the count
        // summary is redrawn.
        presenter.getRequest().getExtend().setTag_data(event.getResultList());
        if (presenter.getResponse() != null) {
            presenter.getResponse().getExtend().setTag_data(event.getResultList());
        }
        updateTagSummary(event.getResultList());
    }

    public void onEventMainThread(SaveRecommendDataEvent event) {
        if ((event == null)) {
            return;
        }
        RecommendData recommendData = event.getRecommendData();
        // The recommendation goes into the request, and into the response when present, and then
        // the row summary is updated from it.
        presenter.getRequest().getExtend().setRecommend_data(recommendData);
        if (presenter.getResponse() != null) {
            presenter.getResponse().getExtend().setRecommend_data(recommendData);
        }
        updateRecommendSummary(recommendData);
    }

    public void onEventMainThread(SaveInviteDataEvent event) {
        if ((event == null)) {
            return;
        }
        InviteData inviteData = event.getRecommendData();
        presenter.getRequest().getExtend().setInvite_data(inviteData);
        // Invite data is mirrored into the response, when there is one, because the guide page is
        // opened with the response's copy.
        if (presenter.getResponse() != null) {
            presenter.getResponse().getExtend().setInvite_data(inviteData);
        }
        // The view shows the new data, but its open state is left unchanged.
        inviteDataView.setInviteData(inviteData);
    }

    public void onEventMainThread(CloseInviteDataEvent event) {
        // Clears the invite data from the request, the response, and the view, so checkParams will
        // ask for a QR code again while the switch is on.
        presenter.getRequest().getExtend().setInvite_data(null);
        if (presenter.getResponse() != null) {
            presenter.getResponse().getExtend().setInvite_data(null);
        }
        inviteDataView.setInviteData(null);
    }

    /**
     * A TextWatcher that does nothing, so the row listeners above only need to override
     * afterTextChanged.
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
}
