/*
 * Runs a form that creates a sale activity from a copy of a stored one. It loads stores, theme
 * config and the stored sale, fills its views and a TemaiRequest from them, and submits that
 * request through TemaiPresenter. onCreate builds the request, wires every control, then asks the
 * presenter for the shop list and the config. Presenter callbacks such as showShopList,
 * showResponse, showDetail and showGoodsDetails write into both views and request, and the
 * onEventMainThread handlers take back choices made on other screens. The request, coverImages
 * (shared with PicAdapter), the two store lists picked by service type, and pickerType are the
 * state these callbacks share. Saving runs validateGoodsInfo, validateBaseInfo and checkPickupTime
 * in that order, each writing more fields, and submits only when all three pass.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.quarinex.decoration.R2;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialog;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialogV2;
import com.quarinex.decoration.marketing.dialog.ShopChoiceDialog;
import com.quarinex.decoration.marketing.event.ChooseTagEvent;
import com.quarinex.decoration.marketing.event.CloseInviteDataEvent;
import com.quarinex.decoration.marketing.event.SaveInviteDataEvent;
import com.quarinex.decoration.marketing.event.SaveRecommendDataEvent;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;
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
import com.quarinex.decoration.marketing.model.SendCouponTypeInfo;
import com.quarinex.decoration.marketing.model.SpecsGroup;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;
import com.quarinex.decoration.marketing.model.TagDataBean;
import com.quarinex.decoration.marketing.model.TemaiRequest;
import com.quarinex.decoration.marketing.model.TemaiResponse;
import com.quarinex.decoration.marketing.presenter.TemaiContract;
import com.quarinex.decoration.marketing.presenter.TemaiPresenter;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.InviteDataView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.SpecsView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.theartofdev.edmodo.cropper.CropImage;

import album.sdk.AlbumManager;

import app.event.EventBusHelper;

import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;

import route.Route;

import utils.DateUtils;
import util.money.MoneyFormatter;
import toast.ToastUtils;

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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bigkoo.pickerview.view.TimePickerView;

import dialog.ConfirmCallback;

import marketingutils.MenuInfoConverter;
import filter.PriceInputFilter;
import filter.RangeInputFilter;
import marketingutils.TimeUtils;

import login.LoginManager;

import events.GoodsInfoEvent;
import event.ProductInfoEvent;
import events.RefreshEvent;
import events.ShopListEvent;

import shop.ShopSelectEvent;

import com.jakewharton.rxbinding2.view.RxView;

import device.DeviceInfo;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;

/**
 * Registered under the route "copytemai". It acts as the presenter's view and as the batch image
 * helper's callback, so presenter results and uploaded pictures both come back into this activity.
 */
@Route(path = "copytemai")
public class TeMaiCopyActivity extends BSBaseActivity<TemaiContract.View, TemaiPresenter> implements TemaiContract.View, BatchImageUtils.BatchImageCallback {
    @BindView(R2.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R2.id.tv_end_time)
    public TextView tvEndTime;
    @BindView(R2.id.tv_zhankai)
    public TextView tvZhankai;
    @BindView(R2.id.tv_shouqi)
    public TextView tvShouqi;
    @BindView(R2.id.ed_buy_max)
    public EditText edBuyMax;
    @BindView(R2.id.iv_show_mini)
    public ImageView ivShowMini;
    @BindView(R2.id.product_layout)
    public LinearLayout productLayout;
    @BindView(R2.id.section0)
    public View section0;
    @BindView(R2.id.ed_product_name)
    public EditText edProductName;
    @BindView(R2.id.rv_pic_list)
    public RecyclerView rvPicList;
    @BindView(R2.id.add_pic)
    public LinearLayout addPic;
    @BindView(R2.id.ed_product_price)
    public EditText edProductPrice;
    @BindView(R2.id.ed_product_active_price)
    public EditText edProductActivePrice;
    @BindView(R2.id.tv_save)
    public TextView tvSave;
    @BindView(R2.id.cancel_order_view)
    public CancelOrderView cancelOrderView;
    @BindView(R2.id.tv_active_theme)
    public TextView tvActiveTheme;
    @BindView(R2.id.tv_buy_time)
    public TextView tvBuyTime;
    @BindView(R2.id.tv_buy_end_time)
    public TextView tvBuyEndTime;
    @BindView(R2.id.ed_product_number)
    public EditText edProductNumber;
    @BindView(R2.id.ed_product_promotion)
    public EditText edProductPromotion;
    @BindView(R2.id.use_coupon_view)
    public UseCouponView useCouponView;
    @BindView(R2.id.send_coupon_view)
    public SendCouponView sendCouponView;
    @BindView(R2.id.share_earn_view)
    public ShareEarnView shareEarnView;
    @BindView(R2.id.specs_view)
    public SpecsView specsView;
    @BindView(R2.id.tv_shop)
    public TextView tvShop;
    @BindView(R2.id.choice_start_time)
    public TextView choiceStartTime;
    @BindView(R2.id.choice_end_time)
    public TextView choiceEndTime;
    @BindView(R2.id.tv_server_type)
    public TextView tvServerType;
    @BindView(R2.id.setting_layout)
    public LinearLayout settingLayout;
    @BindView(R2.id.tv_tihuo_type)
    public TextView tvTihuoType;
    @BindView(R2.id.tv_manager_recommend)
    public TextView tvManagerRecommend;
    @BindView(R2.id.tv_rich_text)
    public TextView tvRichText;
    @BindView(R2.id.invite_data_view)
    public InviteDataView inviteDataView;
    /**
     * Created in onCreate with this activity as its callback. It is handed every activity result,
     * including ones with null data, reports finished uploads through onImageUploaded, and is
     * released in onDestroy.
     */
    public BatchImageUtils imageUtils;
    /**
     * Tells onTimeSelect which field the shared picker fills. The values are 0 for the pickup
     * start date, 1 for the pickup end date, 2 for the sale start and 3 for the sale end. Each
     * click listener sets it just before building and showing the picker.
     */
    public int pickerType;
    /**
     * Epoch milliseconds of the sale start and end. Both stay 0 until picked or loaded from the
     * response, and validateBaseInfo rejects 0 and any span under two hours.
     */
    public long buyStartMillis;
    public long buyEndMillis;
    /**
     * Rebuilt from pickerBuilder on every open, so the type and range set just before take effect.
     * The custom finish button reads this field, so it acts on the latest picker.
     */
    public TimePickerView timePicker;
    public TimePickerBuilder pickerBuilder;
    public PicAdapter picAdapter;
    public LinearLayoutManager picLayoutManager;
    public BaseConfirmDialog confirmDialog;
    /**
     * 1 shows the check icon and 2 the uncheck icon. The value is copied into the request on each
     * toggle and again in validateBaseInfo.
     */
    public int displayMode = 1;
    /**
     * 1 means the settings block is expanded and 2 means collapsed; initView applies it once after
     * wiring the toggle buttons.
     */
    public int foldState = 1;
    /**
     * Created in onCreate and filled step by step by pickers, event handlers, showResponse and the
     * two validate methods. It is the object passed to submitTemai.
     */
    public TemaiRequest request;
    /**
     * The last loaded sale. setCouponTypes reads it so a theme that arrives after the sale can
     * still be matched to the sale's type.
     */
    public TemaiResponse response;
    public ProductInfo product;
    public int userCount;
    /**
     * Cap on coverImages, enforced by showSharePic when adding and by pickImages when opening the
     * album.
     */
    public final int maxPics = 6;
    /**
     * Store choices when service type is 2. Shops from useStoreList (service type 3) are filled by
     * showDetail instead. The tvShop dialog, refreshShopText and validateBaseInfo all pick between
     * the two lists by service type.
     */
    public ArrayList<ShopInfo> shopList = new ArrayList();
    public ArrayList<ShopInfo> useStoreList = new ArrayList();
    /**
     * Coupons chosen for sending, at most 10 after the CouponDetailsList handler. They are kept in
     * step with the request extend's ticket_list by matching c_bmd5 with coupon_code.
     */
    public ArrayList<CouponDetailsInfo> selectedCoupons = new ArrayList();
    /**
     * The same list object is handed to PicAdapter, so an add here or a delete in the adapter
     * changes both.
     */
    public ArrayList<CoverImgBean> coverImages = new ArrayList();
    /**
     * Theme options shown by tvActiveTheme. When the config brings none, setCouponTypes fills two
     * built-in tags with tagnum 1 and 2.
     */
    public ArrayList<SendCouponTypeInfo> couponTypes = new ArrayList();
    /**
     * Set by the theme dialog or as a side effect of selectCouponTypeTag. validateBaseInfo refuses
     * to save while it is null and copies its tagnum into the request type.
     */
    public SendCouponTypeInfo selectedCouponType;

    /**
     * Shows the edited label when the recommend data has any one of avatar, text or video set. A
     * null object or all three empty clears the label.
     */
    private void refreshRecommendText(RecommendData recommendData) {
        if (recommendData != null && (!TextUtils.isEmpty(recommendData.getAvatar()) ||
                !TextUtils.isEmpty(recommendData.getText()) || !TextUtils.isEmpty(recommendData.getVideo()))) {
            tvManagerRecommend.setText("已编辑内容");
        } else {
            tvManagerRecommend.setText("");
        }
    }

    /**
     * At most one branch runs because the business type is one string. Any other type leaves the
     * layout's default texts in place.
     */
    private void refreshBusinessTypeTexts() {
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
     * Called after validateBaseInfo, which has already rejected zero pickup times, so both zero
     * guards pass at save time. Example: a start of 3 June 00:00 and an end of 1 June 23:59:59
     * fails the first check. TimeUtils.isExpired is given seconds, so the millisecond value is
     * divided by 1000 first.
     */
    private boolean checkPickupTime() {
        if (pickupStartMillis != 0L && pickupEndMillis != 0L && pickupStartMillis > pickupEndMillis) {
            showToast("提货开始时间不能早于提货结束时间");
            return false;
        }
        if (TimeUtils.isExpired(pickupEndMillis / 1000L)) {
            showToast("提货结束时间不能早于当前时间");
            return false;
        }
        return true;
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone.
     * onTimeSelect uses this day-only form both for the label and for the string it parses back
     * into a pickup time.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Wires every control once. It must run after request and pickerBuilder exist, because
     * listeners read both and refreshProductSection reads request straight away.
     */
    private void initView() {
        // product is still null on the first call, so this shows the empty product state and hooks
        // up the add button.
        refreshProductSection(product, true);
        picAdapter = new PicAdapter(this);
        picAdapter.setData(coverImages);
        picLayoutManager = new LinearLayoutManager(this);
        picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(picLayoutManager);
        rvPicList.setAdapter(picAdapter);

        addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });

        // Both price fields use PriceInputFilter. Quantity and, further down, the per-user limit
        // are held to the range 1 to 10000 by RangeInputFilter.
        edProductPrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        edProductActivePrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        edProductNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});

        // throttleFirst lets through only the first tap in each 1.5 s window, so a double tap
        // opens one editor. The text passed in comes from product if it has a detail, else from
        // the request extend, else it is empty. Request code 5 is handled in onActivityResult.
        RxView.clicks(tvRichText)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Bundle bundle = new Bundle();
                        String data = (product != null && !TextUtils.isEmpty(product.getGoods_detail())) ? product.getGoods_detail() : ((request != null && request.getExtend() != null && !TextUtils.isEmpty(request.getExtend().getGoods_detail())) ? request.getExtend().getGoods_detail() : "");
                        bundle.putString("data", data);
                        bundle.putString("title", "活动详情描述");
                        Router.getInstance().build("decoration_rich_text_editor").with(bundle).navigation(TeMaiCopyActivity.this, 5);

                    }
                });

        tvBuyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the picker, attached to the content view, is not
                // covered by it.
                DeviceInfo.hideKeyboard(getWindow().getDecorView());
                pickerType = 2;
                // The flags select year, month, day, hour, minute and second, so this picker
                // offers minutes but no seconds.
                pickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
                timePicker = pickerBuilder.build();
                timePicker.show();
            }
        });

        tvBuyEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideKeyboard(getWindow().getDecorView());
                // Calendar.set with only year, month and day keeps the current time of day. The
                // lower bound is therefore now on today.
                Calendar startDate = Calendar.getInstance();
                startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so 11 is December and the upper bound is 31
                // December 2100.
                endDate.set(2100, 11, 31);
                pickerType = 3;
                pickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
                // The range is set on the shared builder, so pickers built from it later keep this
                // range. It matches the one initTimePicker set.
                pickerBuilder.setRangDate(startDate, endDate);
                timePicker = pickerBuilder.build();
                timePicker.show();
            }
        });

        edBuyMax.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});

        ivShowMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 1 and 2 and swaps the icon to match. Example: starting at 1, a tap
                // sets 2 and shows the uncheck icon.
                if (displayMode == 1) {
                    displayMode = 2;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
                } else {
                    displayMode = 1;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_check);
                }
                request.setDisplay(displayMode);
            }
        });

        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With service type 2 the dialog gets shopList for multi-selection. With type 3 it
                // gets useStoreList in single-select mode. Other types open nothing.
                if (request.getService_type() == 2) {
                    ShopChoiceDialog.newInstance(shopList).show(getSupportFragmentManager(), "shop_dialog");
                } else if (request.getService_type() == 3) {
                    ShopChoiceDialog.newInstance(useStoreList).setMultiSelect(false).show(getSupportFragmentManager(), "shop_dialog");
                }
            }
        });

        // One listener serves both the label and its placeholder view, so tapping either opens the
        // day-only picker for the pickup start.
        View.OnClickListener s = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideKeyboard(getWindow().getDecorView());
                pickerType = 0;
                pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                timePicker = pickerBuilder.build();
                timePicker.show();
            }
        };
        tvStartTime.setOnClickListener(s);
        choiceStartTime.setOnClickListener(s);

        // Same as the start listener, with pickerType 1 so the chosen day becomes the pickup end.
        View.OnClickListener e = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideKeyboard(getWindow().getDecorView());
                pickerType = 1;
                pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                timePicker = pickerBuilder.build();
                timePicker.show();
            }
        };
        tvEndTime.setOnClickListener(e);
        choiceEndTime.setOnClickListener(e);


        tvServerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current tags are copied into a fresh ArrayList, as putParcelableArrayList
                // needs, and the list stays empty when the extend or its tags are null. The choice
                // comes back through ChooseTagEvent.
                ArrayList<TagDataBean> tagData = new ArrayList<>();
                if (request.getExtend() != null && request.getExtend().getTag_data() != null) {
                    tagData.addAll(request.getExtend().getTag_data());
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("tag_data", tagData);
                Router.getInstance().build("tag_list").with(bundle).navigation(context);
            }
        });
        tvManagerRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reads getExtend() without a null check. The recommend data itself may be null,
                // and the edited result comes back through SaveRecommendDataEvent.
                bundle.putParcelable("recommend_data", request.getExtend().getRecommend_data());
                Router.getInstance().build("recommend_data").with(bundle).navigation(context);
            }
        });

        inviteDataView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite data is added only when present. The guide screen answers with
                // SaveInviteDataEvent or CloseInviteDataEvent.
                Bundle bundle = new Bundle();
                if (request.getExtend().getInvite_data() != null) {
                    bundle.putParcelable("invite_data", request.getExtend().getInvite_data());
                }
                Router.getInstance().build("join_group_guide").with(bundle).navigation(context);
            }
        });

        // Collapsing hides the settings block and swaps which toggle is visible. The expand
        // handler below undoes exactly these three changes.
        tvShouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foldState = 2;
                tvShouqi.setVisibility(View.GONE);
                settingLayout.setVisibility(View.GONE);
                tvZhankai.setVisibility(View.VISIBLE);
            }
        });
        tvZhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foldState = 1;
                tvShouqi.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.VISIBLE);
                tvZhankai.setVisibility(View.GONE);
            }
        });

        // Applies the stored fold state once, because the listeners above react only to later
        // taps.
        if (foldState == 2) {
            tvShouqi.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            tvZhankai.setVisibility(View.VISIBLE);
        } else {
            tvShouqi.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            tvZhankai.setVisibility(View.GONE);
        }
        // Called only from here. A second call would append the two delivery entries to
        // deliveryMenus again.
        initDeliveryMenu();
        // The coupon view starts from selectedCoupons, still empty here, in editable mode.
        // showResponse later refills it.
        sendCouponView.setCouponData(0, selectedCoupons, true);
        shareEarnView.setEditMode(true);

        tvSave.setText("创建特卖活动");
        RxView.clicks(tvSave)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A fresh goods list is set on every tap, so the single-product branch of
                        // validateGoodsInfo adds exactly one entry and reads it at index 0.
                        // Without this, each retry would append another entry.
                        ArrayList<RequestGoodsInfo> g = new ArrayList<>();
                        request.setGoods(g);
                        // The checks stop at the first failure, and each one has already shown its
                        // own toast. Fields written by an earlier check stay written even when a
                        // later one fails.
                        if (!validateGoodsInfo()) {
                            return;
                        }
                        if (!validateBaseInfo()) {
                            return;
                        }
                        if (!checkPickupTime()) {
                            return;
                        }
                        presenter.submitTemai(request);
                    }
                });
    }

    /**
     * Builds the one picker builder shared by all four time fields. onTimeSelect routes the chosen
     * date by pickerType and stores times in the request as epoch seconds.
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);
        pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Zeroing seconds puts sale times on whole minutes. Example: 10:30:42 becomes
                // 10:30:00 before it is shown and stored.
                date.setSeconds(0);
                if (pickerType == 2) {
                    date.setSeconds(0);
                    tvBuyTime.setText(formatDateTime(date));
                    buyStartMillis = date.getTime();
                    request.setStart_time(buyStartMillis / 1000L);
                } else if (pickerType == 3) {
                    date.setSeconds(0);
                    tvBuyEndTime.setText(formatDateTime(date));
                    buyEndMillis = date.getTime();
                    request.setEnd_time(buyEndMillis / 1000L);
                } else if (pickerType == 0) {
                    tvStartTime.setText(formatDate(date));
                    choiceStartTime.setVisibility(View.GONE);
                    // The pickup start is the chosen day at 00:00:00. Example: picking 5 June
                    // stores midnight of 5 June, divided to seconds and cast to int.
                    pickupStartMillis = DateUtils.parseDateTime(formatDate(date) + " 00:00:00").getTime();
                    request.getExtend().setBuy_start_time((int) (pickupStartMillis / 1000L));
                } else if (pickerType == 1) {
                    tvEndTime.setText(formatDate(date));
                    choiceEndTime.setVisibility(View.GONE);
                    // The pickup end is the chosen day at 23:59:59, so the whole last day is
                    // included. The placeholder view is hidden once a value exists.
                    pickupEndMillis = DateUtils.parseDateTime(formatDate(date) + " 23:59:59").getTime();
                    request.getExtend().setBuy_end_time((int) (pickupEndMillis / 1000L));
                }
            }
        })
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout's finish button calls returnData, which delivers the
                        // selection to onTimeSelect, and then dismisses the picker. It reads the
                        // timePicker field, so it acts on the most recently built picker.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
     * Offers two delivery options with ids "1" and "3". The initial label matches the default
     * deliveryType of 1.
     */
    private void initDeliveryMenu() {
        BaseMenuInfo deliveryType1 = new BaseMenuInfo();
        deliveryType1.setName("到店自提");
        deliveryType1.setId("1");
        BaseMenuInfo deliveryType2 = new BaseMenuInfo();
        deliveryType2.setName("自提+配送");
        deliveryType2.setId("3");
        deliveryMenus.add(deliveryType1);
        deliveryMenus.add(deliveryType2);
        tvTihuoType.setText("到店自提");
        RxView.clicks(tvTihuoType).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(deliveryMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onSelected(BaseMenuInfo info) {
                        tvTihuoType.setText(info.getName());
                        // The chosen id is parsed, so deliveryType becomes 1 or 3.
                        // validateBaseInfo writes it into the request.
                        deliveryType = Integer.valueOf(info.getId());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });

    }

    public int deliveryType = 1;
    public ArrayList<BaseMenuInfo> deliveryMenus = new ArrayList<>();
    /**
     * Read from the intent extras in onCreate and passed to presenter.deleteTemai once the shop
     * list has arrived.
     */
    public String token;
    /**
     * Epoch milliseconds of the pickup window, set by the day-only pickers or by showResponse.
     * Both are 0 until then, which validateBaseInfo rejects.
     */
    public long pickupStartMillis;
    public long pickupEndMillis;

    /**
     * Replaces product with the picked goods and copies its name, price, rich-text detail and
     * pictures into the form. The detail also goes into the request extend, so the rich-text
     * editor and the saved request see the same text.
     */
    private void bindGoodsDetail(GoodsDetails.ResultBean goods) {
        product = new ProductInfo();
        product.setSkuId(goods.getSkuId());
        product.setSkuName(goods.getSkuName());
        product.setSkuReferPrice(goods.getReferPrice());

        String goodsDetail = goods.getSkuHyperTextDesc();
        product.setGoods_detail(goodsDetail);
        request.getExtend().setGoods_detail(goodsDetail);
        edProductName.setText(goods.getSkuName());
        edProductPrice.setText(MoneyFormatter.formatPrice(goods.getReferPrice(), true));

        // An empty string or "[]" counts as no detail, so the edited label is cleared.
        if (TextUtils.isEmpty(goodsDetail) || "[]".equals(goodsDetail)) {
            tvRichText.setText("");
        } else {
            tvRichText.setText("已编辑内容");
        }

        List<GoodsDetails.ResultBean.PicListBean> list = goods.getPicList();
        if (list != null && !list.isEmpty()) {
            // The first picture becomes the product thumbnail shown in section0.
            product.setSkuPicUrl(list.get(0).getUrl());
        }

        //清除选择图片
        coverImages.clear();
        if (list != null) {
            for (GoodsDetails.ResultBean.PicListBean bean : list) {
                BBSSharePicEntry entry = new BBSSharePicEntry();
                entry.picWebUrl = bean.getUrl();
                // This guard lets a seventh call through, but showSharePic itself stops at
                // maxPics. Example: 8 pictures leave 6 covers.
                if (coverImages.size() <= maxPics) {
                    showSharePic(entry);
                }
            }
        }
        refreshProductSection(product, true);
    }

    /**
     * Redraws the store label and the product card. A product without a name shows the empty
     * state, whose add button calls presenter.cancelTemai. A product with a name shows its title
     * and picture loaded by Glide, with a fallback icon on error.
     */
    private void refreshProductSection(ProductInfo info, boolean canChange) {
        // The store label follows the service type: 2 reads shopList and 3 reads useStoreList.
        if (request != null && request.getService_type() == 2) {
            refreshShopText(shopList);
        }
        if (request != null && request.getService_type() == 3) {
            refreshShopText(useStoreList);
        }
        refreshBusinessTypeTexts();
        if (info == null || TextUtils.isEmpty(info.getSkuName())) {
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.cancelTemai();
                }
            });
        } else {
            section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_type_tip).setVisibility(View.GONE);
            setTextById(section0, R.id.tv_goods_title, info.getSkuName());
            Glide.with(this.context).
                    load(info.getSkuPicUrl()).
                    error(R.drawable.ls_default_icon).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into((ImageView) section0.findViewById(R.id.iv_goods));
            if (request.getService_type() == 3) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的服务");
            } else if (request.getService_type() == 2) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的商品");
            }
            section0.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            // Every call in this class passes true, so the change and cancel actions are always
            // wired.
            if (canChange) {
                section0.findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("showService", true);
                        // Opens the product search with services shown. The selection returns
                        // through ProductInfoEvent or GoodsInfoEvent.
                        Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(context);
                    }
                });
                section0.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel drops the product, falls back to service type 2, and redraws,
                        // which shows the empty state.
                        product = null;
                        request.setService_type(2);
                        refreshProductSection(product, true);
                    }
                });
            }

        }
    }

    /**
     * clear() runs on the old list before the reference is either replaced by the given list or
     * refilled with the two defaults. When data is non-empty, couponTypes becomes the caller's
     * list object.
     */
    private void setCouponTypes(ArrayList<SendCouponTypeInfo> data) {
        couponTypes.clear();
        if (data != null && !data.isEmpty()) {
            couponTypes = data;
        }else{
            SendCouponTypeInfo info = new SendCouponTypeInfo();
            info.setTagnum(1);
            info.setTag("限量秒杀");
            couponTypes.add(info);
            SendCouponTypeInfo info2 = new SendCouponTypeInfo();
            info2.setTagnum(2);
            info2.setTag("限时抢购");
            couponTypes.add(info2);
        }
        // The copied sale may have arrived before the themes: its theme is picked now.
        if (response != null && selectedCouponType == null) {
            tvActiveTheme.setText(selectCouponTypeTag(response.getType()));
        }
        // The listener is replaced on each call, so the dialog always lists the current
        // couponTypes. A choice sets selectedCouponType and its label.
        tvActiveTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMenuDialog.newInstance(MenuInfoConverter.toMenuInfos(couponTypes), new BaseMenuDialog.BaseMenuSelectListener() {
                    @Override
                    public void onSelected(BaseMenuInfo info) {
                        selectedCouponType = MenuInfoConverter.toCouponType(info);
                        tvActiveTheme.setText(selectedCouponType.getTag());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    /**
     * Counts the selected shops. With one selected, its name is shown. With more, a count is
     * shown; for example, 3 selected gives "已选择3家门店". With none, a prompt is shown.
     */
    private void refreshShopText(ArrayList<ShopInfo> data) {
        String shopName = "";
        int size = 0;
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).isSelect()) {
                shopName = data.get(i).getStorename();
                size++;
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
     * Shows how many tags are chosen; for example, 4 tags gives "已选4项". A null or empty list
     * clears the text.
     */
    private void refreshTagText(List<TagDataBean> data) {
        if (data == null || data.size() <= 0) {
            tvServerType.setText("");
        } else {
            tvServerType.setText(String.format("已选%s项", data.size()));
        }
    }

    /**
     * Does nothing when the id is not found, and makes a GONE view visible after setting its text.
     */
    private void setTextById(View rootView, int id, String text) {
        TextView tv = (TextView) rootView.findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
        if (tv != null && tv.getVisibility() == View.GONE) {
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The crop ratio defaults to 1:1. A different fixed pair is used when the brand, model or
     * manufacturer contains "HUAWEI"; that match is case-sensitive.
     */
    @Override
    public CropImage.ActivityBuilder configCropImage(CropImage.ActivityBuilder options) {
        int w = 1;
        int h = 1;
        boolean huaweiBrand = Build.BRAND.contains("HUAWEI");
        boolean huaweiModel = Build.MODEL.contains("HUAWEI");
        boolean huaweiManufacturer = Build.MANUFACTURER.contains("HUAWEI");
        if (huaweiBrand || huaweiModel || huaweiManufacturer) {
            w = 9998;
            h = 9999;
        }
        options.setAspectRatio(w, h);
        return options;
    }

    /**
     * Builds product from a marketing item and fills the name, price and detail. At most one
     * cover, taken from getSkuPic, is appended. The GoodsInfoEvent handler clears coverImages
     * first. It ends with showDetail to load that item's stores.
     */
    @Override
    public void showMarketingDetail(SalableMarketingDetail response) {
        hideLoadingProgress();
        product = new ProductInfo();
        product.setSkuId(response.getStkId());
        product.setSkuName(response.getStkName());
        product.setSkuReferPrice(response.getMemPrice());

        String goodsDetail = response.getSkuDetail();
        product.setGoods_detail(goodsDetail);

        edProductName.setText(response.getStkName());
        edProductPrice.setText(MoneyFormatter.formatPrice(response.getMemPrice(), true));

        if (TextUtils.isEmpty(goodsDetail) || "[]".equals(goodsDetail)) {
            tvRichText.setText("");
        } else {
            tvRichText.setText("已编辑内容");
        }

        List<GoodsDetails.ResultBean.PicListBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(response.getSkuPic())) {
            GoodsDetails.ResultBean.PicListBean bean = new GoodsDetails.ResultBean.PicListBean();
            bean.setUrl(response.getSkuPic());
            list.add(bean);
        }

        if (!list.isEmpty()) {
            product.setSkuPicUrl(list.get(0).getUrl());
        }

        for (GoodsDetails.ResultBean.PicListBean bean : list) {
            BBSSharePicEntry entry = new BBSSharePicEntry();
            entry.picWebUrl = bean.getUrl();
            if (coverImages.size() <= maxPics) {
                showSharePic(entry);
            }
        }
        refreshProductSection(product, true);

        showDetail(response);


    }

    @Override
    public void showDetail(SalableMarketingDetail response) {
        // Replaces useStoreList with the item's stores, each already selected, then redraws the
        // label. getUseStoreList is iterated without a null check.
        List<SalableMarketingDetail.UseStoreListBean> data = response.getUseStoreList();
        useStoreList = new ArrayList<>();
        for (SalableMarketingDetail.UseStoreListBean b : data) {
            ShopInfo info = new ShopInfo();
            info.setStoreid(b.getUseStoreCode());
            info.setStorename(b.getUseStoreName());
            info.setSelect(true);
            useStoreList.add(info);
        }
        refreshShopText(useStoreList);
    }

    /**
     * Each uploaded picture is appended as a cover, subject to the maxPics cap in showSharePic.
     */
    @Override
    public void onImageUploaded(BBSSharePicEntry bean) {
        showSharePic(bean);
    }


    /**
     * Checks the theme, times, limit, stores, share commission and invite QR in that order,
     * writing each value into the request as it passes. Returns false with a toast at the first
     * problem.
     */
    public boolean validateBaseInfo() {
        if (selectedCouponType == null) {
            showToast("请选择活动主题");
            return false;
        }
        request.setType(selectedCouponType.getTagnum());
        if (buyStartMillis <= 0) {
            showToast("请选择特卖开始时间");
            return false;
        }
        if (buyEndMillis <= 0) {
            showToast("请选择特卖結束时间");
            return false;
        }
        // Two hours is 7,200,000 ms. Example: 10:00 to 11:30 is 5,400,000 ms and is rejected;
        // 10:00 to 12:00 passes.
        if (buyEndMillis - buyStartMillis < 2 * 60 * 60 * 1000) {
            showToast("特卖时间必须大于2小时");
            return false;
        }
        if (pickupStartMillis <= 0) {
            showToast("请输入提货开始时间");
            return false;
        }
        if (pickupEndMillis <= 0) {
            showToast("请输入提货结束时间");
            return false;
        }
        if (TextUtils.isEmpty(edBuyMax.getText().toString())) {
            showToast("请输入最大购买数量");
            return false;
        }
        // Integer.valueOf throws on non-numeric text. RangeInputFilter holds the field to 1–10000,
        // so only digits normally reach it.
        request.setUser_goods_limit(Integer.valueOf(edBuyMax.getText().toString()));
        request.setDisplay(displayMode);
        if (request.getExtend() == null) {
            request.setExtend(new ExtendBean());
        }

        ArrayList<String> selectedShopList = new ArrayList<>();
        ArrayList<ShopInfo> list = new ArrayList<>();
        // The stores come from the list matching the service type. Any other type leaves an empty
        // list, which fails the next check.
        if (request.getService_type() == 2) {
            list = shopList;
        } else if (request.getService_type() == 3) {
            list = useStoreList;
        }
        for (ShopInfo i : list) {
            if (i.isSelect()) {
                selectedShopList.add(i.getStoreid());
            }
        }

        if (selectedShopList.isEmpty()) {
            showToast("请选择门店");
            return false;
        }
        request.getExtend().setStore_list(selectedShopList);
        //优惠卷
        if (useCouponView.isOpen()) {
            request.setUse_coupon_flag(2);
        } else {
            request.setUse_coupon_flag(1);
        }
        //分享赚
        if (shareEarnView.isOpen()) {
            // The commission is compared with the lowest specs price, or with the active price
            // text multiplied by 100. Example: an active price of "9.90" gives 990, so a
            // commission of 990 or more is rejected and 989 passes.
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }
            BigDecimal com = new BigDecimal(shareEarnView.getMoney());
            BigDecimal price = specsView.isOpen() ? new BigDecimal(specsView.getZuidijia()) : new BigDecimal(edProductActivePrice.getText().toString()).multiply(new BigDecimal(100));
            if (com.compareTo(price) >= 0) {
                showToast("佣金金额不能大于特卖价");
                return false;
            }
            request.getExtend().setShare_key_enable(true);
            request.getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));
            // Share type "5" stores three tiered amounts. Every other type stores the single money
            // value as com.
            if (TextUtils.equals(shareEarnView.getType(), "5")) {
                request.getExtend().setCom(shareEarnView.getFirstEarn());
                request.getExtend().setEnrol_amount(shareEarnView.getSecondEarn());
                request.getExtend().setRecruit_amount(shareEarnView.getThirdEarn());
            } else {
                request.getExtend().setCom(shareEarnView.getMoney());
            }
        } else {
            request.getExtend().setShare_key_enable(false);
        }
        if (cancelOrderView.isOpen()) {
            request.setRefund_flag(1);
        } else {
            request.setRefund_flag(0);
        }
        // When the invite switch is on, a QR url must already be saved through
        // SaveInviteDataEvent.
        if (inviteDataView.isOpen()) {
            InviteData inviteData = request.getExtend().getInvite_data();
            if (inviteData == null || TextUtils.isEmpty(inviteData.getQr_url())) {
                showToast("请上传群二维码");
                return false;
            }
        }

        request.setDelivery_type(deliveryType);

        return true;
    }

    /**
     * Writes goods data in one of two shapes. With specs on, there is one spec entry per SKU plus
     * shared covers and name. Otherwise there is a single goods entry with prices, count and
     * description, which must be at index 0 of the list reset by the save handler.
     */
    public boolean validateGoodsInfo() {
        if (specsView.isOpen()) {
            // The spec list is rebuilt on every save, so repeated attempts do not pile up entries.
            // Each SKU gets exactly one cover, its own picture.
            request.getSpecs().clear();
            for (SpecsProductInfo info : specsView.getData()) {
                RequestGoodsInfo goodsInfo = new RequestGoodsInfo();
                goodsInfo.setSku_id(info.getSkuId());
                goodsInfo.setGoods_name(info.getSkuName());
                // Long.valueOf and Integer.valueOf throw NumberFormatException if the specs view
                // holds non-numeric price or stock strings.
                goodsInfo.setOriginal_price(Long.valueOf(info.getSkuReferPrice()));
                goodsInfo.setFloor_price(Long.valueOf(info.getPrice()));
                goodsInfo.setGoods_num(Integer.valueOf(info.getStock()));
                ArrayList<CoverImgBean> coverImgBeans = new ArrayList<>();
                CoverImgBean cover = new CoverImgBean();
                cover.setUrl(info.getPic());
                coverImgBeans.add(cover);
                goodsInfo.setCover_img(coverImgBeans);
                if (info.getSpecs() != null && !info.getSpecs().isEmpty()) {
                    ArrayList<SpecsGroup> specs = new ArrayList<>();
                    for (SpecsProductInfo.Specs s : info.getSpecs()) {
                        SpecsGroup specsGroup = new SpecsGroup();
                        specsGroup.setName(s.getAttrName());
                        specsGroup.setValue(s.getOptionName());
                        specs.add(specsGroup);
                    }
                    goodsInfo.setSpec_group(specs);
                }
                request.getSpecs().add(goodsInfo);
            }

            // Covers are required. The check comes after the spec entries are written, so those
            // stay in the request even when it fails.
            if (coverImages == null || coverImages.isEmpty()) {
                showToast("请上传商品图片");
                return false;
            }
            request.setCover_img(coverImages);

            if (TextUtils.isEmpty(edProductName.getText().toString())) {
                showToast("请输入活动名称");
                return false;
            }
            request.setGoods_name(edProductName.getText().toString());
            if (request.getExtend() != null) {
                request.getExtend().setAd_desc(edProductPromotion.getText().toString().trim());
            }
        } else {
            RequestGoodsInfo bean = new RequestGoodsInfo();
            request.getGoods().add(bean);
            // With no product the entry has no sku id or detail, and the activity is saved as a
            // stand-alone item.
            if (product != null) {
                request.getGoods().get(0).setSku_id(product.getSkuId());
                request.getGoods().get(0).setGoods_detail(product.getGoods_detail());
            }

            if (coverImages == null || coverImages.isEmpty()) {
                showToast("请上传商品图片");
                return false;
            }
            request.getGoods().get(0).setCover_img(coverImages);
            if (TextUtils.isEmpty(edProductName.getText().toString())) {
                showToast("请输入活动名称");
                return false;
            }
            request.getGoods().get(0).setGoods_name(edProductName.getText().toString());

            if (TextUtils.isEmpty(edProductPrice.getText().toString())) {
                showToast("请输入商品原价");
                return false;
            }
            // The price text is turned into a cent string and then a long. Zero or negative, for
            // example "0.00", is rejected.
            String price = MoneyFormatter.toCents(edProductPrice.getText().toString());
            long priceLong = new BigDecimal(price).longValue();
            if (priceLong <= 0) {
                showToast("商品原价不能为0");
                return false;
            }
            request.getGoods().get(0).setOriginal_price(priceLong);
            if (TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                showToast("请输入特卖价");
                return false;
            }
            String activePrice = MoneyFormatter.toCents(edProductActivePrice.getText().toString());
            long activePriceLong = new BigDecimal(activePrice).longValue();
            if (activePriceLong <= 0) {
                showToast("商品特卖价不能为0");
                return false;
            }
            request.getGoods().get(0).setFloor_price(activePriceLong);
            if (TextUtils.isEmpty(edProductNumber.getText().toString())) {
                showToast("请输入活动商品数量");
                return false;
            }
            // The quantity is trimmed and parsed. RangeInputFilter holds it to 1–10000.
            request.getGoods().get(0).setGoods_num(Integer.parseInt(edProductNumber.getText().toString().trim()));
            request.getGoods().get(0).setAd_desc(edProductPromotion.getText().toString().trim());
        }

        return true;
    }

    @Override
    public void showBindError(String msg) {
        ToastUtils.show(context, msg);
        closeView();
    }

    /**
     * Opens the album only while there is room, and lets the album pick just the free slots.
     * Example: with 4 covers it allows 2 more. Request code 2 comes back through onActivityResult
     * to imageUtils.
     */
    public void pickImages() {
        if (coverImages.size() >= maxPics) {
            showToast(String.format("最多支持%d图片", maxPics));
            return;
        }
        AlbumMediaOptions.AlbumMediaOptionsBuilder builder = new AlbumMediaOptions.AlbumMediaOptionsBuilder();
        boolean huaweiBrand = Build.BRAND.contains("HUAWEI");
        boolean huaweiModel = Build.MODEL.contains("HUAWEI");
        boolean huaweiManufacturer = Build.MANUFACTURER.contains("HUAWEI");
        if (huaweiBrand || huaweiModel || huaweiManufacturer) {
        }
        AlbumMediaOptions options = builder.
                setCamera().
                setImage().
                setShowGif(true).
                setMaxCount(maxPics - coverImages.size()).
                build();

        AlbumManager.newBuilder().setOptions(options).launch(this, 2);
    }

    @Override
    public void showShopList(ArrayList<ShopInfo> data) {
        // The shop list is stored before the token call below, so the list is in place before any
        // results of that call arrive.
        shopList = data;
        presenter.deleteTemai(token);
    }

    /**
     * Holds the picture, upload-status text and delete button of one cover item.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView sharePic;
        public TextView uploadStatus;
        public ImageView deleteButton;

        public PicViewHolder(View itemView) {
            super(itemView);
            sharePic = (ImageView) itemView.findViewById(R.id.share_pic);
            uploadStatus = (TextView) itemView.findViewById(R.id.tv_upload_status);
            deleteButton = (ImageView) itemView.findViewById(R.id.share_pic_del);
        }
    }

    /**
     * Shows the cover pictures in a horizontal list. pics is the activity's coverImages object, so
     * a delete here also removes the cover from what gets saved.
     */
    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;
        public List<CoverImgBean> pics;

        public PicAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // pics must be set through setData before the first layout. initView does this right
            // after creating the adapter.
            return pics.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            CoverImgBean bean = pics.get(position);
            Glide.with(TeMaiCopyActivity.this.context).
                    load(bean.getUrl()).
                    placeholder(R.drawable.ls_default_icon).
                    centerCrop().
                    diskCacheStrategy(DiskCacheStrategy.RESULT).
                    dontAnimate().
                    into(picViewHolder.sharePic);

            picViewHolder.deleteButton.setVisibility(View.VISIBLE);

            picViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time and then redraws the whole
                    // list.
                    pics.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicViewHolder(inflater.inflate(R.layout.decoration_yingxiao_pic_item, parent, false));
        }

        public void setData(List<CoverImgBean> data) {
            pics = data;
            notifyDataSetChanged();
        }

    }

    @Override
    public TemaiPresenter createPresenter() {
        return new TemaiPresenter();
    }


    /**
     * Drops the picture once maxPics covers exist. Width and height are copied only when positive;
     * otherwise the bean keeps its defaults.
     */
    @Override
    public void showSharePic(BBSSharePicEntry bean) {
        if (coverImages.size() >= maxPics) {
            return;
        }
        CoverImgBean coverImgBean = new CoverImgBean();
        if (bean.width > 0) {
            coverImgBean.setWidth(bean.width);
        }
        if (bean.height > 0) {
            coverImgBean.setHeight(bean.height);
        }
        coverImgBean.setUrl(bean.picWebUrl);
        coverImages.add(coverImgBean);
        picAdapter.setData(coverImages);
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_temai;
    }

    @Override
    public TemaiRequest getRequest() {
        return request;
    }

    @Override
    public TemaiResponse getResponse() {
        return response;
    }

    /**
     * The dialog is created on first use and reused after that. Both callbacks do nothing.
     */
    @Override
    public void showLoading() {
        if (confirmDialog == null) {
            confirmDialog = BaseConfirmDialog.newInstance("商品查询失败", false, false, "", "确定", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {

                }
            });
        }

        confirmDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Missing theme tags fall back to the built-in defaults. Each rule list is joined with a
     * trailing CRLF per entry; for example, ["a", "b"] becomes "a\r\nb\r\n". The three rule lists
     * are iterated without null checks.
     */
    @Override
    public void showConfigInfo(ConfigInfoResponse response) {
        if (response.getMegasaletags() != null) {
            setCouponTypes(response.getMegasaletags());
        }else{
            setCouponTypes(null);
        }
        //显示条款
        Iterator<String> it = response.getUseCoupon().iterator();
        String couponRuleContent = "";
        while (it.hasNext()) {
            String s = it.next();
            couponRuleContent += s + "\r\n";
        }
        useCouponView.setRules(couponRuleContent);

        Iterator<String> it2 = response.getSharedes().iterator();
        String shareRuleContent = "";
        while (it2.hasNext()) {
            String s = it2.next();
            shareRuleContent += s + "\r\n";
        }
        shareEarnView.setRules(shareRuleContent);

        Iterator<String> it3 = response.getCanceldes().iterator();
        String orderRuleContent = "";
        while (it3.hasNext()) {
            String s = it3.next();
            orderRuleContent += s + "\r\n";
        }
        cancelOrderView.setRules(orderRuleContent);
    }

    @Override
    public void showSubmitSuccess() {
    }

    @Override
    public void showSubmitError(String msg) {
        // Rebuilds the theme list from the built-in defaults. The theme label is matched again
        // only when no theme is currently selected.
        setCouponTypes(null);
    }

    /**
     * Code 5 is the rich-text editor and code 100 brings specs and goods back. imageUtils sees
     * every result, including ones with null data, so album results with code 2 still reach it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 5) {
                String res = data.getStringExtra("data");
                // A product is created when none exists yet, so the edited detail is kept even
                // before any goods are picked.
                if (product == null) {
                    product = new ProductInfo();
                }
                product.setGoods_detail(res);
                request.getExtend().setGoods_detail(res);
                if (TextUtils.isEmpty(res) || "[]".equals(res)) {
                    tvRichText.setText("");
                } else {
                    tvRichText.setText("已编辑内容");
                }
            } else if (requestCode == 100) {
                // Unchecked casts: the extras must hold an ArrayList of SpecsProductInfo and a
                // GoodsDetails.ResultBean.
                ArrayList<SpecsProductInfo> list = (ArrayList<SpecsProductInfo>) data.getSerializableExtra("list");
                if (list != null && !list.isEmpty()) {
                    specsView.setData(list);
                }
                GoodsDetails.ResultBean bean = (GoodsDetails.ResultBean) data.getSerializableExtra("goods");
                if (bean != null) {
                    bindGoodsDetail(bean);
                }
            }
        }
        imageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The request must exist before initTimePicker and initView, because
        // their listeners and refreshProductSection read it. The presenter calls go last, once the
        // views are ready for results.
        super.onCreate(savedInstanceState);
        imageUtils = new BatchImageUtils(this, this, this);
        imageUtils.init();
        EventBusHelper.postSticky(this);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setup(titleBarLayout, this, "创建特卖活动", null, true);
        // Requires the intent to carry extras. Without them getExtras() returns null and this line
        // throws.
        token = getIntent().getExtras().getString("token");
        request = new TemaiRequest();
        initTimePicker();
        // Relies on getExtend() being non-null on a new TemaiRequest. The store list starts empty.
        request.getExtend().setStore_list(new ArrayList<>());
        initView();
        // The progress indicator is hidden by showResponse, showRequestError, showLoadError,
        // showGoodsDetails or showMarketingDetail.
        showLoadingProgress();
        presenter.getShopList();
        presenter.getConfigInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the sticky post from onCreate and frees the image helper.
        EventBusHelper.removeStickyEvent(this);
        imageUtils.release();
    }

    /**
     * Removes one coupon, matched by c_bmd5, from both the view list and the request's ticket
     * list.
     */
    public void onEventMainThread(CouponInfoHolder holder) {
        if (holder == null || holder.getInfo() == null) {
            return;
        }
        if (selectedCoupons != null) {
            for (CouponDetailsInfo c : selectedCoupons) {
                if (TextUtils.equals(c.getC_bmd5(), holder.getInfo().getC_bmd5())) {
                    // The loop breaks right after remove, because continuing a for-each over a
                    // list just changed would throw ConcurrentModificationException.
                    selectedCoupons.remove(c);
                    break;
                }
            }
        }
        if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
            for (CouponInRequestInfo i : request.getExtend().getTicket_list()) {
                if (TextUtils.equals(i.getCoupon_code(), holder.getInfo().getC_bmd5())) {
                    request.getExtend().getTicket_list().remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Copies a loaded sale into every view and into the request: product, prices, covers, times,
     * limits, coupons, share settings, stores and pickup window. Times arrive in seconds and are
     * multiplied by 1000 for the millisecond fields.
     */
    @Override
    public void showResponse(TemaiResponse response) {
        this.response = response;
        hideLoadingProgress();
        // The copy keeps the stored service type, which picks the store list the form is saved with.
        // A service's stores (useStoreList) come from its detail, which ends in showDetail.
        request.setService_type(response.getService_type());
        if (response.getService_type() == 3) {
            presenter.loadDetailForEdit(response.getExtend().getSkuId());
        }
        ArrayList<RequestGoodsInfo> specGroup = response.getSpec_group();
        // When the sale has spec groups the specs view takes them and the single-product block is
        // hidden. Otherwise the product block and section0 are shown.
        if (specGroup != null && !response.getSpec_group().isEmpty()) {
            specsView.setDataNeedTrans(response.getSpec_group());
            productLayout.setVisibility(View.GONE);
        } else {
            productLayout.setVisibility(View.VISIBLE);
            section0.setVisibility(View.VISIBLE);
        }
        product = new ProductInfo();
        product.setGoods_detail(response.getExtend().getGoods_detail());
        product.setSkuId(response.getExtend().getSkuId());
        product.setSkuName(response.getExtend().getSku_name());
        // The original price is stored on the product as text, built from the long value.
        product.setSkuReferPrice(String.valueOf(response.getOriginal_price()));
        if (response.getCover_img() != null && !response.getCover_img().isEmpty()) {
            product.setSkuPicUrl(response.getCover_img().get(0).getUrl());
        }
        refreshProductSection(product, true);


        userCount = response.getUser_count();
        // Prices are long amounts, the same unit validateGoodsInfo writes, and are formatted back
        // into text for editing.
        edProductPrice.setText(MoneyFormatter.formatLongPrice(response.getOriginal_price(), true));
        edProductActivePrice.setText(MoneyFormatter.formatLongPrice(response.getFloor_price(), true));
        edProductNumber.setText("" + response.getGoods_num());
        edProductName.setText(response.getGoods_name());
        if (response.getCover_img() != null && !response.getCover_img().isEmpty()) {
            coverImages.clear();
            coverImages.addAll(response.getCover_img());
            picAdapter.notifyDataSetChanged();
        }
        displayMode = response.getDisplay();
        if (displayMode == 1) {
            ivShowMini.setImageResource(R.drawable.decoration_icon_check);
        } else {
            ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
        }

        // The theme label and selectedCouponType are set only if couponTypes already holds a
        // matching tagnum. If the config has not arrived yet, setCouponTypes sets them when it
        // does.
        tvActiveTheme.setText(selectCouponTypeTag(response.getType()));
        request.setType(response.getType());
        tvBuyTime.setText(DateUtils.formatDateTimeMillis(response.getStart_time() * 1000L));
        request.setStart_time(response.getStart_time());
        buyStartMillis = response.getStart_time() * 1000L;
        tvBuyEndTime.setText(DateUtils.formatDateTimeMillis(response.getEnd_time() * 1000L));
        request.setEnd_time(response.getEnd_time());
        buyEndMillis = response.getEnd_time() * 1000L;

        edBuyMax.setText("" + response.getUser_goods_limit());
        request.setUser_goods_limit(response.getUser_goods_limit());

        deliveryType = response.getDelivery_type();
        // Any value other than 1 shows the second delivery label.
        tvTihuoType.setText(deliveryType == 1 ? "到店自提" : "自提+配送");

        useCouponView.setOpen(response.getUse_coupon_flag() == 2);

        if (response.getExtend() != null) {
            edProductPromotion.setText(response.getExtend().getAd_desc());
            if (response.getExtend().getTag_data() != null && response.getExtend().getTag_data().size() > 0) {
                tvServerType.setText(String.format("已选%s项", response.getExtend().getTag_data().size()));
            } else {
                tvServerType.setText("");
            }
            if (response.getExtend().getRecommend_data() != null && (!TextUtils.isEmpty(response.getExtend().getRecommend_data().getAvatar()) ||
                    !TextUtils.isEmpty(response.getExtend().getRecommend_data().getText()) || !TextUtils.isEmpty(response.getExtend().getRecommend_data().getVideo()))) {
                tvManagerRecommend.setText("已编辑内容");
            } else {
                tvManagerRecommend.setText("");
            }
            if (TextUtils.isEmpty(response.getExtend().getGoods_detail()) || "[]".equals(response.getExtend().getGoods_detail())) {
                tvRichText.setText("");
            } else {
                tvRichText.setText("已编辑内容");
                request.getExtend().setGoods_detail(response.getExtend().getGoods_detail());
            }
            // Each stored ticket becomes a view coupon and a new request entry with only its code.
            // The entries are appended to the request's existing ticket list, which is read
            // without a null check.
            if (response.getExtend().getTicket_list() != null && !response.getExtend().getTicket_list().isEmpty()) {
                selectedCoupons.clear();
                for (CouponInRequestInfo i : response.getExtend().getTicket_list()) {
                    CouponDetailsInfo info = new CouponDetailsInfo();
                    info.setC_bmd5(i.getCoupon_code());
                    info.setC_name(i.getCoupon_name());
                    info.setC_amt(i.getCoupon_amt());
                    info.setC_iscash(i.getCoupon_type());
                    selectedCoupons.add(info);
                    CouponInRequestInfo r = new CouponInRequestInfo();
                    r.setCoupon_code(i.getCoupon_code());
                    request.getExtend().getTicket_list().add(r);
                }
                sendCouponView.setCouponData(0, selectedCoupons, false);
                sendCouponView.showCoupons();
            }

            // Type 5 restores three tiered amounts. Other types restore the single commission
            // value.
            if (response.getExtend().isShare_key_enable()) {
                shareEarnView.setCurrentInfo(response.getExtend().getShare_key_type());
                if (5 == response.getExtend().getShare_key_type()) {
                    shareEarnView.setTierMoney("" + response.getExtend().getCom(), "" + response.getExtend().getEnrol_amount(), "" + response.getExtend().getRecruit_amount());
                } else {
                    shareEarnView.setMoney("" + response.getExtend().getCom());
                }
            }

            inviteDataView.setOpen(response.getExtend().getInvite_data() != null && !TextUtils.isEmpty(response.getExtend().getInvite_data().getQr_url()));
            inviteDataView.setInviteData(response.getExtend().getInvite_data());

            // Marks a shop in shopList as selected when its id is in the stored store list.
            // Example: stored ["A", "C"] against shops A, B, C selects A and C. Shops the list
            // lacks stay as they were.
            if (response.getExtend().getStore_list() != null && !response.getExtend().getStore_list().isEmpty()) {
                for (int i = 0; i < response.getExtend().getStore_list().size(); i++) {
                    for (int j = 0; j < shopList.size(); j++) {
                        if (TextUtils.equals(response.getExtend().getStore_list().get(i), shopList.get(j).getStoreid())) {
                            shopList.get(j).setSelect(true);
                        }
                    }
                }
            }
            // The first selected shop, in list order, becomes the coupon view's second shop, just
            // as in the ShopListEvent handler.
            for (ShopInfo info : shopList) {
                if (info.isSelect()) {
                    sendCouponView.setSecondShopInfo(info);
                    break;
                }
            }
            refreshShopText(shopList);
            request.getExtend().setStore_list(response.getExtend().getStore_list());
            // The pickup dates come back from seconds, and their placeholder views are hidden as
            // if picked by hand.
            tvStartTime.setText(DateUtils.formatDateMillis(response.getExtend().getBuy_start_time() * 1000L));
            choiceStartTime.setVisibility(View.GONE);
            request.getExtend().setBuy_start_time(response.getExtend().getBuy_start_time());
            pickupStartMillis = response.getExtend().getBuy_start_time() * 1000L;
            tvEndTime.setText(DateUtils.formatDateMillis(response.getExtend().getBuy_end_time() * 1000L));
            choiceEndTime.setVisibility(View.GONE);
            request.getExtend().setBuy_end_time(response.getExtend().getBuy_end_time());
            pickupEndMillis = response.getExtend().getBuy_end_time() * 1000L;

            cancelOrderView.setOpen(response.getRefund_flag() == 1);

            request.getExtend().setTag_data(response.getExtend().getTag_data());
            request.getExtend().setRecommend_data(response.getExtend().getRecommend_data());
            request.getExtend().setInvite_data(response.getExtend().getInvite_data());
        }
    }

    /**
     * Returns the tag of the first theme whose tagnum equals type, and as a side effect makes it
     * selectedCouponType. It returns "" and leaves the selection unchanged when nothing matches or
     * no themes are loaded.
     */
    private String selectCouponTypeTag(int type) {
        if (couponTypes != null && !couponTypes.isEmpty()) {
            for (SendCouponTypeInfo info : couponTypes) {
                if (type == info.getTagnum()) {
                    selectedCouponType = info;
                    return info.getTag();
                }
            }
        }
        return "";
    }

    @Override
    public void showRequestError(String msg) {
        // A failed load closes the screen after the toast, so the form is never shown half filled.
        hideLoadingProgress();
        showToast("获取活动详情失败");
        closeView();
    }

    @Override
    public void showEditedResponse(TemaiResponse response) {
    }

    @Override
    public void showGoodsCategoryTree(List<GoodsCategoryTreeModel.ResultBean> data) {
    }

    @Override
    public void showGoodsDetails(GoodsDetails.ResultBean response) {
        hideLoadingProgress();
        bindGoodsDetail(response);

    }

    @Override
    public void showLoadError(String msg) {
        hideLoadingProgress();
        showToast(msg);
    }

    /**
     * Adds the incoming coupons whose c_bmd5 is not already selected, then keeps only the first
     * 10. Example: 8 selected plus 5 new gives 13, trimmed to the 8 old ones and the first 2 new.
     */
    public void onEventMainThread(CouponDetailsList message) {
        ArrayList<CouponDetailsInfo> infoList = new ArrayList<>();
        if (message != null && message.getList() != null && !message.getList().isEmpty()) {
            for (int i = 0; i < message.getList().size(); i++) {
                boolean isSame = false;
                for (int j = 0; j < selectedCoupons.size(); j++) {
                    if (TextUtils.equals(message.getList().get(i).getC_bmd5(), selectedCoupons.get(j).getC_bmd5())) {
                        isSame = true;
                    }
                }
                if (!isSame) {
                    infoList.add(message.getList().get(i));
                }
            }
            selectedCoupons.addAll(infoList);
            if (selectedCoupons.size() > 10) {
                ArrayList<CouponDetailsInfo> newList = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    newList.add(selectedCoupons.get(i));
                }
                selectedCoupons = newList;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCouponData(0, selectedCoupons, true);
        }
        // The request's ticket list is rebuilt from selectedCoupons, so it matches the trimmed
        // selection.
        if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
            request.getExtend().getTicket_list().clear();
            for (CouponDetailsInfo info : selectedCoupons) {
                CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                couponInRequestInfo.setCoupon_code(info.getC_bmd5());
                request.getExtend().getTicket_list().add(couponInRequestInfo);
            }
        }
    }

    /**
     * A newly picked product clears the covers and any old detail before its goods are loaded by
     * sku id.
     */
    public void onEventMainThread(ProductInfoEvent message) {
        if (message == null) {
            return;
        }
        if (message.getInfo() != null) {
            coverImages.clear();
            picAdapter.setData(coverImages);
            if (product != null) {
                product.setGoods_detail("");
            }
            showLoadingProgress();
            presenter.loadGoods(message.getInfo().getSkuId());
        }
    }

    /**
     * Does the same reset as the ProductInfoEvent handler, then loads a marketing item. Unlike the
     * other handlers it dereferences the event without a null check.
     */
    public void onEventMainThread(GoodsInfoEvent event) {
        coverImages.clear();
        picAdapter.setData(coverImages);
        if (product != null) {
            product.setGoods_detail("");
        }
        showLoadingProgress();
        presenter.selectMarketingItem(event.getInfo());
    }

    /**
     * Mirrors the request code 100 branch of onActivityResult: new specs replace the view's data
     * and new goods are bound.
     */
    public void onEventMainThread(RefreshEvent message) {
        if (message.getList() != null) {
            ArrayList<SpecsProductInfo> list = message.getList();
            if (list != null && !list.isEmpty()) {
                specsView.setData(list);
            }
        }
        if (message.getGoods() != null) {
            GoodsDetails.ResultBean bean = message.getGoods();
            if (bean != null) {
                bindGoodsDetail(bean);
            }
        }
    }

    /**
     * The picked shop goes to the coupon view as its first shop. It is not added to shopList.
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
     * Replaces the contents of the same shopList object rather than assigning a new list, then
     * updates the coupon view and the label. An empty or missing list is ignored.
     */
    public void onEventMainThread(ShopListEvent message) {
        if (message == null || message.getShopList() == null || message.getShopList().isEmpty()) {
            return;
        }
        shopList.clear();
        shopList.addAll(message.getShopList());
        for (ShopInfo info : shopList) {
            if (info.isSelect()) {
                sendCouponView.setSecondShopInfo(info);
                break;
            }
        }
        refreshShopText(shopList);
    }

    /**
     * Type 1 clears the chosen coupons in both lists. Type 3 hides or shows the product block
     * depending on toggle.
     */
    public void onEventMainThread(CouponClearEvent message) {
        if (message == null) {
            return;
        }
        if (message.getType() == 1) {
            selectedCoupons.clear();
            if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
                request.getExtend().getTicket_list().clear();
            }
        } else if (message.getType() == 3) {
            if (message.isToggle()) {
                productLayout.setVisibility(View.GONE);
            } else {
                productLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEventMainThread(ChooseTagEvent event) {
        if (event == null) {
            return;
        }
        // The cast needs the result list to be an ArrayList, or it throws ClassCastException.
        request.getExtend().setTag_data((ArrayList<TagDataBean>) event.getResultList());
        refreshTagText(event.getResultList());
    }

    public void onEventMainThread(SaveRecommendDataEvent event) {
        if (event == null) {
            return;
        }
        RecommendData recommendData = event.getRecommendData();

        request.getExtend().setRecommend_data(recommendData);
        refreshRecommendText(recommendData);
    }

    public void onEventMainThread(SaveInviteDataEvent event) {
        if (event == null) {
            return;
        }
        // On this event getRecommendData returns the invite data that is stored and shown.
        InviteData inviteData = event.getRecommendData();
        request.getExtend().setInvite_data(inviteData);
        inviteDataView.setInviteData(inviteData);
    }

    public void onEventMainThread(CloseInviteDataEvent event) {
        // Clears the invite data from both the request and the view, so validateBaseInfo then
        // fails if the invite switch stays on.
        request.getExtend().setInvite_data(null);
        inviteDataView.setInviteData(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer url is taken from the intent when one is present and passed to Monitor with
        // this class and method name.
        String referUrl = null;
        if (this.getIntent() != null) {
            referUrl = this.getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.TeMaiCopyActivity",
                "com.quarinex.decoration.marketing.activity.TeMaiCopyActivity", "onResume", false, new Object[0], null, Void.TYPE,
                0, null, null, "", null, null, null, referUrl);

    }
}
