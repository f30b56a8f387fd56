/*
 * Runs a form for creating a pre-sale marketing activity, or for reloading a saved one, and builds
 * one shared AdvanceSaleRequest from its inputs. At startup the presenter fetches the store list
 * and the config rules in parallel. When an activity_id extra is present, the shop-list callback
 * then loads that activity, so its saved store codes can be matched against the fetched stores.
 * Product, coupon, tag, recommendation, invite and shop choices arrive through the
 * onEventMainThread handlers and are written into request and its extend object, while six
 * picker-driven timestamp fields hold the schedule. The save button runs fillGoodsInfo,
 * validateForm and checkTimeRange in that order, stops at the first check that fails, and only
 * then calls presenter.submitRequest with the same request object.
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

import album.sdk.AlbumManager;
import app.channel.ChannelSelectView;
import filter.PriceInputFilter;
import filter.RangeInputFilter;
import marketingutils.TimeUtils;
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

import device.DeviceInfo;
import dialog.ConfirmCallback;
import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;
import decoration.model.GoodsCategoryHolder;
import event.GoodsCategoryRefreshEvent;
import decoration.model.HideSectionEvent;
import events.ProductClearEvent;
import decoration.model.ProductDetailHolder;
import event.ReloadEvent;
import app.event.EventBusHelper;
import events.GoodsInfoEvent;
import event.ProductInfoEvent;
import events.RefreshEvent;
import events.ShopListEvent;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import io.reactivex.functions.Consumer;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import login.LoginManager;
import route.Route;
import com.jakewharton.rxbinding2.view.RxView;
import shop.ShopSelectEvent;
import statusbar.StatusBarHelper;
import com.bumptech.glide.Glide;
import titlebar.TitleBarHelper;
import utils.DateUtils;
import util.money.MoneyFormatter;
import toast.ToastUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view: the presenter reaches the form through getRequest and answers
 * through the show* callbacks below. BatchImageUtils reports picked pictures back through
 * onSharePicSelected and asks configureCropOptions for the crop settings.
 */
@Route(path = "createpresell")
public class AdvanceSaleActivity extends BSBaseActivity<AdvanceSaleContract.View, AdvanceSalePresenter> implements AdvanceSaleContract.View, BatchImageUtils.BatchImageCallback {

    /**
     * A null or empty value means a new activity. A non-empty value switches onCreate,
     * showShopList, showGoodsDetail and the ProductInfoEvent handler onto their edit-mode paths.
     */
    public String activityId;
    /**
     * Single mutable request shared by every listener and handler. It is created in onCreate
     * before initView runs, because refreshProductSection and the listeners read it, and it is
     * never replaced afterwards.
     */
    public AdvanceSaleRequest request;

    @BindView(5271)
    public TitleBarLayout titleBarLayout;
    @BindView(5169)
    public TextView tvStartTime;
    @BindView(4033)
    public TextView tvEndTime;
    @BindView(4970)
    public RecyclerView rvPicList;
    @BindView(4469)
    public LinearLayout addPic;
    @BindView(3727)
    public BuyLimitView buyLimitView;
    @BindView(5120)
    public ImageView ivShowMini;
    @BindView(3874)
    public TextView choiceStartTime;
    @BindView(3872)
    public TextView choiceEndTime;
    @BindView(4046)
    public EditText edProductActivePrice;
    @BindView(4048)
    public EditText edDingjin;
    @BindView(4049)
    public EditText edKedi;
    /**
     * Visible only when edKedi is strictly greater than edDingjin and the price checks in the
     * watchers pass; its text is built by updateKediTips.
     */
    @BindView(4409)
    public TextView tvKediTips;
    @BindView(3647)
    public TextView tvSaleStartTime;
    @BindView(3646)
    public TextView tvSaleEndTime;
    @BindView(4732)
    public TextView tvPayStartTime;
    @BindView(4729)
    public TextView tvPayEndTime;
    @BindView(3747)
    public CancelOrderView cancelOrderView;
    @BindView(5022)
    public ShareEarnView shareEarnView;
    @BindView(5015)
    public SendCouponView sendCouponView;
    @BindView(4254)
    public InviteDataView inviteDataView;
    @BindView(5687)
    public UseCouponView useCouponView;
    @BindView(5585)
    public TextView tvSave;
    /**
     * While isOpen() is true the form is in spec mode. Prices then come from getZuidijia and
     * getZuigaojia, and the goods go into request specs instead of request goods.
     */
    @BindView(5154)
    public SpecsViewForAdvanceSale specsView;
    /**
     * tvShouqi and tvZhankai are mutually exclusive toggles: one is visible at a time, and
     * together they hide or show settingLayout and record foldState.
     */
    @BindView(5116)
    public TextView tvShouqi;
    @BindView(5764)
    public TextView tvZhankai;
    @BindView(5018)
    public LinearLayout settingLayout;
    /**
     * Product card area. Its children tv_content, tv_none, tv_add, tv_change, tv_cancel,
     * tv_type_tip, tv_goods_title and iv_goods are looked up by id in refreshProductSection and in
     * the clear-event handlers.
     */
    @BindView(4558)
    public View section0;
    @BindView(4051)
    public EditText edProductNumber;
    @BindView(4050)
    public EditText edProductName;
    @BindView(4816)
    public TextView tvRichText;
    @BindView(5017)
    public TextView tvServerType;
    @BindView(4817)
    public TextView tvShop;
    @BindView(4789)
    public LinearLayout productLayout;
    @BindView(4053)
    public EditText edProductPromotion;
    @BindView(4602)
    public TextView tvManagerRecommend;

    public PicAdapter picAdapter;
    public LinearLayoutManager picLayoutManager;
    /**
     * Stores used when service_type is 2. The list is replaced by showShopList and refilled in
     * place by ShopListEvent; on save, its isSelect flags decide which codes go into store_list.
     */
    public ArrayList<ShopInfo> shopListGoods = new ArrayList<>();
    /**
     * Stores used when service_type is 3. showDetail rebuilds this list with every entry
     * preselected, and the shop dialog shows it read-only.
     */
    public ArrayList<ShopInfo> shopListService = new ArrayList<>();
    /**
     * Coupons chosen for sending. The CouponDetailsList handler deduplicates them by getC_bmd5 and
     * caps them at 10, and their codes are mirrored into extend ticket_list.
     */
    public ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();

    /**
     * The six schedule fields hold epoch milliseconds, and 0 means not yet picked, which
     * validateForm rejects. The values copied into request are in seconds.
     */
    public long preStartTime;

    public long preEndTime;

    /**
     * Delivery bounds are kept per whole day: the start is midnight of the picked day and the end
     * is 23:59:59 of the picked day.
     */
    public long deliveryStartTime;

    public long deliveryEndTime;

    /**
     * The due-payment bounds keep minute precision, like the pre-sale bounds, because their picker
     * shows hour and minute columns.
     */
    public long duePayStartTime;

    public long duePayEndTime;

    /**
     * Cover images, kept to at most maxPicCount by addSharePic and by openAlbumPicker.
     * picAdapter.setData receives this list after each change.
     */
    public ArrayList<CoverImgBean> coverImgs = new ArrayList<>();
    public BatchImageUtils batchImageUtils;

    /**
     * Rebuilt from timePicker on every time-field click, so the column type set just before
     * build() is used. The finish button in the custom layout reads from whichever instance is
     * current.
     */
    public TimePickerView pickerView;

    public TimePickerBuilder timePicker;

    /**
     * Tells the shared OnTimeSelectListener which field to fill: 0 delivery start, 1 delivery end,
     * 2 pre-sale start, 3 pre-sale end, 4 due-pay start, 5 due-pay end.
     */
    public int timeType;

    public ProductInfo productInfo;
    public SelectChannelDialog channelDialog;
    /**
     * 1 shows the checked icon and 2 the unchecked one. The value is copied into request on every
     * toggle and again in validateForm.
     */
    public int displayFlag = 1;
    public final int maxPicCount = 6;
    /**
     * 2 means settingLayout is collapsed, which is the starting state; 1 means it is expanded.
     */
    public int foldState = 2;
    /**
     * Created lazily by the first showLoadError call and reused for later failures.
     */
    public BaseConfirmDialog confirmDialog;


    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_advancesale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        activityId = extra.getString("activity_id");
        // An empty id means a new activity, so the product-choice page opens at once, with specs
        // shown and services hidden.
        if (TextUtils.isEmpty(activityId)) {
            Router.getInstance()
                    .build("prechoiceproduct").withBoolean("isshowspecs", true)
                    .withBoolean("isshowservice", false)
                    .navigation(context);
        }
        // This activity is passed as both context and callback. init() here is paired with
        // release() in onDestroy, and onActivityResult forwards every result to this helper.
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        // Paired with EventBusHelper.removeStickyEvent in onDestroy.
        EventBusHelper.postSticky(this);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "创建预售活动", null, true);
        // request must exist before initView runs, because refreshProductSection and every
        // listener registered there dereference it.
        request = new AdvanceSaleRequest();
        // The picker builder is set up before initView, so the time-field click handlers can call
        // timePicker.build() as soon as they are attached.
        initTimePicker();


        // Starts with an empty store list; validateForm replaces it with the codes of the selected
        // stores.
        request.getExtend().setStore_list(new ArrayList<>());
        initView();
        //拉取门店列表和配置信息
        showLoadingProgress();
        // The loading indicator stays up until showShopList for a new activity, showActivityInfo
        // for an existing one, or an error callback hides it. The config request runs alongside
        // and only fills the rule texts.
        presenter.getShopList();
        presenter.getConfigInfo();
    }

    private void updateBusinessTypeHints() {
        // Business types "2" and "1" set different tv_add titles but the same tips string; any
        // other value leaves the layout's own texts. setViewText also makes a GONE view visible.
        if ("2".equals(LoginManager.getInstance().getBusinessType())) {
            setViewText(section0, R.id.tv_add, getString(R.string.yingxiao_search_actvitiy_title_for_businesstype_1));
            setViewText(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_1));
        }
        if ("1".equals(LoginManager.getInstance().getBusinessType())) {
            setViewText(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_1));
            setViewText(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_1));
        }
    }

    @Override
    public AdvanceSaleRequest getRequest() {
        return request;
    }


    /**
     * Wires every listener once. It is called from onCreate while productInfo is still null, so
     * the first refreshProductSection call draws the empty product state.
     */
    private void initView() {
        refreshProductSection(productInfo, true);

        picAdapter = new PicAdapter(this);
        picAdapter.setData(coverImgs);
        picLayoutManager = new LinearLayoutManager(this);
        picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(picLayoutManager);
        rvPicList.setAdapter(picAdapter);

        addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumPicker();
            }
        });

        //商品数量过滤
        edProductNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});

        //价格过滤
        edProductActivePrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        // Recomputes the deduction tip whenever the price changes. The price, edDingjin and edKedi
        // must all be non-empty; otherwise the tip is hidden and nothing is parsed.
        edProductActivePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断可抵用


                if (TextUtils.isEmpty(s.toString())) {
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

                BigDecimal bdDingjin = new BigDecimal(edDingjin.getText().toString());
                BigDecimal bdKedi = new BigDecimal(edKedi.getText().toString());

                // In spec mode, the lowest spec price after centToYuan must be strictly above both
                // amounts. For example, a converted lowest price of 50 with edKedi 60 gives
                // compareTo -1, so the tip hides.
                if (specsView.isOpen()) {
                    BigDecimal bdZuidijia = new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia()));
                    // BigDecimal.compareTo only returns -1, 0 or 1, so < 1 means "not greater than".
                    if (bdZuidijia.compareTo(bdDingjin) < 1 || bdZuidijia.compareTo(bdKedi) < 1) {
                        tvKediTips.setVisibility(View.GONE);
                        return;
                    }

                }
                // The tip appears only when edKedi is strictly greater than edDingjin. The
                // difference goes on as a plain BigDecimal string: 30 minus 10 gives "20", and
                // 30.5 minus 10 gives "20.5".
                if (bdKedi.compareTo(bdDingjin) == 1) {
                    updateKediTips(bdKedi.subtract(bdDingjin).toString());
                } else {
                    tvKediTips.setVisibility(View.GONE);
                }
            }
        });


        //定金过滤
        edDingjin.setFilters(new InputFilter[]{new PriceInputFilter()});
        // Applies the same rules as the price watcher, except that the price field is required
        // only when spec mode is off, because in spec mode the lowest spec price is compared
        // instead.
        edDingjin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断可抵用
                String dingjin = s.toString();
                if (TextUtils.isEmpty(dingjin)) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }

                if (!specsView.isOpen() && TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                if (TextUtils.isEmpty(edKedi.getText().toString())) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }

                BigDecimal bdDingjin = new BigDecimal(s.toString());
                BigDecimal bdKedi = new BigDecimal(edKedi.getText().toString());

                if (specsView.isOpen()) {
                    BigDecimal bdZuidijia = new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia()));
                    if (bdZuidijia.compareTo(bdDingjin) < 1 || bdZuidijia.compareTo(bdKedi) < 1) {
                        tvKediTips.setVisibility(View.GONE);
                        return;
                    }

                }
                if (bdKedi.compareTo(bdDingjin) == 1) {
                    updateKediTips(bdKedi.subtract(bdDingjin).toString());
                } else {
                    tvKediTips.setVisibility(View.GONE);
                }
            }
        });

        //抵扣过滤
        edKedi.setFilters(new InputFilter[]{new PriceInputFilter()});
        // Checks only that the fields are non-empty and that edKedi exceeds edDingjin before
        // delegating to updateKediTips. The price must be filled only when spec mode is off.
        edKedi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断可抵用
                String kedi = s.toString();
                if (TextUtils.isEmpty(kedi)) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }

                if (!specsView.isOpen() && TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                    tvKediTips.setVisibility(View.GONE);
                    return;
                }
                if (TextUtils.isEmpty(edDingjin.getText().toString())) {
                    tvKediTips.setVisibility(View.GONE);

                    return;
                }
                BigDecimal bdDingjin = new BigDecimal(edDingjin.getText().toString());
                BigDecimal bdKedi = new BigDecimal(s.toString());
                if (bdKedi.compareTo(bdDingjin) == 1) {
                    updateKediTips(bdKedi.subtract(bdDingjin).toString());
                } else {
                    tvKediTips.setVisibility(View.GONE);
                }
            }
        });

        // Opens the rich-text editor with the current goods detail, or "" when there is none.
        // throttleFirst ignores taps for 1.5 seconds after an accepted tap, and request code 5
        // routes the edited text back through onActivityResult.
        RxView.clicks(tvRichText)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Bundle extra = new Bundle();
                        extra.putString("data", productInfo != null && !TextUtils.isEmpty(productInfo.getGoods_detail()) ? productInfo.getGoods_detail() : "");
                        extra.putString("title", "活动详情描述");
                        Router.getInstance().build("decoration_rich_text_editor").with(extra).navigation(AdvanceSaleActivity.this, 5);
                    }
                });

        // The pre-sale and due-payment pickers show year through minute columns with seconds off.
        // The delivery pickers further down show only year, month and day.
        tvSaleStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(AdvanceSaleActivity.this.getWindow().getDecorView());
                // Set before the picker opens so the shared onTimeSelect callback knows that this
                // selection fills the pre-sale start.
                timeType = 2;
                timePicker.setType(new boolean[]{true, true, true, true, true, false});
                // A fresh view is built per click so that the column type just set on the builder
                // is used, and pickerView is updated for the finish button.
                pickerView = timePicker.build();
                pickerView.show();
            }
        });

        tvSaleEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(AdvanceSaleActivity.this.getWindow().getDecorView());
                timeType = 3;
                timePicker.setType(new boolean[]{true, true, true, true, true, false});
                pickerView = timePicker.build();
                pickerView.show();
            }
        });

        tvPayStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(AdvanceSaleActivity.this.getWindow().getDecorView());
                timeType = 4;
                timePicker.setType(new boolean[]{true, true, true, true, true, false});
                pickerView = timePicker.build();
                pickerView.show();
            }
        });

        tvPayEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(AdvanceSaleActivity.this.getWindow().getDecorView());
                timeType = 5;
                timePicker.setType(new boolean[]{true, true, true, true, true, false});
                pickerView = timePicker.build();
                pickerView.show();
            }
        });

        ivShowMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 1 and 2, updates the icon to match and stores the new value in
                // request immediately.
                if (displayFlag == 1) {
                    displayFlag = 2;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
                } else {
                    displayFlag = 1;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_check);
                }
                request.setDisplay(displayFlag);
            }
        });

        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods activities (service_type 2) open a selectable shop dialog, service
                // activities (3) show their stores read-only, and any other type does nothing on
                // tap.
                if (request.getService_type() == 2) {
                    ShopChoiceDialog.newInstance(shopListGoods).show(getSupportFragmentManager(), "shop_dialog");
                } else if (request.getService_type() == 3) {
                    ShopChoiceDialog.newInstance(shopListService).setSelectable(false).show(getSupportFragmentManager(), "shop_dialog");
                }
            }
        });

        // Shared by the delivery-start label and its placeholder. The date-only column type means
        // onTimeSelect receives a day, which it normalises to midnight.
        View.OnClickListener startTimeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(AdvanceSaleActivity.this.getWindow().getDecorView());
                timeType = 0;
                timePicker.setType(new boolean[]{true, true, true, false, false, false});
                pickerView = timePicker.build();
                pickerView.show();
            }
        };

        tvStartTime.setOnClickListener(startTimeClick);
        choiceStartTime.setOnClickListener(startTimeClick);
        // Delivery-end counterpart, shared by the label and its placeholder. The chosen day is
        // later stretched to 23:59:59.
        View.OnClickListener endTimeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(AdvanceSaleActivity.this.getWindow().getDecorView());
                timeType = 1;
                timePicker.setType(new boolean[]{true, true, true, false, false, false});
                pickerView = timePicker.build();
                pickerView.show();
            }
        };
        tvEndTime.setOnClickListener(endTimeClick);
        choiceEndTime.setOnClickListener(endTimeClick);

        tvServerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the current tag selection into a new list for the tag page; the
                // ChooseTagEvent handler stores any returned selection in extend.
                ArrayList<TagDataBean> list = new ArrayList<>();
                //从携带过来的数据中取出已选标签
                if (request.getExtend() != null && request.getExtend().getTag_data() != null) {
                    list.addAll(request.getExtend().getTag_data());
                }

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("tag_data", list);
                Router.getInstance().build("tag_list").with(bundle).navigation(context);
            }
        });

        tvManagerRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // The current recommend data, which may be null, is passed as is; the
                // SaveRecommendDataEvent handler writes the edited result back.
                RecommendData recommendData = request.getExtend().getRecommend_data();
                bundle.putParcelable("recommend_data", recommendData);
                Router.getInstance().build("recommend_data").with(bundle).navigation(context);
            }
        });
        inviteDataView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // Existing invite data is passed only when present; SaveInviteDataEvent sets it
                // and CloseInviteDataEvent clears it.
                if (request.getExtend().getInvite_data() != null) {
                    bundle.putParcelable("invite_data", request.getExtend().getInvite_data());
                }

                Router.getInstance().build("join_group_guide").with(bundle).navigation(context);
            }
        });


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
        // Applies the starting fold state. Since foldState begins at 2, the extra settings start
        // collapsed with only tvZhankai showing.
        if (foldState == 2) {
            tvShouqi.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            tvZhankai.setVisibility(View.VISIBLE);
        } else {
            tvShouqi.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            tvZhankai.setVisibility(View.GONE);
        }

        // Gives the coupon view the shared couponList in editable form; the CouponDetailsList
        // handler calls this again after each change.
        sendCouponView.setCouponData(5, couponList, true);
        shareEarnView.setEditable(true);
        tvSave.setText("创建预售活动");
        // Throttled to one accepted tap per 1.5 seconds, so a quick double tap submits at most
        // once.
        RxView.clicks(tvSave)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Goods are reset on every attempt because fillGoodsInfo appends an entry;
                        // without the reset, a second tap would send two goods entries.
                        ArrayList<RequestGoodsInfo> list = new ArrayList<>();
                        request.setGoods(list);
                        if (!fillGoodsInfo()) {
                            return;
                        }
                        // Runs after fillGoodsInfo, so image and name errors are reported before
                        // amount and schedule errors. checkTimeRange runs last because it relies
                        // on validateForm having rejected unset times.
                        if (!validateForm()) {
                            return;
                        }

                        if (!checkTimeRange()) {
                            return;
                        }
                        presenter.submitRequest(request);
                    }
                });
    }

    /**
     * Checks the order of the six timestamps; each failed check shows a toast and returns false at
     * once. It assumes validateForm already rejected zero values.
     */
    private boolean checkTimeRange() {
        // Pre-sale must last at least one minute. An end 30 seconds after the start gives 30000,
        // which is less than 60000 and fails, as do equal or reversed times.
        long dif = preEndTime - preStartTime;
        if (dif < 1000 * 60) {
            showToast("预售结束时间不能早于预售开始时间");
            return false;
        }
        // TimeUtils.isExpired is given epoch seconds, hence the division by 1000.
        if (TimeUtils.isExpired(preEndTime / 1000)) {
            showToast("预售结束时间不能早于当前时间");
            return false;
        }

        if (TimeUtils.isExpired(duePayEndTime / 1000)) {
            showToast("尾款支付结束时间不能早于当前时间");
            return false;
        }

        // Both ordering checks below are skipped when either bound is still 0.
        if (deliveryStartTime != 0 && deliveryEndTime != 0 && deliveryStartTime > deliveryEndTime) {
            showToast("提货开始时间不能早于提货结束时间");
            return false;
        }
        if (duePayStartTime != 0 && duePayEndTime != 0 && duePayStartTime > duePayEndTime) {
            showToast("尾款支付开始时间不能早于尾款支付结束时间");
            return false;
        }


        if (TimeUtils.isExpired(deliveryEndTime / 1000)) {
            showToast("提货结束时间不能早于当前时间");
            return false;
        }
        // Due payment must begin at least an hour after pre-sale ends. An end at 20:00 with a due
        // start at 20:30 gives 1,800,000 ms, which is less than 3,600,000 and fails.
        if (duePayStartTime - preEndTime < 60 * 60 * 1000) {
            showToast("尾款开始支付时间须晚于预售结束时间至少一小时");
            return false;
        }


        // Both instants are cut to midnight by formatting the day and reparsing it with 00:00:00,
        // so only calendar days are compared. A due-pay end at 18:00 and a delivery start on that
        // same day pass; a delivery start on the previous day fails.
        Long duePayTime = DateUtils.parseDateTime(DateUtils.formatDate(duePayEndTime) + " 00:00:00").getTime();
        Long deliveryTime = DateUtils.parseDateTime(DateUtils.formatDate(deliveryStartTime) + " 00:00:00").getTime();

        if (deliveryTime - duePayTime < 0) {
            showToast("提货开始日期不可早于尾款开始支付日期");
            return false;
        }

        return true;
    }

    @Override
    public void showLoadError() {
        // Built once with no-op callbacks and shown again on each failure.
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

    public void openAlbumPicker() {
        // Counts existing covers first. At 6 a toast is shown and the album never opens; with 4
        // covers the album allows 2 more through setMaxCount.
        if (coverImgs.size() >= maxPicCount) {
            showToast(String.format("最多支持%d图片", maxPicCount));
            return;
        }
        AlbumMediaOptions options = new AlbumMediaOptions.AlbumMediaOptionsBuilder()
                .imageOnly()
                .multiSelect()
                .setShowCamera(true)
                .setMaxCount(maxPicCount - coverImgs.size())
                .build();

        // Uses request code 2. onActivityResult passes every result to batchImageUtils, whose
        // callback is this activity.
        AlbumManager.newBuilder()
                .setOptions(options)
                .launch(this, 2);
    }

    /**
     * Builds the deduction tip from diff, which is edKedi minus edDingjin. In spec mode, a
     * getZuigaojia of "0" gives a single final price; otherwise it gives a range. For example,
     * converted prices of 50 and 80 with diff 20 give 30-60.
     */
    private void updateKediTips(String diff) {
        StringBuilder builder = new StringBuilder();
        builder.append("即预售价立减" + diff + "元");
        if (specsView.isOpen()) {
            if (TextUtils.equals(specsView.getZuigaojia(), "0")) {
                builder.append(",实际到手价");
                builder.append(new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia())).subtract(new BigDecimal(diff)).toString());
                builder.append("元");
            } else {
                builder.append(",实际到手价");
                builder.append(new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia())).subtract(new BigDecimal(diff)).toString());
                builder.append("-");
                builder.append(new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuigaojia())).subtract(new BigDecimal(diff)).toString());
                builder.append("元");
            }
            tvKediTips.setText(builder.toString());
            tvKediTips.setVisibility(View.VISIBLE);
        } else {


            // Without specs, the tip hides when the entered price is not above edKedi. Otherwise
            // the final price is price minus diff: 100 minus 20 gives 80.
            if (new BigDecimal(edProductActivePrice.getText().toString()).compareTo(new BigDecimal(edKedi.getText().toString())) < 1) {
                tvKediTips.setVisibility(View.GONE);
                return;
            }


            builder.append(",实际到手价");
            builder.append(new BigDecimal(edProductActivePrice.getText().toString()).subtract(new BigDecimal(diff)).toString());
            builder.append("元");
            tvKediTips.setText(builder.toString());
            tvKediTips.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Checks amounts, schedule, stores and optional features in a fixed order, writing each
     * accepted value into request as it goes. A failure can leave earlier fields updated; the next
     * save attempt overwrites them.
     */
    public boolean validateForm() {
        if (TextUtils.isEmpty(edDingjin.getText().toString())) {
            showToast("请输入定金首付金额");
            return false;
        }

        // Without specs, the deposit must be below the entered price. compareTo < 1 means less
        // than or equal, so price 100 with edDingjin 100 fails.
        if (!specsView.isOpen()) {
            BigDecimal bdPrice = new BigDecimal(edProductActivePrice.getText().toString());
            BigDecimal bdDingjin = new BigDecimal(edDingjin.getText().toString());
            if (bdPrice.compareTo(bdDingjin) < 1) {
                showToast("定金首付金额不可高于预售价");
                return false;
            }
        }

        // In spec mode the deposit is compared with the lowest spec price converted by centToYuan
        // instead of the price field.
        if (specsView.isOpen()) {
            BigDecimal bdZuiDijia = new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia()));
            BigDecimal bdDingjin = new BigDecimal(edDingjin.getText().toString());
            if (bdZuiDijia.compareTo(bdDingjin) < 1) {
                showToast("定金金额须小于商品最低价");
                return false;
            }
        }

        // The amount is converted with yuanToCent and truncated to an int. A converted value of 0
        // or less is refused, and the accepted value goes into extend deposit_price.
        String dingjinStr = MoneyFormatter.yuanToCent(edDingjin.getText().toString());
        int dingjin =  new BigDecimal(dingjinStr).intValue();
        if (dingjin <= 0) {
            showToast("定金首付金额不能为0");
            return false;
        }

        request.getExtend().setDeposit_price(dingjin);
        if (TextUtils.isEmpty(edKedi.getText().toString())) {
            showToast("请输入定金膨胀后可抵金额");
            return false;
        }

        // Without specs, edKedi must be below the price and strictly above edDingjin. With price
        // 100 and edDingjin 10, an edKedi of 30 passes, while 10 or 100 fail.
        if (!specsView.isOpen()) {
            //判断可抵扣金额
            BigDecimal bdPrice = new BigDecimal(edProductActivePrice.getText().toString());
            BigDecimal bdKedi = new BigDecimal(edKedi.getText().toString());

            if (bdPrice.compareTo(bdKedi) < 1) {
                showToast("定金膨胀后可抵金额不可高于预售价");
                return false;
            }

            // edKedi is parsed again here because the value above is only used for the price
            // comparison.
            bdKedi = new BigDecimal(edKedi.getText().toString());
            BigDecimal bdDingjin = new BigDecimal(edDingjin.getText().toString());
            if (bdKedi.compareTo(bdDingjin) < 1) {
                showToast("定金膨胀后可抵金额须大于定金");
                return false;
            }
        }


        if (specsView.isOpen()) {
            BigDecimal bdZuiDijia = new BigDecimal(MoneyFormatter.centToYuan(specsView.getZuidijia()));
            BigDecimal bdKedi = new BigDecimal(edKedi.getText().toString());
            if (bdZuiDijia.compareTo(bdKedi) < 1) {
                showToast("定金膨胀后可抵金额须小于商品最低价");
                return false;
            }
        }

        // Converted and truncated the same way as the deposit, then stored as extend
        // inflation_price.
        String kediStr = MoneyFormatter.yuanToCent(edKedi.getText().toString());
        int kedi = new BigDecimal(kediStr).intValue();
        if (kedi <= 0) {
            showToast("定金膨胀后可抵金额不能为0");
            return false;
        }

        request.getExtend().setInflation_price(kedi);
        // All six timestamps must have been picked or loaded; 0 or below counts as unset.
        if (preStartTime <= 0) {
            showToast("请选择预售开始时间");
            return false;
        }

        if (preEndTime <= 0) {
            showToast("请选择预售結束时间");
            return false;
        }

        if (duePayStartTime <= 0) {
            showToast("请选择尾款支付开始时间");
            return false;
        }

        if (duePayEndTime <= 0) {
            showToast("请选择尾款支付结束时间");
            return false;
        }

        if (deliveryStartTime <= 0) {
            showToast("请输入提货开始时间");
            return false;
        }

        if (deliveryEndTime <= 0) {
            showToast("请输入提货结束时间");
            return false;
        }

        request.setDisplay(displayFlag);
        // Guards the extend object, although the deposit and inflation writes above already used
        // it.
        if (request.getExtend() == null) {
            request.setExtend(new ExtendBean());
        }
        // Selected store codes come from the list that matches service_type. For any other type
        // the list stays empty and the save stops at the store check.
        ArrayList<String> storeList = new ArrayList<>();
        ArrayList<ShopInfo> shopList = new ArrayList<>();
        if (request.getService_type() == 2) {
            shopList = shopListGoods;
        } else if (request.getService_type() == 3) {
            shopList = shopListService;
        }
        for (ShopInfo shopInfo : shopList) {
            if (shopInfo.isSelect()) {
                storeList.add(shopInfo.getStoreid());
            }
        }
        if (storeList.isEmpty()) {
            showToast("请选择门店");
            return false;
        }

        request.getExtend().setStore_list(storeList);

        // The coupon flag is 2 when the use-coupon switch is on and 1 when it is off.
        if (useCouponView.isOpen()) {
            request.setUse_coupon_flag(2);
        } else {
            request.setUse_coupon_flag(1);
        }
        if (shareEarnView.isOpen()) {
            // A commission of 0 is refused while the share switch is on.
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }

            // getMoney() is compared in the same units as getZuidijia, which are 100 times the
            // entered amounts; that is why the single-product price is multiplied by 100 here.
            BigDecimal bdShareMoney = new BigDecimal(shareEarnView.getMoney());
            BigDecimal bdJinE;
            if (specsView.isOpen()) {
                bdJinE = new BigDecimal(specsView.getZuidijia());
            } else {
                bdJinE = new BigDecimal(edProductActivePrice.getText().toString()).multiply(new BigDecimal(100));
            }
            BigDecimal bdDingjin = new BigDecimal(edDingjin.getText().toString());
            BigDecimal bdKedi = new BigDecimal(edKedi.getText().toString());
            // The limit is price minus (edKedi minus edDingjin) times 100. With price 100 giving
            // 10000, and edKedi 30 with edDingjin 10 giving 2000, any commission of 8000 or more
            // fails.
            if (bdShareMoney.compareTo(bdJinE.subtract(bdKedi.subtract(bdDingjin).multiply(new BigDecimal(100)))) >= 0) {
                showToast("佣金金额不能大于到手价");
                return false;
            }

            request.getExtend().setShare_key_enable(true);
            // The type string is parsed as the share key type. Type "5" stores three separate
            // amounts; every other type stores the single getMoney value.
            request.getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));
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

        // The refund flag is 1 when the cancel-order switch is on and 0 when it is off.
        if (cancelOrderView.isOpen()) {
            request.setRefund_flag(1);
        } else {
            request.setRefund_flag(0);
        }

        // With the invite section on, an invite carrying a QR url must already be set through
        // SaveInviteDataEvent.
        if (inviteDataView.isOpen()) {
            InviteData inviteData = request.getExtend().getInvite_data();
            if (inviteData == null || TextUtils.isEmpty(inviteData.getQr_url())) {
                showToast("请上传群二维码");
                return false;
            }
        }

        // A limit of "0" is refused while the limit switch is on; in both branches the request
        // takes the view's current number.
        if (buyLimitView.isOpen()) {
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
     * Copies product data into request in one of two shapes. Spec mode adds one RequestGoodsInfo
     * per spec row to request specs and sets the cover and name at the top level. Single mode
     * fills exactly one entry in request goods.
     */
    public boolean fillGoodsInfo() {
        if (specsView.isOpen()) {
            // Cleared first so that repeated saves rebuild the specs instead of appending to them.
            request.getSpecs().clear();
            for (SpecsProductInfo info : specsView.getData()) {
                RequestGoodsInfo goodsInfo = new RequestGoodsInfo();
                goodsInfo.setSku_id(info.getSkuId());
                goodsInfo.setGoods_name(info.getSkuName());
                // Price and stock strings from the spec row are parsed directly, and each row's
                // single picture becomes its cover list.
                goodsInfo.setOriginal_price(Long.valueOf(info.getPrice()));
                goodsInfo.setGoods_num(Integer.valueOf(info.getStock()));
                ArrayList<CoverImgBean> coverImgBeans = new ArrayList<>();
                CoverImgBean coverImgBean = new CoverImgBean();
                coverImgBean.setUrl(info.getPic());
                coverImgBeans.add(coverImgBean);
                goodsInfo.setCover_img(coverImgBeans);
                // Each attribute and option pair becomes a SpecsGroup; rows without specs get no
                // spec_group.
                if (info.getSpecs() != null && !info.getSpecs().isEmpty()) {
                    ArrayList<SpecsGroup> specsGroups = new ArrayList<>();
                    for (SpecsProductInfo.Specs specs : info.getSpecs()) {
                        SpecsGroup specsGroup = new SpecsGroup();
                        specsGroup.setName(specs.getAttrName());
                        specsGroup.setValue(specs.getOptionName());
                        specsGroups.add(specsGroup);
                    }
                    goodsInfo.setSpec_group(specsGroups);
                }
                request.getSpecs().add(goodsInfo);
            }

            // The image check comes after the spec rows are copied, so a failed save still leaves
            // the rebuilt specs in request.
            if (coverImgs == null || coverImgs.isEmpty()) {
                showToast("请上传商品图片");
                return false;
            }
            request.setCover_img(coverImgs);

            if (TextUtils.isEmpty(edProductName.getText().toString())) {
                showToast("请输入活动名称");
                return false;
            }
            request.setGoods_name(edProductName.getText().toString());
            // In spec mode the promotion text goes to extend ad_desc; in single mode it goes onto
            // the goods entry instead.
            if (request.getExtend() != null) {
                request.getExtend().setAd_desc(edProductPromotion.getText().toString().trim());
            }

        } else {
            // The entry is added before the checks so that get(0) is valid below. Since the save
            // handler resets goods before each call, it is the only entry.
            RequestGoodsInfo goodsInfo = new RequestGoodsInfo();
            request.getGoods().add(goodsInfo);
            if (productInfo != null) {
                // The sku id and goods detail are copied only when a product has been chosen or
                // loaded.
                request.getGoods().get(0).setSku_id(productInfo.getSkuId());
                request.getGoods().get(0).setGoods_detail(productInfo.getGoods_detail());
            }
            if (coverImgs == null || coverImgs.isEmpty()) {
                showToast("请上传商品图片");
                return false;
            }
            request.getGoods().get(0).setCover_img(coverImgs);

            if (TextUtils.isEmpty(edProductName.getText().toString())) {
                showToast("请输入活动名称");
                return false;
            }
            request.getGoods().get(0).setGoods_name(edProductName.getText().toString());

            if (TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                showToast("请输入预售价");
                return false;
            }

            // The price text is converted to cents and must be positive before it becomes
            // original_price.
            String originPrice = MoneyFormatter.yuanToCent(edProductActivePrice.getText().toString());

            long goodsPrice = new BigDecimal(originPrice).longValue();

            if (goodsPrice <= 0) {
                showToast("商品预售价不能为0");
                return false;
            }
            request.getGoods().get(0).setOriginal_price(goodsPrice);

            if (TextUtils.isEmpty(edProductNumber.getText().toString())) {
                showToast("请输入预售商品数量");
                return false;
            }
            request.getGoods().get(0).setGoods_num(Integer.parseInt(edProductNumber.getText().toString().trim()));
            request.getGoods().get(0).setAd_desc(edProductPromotion.getText().toString().trim());
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Code 5 carries the rich-text editor's result in the "data" extra; an empty string
            // and "[]" both count as no content.
            if (requestCode == 5) {
                String record = data.getStringExtra("data");
                if (productInfo == null) {
                    productInfo = new ProductInfo();
                }
                // The detail is kept on productInfo, so the editor reopens with it, and on extend,
                // so it is submitted.
                productInfo.setGoods_detail(record);
                request.getExtend().setGoods_detail(record);

                if (TextUtils.isEmpty(record) || "[]".equals(record)) {
                    tvRichText.setText("");
                } else {
                    tvRichText.setText("已编辑内容");
                }
            }
        }
        // Every result, including one with null data, is also handed to batchImageUtils, whatever
        // its request code.
        batchImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBusHelper.postSticky call and the batchImageUtils.init call made in
        // onCreate.
        EventBusHelper.removeStickyEvent(this);
        batchImageUtils.release();
    }


    /**
     * Builds the shared picker once. The allowed range runs from now up to the fixed end date set
     * below, and the custom layout's finish button commits the current pickerView's selection.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar.set(year, month, date) leaves the hour and minute untouched, so the lower bound
        // of the range is the current time of day, not midnight.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 31);
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Seconds are zeroed so that the stored times fall on whole minutes.
                date.setSeconds(0);
                if (timeType == 0) {
                    tvStartTime.setText(formatDay(date));
                    choiceStartTime.setVisibility(View.GONE);
                    // Delivery start is normalised to 00:00:00 of the chosen day. The extend buy
                    // times are stored as int seconds, while the other four setters take long
                    // seconds.
                    deliveryStartTime = DateUtils.parseDateTime(formatDay(date) + " 00:00:00").getTime();
                    request.getExtend().setBuy_start_time((int) (deliveryStartTime / 1000));
                } else if (timeType == 1) {
                    tvEndTime.setText(formatDay(date));
                    choiceEndTime.setVisibility(View.GONE);
                    // Delivery end is stretched to 23:59:59 of the chosen day, so the delivery
                    // window covers whole days.
                    deliveryEndTime = DateUtils.parseDateTime(formatDay(date) + " 23:59:59").getTime();
                    request.getExtend().setBuy_end_time((int) (deliveryEndTime / 1000));

                } else if (timeType == 2) {
                    tvSaleStartTime.setText(formatDateTime(date));
                    preStartTime = date.getTime();
                    request.setPre_start_time(preStartTime / 1000);
                } else if (timeType == 3) {
                    tvSaleEndTime.setText(formatDateTime(date));
                    preEndTime = date.getTime();
                    request.setPre_end_time(preEndTime / 1000);
                } else if (timeType == 4) {
                    tvPayStartTime.setText(formatDateTime(date));
                    duePayStartTime = date.getTime();
                    request.setDue_start_time(duePayStartTime / 1000);
                } else if (timeType == 5) {
                    tvPayEndTime.setText(formatDateTime(date));
                    duePayEndTime = date.getTime();
                    request.setDue_end_time(duePayEndTime / 1000);
                }
            }
        }).setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() is called before dismiss() so that the current
                                // selection reaches onTimeSelect.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(false).setDividerColor(getResources().getColor(R.color.line_color))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private String formatDay(Date date) {
        // Day-only text. The picker callback appends 00:00:00 or 23:59:59 to this output and
        // reparses it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String formatDateTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    @Override
    public AdvanceSalePresenter createPresenter() {
        return new AdvanceSalePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The referrer is read from the key_refer_url extra, or is null when there is no intent,
        // and is reported with this screen's entry to Monitor.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.AdvanceSaleActivity",
                "com.quarinex.decoration.marketing.activity.AdvanceSaleActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * Fills the form from a salable detail: name, rich-text state, and at most one cover taken
     * from the sku picture. showDetail then builds the preselected service store list. The
     * GoodsInfoEvent handler clears the covers before requesting this load.
     */
    @Override
    public void showSalableDetail(SalableMarketingDetail detail) {
        hideLoadingProgress();
        //将详情带过来的值初始化一遍
        productInfo = new ProductInfo();
        productInfo.setSkuId(detail.getStkId());
        productInfo.setSkuName(detail.getStkName());
        productInfo.setSkuReferPrice(detail.getMemPrice());
        String skuDetail = detail.getSkuDetail();
        productInfo.setGoods_detail(skuDetail);
        edProductName.setText(detail.getStkName());
        if (TextUtils.isEmpty(skuDetail) || "[]".equals(skuDetail)) {
            tvRichText.setText("");
        } else {
            tvRichText.setText("已编辑内容");
        }
        List<GoodsDetails.ResultBean.PicListBean> picList = new ArrayList<>();
        if (!TextUtils.isEmpty(detail.getSkuPic())) {
            GoodsDetails.ResultBean.PicListBean bean = new GoodsDetails.ResultBean.PicListBean();
            bean.setUrl(detail.getSkuPic());
            picList.add(bean);
        }
        if (!picList.isEmpty()) {
            productInfo.setSkuPicUrl(picList.get(0).getUrl());
        }
        for (GoodsDetails.ResultBean.PicListBean pic : picList) {
            BBSSharePicEntry entry = new BBSSharePicEntry();
            entry.picWebUrl = pic.getUrl();
            // addSharePic rejects additions once 6 covers exist, so this guard only skips the
            // call.
            if (coverImgs.size() <= maxPicCount) {
                addSharePic(entry);
            }
        }
        refreshProductSection(productInfo, true);
        showDetail(detail);
    }

    @Override
    public void showDetail(SalableMarketingDetail detail) {
        // Replaces shopListService with the detail's use-store list, marks every entry selected,
        // and updates the shop label.
        List<SalableMarketingDetail.UseStoreListBean> list = detail.getUseStoreList();
        shopListService = new ArrayList<>();
        for (SalableMarketingDetail.UseStoreListBean shopInfo : list) {
            ShopInfo info = new ShopInfo();
            info.setStoreid(shopInfo.getUseStoreCode());
            info.setStorename(shopInfo.getUseStoreName());
            info.setSelect(true);
            shopListService.add(info);
        }
        refreshShopText(shopListService);
    }

    @Override
    public void showConfigError(String msg) {

    }

    @Override
    public void showShopError(String msg) {
        // A failed store fetch shows the message and ends the screen.
        ToastUtils.show(context, msg);
        closeView();
    }

    @Override
    public void showConfigInfo(ConfigInfoResponse r) {

        // Each rule list is joined with CRLF after every line, the last one included: ["a","b"]
        // gives "a\r\nb\r\n".
        String useCoupon = "";
        for (String s : r.getUseCoupon()) {
            useCoupon += s + "\r\n";
        }
        useCouponView.setRules(useCoupon);

        String sharedes = "";
        for (String s : r.getSharedes()) {
            sharedes += s + "\r\n";
        }
        shareEarnView.setRules(sharedes);

        String canceldes = "";
        for (String s : r.getCanceldes()) {
            canceldes += s + "\r\n";
        }
        cancelOrderView.setRules(canceldes);
    }

    @Override
    public void showShopList(ArrayList<ShopInfo> list) {
        // Stores arrive first. Only then is an existing activity loaded, because showActivityInfo
        // marks saved store codes inside shopListGoods. For a new activity, this is where the
        // loading indicator ends. The first store seeds the coupon view's second shop.
        shopListGoods = list;
        refreshShopText(shopListGoods);
        sendCouponView.setSecondShopInfo(shopListGoods.get(0));
        if (!TextUtils.isEmpty(activityId)) {
            presenter.loadActivity(activityId);
        } else {
            hideLoadingProgress();
        }

    }

    @Override
    public void showGoodsCategoryTree(List<GoodsCategoryTreeModel.ResultBean> list) {
        // Reached through presenter.loadGoodsCategoryTree, which the product dialog's cancel
        // button and GoodsCategoryRefreshEvent call.
        SelectGoodsCategoryDialog.newInstance(list).show(getSupportFragmentManager(), "edit_dialog");
    }

    @Override
    public void showActivityError(String msg) {
        hideLoadingProgress();
        showToast("获取活动详情失败");
        closeView();
    }

    @Override
    public void showGoodsDetail(GoodsDetails.ResultBean detail) {
        // In edit mode only the product card and productInfo's sku id change, keeping the loaded
        // name, price and images. For a new activity, applyGoodsDetail overwrites them from the
        // goods detail.
        hideLoadingProgress();
        if (!TextUtils.isEmpty(activityId)) {
            //设置商品ID
            ProductInfo info = new ProductInfo();
            info.setSkuId(detail.getSkuId());
            info.setSkuName(detail.getSkuName());
            List<GoodsDetails.ResultBean.PicListBean> picList = detail.getPicList();
            if (picList != null && !picList.isEmpty()) {
                info.setSkuPicUrl(picList.get(0).getUrl());
            }
            if (productInfo == null) {
                productInfo = new ProductInfo();
            }
            productInfo.setSkuId(detail.getSkuId());
            refreshProductSection(info, true);
        } else {
            applyGoodsDetail(detail);
        }
    }

    /**
     * Replaces productInfo and prefills the name, the price formatted from the refer price, and
     * the rich text. The covers are cleared and refilled from the picture list, so a nine-picture
     * list keeps its first six.
     */
    private void applyGoodsDetail(GoodsDetails.ResultBean detail) {
        //将详情带过来的值初始化一遍
        productInfo = new ProductInfo();
        productInfo.setSkuId(detail.getSkuId());
        productInfo.setSkuName(detail.getSkuName());
        productInfo.setSkuReferPrice(detail.getReferPrice());

        String skuDetail = detail.getSkuHyperTextDesc();
        productInfo.setGoods_detail(skuDetail);


        request.getExtend().setGoods_detail(skuDetail);
        edProductName.setText(detail.getSkuName());
        edProductActivePrice.setText(MoneyFormatter.formatReferPrice(detail.getReferPrice(), true));
        if (TextUtils.isEmpty(skuDetail) || "[]".equals(skuDetail)) {
            tvRichText.setText("");
        } else {
            tvRichText.setText("已编辑内容");
        }
        List<GoodsDetails.ResultBean.PicListBean> picList = detail.getPicList();

        if (picList != null && !picList.isEmpty()) {
            productInfo.setSkuPicUrl(picList.get(0).getUrl());
        }

        coverImgs.clear();
        if (picList != null) {
            for (GoodsDetails.ResultBean.PicListBean pic : picList) {
                BBSSharePicEntry bean = new BBSSharePicEntry();
                bean.picWebUrl = pic.getUrl();
                if (coverImgs.size() <= maxPicCount) {
                    addSharePic(bean);
                }
            }
        }

        //候选商品里面带过来的数据
        refreshProductSection(productInfo, true);
    }

    @Override
    public void showDetailError(String msg) {
        hideLoadingProgress();
        showToast(msg);
    }

    @Override
    public void showAdvanceSaleDetail(AdvanceSaleResponse advanceSaleResponse) {

    }


    @Override
    public void showNoProduct() {

        // Offers two ways to add a product. Cancel loads the category tree, confirm opens the
        // search page, and the showDialog callback dismisses the dialog and closes this screen.
        channelDialog = SelectChannelDialog.newInstance(getRequest().getDialog_goods_name(), new ChannelSelectView() {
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

            @Override
            public void showDialog(SelectChannelDialog dialog) {
                dialog.dismiss();
                closeView();
            }
        });


        channelDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public AdvanceSaleResponse getResponse() {
        return null;
    }

    /**
     * Single entry point for covers from the album, the goods detail and the salable detail. It
     * ignores additions beyond maxPicCount and copies width and height only when they are
     * positive.
     */
    @Override
    public void addSharePic(BBSSharePicEntry bean) {
        if (coverImgs.size() >= maxPicCount) {
            return;
        }
        CoverImgBean img = new CoverImgBean();
        if (bean.width > 0) {
            img.setWidth(bean.width);
        }
        if (bean.height > 0) {
            img.setHeight(bean.height);
        }
        img.setUrl(bean.picWebUrl);
        coverImgs.add(img);
        // The adapter receives the list again after each addition.
        picAdapter.setData(coverImgs);
    }

    @Override
    public void onSharePicSelected(BBSSharePicEntry bean) {
        addSharePic(bean);
    }

    /**
     * The crop ratio is 1:1 unless the brand, model or manufacturer contains "HUAWEI", in which
     * case the other ratio pair below is passed.
     */
    @Override
    public CropImage.ActivityBuilder configureCropOptions(CropImage.ActivityBuilder options) {
        boolean isHuawei = false;
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
            isHuawei = true;
        }
        options.setAspectRatio(isHuawei ? 9998 : 1, isHuawei ? 9999 : 1);
        return options;
    }

    /**
     * Removes one deleted coupon, matched by c_bmd5 against coupon_code, from couponList and from
     * extend ticket_list. Each loop exits right after its remove, so iteration never continues
     * over a modified list.
     */
    public void onEventMainThread(CouponInfoHolder event) {
        if (event != null && event.getInfo() != null) {
            //移除被删除的优惠券
            if (couponList != null) {
                for (CouponDetailsInfo info : couponList) {
                    if (TextUtils.equals(info.getC_bmd5(), event.getInfo().getC_bmd5())) {
                        couponList.remove(info);
                        break;
                    }
                }
            }
            if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
                for (CouponInRequestInfo info : request.getExtend().getTicket_list()) {
                    if (TextUtils.equals(info.getCoupon_code(), event.getInfo().getC_bmd5())) {
                        request.getExtend().getTicket_list().remove(info);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Merges newly chosen coupons. Entries already present by c_bmd5 are skipped, the rest are
     * appended, and the list is trimmed to its first 10; for example, 8 held plus 5 new distinct
     * coupons give 13, trimmed to 10 with a toast.
     */
    public void onEventMainThread(CouponDetailsList event) {
        ArrayList<CouponDetailsInfo> newCoupons = new ArrayList<>();
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            //只添加尚未选择的优惠券
            for (int i = 0; i < event.getList().size(); i++) {
                CouponDetailsInfo selected = (CouponDetailsInfo) event.getList().get(i);
                boolean exists = false;
                for (int j = 0; j < couponList.size(); j++) {
                    if (TextUtils.equals(selected.getC_bmd5(), couponList.get(j).getC_bmd5())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    newCoupons.add(selected);
                }
            }
            couponList.addAll(newCoupons);
            if (couponList.size() > 10) {
                ArrayList<CouponDetailsInfo> limited = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    limited.add(couponList.get(i));
                }
                // couponList is replaced rather than trimmed in place, so setCouponData below
                // receives the new instance.
                couponList = limited;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCouponData(5, couponList, true);
        }
        // ticket_list is rebuilt from couponList, codes only, and only when extend already has
        // one.
        if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
            request.getExtend().getTicket_list().clear();
            for (CouponDetailsInfo info : couponList) {
                CouponInRequestInfo ticket = new CouponInRequestInfo();
                ticket.setCoupon_code(info.getC_bmd5());
                request.getExtend().getTicket_list().add(ticket);
            }
        }
    }

    /**
     * For a new activity, the covers and rich text are reset before the chosen sku's detail loads.
     * In edit mode they are kept, matching showGoodsDetail's edit path.
     */
    public void onEventMainThread(ProductInfoEvent model) {
        if (model != null && model.getInfo() != null) {
            if (TextUtils.isEmpty(activityId)) {
                coverImgs.clear();
                picAdapter.setData(coverImgs);
                if (productInfo != null) {
                    productInfo.setGoods_detail("");
                }
            }
            showLoadingProgress();
            presenter.loadGoodsDetail(model.getInfo().getSkuId());
        }
    }

    /**
     * Always resets the covers and rich text before loading the salable detail, which
     * showSalableDetail then fills.
     */
    public void onEventMainThread(GoodsInfoEvent model) {
        coverImgs.clear();
        picAdapter.setData(coverImgs);
        if (productInfo != null) {
            productInfo.setGoods_detail("");
        }
        showLoadingProgress();
        presenter.loadSalableDetail(model.getInfo());
    }

    /**
     * Applies new spec rows and/or a goods detail, then recomputes the tip with the same edDingjin
     * and edKedi rule as the watchers, since prices may have changed.
     */
    public void onEventMainThread(RefreshEvent event) {
        //刷新栏目
        if (event.getList() != null) {
            ArrayList<SpecsProductInfo> list = event.getList();
            if (list != null && !list.isEmpty()) {
                specsView.setData(list);
            }
        }

        if (event.getGoods() != null) {
            GoodsDetails.ResultBean goodsDetails = event.getGoods();
            if (goodsDetails != null) {
                applyGoodsDetail(goodsDetails);
            }
        }
        //活动价格改变了
        if (TextUtils.isEmpty(edDingjin.getText().toString())) {
            tvKediTips.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(edKedi.getText().toString())) {
            tvKediTips.setVisibility(View.GONE);
            return;
        }

        BigDecimal bdDingjin = new BigDecimal(edDingjin.getText().toString());
        BigDecimal bdKedi = new BigDecimal(edKedi.getText().toString());
        if (bdKedi.compareTo(bdDingjin) == 1) {
            updateKediTips(bdKedi.subtract(bdDingjin).toString());
        } else {
            tvKediTips.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(HideSectionEvent model) {
        // Hides the whole product card; only showActivityInfo sets it visible again.
        section0.setVisibility(View.GONE);
    }

    public void onEventMainThread(ShopSelectEvent event) {
        if (event == null) {
            return;
        }
        //选中门店后 更新可使用门店数据
        ShopInfo info = new ShopInfo();
        info.setStorename(event.getName());
        info.setStoreid(event.getCode());
        sendCouponView.setFirstShopInfo(info);
    }

    public void onEventMainThread(ShopListEvent event) {
        // An empty or missing list is ignored, so the current selection survives. Otherwise the
        // goods store list is refilled in place, and the first selected store feeds the coupon
        // view.
        if (event == null || event.getShopList() == null || event.getShopList().isEmpty()) {
            return;
        }
        //重新选中门店
        shopListGoods.clear();
        shopListGoods.addAll(event.getShopList());
        for (ShopInfo info : shopListGoods) {
            if (info.isSelect()) {
                sendCouponView.setSecondShopInfo(info);
                break;
            }
        }

        refreshShopText(shopListGoods);
    }

    public void onEventMainThread(ProductDetailHolder requestGoodsInfoHolder) {
        if (requestGoodsInfoHolder == null || requestGoodsInfoHolder.getData() == null) {
            return;
        }
        // Loads the goods detail for the carried skuid; showGoodsDetail hides the indicator again.
        showLoadingProgress();
        presenter.loadGoodsDetail(requestGoodsInfoHolder.getData().getSkuid());
    }

    public void onEventMainThread(ReloadEvent event) {
        closeView();
    }

    public void onEventMainThread(GoodsCategoryHolder holder) {
        if (holder == null || holder.getData() == null) {
            return;
        }
        presenter.addCategoryProduct(holder.getData());
    }

    public void onEventMainThread(GoodsCategoryRefreshEvent requestGoodsInfoHolder) {
        if (requestGoodsInfoHolder == null) {
            return;
        }
        presenter.loadGoodsCategoryTree();
    }


    public void onEventMainThread(CouponClearEvent event) {
        if (event == null) {
            return;
        }
        // Type 1 clears all coupons. Type 3 hides or restores the product layout, and restoring
        // also resets the card to its empty state and clears the price. Type 4 takes the purchase
        // limit from the view when toggled on and sets it to 0 when off. Other types do nothing.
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
        } else if (event.getType()==4) {
            if (event.isToggle()) {
                request.setUser_goods_limit(Integer.valueOf(buyLimitView.getNum()));
            } else {
                request.setUser_goods_limit(0);
            }
        }
    }

    public void onEventMainThread(ChooseTagEvent event) {
        if (event == null) {
            return;
        }
        // The result list is cast to ArrayList before it is stored in extend.
        request.getExtend().setTag_data((ArrayList<TagDataBean>) event.getResultList());
        refreshTagText(event.getResultList());
    }

    public void onEventMainThread(SaveRecommendDataEvent event) {
        if (event == null) {
            return;
        }
        RecommendData data = event.getRecommendData();
        request.getExtend().setRecommend_data(data);
        updateRecommendText(data);
    }

    public void onEventMainThread(SaveInviteDataEvent event) {
        if (event == null) {
            return;
        }
        InviteData data = event.getRecommendData();
        request.getExtend().setInvite_data(data);
        inviteDataView.setInviteData(data);
    }

    public void onEventMainThread(CloseInviteDataEvent event) {
        // Clearing the invite data means validateForm's QR check fails while the invite switch
        // stays on.
        request.getExtend().setInvite_data(null);
        inviteDataView.setInviteData(null);
    }

    public void onEventMainThread(ProductClearEvent event) {
        if (event == null) {
            return;
        }
        // Clears the product-related inputs and shows the empty card. Request goods, specs and the
        // shop lists are left as they are; only the shop label text resets.
        productInfo = null;
        edProductName.setText("");
        tvRichText.setText("");
        coverImgs.clear();
        picAdapter.setData(coverImgs);
        tvShop.setText("请选择门店");
        section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
        section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
    }

    private void updateRecommendText(RecommendData data) {
        // && binds tighter than ||, so the label is cleared when data is null or when avatar, text
        // and video are all empty.
        if (data == null || TextUtils.isEmpty(data.getAvatar())
                && TextUtils.isEmpty(data.getText())
                && TextUtils.isEmpty(data.getVideo())) {
            tvManagerRecommend.setText("");
        } else {
            tvManagerRecommend.setText("已编辑内容");
        }
    }

    /**
     * Redraws the product card from info. With a non-empty sku name it shows the title, the
     * picture with a default-icon fallback, and a service-type tip; otherwise it shows the empty
     * state, whose add button asks the presenter to check products.
     */
    private void refreshProductSection(ProductInfo info, boolean needRegisterListener) {
        //将已经设置的门店文字展示替换
        if (request != null && request.getService_type() == 2) {
            refreshShopText(shopListGoods);
        }
        if (request != null && request.getService_type() == 3) {
            refreshShopText(shopListService);
        }

        updateBusinessTypeHints();
        if (info != null && !TextUtils.isEmpty(info.getSkuName())) {
            section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_type_tip).setVisibility(View.GONE);
            setViewText(section0, R.id.tv_goods_title, info.getSkuName());
            ImageView iv = section0.findViewById(R.id.iv_goods);
            Glide.with(context)
                    .load(info.getSkuPicUrl())
                    .error(R.drawable.ls_default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
            if (request.getService_type() == 3) {
                TextView tips = section0.findViewById(R.id.tv_type_tip);
                tips.setText("已关联我的服务");
            } else if (request.getService_type() == 2) {
                TextView tips = section0.findViewById(R.id.tv_type_tip);
                tips.setText("已关联我的商品");
            }

            // tv_cancel is hidden, yet it still gets a listener below that drops the product,
            // resets service_type to 2 and redraws the empty card.
            section0.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            // Every call passes true, so the listeners are reattached on each refresh, replacing
            // the previous ones.
            if (needRegisterListener) {
                section0.findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("showService", false);
                        Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(context);
                    }
                });

                section0.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productInfo = null;
                        request.setService_type(2);
                        refreshProductSection(productInfo, true);
                    }
                });
            }
        } else {
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.checkProductList();
                }
            });
        }
    }

    /**
     * Sets text on a child found by id and makes it visible if it was GONE; ids that are not found
     * are ignored.
     */
    private void setViewText(View view, int vid, String text) {
        TextView textView = view.findViewById(vid);
        if (textView != null) {
            textView.setText(text);
        }
        if (textView != null && textView.getVisibility() == View.GONE) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshShopText(ArrayList<ShopInfo> list) {
        String shopName = "";
        int selectCount = 0;
        // Scans from the end, so shopName ends on the first selected store. One selection shows
        // its name, several show a count, and none shows the prompt; selections at indexes 1 and 4
        // give "已选择2家门店".
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isSelect()) {
                shopName = list.get(i).getStorename();
                selectCount++;
            }
        }
        if (selectCount == 1) {
            tvShop.setText(shopName);
        } else if (selectCount > 1) {
            tvShop.setText("已选择" + selectCount + "家门店");
        } else {
            tvShop.setText("请选择门店");
        }
    }

    private void refreshTagText(List<TagDataBean> list) {
        if (list != null && list.size() > 0) {
            // The count is formatted through %s, so 3 tags give "已选3项".
            tvServerType.setText(String.format("已选%s项", list.size()));
        } else {
            tvServerType.setText("");
        }
    }

    @Override
    public void showProductAdded() {
        // Dismisses the product dialog only if it exists and is still attached.
        if (channelDialog != null && channelDialog.isAdded()) {
            channelDialog.dismiss();
        }
    }

    /**
     * Fills every input from a saved activity. Specs become read-only, both product areas are
     * forced visible, and amounts, times, coupons, purchase limit and stores are copied both into
     * the views and into request.
     */
    @Override
    public void showActivityInfo(AdvanceSaleResponse response) {
        hideLoadingProgress();
        presenter.checkProductList();
        specsView.setCanEdit(false);
        //关闭编辑不代表关闭选择
        productLayout.setVisibility(View.VISIBLE);
        //此处UI上方需要将栏目开启
        section0.setVisibility(View.VISIBLE);

        edProductName.setText(response.getGoods_name());
        edProductNumber.setText(response.getGoods_num() + "");


        // The covers are replaced only when the response has some; only notifyDataSetChanged is
        // called here, unlike the setData calls elsewhere.
        if (response.getCover_img() != null && !response.getCover_img().isEmpty()) {
            coverImgs.clear();
            coverImgs.addAll(response.getCover_img());
            picAdapter.notifyDataSetChanged();
        }

        displayFlag = response.getDisplay();
        if (displayFlag == 1) {
            ivShowMini.setImageResource(R.drawable.decoration_icon_check);
        } else {
            ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
        }

        if (response.getExtend() != null) {
            edProductPromotion.setText(response.getExtend().getAd_desc());
            if (TextUtils.isEmpty(response.getExtend().getGoods_detail()) || "[]".equals(response.getExtend().getGoods_detail())) {
                tvRichText.setText("");
                if (productInfo == null) {
                    productInfo = new ProductInfo();
                }
                productInfo.setGoods_detail("");
            } else {
                tvRichText.setText("已编辑内容");
                if (productInfo == null) {
                    productInfo = new ProductInfo();
                }
                productInfo.setGoods_detail(response.getExtend().getGoods_detail());
            }

            // Coupons rebuilt from ticket_list feed both couponList, for display, and request
            // ticket_list, with codes only.
            if (response.getExtend().getTicket_list() != null && !response.getExtend().getTicket_list().isEmpty()) {

                couponList.clear();
                for (CouponInRequestInfo couponInRequestInfo : response.getExtend().getTicket_list()) {
                    CouponDetailsInfo info = new CouponDetailsInfo();
                    info.setC_bmd5(couponInRequestInfo.getCoupon_code());
                    info.setC_name(couponInRequestInfo.getCoupon_name());
                    info.setC_amt(couponInRequestInfo.getCoupon_amt());
                    info.setC_iscash(couponInRequestInfo.getCoupon_type());
                    couponList.add(info);

                    CouponInRequestInfo ci = new CouponInRequestInfo();
                    ci.setCoupon_code(couponInRequestInfo.getCoupon_code());
                    request.getExtend().getTicket_list().add(ci);
                }
                sendCouponView.setCouponData(5, couponList, false);
                sendCouponView.refreshView();
            }
        }


        // Setting these texts fires the watchers above, so the tip is recomputed from the loaded
        // amounts.
        edProductActivePrice.setText(MoneyFormatter.formatPrice(response.getOriginal_price(), true));
        edDingjin.setText(MoneyFormatter.formatPrice(response.getDeposit_price(), true));
        edKedi.setText(MoneyFormatter.formatPrice(response.getInflation_price(), true));

        // Response times are in seconds. Each is multiplied by 1000 for the millisecond field and
        // kept unchanged for request; a zero means not set and leaves the field untouched.
        if (response.getPre_start_time() != 0) {
            tvSaleStartTime.setText(DateUtils.formatDateMinute(response.getPre_start_time() * 1000));
            request.setPre_start_time(response.getPre_start_time());
            preStartTime = response.getPre_start_time() * 1000;
        }
        if (response.getPre_end_time() != 0) {
            tvSaleEndTime.setText(DateUtils.formatDateMinute(response.getPre_end_time() * 1000));
            request.setPre_end_time(response.getPre_end_time());
            preEndTime = response.getPre_end_time() * 1000;
        }
        if (response.getDue_start_time() != 0) {
            tvPayStartTime.setText(DateUtils.formatDateMinute(response.getDue_start_time() * 1000));
            request.setDue_start_time(response.getDue_start_time());
            duePayStartTime = response.getDue_start_time() * 1000;
        }
        if (response.getDue_end_time() != 0) {
            tvPayEndTime.setText(DateUtils.formatDateMinute(response.getDue_end_time() * 1000));
            request.setDue_end_time(response.getDue_end_time());
            duePayEndTime = response.getDue_end_time() * 1000;
        }
        // Delivery times come from extend and are shown day-only, and their placeholders hide as
        // they do after picking.
        if (response.getExtend() != null && response.getExtend().getBuy_start_time() != 0) {
            tvStartTime.setText(DateUtils.formatDay(response.getExtend().getBuy_start_time() * 1000));
            choiceStartTime.setVisibility(View.GONE);
            request.getExtend().setBuy_start_time(response.getExtend().getBuy_start_time());
            deliveryStartTime = response.getExtend().getBuy_start_time() * 1000;
        }
        if (response.getExtend() != null && response.getExtend().getBuy_end_time() != 0) {
            tvEndTime.setText(DateUtils.formatDay(response.getExtend().getBuy_end_time() * 1000));
            choiceEndTime.setVisibility(View.GONE);
            request.getExtend().setBuy_end_time(response.getExtend().getBuy_end_time());
            deliveryEndTime = response.getExtend().getBuy_end_time() * 1000;
        }

        // The loaded limit fills the view and request whether or not the limit switch is on.
        buyLimitView.setNum(response.getUser_goods_limit() + "");
        request.setUser_goods_limit(response.getUser_goods_limit());

        if (response.getExtend() != null) {
            //回显数据  选中门店
            if (response.getExtend().getStore_list() != null && !response.getExtend().getStore_list().isEmpty()) {
                for (int i = 0; i < response.getExtend().getStore_list().size(); i++) {
                    for (int j = 0; j < shopListGoods.size(); j++) {
                        if (TextUtils.equals(response.getExtend().getStore_list().get(i), shopListGoods.get(j).getStoreid())) {
                            shopListGoods.get(j).setSelect(true);
                        }
                    }
                }
            }

            //将第一个选中的门店赋值给优惠券
            for (ShopInfo shopInfo : shopListGoods) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }
            refreshShopText(shopListGoods);
            tvShop.setEnabled(true);
            // Request keeps the saved code list as returned, while validateForm later rebuilds it
            // from the selection flags.
            request.getExtend().setStore_list(response.getExtend().getStore_list());
        }
    }
}
