/*
 * Screen for creating or editing a vote campaign. It collects a cover image, title, organizer,
 * stores, vote limits, times, prizes, coupons, options and sign-up rules, and writes them into one
 * VoteRequest that the presenter saves as a draft or submits. Loading is chained: onCreate asks
 * the presenter for the store list, showShopList then requests the draft (by uuid) or the existing
 * activity (by activeid), and showVoteRequest copies the returned data into fields and views.
 * Sub-screens and dialogs report back through onActivityResult and EventBus onEventMainThread
 * handlers, which update the shared lists and flags that fillVoteRequest later reads. Times are
 * held in milliseconds on the screen and converted to seconds in the request.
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

import roundcorner.RoundedCornersTransformation;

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
import decoration.model.CouponInfoHolder;
import decoration.model.CouponDetailsList;
import decoration.model.OptionList;
import decoration.model.PrizeList;

import com.bigkoo.pickerview.view.TimePickerView;

import events.ShopListEvent;

import com.jakewharton.rxbinding2.view.RxView;

import device.DeviceInfo;

import com.bumptech.glide.Glide;

import musicevent.MusicSelectEvent;

import shop.ShopSelectEvent;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import album.sdk.AlbumManager;

import filter.RangeInputFilter;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

/**
 * Reached through the router under the path "createvote". The launching intent must carry an
 * extras bundle, since onCreate reads "uuid" and "activeid" from it.
 */
@Route(path = "createvote")
public class VoteActivity extends BSBaseActivity<VoteContract.View, VotePresenter>
        implements VoteContract.View, BatchImageUtils.BatchImageCallback {

    @BindView(R.id.title_bar_layout)
    public TitleBarLayout titleBarLayout;

    @BindView(R.id.iv_edit_pic)
    public ImageView editPic;

    @BindView(R.id.default_pic)
    public ImageView defaultPic;

    @BindView(R.id.et_active_title)
    public EditText etActiveTitle;

    @BindView(R.id.et_active_company)
    public EditText etActiveCompany;

    @BindView(R.id.et_vote_number)
    public EditText etVoteNumber;

    @BindView(R.id.tv_vote_start_time)
    public TextView tvVoteStartTime;

    @BindView(R.id.tv_vote_end_time)
    public TextView tvVoteEndTime;

    @BindView(R.id.tv_prize)
    public TextView tvPrize;

    @BindView(R.id.tv_send_coupon)
    public SendCouponView sendCouponView;

    @BindView(R.id.tv_cash_prize_start_time)
    public TextView tvCashPrizeStartTime;

    @BindView(R.id.tv_cash_prize_end_time)
    public TextView tvCashPrizeEndTime;

    @BindView(R.id.tv_save)
    public TextView tvSave;

    @BindView(R.id.tv_commit)
    public TextView tvCommit;

    @BindView(R.id.tv_shop)
    public TextView tvShop;

    @BindView(R.id.tv_vote_limit)
    public TextView tvVoteLimit;

    @BindView(R.id.tv_music)
    public TextView tvMusic;

    @BindView(R.id.iv_show_mini)
    public ImageView ivShowMini;

    @BindView(R.id.tv_richText)
    public TextView tvRichText;

    @BindView(R.id.iv_complete_info)
    public ImageView ivCompleteInfo;

    @BindView(R.id.tv_option)
    public TextView tvOption;

    @BindView(R.id.iv_user_join)
    public ImageView ivUserJoin;

    @BindView(R.id.tv_rule)
    public TextView tvRule;

    @BindView(R.id.tv_cash_prize)
    public TextView tvCashPrize;

    @BindView(R.id.ll_rule_layout)
    public LinearLayout llRuleLayout;



    /**
     * Rebuilt from timePickerBuilder on each time-field click. The picker's custom finish button
     * calls returnData and dismiss on whichever instance is stored here, so it must be assigned
     * before show.
     */
    public TimePickerView timePicker;
    public TimePickerBuilder timePickerBuilder;
    /**
     * Set by a click handler just before the picker is shown, and read in onTimeSelect to decide
     * which of the four time fields receives the chosen date.
     */
    public int pickerType;//0-选择活动开始时间，1-选择活动结束时间;2-选择兑奖开始时间;3-选择兑奖结束时间

    /**
     * Simple-view switch, sent as the request's display value: 1 while the check icon shows, 2
     * after the user toggles it off.
     */
    public int display = 1;
    /**
     * Milliseconds since the epoch. 0 means not chosen yet, which fillVoteRequest treats as
     * missing when verifying.
     */
    public long voteStartTime, voteEndTime;//活动开始结束时间
    /**
     * Parsed from the chosen menu item's id, so it only ever holds the ids built in initData or a
     * value loaded from a request.
     */
    public int limitChanceType = 1;//投票次数限制（1-每天可投，2-活动期间可投）
    /**
     * Extra-chance switch, sent as extra_chance: 1 when checked, 2 when unchecked. It starts
     * unchecked, unlike the display and sign-up switches.
     */
    public int completeInfoFlag = 2;
    /**
     * Prize redemption window in milliseconds. It is only validated and sent when at least one
     * prize exists.
     */
    public long cashPrizeStartTime,cashPrizeEndTime;



    /**
     * Sign-up switch. 1 shows the rule row and requires rules on commit; 2 hides the row and skips
     * all rule handling in fillVoteRequest.
     */
    public int userJoinFlag = 1;
    /**
     * Sign-up rules edited on the "addrule" screen. The object is replaced by the one returned
     * under "ruleinfo" with request code 100, or filled in place from a loaded draft.
     */
    public AddRuleInfo ruleInfo;

    /**
     * Maximum number of images the album picker lets the user choose for the cover.
     */
    public final int fixedValue = 1;
    /**
     * Cover source menu. The click handlers open the album for the item with id "1" and the
     * material library for anything else.
     */
    public ArrayList<BaseMenuInfo> photoSourceList = new ArrayList<>();
    /**
     * Selection lives in each ShopInfo's select flag, which fillVoteRequest, updateShopText and
     * the coupon view all read. showShopList replaces the list wholesale; ShopListEvent refills it
     * in place.
     */
    public ArrayList<ShopInfo> shopList = new ArrayList<>();//可选门店
    public ArrayList<BaseMenuInfo> voteLimitList = new ArrayList<>();
    public ArrayList<BaseMenuInfo> cashPrizeMenuList = new ArrayList<>();
    /**
     * Coupons shown in sendCouponView, each keyed by its batch md5, which the add and delete
     * handlers use to skip duplicates and find items. The list is mirrored into the request's
     * extend coupon list.
     */
    public ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();
    /**
     * Replaced by the list carried in a PrizeList event, and copied into the request only when
     * non-empty.
     */
    public ArrayList<PrizeInfo> prizeList = new ArrayList<>();
    /**
     * Replaced by the list carried in an OptionList event, and copied into the request only when
     * non-empty.
     */
    public ArrayList<OptionInfo> optionList = new ArrayList<>();



    /**
     * Created with this activity as its callback. It receives every activity result, reports
     * images back through onImageUploaded, and is released in onDestroy.
     */
    public BatchImageUtils batchImageUtils;

    /**
     * The single request object edited across the screen. Its cover list, extend object and config
     * group are mutated in place, and fillVoteRequest writes the form fields into it before a save
     * or commit.
     */
    public VoteRequest voteRequest;
    /**
     * When present, it is parsed into the request as a long and used to load the draft once the
     * store list arrives.
     */
    public String uuid;//草稿箱uuid
    public String activeId;//活动id

    /**
     * Passed to the music screen as the "music" extra, and copied into the request only when
     * non-null.
     */
    public MusicInfo bgMusic;//背景音乐

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_vote;
    }


    /**
     * 设置封面裁剪比例
     */
    @Override
    public CropImage.ActivityBuilder setupCrop(CropImage.ActivityBuilder builder) {
        // The cover crop aspect starts at 2:1, width to height.
        int ratioX = 2;
        int ratioY = 1;
        // For devices whose brand, model or manufacturer string contains the listed name, the same
        // 2:1 ratio is given with larger terms: 9998 is exactly twice 4999.
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI")
                || Build.MANUFACTURER.contains("HUAWEI")) {
            ratioX = 9998;
            ratioY = 4999;
        }
        builder.setAspectRatio(ratioX, ratioY);
        return builder;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle must be non-null here. Either id may be absent, in which case the
        // screen starts empty.
        Bundle bundle = getIntent().getExtras();
        uuid = bundle.getString("uuid");
        activeId = bundle.getString("activeid");

        // init runs here, before any activity result can reach the helper.
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        EventBusHelper.register(this);
        voteRequest = new VoteRequest();
        // A draft uuid is stored on the request as a long. A non-numeric value would make
        // Long.valueOf throw.
        if (!TextUtils.isEmpty(uuid)) {
            voteRequest.setUuid(Long.valueOf(uuid));
        }

        // initView must run before bindClickListeners, because the time handlers use
        // timePickerBuilder, which initTimePicker creates inside initView. initData fills the menu
        // lists that the dialogs show.
        initView();
        initData();

        bindClickListeners();


        // Starts with an empty rule object. showVoteRequest may fill it, and the rule screen's
        // result may replace it.
        ruleInfo = new AddRuleInfo();

        // The progress indicator stays up through the whole load chain. showShopList hides it when
        // there is nothing to load; otherwise showVoteRequest or showDetailError does.
        showLoadingProgress();
        presenter.getShopList();
    }

    /**
     * Wires every clickable row. throttleFirst lets the first click through and drops further
     * clicks for 1500 ms, so rapid taps cannot open two dialogs or screens.
     */
    private void bindClickListeners() {
        RxView.clicks(defaultPic).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(photoSourceList, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onSelect(BaseMenuInfo info) {
                        if (TextUtils.equals("1", info.getId())) {
                            openAlbumPicker();
                        } else {
                            openMaterialPicker();
                        }

                    }
                }).show(getSupportFragmentManager(), null);
            }
        });


        // Same cover-source menu as the placeholder image, reached once a cover is already shown.
        RxView.clicks(editPic).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(photoSourceList, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onSelect(BaseMenuInfo info) {
                        if (TextUtils.equals("1", info.getId())) {
                            openAlbumPicker();
                        } else {
                            openMaterialPicker();
                        }

                    }
                }).show(getSupportFragmentManager(), null);
            }
        });


        RxView.clicks(tvShop).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The handler for ShopListEvent is where a new selection is applied to shopList
                // and the label.
                ShopChoiceDialog.newInstance(shopList).show(getSupportFragmentManager(), "shop_dialog");
            }
        });

        RxView.clicks(tvRichText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Bundle bundle = new Bundle();
                // Passes the current description, or an empty string when there is none, to the
                // editor. The editor is opened for a result with request code 5, which
                // onActivityResult reads back.
                bundle.putString("data", voteRequest != null && !TextUtils.isEmpty(voteRequest.getDesc()) ? voteRequest.getDesc() : "");
                bundle.putString("title", "活动详情描述");
                Router.getInstance().build("decoration_rich_text_editor").with(bundle).navigation(VoteActivity.this, 5);
            }
        });


        RxView.clicks(tvMusic).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The current background music, possibly null, goes as the "music" extra. A new
                // choice arrives later as a MusicSelectEvent.
                Router.getInstance().build("mateial_add_music").withSerializable("music", bgMusic).navigation(context);
            }
        });

        RxView.clicks(ivShowMini).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Toggles between 1 and 2. Any value other than 1, for example one loaded from a
                // request, becomes 1.
                if (display == 1) {
                    display = 2;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
                } else {
                    display = 1;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_check);
                }
            }
        });


        RxView.clicks(tvVoteLimit).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(voteLimitList, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onSelect(BaseMenuInfo info) {
                        tvVoteLimit.setText(info.getName());
                        // Parses the menu id, "1" or "2", into limitChanceType.
                        limitChanceType = Integer.valueOf(info.getId());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });

        RxView.clicks(tvVoteStartTime).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                // The six flags select the year, month, day, hour, minute and second columns.
                // Seconds are hidden, matching onTimeSelect, which zeroes them.
                timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
                pickerType = 0;
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        });

        RxView.clicks(tvVoteEndTime).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
                pickerType = 1;
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        });


        RxView.clicks(ivCompleteInfo).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same 1/2 toggle as display, but this one starts unchecked at 2.
                if (completeInfoFlag == 1) {
                    completeInfoFlag = 2;
                    ivCompleteInfo.setImageResource(R.drawable.decoration_icon_uncheck);
                } else {
                    completeInfoFlag = 1;
                    ivCompleteInfo.setImageResource(R.drawable.decoration_icon_check);
                }
            }
        });

        RxView.clicks(tvPrize).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The prize list is handed to the prize screen, and the edited prizes return as a
                // PrizeList event.
                Router.getInstance().build("addprize").withSerializable("list", prizeList).navigation(context);
            }
        });

        RxView.clicks(tvCashPrize).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(cashPrizeMenuList, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onSelect(BaseMenuInfo info) {
                        // Only the label changes. fillVoteRequest checks that this text is
                        // non-empty and always sends grant reward type 2.
                        tvCashPrize.setText(info.getName());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });

        RxView.clicks(tvCashPrizeStartTime).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
                pickerType = 2;
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        });

        RxView.clicks(tvCashPrizeEndTime).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
                pickerType = 3;
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        });

        RxView.clicks(ivUserJoin).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (userJoinFlag == 1) {
                    userJoinFlag = 2;
                    ivUserJoin.setImageResource(R.drawable.decoration_icon_uncheck);
                    // Hiding the rule row goes with flag 2, under which fillVoteRequest writes no
                    // sign-up fields.
                    llRuleLayout.setVisibility(View.GONE);
                } else {
                    userJoinFlag = 1;
                    ivUserJoin.setImageResource(R.drawable.decoration_icon_check);
                    llRuleLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        RxView.clicks(tvRule).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the rule editor with form 0 and the current rules, and expects the result
                // on request code 100.
                Router.getInstance().build("addrule").withInt("form", 0).withSerializable("ruleinfo", ruleInfo).navigation(VoteActivity.this, 100);
            }
        });


        RxView.clicks(tvOption).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The options go to the option screen, and the edited list returns as an
                // OptionList event.
                Router.getInstance().build("addoption").withSerializable("list", optionList).navigation(context);
            }
        });


        RxView.clicks(tvSave).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Drafts skip the required-field checks but still pass through the ordering checks
                // in fillVoteRequest. They are only sent when it returns true.
                if (fillVoteRequest(false)) {
                    presenter.saveDraft(voteRequest);
                }
            }
        });

        RxView.clicks(tvCommit).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Commit runs the full validation, and the presenter is only called when every
                // check passes.
                if (fillVoteRequest(true)) {
                    presenter.commitVote(voteRequest);
                }
            }
        });

    }


    /**
     * Builds, once, the shared picker builder used for all four time fields. Selectable dates
     * range from today up to the end calendar set below.
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        int year = startDate.get(Calendar.YEAR);
        int month = startDate.get(Calendar.MONTH);
        int day = startDate.get(Calendar.DAY_OF_MONTH);
        // Re-sets the year, month and day read from the same calendar. The time-of-day fields keep
        // their current values.
        startDate.set(year, month, day);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is the last month of the year.
        endDate.set(2100, 11, 31);
        timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Drops seconds so stored times fall on a whole minute. For example, a time ending
                // in 37 s becomes the same minute with 0 s; getTime then gives the milliseconds
                // stored in the field chosen by pickerType.
                date.setSeconds(0);
                // Each branch updates both the visible label and the millisecond field that
                // fillVoteRequest reads. A pickerType outside 0..3 changes nothing.
                if (pickerType == 0) {
                    tvVoteStartTime.setText(formatDateTime(date));
                    voteStartTime = date.getTime();
                } else if (pickerType == 1) {
                    tvVoteEndTime.setText(formatDateTime(date));
                    voteEndTime = date.getTime();
                } else if (pickerType == 2) {
                    tvCashPrizeStartTime.setText(formatDateTime(date));
                    cashPrizeStartTime = date.getTime();
                } else if (pickerType == 3) {
                    tvCashPrizeEndTime.setText(formatDateTime(date));
                    cashPrizeEndTime = date.getTime();
                }
            }
        }).setDate(startDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView di_lang = (TextView) v.findViewById(R.id.tv_finish);
                        di_lang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData delivers the current wheel values to onTimeSelect
                                // before the picker closes.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(false)
                .setDividerColor(getResources().getColor(R.color.line_color))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
    }


    /**
     * Copies the form into voteRequest and returns false, after a toast, at the first failed
     * check. With isNeedVerify false, only the required-field checks are skipped; the vote-time
     * order and sign-up deadline checks always run. Fields written before a failing check stay
     * written on voteRequest.
     */
    private boolean fillVoteRequest(boolean isNeedVerify) {

        // Collects the stores whose select flag is set, converted to the request's store type with
        // code and name.
        ArrayList<VoteExtend.VoteShopInfo> selectShopList = new ArrayList<>();
        for (ShopInfo shopInfo : shopList) {
            if (shopInfo.isSelect()) {
                VoteExtend.VoteShopInfo voteShopInfo = new VoteExtend.VoteShopInfo();
                voteShopInfo.setStore_code(shopInfo.getStoreid());
                voteShopInfo.setStore_name(shopInfo.getStorename());
                selectShopList.add(voteShopInfo);
            }
        }


        // Required-field checks, in this order: cover, title, at least one store, vote count, vote
        // start, vote end.
        if (isNeedVerify) {
            if (voteRequest.getCover_img() == null || voteRequest.getCover_img().isEmpty()) {
                showToast("请选择活动封面");
                return false;
            }

            if (TextUtils.isEmpty(etActiveTitle.getText().toString())) {
                showToast("请输入活动标题");
                return false;
            }

            if (selectShopList.isEmpty()) {
                showToast("请选择活动门店");
                return false;
            }

            if (TextUtils.isEmpty(etVoteNumber.getText().toString())) {
                showToast("请输入可投票数");
                return false;
            }

            if (voteStartTime <= 0) {
                showToast("请输入投票开始时间");
                return false;
            }

            if (voteEndTime <= 0) {
                showToast("请输入投票结束时间");
                return false;
            }
        }


        // Runs for drafts too. With both times unset, 0 > 0 is false and the check passes; with
        // only a start picked, start > 0 = end and the draft is refused.
        if (voteStartTime > voteEndTime) {
            showToast("投票结束时间必须晚于投票开始时间");
            return false;
        }

        voteRequest.setTitle(etActiveTitle.getText().toString());
        voteRequest.setOrganizer(etActiveCompany.getText().toString());
        voteRequest.getExtend().setStore_list(selectShopList);
        if (bgMusic != null) {
            voteRequest.getExtend().setBg_music_link(bgMusic);
        }
        voteRequest.setDisplay(display);

        voteRequest.setLimit_chance_type(limitChanceType);
        // An empty count leaves the previous limit_chance_num on the request rather than clearing
        // it.
        if (!TextUtils.isEmpty(etVoteNumber.getText().toString())) {
            voteRequest.setLimit_chance_num(Integer.valueOf(etVoteNumber.getText().toString()));
        }

        // Request times are whole seconds, and integer division drops the milliseconds: 90,500 ms
        // becomes 90 s. Unset times are sent as 0.
        voteRequest.setStart_time(voteStartTime / 1000);
        voteRequest.setEnd_time(voteEndTime / 1000);

        voteRequest.setExtra_chance(completeInfoFlag);

        // The coupon flag is 1 when the request already carries coupons, else 2. The list itself
        // is kept in sync by the coupon event handlers, not here.
        if (voteRequest.getExtend().getCoupon_list() != null && !voteRequest.getExtend().getCoupon_list().isEmpty()) {
            voteRequest.setSend_coupon_flag(1);
        } else {
            voteRequest.setSend_coupon_flag(2);
        }

        // Prize data and the redemption window are sent only when prizes exist. Otherwise the
        // rewards and grant values already on the request are left untouched.
        if (prizeList != null && !prizeList.isEmpty()) {
            voteRequest.setRewards(prizeList);
            if (isNeedVerify) {
                if (TextUtils.isEmpty(tvCashPrize.getText().toString())) {
                    showToast("请选择兑奖方式");
                    return false;
                }

                if (cashPrizeStartTime <= 0) {
                    showToast("请输入兑奖开始时间");
                    return false;
                }

                if (cashPrizeEndTime <= 0) {
                    showToast("请输入兑奖结束时间");
                    return false;
                }


                if (cashPrizeStartTime > cashPrizeEndTime) {
                    showToast("兑奖结束时间必须晚于兑奖开始时间");
                    return false;
                }

                // Redemption may begin exactly when voting ends, but not before. For example, a
                // vote end at minute 100 with a redemption start at minute 99 is refused.
                if (voteEndTime > cashPrizeStartTime) {
                    showToast("兑奖开始时间必须晚于投票结束时间");
                    return false;
                }
            }
            // The reward type is always 2 regardless of the menu label. Both grant times are
            // converted to seconds, like the vote times.
            voteRequest.setGrant_reward_type(2);
            voteRequest.setGrant_start_time(cashPrizeStartTime / 1000);
            voteRequest.setGrant_end_time(cashPrizeEndTime / 1000);
        }

        if (optionList != null && !optionList.isEmpty()) {
            voteRequest.setOptions(optionList);
        }


        //用户报名信息
        voteRequest.setUser_sign_flag(userJoinFlag);
        // Sign-up fields are written only when the sign-up switch is on; the flag itself is always
        // sent.
        if (userJoinFlag == 1) {
            if (isNeedVerify) {
                if (ruleInfo == null || ruleInfo.getApply_fill_info() == null || ruleInfo.getApply_fill_info().isEmpty()) {
                    showToast("请添加报名规则");
                    return false;
                }
            }
            // apply_end_time is in seconds and must lie within the vote window, inclusive at both
            // ends. With no deadline set (0 or less), the vote end time is used instead.
            if (ruleInfo.getApply_end_time() > 0) {
                if (ruleInfo.getApply_end_time() > voteEndTime / 1000) {
                    showToast("报名截止日期不能晚于活动截止日期");
                    return false;
                } else if (ruleInfo.getApply_end_time() < voteStartTime / 1000) {
                    showToast("报名截止日期不能早于活动开始日期");
                    return false;
                } else {
                    voteRequest.setSubmit_end_time(ruleInfo.getApply_end_time());
                }
            } else {
                voteRequest.setSubmit_end_time(voteEndTime / 1000);
            }


            voteRequest.setVerify_flag(ruleInfo.getApply_review());
            voteRequest.setLimit_user_num(ruleInfo.getApply_num());
            voteRequest.getExtend().setSubmit_notice(ruleInfo.getApply_des());
            // The config group is rebuilt from scratch, so only rules currently marked selected
            // are sent and earlier unselected ones are dropped.
            voteRequest.getConfig_group().clear();
            for (AddRuleInfo.SingleRuleInfo singleRuleInfo : ruleInfo.getApply_fill_info()) {
                if (singleRuleInfo.isSelect()) {
                    voteRequest.getConfig_group().add(singleRuleInfo);
                }
            }
        }
        return true;
    }

    /**
     * Copies a loaded draft or activity onto the screen. It relies on shopList already being
     * filled, since showShopList is what requests this data. It writes into this.voteRequest
     * rather than keeping the passed object.
     */
    @Override
    public void showVoteRequest(VoteRequest voteRequest) {

        hideLoadingProgress();

        //封面

        if (voteRequest.getCover_img() != null && !voteRequest.getCover_img().isEmpty()) {
            // The cover list is refilled in place, and only its first image is shown.
            this.voteRequest.getCover_img().clear();
            this.voteRequest.getCover_img().addAll(voteRequest.getCover_img());
            defaultPic.setVisibility(View.GONE);
            editPic.setVisibility(View.VISIBLE);

            if (voteRequest.getCover_img() != null && !voteRequest.getCover_img().isEmpty()) {
                Glide.with(context).load(voteRequest.getCover_img().get(0).getUrl()).asBitmap().transform(new CenterCrop(context), new RoundedCornersTransformation(context, 3)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(editPic);
            }
        }
        //活动标题
        if (!TextUtils.isEmpty(voteRequest.getTitle())) {
            etActiveTitle.setText(voteRequest.getTitle());
        }
        //主办人
        if (!TextUtils.isEmpty(voteRequest.getOrganizer())) {
            etActiveCompany.setText(voteRequest.getOrganizer());
        }
        //选择门店

        if (voteRequest.getExtend() != null && voteRequest.getExtend().getStore_list() != null) {
            // Marks as selected each current store whose storeid matches a loaded store code.
            // Loaded stores missing from the current list are ignored, and flags already set are
            // not cleared.
            for (int i = 0; i < voteRequest.getExtend().getStore_list().size(); i++) {
                for (int s = 0; s < shopList.size(); s++) {
                    if (TextUtils.equals(voteRequest.getExtend().getStore_list().get(i).getStore_code(), shopList.get(s).getStoreid())) {
                        shopList.get(s).setSelect(true);
                    }
                }
            }
        }

        // The coupon view is given the first selected store in list order.
        for (ShopInfo shopInfo : shopList) {
            if (shopInfo.isSelect()) {
                sendCouponView.setSecondShopInfo(shopInfo);
                break;
            }
        }


        updateShopText(shopList);


        //详情描述
        if (TextUtils.isEmpty(voteRequest.getDesc()) || "[]".equals(voteRequest.getDesc())) {

        } else {
            // An empty or "[]" description leaves the request's description and the label
            // unchanged. Anything else is kept, and the label is marked as edited.
            this.voteRequest.setDesc(voteRequest.getDesc());
            tvRichText.setText("已编辑内容");
        }

        //背景音乐
        if (voteRequest.getExtend() != null && voteRequest.getExtend().getBg_music_link() != null) {
            bgMusic = voteRequest.getExtend().getBg_music_link();
            tvMusic.setText(bgMusic.getMusic_title());
        }

        //是否简洁视图
        display = voteRequest.getDisplay();
        // Any display value other than 1 shows the unchecked icon.
        ivShowMini.setImageResource(display == 1 ? R.drawable.decoration_icon_check : R.drawable.decoration_icon_uncheck);

        //投票限制
        limitChanceType = voteRequest.getLimit_chance_type();
        // The label follows type 1 versus anything else.
        tvVoteLimit.setText(limitChanceType == 1 ? "每天可投" : "活动期间可投");
        // The count is always written, so a request without one shows its default number.
        etVoteNumber.setText(voteRequest.getLimit_chance_num() + "");

        //开始结束时间

        if (voteRequest.getStart_time() > 0) {
            // Seconds from the request become milliseconds on the screen. Unset times (0 or less)
            // keep the current field and label.
            voteStartTime = voteRequest.getStart_time() * 1000;
            tvVoteStartTime.setText(DateUtils.formatTime(voteStartTime));
        }

        if (voteRequest.getEnd_time() > 0) {
            voteEndTime = voteRequest.getEnd_time() * 1000;
            tvVoteEndTime.setText(DateUtils.formatTime(voteEndTime));
        }

        //是否填写信息获多1次投票机会
        completeInfoFlag = voteRequest.getExtra_chance();
        ivCompleteInfo.setImageResource(completeInfoFlag == 1 ? R.drawable.decoration_icon_check : R.drawable.decoration_icon_uncheck);

        //投票优惠券
        if (voteRequest.getExtend() != null && voteRequest.getExtend().getCoupon_list() != null && !voteRequest.getExtend().getCoupon_list().isEmpty()) {
            // Coupons are rebuilt from the request's entries, mapping batch md5, name and code
            // back to the view's model. The view is then refreshed and again given the first
            // selected store.
            couponList.clear();
            for (CouponInRequestInfo info : voteRequest.getExtend().getCoupon_list()) {
                CouponDetailsInfo couponDetailsInfo = new CouponDetailsInfo();
                couponDetailsInfo.setC_bmd5(info.getResource_batch_md5());
                couponDetailsInfo.setC_name(info.getCoupon_name());
                couponDetailsInfo.setC_bid(info.getCoupon_code());
                couponList.add(couponDetailsInfo);
            }

            sendCouponView.setCouponList(4, couponList, true);
            sendCouponView.refreshCoupons();
            for (ShopInfo shopInfo : shopList) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }
        }

        //奖品
        if (voteRequest.getRewards() != null) {
            // Prizes are replaced only when the request carries a list. The label shows the count,
            // or the empty prompt.
            prizeList.clear();
            prizeList.addAll(voteRequest.getRewards());
            if (prizeList != null && prizeList.size() > 0) {
                tvPrize.setText("已添加" + prizeList.size() + "个奖品");
            } else {
                tvPrize.setText("添加奖品");
            }

        }

        //兑奖方式

        tvCashPrize.setText("到店兑换");
        // The method label is reset to the single offered option. Redemption times follow the same
        // seconds-to-milliseconds rule as the vote times.
        if (voteRequest.getGrant_start_time() > 0) {
            cashPrizeStartTime = voteRequest.getGrant_start_time() * 1000;
            tvCashPrizeStartTime.setText(DateUtils.formatTime(cashPrizeStartTime));
        }

        if (voteRequest.getGrant_end_time() > 0) {
            cashPrizeEndTime = voteRequest.getGrant_end_time() * 1000;
            tvCashPrizeEndTime.setText(DateUtils.formatTime(cashPrizeEndTime));
        }


        //是否需要用户填表报名
        userJoinFlag = voteRequest.getUser_sign_flag();
        // Only a flag of 2 hides the rule row; any other value, including 0, shows it.
        if (userJoinFlag == 2) {
            ivUserJoin.setImageResource(R.drawable.decoration_icon_uncheck);
            llRuleLayout.setVisibility(View.GONE);
        } else {
            ivUserJoin.setImageResource(R.drawable.decoration_icon_check);
            llRuleLayout.setVisibility(View.VISIBLE);
        }

        //报名规则
        if (voteRequest.getConfig_group() != null && voteRequest.getConfig_group().size() > 0) {
            // Every loaded rule item is marked selected, since fillVoteRequest sends only items
            // that were selected.
            for (AddRuleInfo.SingleRuleInfo singleRuleInfo : voteRequest.getConfig_group()) {
                singleRuleInfo.setSelect(true);
            }
            // The rule object is updated in place with the loaded items, deadline, review flag,
            // user limit and notice. Rules are restored only when the group is non-empty.
            ruleInfo.getApply_fill_info().clear();
            ruleInfo.getApply_fill_info().addAll(voteRequest.getConfig_group());
            ruleInfo.setApply_end_time(voteRequest.getSubmit_end_time());
            ruleInfo.setApply_review(voteRequest.getVerify_flag());
            ruleInfo.setApply_num(voteRequest.getLimit_user_num());
            if (voteRequest.getExtend() != null) {
                ruleInfo.setApply_des(voteRequest.getExtend().getSubmit_notice());
            }

            tvRule.setText("已编辑");
        }


        //投票选项
        if (voteRequest.getOptions() != null && !voteRequest.getOptions().isEmpty()) {
            // Options replace the list only when the loaded list is non-empty.
            optionList.clear();
            optionList.addAll(voteRequest.getOptions());
            tvOption.setText("已添加" + optionList.size() + "个选项");
        }
    }

    /**
     * 更新门店选择状态
     */
    private void updateShopText(ArrayList<ShopInfo> list) {
        int count = 0;
        String shopName = "";
        // Counts the selected stores and remembers a name, so with exactly one selection the label
        // shows that store's name. Two or more show the count text, and none shows the prompt.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isSelect()) {
                shopName = list.get(i).getStorename();
                count++;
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

    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Date and time to the minute, matching the picker's columns.
     */
    private String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }



    /**
     * Builds the three menu lists. Each item's id is what the selection handlers compare against
     * or parse.
     */
    private void initData() {
        BaseMenuInfo verifyInfo = new BaseMenuInfo();
        verifyInfo.setName("每天可投");
        verifyInfo.setId("1");

        BaseMenuInfo unVerifyInfo = new BaseMenuInfo();
        unVerifyInfo.setName("活动期间可投");
        unVerifyInfo.setId("2");
        voteLimitList.add(verifyInfo);
        voteLimitList.add(unVerifyInfo);
        tvVoteLimit.setText("每天可投");



        // Only one redemption option exists. It is also preset as the label, so the commit check
        // on the label passes by default.
        BaseMenuInfo className = new BaseMenuInfo();
        className.setName("到店兑换");
        className.setId("1");
        cashPrizeMenuList.add(className);
        tvCashPrize.setText("到店兑换");



        BaseMenuInfo photo = new BaseMenuInfo();
        photo.setName("从手机相册选择");
        photo.setId("1");
        photoSourceList.add(photo);

        BaseMenuInfo material = new BaseMenuInfo();
        material.setName("从投票素材库选择");
        material.setId("2");
        photoSourceList.add(material);
    }


    private void initView() {
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "创建投票活动", null, true);
        // Input is restricted by a range filter built with bounds 1 and 10000.
        etVoteNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});
        // The view is given couponList's current reference. When the coupon handler replaces that
        // list, it passes the new one again.
        sendCouponView.setCouponList(4, couponList, true);
        // Must run here so that timePickerBuilder exists before any time field can be clicked.
        initTimePicker();

    }


    public void openAlbumPicker() {
        // Picks a single image, with cropping enabled and the camera shown.
        final AlbumMediaOptions options = new AlbumMediaOptions.AlbumMediaOptionsBuilder().selectImage().enableCrop().setShowCamera(true).setMaxChooseCount(fixedValue).build();
        // The album is launched with request code 2, and its result reaches batchImageUtils
        // through onActivityResult.
        AlbumManager.newBuilder().setOptions(options).launch(this, 2);
    }

    public void openMaterialPicker() {
        // Only picture content is used as the cover; any other material type is ignored.
        MaterialApi.chooseMaterial(this, "4", new MaterialApi.MaterialCallback() {
            @Override
            public void onMaterialSelected(Material material) {
                MaterialContent content = material.getMaterialContent();
                if (content instanceof MaterialPicContent) {
                    MaterialPicContent picContent = (MaterialPicContent) content;
                    defaultPic.setVisibility(View.GONE);
                    editPic.setVisibility(View.VISIBLE);
                    CoverImgBean newImageInfo = new CoverImgBean();
                    // Width and height are copied only when positive, otherwise the bean keeps its
                    // defaults.
                    if (picContent.width > 0) {
                        newImageInfo.setWidth(picContent.width);
                    }
                    if (picContent.height > 0) {
                        newImageInfo.setHeight(picContent.height);
                    }
                    newImageInfo.setUrl(picContent.image);
                    // After a pick the cover list holds exactly one image: it is cleared, then the
                    // new image is added.
                    voteRequest.getCover_img().clear();
                    voteRequest.getCover_img().add(newImageInfo);

                    // Center-crops the image and rounds its corners with radius 3. RESULT caches
                    // the transformed bitmap on disk.
                    Glide.with(context).load(newImageInfo.getUrl()).asBitmap().transform(new CenterCrop(context), new RoundedCornersTransformation(context, 3)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(editPic);

                }
            }
        });
    }

    @Override
    public VotePresenter createPresenter() {
        return new VotePresenter();
    }

    /**
     * Sets the cover from an image entry using its web URL, with the same steps as the material
     * picker.
     */
    @Override
    public void showSharePic(BBSSharePicEntry entry) {
        defaultPic.setVisibility(View.GONE);
        editPic.setVisibility(View.VISIBLE);
        CoverImgBean newImageInfo = new CoverImgBean();
        if (entry.width > 0) {
            newImageInfo.setWidth(entry.width);
        }
        if (entry.height > 0) {
            newImageInfo.setHeight(entry.height);
        }
        newImageInfo.setUrl(entry.picWebUrl);
        voteRequest.getCover_img().clear();
        voteRequest.getCover_img().add(newImageInfo);

        Glide.with(context).load(newImageInfo.getUrl()).asBitmap().transform(new CenterCrop(context), new RoundedCornersTransformation(context, 3)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(editPic);

    }

    /**
     * Callback from batchImageUtils; the reported image becomes the cover.
     */
    @Override
    public void onImageUploaded(BBSSharePicEntry entry) {
        showSharePic(entry);
    }

    /**
     * A presenter error shows the message and closes the screen.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.show(context, msg);
        finishActivity();
    }

    /**
     * Handles the two result codes from screens opened here, then hands results to
     * batchImageUtils.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 5) {
            String html = data.getStringExtra("data");
            voteRequest.setDesc(html);
            // Same empty-or-"[]" rule as showVoteRequest, except such a description clears the
            // label instead of marking it edited.
            if (!TextUtils.isEmpty(html) && !"[]".equals(html)) {
                tvRichText.setText("已编辑内容");
            } else {
                tvRichText.setText("");
            }

        } else if (data != null && requestCode == 100) {//报名规则
            // A returned rule object replaces the current one, and the label is marked as edited.
            ruleInfo = (AddRuleInfo) data.getSerializableExtra("ruleinfo");
            if (ruleInfo == null) {
                return;
            }

            tvRule.setText("已编辑");
        }
        batchImageUtils.onActivityResult(requestCode, resultCode, data, true);
    }


    /**
     * Second step of the load chain. Stores arrive first so that showVoteRequest can match saved
     * stores against them, and a draft uuid takes priority over an activity id.
     */
    @Override
    public void showShopList(ArrayList<ShopInfo> shopInfos) {
        this.shopList = shopInfos;
        updateShopText(shopInfos);
        sendCouponView.setSecondShopInfo(shopList.get(0));
        if (!TextUtils.isEmpty(uuid)) {
            presenter.getDraftDetail(uuid);
        } else if (!TextUtils.isEmpty(activeId)) {
            presenter.getActivityDetail(activeId);
        } else {
            hideLoadingProgress();
        }

    }

    @Override
    public void showDetailError(String msg) {
        hideLoadingProgress();
        showToast("获取活动详情失败");
        finishActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        this.batchImageUtils.release();
    }

    /**
     * Applies a store selection result by copying its contents into the existing list. An empty or
     * missing list is ignored, so the previous selection stays.
     */
    public void onEventMainThread(ShopListEvent event) {
        if (event == null || event.getShopList() == null || event.getShopList().isEmpty()) {
            return;
        }
        shopList.clear();
        shopList.addAll(event.getShopList());

        for (ShopInfo shopInfo : shopList) {
            if (shopInfo.isSelect()) {
                sendCouponView.setSecondShopInfo(shopInfo);
                break;
            }
        }
        updateShopText(shopList);
    }

    /**
     * A single store from the event becomes the coupon view's first store; shopList is untouched.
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
     * Merges newly chosen coupons into couponList, skipping any whose batch md5 is already
     * present, caps the list at 10, then rebuilds the request's coupon list from it. For example,
     * 8 held plus 5 new distinct coupons make 13, so the first 10 are kept: all 8 old ones plus 2
     * new.
     */
    public void onEventMainThread(CouponDetailsList event) {
        ArrayList<CouponDetailsInfo> couponSelectList = new ArrayList<>();
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            for (int i = 0; i < event.getList().size(); i++) {
                boolean isExist = false;//选领券中心是否已存在
                for (int e = 0; e < couponList.size(); e++) {
                    if (TextUtils.equals(event.getList().get(i).getC_bmd5(), couponList.get(e).getC_bmd5())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    couponSelectList.add(event.getList().get(i));
                }
            }


            couponList.addAll(couponSelectList);
            // The cap keeps the earliest entries, so coupons already chosen survive and the newest
            // ones are dropped.
            if (couponList.size() > 10) {
                ArrayList<CouponDetailsInfo> selectListNew = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    selectListNew.add(couponList.get(i));
                }
                // Replaces the reference; the view is handed this new list right after.
                couponList = selectListNew;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCouponList(4, couponList, true);
        }

        // Runs even when the event carried nothing, so after this handler the request always
        // mirrors couponList.
        if (voteRequest.getExtend().getCoupon_list() == null) {
            voteRequest.getExtend().setCoupon_list(new ArrayList<>());
        }
        voteRequest.getExtend().getCoupon_list().clear();
        for (CouponDetailsInfo couponDetailsInfo : couponList) {
            CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
            couponInRequestInfo.setCoupon_code(couponDetailsInfo.getC_bid());
            couponInRequestInfo.setCoupon_name(couponDetailsInfo.getC_name());
            couponInRequestInfo.setResource_batch_md5(couponDetailsInfo.getC_bmd5());
            voteRequest.getExtend().getCoupon_list().add(couponInRequestInfo);
        }

    }

    /**
     * 删除投票优惠券
     */
    public void onEventMainThread(CouponInfoHolder holder) {
        // Removes the coupon with the matching batch md5 from both the screen list and the request
        // list.
        if (holder == null || holder.getInfo() == null) {
            return;
        }
        if (couponList != null) {
            for (CouponDetailsInfo couponDetailsInfo : couponList) {
                if (TextUtils.equals(couponDetailsInfo.getC_bmd5(), holder.getInfo().getC_bmd5())) {
                    // Only the first match is removed. The break also ends the loop right after
                    // the removal, since continuing a for-each over a list just changed could
                    // throw ConcurrentModificationException.
                    couponList.remove(couponDetailsInfo);
                    break;
                }
            }
        }
        if (voteRequest.getExtend() != null && voteRequest.getExtend().getCoupon_list() != null) {
            for (CouponInRequestInfo couponInRequestInfo : voteRequest.getExtend().getCoupon_list()) {
                if (TextUtils.equals(couponInRequestInfo.getResource_batch_md5(), holder.getInfo().getC_bmd5())) {
                    // Same single removal with break, applied to the request's list.
                    voteRequest.getExtend().getCoupon_list().remove(couponInRequestInfo);
                    break;
                }
            }
        }
    }

    /**
     * A null music in the event still replaces bgMusic, but the label is left unchanged.
     */
    public void onEventMainThread(MusicSelectEvent event) {
        if (event == null) {
            return;
        }
        bgMusic = event.getMusic();
        if (bgMusic != null) {
            tvMusic.setText(bgMusic.getMusic_title());
        }
    }

    public void onEventMainThread(PrizeList prizeeList) {
        if (prizeeList == null) {
            return;
        }
        // Replaces the reference with the event's list, which may be null; fillVoteRequest checks
        // for null before using it.
        prizeList = prizeeList.getList();
        if (prizeList != null && prizeList.size() > 0) {
            tvPrize.setText("已添加" + prizeList.size() + "个奖品");
        } else {
            tvPrize.setText("添加奖品");
        }
    }

    public void onEventMainThread(OptionList optionlist) {
        if (optionlist == null) {
            return;
        }
        // Same as for prizes, except an empty list leaves the option label as it was.
        optionList = optionlist.getList();
        if (optionList != null && optionList.size() > 0) {
            tvOption.setText("已添加" + optionList.size() + "个选项");
        }
    }

    public void onEventMainThread(CouponClearEvent event) {
        if (event == null) {
            return;
        }
        // Only type 1 clears coupons, and it clears both couponList and the request's list; other
        // types do nothing.
        if (event.getType() == 1) {//清空优惠券
            couponList.clear();
            if (voteRequest.getExtend().getCoupon_list() != null) {
                voteRequest.getExtend().getCoupon_list().clear();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reads the refer URL extra, or null when there is no intent, and reports the resume to
        // Monitor along with it.
        String key_refer_url = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.VoteActivity", "com.quarinex.decoration.marketing.activity.VoteActivity", "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, key_refer_url);
    }
}
