/*
 * Edits an existing vote campaign. The screen loads the store list, then the campaign detail,
 * fills the form from that detail, and on save or commit copies the form back into one VoteRequest
 * that it hands to the presenter. Loading runs in a fixed order: onCreate asks for the stores,
 * showShopList then asks for the detail (by activity id or by uuid), and showVoteRequest marks the
 * already-loaded stores as selected. Pickers, sub-screens and bus events each update one piece of
 * shared state: the times, the toggle flags, prizes, options, coupons, the rule, the music and the
 * cover. validateInput reads all of that state in one pass. Whether an activity id was passed
 * decides which fields are locked and which time checks apply.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialogV2;
import com.quarinex.decoration.marketing.dialog.ShopChoiceDialog;
import com.quarinex.decoration.marketing.model.AddRuleInfo;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.decoration.marketing.model.CouponInRequestInfo;
import com.quarinex.decoration.marketing.model.CoverImgBean;
import com.quarinex.decoration.marketing.model.OptionInfo;
import com.quarinex.decoration.marketing.model.PrizeInfo;
import com.quarinex.decoration.marketing.model.VoteExtend;
import com.quarinex.decoration.marketing.model.VoteRequest;
import com.quarinex.decoration.marketing.presenter.VoteContract;
import com.quarinex.decoration.marketing.presenter.VotePresenter;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.material.api.MaterialApi;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialContent;
import com.quarinex.material.model.MaterialPicContent;
import com.quarinex.material.model.MusicInfo;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.theartofdev.edmodo.cropper.CropImage;

import route.Route;

import utils.DateUtils;
import toast.ToastUtils;

import app.event.EventBusHelper;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;
import decoration.model.OptionList;
import decoration.model.PrizeList;

import com.bigkoo.pickerview.view.TimePickerView;

import events.ShopListEvent;

import com.jakewharton.rxbinding2.view.RxView;

import device.DeviceInfo;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import roundcorner.RoundedCornersTransformation;

import album.sdk.AlbumManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import shop.ShopSelectEvent;

import musicevent.MusicSelectEvent;

import filter.RangeInputFilter;

import statusbar.StatusBarHelper;

/**
 * Opened through this router path. The caller supplies the uuid and activity_id extras that
 * onCreate reads.
 */
@Route(path = "modifyvote")
public class VoteEditActivity extends BSBaseActivity<VoteContract.View, VotePresenter> implements VoteContract.View,
        BatchImageUtils.CropStrategy2 {

    @BindView(R.id.et_active_title)
    public EditText etActiveTitle;
    @BindView(R.id.et_active_company)
    public EditText etActiveCompany;
    @BindView(R.id.et_vote_number)
    public EditText etVoteNumber;
    @BindView(R.id.iv_user_join)
    public ImageView ivUserJoin;
    @BindView(R.id.iv_complete_info)
    public ImageView ivCompleteInfo;
    @BindView(R.id.iv_edit_pic)
    public ImageView editPic;
    @BindView(R.id.default_pic)
    public ImageView defaultPic;
    @BindView(R.id.ll_rule_layout)
    public LinearLayout llRuleLayout;
    @BindView(R.id.tv_cash_prize)
    public TextView tvCashPrize;
    @BindView(R.id.tv_cash_prize_start_time)
    public TextView tvCashPrizeStartTime;
    @BindView(R.id.tv_cash_prize_end_time)
    public TextView tvCashPrizeEndTime;
    @BindView(R.id.tv_vote_limit)
    public TextView tvVoteLimit;
    @BindView(R.id.tv_vote_start_time)
    public TextView tvVoteStartTime;
    @BindView(R.id.tv_vote_end_time)
    public TextView tvVoteEndTime;
    @BindView(R.id.tv_send_coupon)
    public SendCouponView sendCouponView;
    @BindView(R.id.title_bar_layout)
    public TitleBarLayout titleBarLayout;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.tv_shop)
    public TextView tvShop;
    @BindView(R.id.tv_music)
    public TextView tvMusic;
    @BindView(R.id.tv_richText)
    public TextView tvRichText;
    @BindView(R.id.iv_show_mini)
    public ImageView ivShowMini;
    @BindView(R.id.tv_prize)
    public TextView tvPrize;
    @BindView(R.id.tv_option)
    public TextView tvOption;
    @BindView(R.id.tv_rule)
    public TextView tvRule;
    /**
     * Id of the vote from the uuid extra. When it is non-empty, the save button is hidden and
     * commit calls modifyVote instead of addVote.
     */
    private String uuid;
    /**
     * Id from the activity_id extra. When it is non-empty, the detail is fetched by this id, most
     * fields are locked, validateInput skips the no-shortening time checks, and the rule screen
     * gets form 2 instead of 1.
     */
    private String activityId;

    /**
     * The toggle fields use 1 for checked and 2 for unchecked. display starts checked.
     */
    private int display = 1;
    /**
     * Id of the chosen vote-limit menu entry, 1 or 2, parsed from the BaseMenuInfo ids that
     * initData sets.
     */
    private int limitChanceType = 1;
    /**
     * Starts at 2, so the extra-chance box is unchecked until the user toggles it or a detail is
     * loaded.
     */
    private int extraChance = 2;
    /**
     * A value of 1 shows the rule layout and makes commit require at least one rule. A value of 2
     * hides the layout and skips every rule step in validateInput.
     */
    private int userSignFlag = 1;

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_vote;
    }

    /**
     * Chooses which field onTimeSelect writes: 0 is vote start, 1 vote end, 2 prize start, 3 prize
     * end. Each time-field click sets it just before building the dialog.
     */
    private int timeType;
    /**
     * These times are epoch milliseconds, while VoteRequest carries seconds. Loading multiplies by
     * 1000 and validateInput divides by 1000. Zero means not chosen yet.
     */
    private long startTime;
    private long endTime;
    /**
     * Loaded end times are kept so that, without an activity id, validateInput can reject an end
     * moved earlier than the loaded one. Zero turns that check off.
     */
    private long originalEndTime;
    private long originalGrantEndTime;
    private long grantStartTime;
    private long grantEndTime;
    private final int defaultMode = 1;
    /**
     * One request object, created in onCreate and filled in place by the handlers and by
     * validateInput. The presenter receives this same object on save or commit.
     */
    private VoteRequest request;
    /**
     * Background music, possibly null. It is passed to the music screen and copied into the
     * request's extend only when non-null.
     */
    private MusicInfo music;

    /**
     * Rebuilt from timePicker on every time-field click. The finish button in the custom picker
     * layout calls into it, so it must be assigned before show.
     */
    private TimePickerView timeDialog;
    private TimePickerBuilder timePicker;
    /**
     * Rule settings exchanged with the rule screen. onActivityResult replaces this object with the
     * returned one, and showVoteRequest refills it from config_group.
     */
    private AddRuleInfo addRule;

    /**
     * Menu entries filled once in initData. The click handlers pass these lists to
     * BaseMenuDialogV2.
     */
    private ArrayList<BaseMenuInfo> coverMenus = new ArrayList<>();
    /**
     * Store list. showShopList replaces it and a ShopListEvent refills it in place. The isSelect
     * flag on each entry is the only record of the selection, and validateInput and updateShopText
     * both read it.
     */
    private ArrayList<ShopInfo> shops = new ArrayList<>();

    private ArrayList<BaseMenuInfo> voteLimitMenus = new ArrayList<>();
    private ArrayList<BaseMenuInfo> cashPrizeMenus = new ArrayList<>();

    /**
     * Coupons shown by sendCouponView, capped at 10 by the CouponDetailsList handler. The
     * request's coupon_list is rebuilt from this list.
     */
    private ArrayList<CouponDetailsInfo> coupons = new ArrayList<>();
    /**
     * Prizes and options are sent to their sub-screens and replaced by PrizeList and OptionList
     * events. Either can become null through an event, so readers check for null.
     */
    private ArrayList<PrizeInfo> prizes = new ArrayList<>();
    private ArrayList<OptionInfo> options = new ArrayList<>();

    private BatchImageUtils batchImageUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle is read without a null check, so callers must always pass extras.
        Bundle bd = getIntent().getExtras();
        uuid = bd.getString("uuid");
        activityId = bd.getString("activity_id");
        // batchImageUtils is built and initialized here because onActivityResult forwards results
        // to it.
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        // Paired with removeStickyEvent in onDestroy.
        EventBusHelper.postSticky(this);
        request = new VoteRequest();

        // Long.valueOf throws NumberFormatException if the extra is not a decimal number.
        if (!TextUtils.isEmpty(uuid)) {
            request.setUuid(Long.valueOf(uuid));
            tvSave.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(activityId)) {
            request.setPlatform_uuid(Long.valueOf(activityId));
        }

        // initView must run before bindClickListeners, because the time-field clicks use the
        // timePicker it creates. initData fills the menus that the dialogs show.
        initView();
        initData();
        bindClickListeners();
        // Starts empty and is filled later by showVoteRequest or by a rule-screen result.
        addRule = new AddRuleInfo();
        // The progress indicator stays up until showVoteRequest or showToast3 hides it.
        // getShopList starts the chain that ends in showShopList and then the detail request.
        showLoadingProgress();
        presenter.getShopList();

    }

    /**
     * Every clickable view gets throttleFirst(1500 ms): only the first tap in each 1.5-second
     * window acts. This stops a double tap from opening two dialogs or sending a request twice.
     */
    private void bindClickListeners() {
        RxView.clicks(defaultPic)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both cover views open the same menu. Id "1" goes to the album, and any
                        // other id goes to the material library.
                        BaseMenuDialogV2.newInstance(coverMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {
                            @Override
                            public void onMenuSelected(BaseMenuInfo info) {
                                if (TextUtils.equals("1", info.getId())) {
                                    openAlbum();
                                } else {
                                    openMaterialLibrary();
                                }
                            }
                        }).show(getSupportFragmentManager(), null);
                    }
                });
        RxView.clicks(editPic)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseMenuDialogV2.newInstance(coverMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {
                            @Override
                            public void onMenuSelected(BaseMenuInfo info) {
                                if (TextUtils.equals("1", info.getId())) {
                                    openAlbum();
                                } else {
                                    openMaterialLibrary();
                                }
                            }
                        }).show(getSupportFragmentManager(), null);
                    }
                });
        RxView.clicks(tvShop)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The dialog receives the current shops list, select flags included.
                        ShopChoiceDialog.newInstance(shops).show(getSupportFragmentManager(), "shop_dialog");
                    }
                });
        RxView.clicks(tvRichText)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Bundle bd = new Bundle();
                        // Sends the current description, or an empty string if there is none.
                        // Request code 5 routes the editor's result to the first branch of
                        // onActivityResult.
                        bd.putString("data", request != null && !TextUtils.isEmpty(request.getDesc()) ? request.getDesc() : "");
                        bd.putString("title", "活动详情描述");
                        Router.getInstance().build("decoration_rich_text_editor")
                                .with(bd).navigation(VoteEditActivity.this, 5);
                    }
                });
        RxView.clicks(tvMusic)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Passes the current music, which may be null when none is set.
                        Router.getInstance().build("mateial_add_music")
                                .withSerializable("music", music).navigation(context);
                    }
                });
        RxView.clicks(ivShowMini)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Switches display between 1 and 2 and swaps the icon to match. The value
                        // reaches the request only in validateInput.
                        if (display == 1) {
                            display = 2;
                            ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
                        } else {
                            display = 1;
                            ivShowMini.setImageResource(R.drawable.decoration_icon_check);
                        }
                    }
                });
        RxView.clicks(tvVoteLimit)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseMenuDialogV2.newInstance(voteLimitMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {
                            @Override
                            public void onMenuSelected(BaseMenuInfo info) {
                                tvVoteLimit.setText(info.getName());
                                // Parses the menu id. The ids "1" and "2" from initData map
                                // directly onto limitChanceType.
                                limitChanceType = Integer.valueOf(info.getId());
                            }
                        }).show(getSupportFragmentManager(), null);
                    }
                });
        RxView.clicks(tvVoteStartTime)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        DeviceInfo.hideKeyboard(VoteEditActivity.this.getWindow().getDecorView());
                        // Shows the year, month, day, hour and minute wheels with seconds off,
                        // matching the yyyy-MM-dd HH:mm label format.
                        timePicker.setType(new boolean[]{true, true, true, true, true, false});
                        // Setting timeType before build makes onTimeSelect write the vote start.
                        // The other three time clicks differ only in this value.
                        timeType = 0;
                        timeDialog = timePicker.build();
                        timeDialog.show();
                    }
                });
        RxView.clicks(tvVoteEndTime)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        DeviceInfo.hideKeyboard(VoteEditActivity.this.getWindow().getDecorView());
                        timePicker.setType(new boolean[]{true, true, true, true, true, false});
                        timeType = 1;
                        timeDialog = timePicker.build();
                        timeDialog.show();
                    }
                });
        RxView.clicks(ivCompleteInfo)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Switches extraChance between 1 and 2. Unlike the other toggles, it
                        // starts unchecked.
                        if (extraChance == 1) {
                            extraChance = 2;
                            ivCompleteInfo.setImageResource(R.drawable.decoration_icon_uncheck);
                        } else {
                            extraChance = 1;
                            ivCompleteInfo.setImageResource(R.drawable.decoration_icon_check);
                        }
                    }
                });
        RxView.clicks(tvPrize)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The prize screen gets the current list, and its result comes back as a
                        // PrizeList event.
                        Router.getInstance().build("addprize")
                                .withSerializable("list", prizes).navigation(context);
                    }
                });
        RxView.clicks(tvCashPrize)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseMenuDialogV2.newInstance(cashPrizeMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {
                            @Override
                            public void onMenuSelected(BaseMenuInfo info) {
                                // Only the label changes. The single menu entry stores no value,
                                // and validateInput always sends grant_reward_type 2.
                                tvCashPrize.setText(info.getName());
                            }
                        }).show(getSupportFragmentManager(), null);
                    }
                });
        RxView.clicks(tvCashPrizeStartTime)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        DeviceInfo.hideKeyboard(VoteEditActivity.this.getWindow().getDecorView());
                        timePicker.setType(new boolean[]{true, true, true, true, true, false});
                        timeType = 2;
                        timeDialog = timePicker.build();
                        timeDialog.show();
                    }
                });
        RxView.clicks(tvCashPrizeEndTime)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        DeviceInfo.hideKeyboard(VoteEditActivity.this.getWindow().getDecorView());
                        timePicker.setType(new boolean[]{true, true, true, true, true, false});
                        timeType = 3;
                        timeDialog = timePicker.build();
                        timeDialog.show();
                    }
                });
        RxView.clicks(ivUserJoin)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Turning sign-up off hides the rule layout, and validateInput then skips
                        // all rule checks and copying.
                        if (userSignFlag == 1) {
                            userSignFlag = 2;
                            ivUserJoin.setImageResource(R.drawable.decoration_icon_uncheck);
                            llRuleLayout.setVisibility(View.GONE);
                        } else {
                            userSignFlag = 1;
                            ivUserJoin.setImageResource(R.drawable.decoration_icon_check);
                            llRuleLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
        RxView.clicks(tvRule)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // form is 1 without an activity id and 2 with one. Request code 100 routes
                        // the returned rule to onActivityResult.
                        Router.getInstance().build("addrule")
                                .withInt("form", TextUtils.isEmpty(activityId) ? 1 : 2).withSerializable("ruleinfo", addRule).navigation(VoteEditActivity.this, 100);
                    }
                });
        RxView.clicks(tvOption)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Router.getInstance().build("addoption")
                                .withSerializable("list", options).navigation(context);
                    }
                });
        RxView.clicks(tvSave)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Save validates without the commit-only required-field checks, so a draft
                        // may lack a cover, title, stores or times.
                        if (validateInput(false)) {
                            presenter.saveVote(request);
                        }
                    }
                });
        RxView.clicks(tvCommit)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Commit runs the full checks, then modifies when a uuid exists and adds
                        // otherwise.
                        if (validateInput(true)) {
                            if (!TextUtils.isEmpty(uuid)) {
                                presenter.modifyVote(request);
                            } else {
                                presenter.addVote(request);
                            }
                        }
                    }
                });
    }


    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar.set with year, month and day leaves the current hour and minute unchanged, so
        // the earliest pickable moment is now rather than midnight.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 31);
        // One builder is shared by all four time fields. timeType, set by the click, decides which
        // field the selection lands in.
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Drops the seconds field so the stored value matches the minute-level label shown
                // to the user.
                date.setSeconds(0);
                if (timeType == 0) {
                    tvVoteStartTime.setText(formatDateTime(date));
                    startTime = date.getTime();
                } else if (timeType == 1) {
                    tvVoteEndTime.setText(formatDateTime(date));
                    endTime = date.getTime();
                } else if (timeType == 2) {
                    tvCashPrizeStartTime.setText(formatDateTime(date));
                    grantStartTime = date.getTime();
                } else if (timeType == 3) {
                    tvCashPrizeEndTime.setText(formatDateTime(date));
                    grantEndTime = date.getTime();
                }
            }
        }).setDate(startDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        final TextView tvSubmit = view.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current date to onTimeSelect before
                                // the dialog closes.
                                timeDialog.returnData();
                                timeDialog.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.line_color))
                .setDecorView((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content));

    }

    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Builds a new formatter per call and formats in the device's default time zone.
     */
    private String formatDateTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    private void initView() {
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 0xff, true);
        TitleBarHelper.setTitleBar(titleBarLayout, this, "修改投票活动", null, true);
        // RangeInputFilter limits the vote number to the range 1 through 10000.
        etVoteNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});
        // Binds the coupons list. Later handlers call this again with the same or a replaced list
        // after it changes.
        sendCouponView.setCoupons(4, coupons, true);
        initTimePicker();
    }

    /**
     * Menu ids are strings that the click handlers compare or parse. The limit ids become
     * limitChanceType, and cover id "1" opens the album.
     */
    private void initData() {
        BaseMenuInfo baseMenuInfo0 = new BaseMenuInfo();
        baseMenuInfo0.setName("每天可投");
        baseMenuInfo0.setId("1");
        BaseMenuInfo baseMenuInfo1 = new BaseMenuInfo();
        baseMenuInfo1.setName("活动期间可投");
        baseMenuInfo1.setId("2");
        voteLimitMenus.add(baseMenuInfo0);
        voteLimitMenus.add(baseMenuInfo1);
        // This default label matches the default limitChanceType of 1.
        tvVoteLimit.setText("每天可投");

        BaseMenuInfo baseMenuInfo2 = new BaseMenuInfo();
        baseMenuInfo2.setName("到店兑换");
        baseMenuInfo2.setId("1");
        cashPrizeMenus.add(baseMenuInfo2);
        tvCashPrize.setText("到店兑换");

        BaseMenuInfo baseMenuInfo = new BaseMenuInfo();
        baseMenuInfo.setName("从手机相册选择");
        baseMenuInfo.setId("1");
        coverMenus.add(baseMenuInfo);

        BaseMenuInfo baseMenuInfo4 = new BaseMenuInfo();
        baseMenuInfo4.setName("从投票素材库选择");
        baseMenuInfo4.setId("2");
        coverMenus.add(baseMenuInfo4);
    }


    /**
     * Clearing all three flags stops the field from taking focus by key, by touch, or through its
     * enabled state.
     */
    private void disableInput(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Fills the form from a loaded detail and locks fields by mode. It must run after
     * showShopList, because the store selection is applied to shops that are already loaded.
     */
    @Override
    public void showVoteRequest(VoteRequest voteRequest) {

        hideLoadingProgress();

        // With an activity id, the cover, title, limit, vote number, both vote times and both
        // toggles are locked. display and verify_flag on the detail are forced to 1 before being
        // read below, so display ends as 1.
        if (!TextUtils.isEmpty(activityId)) {
            editPic.setClickable(false);
            disableInput(etActiveTitle);
            tvVoteLimit.setClickable(false);
            disableInput(etVoteNumber);
            tvVoteStartTime.setClickable(false);
            tvVoteEndTime.setClickable(false);
            ivCompleteInfo.setClickable(false);
            ivUserJoin.setClickable(false);
            voteRequest.setDisplay(1);
            voteRequest.setVerify_flag(1);
        } else {
            // Without an activity id, a positive platform id from the detail is kept. The vote end
            // stays editable, but validateInput stops it from moving earlier.
            if (voteRequest.getPlatform_uuid() > 0) {
                request.setPlatform_uuid(voteRequest.getPlatform_uuid());
            }
            tvVoteLimit.setClickable(false);
            disableInput(etVoteNumber);
            tvShop.setClickable(false);
            tvVoteStartTime.setClickable(false);
            ivCompleteInfo.setClickable(false);
            ivUserJoin.setClickable(false);
        }

        // Loaded cover images are appended to the request's list, and the first one is shown in
        // editPic.
        if (voteRequest.getCover_img() != null && !voteRequest.getCover_img().isEmpty()) {
            request.getCover_img().addAll(voteRequest.getCover_img());
            defaultPic.setVisibility(View.GONE);
            editPic.setVisibility(View.VISIBLE);
            if (voteRequest.getCover_img() != null && !voteRequest.getCover_img().isEmpty()) {
                Glide.with(context)
                        .load(voteRequest.getCover_img().get(0).getUrl())
                        .dontAnimate()
                        .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 3))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(editPic);
            }
        }
        if (!TextUtils.isEmpty(voteRequest.getTitle())) {
            etActiveTitle.setText(voteRequest.getTitle());
        }
        if (!TextUtils.isEmpty(voteRequest.getOrganizer())) {
            etActiveCompany.setText(voteRequest.getOrganizer());
        }
        // Marks each shop whose store id matches a store code in the detail. The nested scan makes
        // n stores times m shops comparisons, and shops that never match keep their earlier flag.
        if (voteRequest.getExtend() != null && voteRequest.getExtend().getStore_list() != null) {
            for (int i = 0; i < voteRequest.getExtend().getStore_list().size(); i++) {
                for (int j = 0; j < shops.size(); j++) {
                    if (TextUtils.equals(voteRequest.getExtend().getStore_list().get(i).getStore_code(), shops.get(j).getStoreid())) {
                        shops.get(j).setSelect(true);
                    }
                }
            }
        }
        // The first selected shop becomes the coupon view's second shop info.
        for (ShopInfo shopInfo : shops) {
            if (shopInfo.isSelect()) {
                sendCouponView.setSecondShopInfo(shopInfo);
                break;
            }
        }
        updateShopText(shops);
        // A description equal to "[]" counts as empty, the same rule onActivityResult uses for its
        // label.
        if (!TextUtils.isEmpty(voteRequest.getDesc()) && !"[]".equals(voteRequest.getDesc())) {
            request.setDesc(voteRequest.getDesc());
            tvRichText.setText("已编辑内容");
        }
        if (voteRequest.getExtend() != null && voteRequest.getExtend().getBg_music_link() != null) {
            music = voteRequest.getExtend().getBg_music_link();
            tvMusic.setText(music.getMusic_title());
        }

        display = voteRequest.getDisplay();
        ivShowMini.setImageResource(display == 1 ? R.drawable.decoration_icon_check : R.drawable.decoration_icon_uncheck);
        limitChanceType = voteRequest.getLimit_chance_type();
        tvVoteLimit.setText(limitChanceType == 1 ? "每天可投" : "活动期间可投");
        // Concatenating an empty string turns the int into text, so a loaded 0 shows as "0".
        etVoteNumber.setText(voteRequest.getLimit_chance_num() + "");
        if (voteRequest.getStart_time() > 0) {
            startTime = voteRequest.getStart_time() * 1000;
            tvVoteStartTime.setText(DateUtils.formatTime(startTime));
        }
        if (voteRequest.getEnd_time() > 0) {
            endTime = voteRequest.getEnd_time() * 1000;
            // Records the loaded end so validateInput can reject a shorter vote period.
            originalEndTime = voteRequest.getEnd_time() * 1000;
            tvVoteEndTime.setText(DateUtils.formatTime(endTime));
        }
        extraChance = voteRequest.getExtra_chance();
        ivCompleteInfo.setImageResource(extraChance == 1 ? R.drawable.decoration_icon_check : R.drawable.decoration_icon_uncheck);
        // Converts each request coupon into the view's model: the batch md5 becomes c_bmd5, the
        // coupon code becomes c_bid, and the name is copied.
        if (voteRequest.getExtend() != null && voteRequest.getExtend().getCoupon_list() != null && !voteRequest.getExtend().getCoupon_list().isEmpty()) {
            coupons.clear();
            for (CouponInRequestInfo couponInRequestInfo : voteRequest.getExtend().getCoupon_list()) {
                CouponDetailsInfo info = new CouponDetailsInfo();
                info.setC_bmd5(couponInRequestInfo.getResource_batch_md5());
                info.setC_name(couponInRequestInfo.getCoupon_name());
                info.setC_bid(couponInRequestInfo.getCoupon_code());
                coupons.add(info);
            }
            // The view gets the rebuilt list again and redraws, then the first selected shop is
            // set once more.
            sendCouponView.setCoupons(4, coupons, true);
            sendCouponView.refresh();
            for (ShopInfo shopInfo : shops) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }
        }
        // prizes is cleared and refilled rather than replaced. The label shows the count, or the
        // add text when the detail's list is empty.
        if (voteRequest.getRewards() != null) {
            prizes.clear();
            prizes.addAll(voteRequest.getRewards());
            if (prizes != null && prizes.size() > 0) {
                tvPrize.setText("已添加" + prizes.size() + "个奖品");
            } else {
                tvPrize.setText("添加奖品");
            }
        }
        // Always reset, since only one redemption option exists.
        tvCashPrize.setText("到店兑换");
        if (voteRequest.getGrant_start_time() > 0) {
            grantStartTime = voteRequest.getGrant_start_time() * 1000;
            tvCashPrizeStartTime.setText(DateUtils.formatTime(grantStartTime));
        }
        if (voteRequest.getGrant_end_time() > 0) {
            grantEndTime = voteRequest.getGrant_end_time() * 1000;
            // Records the loaded redemption end so validateInput can reject an earlier one when
            // there is no activity id.
            originalGrantEndTime = voteRequest.getGrant_end_time() * 1000;
            tvCashPrizeEndTime.setText(DateUtils.formatTime(grantEndTime));
        }

        // Any value other than 2 is treated as sign-up on and shows the rule layout.
        userSignFlag = voteRequest.getUser_sign_flag();
        if (userSignFlag == 2) {
            ivUserJoin.setImageResource(R.drawable.decoration_icon_uncheck);
            llRuleLayout.setVisibility(View.GONE);
        } else {
            ivUserJoin.setImageResource(R.drawable.decoration_icon_check);
            llRuleLayout.setVisibility(View.VISIBLE);
        }
        // Each loaded rule is marked selected because validateInput copies only selected entries
        // back into config_group. The apply end time keeps the detail's seconds value.
        if (voteRequest.getConfig_group() != null && voteRequest.getConfig_group().size() > 0) {
            addRule.getApply_fill_info().clear();
            for (AddRuleInfo.SingleRuleInfo info : voteRequest.getConfig_group()) {
                info.setSelect(true);
            }
            addRule.getApply_fill_info().addAll(voteRequest.getConfig_group());
            addRule.setApply_end_time(voteRequest.getSubmit_end_time());
            addRule.setApply_review(voteRequest.getVerify_flag());
            addRule.setApply_num(voteRequest.getLimit_user_num());
            if (voteRequest.getExtend() != null) {
                addRule.setApply_des(voteRequest.getExtend().getSubmit_notice());
            }
            tvRule.setText("已编辑");
        }
        // Options are copied in, and the label shows the count, only when the detail has some.
        if (voteRequest.getOptions() != null && !voteRequest.getOptions().isEmpty()) {
            options.clear();
            options.addAll(voteRequest.getOptions());
            tvOption.setText("已添加" + options.size() + "个选项");
        }
    }

    @Override
    public void onSharePicUploaded(BBSSharePicEntry entry) {
        showSharePic(entry);
    }

    /**
     * Replaces any existing cover with this one image. Width and height are set only when
     * positive, otherwise CoverImgBean keeps its own values.
     */
    @Override
    public void showSharePic(BBSSharePicEntry entry) {
        defaultPic.setVisibility(View.GONE);
        editPic.setVisibility(View.VISIBLE);
        CoverImgBean coverImgBean = new CoverImgBean();
        if (entry.width > 0) {
            coverImgBean.setWidth(entry.width);
        }
        if (entry.height > 0) {
            coverImgBean.setHeight(entry.height);
        }
        coverImgBean.setUrl(entry.picWebUrl);
        request.getCover_img().clear();
        request.getCover_img().add(coverImgBean);
        Glide.with(context)
                .load(coverImgBean.getUrl())
                .dontAnimate()
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 3))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(editPic);
    }

    /**
     * Crop hook from BatchImageUtils.CropStrategy2. It fixes the crop ratio before the crop screen
     * opens.
     */
    @Override
    public CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder cropBuilder) {
        // On Huawei devices the 2:1 ratio is given with large values
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
            cropBuilder.setAspectRatio(9998, 4999);
        } else {
            cropBuilder.setAspectRatio(2, 1);
        }
        return cropBuilder;
    }

    /**
     * Launches the album for a single image with crop and camera enabled, under request code 2.
     * onActivityResult forwards that result to batchImageUtils.
     */
    public void openAlbum() {
        AlbumMediaOptions options = new AlbumMediaOptions.AlbumMediaOptionsBuilder().selectImage().
                enableCrop().
                setShowCamera(true).
                setMaxCount(1).
                build();
        AlbumManager.newBuilder().setOptions(options)
                .launch(this, 2);
    }

    public void openMaterialLibrary() {
        // Only picture content is used, and any other material kind leaves the cover unchanged.
        // The cover update mirrors showSharePic: it becomes a single image, and size is set only
        // when positive.
        MaterialApi.pickMaterial(this, "4", new MaterialApi.MaterialCallback() {
            @Override
            public void onMaterialSelected(Material material) {
                MaterialContent content = material.getMaterialContent();
                if (content instanceof MaterialPicContent) {
                    MaterialPicContent picContent = (MaterialPicContent) content;
                    defaultPic.setVisibility(View.GONE);
                    editPic.setVisibility(View.VISIBLE);

                    CoverImgBean coverImgBean = new CoverImgBean();
                    if (picContent.width > 0) {
                        coverImgBean.setWidth(picContent.width);
                    }
                    if (picContent.height > 0) {
                        coverImgBean.setHeight(picContent.height);
                    }
                    coverImgBean.setUrl(picContent.image);
                    request.getCover_img().clear();
                    request.getCover_img().add(coverImgBean);
                    Glide.with(context)
                            .load(coverImgBean.getUrl())
                            .dontAnimate()
                            .transform(new CenterCrop(context), new RoundedCornersTransformation(context, 3))
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(editPic);
                }
            }
        });
    }

    /**
     * Any presenter error closes the screen after the toast.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.showToast(context, msg);
        closeView();
    }

    /**
     * Checks the form and copies it into request, returning false at the first failing check after
     * a toast. Copying and checking are interleaved, so fields copied before a failing check stay
     * on request. Commit mode adds required-field checks that save skips.
     */
    private boolean validateInput(boolean isCommitMode) {
        // The store list is rebuilt on each call from the select flags, so deselected shops drop
        // out.
        ArrayList<VoteExtend.VoteShopInfo> infos = new ArrayList<>();
        for (ShopInfo shopInfo : shops) {
            if (shopInfo.isSelect()) {
                VoteExtend.VoteShopInfo info = new VoteExtend.VoteShopInfo();
                info.setStore_code(shopInfo.getStoreid());
                info.setStore_name(shopInfo.getStorename());
                infos.add(info);
            }
        }


        if (isCommitMode) {
            if (request.getCover_img() == null || request.getCover_img().isEmpty()) {
                showToast("请选择活动封面");
                return false;
            }

            if (TextUtils.isEmpty(etActiveTitle.getText().toString())) {
                showToast("请输入活动标题");
                return false;
            }

            if (infos.isEmpty()) {
                showToast("请选择活动门店");
                return false;
            }

            if (TextUtils.isEmpty(etVoteNumber.getText().toString())) {
                showToast("请输入可投票数");
                return false;
            }

            if (startTime <= 0) {
                showToast("请输入投票开始时间");
                return false;
            }

            if (endTime <= 0) {
                showToast("请输入投票结束时间");
                return false;
            }
        }

        // Runs in both modes. With both times unset, 0 > 0 is false and the check passes.
        if (startTime > endTime) {
            showToast("投票开始时间必须晚于投票结束时间");
            return false;
        }

        // Applies only without an activity id: end times may move later but not earlier. Example:
        // a loaded end of 1700000000000 ms with a new end of 1699996400000 ms is smaller, so it is
        // rejected.
        if (TextUtils.isEmpty(activityId)) {
            if (originalEndTime > 0 && endTime < originalEndTime) {
                showToast("投票结束时间必须晚于原投票结束时间");
                return false;
            }
            if (originalGrantEndTime > 0 && grantEndTime < originalGrantEndTime) {
                showToast("兑奖结束时间必须晚于原兑奖结束时间");
                return false;
            }
        }


        request.setTitle(etActiveTitle.getText().toString());
        request.setOrganizer(etActiveCompany.getText().toString());
        request.getExtend().setStore_list(infos);
        if (music != null) {
            request.getExtend().setBg_music_link(music);
        }
        request.setDisplay(display);
        request.setLimit_chance_type(limitChanceType);
        // An empty vote number skips the setter and leaves the request's previous value.
        if (!TextUtils.isEmpty(etVoteNumber.getText().toString())) {
            request.setLimit_chance_num(Integer.valueOf(etVoteNumber.getText().toString()));
        }
        // Converts milliseconds to seconds by integer division, so 1700000000000 becomes
        // 1700000000.
        request.setStart_time(startTime / 1000);
        request.setEnd_time(endTime / 1000);
        request.setExtra_chance(extraChance);
        // The flag comes from the request's own coupon list, which the coupon event handlers keep
        // in step with coupons. A value of 1 means coupons are present and 2 means none.
        if (request.getExtend().getCoupon_list() != null && !request.getExtend().getCoupon_list().isEmpty()) {
            request.setSend_coupon_flag(1);
        } else {
            request.setSend_coupon_flag(2);
        }
        // Prize checks and redemption fields apply only when at least one prize exists. Without
        // prizes, the grant fields on request are left as they were.
        if (prizes != null && !prizes.isEmpty()) {
            request.setRewards(prizes);
            if (isCommitMode) {
                if (TextUtils.isEmpty(tvCashPrize.getText().toString())) {
                    showToast("请选择兑奖方式");
                    return false;
                }
                if (grantStartTime <= 0) {
                    showToast("请输入兑奖开始时间");
                    return false;
                }
                if (grantEndTime <= 0) {
                    showToast("请输入兑奖结束时间");
                    return false;
                }
                if (grantStartTime > grantEndTime) {
                    showToast("兑奖结束时间必须晚于兑奖开始时间");
                    return false;
                }

                // Redemption may not start before voting ends. Equal times pass.
                if (endTime > grantStartTime) {
                    showToast("兑奖开始时间必须晚于投票结束时间");
                    return false;
                }
            }
            request.setGrant_reward_type(2);
            request.setGrant_start_time(grantStartTime / 1000);
            request.setGrant_end_time(grantEndTime / 1000);

        }
        if (options != null && !options.isEmpty()) {
            request.setOptions(options);
        }
        request.setUser_sign_flag(userSignFlag);
        if (userSignFlag == 1) {
            if (isCommitMode) {
                if (addRule == null || addRule.getApply_fill_info() == null || addRule.getApply_fill_info().isEmpty()) {
                    showToast("请添加报名规则");
                    return false;
                }
            }
            // The apply end time is in seconds and must fall within the vote start and end in
            // seconds. Example: an endTime of 1700003600000 ms gives 1700003600 s, so an apply end
            // of 1700007200 is later and is rejected.
            if (addRule.getApply_end_time() > 0) {
                if (addRule.getApply_end_time() > endTime / 1000) {
                    showToast("报名截止日期不能晚于活动截止日期");
                    return false;
                }
                if (addRule.getApply_end_time() < startTime / 1000) {
                    showToast("报名截止日期不能早于活动开始日期");
                    return false;
                }
                request.setSubmit_end_time(addRule.getApply_end_time());
            } else {
                // With no apply end set, sign-up closes when the vote ends.
                request.setSubmit_end_time(endTime / 1000);
            }
            request.setVerify_flag(addRule.getApply_review());
            request.setLimit_user_num(addRule.getApply_num());
            request.getExtend().setSubmit_notice(addRule.getApply_des());
            // config_group is cleared and refilled from selected entries only, so unselected rules
            // are dropped from the request.
            request.getConfig_group().clear();
            for (AddRuleInfo.SingleRuleInfo info : addRule.getApply_fill_info()) {
                if (info.isSelect()) {
                    request.getConfig_group().add(info);
                }
            }
        }
        return true;
    }


    @Override
    public VotePresenter createPresenter() {
        return new VotePresenter();
    }

    /**
     * Replaces the list reference, updates the label, and gives the first shop to the coupon view,
     * which needs a non-empty list. It then requests the detail by activity id when one was
     * passed, otherwise by uuid.
     */
    @Override
    public void showShopList(ArrayList<ShopInfo> shopInfos) {
        this.shops = shopInfos;
        updateShopText(shops);
        sendCouponView.setSecondShopInfo(shops.get(0));
        if (!TextUtils.isEmpty(activityId)) {
            presenter.getVoteDetailByActivityId(activityId);
        } else {
            presenter.getVoteDetail(uuid);
        }
    }

    /**
     * Counts the selected shops and labels with one name, a count, or a prompt. Walking backwards
     * leaves shopName as the earliest selected entry. Example: with A and C selected out of A, B,
     * C, the count is 2; with only C selected, the label is C's name.
     */
    private void updateShopText(ArrayList<ShopInfo> shopInfos) {
        int count = 0;
        String shopName = "";
        for (int i = shopInfos.size() - 1; i >= 0; i--) {
            if (shopInfos.get(i).isSelect()) {
                count++;
                shopName = shopInfos.get(i).getStorename();
            }
        }
        if (count == 1) {
            tvShop.setText(shopName);
        } else if (count > 1) {
            tvShop.setText("已选择" + count + "家门店");
        } else {
            tvShop.setText("请选择门店");
        }
    }

    /**
     * Ignores msg and shows a fixed load-failure text. It also hides the progress indicator left
     * by onCreate, then closes.
     */
    @Override
    public void showToast3(String msg) {
        hideLoadingProgress();
        showToast("获取活动详情失败");
        closeView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 comes from the rich-text editor. The returned text is stored as is, even
        // when empty or "[]", but only other text marks the label as edited.
        if (data != null && requestCode == 5) {
            String text = data.getStringExtra("data");
            request.setDesc(text);
            if (!TextUtils.isEmpty(text) && !"[]".equals(text)) {
                tvRichText.setText("已编辑内容");
            } else {
                tvRichText.setText("");
            }
        } else if (data != null && requestCode == 100) {
            // Request code 100 comes from the rule screen. Its rule object replaces addRule
            // entirely.
            addRule = (AddRuleInfo) data.getSerializableExtra("ruleinfo");
            if (addRule == null) {
                // A null rule returns here, so that result never reaches batchImageUtils, and
                // addRule stays null.
                return;
            }
            tvRule.setText("已编辑");
        }
        // Every result that gets this far is also forwarded to batchImageUtils, including the
        // album's request code 2.
        batchImageUtils.handleActivityResult(requestCode, resultCode, data, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the sticky registration from onCreate and releases the image helper.
        EventBusHelper.removeStickyEvent(this);
        batchImageUtils.release();
    }

    /**
     * Copies the new list into the existing one instead of replacing it. A null or empty list is
     * ignored, so this event cannot clear the list.
     */
    public void onEventMainThread(ShopListEvent event) {
        if (event == null || event.getShopList() == null || event.getShopList().isEmpty()) {
            return;
        }
        shops.clear();
        shops.addAll(event.getShopList());
        for (ShopInfo shopInfo : shops) {
            if (shopInfo.isSelect()) {
                sendCouponView.setSecondShopInfo(shopInfo);
                break;
            }
        }
        updateShopText(shops);
    }

    /**
     * Wraps the event's name and code in a new ShopInfo for the coupon view's first shop slot.
     */
    public void onEventMainThread(ShopSelectEvent event) {
        if (event == null) {
            return;
        }
        ShopInfo info = new ShopInfo();
        info.setStorename(event.getName());
        info.setStoreid(event.getCode());
        sendCouponView.setFirstShopInfo(info);
    }

    /**
     * Appends coupons whose c_bmd5 is not already in coupons, then caps the list at 10. Example: 8
     * held plus 5 new unique ones makes 13, which is trimmed to 10, so the last 3 new coupons are
     * dropped with a toast.
     */
    public void onEventMainThread(CouponDetailsList event) {
        ArrayList<CouponDetailsInfo> infos = new ArrayList<>();
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            for (int i = 0; i < event.getList().size(); i++) {
                boolean hasData = false;
                for (int j = 0; j < coupons.size(); j++) {
                    if (TextUtils.equals(event.getList().get(i).getC_bmd5(), coupons.get(j).getC_bmd5())) {
                        hasData = true;
                    }
                }
                if (!hasData) {
                    infos.add(event.getList().get(i));
                }
            }
            coupons.addAll(infos);
            if (coupons.size() > 10) {
                ArrayList<CouponDetailsInfo> result = new ArrayList<>();
                // The earliest entries are kept, so coupons already chosen win over newly added
                // ones.
                for (int i = 0; i < 10; i++) {
                    result.add(coupons.get(i));
                }
                coupons = result;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCoupons(4, coupons, true);
        }
        // Runs even when the event list is empty, so after this handler the request's coupon list
        // always mirrors coupons.
        if (request.getExtend().getCoupon_list() == null) {
            request.getExtend().setCoupon_list(new ArrayList<CouponInRequestInfo>());
        }
        request.getExtend().getCoupon_list().clear();
        for (CouponDetailsInfo couponDetailsInfo : coupons) {
            CouponInRequestInfo requestInfo = new CouponInRequestInfo();
            requestInfo.setCoupon_code(couponDetailsInfo.getC_bid());
            requestInfo.setCoupon_name(couponDetailsInfo.getC_name());
            requestInfo.setResource_batch_md5(couponDetailsInfo.getC_bmd5());
            request.getExtend().getCoupon_list().add(requestInfo);
        }
    }

    /**
     * Removes the coupon with the event's c_bmd5 from both coupons and the request's coupon list.
     */
    public void onEventMainThread(CouponInfoHolder event) {
        if (event == null || event.getInfo() == null) {
            return;
        }
        if (coupons != null) {
            for (CouponDetailsInfo couponDetailsInfo : coupons) {
                if (TextUtils.equals(couponDetailsInfo.getC_bmd5(), event.getInfo().getC_bmd5())) {
                    // Breaking right after remove avoids the ConcurrentModificationException that
                    // continuing a for-each over a changed list would throw. Only the first match
                    // is removed.
                    coupons.remove(couponDetailsInfo);
                    break;
                }
            }
        }
        if (request.getExtend() != null && request.getExtend().getCoupon_list() != null) {
            for (CouponInRequestInfo couponDetailsInfo : request.getExtend().getCoupon_list()) {
                if (TextUtils.equals(couponDetailsInfo.getResource_batch_md5(), event.getInfo().getC_bmd5())) {
                    request.getExtend().getCoupon_list().remove(couponDetailsInfo);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(MusicSelectEvent event) {
        if (event == null) {
            return;
        }
        // Stores the event's music even when null. The label changes only for non-null music, and
        // validateInput copies only non-null music.
        music = event.getMusic();
        if (music != null) {
            tvMusic.setText(music.getMusic_title());
        }
    }

    public void onEventMainThread(PrizeList event) {
        if (event == null) {
            return;
        }
        // Takes the event's list itself. A null list makes validateInput skip all prize handling.
        prizes = event.getList();
        if (prizes != null && prizes.size() > 0) {
            tvPrize.setText("已添加" + prizes.size() + "个奖品");
        } else {
            tvPrize.setText("添加奖品");
        }
    }

    public void onEventMainThread(OptionList event) {
        if (event == null) {
            return;
        }
        // Takes the event's list itself. The label changes only when it is non-empty.
        options = event.getList();
        if (options != null && options.size() > 0) {
            tvOption.setText("已添加" + options.size() + "个选项");
        }
    }

    public void onEventMainThread(CouponClearEvent event) {
        if (event == null) {
            return;
        }
        // Only type 1 clears both the view's coupons and the request's coupon list. Other types
        // are ignored.
        if (event.getType() == 1) {
            coupons.clear();
            if (request.getExtend().getCoupon_list() != null) {
                request.getExtend().getCoupon_list().clear();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the intent's refer URL, or null when there is no intent, to the monitor's entry
        // report for this screen.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.VoteEditActivity",
                "com.quarinex.decoration.marketing.activity.VoteEditActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

}
