/*
 * Runs the form for creating or editing a bargain campaign. onCreate starts the presenter loads
 * for config rules and shops, hands it the launch extras, and then calls hideEmptyState, which
 * fills every row and attaches the input listeners. Each listener writes its value into
 * presenter.getRequest() as the user edits. When presenter.getResponse() is non-null (an existing
 * campaign), the listener also mirrors the value into the response as a string. Results from other
 * screens and dialogs (goods, shops, stores, coupons, rich text) arrive through the
 * onEventMainThread overloads and update either the presenter or the local shop and coupon lists.
 * isAllowed checks the form in a fixed order and copies the remaining settings into the request,
 * returning false with a toast at the first failure.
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
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialogV2;
import com.quarinex.decoration.marketing.dialog.DecorationMenuDialog;
import com.quarinex.decoration.marketing.dialog.SelectChannelDialog;
import com.quarinex.decoration.marketing.dialog.SelectGoodsCategoryDialog;
import com.quarinex.decoration.marketing.dialog.ShopChoiceDialog;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;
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
import com.quarinex.router.Router;
import com.theartofdev.edmodo.cropper.CropImage;

import route.Route;

import utils.DateUtils;
import util.money.MoneyFormatter;
import util.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import menu.MenuItem;
import menu.ValidityMenuItem;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;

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

import app.channel.ChannelSelectView;
import app.event.EventBusHelper;
import app.state.StateLayout2;

import decoration.model.BackEvent;
import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;
import decoration.model.GoodsCategoryHolder;
import decoration.model.HideSectionEvent;
import decoration.model.ProductDetailHolder;
import decoration.model.RefreshEvent;

import com.bigkoo.pickerview.view.TimePickerView;

import dialog.ConfirmCallback;

import period.ValidityPeriod;

import filter.PriceInputFilter;

import login.LoginManager;

import events.GoodsInfoEvent;
import event.ProductInfoEvent;
import events.ShopListEvent;

import device.DeviceInfo;

import store.SelectedStoreEvent;

import com.bumptech.glide.Glide;

import com.jakewharton.rxbinding2.view.RxView;

import statusbar.StatusBarHelper;

/**
 * Registered with the router under the path create_bargain. It serves as the view for
 * BargainPresenter and as the callback for BatchImageUtils, which hands picked images back through
 * addSharePic and asks configureCrop for the crop ratio.
 */
@Route(path = "create_bargain")
public class BargainActivity extends BSBaseActivity<BargainContract.View, BargainPresenter> implements BargainContract.View, BatchImageUtils.BatchImageCallback {
    @BindView(5271)
    public TitleBarLayout titleBarLayout;
    @BindView(5585)
    public TextView tvSave;
    @BindView(4528)
    public View llLine_thmd;
    @BindView(4529)
    public View llLine_thsj;
    @BindView(4521)
    public View llLine_sfsyzs;
    @BindView(4512)
    public View llLine_kjrs;
    @BindView(4477)
    public LinearLayout llContent;
    @BindView(5580)
    public TextView startTime;
    @BindView(5581)
    public TextView endTime;
    @BindView(5022)
    public ShareEarnView shareEarnView;
    @BindView(5687)
    public UseCouponView useCouponView;
    @BindView(5249)
    public TextView tvTihuoType;
    @BindView(5015)
    public SendCouponView sendCouponView;
    @BindView(3747)
    public CancelOrderView cancelOrderView;
    @BindView(5018)
    public LinearLayout settingLayout;
    @BindView(5116)
    public TextView tvShouqi;
    @BindView(5764)
    public TextView tvZhankai;
    /**
     * initTimePicker configures this builder once. Every date row click sets pickerType, changes
     * the column set, and builds a fresh pickerView from it, so the done button always acts on the
     * most recently built view.
     */
    public TimePickerBuilder pickerBuilder;
    public TimePickerView pickerView;

    @BindView(4558)
    public View section0;
    @BindView(4559)
    public View section1;
    @BindView(4560)
    public View section2;
    @BindView(4561)
    public View section3;

    @BindView(4526)
    public View llLine_spyj;
    @BindView(4516)
    public View llLine_kssj;
    @BindView(4510)
    public View llLine_jssj;
    @BindView(4511)
    public View llLine_kjdj;
    @BindView(4513)
    public View llLine_kjyxq;
    @BindView(4514)
    public View llLine_kkcs;
    @BindView(4508)
    public View llLine_hdsm;
    @BindView(4524)
    public View llLine_spmc;
    @BindView(4525)
    public View llLine_sptp;
    @BindView(4531)
    public View llLine_twxq;
    @BindView(4515)
    public View llLine_kksl;

    // 0: pickup start date, 1: pickup end date, 2: activity end time, 3: activity start time
    public int pickerType;
    public LinearLayoutManager layoutManager;
    public PicAdapter picAdapter;
    @BindView(4970)
    public RecyclerView rvPicList;
    public SelectChannelDialog channelDialog;
    /**
     * Pickup window bounds in milliseconds: the start snaps to 00:00:00 of the chosen day and the
     * end to 23:59:59. The request receives both as seconds.
     */
    public long startTimeMillis;
    public long endTimeMillis;
    public String activityId;
    public BatchImageUtils batchImageUtils;
    public ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();
    /**
     * Last activity start or end time picked, in milliseconds. Both pickerType 2 and 3 overwrite
     * it, so it only holds whichever was picked most recently.
     */
    public long pickedTime;
    /**
     * Used when the presenter's service type is 2; it comes from showShopList or ShopListEvent and
     * the user can check and uncheck its shops. storeList is used for service type 3; showDetail
     * builds it with every store selected, and it is shown non-checkable.
     */
    public ArrayList<ShopInfo> shopList = new ArrayList<>();
    public ArrayList<ShopInfo> storeList = new ArrayList<>();
    /**
     * 2 means the settings block is collapsed and 1 means it is expanded. initView reads it once
     * to set the starting visibility, and after that the two toggle listeners keep it in step.
     */
    public int expandState = 2;
    /**
     * Holds the id of the chosen delivery menu item, either 1 or 3 (see initDeliveryType). Edit
     * mode overwrites it from the response, and isAllowed copies it into the request.
     */
    public int deliveryType = 1;
    public ArrayList<BaseMenuInfo> deliveryTypes = new ArrayList<>();
    /**
     * Created in initErrorDialog and shown by showLoadError. Confirming it finishes the activity.
     */
    public BaseConfirmDialog networkErrorDialog;

    @Override
    public StateLayout2 getStateLayout() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_bargain;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras bundle is read without a null check here and again below, so the screen has
        // to be launched with extras.
        super.onCreate(savedInstanceState);
        activityId = getIntent().getExtras().getString("activity_id");
        // An empty activity id means a new campaign. The pre-choice product screen opens with
        // specs hidden, and this activity keeps setting itself up underneath it.
        if (TextUtils.isEmpty(activityId)) {
            Router.getInstance().build("prechoiceproduct")
                    .withBoolean("isshowspecs", false)
                    .navigation(context);
        }
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        // Paired with EventBusHelper.removeStickyEvent(this) in onDestroy.
        EventBusHelper.postSticky(this);
        initView();
        // These loads start before initErrorDialog runs, which is why showLoadError checks the
        // dialog for null.
        this.presenter.getConfigInfo();
        this.presenter.getShopList();
        // Must come before hideEmptyState, because that method reads the request and response
        // fields that the bundle sets up.
        this.presenter.setBundle(getIntent().getExtras());
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout,this,"创建砍价活动",null,true);
        initTimePicker();
        initErrorDialog();
        hideEmptyState();
        // For request type 1, an info-only notice is shown: both callbacks are empty, so any
        // choice just closes it. The text says the pay-in-store tool will soon go offline and
        // recommends online payment.
        if(presenter.getRequest().getType()==1) {
            BaseConfirmDialog.newInstanceWithButtons("在线付活动的用户参与及到店使用率远高于到店付，在线支付更便捷。当前到店付工具将在近期下线，推荐使用在线付工具", false, false, "", "我知道了", new ConfirmCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            }).show(getSupportFragmentManager(), null);
        }
        // Only type "1" has an effect: it hides the coupon-sending view.
        showWarning(getIntent().getExtras().getString("type"));
    }

    @Override
    public void showConfigInfo(ConfigInfoResponse responses) {
        // Each rule list is joined with CRLF after every entry, trailing one included. For
        // example, ["a","b"] becomes "a\r\nb\r\n". An empty list gives an empty string.
        String couponRules = "";
        for (String rule : responses.getUseCoupon()) {
            couponRules += rule + "\r\n";
        }
        useCouponView.setRules(couponRules);
        String shareGoodsRules = "";
        for (String rule : responses.getSharedes()) {
            shareGoodsRules += rule + "\r\n";
        }
        shareEarnView.setRules(shareGoodsRules);
        String cancelRules = "";
        for (String rule : responses.getCanceldes()) {
            cancelRules += rule + "\r\n";
        }
        cancelOrderView.setRules(cancelRules);
    }

    private void initErrorDialog(){
        networkErrorDialog = BaseConfirmDialog.newInstance("网络错误", false, false, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Wires the collapse and expand toggles for settingLayout. Only one of tvShouqi and tvZhankai
     * is visible at a time, and each toggle updates expandState along with the views.
     */
    private void initView() {
        tvShouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // At startup expandState is still 2, so the block begins collapsed.
        if (expandState == 2) {
            tvShouqi.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            tvZhankai.setVisibility(View.VISIBLE);

        } else {
            tvShouqi.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            tvZhankai.setVisibility(View.GONE);
        }
        // Called only from initView. Since initView runs once per onCreate, the two delivery items
        // are appended to deliveryTypes only once.
        initDeliveryType();
    }

    private void initBusinessTexts() {
        // Business types "1" and "2" get their own title and tip strings in the goods section. Any
        // other value keeps the layout's default text.
        if ("2".equals(LoginManager.getInstance().getBusinessType())) {
            setViewText(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_2));
            setViewText(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_2));
        }

        if ("1".equals(LoginManager.getInstance().getBusinessType())) {
            setViewText(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_1));
            setViewText(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_1));
        }
    }

    private void initDeliveryType() {
        BaseMenuInfo onlinePayMenu = new BaseMenuInfo();
        onlinePayMenu.setName("到店自提");
        onlinePayMenu.setId("1");
        BaseMenuInfo offlineDeliveryMenu = new BaseMenuInfo();
        offlineDeliveryMenu.setName("自提+配送");
        offlineDeliveryMenu.setId("3");
        deliveryTypes.add(onlinePayMenu);
        deliveryTypes.add(offlineDeliveryMenu);
        tvTihuoType.setText("到店自提");
        // throttleFirst lets one tap through per 1.5 s, so a quick double tap opens only one menu
        // dialog.
        RxView.clicks(tvTihuoType).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(deliveryTypes, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onSelect(BaseMenuInfo menuInfo) {
                        tvTihuoType.setText(menuInfo.getName());
                        // The menu ids are "1" and "3", so deliveryType only ever takes those two
                        // values from this menu.
                        deliveryType = Integer.valueOf(menuInfo.getId());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    private void initTimePicker() {
        // Calling set(year, month, day) keeps the current time of day. The selectable range
        // therefore runs from this moment up to the last day of 2100.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(2100, Calendar.DECEMBER, 31);
        pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Zeroing the seconds makes stored activity times land on whole minutes. The
                // milliseconds field is not touched.
                date.setSeconds(0);
                if (pickerType == 0) {
                    startTime.setText(formatDate(date));
                    // The day is formatted and then re-parsed with midnight appended, which drops
                    // whatever time of day the picker returned. The end date at pickerType 1 uses
                    // 23:59:59 instead, so a window picked from one day to the same day covers the
                    // whole of that day.
                    startTimeMillis = DateUtils.parse(formatDate(date) + " 00:00:00").getTime();
                    // The request stores epoch seconds, so the milliseconds are divided by 1000.
                    presenter.getRequest().getExtend().setBuy_start_time(startTimeMillis / 1000);
                } else if (pickerType == 1) {
                    endTime.setText(formatDate(date));
                    endTimeMillis = DateUtils.parse(formatDate(date) + " 23:59:59").getTime();
                    presenter.getRequest().getExtend().setBuy_end_time(endTimeMillis / 1000);
                } else if (pickerType == 2) {
                    // The activity end time is shown as yyyy-MM-dd HH:mm. When editing, the
                    // response gets the same seconds value as a string so the two objects stay in
                    // step.
                    setViewText(llLine_jssj, R.id.tv_middle, formatDateTime(date));
                    pickedTime = date.getTime();
                    presenter.getRequest().setEnd_time(pickedTime / 1000);
                    if(presenter.getResponse()!=null)
                        presenter.getResponse().setEnd_time(pickedTime / 1000+"");
                } else if(pickerType == 3){
                    // Mirrors the end-time branch but for the start time. Only the row text, the
                    // request, and the response change here; the start is never compared against
                    // the end.
                    setViewText(llLine_kssj, R.id.tv_middle, formatDateTime(date));
                    pickedTime = date.getTime();
                    presenter.getRequest().setStart_time(pickedTime / 1000);
                    if(presenter.getResponse()!=null)
                        presenter.getResponse().setStart_time(pickedTime / 1000+"");
                }
            }

        }).setDate(selectedDate).setRangDate(selectedDate, maxDate).setLayoutRes(
                R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel values to onTimeSelect
                                // above, and the picker is dismissed afterwards.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, pickerType == 2 || pickerType == 3, pickerType == 2 || pickerType == 3, false}).isDialog(false)
                .setDividerColor(getResources().getColor(R.color.line_color))
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private String formatDay(Date date) {
        // Each call creates a new SimpleDateFormat, which uses the default locale and time zone.
        // The same applies to the two formatters below.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    @Override
    public void showLoadError() {
        // Null-checked because the config and shop loads start in onCreate before the dialog
        // exists.
        if (networkErrorDialog != null) {
            networkErrorDialog.show(getSupportFragmentManager(), null);
        }
    }


    @Override
    public void showDetail(SalableMarketingDetail response) {
        List<SalableMarketingDetail.UseStoreListBean> stores = response.getUseStoreList();
        storeList = new ArrayList<>();
        for (SalableMarketingDetail.UseStoreListBean store : stores) {
            ShopInfo shop = new ShopInfo();
            shop.setStoreid(store.getUseStoreCode());
            shop.setStorename(store.getUseStoreName());
            shop.setSelect(true);
            storeList.add(shop);
        }
    }

    /**
     * Counts the selected shops and picks the row text. One selection shows that shop's name,
     * several show a count, and none shows a prompt.
     */
    private void showSelectedStores(ArrayList<ShopInfo> shops) {
        int selectedCount = 0;
        String storeName = "";
        // Because the loop runs backwards, storeName ends up as the first selected shop in list
        // order. For [A selected, B, C selected], the count is 2 and the row reads 已选择2家门店. With
        // only A selected, it reads A.
        for (int i = shops.size() - 1; i >= 0; i--) {
            if (shops.get(i).isSelect()) {
                storeName = shops.get(i).getStorename();
                selectedCount++;
            }
        }
        if (selectedCount == 1) {
            setViewText(llLine_thmd, R.id.tv_right, storeName);
        } else if (selectedCount > 1) {
            setViewText(llLine_thmd, R.id.tv_right, "已选择" + selectedCount + "家门店");
        } else {
            setViewText(llLine_thmd, R.id.tv_right, "请选择门店");
        }
    }

    private void setViewHint(View parent, int viewId, String hint) {
        // A missing view is ignored without error. setViewText and setViewVisibility behave the
        // same way.
        TextView textView = (TextView) parent.findViewById(viewId);
        if (textView != null) {
            textView.setHint(hint);
        }
    }

    // Sets the text and shows the view again if it was hidden
    private void setViewText(View parent, int viewId, String text) {
        TextView textView = (TextView) parent.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        if (textView != null && textView.getVisibility() == View.GONE) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setViewVisibility(View parent, int viewId, int visibility) {
        View view = parent.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void showNoProduct() {
        channelDialog = SelectChannelDialog.newInstance(presenter.getRequest().getDialog_goods_name(), new ChannelSelectView() {
            @Override
            public void showDialog(SelectChannelDialog dialog) {
                dialog.dismiss();
                closeView();
            }

            @Override
            public void onCancel() {
                presenter.loadGoodsCategoryTree();
                channelDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                presenter.selectProduct();
                channelDialog.dismiss();
            }
        });
        channelDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showSuccess() {
        // isAdded keeps dismiss from running on a dialog that was never shown or has already been
        // removed.
        if (channelDialog != null && channelDialog.isAdded()) {
            channelDialog.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        // An empty result just sends control back to the presenter's product-list check.
        presenter.checkProductList();
    }

    @Override
    public void showShopError(String message) {
        ToastUtils.show(context, message);
        closeView();
    }

    @Override
    public void showShopList(ArrayList<ShopInfo> shopList) {
        this.shopList = shopList;
        // Reads index 0 without a size check, so the list is expected to be non-empty. The first
        // shop is passed to the coupon view as its second shop info.
        sendCouponView.setSecondShopInfo(this.shopList.get(0));
        showSelectedStores(this.shopList);
    }

    @Override
    public void showCategoryTree(List<GoodsCategoryTreeModel.ResultBean> categoryTree) {
        SelectGoodsCategoryDialog.newInstance(categoryTree).show(getSupportFragmentManager(), "edit_dialog");
    }

    @Override
    public void showWarning(String type) {
        if (TextUtils.equals(type, "1")) {
            sendCouponView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideEmptyState() {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new PriceInputFilter();
        // The same PriceInputFilter instance is shared by the original price and floor price
        // fields.
        boolean isCreatePage = presenter.getResponse() == null;
        initBusinessTexts();
        // With no linked goods name, the placeholder and add button are shown. Otherwise the goods
        // card shows the name, the image (with a default icon on error), and a tip that depends on
        // the service type.
        if (TextUtils.isEmpty(presenter.getRequest().getRel_goods_name())) {
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_add).setOnClickListener(view -> {
                presenter.checkProductList();
            });
        } else {
            section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
            setViewText(section0, R.id.tv_goods_title, presenter.getRequest().getRel_goods_name());
            Glide.with(context).load(presenter.getRequest().getRel_goods_img()).error(com.quarinex.decoration.R.drawable.ls_default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) section0.findViewById(R.id.iv_goods));
            // Service type 3 and 2 each get their own tip text. Any other type leaves the layout's
            // text unchanged.
            if(presenter.getServiceType()==3){
                ((TextView)section0.findViewById(R.id.tv_type_tip)).setText("已关联我的服务");
            }else if(presenter.getServiceType()==2) {
                ((TextView)section0.findViewById(R.id.tv_type_tip)).setText("已关联我的商品");
            }
            section0.findViewById(R.id.tv_change).setOnClickListener(view -> {
                presenter.selectProduct();
            });
            section0.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            // The cancel listener is attached only when the presenter has no activity id. It
            // clears the linked name, dialog name, and skuId, returns to the placeholder, resets
            // the service type to 2, and redraws the store row from shopList.
            if (TextUtils.isEmpty(presenter.getActivity_id())) {
                section0.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.getRequest().setRel_goods_name(null);
                        presenter.getRequest().setDialog_goods_name(null);
                        presenter.getRequest().getExtend().setSkuId("");
                        section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
                        section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
                        presenter.setServiceType(2);
                        showSelectedStores(shopList);
                    }
                });
            }
        }
        setViewText(section1, R.id.tv_left, "商品信息");
        setViewVisibility(section1, R.id.tv_right, View.GONE);
        setViewText(llLine_spmc, R.id.tv_left, "活动名称");
        // The activity name is single-line, and LengthFilter caps it at 30 characters.
        setViewHint(llLine_spmc, R.id.et_input, "不超过30个字");
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setSingleLine(true);
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                presenter.getRequest().setGoods_name(s.toString());
                if(presenter.getResponse()!=null)
                    presenter.getResponse().setGoods_name(s.toString());
            }
        });
        setViewText(llLine_sptp, R.id.tv_left, "商品图片");
        llLine_sptp.findViewById(R.id.ll_add_pic).setOnClickListener((view) -> {
            presenter.addPic();
        });
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
        setViewText(llLine_kksl, R.id.tv_left, "可砍数量");
        setViewHint(llLine_kksl, R.id.et_input, "参与砍价活动的库存数量");
        ((EditText) llLine_kksl.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_kksl.findViewById(R.id.et_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int goodsNum = 0;
                    if (!TextUtils.isEmpty(s)) {
                        // Empty text counts as 0. setScale with DOWN truncates, so "12.9" would
                        // give 12. A value beyond int range makes intValueExact throw; the toast
                        // appears and the request keeps its previous value.
                        goodsNum = new BigDecimal(s.toString()).setScale(0, RoundingMode.DOWN).intValueExact();
                    }
                    presenter.getRequest().setGoods_num(goodsNum);
                    if(presenter.getResponse()!=null)
                        presenter.getResponse().setGoods_num(goodsNum+"");
                } catch (Exception e) {
                    showToast("输入无效");
                }
            }
        });
        setViewText(llLine_kksl, R.id.tv_right, "件");
        setViewText(llLine_sfsyzs, R.id.tv_left, "小程序公开展示");
        llLine_sfsyzs.findViewById(R.id.tv_bottom).setVisibility(View.GONE);
        ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked maps to 1 and unchecked to 2. The response receives the same value as a
            // string.
            presenter.getRequest().setDisplay(isChecked ? 1 : 2);
            if(presenter.getResponse()!=null)
                presenter.getResponse().setDisplay(isChecked ? "1":"2");
        });
        setViewText(llLine_spyj, R.id.tv_left, "商品原价");
        setViewHint(llLine_spyj, R.id.et_input, "单独售卖价格");
        ((EditText) llLine_spyj.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((EditText) llLine_spyj.findViewById(R.id.et_input)).setFilters(filters);

        ((EditText) llLine_spyj.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                try {
                    double a = 0.0d;
                    if (!TextUtils.isEmpty(s)) {
                        // Yuan are converted to cents, so "12.34" becomes 1234.0 and empty text
                        // becomes 0. Text that BigDecimal cannot parse, such as ".", throws and
                        // shows the toast. The response receives the double's string, for example
                        // "1234.0".
                        a = new BigDecimal(s.toString()).multiply(new BigDecimal(100)).doubleValue();
                    }
                    if (a >= Long.MAX_VALUE) {
                        throw new Exception("");
                    }
                    presenter.getRequest().setOriginal_price((int) a);
                    if(presenter.getResponse()!=null)
                        presenter.getResponse().setOriginal_price(a+"");
                } catch (Exception e) {
                    showToast("输入无效");
                }
            }
        });
        setViewText(llLine_spyj, R.id.tv_right, "元");
        setViewText(llLine_kjdj, R.id.tv_left, "砍价底价");
        setViewHint(llLine_kjdj, R.id.et_input, "单独售卖价格");
        ((EditText) llLine_kjdj.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((EditText) llLine_kjdj.findViewById(R.id.et_input)).setFilters(filters);

        ((EditText) llLine_kjdj.findViewById(R.id.et_input)).addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                try {
                    double a = 0.0d;
                    if (!TextUtils.isEmpty(s)) {
                        // Uses the same yuan-to-cents conversion as the original price, but the
                        // request receives the value as a long. The Long.MAX_VALUE check raises an
                        // exception for oversized input, and it is caught and shown as the same
                        // invalid-input toast.
                        a = new BigDecimal(s.toString()).multiply(new BigDecimal(100)).doubleValue();
                    }
                    if (a >= Long.MAX_VALUE) {
                        throw new Exception("");
                    }
                    presenter.getRequest().setFloor_price((long) a);
                    if(presenter.getResponse()!=null)
                        presenter.getResponse().setFloor_price(a+"");
                } catch (Exception e) {
                    showToast("输入无效");
                }
            }
        });
        setViewText(llLine_kjdj, R.id.tv_right, "元");
        setViewText(llLine_twxq, R.id.tv_left, "图文详情");
        setViewHint(llLine_twxq, R.id.tv_right, "添加商品介绍，提货须知等");
        // Throttled to one tap per 1.5 s so the detail editor opens only once.
        RxView.clicks(llLine_twxq).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe((o) -> {
            presenter.editDetail();
        });

        setViewText(section2, R.id.tv_left, "活动信息");
        setViewVisibility(section2, R.id.tv_right, View.GONE);
        setViewText(llLine_kssj, R.id.tv_left, "开始时间");
        setViewText(llLine_kssj, R.id.tv_right, "可参与砍价");
        // If no start time is set yet, it defaults to the current moment in epoch seconds. The row
        // itself only shows this as a hint in create mode.
        if (presenter.getRequest().getStart_time() <= 0) {
            presenter.getRequest().setStart_time(System.currentTimeMillis() / 1000);
        }
        llLine_kssj.setOnClickListener((view) -> {
            // The keyboard is hidden so it does not cover the picker. pickerType must be set
            // before build, because onTimeSelect reads it when the user confirms. The column flags
            // add hours and minutes.
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerType = 3;
            pickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
            pickerView = pickerBuilder.build();
            pickerView.show();
        });
        setViewText(llLine_jssj, R.id.tv_left, "结束时间");
        setViewText(llLine_jssj, R.id.tv_right, "截止发起砍价");
        llLine_jssj.setOnClickListener((view) -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerType = 2;
            pickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
            pickerView = pickerBuilder.build();
            pickerView.show();
        });
        setViewText(llLine_kjyxq, R.id.tv_left, "砍价有效期");
        llLine_kjyxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one menu item for each ValidityPeriod value, passing the presenter along.
                // The item whose duration equals the request's current duration is pre-checked,
                // and if none match, nothing is checked.
                List<MenuItem> menuItems = new ArrayList<>();
                for (ValidityPeriod validityPeriod : ValidityPeriod.values()) {
                    MenuItem menuItem = new ValidityMenuItem(presenter, validityPeriod.getDuration(), validityPeriod.getTitle());
                    if (validityPeriod.getDuration() == presenter.getRequest().getDuration()) {
                        menuItem.setChoose(true);
                    }
                    menuItems.add(menuItem);
                }
                DecorationMenuDialog.newInstance(menuItems).show(getSupportFragmentManager(), "edit_dialog");
            }
        });
        setViewText(llLine_kjrs, R.id.tv_left, "砍价人数");
        setViewHint(llLine_kjrs, R.id.et_input, "达到该人数(含本人)砍至底价");
        ((EditText) llLine_kjrs.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_kjrs.findViewById(R.id.et_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int goodsNum = 0;
                    if (!TextUtils.isEmpty(s)) {
                        // intValue truncates and never throws on overflow, unlike intValueExact
                        // for the stock count, so "3" becomes 3. isAllowed separately requires at
                        // least 2.
                        goodsNum = new BigDecimal(s.toString()).intValue();
                    }
                    presenter.getRequest().setUser_num(goodsNum);
                    if(presenter.getResponse()!=null)
                        presenter.getResponse().setUser_num(goodsNum+"");
                } catch (Exception e) {
                    showToast("输入无效");
                }
            }
        });
        setViewText(llLine_kjrs, R.id.tv_right, "人");
        setViewText(llLine_kkcs, R.id.tv_left, "可砍次数");
        setViewHint(llLine_kkcs, R.id.et_input, "同一活动每人最多帮砍次数");
        ((EditText) llLine_kkcs.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_kkcs.findViewById(R.id.et_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int goodsNum = 0;
                    if (!TextUtils.isEmpty(s)) {
                        // Same conversion as the participant count. isAllowed requires at least 1.
                        goodsNum = new BigDecimal(s.toString()).intValue();
                    }
                    presenter.getRequest().setMax_support_times(goodsNum);
                    if(presenter.getResponse()!=null)
                        presenter.getResponse().setMax_support_times(goodsNum);
                } catch (Exception e) {
                    showToast("输入无效");
                }
            }
        });
        setViewText(llLine_kkcs, R.id.tv_right, "次");
        // The description row is hidden, but edit mode below still fills it and copies desc into
        // the request.
        llLine_hdsm.setVisibility(View.GONE);

        setViewText(section3, R.id.tv_left, "提货信息");
        setViewVisibility(section3, R.id.tv_right, View.GONE);
        setViewText(llLine_thmd, R.id.tv_left, "适用门店");

        // Service type 2 shows shopList and type 3 shows storeList. Any other type leaves the row
        // text as it is, and tapping it does nothing.
        if (presenter.getServiceType() == 2) {
            showSelectedStores(shopList);
        } else if (presenter.getServiceType() == 3) {
            showSelectedStores(storeList);
        }
        llLine_thmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getServiceType() == 2) {
                    ShopChoiceDialog.newInstance(shopList).show(getSupportFragmentManager(), "shop_dialog");
                } else if (presenter.getServiceType() == 3) {
                    ShopChoiceDialog.newInstance(storeList).setCheckable(false).show(getSupportFragmentManager(), "shop_dialog");
                }
            }
        });
        setViewText(llLine_thsj, R.id.tv_left, "提货日期");
        setViewHint(llLine_thsj, R.id.tv_right1, "选择开始日期");
        llLine_thsj.findViewById(R.id.tv_right1).setOnClickListener((view) -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            // Pickup dates use date-only columns, and onTimeSelect snaps them to day bounds.
            pickerType = 0;
            pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
            pickerView = pickerBuilder.build();
            pickerView.show();
        });
        setViewHint(llLine_thsj, R.id.tv_right2, "选择结束时间");
        llLine_thsj.findViewById(R.id.tv_right2).setOnClickListener((view) -> {
            DeviceInfo.hideKeyboard(getWindow().getDecorView());
            pickerType = 1;
            pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
            pickerView = pickerBuilder.build();
            pickerView.show();
        });


        // Edit mode. Setting EditText text fires the watchers attached above, so they also write
        // into the request and response. The explicit setters that follow then leave the request
        // holding the integer value of the response's stored string.
        if (!isCreatePage) {
            setViewText(llLine_spmc, R.id.et_input, presenter.getResponse().getGoods_name());
            presenter.getRequest().setGoods_name(presenter.getResponse().getGoods_name());
            // A zero price leaves the field empty so its hint shows.
            if (new BigDecimal(presenter.getResponse().getOriginal_price()).intValue() != 0) {
                setViewText(llLine_spyj, R.id.et_input, MoneyFormatter.formatPrice(presenter.getResponse().getOriginal_price()));
                presenter.getRequest().setOriginal_price(new BigDecimal(presenter.getResponse().getOriginal_price()).intValue());
            }
            if (new BigDecimal(presenter.getResponse().getFloor_price()).intValue() != 0) {
                setViewText(llLine_kjdj, R.id.et_input, MoneyFormatter.formatPrice(presenter.getResponse().getFloor_price()));
                presenter.getRequest().setFloor_price(new BigDecimal(presenter.getResponse().getFloor_price()).intValue());
            }
            if(presenter.getResponse().getExtend()!=null) {
                setBargainDetail(presenter.getResponse().getExtend().getGoods_detail());
                presenter.getRequest().getExtend().setGoods_detail(presenter.getResponse().getExtend().getGoods_detail());
            }
            // Response times are epoch-second strings, so they are multiplied by 1000 before
            // formatting for display.
            setViewText(llLine_kssj, R.id.tv_middle, DateUtils.format(Long.valueOf(presenter.getResponse().getStart_time()) * 1000L));
            presenter.getRequest().setStart_time(new BigDecimal(presenter.getResponse().getStart_time()).longValue());
            setViewText(llLine_jssj, R.id.tv_middle, DateUtils.format(Long.valueOf(presenter.getResponse().getEnd_time())*1000L));
            presenter.getRequest().setEnd_time(new BigDecimal(presenter.getResponse().getEnd_time()).longValue());
            // fromDuration maps the stored duration back to the period title shown in the row.
            setViewText(llLine_kjyxq, R.id.tv_right, ValidityPeriod.fromDuration(presenter.getResponse().getDuration()).getTitle());
            presenter.getRequest().setDuration(presenter.getResponse().getDuration());

            setViewText(llLine_kjrs, R.id.et_input, presenter.getResponse().getUser_num());
            presenter.getRequest().setUser_num(new BigDecimal(presenter.getResponse().getUser_num()).intValue());
            setViewText(llLine_kkcs, R.id.et_input, String.valueOf(presenter.getResponse().getMax_support_times()));
            presenter.getRequest().setMax_support_times(new BigDecimal(presenter.getResponse().getMax_support_times()).intValue());

            ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setChecked(TextUtils.equals(presenter.getResponse().getDisplay(), "1"));
            presenter.getRequest().setDisplay(new BigDecimal(presenter.getResponse().getDisplay()).intValue());
            setViewText(llLine_hdsm, R.id.tv_bottom, presenter.getResponse().getDesc());
            presenter.getRequest().setDesc(presenter.getResponse().getDesc());
            deliveryType = presenter.getResponse().getDelivery_type();
            // 1 is shown as 到店自提, and any other value as 自提+配送.
            if (deliveryType == 1) {
                tvTihuoType.setText("到店自提");
            } else {
                tvTihuoType.setText("自提+配送");
            }
        } else {
            // Create mode restores whatever the request already holds: the detail flag, the name,
            // and a non-zero original price. The end row gets only a hint, so its text stays empty
            // until a time is picked, and isAllowed rejects the form until then.
            if(presenter.getRequest().getExtend()!=null) {
                setBargainDetail(presenter.getRequest().getExtend().getGoods_detail());
            }
            setViewText(llLine_spmc, R.id.et_input, presenter.getRequest().getGoods_name());
            if (presenter.getRequest().getOriginal_price() != 0) {
                setViewText(llLine_spyj, R.id.et_input, MoneyFormatter.formatLongPrice(presenter.getRequest().getOriginal_price()));
            }
            setViewHint(llLine_kssj, R.id.tv_middle, DateUtils.format(new Date().getTime()));
            setViewHint(llLine_jssj, R.id.tv_middle, "选择时间");
            setViewText(llLine_kjyxq, R.id.tv_right, ValidityPeriod.fromDuration(presenter.getRequest().getDuration()).getTitle());
        }

        // Runs in both modes, so the coupon view always reflects the current couponList.
        sendCouponView.setCoupons(2, couponList);

    }

    @Override
    public BargainPresenter createPresenter() {
        return new BargainPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 with data carries rich text under the "data" extra. Every result, this
        // one included, is also passed on to batchImageUtils.
        if (data != null && requestCode == 5) {
            String str = data.getStringExtra("data");
            presenter.setRichText(str);
        }
        batchImageUtils.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void addSharePic(BBSSharePicEntry result) {
        presenter.addSharePic(result);
    }

    @Override
    public CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder builder) {
        // The default crop ratio is a 1:1 square.
        int aspectX = 1;
        int aspectY = 1;
        // HUAWEI devices get a near-square ratio instead of exactly 1:1
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
            aspectX = 9998;
            aspectY = 9999;
        }
        builder.setAspectRatio(aspectX, aspectY);
        return builder;
    }


    @Override
    public void onDestroy() {
        // Undoes the sticky post from onCreate and releases the image helper.
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
        batchImageUtils.release();
    }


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
        if (TextUtils.isEmpty(((EditText) llLine_spyj.findViewById(R.id.et_input)).getText())) {
            showToast("请输入商品原价");
            return false;
        }
        if (TextUtils.isEmpty(((EditText) llLine_kjdj.findViewById(R.id.et_input)).getText())) {
            showToast("请输入砍价底价");
            return false;
        }
        if (TextUtils.isEmpty(((EditText) llLine_kksl.findViewById(R.id.et_input)).getText())) {
            showToast("请输入可砍数量");
            return false;
        }
        // This tests the end row's text, not its hint. In create mode the form stays blocked until
        // an end time has actually been picked.
        if (TextUtils.isEmpty(((TextView) llLine_jssj.findViewById(R.id.tv_middle)).getText())) {
            showToast("请选择活动时间");
            return false;
        }
        if (TextUtils.isEmpty(((EditText) llLine_kjrs.findViewById(R.id.et_input)).getText())) {
            showToast("请输入砍价人数");
            return false;
        } else if (new BigDecimal(((EditText) llLine_kjrs.findViewById(R.id.et_input)).getText().toString()).compareTo(BigDecimal.valueOf(2)) < 0) {
            showToast("砍价人数不能小于2");
            return false;
        }
        EditText editText = (EditText) llLine_kkcs.findViewById(R.id.et_input);
        // Helps must number at least 1. Empty text and "0" both show the same prompt.
        if (TextUtils.isEmpty(editText.getText()) || new BigDecimal(editText.getText().toString()).compareTo(BigDecimal.ONE) < 0) {
            showToast("请输入可砍次数");
            return false;
        }
        ArrayList<String> storeIds = new ArrayList<>();
        ArrayList<ShopInfo> shops = new ArrayList<>();
        // The shop source follows the service type. Any other type leaves an empty list, which
        // fails with 请选择门店.
        if (presenter.getServiceType() == 2) {
            shops = shopList;
        } else if (presenter.getServiceType() == 3) {
            shops = storeList;
        }
        for (ShopInfo shop : shops) {
            if (shop.isSelect()) {
                storeIds.add(shop.getStoreid());
            }
        }
        if (storeIds.isEmpty()) {
            showToast("请选择门店");
            return false;
        }
        presenter.getRequest().getExtend().setStore_list(storeIds);
        if (TextUtils.isEmpty(startTime.getText())) {
            showToast("请选择提货开始时间");
            return false;
        }
        if (TextUtils.isEmpty(endTime.getText())) {
            showToast("请选择提货结束时间");
            return false;
        }
        if (useCouponView.isOpen()) {
            // An open coupon switch maps to 2 and a closed one to 1.
            presenter.getRequest().setUse_coupon_flag(2);
        } else {
            presenter.getRequest().setUse_coupon_flag(1);
        }
        if (shareEarnView.isOpen()) {
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }
            BigDecimal money = new BigDecimal(shareEarnView.getMoney());
            BigDecimal goodsPrice = new BigDecimal(((EditText) llLine_kjdj.findViewById(R.id.et_input)).getText().toString());
            // The commission is compared against the floor price times 100, so the two are in the
            // same unit. A floor of "10" gives 1000: a commission of 1000 is rejected by the >=
            // test, and 999 passes.
            int result = money.compareTo(goodsPrice.multiply(new BigDecimal(100)));
            if (result >= 0) {
                showToast("佣金金额不能大于商品价格");
                return false;
            }
            presenter.getRequest().getExtend().setShare_key_enable(true);
            presenter.getRequest().getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));
            // Type "5" takes three separate amounts. Every other type takes the single commission
            // amount.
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
            // An open cancel-order switch sets the refund flag to 1; otherwise it is 0.
            presenter.getRequest().setRefund_flag(1);
        } else {
            presenter.getRequest().setRefund_flag(0);
        }
        presenter.getRequest().setDelivery_type(deliveryType);
        return true;
    }

    /**
     * A do-nothing TextWatcher base, so the anonymous watchers above only need to override
     * afterTextChanged. Their super call has no effect.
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

    public void onEventMainThread(LSRichTextEvent event) {
        // Rich text can arrive here through the event bus or through onActivityResult with request
        // code 5; both paths go to presenter.setRichText.
        presenter.setRichText(event.getRichString());
    }

    public void onEventMainThread(CouponDetailsList event) {

        List<CouponDetailsInfo> couponInfos = new ArrayList<>();
        // Only coupons whose c_bmd5 is not already in couponList are appended. If the list then
        // exceeds 10, it is cut to its first 10 entries. For example, 8 existing plus 5 new gives
        // 13, which is trimmed to the 8 old ones plus the first 2 new ones, and a toast is shown.
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {

            for (int i = 0; i < event.getList().size(); i++) {
                boolean isExist = false;
                for (int j = 0; j < couponList.size(); j++) {
                    if (TextUtils.equals(event.getList().get(i).getC_bmd5(), couponList.get(j).getC_bmd5())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    couponInfos.add(event.getList().get(i));
                }
            }
            couponList.addAll(couponInfos);
            if (couponList.size() > 10) {
                ArrayList<CouponDetailsInfo> currCouponInfos = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    currCouponInfos.add(couponList.get(i));
                }
                couponList = currCouponInfos;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCoupons(2, couponList);
        }

        // The request's ticket list is rebuilt from couponList on every event, including an empty
        // one, so each coupon code appears in it once.
        if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
            presenter.getRequest().getExtend().getTicket_list().clear();
            for (CouponDetailsInfo couponDetailsInfo : couponList) {
                CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                couponInRequestInfo.setCoupon_code(couponDetailsInfo.getC_bmd5());
                presenter.getRequest().getExtend().getTicket_list().add(couponInRequestInfo);
            }
        }
    }

    public void onEventMainThread(ProductInfoEvent event) {
        presenter.setProductInfo(event.getInfo());
    }

    public void onEventMainThread(GoodsInfoEvent event) {
        // The name and image are stored before setGoodsInfo runs, so the goods card has them
        // whenever the form is redrawn.
        presenter.getRequest().setRel_goods_name(event.getInfo().getPkgName());
        presenter.getRequest().setRel_goods_img(event.getInfo().getSkuPic());
        presenter.setGoodsInfo(event.getInfo());
    }

    public void onEventMainThread(ShopListEvent event) {
        // A missing or empty list is ignored. Otherwise the new list replaces shopList, and the
        // first selected shop becomes the coupon view's second shop info.
        if (event == null || event.getShopList() == null || event.getShopList().isEmpty()) {
            return;
        } else {
            shopList = event.getShopList();
            for (ShopInfo shop : shopList) {
                if (shop.isSelect()) {
                    sendCouponView.setSecondShopInfo(shop);
                    break;
                }
            }
            showSelectedStores(shopList);
        }
    }

    public void onEventMainThread(SelectedStoreEvent event) {
        if (event == null) {
            return;
        }
        // The chosen store becomes the coupon view's first shop info. The applicable-store row is
        // not touched.
        ShopInfo shop = new ShopInfo();
        shop.setStorename(event.getName());
        shop.setStoreid(event.getCode());
        sendCouponView.setFirstShopInfo(shop);
    }

    public void onEventMainThread(ProductDetailHolder event) {
        if (event == null || event.getData() == null) {
            return;
        }
        presenter.setProductDetail(event.getData());
    }

    public void onEventMainThread(CouponInfoHolder event) {
        if (event == null || event.getInfo() == null) {
            return;
        }
        if (couponList != null) {
            // Removes the first coupon with the matching code from both couponList and the
            // request's ticket list. Breaking right after remove stops the for-each before it can
            // advance over the changed list.
            for (CouponDetailsInfo couponDetailsInfo : couponList) {
                if (TextUtils.equals(couponDetailsInfo.getC_bmd5(), event.getInfo().getC_bmd5())) {
                    couponList.remove(couponDetailsInfo);
                    break;
                }
            }
        }
        if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
            for (CouponInRequestInfo couponInRequestInfo : presenter.getRequest().getExtend().getTicket_list()) {
                if (TextUtils.equals(couponInRequestInfo.getCoupon_code(), event.getInfo().getC_bmd5())) {
                    presenter.getRequest().getExtend().getTicket_list().remove(couponInRequestInfo);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(GoodsCategoryHolder event) {
        if (event == null || event.getData() == null) {
            return;
        }
        presenter.addCategoryProduct(event.getData());
    }

    public void onEventMainThread(RefreshEvent event) {
        if (event == null) {
            return;
        }
        presenter.loadGoodsCategoryTree();

    }

    public void onEventMainThread(CouponClearEvent event) {
        if (event == null) {
            return;
        }

        // Type 1 clears both the local coupons and the request's ticket list. Other types change
        // nothing.
        if (event.getType() == 1) {
            couponList.clear();
            if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
                presenter.getRequest().getExtend().getTicket_list().clear();
            }
        } else {
            event.getType();
        }

    }

    public void onEventMainThread(HideSectionEvent event) {
        section0.setVisibility(View.GONE);
    }

    public void onEventMainThread(BackEvent event) {
        closeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The referrer URL is taken from the intent if present and passed to the resume monitor
        // call.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.BargainActivity",
                "com.quarinex.decoration.marketing.activity.BargainActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void setPicAdapter(List<BBSSharePicEntry> picList) {
        picAdapter = new PicAdapter(this);
        picAdapter.setData(picList);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvPicList.setLayoutManager(layoutManager);
        rvPicList.setAdapter(picAdapter);
    }

    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater;
        public List<BBSSharePicEntry> picList;

        public PicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<BBSSharePicEntry> friend) {
            // The reference is kept, not copied. A delete in onBindViewHolder removes the item
            // from the same list passed to setPicAdapter.
            picList = friend;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PicViewHolder picHolder = (PicViewHolder) holder;
            BBSSharePicEntry picEntry = this.picList.get(position);
            // The local rawUri is preferred when present; otherwise picWebUrl is loaded, with the
            // default icon as placeholder.
            String localPic = picEntry.rawUri != null ? picEntry.rawUri.toString() : "";
            Glide.with(context).load(TextUtils.isEmpty(localPic) ? picEntry.picWebUrl : localPic).placeholder(com.quarinex.decoration.R.drawable.ls_default_icon).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(picHolder.sharePic);
            picHolder.deleteIcon.setVisibility(View.VISIBLE);
            picHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item at the position captured when it was bound, then has the
                    // presenter refresh its state and redraws every item.
                    picList.remove(position);
                    presenter.refreshState();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicViewHolder(inflater.inflate(com.quarinex.decoration.R.layout.decoration_yingxiao_pic_item, parent, false));
        }
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView sharePic;
        public ImageView deleteIcon;
        public TextView uploadStatus;

        public PicViewHolder(View itemView) {
            super(itemView);
            sharePic = (ImageView) itemView.findViewById(com.quarinex.decoration.R.id.share_pic);
            uploadStatus = (TextView) itemView.findViewById(R.id.tv_upload_status);
            deleteIcon = (ImageView) itemView.findViewById(com.quarinex.decoration.R.id.share_pic_del);
        }
    }

    @OnClick(5585)
    public void onViewClicked() {
        // The save button's only action here is calling setBargainEnabled(false) on the presenter.
        presenter.setBargainEnabled(false);
    }

    @Override
    public void setBargainDetail(String str) {
        // Null, empty, and "[]" all count as no detail and clear the row. Anything else shows
        // 已编辑内容.
        if(!TextUtils.isEmpty(str) && !"[]".equals(str)){
            setViewText(llLine_twxq,R.id.tv_right,"已编辑内容");
        }else{
            setViewText(llLine_twxq,R.id.tv_right,"");
        }
    }

}
