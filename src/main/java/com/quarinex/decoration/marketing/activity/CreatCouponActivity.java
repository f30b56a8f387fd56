/*
 * Lets the user create a new coupon or edit an existing one, and sends it to the presenter as a
 * JSON string. onCreate chooses the mode from the "couponid" extra. In create mode it asks the
 * presenter for the shop list right away. In edit mode it first requests the coupon details, and
 * onCouponDetailsLoaded then requests the shop list. onShopListLoaded fills shopList and calls
 * initView, which wires the inputs for creation or fills them read-only from couponDetails. The
 * submit button runs validateInput and then createCoupon or updateCoupon, and onCreateSuccess
 * posts an event and closes the screen.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.function.event.LSMenuAddEvent;
import com.quarinex.common.function.event.LSPageRefreshEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.ChangeCouponInfo;
import com.quarinex.decoration.marketing.model.CommitCouponInfo;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.decoration.marketing.presenter.CreatCouponContract;
import com.quarinex.decoration.marketing.presenter.CreatCouponPresenter;
import com.quarinex.monitor.Monitor;

import app.adapter.BaseListAdapter;

import dialog.OnDialogListener;

import app.event.EventBusHelper;

import filter.EmojiFilter;
import filter.PriceInputFilter;
import filter.RangeInputFilter;
import filter.SpecialCharFilter;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.view.TimePickerView;

import login.LoginManager;

import constants.MenuConstants;

import route.Route;

import statusbar.StatusBarHelper;

import titlebar.TitleBarHelper;

import utils.DateUtils;
import util.money.MoneyFormatter;
import toast.ToastUtils;

/**
 * 创建优惠券
 */
@Route(path = "createcoupon")
public class CreatCouponActivity extends BSBaseActivity<CreatCouponContract.View, CreatCouponPresenter>
        implements CreatCouponContract.View, OnClickListener {

    @BindView(R2.id.titlebar_layout)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.etName)
    public EditText etName;
    @BindView(R2.id.etPrice)
    public EditText etPrice;
    @BindView(R2.id.etLimitPrice)
    public EditText etLimitPrice;
    @BindView(R2.id.etNumber)
    public EditText etNumber;
    @BindView(R2.id.etCanReceive)
    public EditText etCanReceive;
    @BindView(R2.id.etExplain)
    public EditText etExplain;
    @BindView(R2.id.etDays)
    public EditText etDays;

    @BindView(R2.id.tvNameLimit)
    public TextView tvNameLimit;
    @BindView(R2.id.tvExplainLimit)
    public TextView tvExplainLimit;
    @BindView(R2.id.rlManjian)
    public RelativeLayout rlManjian;
    @BindView(R2.id.rlLimitTimeLayout)
    public RelativeLayout rlLimitTimeLayout;
    @BindView(R2.id.rlLimitDaysLayout)
    public LinearLayout rlLimitDaysLayout;
    @BindView(R2.id.tvTypeTime)
    public TextView tvTypeTime;
    @BindView(R2.id.tvTypeDays)
    public TextView tvTypeDays;
    @BindView(R2.id.tvStartTime)
    public TextView tvStartTime;
    @BindView(R2.id.tvEndTime)
    public TextView tvEndTime;
    @BindView(R2.id.tvLastDay)
    public TextView tvLastDay;
    @BindView(R2.id.ivToggleWeichat)
    public ImageView ivToggleWeichat;

    @BindView(R2.id.listview)
    public XLinearLayout listview;
    @BindView(R2.id.tvStoreTotal)
    public TextView tvStoreTotal;
    @BindView(R2.id.tvStoreChoice)
    public TextView tvStoreChoice;

    @BindView(R2.id.tvMore)
    public TextView tvMore;
    @BindView(R2.id.tvCreat)
    public TextView tvCreat;

    @BindView(R2.id.ivManjian)
    public ImageView ivManjian;
    @BindView(R2.id.ivWumenkan)
    public ImageView ivWumenkan;

    @BindView(R2.id.tv_check_all)
    public View tvChooseAll;
    @BindView(R2.id.ll_check_all)
    public View llChooseAll;

    /**
     * Read from the "couponid" extra in onCreate; a non-empty value switches mode to 1 and is sent
     * as c_bmd5 by updateCoupon.
     */
    public String couponId;

    /**
     * Only read in create mode. When it is non-empty, onCreateSuccess posts an LSMenuAddEvent
     * carrying it instead of a plain page refresh.
     */
    public String callback;

    /**
     * Set by onCouponDetailsLoaded in edit mode; initView returns early while it is still null.
     */
    public CouponDetailsInfo couponDetails;
    public RecyclerView.AdapterDataObserver adapterDataObserver;

    /**
     * Filled by the picker callback according to pickTarget, in milliseconds; createCoupon divides
     * them by 1000 to send seconds.
     */
    public long startTimeMillis;
    public long endTimeMillis;
    public long lastDayMillis;

    /**
     * 0 shows at most three store rows (adapter maxCount 3); 1 shows them all (maxCount 0).
     */
    public int storeListExpanded = 0; // 门店列表展开

    public StoreAdapter storeAdapter;
    /**
     * The same list object is handed to storeAdapter, so selection flags set on its items are what
     * updateStoreCount, isAllChoose and createCoupon read.
     */
    public ArrayList<ShopInfo> shopList = new ArrayList<>();

    /**
     * Also sent unchanged as c_iscash in createCoupon.
     */
    public int couponType = 0; // 0:满减券，1：无门槛

    public int validType = 0; // 0 有效时间； 1 有效天数

    /**
     * Set in onClick just before the shared picker is shown, and read in onTimeSelect to decide
     * which field receives the chosen date.
     */
    public int pickTarget = 0; // 0 开始时间，1 结束时间， 2 最晚领券时间

    public boolean canShare = true;

    public int mode; // 0创建 1编辑

    /**
     * Built once by showTimePicker at the end of onCreate and reused for all three time fields.
     */
    public TimePickerView pickerView;

    /**
     * Uses the same pattern that validateInput parses back from tvLastDay, so the two must stay in
     * step.
     */
    private String formatDate(Date date) {
        return  new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * The picker opens on the current date and time and cannot go earlier. It offers year, month,
     * day, hour and minute, and its selection is only delivered when the custom finish button is
     * tapped.
     */
    private void showTimePicker() {
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.set(selectCalendar.get(Calendar.YEAR), selectCalendar.get(Calendar.MONTH),
                selectCalendar.get(Calendar.DAY_OF_MONTH), selectCalendar.get(Calendar.HOUR_OF_DAY), selectCalendar.get(Calendar.MINUTE));
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2100, Calendar.DECEMBER, 31);

        pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Start and end labels switch from their initial colour to dark text once a time
                // is chosen. The last-claim label is already dark from initView.
                if (pickTarget == 0) {
                    tvStartTime.setTextColor(Color.parseColor("#333333"));
                    tvStartTime.setText(formatDate(date));
                    startTimeMillis = date.getTime();
                } else if (pickTarget == 1) {
                    tvEndTime.setTextColor(Color.parseColor("#333333"));
                    tvEndTime.setText(formatDate(date));
                    endTimeMillis = date.getTime();
                } else if (pickTarget == 2) {
                    tvLastDay.setText(formatDate(date));
                    lastDayMillis = date.getTime();
                }
            }
        })
                .setDate(selectCalendar)
                .setRangDate(selectCalendar, endCalendar)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout replaces the library's buttons. returnData fires
                        // onTimeSelect with the current wheel values, and dismiss then closes the
                        // picker.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setDividerColor(getResources().getColor(R.color.line_color))
                .build();
    }

    /**
     * rlManjian holds the spend-threshold input, so it is hidden for the no-threshold type
     * (couponType 1).
     */
    private void updateCouponTypeView() {
        if (couponType == 0) {
            ivManjian.setImageResource(R.drawable.decoration_yingxiao_icon_choice_manjian);
            ivWumenkan.setImageResource(R.drawable.decoration_yingxiao_icon_choice_no_wumenkan);
            rlManjian.setVisibility(View.VISIBLE);
        } else {
            ivManjian.setImageResource(R.drawable.decoration_yingxiao_icon_choice_no_manjian);
            ivWumenkan.setImageResource(R.drawable.decoration_yingxiao_icon_choice_wumenkan);
            rlManjian.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the selected shops into tvStoreChoice, which validateInput checks against "0". It
     * also syncs the select-all view, whose selected state the select-all click handler reads to
     * decide the next toggle.
     */
    private void updateStoreCount() {
        int size = 0;

        for (ShopInfo item : shopList) {
            if (item.isSelect()) {
                size++;
            }
        }
        tvStoreChoice.setText(size + "");
        tvChooseAll.setSelected(isAllChoose());
    }

    /**
     * Shows either the start/end time rows (validType 0) or the day count and last-claim rows
     * (validType 1).
     */
    private void updateValidTypeView() {
        if (validType == 0) {
            tvTypeTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.decoration_yingxiao_icon_choose_on, 0, 0, 0);
            tvTypeDays.setCompoundDrawablesWithIntrinsicBounds(R.drawable.decoration_yingxiao_icon_choose_off, 0, 0, 0);
            rlLimitTimeLayout.setVisibility(View.VISIBLE);
            rlLimitDaysLayout.setVisibility(View.GONE);
        } else {
            tvTypeTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.decoration_yingxiao_icon_choose_off, 0, 0, 0);
            tvTypeDays.setCompoundDrawablesWithIntrinsicBounds(R.drawable.decoration_yingxiao_icon_choose_on, 0, 0, 0);
            rlLimitTimeLayout.setVisibility(View.GONE);
            rlLimitDaysLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In edit mode only the name, share flag, description and issue count are sent, matching the
     * fields initView leaves editable. An empty count becomes 0, although validateInput already
     * rejects an empty count.
     */
    private void updateCoupon() {
        ChangeCouponInfo info = new ChangeCouponInfo();
        info.setC_bmd5(couponId);
        info.setC_name(etName.getText().toString());
        info.setC_canshare(canShare ? 1 : 0);
        info.setC_coupondesc(etExplain.getText().toString());
        if (TextUtils.isEmpty(etNumber.getText().toString())) {
            info.setC_issuenum(0);
        } else {
            info.setC_issuenum(Integer.parseInt(etNumber.getText().toString()));
        }
        info.setC_operator(LoginManager.getInstance().getLsLoginInfoModel().getName());
        info.setC_sceneid(0);
        String params = JSON.toJSONString(info);
        presenter.changeCoupon(params);
    }

    /**
     * Relies on validateInput having passed, so the price, threshold, count and day fields it
     * parses are non-empty.
     */
    private void createCoupon() {
        CommitCouponInfo info = new CommitCouponInfo();
        info.setC_name(etName.getText().toString());
        // Amounts go to the server in cents: the typed value times 100, rounded to an int. For
        // example, "12.5" gives 1250.
        info.setC_amt(Math.round(Float.valueOf(etPrice.getText().toString()) * 100));

        if (couponType == 0) { // 满减卷
            // The threshold uses the same cents conversion and is set only for threshold coupons.
            // For couponType 1, c_saleamt is left at the model's default.
            info.setC_saleamt(Math.round(Float.valueOf(etLimitPrice.getText().toString()) * 100));
        }

        info.setC_iscash(couponType);

        // The time-range type is sent as c_type 1 with start and end in seconds and zero validity.
        // The day-count type is sent as c_type 3 with zero start and end.
        if (validType == 0) {
            info.setC_type(1);
            info.setC_starttime((int) (startTimeMillis / 1000));
            info.setC_endtime((int) (endTimeMillis / 1000));
            info.setC_validtime(0);
            info.setC_sendendtime(0);

        } else {
            info.setC_type(3);
            info.setC_starttime(0);
            info.setC_endtime(0);
            // Days become seconds; for example, 7 days gives 7 × 86400 = 604800.
            info.setC_validtime(Integer.parseInt(etDays.getText().toString()) * 24 * 60 * 60);
            info.setC_sendendtime((int) (lastDayMillis / 1000));
        }

        info.setC_delaytime(0);
        info.setC_canshare(canShare ? 1 : 0);
        info.setC_canreceive(1);
        info.setC_issuenum(Integer.parseInt(etNumber.getText().toString()));

        // Joins the selected store ids with commas and then drops the trailing comma: ids a and b
        // build "a,b," and send "a,b". No selection sends an empty string.
        StringBuilder store = new StringBuilder();
        for (ShopInfo item : shopList) {
            if (item.isSelect()) {
                store.append(item.getStoreid()).append(",");
            }
        }
        info.setC_rangestore(store.length() > 0 ? store.toString().substring(0, store.length() - 1) : "");

        info.setC_coupondesc(etExplain.getText().toString());

        // An empty per-person limit is sent as 0. Edit mode displays a 0 or empty limit as "不限".
        if (TextUtils.isEmpty(etCanReceive.getText().toString())) {
            info.setC_limitnum(0);
        } else {
            info.setC_limitnum(Integer.parseInt(etCanReceive.getText().toString()));
        }
        info.setC_rangetype(0);
        info.setC_rangegoods("");
        info.setC_creater(LoginManager.getInstance().getLsLoginInfoModel().getName());
        info.setC_iconurl("");

        String createInfo = JSON.toJSONString(info);
        presenter.commitCoupon(createInfo);
    }

    @Override
    public CreatCouponPresenter createPresenter() {
        return new CreatCouponPresenter();
    }

    /**
     * With no callback the coupon menu page is asked to refresh; otherwise a menu-add event
     * carries the callback. Either way the screen closes.
     */
    @Override
    public void onCreateSuccess() {
        ToastUtils.show(this, mode == 0 ? "创建成功" : "修改成功");

        if (TextUtils.isEmpty(callback)) {
            EventBusHelper.post(new LSPageRefreshEvent(MenuConstants.COUPON_MENU));
        } else {
            EventBusHelper.post(new LSMenuAddEvent(MenuConstants.COUPON_MENU, callback));
        }
        finishActivity();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Called before the picker is shown so that the soft keyboard does not cover it.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Edit mode needs the shop list before initView can mark the coupon's stores, so loading is
     * chained here.
     */
    @Override
    public void onCouponDetailsLoaded(CouponDetailsInfo t) {
        couponDetails = t;
        presenter.getShopList();
    }

    /**
     * Only changes the flags. The caller must then refresh the count and the adapter, as the
     * select-all branch of onClick does.
     */
    public void selectAllStores(boolean isChecked) {
        for (ShopInfo item : shopList) {
            item.setSelect(isChecked);
        }
    }

    /**
     * Runs checks in order and stops at the first failure, showing its toast and returning false.
     * For a threshold coupon the threshold may equal the amount but not be lower: amount 20 with
     * threshold 15 is rejected, while 20 with 20 passes.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showToast("请输入优惠券名称");
            return false;
        }

        if (TextUtils.isEmpty(etPrice.getText().toString())) {
            showToast("请输入优惠金额");
            return false;
        }

        // Parsing is safe here only because the empty case was rejected just above.
        if (Float.valueOf(etPrice.getText().toString()) <= 0) {
            showToast("优惠券金额需大于0");
            return false;
        }

        if (couponType == 0 && (TextUtils.isEmpty(etLimitPrice.getText().toString()))) {
            showToast("请输入满减金额");
            return false;
        }

        if (couponType == 0 && (Float.valueOf(etLimitPrice.getText().toString()) <= 0)) {
            showToast("满减金额需大于0");
            return false;
        }

        if (couponType == 0 && Float.valueOf(etLimitPrice.getText().toString()) < Float
                .valueOf(etPrice.getText().toString())) {
            showToast("满减金额需大于优惠金额");
            return false;
        }

        if (TextUtils.isEmpty(etNumber.getText().toString())) {
            showToast("请输入券数量");
            return false;
        }

        // Compares the text exactly with "0", so only that literal string is caught here.
        if (TextUtils.equals(etNumber.getText().toString(), "0")) {
            showToast("券总量不可少于0");
            return false;
        }

        // Skipped when the per-person limit is empty or shows "不限" (set by edit mode); otherwise
        // it may not exceed the total count.
        if (!TextUtils.isEmpty(etCanReceive.getText().toString()) && !TextUtils
                .equals(etCanReceive.getText().toString(), "不限") && Integer
                .valueOf(etCanReceive.getText().toString()) > Integer
                .valueOf(etNumber.getText().toString())) {
            showToast("券总量不可小于每人可领取数");
            return false;
        }

        if (validType == 0) {
            if (TextUtils.isEmpty(tvStartTime.getText().toString()) || TextUtils
                    .equals(tvStartTime.getText().toString(), "开始时间")) {
                showToast("请选择优惠券开始时间");
                return false;
            }
            if (TextUtils.isEmpty(tvEndTime.getText().toString()) || TextUtils
                    .equals(tvEndTime.getText().toString(), "结束时间")) {
                showToast("请选择优惠券结束时间");
                return false;
            }

            // Applied only in create mode. In edit mode the times come from the server and have no
            // click listeners.
            if (startTimeMillis >= endTimeMillis && mode == 0) {
                showToast("结束时间不可早于开始时间");
                return false;
            }

        } else {

            if (TextUtils.isEmpty(etDays.getText().toString())) {
                showToast("请输入有效天数");
                return false;
            }

            if (TextUtils.isEmpty(tvLastDay.getText().toString())) {
                showToast("请输入最晚领券日期");
                return false;
            }

            // Parses tvLastDay with the formatDate pattern. If parsing throws, the exception is
            // only printed and this check is passed over.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                date = sdf.parse(tvLastDay.getText().toString());
                Date now = new Date();
                if (date.getTime() <= now.getTime()) {
                    showToast("最晚领券时间必须大于当前时间");
                    return false;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Reads the count text kept by updateStoreCount (create mode) and by initView (edit mode).
        if (TextUtils.equals(tvStoreChoice.getText().toString(), "0")) {
            showToast("请选择门店");
            return false;
        }

        return true;
    }

    /**
     * Dismissing the dialog closes the screen, because no store can be chosen without the list.
     */
    @Override
    public void onShopListError(String msg) {
        showConfirmDialog("未获取到门店信息", new OnDialogListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                finishActivity();
            }

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Replaces the contents in place so that the adapter built in initView shares the same list
     * object.
     */
    @Override
    public void onShopListLoaded(ArrayList<ShopInfo> list) {
        shopList.clear();
        shopList.addAll(list);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_creat_coupon2;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onWarning(String msg) {
    }

    @Override
    public void onLoadError(String msg) {
    }

    /**
     * Runs once the shop list has arrived. Create mode attaches input filters and click listeners
     * to every field. Edit mode fills the fields from couponDetails, greys out and disables the
     * price fields, the per-person limit and the day count, and marks the coupon's stores. The
     * name, description, share toggle, store list and buttons are set up in both modes.
     */
    public void initView() {
        if (mode == 0) {
            ivManjian.setOnClickListener(this);
            ivWumenkan.setOnClickListener(this);
            updateCouponTypeView();

            etPrice.setFilters(new InputFilter[]{new PriceInputFilter()});
            etPrice.setTextColor(Color.parseColor("#333333"));
            etLimitPrice.setFilters(new InputFilter[]{new PriceInputFilter()});
            etLimitPrice.setTextColor(Color.parseColor("#333333"));
            // The total count is limited to the range 1 to 10000 and the per-person limit to 0 to
            // 100, via RangeInputFilter.
            etNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});
            etNumber.setTextColor(Color.parseColor("#333333"));
            etCanReceive.setFilters(new InputFilter[]{new RangeInputFilter(0, 100)});

            tvTypeTime.setOnClickListener(this);
            tvTypeDays.setOnClickListener(this);
            updateValidTypeView();
            tvStartTime.setOnClickListener(this);
            tvEndTime.setOnClickListener(this);

            etDays.setTextColor(Color.parseColor("#333333"));
            etDays.setFilters(new InputFilter[]{new RangeInputFilter(1, 999)});
            tvLastDay.setOnClickListener(this);
            tvLastDay.setTextColor(Color.parseColor("#333333"));

            llChooseAll.setOnClickListener(this);

        } else {
            // A null details object skips the shared setup below as well, leaving the list and
            // buttons unwired.
            if (couponDetails == null) {
                return;
            }
            couponType = couponDetails.getC_iscash();
            updateCouponTypeView();
            etName.setText(couponDetails.getC_name());
            tvNameLimit.setText(couponDetails.getC_name().length() + "/12");
            etPrice.setEnabled(false);
            etPrice.setText(MoneyFormatter.format(couponDetails.getC_amt(), true));
            etPrice.setTextColor(Color.parseColor("#999999"));
            etLimitPrice.setEnabled(false);
            etLimitPrice.setText(MoneyFormatter.format(couponDetails.getC_saleamt(), true));
            etLimitPrice.setTextColor(Color.parseColor("#999999"));
            etNumber.setText(couponDetails.getC_issuenum());
            etNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});
            etCanReceive.setEnabled(false);

            if (TextUtils.isEmpty(couponDetails.getC_limitnum()) || TextUtils
                    .equals(couponDetails.getC_limitnum(), "0")) {
                etCanReceive.setText("不限");
            } else {
                etCanReceive.setText(couponDetails.getC_limitnum());
            }
            etCanReceive.setTextColor(Color.parseColor("#999999"));

            // Both timestamps positive means a time-range coupon; any other case is treated as
            // day-based.
            if (couponDetails.getC_starttime() > 0 && couponDetails.getC_endtime() > 0) {
                validType = 0;
            } else {
                validType = 1;
            }
            updateValidTypeView();

            if (couponDetails.getC_starttime() > 0 && couponDetails.getC_endtime() > 0) {
                // Server times are seconds and are multiplied by 1000 for DateUtils.
                tvStartTime.setText(DateUtils.formatDateTime(couponDetails.getC_starttime() * 1000));
                tvEndTime.setText(DateUtils.formatDateTime(couponDetails.getC_endtime() * 1000));
                tvStartTime.setTextColor(Color.parseColor("#999999"));
                tvEndTime.setTextColor(Color.parseColor("#999999"));
            }
            etDays.setEnabled(false);
            if (couponDetails.getC_validtime() > 0) {
                // Converts seconds back to days, for example 604800 / 24 / 3600 = 7.
                etDays.setText((couponDetails.getC_validtime() / 24 / 3600) + "");
                etDays.setTextColor(Color.parseColor("#999999"));
            }

            if (couponDetails.getC_sendendtime() > 0) {
                tvLastDay.setText(DateUtils.formatDateTime(couponDetails.getC_sendendtime() * 1000));
                tvLastDay.setTextColor(Color.parseColor("#999999"));
            }

            etExplain.setText(couponDetails.getC_coupondesc());
            tvExplainLimit.setText(couponDetails.getC_coupondesc().length() + "/120");
            canShare = couponDetails.getC_canshare() != 0;

            if (canShare) {
                ivToggleWeichat.setImageResource(R.drawable.decoration_yingxiao_icon_toggle_open);
            } else {
                ivToggleWeichat.setImageResource(R.drawable.decoration_yingxiao_icon_toggle_close);
            }

            int size = 0;
            // c_storeid is a comma-separated id list. Each shop whose id matches an entry is
            // selected, and every match adds one to the count shown.
            if (!TextUtils.isEmpty(couponDetails.getC_storeid())) {
                String storeList[] = couponDetails.getC_storeid().split(",");

                for (int i = 0; i < storeList.length; i++) {
                    for (int j = 0; j < shopList.size(); j++) {
                        if (TextUtils.equals(storeList[i], shopList.get(j).getStoreid())) {
                            shopList.get(j).setSelect(true);
                            size++;
                        }
                    }
                }
            }

            tvStoreChoice.setText(size + "");
        }
        // The counter label follows the current length after every edit, up to the 12-character
        // limit.
        etName.setFilters(new InputFilter[]{new LengthFilter(12), new EmojiFilter(), new SpecialCharFilter()});
        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvNameLimit.setText(length + "/12");
            }
        });

        ivToggleWeichat.setOnClickListener(this);

        // The description allows 120 characters and no emoji, and its counter is kept in the same
        // way as the name's.
        etExplain.setFilters(new InputFilter[]{new LengthFilter(120), new EmojiFilter()});
        etExplain.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvExplainLimit.setText(length + "/120");
            }
        });

        // The adapter starts capped at three rows. The "more" link appears only when there are
        // more shops than that, and it toggles the cap in onClick.
        tvStoreTotal.setText(getString(R.string.decoration_store, shopList.size()));
        storeAdapter = new StoreAdapter(this);
        storeAdapter.setMaxCount(3);
        storeAdapter.setData(shopList);
        listview.setAdapter(storeAdapter);
        if (shopList.size() > 3) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(getString(R.string.decoration_store_more, shopList.size()));
        } else {
            tvMore.setVisibility(View.GONE);
        }

        tvMore.setOnClickListener(this);

        tvCreat.setOnClickListener(this);
    }

    /**
     * Returns true for an empty list, since no item is unselected.
     */
    public boolean isAllChoose() {
        for (ShopInfo item : shopList) {
            if (!item.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Dispatches on the clicked view's id. The three time targets share one picker and differ only
     * in the pickTarget they set.
     */
    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.manjian) {
            couponType = 0;
            updateCouponTypeView();
        } else if (i1 == R.id.wumenkan) {
            couponType = 1;
            updateCouponTypeView();
        } else if (i1 == R.id.type_time) {
            validType = 0;
            updateValidTypeView();
        } else if (i1 == R.id.type_days) {
            validType = 1;
            updateValidTypeView();
        } else if (i1 == R.id.start_time) {
            pickTarget = 0;
            hideKeyboard();
            pickerView.show();
        } else if (i1 == R.id.end_time) {
            pickTarget = 1;
            hideKeyboard();
            pickerView.show();
        } else if (i1 == R.id.last_day) {
            pickTarget = 2;
            hideKeyboard();
            pickerView.show();
        } else if (i1 == R.id.toggle_weichat) {
            if (canShare) {
                canShare = false;
                ivToggleWeichat.setImageResource(R.drawable.decoration_yingxiao_icon_toggle_close);
            } else {
                canShare = true;
                ivToggleWeichat.setImageResource(R.drawable.decoration_yingxiao_icon_toggle_open);
            }
        } else if (i1 == R.id.more) {
            // Expanding sets maxCount to 0, which getCount treats as no cap. Collapsing restores
            // the cap of three and the "more" text.
            if (storeListExpanded == 0) {
                storeListExpanded = 1;
                storeAdapter.setMaxCount(0);
                storeAdapter.notifyDataSetChanged();
                tvMore.setText("收起");
                tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.decoration_yingxiao_icon_arrow_up, 0);

            } else {
                storeListExpanded = 0;
                storeAdapter.setMaxCount(3);
                storeAdapter.notifyDataSetChanged();
                tvMore.setText(getString(R.string.decoration_store_more, shopList.size()));
                tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.decoration_yingxiao_icon_arrow_down, 0);
            }

        } else if (i1 == R.id.creat) {
            // Submits only after validation, choosing create or update by mode.
            if (validateInput()) {
                if (mode == 0) {
                    createCoupon();
                } else {
                    updateCoupon();
                }
            }
        } else if (i1 == R.id.llChooseAll) {
            // Inverts the current select-all state, then recounts, which also updates that state,
            // and redraws the rows.
            selectAllStores(!tvChooseAll.isSelected());
            updateStoreCount();
            storeAdapter.notifyDataSetChanged();

        }
    }

    /**
     * The title, button text and first presenter request depend on mode, which must be set from
     * the intent before they are read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponId = getIntent().getStringExtra("couponid");
        if (!TextUtils.isEmpty(couponId)) {
            mode = 1;
        }

        StatusBarHelper.setStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 0xff, true);

        if (mode == 0) {
            callback = getIntent().getStringExtra("callback");
            TitleBarHelper.setupTitleBar(titleBarLayout, this, "创建优惠券", null, true);
            tvCreat.setText("提交");
            presenter.getShopList();
        } else {
            TitleBarHelper.setupTitleBar(titleBarLayout, this, "修改优惠券", null, true);
            tvCreat.setText("提交修改");
            presenter.getCouponDetails(couponId);
        }

        // 时间选择器
        showTimePicker();
    }

    /**
     * Lists shops with a selection icon. maxCount caps the visible rows, and 0 means no cap: with
     * 5 shops, maxCount 3 gives getCount 3 and maxCount 0 gives 5.
     */
    public class StoreAdapter extends BaseListAdapter<ShopInfo> {
        public int maxCount;

        public StoreAdapter(Context context) {
            super(context, R.layout.decoration_shop_item2);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, boolean isSelected) {
            // Looks up the row's views on each call and redraws the icon from the item's current
            // flag.
            StoreViewHolder holder = new StoreViewHolder(convertView);
            final ShopInfo shopInfo = data.get(position);
            holder.nameText.setText(shopInfo.getStorename());
            holder.checkIcon.setImageResource(shopInfo.isSelect() ? R.drawable.decoration_yingxiao_icon_choose_on
                    : R.drawable.decoration_yingxiao_icon_choose_off);
            // Rows respond to taps only in create mode. In edit mode the store selection is
            // display-only.
            if (mode == 0) {
                View.OnClickListener onClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this shop, recounts the selection and redraws the rows so that
                        // the icon follows the flag.
                        shopInfo.setSelect(!shopInfo.isSelect());
                        updateStoreCount();
                        notifyDataSetChanged();
                    }
                };

                holder.nameText.setOnClickListener(onClickListener);

                holder.checkIcon.setOnClickListener(onClickListener);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return getDataSize() > maxCount && maxCount > 0 ? maxCount : getDataSize();
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
    }

    /**
     * Holds the row's check icon and name label, found by id in the row view passed in.
     */
    public class StoreViewHolder {

        public ImageView checkIcon;
        public TextView nameText;

        public StoreViewHolder(View parent) {
            checkIcon = parent.findViewById(R.id.choice);
            nameText = parent.findViewById(R.id.name);
        }
    }

    /**
     * Reports entry to Monitor each time the screen resumes, passing the "key_refer_url" extra
     * when the intent has one.
     */
    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.CreatCouponActivity",
                "com.quarinex.decoration.marketing.activity.CreatCouponActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
