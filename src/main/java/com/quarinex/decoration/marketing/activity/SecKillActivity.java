/*
 * Drives a form screen that either creates a flash-sale (seckill) activity or edits an existing
 * one. The mode comes from the launch extras: an empty "token" means create mode, which fills a
 * SecKillRequest; otherwise edit mode fills a SecKillEditRequest and locks most fields. Loading is
 * a chain: onCreate asks the presenter for config and shops, showShopList then loads either a
 * template activity (showActivity) or the activity being edited (showResponse), and those
 * callbacks fill the widgets and the request objects. Other screens feed results back through the
 * event-bus handlers, which update the shared state product, coverImages, coupons and goodsShops.
 * The save button validates that state and writes it into the active request before handing it to
 * the presenter.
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

import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.event.LSPageRefreshEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialog;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialogV2;
import com.quarinex.decoration.marketing.dialog.SelectChannelDialog;
import com.quarinex.decoration.marketing.dialog.SelectGoodsCategoryDialog;
import com.quarinex.decoration.marketing.dialog.ShopChoiceDialog;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.decoration.marketing.model.CouponInRequestInfo;
import com.quarinex.decoration.marketing.model.CoverImgBean;
import com.quarinex.decoration.marketing.model.ExtendBean;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.RequestGoodsInfo;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.model.SecKillEditRequest;
import com.quarinex.decoration.marketing.model.SecKillRequest;
import com.quarinex.decoration.marketing.model.SecKillResponse;
import com.quarinex.decoration.marketing.model.SendCouponTypeInfo;
import com.quarinex.decoration.marketing.model.SpecsGroup;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;
import com.quarinex.decoration.marketing.presenter.SecKillContract;
import com.quarinex.decoration.marketing.presenter.SecKillPresenter;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.SpecsView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.theartofdev.edmodo.cropper.CropImage;

import route.Route;

import utils.DateUtils;
import util.money.MoneyFormatter;
import toast.ToastUtils;

import titlebar.TitleBarHelper;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import decoration.model.CouponDetailsList;
import decoration.model.IdDescBean;
import decoration.model.BackEvent;
import events.CategoryRefreshEvent;
import decoration.model.CouponClearEvent;
import decoration.model.CouponInfoHolder;
import decoration.model.GoodsCategoryHolder;
import decoration.model.HideSectionEvent;
import decoration.model.ProductDetailHolder;
import seckillevent.ProductResetEvent;

import com.bigkoo.pickerview.view.TimePickerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import dialog.ConfirmCallback;

import marketingutils.MenuInfoConverter;
import filter.PriceInputFilter;
import filter.RangeInputFilter;
import marketingutils.TimeUtils;

import events.ShopListEvent;
import event.ProductInfoEvent;
import events.GoodsInfoEvent;
import events.RefreshEvent;

import shop.ShopSelectEvent;

import com.jakewharton.rxbinding2.view.RxView;

import device.DeviceInfo;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import album.sdk.AlbumManager;

import login.LoginManager;

import constants.MenuConstants;

import app.event.EventBusHelper;

import app.channel.ChannelSelectView;

/**
 * Routed as "createseckill". It acts as the presenter's view, and it is the callback target that
 * BatchImageUtils reports picked images to. The public onEventMainThread overloads are event-bus
 * handlers; each one reacts to one event type posted by another screen.
 */
@Route(path = "createseckill")
public class SecKillActivity extends BSBaseActivity<SecKillContract.View, SecKillPresenter> implements SecKillContract.View, BatchImageUtils.BatchImageCallback {

    @BindView(R.id.product_layout)
    public LinearLayout productLayout;
    @BindView(R.id.single_layout)
    public LinearLayout singleLayout;
    @BindView(R.id.active_layout)
    public LinearLayout activeLayout;
    @BindView(R.id.batch_layout)
    public LinearLayout batchLayout;

    @BindView(R.id.rv_pic_list)
    public RecyclerView rvPicList;
    private PicAdapter picAdapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.ed_product_name)
    public EditText edProductName;
    @BindView(R.id.ed_product_price)
    public EditText edProductPrice;
    @BindView(R.id.ed_product_promotion)
    public EditText edProductPromotion;
    @BindView(R.id.ed_product_active_price)
    public EditText edProductActivePrice;
    @BindView(R.id.ed_product_number)
    public EditText edProductNumber;
    @BindView(R.id.ed_buy_max)
    public EditText edBuyMax;
    @BindView(R.id.tv_send_coupon_type)
    public TextView tvSendCouponType;
    @BindView(R.id.tv_tihuo_type)
    public TextView tvTihuoType;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_shop)
    public TextView tvShop;
    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R.id.choice_start_time)
    public TextView choiceStartTime;
    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;
    @BindView(R.id.choice_end_time)
    public TextView choiceEndTime;
    @BindView(R.id.tv_buy_endtime)
    public TextView tvBuyEndTime;
    @BindView(R.id.tv_buy_time)
    public TextView tvBuyTime;
    @BindView(R.id.tv_rich_text)
    public TextView tvRichText;
    @BindView(R.id.add_pic)
    public LinearLayout addPic;
    /**
     * Despite its id, this is a TextView that shows the activity description. Tapping it opens the
     * description editor, and the edited text comes back through the IdDescBean handler.
     */
    @BindView(R.id.ed_product_name1)
    public TextView edProductDesc;
    @BindView(R.id.add)
    public TextView add;
    @BindView(R.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;
    @BindView(R.id.uouponview)
    public UseCouponView useCouponView;
    @BindView(R.id.shover)
    public ShareEarnView shareEarnView;
    @BindView(R.id.cover)
    public CancelOrderView cancelOrderView;
    @BindView(R.id.sendcoupon)
    public SendCouponView sendCouponView;
    /**
     * When the spec view reports isOpen(), goods are built from its per-spec rows instead of the
     * single name, price and count fields. This applies in both validateGoodsForCreate and
     * validateGoodsForEdit.
     */
    @BindView(R.id.specs_view)
    public SpecsView specsView;
    @BindView(R.id.batch_list)
    public XLinearLayout batchList;
    @BindView(R.id.iv_show_mini)
    public ImageView ivShowMini;
    @BindView(R.id.tv_shouqi)
    public TextView tvShouqi;
    @BindView(R.id.tv_zhankai)
    public TextView tvZhankai;
    @BindView(R.id.setting_layout)
    public LinearLayout settingLayout;

    /**
     * 商品封面图片集合
     */
    private ArrayList<CoverImgBean> coverImages = new ArrayList<>();
    /**
     * The chosen activity theme. It is set either by the theme menu in setCouponTypes or as a side
     * effect of findCouponTypeText while loading. validateActivityForm refuses to continue while
     * it is null and copies its tagnum into the request type.
     */
    private SendCouponTypeInfo selectedCouponType;
    private String activityId;
    private String token;
    /**
     * 1 means the activity is shown, with the check icon; 2 means hidden, with the uncheck icon.
     * It is toggled by ivShowMini, overwritten by loaded data, and copied into both request types
     * on save.
     */
    private int displayFlag = 1;
    /**
     * True when the launch extras carry no token. It decides which request object receives the
     * user's input and whether fields stay editable.
     */
    private boolean isCreateMode;

    /**
     * Buy (seckill) times in epoch milliseconds with seconds zeroed; the requests store these
     * values divided by 1000. Zero means not picked yet, which validateActivityForm treats as
     * missing.
     */
    private long buyStartTime;
    private long buyEndTime;
    /**
     * Pickup window in epoch milliseconds, snapped to whole days: the start is set to 00:00:00 of
     * the picked date and the end to 23:59:59. Zero means not picked.
     */
    private long pickupStartTime;
    private long pickupEndTime;
    /**
     * Selectable goods stores, filled by showShopList and ShopListEvent. The isSelect flag on each
     * entry is the selection state that validateActivityForm turns into store_list when the
     * service type is 2.
     */
    private ArrayList<ShopInfo> goodsShops = new ArrayList<>();
    /**
     * Service stores built by showDetail, all of them preselected. They are shown read-only in the
     * shop dialog and used for store_list when the service type is 3.
     */
    private ArrayList<ShopInfo> serviceShops = new ArrayList<>();
    private ArrayList<ShopInfo> allShops = new ArrayList<>();
    /**
     * Coupons shown in sendCouponView, keyed by c_bmd5 and capped at ten by the CouponDetailsList
     * handler. Each change is mirrored as coupon codes into the ticket_list of whichever request
     * is active.
     */
    private ArrayList<CouponDetailsInfo> coupons = new ArrayList<>();
    private String desc;
    /**
     * Number of users who already took part, loaded in showResponse. In edit mode,
     * validateGoodsForEdit rejects a goods count below this value.
     */
    private int userCount;
    /**
     * 1 means store pickup and 3 means pickup plus delivery. These are the ids defined in
     * setupDeliveryType and parsed back from the selected menu entry.
     */
    private int deliveryType = 1;
    private ArrayList<BaseMenuInfo> deliveryMenus = new ArrayList<>();
    /**
     * Tells the single shared onTimeSelect callback which field to fill: 0 is pickup start, 1 is
     * pickup end, 2 is buy start, 3 is buy end. Every opener sets it before showing the picker,
     * because the callback reads it only when the user confirms.
     */
    private int pickerMode;
    /**
     * Rebuilt from timePicker on each open. The finish button in the custom layout acts on
     * whichever instance was built last.
     */
    private TimePickerView pickerView;
    private TimePickerBuilder timePicker;
    private ProductInfo product;
    private SecKillRequest request;
    private SecKillResponse secKillResponse;
    private SecKillEditRequest editRequest;
    private ArrayList<ProductInfo> productList = new ArrayList<>();
    private BaseConfirmDialog confirmDialog;
    private SelectChannelDialog channelDialog;
    public BatchImageUtils batchImageUtils;
    private ArrayList<SendCouponTypeInfo> couponTypes = new ArrayList<>();
    /**
     * Upper bound on cover images. It is enforced by both openAlbumPicker and showSharePic.
     */
    private final int maxPicCount = 6;

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_seckill;
    }

    /**
     * The steps run in an order that later code relies on. request is created before initView
     * because listeners and showProduct read its service type. The time picker is set up before
     * initView because the click handlers call timePicker.setType. The loading spinner shown here
     * is hidden later by showShopList or by the detail callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle is dereferenced directly, so this screen expects to be started with
        // extras.
        Bundle args = getIntent().getExtras();
        token = args.getString("token");
        activityId = args.getString("activity_id");
        // With neither an activity id nor a token there is nothing to load, so the product chooser
        // opens on top right away. The rest of onCreate still builds this screen underneath it.
        if (TextUtils.isEmpty(activityId) && TextUtils.isEmpty(token)) {
            // 无token且无activity_id时，直接跳转到选择商品
            Router.getInstance().build("prechoiceproduct").withBoolean("isshowspecs", true).navigation(context);
        }
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        // Posts this activity as a sticky event; onDestroy removes that same sticky entry.
        EventBusHelper.postSticky(this);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setup(titleBarLayout, this, "发起秒杀活动", null, true);
        // request is created in both modes. Listeners such as the display toggle, the shop button
        // and showProduct read it even while editing.
        request = new SecKillRequest();
        // token判断是否创建模式
        isCreateMode = TextUtils.isEmpty(token);
        if (isCreateMode) {
            request = new SecKillRequest();
        } else {
            editRequest = new SecKillEditRequest();
        }
        setupTimePicker();
        // Gives the extend block an empty store list up front, so later code can read it without a
        // null check. validateActivityForm replaces it with the selected store ids.
        request.getExtend().setStore_list(new ArrayList<>());
        initView();
        showLoadingProgress();
        // The config response fills the theme list and the rule texts. The shop-list response
        // continues the loading chain in showShopList.
        presenter.getConfigInfo();
        presenter.getShopList();
    }

    @Override
    public void onDestroy() {
        // Removes the sticky self-entry and releases the image helper, so neither outlives the
        // screen.
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
        batchImageUtils.release();
    }

    /**
     * Wires every widget once. Edit mode disables spec editing and starts with the settings panel
     * expanded; create mode starts with it collapsed.
     */
    private void initView() {
        //编辑模式下规格不可编辑
        if (!isCreateMode) {
            specsView.setCanEdit(false);
        }
        singleLayout.setVisibility(View.VISIBLE);
        activeLayout.setVisibility(View.VISIBLE);
        batchLayout.setVisibility(View.GONE);

        // product is still null here, so this draws the empty "add product" state in section0.
        showProduct(product, true);

        // The adapter is handed the coverImages list itself, so later changes to coverImages only
        // need a notify or setData call to appear.
        picAdapter = new PicAdapter(this);
        picAdapter.setData(coverImages);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(layoutManager);
        rvPicList.setAdapter(picAdapter);
        addPic.setOnClickListener(view -> {
            openAlbumPicker();
        });

        // Both price fields go through the price input filter. The count field and the per-user
        // limit are held to the range 1 to 10000 by RangeInputFilter.
        edProductPrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        edProductActivePrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        edProductNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});
        // throttleFirst(1500 ms) passes the first tap and ignores further taps for 1.5 seconds, so
        // a double tap opens one editor rather than two.
        RxView.clicks(edProductDesc)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    Router.getInstance().build("desc_edit").withString("desc", desc).navigation(context);
                });

        RxView.clicks(tvRichText)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    Bundle args = new Bundle();
                    // The rich text to edit is chosen in order: the product's goods_detail if it
                    // is non-empty, else the edit request's extend goods_detail, else an empty
                    // string.
                    String richText = product != null && !TextUtils.isEmpty(product.getGoods_detail()) ? product.getGoods_detail() :
                            (editRequest != null && editRequest.getExtend() != null && !TextUtils.isEmpty(editRequest.getExtend().getGoods_detail()) ? editRequest.getExtend().getGoods_detail() : "");
                    args.putString("data", richText);
                    args.putString("title", "活动详情描述");
                    // Request code 5 is the one onActivityResult treats as a returned rich-text
                    // result.
                    Router.getInstance().build("decoration_rich_text_editor").with(args).navigation(this, 5);
                });
        tvBuyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so the picker is not covered. Mode 2 shows year through
                // minute fields, and onTimeSelect writes the buy start time.
                DeviceInfo.hideKeyboard(getWindow().getDecorView());
                pickerMode = 2;
                timePicker.setType(new boolean[]{true, true, true, true, true, false});
                pickerView = timePicker.build();
                pickerView.show();
            }
        });
        tvBuyEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideKeyboard(getWindow().getDecorView());
                //编辑时从已有的结束时间开始选择
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                if (editRequest != null && editRequest.getEnd_time() != 0) {
                    calendar.setTime(new Date(editRequest.getEnd_time() * 1000));
                }

                Calendar selectedDate2 = Calendar.getInstance();
                selectedDate2.set(2100, Calendar.DECEMBER, 31);
                pickerMode = 3;
                timePicker.setType(new boolean[]{true, true, true, true, true, false});
                // setRangDate is applied to the shared builder, so this range stays set for
                // pickers that are built from it afterwards.
                timePicker.setRangDate(calendar, selectedDate2);
                pickerView = timePicker.build();
                pickerView.show();
            }
        });

        edBuyMax.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});
        // Flips displayFlag between 1 and 2, swaps the icon and writes the new value straight into
        // request.
        ivShowMini.setOnClickListener(view -> {
            if (displayFlag == 1) {
                displayFlag = 2;
                ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
            } else {
                displayFlag = 1;
                ivShowMini.setImageResource(R.drawable.decoration_icon_check);
            }
            request.setDisplay(displayFlag);
        });
        tvShop.setOnClickListener(view -> {
            // Service type 2 opens a selectable dialog over goodsShops. Type 3 opens a
            // non-selectable dialog over serviceShops. Any other type makes the tap do nothing.
            if (request.getService_type() == 2) {
                ShopChoiceDialog.newInstance(goodsShops)
                        .show(SecKillActivity.this.getSupportFragmentManager(), "shop_dialog");
            } else if (request.getService_type() == 3) {
                ShopChoiceDialog.newInstance(serviceShops)
                        .setSelectable(false).show(SecKillActivity.this.getSupportFragmentManager(), "shop_dialog");
            }

        });

        // Pickup dates use date-only fields (year, month, day). Mode 0 makes onTimeSelect snap the
        // value to the start of the day.
        tvStartTime.setOnClickListener(view -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerMode = 0;
            timePicker.setType(new boolean[]{true, true, true, false, false, false});
            pickerView = timePicker.build();
            pickerView.show();
        });
        // Same as the tvStartTime handler. choiceStartTime is a second tap target for the pickup
        // start and is hidden once a date is chosen.
        choiceStartTime.setOnClickListener(view -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerMode = 0;
            timePicker.setType(new boolean[]{true, true, true, false, false, false});
            pickerView = timePicker.build();
            pickerView.show();
        });
        // Mode 1 makes onTimeSelect snap the pickup end to 23:59:59 of the chosen date.
        tvEndTime.setOnClickListener(view -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerMode = 1;
            timePicker.setType(new boolean[]{true, true, true, false, false, false});
            pickerView = timePicker.build();
            pickerView.show();
        });
        // Same as the tvEndTime handler; choiceEndTime is hidden after the first selection.
        choiceEndTime.setOnClickListener(view -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerMode = 1;
            timePicker.setType(new boolean[]{true, true, true, false, false, false});
            pickerView = timePicker.build();
            pickerView.show();
        });
        // Collapses the settings panel. tvShouqi and tvZhankai swap visibility, so only the button
        // that reverses the current state is shown.
        tvShouqi.setOnClickListener(view -> {
            tvShouqi.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            tvZhankai.setVisibility(View.VISIBLE);
        });
        tvZhankai.setOnClickListener(view -> {
            tvShouqi.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            tvZhankai.setVisibility(View.GONE);
        });
        if (isCreateMode) {
            tvShouqi.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            tvZhankai.setVisibility(View.VISIBLE);
        } else {
            tvShouqi.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            tvZhankai.setVisibility(View.GONE);
        }

        setupDeliveryType();
        // coupons is still empty here; the coupon view is filled again whenever coupons are loaded
        // or picked.
        sendCouponView.setCoupons(0, coupons, isCreateMode);

        // Share-to-earn settings can only be changed while creating. In edit mode showResponse
        // fills them and leaves them read-only.
        shareEarnView.setEditable(isCreateMode);

        if (isCreateMode) {
            tvSave.setText("提交秒杀活动");
        } else {
            tvSave.setText("修改秒杀活动");
        }
        //点击保存
        RxView.clicks(tvSave)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Create mode resets the goods list on every tap, so repeated saves do not
                    // pile up single-goods entries. It then validates goods, the activity fields
                    // and the pickup window in that order, stopping at the first failure after its
                    // toast. Edit mode only validates and fills goods-level fields of editRequest
                    // before saving.
                    if (isCreateMode) {
                        ArrayList<RequestGoodsInfo> goods = new ArrayList<>();
                        request.setGoods(goods);
                        if (!validateGoodsForCreate()) {
                            return;
                        }
                        if (!validateActivityForm()) {
                            return;
                        }
                        // 校验提货时间（开始不晚于结束、结束不早于当前时间），失败 toast + 跳过提交
                        if (!validatePickupTime()) {
                            return;
                        }
                        presenter.submitActivity(request);
                    } else {
                        if (!validateGoodsForEdit()) {
                            return;
                        }
                        presenter.saveEditedActivity(editRequest);
                    }

                });
    }

    /**
     * 设置编辑框不可编辑
     */
    private void disableEditing(EditText editText) {
        // Clears all three flags so the field cannot take focus by touch or by keyboard, and no
        // soft keyboard opens for it.
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Holds one cover thumbnail row: the image, an upload status label, and a delete icon.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView shareImage;
        public TextView uploadStatus;
        public ImageView deleteImage;

        public PicViewHolder(View itemView) {
            super(itemView);
            shareImage = (ImageView) itemView.findViewById(R.id.share_pic);
            uploadStatus = itemView.findViewById(R.id.tv_upload_status);
            deleteImage = itemView.findViewById(R.id.share_pic_del);
        }
    }

    /**
     * Horizontal list of cover images. items refers to the same list as coverImages, so a delete
     * here also removes the image from what is submitted.
     */
    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<CoverImgBean> items;

        public LayoutInflater inflater;

        public PicAdapter(Context context) {

            inflater = LayoutInflater.from(context);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new PicViewHolder(inflater.inflate(R.layout.decoration_yingxiao_pic_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final PicViewHolder viewHolder = (PicViewHolder) holder;
            final CoverImgBean item = items.get(position);
            // Loads each cover URL, with the default icon if loading fails. Memory caching is
            // skipped, and the result is scaled with fitCenter.
            Glide.with(context).load(item.getUrl())
                    .error(R.drawable.ls_default_icon)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .fitCenter()
                    .into(viewHolder.shareImage);
            viewHolder.deleteImage.setVisibility(View.VISIBLE);
            viewHolder.deleteImage.setOnClickListener(v -> {

                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every row, which refreshes the captured positions of the remaining rows.
                items.remove(position);
                notifyDataSetChanged();

            });

        }

        @Override
        public int getItemCount() {

            return items.size();
        }

        public void setData(List<CoverImgBean> data) {

            this.items = data;
            notifyDataSetChanged();

        }

    }

    /**
     * 打开相册选择图片
     */
    public void openAlbumPicker() {
        // Lets the user add only up to the remaining slots. For example, with 4 covers already
        // present, the album allows 2 more; with 6 it refuses with a toast. Picked media come back
        // through onActivityResult with request code 2, which is forwarded to batchImageUtils.
        if (coverImages.size() >= maxPicCount) {
            showToast(String.format("最多支持%d图片", maxPicCount));
            return;
        }
        AlbumMediaOptions.AlbumMediaOptionsBuilder builder = new AlbumMediaOptions.AlbumMediaOptionsBuilder();
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
        }
        // The album allows the camera, videos and multi-select, capped at maxPicCount minus the
        // current cover count.
        AlbumMediaOptions options = builder.withCamera()
                .withVideo()
                .setMultiSelect(true)
                .maxCount(maxPicCount - coverImages.size())
                .build();
        AlbumManager.newBuilder()
                .setOptions(options)
                .launch(this, 2);
    }

    /**
     * Builds the two delivery choices with ids 1 and 3. The default label matches the initial
     * deliveryType of 1. The selected id is parsed back into deliveryType with Integer.valueOf.
     */
    private void setupDeliveryType() {
        BaseMenuInfo shoptake = new BaseMenuInfo();
        shoptake.setName("到店自提");
        shoptake.setId("1");

        BaseMenuInfo sendgoods = new BaseMenuInfo();
        sendgoods.setName("自提+配送");
        sendgoods.setId("3");

        deliveryMenus.add(shoptake);
        deliveryMenus.add(sendgoods);

        tvTihuoType.setText("到店自提");
        RxView.clicks(tvTihuoType)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    BaseMenuDialogV2.newInstance(deliveryMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {
                        @Override
                        public void onSelected(BaseMenuInfo selected) {
                            tvTihuoType.setText(selected.getName());
                            deliveryType = Integer.valueOf(selected.getId());
                        }
                    }).show(getSupportFragmentManager(), null);
                });
    }

    /**
     * Creates the one builder shared by all four time fields. The default range runs from today to
     * 31 December 2100. setType and setRangDate are changed per field right before each build.
     */
    private void setupTimePicker() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(2100, Calendar.DECEMBER, 31);

        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Zeroes seconds, so a time picked as 10:30 is stored as 10:30:00. Dividing the
                // milliseconds by 1000 then gives whole seconds for the request.
                date.setSeconds(0);
                if (pickerMode == 2) {
                    date.setSeconds(0);
                    tvBuyTime.setText(formatMinute(date));
                    buyStartTime = date.getTime();
                    // Only request receives the buy start. In edit mode showResponse disables
                    // tvBuyTime, so this branch is reached only while creating.
                    request.setStart_time(buyStartTime / 1000);
                } else if (pickerMode == 3) {
                    date.setSeconds(0);
                    tvBuyEndTime.setText(formatMinute(date));
                    buyEndTime = date.getTime();
                    // The buy end goes to whichever request is active, because the end time stays
                    // editable in edit mode.
                    if (isCreateMode) {
                        request.setEnd_time(buyEndTime / 1000);
                    } else {
                        editRequest.setEnd_time(buyEndTime / 1000);
                    }

                } else if (pickerMode == 0) {
                    tvStartTime.setText(formatDate(date));
                    choiceStartTime.setVisibility(View.GONE);
                    // The date is formatted to a yyyy-MM-dd string and parsed back with a fixed
                    // clock time, so the pickup window covers whole days. The seconds value is
                    // narrowed to int for the extend block.
                    pickupStartTime = DateUtils.parse(formatDate(date) + " 00:00:00").getTime();
                    request.getExtend().setBuy_start_time((int) (pickupStartTime / 1000));
                } else if (pickerMode == 1) {
                    tvEndTime.setText(formatDate(date));
                    choiceEndTime.setVisibility(View.GONE);
                    pickupEndTime = DateUtils.parse(formatDate(date) + " 23:59:59").getTime();
                    request.getExtend().setBuy_end_time((int) (pickupEndTime / 1000));
                }

            }
        })
                .setDate(startDate)
                .setRangDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ((TextView) v.findViewById(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(false)
                .setDividerColor(getResources().getColor(R.color.line_color))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Creates a new formatter on each call, using the device's default locale and time zone.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private String formatMinute(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * Shows the category tree returned by the presenter. The chosen category comes back through
     * the GoodsCategoryHolder handler.
     */
    @Override
    public void showCategories(List<GoodsCategoryTreeModel.ResultBean> results) {
        SelectGoodsCategoryDialog.newInstance(results).show(getSupportFragmentManager(), "edit_dialog");
    }


    /**
     * Used in create mode when an activity_id was given, to prefill the form from an existing
     * activity. It runs after showShopList, so goodsShops is already filled for store matching. An
     * activity without specs shows the product section and starts a product search; one with specs
     * loads them and opens the spec chooser with request code 100.
     */
    @Override
    public void showActivity(SecKillResponse data) {
        secKillResponse = data;
        hideLoadingProgress();
        specsView.setCanEdit(false);
        if (data.getSpecs() == null || data.getSpecs().isEmpty()) {
            productLayout.setVisibility(View.VISIBLE);
            section0.setVisibility(View.VISIBLE);
            presenter.searchProduct();
        } else {
            specsView.setDataNeedTrans(data.getSpecs());
            productLayout.setVisibility(View.GONE);
            Router.getInstance().build("specschoice").withSerializable("list", specsView.getData()).withInt("type", 1).navigation(this, 100);
        }
        //商品名称
        edProductName.setText(data.getGoods_name());
        //图片
        if (data.getCover_img() == null || data.getCover_img().isEmpty()) {
        } else {
            coverImages.clear();
            coverImages.addAll(data.getCover_img());
            picAdapter.notifyDataSetChanged();
        }
        //显示
        displayFlag = data.getDisplay();
        if (displayFlag == 1) {
            ivShowMini.setImageResource(R.drawable.decoration_icon_check);
        } else {
            ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
        }

        if (data.getExtend() != null) {
            // Replaces request's extend with a fresh one before coupon codes are copied in, so
            // codes from an earlier load do not remain.
            request.setExtend(new ExtendBean());
            //广告词
            edProductPromotion.setText(data.getExtend().getAd_desc());
            //描述
            desc = data.getExtend().getDesc();
            edProductDesc.setText(desc);
            // A rich-text value of "[]" counts as empty, as it does everywhere else on this
            // screen. In either case product is created if needed, so the rich-text editor reads
            // the loaded detail.
            if (!TextUtils.isEmpty(data.getExtend().getGoods_detail()) && !"[]".equals(data.getExtend().getGoods_detail())) {
                tvRichText.setText("已编辑内容");
                if (product == null) {
                    product = new ProductInfo();
                }
                product.setGoods_detail(data.getExtend().getGoods_detail());
            } else {
                tvRichText.setText("");
                if (product == null) {
                    product = new ProductInfo();
                }
                product.setGoods_detail("");
            }

            //优惠券
            if (data.getExtend().getTicket_list() != null && !data.getExtend().getTicket_list().isEmpty()) {
                coupons.clear();
                for (CouponInRequestInfo couponInRequestInfo : data.getExtend().getTicket_list()) {
                    CouponDetailsInfo details = new CouponDetailsInfo();
                    details.setC_bmd5(couponInRequestInfo.getCoupon_code());
                    details.setC_name(couponInRequestInfo.getCoupon_name());
                    details.setC_amt(couponInRequestInfo.getCoupon_amt());
                    details.setC_iscash(couponInRequestInfo.getCoupon_type());
                    coupons.add(details);
                    CouponInRequestInfo request = new CouponInRequestInfo();
                    request.setCoupon_code(couponInRequestInfo.getCoupon_code());
                    this.request.getExtend().getTicket_list().add(request);
                }
                sendCouponView.setCoupons(0, coupons, isCreateMode);
                sendCouponView.refreshView();
            }
        }
        //商品原价与秒杀价
        edProductPrice.setText(MoneyFormatter.formatPrice(data.getOriginal_price(), true));
        edProductActivePrice.setText(MoneyFormatter.formatPrice(data.getFloor_price(), true));

        // findCouponTypeText also sets selectedCouponType. If the config has not arrived yet, the
        // label stays empty and the theme stays unset.
        tvSendCouponType.setText(findCouponTypeText(data.getType()));
        tvSendCouponType.setEnabled(true);

        deliveryType = data.getDelivery_type();
        tvTihuoType.setText(deliveryType == 1 ? "到店自提" : "自提+配送");

        tvBuyTime.setEnabled(true);
        tvBuyEndTime.setEnabled(true);
        edBuyMax.setText(data.getUser_goods_limit() + "");

        if (data.getExtend() != null) {
            //指定门店
            if (data.getExtend().getStore_list() != null && !data.getExtend().getStore_list().isEmpty()) {
                // Marks every goods store whose id appears in store_list. For example, with
                // store_list [A, C] and shops A, B, C, the shops A and C become selected, and A,
                // the first selected one, is passed to the coupon view.
                for (int j = 0; j < data.getExtend().getStore_list().size(); j++) {
                    for (int i = 0; i < goodsShops.size(); i++) {
                        if (TextUtils.equals(data.getExtend().getStore_list().get(j), goodsShops.get(i).getStoreid())) {
                            goodsShops.get(i).setSelect(true);
                        }
                    }
                }
            }
            for (ShopInfo shopInfo : goodsShops) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }
            updateShopText(goodsShops);
            tvShop.setEnabled(true);

        }
    }

    /**
     * Rebuilds serviceShops from the detail's usable stores, all marked selected, and refreshes
     * the shop label from them. The store list from the detail is iterated without a null check.
     */
    @Override
    public void showDetail(SalableMarketingDetail detailInfo) {

        List<SalableMarketingDetail.UseStoreListBean> useStoreList = detailInfo.getUseStoreList();
        serviceShops = new ArrayList<>();
        for (SalableMarketingDetail.UseStoreListBean useStoreListBean : useStoreList) {
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setStoreid(useStoreListBean.getUseStoreCode());
            shopInfo.setStorename(useStoreListBean.getUseStoreName());
            shopInfo.setSelect(true);
            serviceShops.add(shopInfo);
        }
        updateShopText(serviceShops);
    }

    @BindView(R.id.section0)
    public View section0;

    /**
     * Edit-mode load. Each value is written both into its widget and into editRequest, and the
     * fields that must not change are locked. Unlike showActivity, the no-spec case hides
     * section0, so the linked product cannot be changed.
     */
    @Override
    public void showResponse(SecKillResponse data) {
        hideLoadingProgress();
        if (data.getSpec_group() == null || data.getSpec_group().isEmpty()) {
            productLayout.setVisibility(View.VISIBLE);
            section0.setVisibility(View.GONE);
        } else {
            specsView.setDataNeedTrans(data.getSpec_group());
            productLayout.setVisibility(View.GONE);
        }

        //图片
        if (data.getCover_img() == null || data.getCover_img().isEmpty()) {
        } else {
            coverImages.clear();
            coverImages.addAll(data.getCover_img());
            picAdapter.notifyDataSetChanged();
        }
        //商品名称
        edProductName.setText(data.getGoods_name());
        //商品数量
        userCount = data.getUser_count();
        edProductNumber.setText(data.getGoods_num() + "");
        //显示
        displayFlag = data.getDisplay();
        if (displayFlag == 1) {
            ivShowMini.setImageResource(R.drawable.decoration_icon_check);
        } else {
            ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
        }

        if (data.getExtend() != null) {
            //广告词
            edProductPromotion.setText(data.getExtend().getAd_desc());
            //描述
            desc = data.getExtend().getDesc();
            edProductDesc.setText(desc);
            //富文本
            if (!TextUtils.isEmpty(data.getExtend().getGoods_detail()) && !"[]".equals(data.getExtend().getGoods_detail())) {
                tvRichText.setText("已编辑内容");
                // The rich text goes into editRequest, because in edit mode the rich-text editor
                // reads from editRequest's extend block.
                editRequest.getExtend().setGoods_detail(data.getExtend().getGoods_detail());
            } else {
                tvRichText.setText("");
                editRequest.getExtend().setGoods_detail("");
            }
            //优惠券
            if (data.getExtend().getTicket_list() != null && !data.getExtend().getTicket_list().isEmpty()) {
                coupons.clear();
                for (CouponInRequestInfo couponInRequestInfo : data.getExtend().getTicket_list()) {
                    CouponDetailsInfo details = new CouponDetailsInfo();
                    details.setC_bmd5(couponInRequestInfo.getCoupon_code());
                    details.setC_name(couponInRequestInfo.getCoupon_name());
                    details.setC_amt(couponInRequestInfo.getCoupon_amt());
                    details.setC_iscash(couponInRequestInfo.getCoupon_type());
                    coupons.add(details);
                    CouponInRequestInfo request = new CouponInRequestInfo();
                    request.setCoupon_code(couponInRequestInfo.getCoupon_code());
                    editRequest.getExtend().getTicket_list().add(request);
                }
                sendCouponView.setCoupons(0, coupons, isCreateMode);
                sendCouponView.refreshView();
            }

            // 允许使用优惠券
            useCouponView.setOpen(data.getUse_coupon_flag() == 2);
            useCouponView.setEditable(false);
            //填写数据
            if (data.getExtend().isShare_key_enable()) {
                shareEarnView.setCurrentInfo(data.getExtend().getShare_key_type());
                if (5 == data.getExtend().getShare_key_type()) {
                    shareEarnView.setEarnMoney(data.getExtend().getCom() + "",
                            data.getExtend().getEnrol_amount() + "",
                            data.getExtend().getRecruit_amount() + "");
                } else {
                    shareEarnView.setMoney(data.getExtend().getCom() + "");
                }
            }
        }

        //商品原价与秒杀价，编辑时不可修改
        edProductPrice.setText(MoneyFormatter.formatPrice(data.getOriginal_price(), true));
        // The prices are shown, then locked, then copied into editRequest as loaded, so the save
        // sends them back unchanged.
        disableEditing(edProductPrice);
        editRequest.setOriginal_price(data.getOriginal_price());
        edProductActivePrice.setText(MoneyFormatter.formatPrice(data.getFloor_price(), true));
        disableEditing(edProductActivePrice);
        editRequest.setFloor_price(data.getFloor_price());

        tvSendCouponType.setText(findCouponTypeText(data.getType()));
        tvSendCouponType.setEnabled(false);
        editRequest.setType(data.getType());

        // Start and end times arrive in seconds and are converted to milliseconds for display.
        // Only the start field is disabled; the end can still be changed through the buy-end
        // picker.
        tvBuyTime.setText(DateUtils.formatTimestamp(data.getStart_time() * 1000));
        tvBuyTime.setEnabled(false);
        editRequest.setStart_time(data.getStart_time());
        tvBuyEndTime.setText(DateUtils.formatTimestamp(data.getEnd_time() * 1000));
        editRequest.setEnd_time(data.getEnd_time());
        edBuyMax.setText(data.getUser_goods_limit() + "");
        editRequest.setUser_goods_limit(data.getUser_goods_limit());

        // The per-user limit and the delivery type are locked in edit mode, and both are sent back
        // as loaded.
        disableEditing(edBuyMax);
        deliveryType = data.getDelivery_type();
        tvTihuoType.setText(deliveryType == 1 ? "到店自提" : "自提+配送");
        tvTihuoType.setEnabled(false);

        if (data.getExtend() != null) {
            //指定门店
            if (data.getExtend().getStore_list() != null && !data.getExtend().getStore_list().isEmpty()) {
                for (int j = 0; j < data.getExtend().getStore_list().size(); j++) {
                    for (int i = 0; i < goodsShops.size(); i++) {
                        if (TextUtils.equals(data.getExtend().getStore_list().get(j), goodsShops.get(i).getStoreid())) {
                            goodsShops.get(i).setSelect(true);
                        }
                    }
                }
            }
            for (ShopInfo shopInfo : goodsShops) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }
            updateShopText(goodsShops);
            tvShop.setEnabled(false);
            // The loaded store list is passed back unchanged, since tvShop is disabled in edit
            // mode.
            editRequest.getExtend().setStore_list(data.getExtend().getStore_list());

            // The pickup window is displayed and passed back as loaded. The tap targets are made
            // non-clickable and the extra choose labels are hidden.
            tvStartTime.setText(DateUtils.formatTimestamp(data.getExtend().getBuy_start_time() * 1000L));
            tvStartTime.setClickable(false);
            choiceStartTime.setVisibility(View.GONE);
            editRequest.getExtend().setBuy_start_time(data.getExtend().getBuy_start_time());

            tvEndTime.setText(DateUtils.formatTimestamp(data.getExtend().getBuy_end_time() * 1000L));
            tvEndTime.setClickable(false);
            choiceEndTime.setVisibility(View.GONE);
            editRequest.getExtend().setBuy_end_time(data.getExtend().getBuy_end_time());

            //退款开关
            cancelOrderView.setOpen(data.getRefund_flag() == 1);
            cancelOrderView.setEditable(false);
        }

    }

    /**
     * There are three paths. Create mode with an activity_id only swaps the linked SKU id and
     * redraws the preview from a separate object, leaving the form alone. Create mode without one
     * fills the name, price, rich text and cover from the detail and then fills the service
     * stores. Edit mode only redraws the current product without edit actions.
     */
    @Override
    public void showMarketingDetail(SalableMarketingDetail data) {
        hideLoadingProgress();
        if (isCreateMode) {
            if (!TextUtils.isEmpty(activityId)) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setSkuId(data.getStkId());
                productInfo.setSkuName(data.getStkName());
                productInfo.setSkuReferPrice(data.getMemPrice());
                if (!TextUtils.isEmpty(data.getSkuPic())) {
                    productInfo.setSkuPicUrl(data.getSkuPic());
                }
                if (product == null) {
                    product = new ProductInfo();
                }
                product.setSkuId(data.getStkId());
                showProduct(productInfo, true);
            } else {
                product = new ProductInfo();
                //商品ID
                product.setSkuId(data.getStkId());

                //商品名称
                product.setSkuName(data.getStkName());
                //商品价格
                product.setSkuReferPrice(data.getMemPrice());

                //富文本
                String detail = data.getSkuDetail();
                product.setGoods_detail(detail);
                edProductName.setText(data.getStkName());
                edProductPrice.setText(MoneyFormatter.formatMoney(data.getMemPrice(), true));

                if (!TextUtils.isEmpty(detail) && !"[]".equals(detail)) {
                    tvRichText.setText("已编辑内容");
                } else {
                    tvRichText.setText("");
                }
                List<GoodsDetails.ResultBean.PicListBean> picList = new ArrayList<>();
                if (!TextUtils.isEmpty(data.getSkuPic())) {
                    GoodsDetails.ResultBean.PicListBean listBean = new GoodsDetails.ResultBean.PicListBean();
                    listBean.setUrl(data.getSkuPic());
                    picList.add(listBean);
                }
                if (!picList.isEmpty()) {
                    product.setSkuPicUrl(picList.get(0).getUrl());
                }
                for (GoodsDetails.ResultBean.PicListBean picBean : picList) {
                    BBSSharePicEntry entry = new BBSSharePicEntry();
                    entry.picWebUrl = picBean.getUrl();
                    // showSharePic enforces the maxPicCount cap itself; this outer check only
                    // skips the call once the list is already past six entries.
                    if (coverImages.size() <= 6) {
                        showSharePic(entry);
                    }
                }
                showProduct(product, true);
                showDetail(data);
            }

        } else {
            showProduct(product, false);
        }
    }

    /**
     * Same three paths as showMarketingDetail, fed from goods details. Here every picture in the
     * goods picture list is offered as a cover, and the first one becomes the SKU image.
     */
    @Override
    public void showGoodsDetail(GoodsDetails.ResultBean goods) {
        hideLoadingProgress();
        if (isCreateMode) {
            if (!TextUtils.isEmpty(activityId)) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setSkuId(goods.getSkuId());
                productInfo.setSkuName(goods.getSkuName());
                productInfo.setSkuReferPrice(goods.getReferPrice());
                List<GoodsDetails.ResultBean.PicListBean> picList = goods.getPicList();
                if (picList != null && !picList.isEmpty()) {
                    productInfo.setSkuPicUrl(picList.get(0).getUrl());
                }
                if (product == null) {
                    product = new ProductInfo();
                }
                product.setSkuId(goods.getSkuId());
                showProduct(productInfo, true);
            } else {
                product = new ProductInfo();
                //商品ID
                product.setSkuId(goods.getSkuId());
                //商品名称
                product.setSkuName(goods.getSkuName());
                //商品价格
                product.setSkuReferPrice(goods.getReferPrice());

                //富文本
                String detail = goods.getSkuHyperTextDesc();
                product.setGoods_detail(detail);
                edProductName.setText(goods.getSkuName());
                edProductPrice.setText(MoneyFormatter.formatMoney(goods.getReferPrice(), true));

                if (!TextUtils.isEmpty(detail) && !"[]".equals(detail)) {
                    tvRichText.setText("已编辑内容");
                } else {
                    tvRichText.setText("");
                }
                List<GoodsDetails.ResultBean.PicListBean> picList = goods.getPicList();
                if (picList != null && !picList.isEmpty()) {
                    product.setSkuPicUrl(picList.get(0).getUrl());
                }
                // Pictures are appended to the existing covers. Callers such as the
                // ProductInfoEvent handler clear coverImages first when no activity_id is set.
                if (picList != null) {
                    for (GoodsDetails.ResultBean.PicListBean picBean : picList) {
                        BBSSharePicEntry entry = new BBSSharePicEntry();
                        entry.picWebUrl = picBean.getUrl();
                        if (coverImages.size() <= 6) {
                            showSharePic(entry);
                        }
                    }
                }
                showProduct(product, true);
            }
        } else {
            showProduct(product, false);
        }
    }

    @Override
    public void showEditDetail(SalableMarketingDetail detail) {
    }

    /**
     * Shows the message and closes the screen.
     */
    @Override
    public void showShopMessage(String msg) {
        ToastUtils.show(context, msg);
        closeView();
    }

    /**
     * Second step of the loading chain. It replaces goodsShops with the received list and reads
     * element 0, so the list must not be empty. Create mode with an activity_id loads that
     * activity, plain create mode just stops the spinner, and edit mode loads the activity by
     * token.
     */
    @Override
    public void showShopList(ArrayList<ShopInfo> list) {
        goodsShops = list;
        updateShopText(list);
        sendCouponView.setSecondShopInfo(goodsShops.get(0));
        if (isCreateMode) {
            if (!TextUtils.isEmpty(activityId)) {
                presenter.loadActivity(activityId);
            } else {
                hideLoadingProgress();
            }
        } else {
            presenter.loadSecKill(token);
        }
    }

    @Override
    public void showErrorView() {
        // The dialog is created once and reused on later failures. Both of its callbacks do
        // nothing, so it only informs the user.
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

    /**
     * Images from BatchImageUtils go through the same path as product pictures, so the six-image
     * cap applies to them too.
     */
    @Override
    public void onSharePicAdded(BBSSharePicEntry entry) {
        showSharePic(entry);
    }

    @Override
    public void showSharePic(BBSSharePicEntry data) {
        // Silently drops the image once six covers exist. Width and height are copied only when
        // positive, so unknown sizes stay unset.
        if (coverImages.size() >= maxPicCount) {
            return;
        }
        CoverImgBean bean = new CoverImgBean();
        if (data.width > 0) {
            bean.setWidth(data.width);
        }
        if (data.height > 0) {
            bean.setHeight(data.height);
        }
        bean.setUrl(data.picWebUrl);
        coverImages.add(bean);
        picAdapter.setData(coverImages);
    }

    @Override
    public void onGoodsAdded() {
        // Closes the channel dialog after goods were added, but only if it is currently attached.
        if (channelDialog != null && channelDialog.isAdded()) {
            channelDialog.dismiss();
        }
    }

    /**
     * Shows a fixed "failed to get activity details" toast whatever the message is, then closes
     * the screen.
     */
    @Override
    public void showHint(String msg) {
        hideLoadingProgress();
        showToast("获取活动详情失败");
        closeView();
    }

    @Override
    public void showErrorMessage(String msg) {
        hideLoadingProgress();
        showToast(msg);
    }

    /**
     * Cancel reloads the category tree and confirm opens the product search. The dialog's
     * showDialog callback dismisses it and closes this screen.
     */
    @Override
    public void onChannelDialogShown() {
        channelDialog = SelectChannelDialog.newInstance(getRequest().getDialog_goods_name(), new ChannelSelectView() {
            @Override
            public void onCancel() {
                presenter.loadCategoryTree();
            }

            @Override
            public void onConfirm() {
                presenter.openSearchProduct();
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
    public void showConfigInfo(ConfigInfoResponse response) {
        // A null theme list from the server falls back to the two built-in themes in
        // setCouponTypes.
        if (response.getSeckilltags() != null) {
            setCouponTypes(response.getSeckilltags());
        } else {
            setCouponTypes(null);
        }
        // Each rule line is followed by CRLF. For example, ["a","b"] becomes "a\r\nb\r\n". The
        // three rule lists are iterated without null checks.
        String text = "";
        for (String useCoupon : response.getUseCoupon()) {
            text = text + useCoupon + "\r\n";
        }
        useCouponView.setRules(text);
        String text1 = "";
        for (String useCoupon : response.getSharedes()) {
            text1 = text1 + useCoupon + "\r\n";
        }
        shareEarnView.setRules(text1);
        String text2 = "";
        for (String useCoupon : response.getCanceldes()) {
            text2 = text2 + useCoupon + "\r\n";
        }
        cancelOrderView.setRules(text2);
    }

    /**
     * On a config failure the built-in themes are still installed, so the theme picker works.
     */
    @Override
    public void showConfigError(String msg) {
        setCouponTypes(null);
    }

    @Override
    public void onSubmitSuccess() {
        showToast("提交成功");
        // Posts a refresh event for the seckill list page before closing, so that list reloads
        // with the new activity.
        EventBusHelper.post(new LSPageRefreshEvent(MenuConstants.PAGE_SECKILL));
        closeView();
    }

    @Override
    public void onSubmitFailed(String msg) {
        // An empty server message is replaced by a generic "submit failed" toast.
        showToast(TextUtils.isEmpty(msg) ? "提交失败" : msg);
    }

    @Override
    public void resetView() {

    }

    @Override
    public SecKillPresenter createPresenter() {
        return new SecKillPresenter();
    }

    /**
     * The aspect ratio starts at 1:1 for crops. When the brand, model or manufacturer string
     * contains the checked vendor name, the two sides are multiplied by 9998 and 9999, giving
     * 9998:9999.
     */
    @Override
    public CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder cropImageBuilder) {
        //华为设备使用9998:9999的裁剪比例，其余设备为1:1
        boolean isDoubleSizeCrop = Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI");
        int aspectRatioX = 1, aspectRatioY = 1;
        if (isDoubleSizeCrop) {
            aspectRatioX *= 9998;
            aspectRatioY *= 9999;
        }
        cropImageBuilder.setAspectRatio(aspectRatioX, aspectRatioY);
        return cropImageBuilder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 is the rich-text editor. In create mode the text is stored in both
        // product and request's extend; in edit mode only in editRequest's extend. The label shows
        // "edited" unless the text is empty or "[]".
        if (null != data) {
            if (requestCode == 5) {
                String text = data.getStringExtra("data");
                //富文本
                if (isCreateMode) {
                    if (product == null) {
                        product = new ProductInfo();
                    }
                    product.setGoods_detail(text);
                    request.getExtend().setGoods_detail(text);
                } else {
                    editRequest.getExtend().setGoods_detail(text);
                }
                if (!TextUtils.isEmpty(text) && !"[]".equals(text)) {
                    tvRichText.setText("已编辑内容");
                } else {
                    tvRichText.setText("");
                }

            }
        }
        // Every result, including album code 2 and results with no data, is passed on to the image
        // helper, which decides whether it applies.
        batchImageUtils.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Fills the activity-level fields of request after checking them. The theme is required. The
     * time checks apply only in create mode. At least one selected store from the list that
     * matches the service type is required. If share-to-earn is on, the commission must be
     * non-zero and below the sale price. It is called after validateGoodsForCreate.
     */
    public boolean validateActivityForm() {
        if (selectedCouponType == null) {
            showToast("请选择活动主题");
            return false;
        }
        request.setType(selectedCouponType.getTagnum());
        if (isCreateMode) {
            if (buyStartTime <= 0) {
                showToast("请选择秒杀开始时间");
                return false;
            }
            if (buyEndTime <= 0) {
                showToast("请选择抢秒杀結束时间");
                return false;
            }
            // The limit is 86,400,000 ms. A window from 10:00 to 10:00 the next day passes,
            // because the check is strictly greater, while 10:00 to 10:01 the next day fails.
            if (buyEndTime - buyStartTime > 60 * 60 * 24 * 1000) {
                showToast("秒杀时间不超过24小时");
                return false;
            }

            if (pickupStartTime <= 0) {
                showToast("请输入提货开始时间");
                return false;
            }
            if (pickupEndTime <= 0) {
                showToast("请输入提货结束时间");
                return false;
            }
        }
        if (TextUtils.isEmpty(edBuyMax.getText().toString())) {
            showToast("请输入最大购买数量");
            return false;
        }
        request.setUser_goods_limit(Integer.valueOf(edBuyMax.getText().toString()));
        request.setDisplay(displayFlag);
        if (request.getExtend() == null) {
            request.setExtend(new ExtendBean());
        }
        ArrayList<String> select = new ArrayList<>();
        ArrayList<ShopInfo> shopInfos = new ArrayList<>();
        // Store ids are collected only from goodsShops for type 2 or serviceShops for type 3. Any
        // other type leaves the list empty and fails with "please select stores".
        if (request.getService_type() == 2) {
            shopInfos = goodsShops;
        } else if (request.getService_type() == 3) {
            shopInfos = serviceShops;
        }
        for (ShopInfo shopInfo : shopInfos) {
            if (shopInfo.isSelect()) {
                select.add(shopInfo.getStoreid());
            }
        }
        if (select.isEmpty()) {
            showToast("请选择门店");
            return false;
        }
        request.setDelivery_type(deliveryType);
        request.getExtend().setStore_list(select);
        // The coupon switch is encoded as use_coupon_flag 2 when on and 1 when off, the same
        // values showResponse decodes.
        if (useCouponView.isOpen()) {
            request.setUse_coupon_flag(2);
        } else {
            request.setUse_coupon_flag(1);
        }
        if (shareEarnView.isOpen()) {
            //填写的分享钱不能大于活动价，用秒杀价格计算
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }
            // The commission is compared with the price in hundredths. With specs on, the spec's
            // lowest price is used; otherwise the sale price text times 100. For example, a sale
            // price of "9.90" gives 990, so a commission of 990 or more is rejected.
            if (new BigDecimal(shareEarnView.getMoney()).compareTo(specsView.isOpen() ? new BigDecimal(specsView.getZuidijia()) : new BigDecimal(edProductActivePrice.getText().toString()).multiply(new BigDecimal(100))) >= 0) {
                showToast("佣金金额不能大于秒杀价");
                return false;
            }
            request.getExtend().setShare_key_enable(true);
            request.getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));
            // Type "5" sends three separate amounts; any other type sends the single commission as
            // com.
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
        if (isCreateMode) {
            // The refund switch is encoded as 1 when on and 0 when off, and is only set when
            // creating.
            if (cancelOrderView.isOpen()) {
                request.setRefund_flag(1);
            } else {
                request.setRefund_flag(0);
            }
        }
        return true;
    }

    /**
     * Only in create mode. It rejects a pickup start that is later than the end, but only when
     * both are set. It also rejects an end that TimeUtils.isExpired reports as past, with the end
     * converted to seconds first.
     */
    private boolean validatePickupTime() {
        if (isCreateMode) {
            if (pickupStartTime != 0 && pickupEndTime != 0 && pickupStartTime > pickupEndTime) {
                showToast("提货开始时间不能早于提货结束时间");
                return false;
            }
            if (TimeUtils.isExpired(pickupEndTime / 1000)) {
                showToast("提货结束时间不能早于当前时间");
                return false;
            }
        }
        return true;
    }

    /**
     * Fills goods data for a new activity. With specs on, the spec list is cleared and rebuilt
     * from each spec row: string prices and stock are parsed to numbers, the row picture becomes
     * that entry's only cover, and attribute/option pairs become spec_group. Covers and name are
     * then stored on request itself. Without specs, one goods entry is filled field by field.
     */
    public boolean validateGoodsForCreate() {
        if (specsView.isOpen()) {
            request.getSpecs().clear();
            for (SpecsProductInfo specsProductInfo : specsView.getData()) {
                RequestGoodsInfo info = new RequestGoodsInfo();
                info.setSku_id(specsProductInfo.getSkuId());
                info.setGoods_name(specsProductInfo.getSkuName());
                info.setOriginal_price(Long.valueOf(specsProductInfo.getSkuReferPrice()));
                info.setFloor_price(Long.valueOf(specsProductInfo.getPrice()));
                info.setGoods_num(Integer.valueOf(specsProductInfo.getStock()));
                ArrayList<CoverImgBean> cover = new ArrayList<>();
                CoverImgBean coverImgBean = new CoverImgBean();
                coverImgBean.setUrl(specsProductInfo.getPic());
                cover.add(coverImgBean);
                info.setCover_img(cover);
                if (specsProductInfo.getSpecs() != null && !specsProductInfo.getSpecs().isEmpty()) {
                    ArrayList<SpecsGroup> specsGroups = new ArrayList<>();
                    for (SpecsProductInfo.Specs specs : specsProductInfo.getSpecs()) {
                        SpecsGroup specsGroup = new SpecsGroup();
                        specsGroup.setName(specs.getAttrName());
                        specsGroup.setValue(specs.getOptionName());
                        specsGroups.add(specsGroup);
                    }
                    info.setSpec_group(specsGroups);
                }
                request.getSpecs().add(info);
            }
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
                request.getExtend().setDesc(desc);
            }
        } else {
            //非规格组合
            RequestGoodsInfo goods = new RequestGoodsInfo();
            // The save handler cleared goods just before this, so index 0 is the entry added here.
            request.getGoods().add(goods);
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
                showToast("请输入商品名称");
                return false;
            }
            request.getGoods().get(0).setGoods_name(edProductName.getText().toString());
            if (TextUtils.isEmpty(edProductPrice.getText().toString())) {
                showToast("请输入商品原价");
                return false;
            }
            // longValue drops any fractional part of the cleaned price, so a cleaned value below 1
            // becomes 0 and is rejected as a zero price.
            String cleanStr0 = MoneyFormatter.cleanPrice(edProductPrice.getText().toString());
            long aLong0 = new BigDecimal(cleanStr0).longValue();
            if (aLong0 <= 0) {
                showToast("商品原价不能为0");
                return false;
            }
            request.getGoods().get(0).setOriginal_price(aLong0);
            if (TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                showToast("请输入秒杀价");
                return false;
            }
            String cleanStr1 = MoneyFormatter.cleanPrice(edProductActivePrice.getText().toString());
            long aLong1 = new BigDecimal(cleanStr1).longValue();
            if (aLong1 <= 0) {
                showToast("商品秒杀价不能为0");
                return false;
            }
            request.getGoods().get(0).setFloor_price(aLong1);
            if (TextUtils.isEmpty(edProductNumber.getText().toString())) {
                showToast("请输入活动商品数量");
                return false;
            }
            // RangeInputFilter keeps this field within 1 to 10000, so after the empty check it
            // parses as a positive int.
            request.getGoods().get(0).setGoods_num(Integer.parseInt(edProductNumber.getText().toString().trim()));

            request.getGoods().get(0).setAd_desc(edProductPromotion.getText().toString().trim());
            request.getGoods().get(0).setDesc(desc);
        }


        return true;
    }


    /**
     * Fills only what edit mode may change. With specs on, each row contributes just its SKU id
     * and stock; otherwise the goods count must be at least userCount. Token, display flag, name,
     * covers, delivery type, description and ad text are then copied, and share settings are
     * checked the same way as on create.
     */
    public boolean validateGoodsForEdit() {

        if (specsView.isOpen()) {
            editRequest.getSpecs().clear();
            for (SpecsProductInfo specsProductInfo : specsView.getData()) {
                RequestGoodsInfo info = new RequestGoodsInfo();
                info.setSku_id(specsProductInfo.getSkuId());
                info.setGoods_num(Integer.valueOf(specsProductInfo.getStock()));

                editRequest.getSpecs().add(info);
            }
        } else {
            //非规格
            if (TextUtils.isEmpty(edProductNumber.getText().toString())) {
                showToast("请输入活动商品数量");
                return false;
            }
            // Counts below the number of existing participants are refused. For example, with
            // userCount 5, entering 4 fails and the toast says the count must exceed 4.
            if (Integer.valueOf(edProductNumber.getText().toString()) < userCount) {
                showToast("商品数量需大于" + (userCount - 1));
                return false;
            }
            editRequest.setGoods_num(Integer.parseInt(edProductNumber.getText().toString().trim()));
        }

        editRequest.setToken(token);
        editRequest.setDisplay(displayFlag);
        if (TextUtils.isEmpty(edProductName.getText().toString())) {
            showToast("请输入商品名称");
            return false;
        }
        editRequest.setGoods_name(edProductName.getText().toString());

        if (coverImages == null || coverImages.isEmpty()) {
            showToast("请上传商品图片");
            return false;
        }
        editRequest.setCover_img(coverImages);
        editRequest.setDelivery_type(deliveryType);
        editRequest.getExtend().setDesc(desc);
        editRequest.getExtend().setAd_desc(edProductPromotion.getText().toString().trim());

        if (useCouponView.isOpen()) {
            editRequest.setUse_coupon_flag(2);
        } else {
            editRequest.setUse_coupon_flag(1);
        }
        if (shareEarnView.isOpen()) {
            //填写的分享钱不能大于活动价
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }
            // In edit mode the commission is always checked against the sale price field times
            // 100, even when specs are on.
            if (new BigDecimal(shareEarnView.getMoney()).compareTo(new BigDecimal(edProductActivePrice.getText().toString()).multiply(new BigDecimal(100))) >= 0) {
                showToast("佣金金额不能大于秒杀价");
                return false;
            }
            editRequest.getExtend().setShare_key_enable(true);
            editRequest.getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));
            if (TextUtils.equals(shareEarnView.getType(), "5")) {
                editRequest.getExtend().setCom(shareEarnView.getFirstEarn());
                editRequest.getExtend().setEnrol_amount(shareEarnView.getSecondEarn());
                editRequest.getExtend().setRecruit_amount(shareEarnView.getThirdEarn());
            } else {
                editRequest.getExtend().setCom(shareEarnView.getMoney());
            }
        } else {
            editRequest.getExtend().setShare_key_enable(false);
        }

        return true;
    }

    /**
     * Returns 0 as this view's mode for the contract.
     */
    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void showCountdown(String text, long finishTime) {

    }


    /**
     * The presenter reads the create request through this; onChannelDialogShown also reads its
     * dialog goods name.
     */
    @Override
    public SecKillRequest getRequest() {
        return request;
    }

    @Override
    public SecKillResponse getResponse() {
        return secKillResponse;
    }

    /**
     * A product was picked. Without an activity_id, the old covers and rich text are cleared
     * first, so the new product's pictures replace them in showGoodsDetail. With an activity_id,
     * the existing covers are kept.
     */
    public void onEventMainThread(ProductInfoEvent info) {
        if (info == null || info.getInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(activityId)) {
            coverImages.clear();
            picAdapter.setData(coverImages);
            if (product != null) {
                product.setGoods_detail("");
            }
        }
        showLoadingProgress();
        presenter.loadGoodsDetails(info.getInfo().getSkuId());
    }

    /**
     * Same clearing rule as ProductInfoEvent, then the presenter loads the salable detail for the
     * given info.
     */
    public void onEventMainThread(GoodsInfoEvent info) {
        if (TextUtils.isEmpty(activityId)) {
            coverImages.clear();
            picAdapter.setData(coverImages);
            if (product != null) {
                product.setGoods_detail("");
            }
        }
        showLoadingProgress();
        presenter.loadSalableDetail(info.getInfo());

    }

    /**
     * A non-empty spec list replaces the spec rows. A goods bean refills the product fields
     * through fillProductFromBean.
     */
    public void onEventMainThread(RefreshEvent view) {
        if (view.getList() != null) {
            ArrayList<SpecsProductInfo> info = view.getList();
            if (info == null || info.isEmpty()) {

            } else {
                specsView.setData(info);
            }
        }
        if (view.getGoods() != null) {
            GoodsDetails.ResultBean bean = view.getGoods();
            if (bean == null) {
                return;
            }
            fillProductFromBean(bean);
        }
    }

    /**
     * Like the plain create path of showGoodsDetail, but it clears coverImages itself and also
     * writes the rich text into request's extend block. In edit mode it only redraws the existing
     * product.
     */
    private void fillProductFromBean(GoodsDetails.ResultBean goods) {
        if (isCreateMode) {
            product = new ProductInfo();
            // 商品ID
            product.setSkuId(goods.getSkuId());
            // 商品名称
            product.setSkuName(goods.getSkuName());
            // 商品价格
            product.setSkuReferPrice(goods.getReferPrice());

            // 富文本
            String detail = goods.getSkuHyperTextDesc();
            product.setGoods_detail(detail);
            request.getExtend().setGoods_detail(detail);
            edProductName.setText(goods.getSkuName());
            edProductPrice.setText(MoneyFormatter.formatMoney(goods.getReferPrice(), true));

            if (!TextUtils.isEmpty(detail) && !"[]".equals(detail)) {
                tvRichText.setText("已编辑内容");
            } else {
                tvRichText.setText("");
            }

            List<GoodsDetails.ResultBean.PicListBean> picList = goods.getPicList();

            if (picList != null && !picList.isEmpty()) {
                // 默认选第一个 pic 作为 sku 主图
                product.setSkuPicUrl(picList.get(0).getUrl());
            }
            coverImages.clear();
            if (picList != null) {
                for (GoodsDetails.ResultBean.PicListBean picBean : picList) {
                    BBSSharePicEntry entry = new BBSSharePicEntry();
                    entry.picWebUrl = picBean.getUrl();
                    if (coverImages.size() <= maxPicCount) {
                        showSharePic(entry);
                    }
                }
            }

            showProduct(product, true);
        } else {
            showProduct(product, false);
        }
    }

    /**
     * Refreshes the shop label for the current service type and the business-type texts, then
     * draws section0. A missing product or empty SKU name shows the add state, whose button starts
     * a product search. Otherwise it shows the title and image, and when edit is true it wires the
     * change and unlink actions.
     */
    private void showProduct(ProductInfo info, boolean edit) {
        if (request != null) {
            if (request.getService_type() == 2) {
                updateShopText(goodsShops);
            }
        }
        if (request != null) {
            if (request.getService_type() == 3) {
                updateShopText(serviceShops);
            }
        }
        updateBusinessTypeTexts();
        if (info == null || TextUtils.isEmpty(info.getSkuName())) {
            //显示添加按钮
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_add)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.searchProduct();
                        }
                    });

            return;
        }
        section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
        section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
        // tv_type_tip and tv_cancel are hidden in this method; their text and click listener are
        // still set below.
        section0.findViewById(R.id.tv_type_tip).setVisibility(View.GONE);
        setTextById(section0, R.id.tv_goods_title, info.getSkuName());

        Glide.with(context)
                .load(info.getSkuPicUrl())
                .placeholder(R.drawable.ls_default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) section0.findViewById(R.id.iv_goods));
        if (request.getService_type() == 3) {
            TextView typeTip = section0.findViewById(R.id.tv_type_tip);
            typeTip.setText("已关联我的服务");
        } else if (request.getService_type() == 2) {
            TextView typeTip = section0.findViewById(R.id.tv_type_tip);
            typeTip.setText("已关联我的商品");
        }
        section0.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        if (edit) {
            //更换商品
            section0.findViewById(R.id.tv_change)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            // The product search includes services only when no activity_id was
                            // given.
                            b.putBoolean("showService", TextUtils.isEmpty(activityId));
                            Router.getInstance().build("decoration_search_product_v2").with(b).navigation(context);
                        }
                    });
            //取消关联商品
            section0.findViewById(R.id.tv_cancel)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlinking resets the service type to goods (2) and redraws section0
                            // in its empty state.
                            product = null;
                            request.setService_type(2);
                            showProduct(product, true);
                        }
                    });

        }
    }

    /**
     * Only business types "1" and "2" replace the add-button title and tip. Any other value leaves
     * the layout's own texts.
     */
    private void updateBusinessTypeTexts() {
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
     * Does nothing if the id is not found. Otherwise it sets the text and makes a hidden view
     * visible, so setting a text always shows it.
     */
    private void setTextById(View parent, int resId, String text) {
        TextView view = parent.findViewById(resId);
        if (view != null) {
            view.setText(text);
        }
        if (view != null && view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or missing list is ignored, so the current selection survives. Otherwise goodsShops
     * keeps its identity and gets its contents replaced, and the first selected store is passed to
     * the coupon view.
     */
    public void onEventMainThread(ShopListEvent event) {
        if (event == null || event.getShopList() == null || event.getShopList().isEmpty()) {
            return;
        }
        goodsShops.clear();
        goodsShops.addAll(event.getShopList());
        for (ShopInfo shopInfo : goodsShops) {
            if (shopInfo.isSelect()) {
                sendCouponView.setSecondShopInfo(shopInfo);
                break;
            }
        }
        updateShopText(goodsShops);
    }

    /**
     * 选中商家门店
     */
    public void onEventMainThread(ShopSelectEvent event) {
        // Builds a store entry from the event's name and code and sets it as the coupon view's
        // first shop.
        if (event == null) {
            return;
        }
        ShopInfo data = new ShopInfo();
        data.setStorename(event.getName());
        data.setStoreid(event.getCode());
        sendCouponView.setFirstShopInfo(data);
    }

    /**
     * Counts the selected entries. Because the loop runs backwards, name ends up as the first
     * selected store in list order. One selected shows its name, three shows "已选择3家门店", and none
     * shows the prompt.
     */
    private void updateShopText(ArrayList<ShopInfo> list) {
        int selected = 0;
        String name = "";
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isSelect()) {
                selected++;
                name = list.get(i).getStorename();
            }
        }
        if (selected == 1) {
            tvShop.setText(name);
        } else if (selected > 1) {
            tvShop.setText("已选择" + selected + "家门店");
        } else {
            tvShop.setText("请选择门店");
        }
    }


    /**
     * Without server data, two built-in themes with tagnum 1 and 2 are used; otherwise the server
     * list itself becomes couponTypes. The theme label's click listener is installed only here, so
     * the picker does nothing until the config callback runs, whether it succeeds or fails.
     */
    private void setCouponTypes(ArrayList<SendCouponTypeInfo> infos) {
        couponTypes.clear();
        if (infos == null || infos.isEmpty()) {

            SendCouponTypeInfo seckill = new SendCouponTypeInfo();
            seckill.setTagnum(1);
            seckill.setTag("限量秒杀");
            couponTypes.add(seckill);
            SendCouponTypeInfo power = new SendCouponTypeInfo();
            power.setTagnum(2);
            power.setTag("限时抢购");
            couponTypes.add(power);
        } else {
            couponTypes = infos;
        }
        tvSendCouponType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMenuDialog.newInstance(MenuInfoConverter.toMenuList(couponTypes), new BaseMenuDialog.MenuSelectListener() {
                    @Override
                    public void onSelected(BaseMenuInfo data) {
                        selectedCouponType = MenuInfoConverter.toCouponTypeInfo(data);
                        tvSendCouponType.setText(selectedCouponType.getTag());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    /**
     * Returns the label for a theme number and also records that theme as selectedCouponType, so a
     * loaded activity passes the theme check without the user picking again. An unknown number
     * returns "" and leaves the previous selection.
     */
    private String findCouponTypeText(int tag) {
        if (couponTypes != null && !couponTypes.isEmpty()) {
            for (SendCouponTypeInfo info : couponTypes) {
                if (tag == info.getTagnum()) {
                    selectedCouponType = info;
                    return info.getTag();
                }
            }
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the referrer URL from the launch intent, or null, to the monitor entry hook on
        // every resume.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.SecKillActivity",
                "com.quarinex.decoration.marketing.activity.SecKillActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * Loads the details of the SKU carried by the holder. Unlike the ProductInfoEvent handler, it
     * does not clear the covers first.
     */
    public void onEventMainThread(ProductDetailHolder info) {
        if (info == null || info.getData() == null) {
            return;
        }
        showLoadingProgress();
        presenter.loadGoodsDetails(info.getData().getSkuid());
    }

    public void onEventMainThread(GoodsCategoryHolder info) {
        if (info == null || info.getData() == null) {
            return;
        }
        // A category was chosen in SelectGoodsCategoryDialog, so its products are loaded.
        presenter.loadCategoryProduct(info.getData());
    }

    public void onEventMainThread(CategoryRefreshEvent info) {
        if (info == null) {
            return;
        }
        presenter.loadCategoryTree();
    }

    public void onEventMainThread(IdDescBean info) {
        if (info == null) {
            return;
        }
        // The description editor's result is kept in desc, which both validation methods send, and
        // is shown in the description field.
        desc = info.getDesc();
        edProductDesc.setText(desc);
    }

    /**
     * Merges the picked coupons into coupons, skipping codes that are already there; codes are not
     * compared within the incoming list. If the merged list exceeds ten, only the first ten are
     * kept, oldest first. For example, 8 existing plus 4 new gives 12, trimmed to 10 with a toast.
     * The active request's ticket list is then rebuilt from coupons.
     */
    public void onEventMainThread(CouponDetailsList info) {
        ArrayList<CouponDetailsInfo> showNewDataList = new ArrayList<>();
        if (info != null && info.getList() != null && !info.getList().isEmpty()) {
            for (int i = 0; i < info.getList().size(); i++) {
                boolean isExist = false;
                for (int j = 0; j < coupons.size(); j++) {
                    if (TextUtils.equals(info.getList().get(i).getC_bmd5(), coupons.get(j).getC_bmd5())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    showNewDataList.add(info.getList().get(i));
                }
            }
            coupons.addAll(showNewDataList);
            if (coupons.size() > 10) {
                ArrayList<CouponDetailsInfo> showData = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    showData.add(coupons.get(i));
                }
                coupons = showData;
                showToast("最多可选择10张优惠券");

            }
            sendCouponView.setCoupons(0, coupons, isCreateMode);
        }
        // The rebuild runs even when the event brought no coupons, so the ticket list always
        // matches coupons after this handler.
        if (isCreateMode) {
            if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
                request.getExtend().getTicket_list().clear();
                for (CouponDetailsInfo details : coupons) {
                    CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                    couponInRequestInfo.setCoupon_code(details.getC_bmd5());
                    request.getExtend().getTicket_list().add(couponInRequestInfo);
                }
            }
        } else {
            if (editRequest.getExtend() != null && editRequest.getExtend().getTicket_list() != null) {
                editRequest.getExtend().getTicket_list().clear();
                for (CouponDetailsInfo details : coupons) {
                    CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                    couponInRequestInfo.setCoupon_code(details.getC_bmd5());
                    editRequest.getExtend().getTicket_list().add(couponInRequestInfo);
                }
            }
        }

    }

    /**
     * A coupon was deleted in the coupon view. The first entry with the same c_bmd5 is removed
     * from coupons and from the active request's ticket list.
     */
    public void onEventMainThread(CouponInfoHolder info) {
        //删除了优惠券
        if (info == null || info.getInfo() == null) {
            return;
        }
        if (coupons != null) {
            for (CouponDetailsInfo couponDetailsInfo : coupons) {
                if (TextUtils.equals(couponDetailsInfo.getC_bmd5(), info.getInfo().getC_bmd5())) {
                    coupons.remove(couponDetailsInfo);
                    // The break right after the remove stops the for-each loop before its iterator
                    // advances, which would otherwise throw ConcurrentModificationException.
                    break;
                }
            }
        }
        if (isCreateMode) {
            if (request.getExtend() != null) {
                if (request.getExtend().getTicket_list() != null) {
                    for (CouponInRequestInfo couponInRequestInfo : request.getExtend().getTicket_list()) {
                        if (TextUtils.equals(couponInRequestInfo.getCoupon_code(), info.getInfo().getC_bmd5())) {
                            request.getExtend().getTicket_list().remove(couponInRequestInfo);
                            break;
                        }
                    }
                }
            }
        } else {
            if (editRequest.getExtend() != null) {
                if (editRequest.getExtend().getTicket_list() != null) {
                    for (CouponInRequestInfo couponInRequestInfo : editRequest.getExtend().getTicket_list()) {
                        if (TextUtils.equals(couponInRequestInfo.getCoupon_code(), info.getInfo().getC_bmd5())) {
                            editRequest.getExtend().getTicket_list().remove(couponInRequestInfo);
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Closes this screen when another screen signals a back action.
     */
    public void onEventMainThread(BackEvent info) {
        closeView();
    }

    public void onEventMainThread(CouponClearEvent info) {
        if (info == null) {
            return;
        }
        // Type 1 empties coupons and the active ticket list; this handler does not refresh
        // sendCouponView. Type 3 hides the product layout while the toggle is on. Other types are
        // ignored.
        if (info.getType() == 1) {
            //清除优惠券
            coupons.clear();
            if (isCreateMode) {
                if (request.getExtend() != null) {
                    if (request.getExtend().getTicket_list() != null) {
                        request.getExtend().getTicket_list().clear();
                    }
                }
            } else {
                if (editRequest.getExtend() != null) {
                    if (editRequest.getExtend().getTicket_list() != null) {
                        editRequest.getExtend().getTicket_list().clear();
                    }
                }
            }
        } else if (info.getType() == 3) {
            if (info.isToggle()) {
                productLayout.setVisibility(View.GONE);
            } else {
                productLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 清除已关联的商品
     */
    public void onEventMainThread(ProductResetEvent info) {
        // Clears the linked product, its name, price, rich text and covers, and shows section0's
        // empty state. The shop label is reset to the prompt text, but the isSelect flags in
        // goodsShops are not changed.
        if (info == null) {
            return;
        }
        product = null;
        edProductName.setText("");
        edProductPrice.setText("");
        tvRichText.setText("");
        coverImages.clear();
        picAdapter.setData(coverImages);
        tvShop.setText("请选择门店");
        section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
        section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the linked-product section entirely.
     */
    public void onEventMainThread(HideSectionEvent info) {
        section0.setVisibility(View.GONE);
    }
}
