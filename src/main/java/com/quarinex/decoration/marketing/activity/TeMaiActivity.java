/*
 * Builds and submits a sale-activity form: the user picks a product or specs, cover pictures, a
 * theme, sale and pickup times, stores, delivery type and optional modules, and the form turns
 * them into a TemaiRequest for the presenter. Loading runs as a chain of presenter callbacks:
 * onCreate asks for config, showConfigInfo asks for shops, and showShopList either loads an
 * existing activity (when an activity id was passed) or ends the loading state. Other screens
 * report back through onEventMainThread handlers, which update the shared state: request and its
 * extend, coverImgs, product, productShops, serviceShops and couponList. On save, validateGoods,
 * validateForm and checkPickupValid run in that order, and each writes into request before
 * presenter.submitTemai sends it.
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
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialog;
import com.quarinex.decoration.marketing.dialog.BaseMenuDialogV2;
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

import route.Route;

import util.money.MoneyFormatter;
import utils.DateUtils;
import util.ToastUtils;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.listener.CustomListener;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import decoration.model.CouponClearEvent;
import decoration.model.CouponInfoHolder;
import decoration.model.ProductDetailHolder;
import decoration.model.CouponDetailsList;
import decoration.model.BackEvent;
import decoration.model.GoodsCategoryHolder;
import events.RefreshEvent;
import decoration.model.HideSectionEvent;
import marketingevent.ClearGoodsEvent;

import com.bigkoo.pickerview.view.TimePickerView;

import filter.PriceInputFilter;
import filter.RangeInputFilter;
import marketingutils.MenuInfoConverter;
import marketingutils.TimeUtils;

import login.LoginManager;

import app.event.EventBusHelper;

import events.GoodsInfoEvent;
import event.ProductInfoEvent;
import events.ShopListEvent;
import events.SpecsSelectEvent;

import shop.ShopSelectEvent;

import com.jakewharton.rxbinding2.view.RxView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import dialog.ConfirmCallback;

import app.channel.ChannelSelectView;

import statusbar.StatusBarHelper;

import device.DeviceInfo;

import album.sdk.AlbumManager;

/**
 * Registered under the route path "createtemai". Implements the presenter's view contract, and the
 * BatchImageUtils callback so that picked or cropped images arrive through onSharePicReady.
 */
@Route(path = "createtemai")
public class TeMaiActivity extends BSBaseActivity<TemaiContract.View, TemaiPresenter> implements TemaiContract.View, BatchImageUtils.BatchImageCallback {

    /**
     * The EditTexts bound below are read as raw strings during validation, so their input filters
     * set in initView are the only limits on what the user can type.
     */
    @BindView(R2.id.ed_product_name)
    public EditText edProductName;
    @BindView(R2.id.ed_product_price)
    public EditText edProductPrice;
    @BindView(R2.id.ed_product_active_price)
    public EditText edProductActivePrice;
    @BindView(R2.id.ed_product_number)
    public EditText edProductNumber;
    @BindView(R2.id.ed_product_promotion)
    public EditText edProductPromotion;
    @BindView(R2.id.ed_buy_max)
    public EditText edBuyMax;
    /**
     * Opens the theme menu; its click listener is installed by setThemeTypes once config arrives,
     * not in initView.
     */
    @BindView(R2.id.tv_active_theme)
    public TextView tvActiveTheme;

    /**
     * Tapping it opens the album through openAlbum, which refuses once maxPicCount pictures are
     * present.
     */
    @BindView(R2.id.add_pic)
    public LinearLayout addPic;
    @BindView(R2.id.rv_pic_list)
    public RecyclerView rvPicList;
    @BindView(R2.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R2.id.tv_end_time)
    public TextView tvEndTime;
    /**
     * tvShouqi and tvZhankai toggle each other together with settingLayout, and foldState records
     * which one is showing.
     */
    @BindView(R2.id.tv_shouqi)
    public TextView tvShouqi;
    @BindView(R2.id.setting_layout)
    public LinearLayout settingLayout;
    @BindView(R2.id.tv_zhankai)
    public TextView tvZhankai;
    /**
     * Shows the selected-store summary built by updateShopText and opens the store dialog for the
     * current service type.
     */
    @BindView(R2.id.tv_shop)
    public TextView tvShop;
    /**
     * Shows a fixed "edited" label when rich-text detail exists and stays empty when the detail is
     * empty or "[]"; tapping it opens the editor with request code 5.
     */
    @BindView(R2.id.tv_rich_text)
    public TextView tvRichText;

    /**
     * Hidden when specs are used, because each spec then carries its own price and stock.
     */
    @BindView(R2.id.product_layout)
    public LinearLayout productLayout;
    /**
     * Holds the product card child views (tv_content, tv_none, tv_type_tip, tv_goods_title,
     * iv_goods, tv_change, tv_cancel, tv_add, tv_add_tips), which bindProduct toggles and fills.
     */
    @BindView(R2.id.section0)
    public View section0;

    /**
     * Adapter over the same list object as coverImgs, so deletions in the adapter are seen by
     * validation.
     */
    public PicAdapter picAdapter;
    public LinearLayoutManager picLayoutManager;

    // 是否展示，1-展示，2-不展示
    public int displayMode = 1;
    // 展开or折叠 状态，1-展开，2-折叠
    public int foldState = 2;
    /**
     * Picture cap enforced by openAlbum, which limits how many the album may return, and by
     * showSharePic, which drops extras.
     */
    public final int maxPicCount = 6;
    // 时间选择器
    public TimePickerView timePicker;
    // 选择器类型（0--提货开始时间，1--提货结束时间，2--特卖开始时间，3--特卖结束时间）
    public int pickerType;

    // 特卖开始时间、结束时间
    public long startTime;
    /**
     * Millisecond timestamp; validateForm requires endTime minus startTime to be at least
     * 7,200,000 ms, which is two hours.
     */
    public long endTime;
    // 提货时间段
    public long pickupStart;
    /**
     * Milliseconds at 23:59:59 of the chosen pickup day, so pickup covers the whole last day.
     */
    public long pickupEnd;
    // 创建特卖请求的data
    public TemaiRequest request;
    // 店铺
    public ArrayList<ShopInfo> productShops = new ArrayList<>();
    /**
     * Stores used when service_type is 3; showDetail rebuilds this list with every entry selected.
     */
    public ArrayList<ShopInfo> serviceShops = new ArrayList<>();
    /**
     * Activity loaded for editing; set by showEditedResponse and handed to the presenter through
     * getResponse.
     */
    public TemaiResponse response;
    /**
     * Currently bound product. It also carries the rich-text detail that the editor screen starts
     * from, so it is created on demand in several handlers.
     */
    public ProductInfo product;
    /**
     * Coupons shown in sendCouponView. The CouponDetailsList handler caps it at 10, and request's
     * ticket_list is kept in step with it by coupon code.
     */
    public ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();
    /**
     * Created in onCreate, fed every onActivityResult and released in onDestroy.
     */
    public BatchImageUtils imageUtils;
    /**
     * Kept so that hideLoading can dismiss it after publishing.
     */
    public SelectChannelDialog channelDialog;
    /**
     * Created lazily on the first load failure and reused for later ones.
     */
    public BaseConfirmDialog errorDialog;
    /**
     * Cover pictures sent with the request. It is mutated in place so that picAdapter, which holds
     * the same list, stays in step.
     */
    public ArrayList<CoverImgBean> coverImgs = new ArrayList<>();
    public int unusedCount;
    /**
     * Read from the intent extras. When empty the screen is in create mode; when set, an existing
     * activity is loaded and product changes are limited.
     */
    public String activityId;
    /**
     * Shows how many tags were chosen on the tag list screen.
     */
    @BindView(R2.id.tv_server_type)
    public TextView tvServerType;
    /**
     * Shows whether any recommend data was entered.
     */
    @BindView(R2.id.tv_manager_recommend)
    public TextView tvManagerRecommend;

    /**
     * Optional modules below. Each has an open state that validateForm reads to set flags in the
     * request.
     */
    @BindView(R2.id.send_coupon_view)
    public SendCouponView sendCouponView;
    @BindView(R2.id.share_earn_view)
    public ShareEarnView shareEarnView;
    @BindView(R2.id.use_coupon_view)
    public UseCouponView useCouponView;
    @BindView(R2.id.cancel_order_view)
    public CancelOrderView cancelOrderView;
    @BindView(R2.id.invite_data_view)
    public InviteDataView inviteDataView;
    @BindView(R2.id.specs_view)
    public SpecsView specsView;
    /**
     * Shows the delivery choice whose id ends up in deliveryType.
     */
    @BindView(R2.id.tv_tihuo_type)
    public TextView tvTihuoType;
    /**
     * Check icon mirroring displayMode.
     */
    @BindView(R2.id.iv_show_mini)
    public ImageView ivShowMini;
    /**
     * These prompt views are hidden once a pickup date is chosen.
     */
    @BindView(R2.id.choice_start_time)
    public TextView choiceStartTime;
    @BindView(R2.id.choice_end_time)
    public TextView choiceEndTime;
    /**
     * Save button; its throttled click runs the full validation chain.
     */
    @BindView(R2.id.tv_save)
    public TextView tvSave;
    /**
     * Theme choices, either from config or the two built-in defaults added by setThemeTypes.
     */
    public ArrayList<SendCouponTypeInfo> themeTypes = new ArrayList<>();
    /**
     * validateForm rejects the form while this is null and otherwise copies its tag number into
     * request.
     */
    public SendCouponTypeInfo selectedTheme;
    /**
     * Shows the sale start; its click opens the picker with pickerType 2.
     */
    @BindView(R2.id.tv_buy_time)
    public TextView tvBuyTime;
    /**
     * Shows the sale end; its click opens the picker with pickerType 3.
     */
    @BindView(R2.id.tv_buy_end_time)
    public TextView tvBuyEndTime;

    /**
     * Shared builder: each picker click changes its type, and sometimes its range, then builds a
     * fresh TimePickerView.
     */
    public TimePickerBuilder timePickerBuilder;

    /**
     * The presenter reads the request being built through this.
     */
    @Override
    public TemaiRequest getRequest() {
        return request;
    }

    @Override
    public TemaiResponse getResponse() {
        return response;
    }

    /**
     * The dialog's confirm and cancel callbacks are empty, so it only informs the user and leaves
     * the form as it is.
     */
    @Override
    public void showLoadFailed() {
        if (errorDialog == null) {
            errorDialog = BaseConfirmDialog.newInstance("商品查询失败", false, false, "", "确定", new ConfirmCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
        errorDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        // Only a dialog that is currently attached is dismissed; before showSubmitSuccess runs
        // this field is null and nothing happens.
        if (channelDialog != null && channelDialog.isAdded()) {
            channelDialog.dismiss();
        }
    }

    @Override
    public TemaiPresenter createPresenter() {
        return new TemaiPresenter();
    }

    /**
     * Runs after a successful submit. The channel dialog's confirm publishes the activity, its
     * cancel opens product search, and its showDialog callback dismisses the dialog and closes
     * this screen.
     */
    @Override
    public void showSubmitSuccess() {
        channelDialog = SelectChannelDialog.newInstance(getRequest().getDialog_goods_name(), new ChannelSelectView() {
            @Override
            public void onConfirm() {
                presenter.publishTemai();
            }

            @Override
            public void onCancel() {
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

    /**
     * Ignores the message. It reloads shops, which re-runs the shop and detail chain, and resets
     * the theme list to the built-in defaults.
     */
    @Override
    public void showSubmitError(String msg) {
        presenter.getShopList();
        setThemeTypes(null);
    }

    @Override
    public void showConfigInfo(ConfigInfoResponse response) {
        presenter.getShopList();
        if (response.getMegasaletags() != null) {
            setThemeTypes(response.getMegasaletags());
        } else {
            setThemeTypes(null);
        }
        // 使用说明
        String useCouponRule = "";
        // Every line is followed by "\r\n", so ["a","b"] becomes "a\r\nb\r\n" and an empty list
        // gives "".
        for (String value : response.getUseCoupon()) {
            useCouponRule += value + "\r\n";
        }
        useCouponView.setRules(useCouponRule);

        String shareRule = "";

        for (String value : response.getSharedes()) {
            shareRule += value + "\r\n";
        }
        shareEarnView.setRules(shareRule);

        String cancelRule = "";

        for (String value : response.getCanceldes()) {
            cancelRule += value + "\r\n";
        }
        cancelOrderView.setRules(cancelRule);
    }

    @Override
    public CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder ucrop) {
        int width = 1;
        int height = 1;
        // When brand, model or manufacturer contains "HUAWEI", the ratio pair becomes 9998 by 9999
        // instead.
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
            width = 9998;
            height = 9999;
        }
        ucrop.setAspectRatio(width, height);
        return ucrop;
    }

    @Override
    public void showMarketingDetail(SalableMarketingDetail detail) {
        hideLoadingProgress();
        product = new ProductInfo();
        product.setSkuId(detail.getStkId());
        product.setSkuName(detail.getStkName());
        product.setSkuReferPrice(detail.getMemPrice());
        String skuDetail = detail.getSkuDetail();
        product.setGoods_detail(skuDetail);
        edProductName.setText(detail.getStkName());
        edProductPrice.setText(MoneyFormatter.formatPrice(detail.getMemPrice(), true));
        // A detail that is empty or exactly "[]" counts as not edited.
        if (TextUtils.isEmpty(skuDetail) || "[]".equals(skuDetail)) {
            tvRichText.setText("");
        } else {
            tvRichText.setText("已编辑内容");
        }
        List<GoodsDetails.ResultBean.PicListBean> list = new ArrayList<>();
        // The list holds at most one picture, built from getSkuPic, and the first one becomes the
        // product's picture URL.
        if (!TextUtils.isEmpty(detail.getSkuPic())) {
            GoodsDetails.ResultBean.PicListBean picListBean = new GoodsDetails.ResultBean.PicListBean();
            picListBean.setUrl(detail.getSkuPic());
            list.add(picListBean);
        }

        if (!list.isEmpty()) {
            product.setSkuPicUrl(list.get(0).getUrl());
        }
        for (GoodsDetails.ResultBean.PicListBean picListBean : list) {
            BBSSharePicEntry bbsSharePicEntry = new BBSSharePicEntry();
            bbsSharePicEntry.picWebUrl = picListBean.getUrl();
            if (coverImgs.size() > maxPicCount) {
                continue;
            }
            showSharePic(bbsSharePicEntry);
        }

        // The card is filled before showDetail replaces serviceShops, so the shop label is
        // rewritten by showDetail afterwards.
        bindProduct(product, true);
        showDetail(detail);
    }

    @Override
    public void showDetail(SalableMarketingDetail detail) {
        List<SalableMarketingDetail.UseStoreListBean> useStoreList = detail.getUseStoreList();
        serviceShops = new ArrayList<>();
        for (SalableMarketingDetail.UseStoreListBean bean : useStoreList) {
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setStoreid(bean.getUseStoreCode());
            shopInfo.setStorename(bean.getUseStoreName());
            shopInfo.setSelect(true);
            serviceShops.add(shopInfo);
        }
        updateShopText(serviceShops);
    }

    @Override
    public void onSharePicReady(BBSSharePicEntry bbsSharePicEntry) {
        showSharePic(bbsSharePicEntry);

    }

    @Override
    public void showBindError(String msg) {
        ToastUtils.show(context, msg);
        closeView();
    }

    @Override
    public void showCategoryTree(List<GoodsCategoryTreeModel.ResultBean> categoryTree) {
        SelectGoodsCategoryDialog.newInstance(categoryTree).show(getSupportFragmentManager(), "edit_dialog");
    }

    public void openAlbum() {
        // The album may return only the remaining room: with 4 pictures present, setMaxCount gets
        // 6 - 4 = 2.
        if (coverImgs.size() >= maxPicCount) {
            showToast(String.format("最多支持%d图片", maxPicCount));
            return;
        }
        AlbumMediaOptions.AlbumMediaOptionsBuilder builder = new AlbumMediaOptions.AlbumMediaOptionsBuilder();

        if (!Build.BRAND.contains("HUAWEI") && !Build.MODEL.contains("HUAWEI")) {
            Build.MANUFACTURER.contains("HUAWEI");
        }
        AlbumMediaOptions options = builder.imageOnly()
                .enableCrop().setMultiple(true).setMaxCount(maxPicCount - coverImgs.size()).build();

        // Request code 2; the result reaches imageUtils through onActivityResult.
        AlbumManager.newBuilder().setOptions(options).launch(this, 2);
    }

    // 校验提交的参数
    public boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure with a toast. Values are
        // written into request as they pass, so a failed run leaves the earlier fields already
        // set; nothing is rolled back.
        if (selectedTheme == null) {
            showToast("请选择活动主题");
            return false;
        }
        request.setType(selectedTheme.getTagnum());
        if (startTime <= 0) {
            showToast("请选择特卖开始时间");
            return false;
        }
        if (endTime <= 0) {
            showToast("请选择特卖結束时间");
            return false;
        }

        // Two hours in milliseconds is 7,200,000. A 10:00 start with an 11:59 end is rejected, and
        // a 12:00 end passes.
        if (endTime - startTime < 2 * 60 * 60 * 1000) {
            showToast("特卖时间必须大于2小时");
            return false;
        }

        if (pickupStart <= 0) {
            showToast("请输入提货开始时间");
            return false;
        }

        if (pickupEnd <= 0) {
            showToast("请输入提货结束时间");
            return false;
        }

        if (TextUtils.isEmpty(edBuyMax.getText().toString())) {
            showToast("请输入最大购买数量");
            return false;
        }
        // edBuyMax is limited to 1..10000 by its input filter, and it is checked as non-empty just
        // above.
        request.setUser_goods_limit(Integer.valueOf(edBuyMax.getText().toString()));
        // 是否展示
        request.setDisplay(displayMode);
        // validateForm writes store, share and invite data into extend, so the extend must exist
        // first.
        if (request.getExtend() == null) {
            request.setExtend(new ExtendBean());
        }

        // 门店列表
        ArrayList<String> storeList = new ArrayList<>();
        ArrayList<ShopInfo> shops = new ArrayList<>();
        // The store source follows service_type: 2 uses productShops and 3 uses serviceShops. Any
        // other type leaves the list empty and the form fails with the store prompt.
        if (request.getService_type() == 2) {
            shops = productShops;
        } else if (request.getService_type() == 3) {
            shops = serviceShops;
        }
        for (ShopInfo shop : shops) {
            if (shop.isSelect()) {
                storeList.add(shop.getStoreid());
            }
        }
        if (storeList.isEmpty()) {
            showToast("请选择门店");
            return false;
        }
        request.getExtend().setStore_list(storeList);


        if (useCouponView.isOpen()) {
            // 使用优惠券，1，不展开，2，展开
            request.setUse_coupon_flag(2);
        } else {
            request.setUse_coupon_flag(1);
        }

        // When share-to-earn is open, a commission of zero is refused, and the commission must
        // stay below the sale price in cents.
        if (shareEarnView.isOpen()) {
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }
            BigDecimal dbCom = new BigDecimal(shareEarnView.getMoney());
            BigDecimal dbPrice;
            if (specsView.isOpen()) {
                dbPrice = new BigDecimal(specsView.getZuidijia());
            } else {
                // The typed sale price is in yuan and is scaled by 100 to match the commission:
                // "9.9" gives 990, so a commission of 990 is refused and 989 passes. With specs
                // open, specsView supplies the comparison price.
                dbPrice = new BigDecimal(edProductActivePrice.getText().toString()).multiply(new BigDecimal(100));
            }
            if (dbCom.compareTo(dbPrice) >= 0) {
                showToast("佣金金额不能大于特卖价");
                return false;
            }
            request.getExtend().setShare_key_enable(true);
            String shareType = shareEarnView.getType();
            request.getExtend().setShare_key_type(Integer.valueOf(shareType));
            // Share type "5" sends three separate amounts; every other type sends the single
            // commission value.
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

        // An open invite module needs invite data with a QR URL, which comes from the
        // SaveInviteDataEvent handler.
        if (inviteDataView.isOpen()) {
            InviteData data = request.getExtend().getInvite_data();
            if (data == null || TextUtils.isEmpty(data.getQr_url())) {
                showToast("请上传群二维码");
                return false;
            }
        }
        // Delivery type is copied last, from the value set by the delivery menu or by
        // showEditedResponse.
        request.setDelivery_type(deliveryType);
        return true;
    }

    // 校验发货商品信息
    public boolean validateGoods() {
        // Writes the goods part of the request. With specs open, each spec row becomes its own
        // entry; otherwise a single goods entry is built from the form fields. The save click
        // resets request's goods list before this runs, so repeated attempts do not pile up
        // entries.
        if (specsView.isOpen()) {

            // Cleared first so a retry rebuilds the spec list instead of appending to it.
            request.getSpecs().clear();
            for (SpecsProductInfo info : specsView.getData()) {
                RequestGoodsInfo requestGoodsInfo = new RequestGoodsInfo();
                requestGoodsInfo.setSku_id(info.getSkuId());
                requestGoodsInfo.setGoods_name(info.getSkuName());
                requestGoodsInfo.setOriginal_price(Long.valueOf(info.getSkuReferPrice()));
                requestGoodsInfo.setFloor_price(Long.valueOf(info.getPrice()));
                requestGoodsInfo.setGoods_num(Integer.valueOf(info.getStock()));
                // Each spec entry carries a one-picture cover list taken from that spec's own
                // picture; the shared cover list is set on the request separately below.
                ArrayList<CoverImgBean> bs = new ArrayList<>();
                CoverImgBean bean = new CoverImgBean();
                bean.setUrl(info.getPic());
                bs.add(bean);
                requestGoodsInfo.setCover_img(bs);

                // Spec attribute and option names become name/value groups only when the spec row
                // has any.
                if (info.getSpecs() != null && !info.getSpecs().isEmpty()) {
                    ArrayList<SpecsGroup> groups = new ArrayList<>();
                    for (SpecsProductInfo.Specs specs : info.getSpecs()) {
                        SpecsGroup group = new SpecsGroup();
                        group.setName(specs.getAttrName());
                        group.setValue(specs.getOptionName());
                        groups.add(group);
                    }
                    requestGoodsInfo.setSpec_group(groups);
                }
                request.getSpecs().add(requestGoodsInfo);
            }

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

            // In specs mode the ad text goes into extend; in single-goods mode it goes into the
            // goods entry instead.
            if (request.getExtend() != null) {
                request.getExtend().setAd_desc(edProductPromotion.getText().toString().trim());
            }

        } else {
            // Relies on the empty goods list set by the save click, so index 0 is the entry
            // created here.
            request.getGoods().add(new RequestGoodsInfo());
            if (product != null) {
                request.getGoods().get(0).setSku_id(product.getSkuId());
                request.getGoods().get(0).setGoods_detail(product.getGoods_detail());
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

            // 商品原价
            if (TextUtils.isEmpty(edProductPrice.getText().toString())) {
                showToast("请输入商品原价");
                return false;
            }
            String originalPriceStr = MoneyFormatter.stripFormat(edProductPrice.getText().toString());
            BigDecimal originalPriceB = new BigDecimal(originalPriceStr);
            // longValue drops any fractional part, so a stripped price below 1 becomes 0 and is
            // rejected by the check that follows.
            long originalPrice = originalPriceB.longValue();
            if (originalPrice <= 0) {
                showToast("商品原价不能为0");
                return false;
            }
            request.getGoods().get(0).setOriginal_price(originalPrice);

            // 商品特卖价
            if (TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                showToast("请输入特卖价");
                return false;
            }
            String floorPriceStr = MoneyFormatter.stripFormat(edProductActivePrice.getText().toString());
            BigDecimal floorPriceB = new BigDecimal(floorPriceStr);
            long floorPrice = floorPriceB.longValue();
            if (floorPrice <= 0) {
                showToast("商品特卖价不能为0");
                return false;
            }
            request.getGoods().get(0).setFloor_price(floorPrice);

            // 商品数量
            if (TextUtils.isEmpty(edProductNumber.getText().toString())) {
                showToast("请输入活动商品数量");
                return false;
            }
            // The quantity filter allows 1..10000, and the text is trimmed before parsing.
            request.getGoods().get(0).setGoods_num(Integer.parseInt(edProductNumber.getText().toString().trim()));
            // 商品广告描述信息
            request.getGoods().get(0).setAd_desc(edProductPromotion.getText().toString().trim());
        }
        return true;
    }

    // 校验提货时间
    private boolean checkPickupValid() {
        // Runs last in the save chain, after validateForm has already required both pickup times
        // to be set.
        if (pickupStart != 0 && pickupEnd != 0 && pickupStart > pickupEnd) {
            showToast("提货开始时间不能早于提货结束时间");
            return false;
        }
        // Pickup times are stored in milliseconds while isExpired receives seconds, hence the
        // division by 1000.
        if (TimeUtils.isExpired(pickupEnd / 1000)) {
            showToast("提货结束时间不能早于当前时间");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_temai;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 5) {
            String res = data.getStringExtra("data");
            if (product == null)
                product = new ProductInfo();
            product.setGoods_detail(res);
            // request and its extend exist from onCreate onwards, so this runs without a null
            // check.
            request.getExtend().setGoods_detail(res);

            if (TextUtils.isEmpty(res) || "[]".equals(res)) {
                tvRichText.setText("");
            } else {
                tvRichText.setText("已编辑内容");
            }

        }
        // Every result, including album and crop ones, is passed on to imageUtils, whatever code 5
        // did.
        imageUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In create mode (no activity id) the product pre-choice screen is opened at once, with
        // specs choice enabled.
        activityId = getIntent().getExtras().getString("activity_id");
        if (TextUtils.isEmpty(activityId)) {
            Router.getInstance().build("prechoiceproduct").withBoolean("isshowspecs", true).navigation(context);
        }
        imageUtils = new BatchImageUtils(this, this, this);
        imageUtils.init();
        EventBusHelper.postSticky(this);

        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "创建特卖活动", null, true);
        // A fresh request per screen; its extend is used immediately below to start with an empty
        // store list.
        request = new TemaiRequest();
        initTimePicker();

        request.getExtend().setStore_list(new ArrayList<String>());
        initView();
        // Starts the loading chain; the progress is hidden by showShopList or by a later detail
        // callback.
        showLoadingProgress();
        presenter.getConfigInfo();
    }

    private void initTimePicker() {
        // Builds the shared picker. Its range runs from today to 31 December of the year set in
        // code, and one listener handles all four picker types through pickerType.
        Calendar selectedDate = Calendar.getInstance();
        int curYear = selectedDate.get(Calendar.YEAR);
        int curMonth = selectedDate.get(Calendar.MONTH);
        int curDay = selectedDate.get(Calendar.DAY_OF_MONTH);

        Calendar startDate = Calendar.getInstance();
        startDate.set(curYear, curMonth, curDay);
        Calendar endDate = Calendar.getInstance();
        int year = 2100;
        endDate.set(year, Calendar.DECEMBER, 31);
        timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Sale times keep minute precision: seconds are zeroed, the milliseconds go to
                // startTime or endTime, and the request receives seconds.
                date.setSeconds(0);
                if (pickerType == 2) {
                    date.setSeconds(0);
                    tvBuyTime.setText(formatDateTime(date));

                    startTime = date.getTime();
                    request.setStart_time(startTime / 1000);
                } else if (pickerType == 3) {
                    date.setSeconds(0);
                    tvBuyEndTime.setText(formatDateTime(date));
                    endTime = date.getTime();
                    request.setEnd_time(endTime / 1000);
                } else if (pickerType == 0) {
                    tvStartTime.setText(formatDateOf(date));
                    choiceStartTime.setVisibility(View.GONE);
                    // Pickup dates are normalised to whole days: the start becomes 00:00:00 and
                    // the end 23:59:59 of the picked day, and extend stores them as int seconds.
                    pickupStart = DateUtils.parse(formatDateOf(date) + " 00:00:00").getTime();
                    request.getExtend().setBuy_start_time((int) (pickupStart / 1000));
                } else if (pickerType == 1) {
                    tvEndTime.setText(formatDateOf(date));
                    choiceEndTime.setVisibility(View.GONE);
                    pickupEnd = DateUtils.parse(formatDateOf(date) + " 23:59:59").getTime();
                    request.getExtend().setBuy_end_time((int) (pickupEnd / 1000));
                }
            }
        })
                .setDate(startDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout's finish button hands the current wheel value to the
                        // listener through returnData, then closes the picker.
                        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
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

    private void initView() {
        // Called while product is still null, so the card starts in its empty "add" state.
        bindProduct(product, true);

        picAdapter = new PicAdapter(this);
        // The adapter gets the coverImgs list itself, not a copy, so every later change to
        // coverImgs is followed by a refresh.
        picAdapter.setData(coverImgs);
        picLayoutManager = new LinearLayoutManager(this);
        picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(picLayoutManager);
        rvPicList.setAdapter(picAdapter);
        addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });

        // Price fields accept prices only, and the quantity accepts 1..10000.
        edProductPrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        edProductActivePrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        edProductNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});

        // Taps are throttled to one per 1500 ms so the editor is not opened twice. The current
        // detail, or "", is passed in, and the result returns with request code 5.
        RxView.clicks(tvRichText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Bundle bundle = new Bundle();
                bundle.putString("data", product != null &&
                        !TextUtils.isEmpty(product.getGoods_detail()) ?
                        product.getGoods_detail() : "");
                bundle.putString("title", "活动详情描述");
                Router.getInstance().build("decoration_rich_text_editor").with(bundle)
                        .navigation(TeMaiActivity.this, 5);
            }
        });

        // The soft keyboard is hidden first so that it does not cover the picker.
        tvBuyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                pickerType = 2;
                timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        });

        tvBuyEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());

                // The end picker resets the range to start today before building, matching the
                // range set in initTimePicker.
                Calendar selectedDate = Calendar.getInstance();
                int curYear = selectedDate.get(Calendar.YEAR);
                int curMonth = selectedDate.get(Calendar.MONTH);
                int curDay = selectedDate.get(Calendar.DAY_OF_MONTH);

                Calendar startDate = Calendar.getInstance();
                startDate.set(curYear, curMonth, curDay);
                Calendar endDate = Calendar.getInstance();
                int year = 2100;
                endDate.set(year, Calendar.DECEMBER, 31);
                pickerType = 3;
                timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
                timePickerBuilder.setRangDate(startDate, endDate);
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        });

        edBuyMax.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});

        // Toggles between 1 (shown) and 2 (hidden) and swaps the check icon to match.
        ivShowMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (displayMode == 1) {
                    displayMode = 2;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
                } else {
                    displayMode = 1;
                    ivShowMini.setImageResource(R.drawable.decoration_icon_check);
                }
                // 是否展示
                request.setDisplay(displayMode);
            }
        });
        // Product stores allow multiple choice and service stores only one. Other service types
        // open nothing.
        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (request.getService_type() == 2) {
                    // 拉起门店选择
                    ShopChoiceDialog.newInstance(productShops).show(getSupportFragmentManager(), "shop_dialog");
                } else if (request.getService_type() == 3) {
                    ShopChoiceDialog.newInstance(serviceShops).setMultiSelect(false)
                            .show(getSupportFragmentManager(), "shop_dialog");
                }
            }
        });

        // Pickup pickers show dates only, and one listener serves both the field and its prompt
        // view.
        View.OnClickListener startTimeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                pickerType = 0;
                timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        };

        tvStartTime.setOnClickListener(startTimeListener);
        choiceStartTime.setOnClickListener(startTimeListener);

        View.OnClickListener endTimeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                pickerType = 1;
                timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                timePicker = timePickerBuilder.build();
                timePicker.show();
            }
        };
        tvEndTime.setOnClickListener(endTimeListener);
        choiceEndTime.setOnClickListener(endTimeListener);

        // Passes the tags chosen so far to the tag screen, whose result comes back as
        // ChooseTagEvent.
        tvServerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TagDataBean> lastTags = new ArrayList<>();
                if (request.getExtend() != null &&
                        request.getExtend().getTag_data() != null) {
                    lastTags.addAll(request.getExtend().getTag_data());
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("tag_data", new ArrayList<>(lastTags));
                Router.getInstance().build("tag_list").with(bundle)
                        .navigation(context);
            }
        });

        initDeliveryMenu();

        // The recommend screen starts from the current extend value and answers with
        // SaveRecommendDataEvent.
        tvManagerRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("recommend_data", request.getExtend().getRecommend_data());
                Router.getInstance().build("recommend_data").with(bundle)
                        .navigation(context);
            }
        });

        // The invite guide starts from the current invite data when present and answers with
        // SaveInviteDataEvent or CloseInviteDataEvent.
        inviteDataView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (request.getExtend().getInvite_data() != null) {
                    bundle.putParcelable("invite_data", request.getExtend().getInvite_data());
                }
                Router.getInstance().build("join_group_guide").with(bundle)
                        .navigation(context);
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

        // 展开 or 收起状态
        if (foldState == 2) {
            tvShouqi.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            tvZhankai.setVisibility(View.VISIBLE);
        } else {
            tvShouqi.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            tvZhankai.setVisibility(View.GONE);
        }

        // Starts the coupon module with the current (initially empty) coupon list.
        sendCouponView.setCoupons(0, couponList, true);
        shareEarnView.setEditable(true);

        tvSave.setText("创建特卖活动");
        // One save per 1500 ms. The goods list is replaced with an empty one, then goods, form and
        // pickup checks run in order, and only a request that passes all three is submitted.
        RxView.clicks(tvSave).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ArrayList<RequestGoodsInfo> list = new ArrayList<>();
                request.setGoods(list);
                if (!validateGoods()) {
                    return;
                }

                if (!validateForm()) {
                    return;
                }
                if (!checkPickupValid()) {
                    return;
                }
                presenter.submitTemai(request);
            }
        });

    }

    private void initDeliveryMenu() {
        // Two delivery options, whose ids "1" and "3" become deliveryType. The initial label
        // matches the field default of 1.
        BaseMenuInfo menuInfo1 = new BaseMenuInfo();
        menuInfo1.setName("到店自提");
        menuInfo1.setId("1");

        BaseMenuInfo menuInfo2 = new BaseMenuInfo();
        menuInfo2.setName("自提+配送");
        menuInfo2.setId("3");
        deliveryMenus.add(menuInfo1);
        deliveryMenus.add(menuInfo2);
        tvTihuoType.setText("到店自提");
        RxView.clicks(tvTihuoType).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(deliveryMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onMenuSelected(BaseMenuInfo info) {
                        tvTihuoType.setText(info.getName());
                        // The menu id string is parsed into the int sent as delivery_type.
                        deliveryType = Integer.valueOf(info.getId());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    private String findThemeTag(int tagnum) {
        // Returns the tag text for a tag number and also makes that entry the selected theme. It
        // returns "" and leaves selectedTheme unchanged when nothing matches.
        ArrayList<SendCouponTypeInfo> list = themeTypes;
        if (list != null && !list.isEmpty()) {
            for (SendCouponTypeInfo info : themeTypes) {
                if (tagnum == info.getTagnum()) {
                    selectedTheme = info;
                    return info.getTag();
                }
            }
        }
        return "";
    }

    private String formatDateOf(Date date) {
        // A new formatter per call, using the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.TeMaiActivity",
                "com.quarinex.decoration.marketing.activity.TeMaiActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.removeStickyEvent(this);

        imageUtils.release();
    }

    // 删除优惠券的事件
    public void onEventMainThread(CouponInfoHolder holder) {
        // Removes a deleted coupon from couponList and from request's ticket_list, matching its
        // code against c_bmd5.
        if (holder == null || holder.getInfo() == null) {
            return;
        }

        if (couponList != null) {
            for (CouponDetailsInfo info : couponList) {
                if (TextUtils.equals(info.getC_bmd5(), holder.getInfo().getC_bmd5())) {
                    couponList.remove(info);
                    // Stopping right after the removal avoids touching the list iterator again
                    // once the list has changed.
                    break;
                }
            }
        }

        if (request.getExtend() == null || request.getExtend().getTicket_list() == null) {
            return;
        }
        for (CouponInRequestInfo info : request.getExtend().getTicket_list()) {
            if (TextUtils.equals(info.getCoupon_code(), holder.getInfo().getC_bmd5())) {
                request.getExtend().getTicket_list().remove(info);
                break;
            }
        }
    }

    // 选择优惠券后的事件，最多保留10张
    public void onEventMainThread(CouponDetailsList event) {
        // Merges newly picked coupons with those already held, skipping codes already present. For
        // example, 8 held and 4 new gives 12; only the first 10 are kept and a toast explains the
        // limit.
        ArrayList<CouponDetailsInfo> newCoupons = new ArrayList<>();
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            for (int i = 0; i < event.getList().size(); i++) {
                boolean exists = false;
                for (int j = 0; j < couponList.size(); j++) {
                    if (TextUtils.equals(((CouponDetailsInfo) event.getList().get(i)).getC_bmd5(),
                            couponList.get(j).getC_bmd5())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    newCoupons.add((CouponDetailsInfo) event.getList().get(i));
                }
            }
            couponList.addAll(newCoupons);
            if (couponList.size() > 10) {
                ArrayList<CouponDetailsInfo> limited = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    limited.add(couponList.get(i));
                }
                couponList = limited;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCoupons(0, couponList, true);
        }
        // ticket_list is rebuilt from couponList even when the event brought nothing, so the
        // request always mirrors the shown coupons.
        if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
            request.getExtend().getTicket_list().clear();
            for (CouponDetailsInfo info : couponList) {
                CouponInRequestInfo requestInfo = new CouponInRequestInfo();
                requestInfo.setCoupon_code(info.getC_bmd5());
                request.getExtend().getTicket_list().add(requestInfo);
            }
        }
    }

    @Override
    public void showRequestError(String message) {
        hideLoadingProgress();
        showToast("获取活动详情失败");
        closeView();
    }

    @Override
    public void showGoodsDetails(GoodsDetails.ResultBean response) {
        hideLoadingProgress();
        if (!TextUtils.isEmpty(activityId)) {
            ProductInfo info = new ProductInfo();
            info.setSkuId(response.getSkuId());
            info.setSkuName(response.getSkuName());
            List<GoodsDetails.ResultBean.PicListBean> list = response.getPicList();
            if (list != null && !list.isEmpty()) {
                info.setSkuPicUrl(list.get(0).getUrl());
            }
            if (product == null) {
                product = new ProductInfo();
            }
            product.setSkuId(response.getSkuId());
            bindProduct(info, true);
            return;
        }
        applyGoodsDetail(response);
    }

    @Override
    public void showEditedResponse(TemaiResponse response) {
        this.response = response;
        hideLoadingProgress();
        specsView.setCanEdit(false);
        if (response.getSpecs() != null && !response.getSpecs().isEmpty()) {
            specsView.setDataNeedTrans(response.getSpecs());
            productLayout.setVisibility(View.GONE);
            Router.getInstance().build("specschoice")
                    .withSerializable("list", specsView.getData())
                    .withInt("type", 1)
                    .navigation(TeMaiActivity.this, 100);
        } else {
            productLayout.setVisibility(View.VISIBLE);
            section0.setVisibility(View.VISIBLE);
            presenter.cancelTemai();
        }

        edProductName.setText(response.getGoods_name());
        // Loaded cover images replace the current ones in place, so the adapter's shared list
        // stays the same object.
        if (response.getCover_img() != null && !response.getCover_img().isEmpty()) {
            coverImgs.clear();
            coverImgs.addAll(response.getCover_img());
            picAdapter.notifyDataSetChanged();
        }
        displayMode = response.getDisplay();
        if (displayMode == 1) {
            ivShowMini.setImageResource(R.drawable.decoration_icon_check);
        } else {
            ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
        }

        if (response.getExtend() != null) {
            // The request takes the loaded extend. The loaded extend values also go into views,
            // product and couponList, and validation updates the request from those.
            request.setExtend(response.getExtend());
            edProductPromotion.setText(response.getExtend().getAd_desc());
            if (TextUtils.isEmpty(response.getExtend().getGoods_detail()) || "[]".equals(response.getExtend().getGoods_detail())) {
                tvRichText.setText("");
                if (product == null) {
                    product = new ProductInfo();
                }
                product.setGoods_detail("");
            } else {
                tvRichText.setText("已编辑内容");
                if (product == null) {
                    product = new ProductInfo();
                }
                product.setGoods_detail(response.getExtend().getGoods_detail());
            }

            // Loaded tickets are turned back into coupon entries so that the coupon module can
            // show them; only code, name, amount and cash type are known here.
            if (response.getExtend().getTicket_list() != null && !response.getExtend().getTicket_list().isEmpty()) {
                couponList.clear();
                for (CouponInRequestInfo info : response.getExtend().getTicket_list()) {
                    CouponDetailsInfo detailsInfo = new CouponDetailsInfo();
                    detailsInfo.setC_bmd5(info.getCoupon_code());
                    detailsInfo.setC_name(info.getCoupon_name());
                    detailsInfo.setC_amt(info.getCoupon_amt());
                    detailsInfo.setC_iscash(info.getCoupon_type());
                    couponList.add(detailsInfo);
                }
                sendCouponView.setCoupons(0, couponList, true);
                sendCouponView.refreshView();
            }
        }

        // The loaded prices are amounts passed through formatAmount, while new products use
        // formatPrice.
        edProductPrice.setText(MoneyFormatter.formatAmount(response.getOriginal_price(), true));
        edProductActivePrice.setText(MoneyFormatter.formatAmount(response.getFloor_price(), true));
        // The response holds seconds: the fields keep milliseconds and the request keeps seconds.
        if (response.getStart_time() != 0) {
            startTime = response.getStart_time() * 1000;
            request.setStart_time(response.getStart_time());
            tvBuyTime.setText(DateUtils.format(response.getStart_time() * 1000));
        }

        if (response.getEnd_time() != 0) {
            endTime = response.getEnd_time() * 1000;
            request.setEnd_time(response.getEnd_time());
            tvBuyEndTime.setText(DateUtils.format(response.getEnd_time() * 1000));
        }

        // Starts from the first theme and switches to the one whose tag number matches the loaded
        // type.
        if (themeTypes != null && !themeTypes.isEmpty()) {
            selectedTheme = themeTypes.get(0);
            for (SendCouponTypeInfo info : themeTypes) {
                if (response.getType() == info.getTagnum()) {
                    selectedTheme = info;
                }
            }
        }
        tvActiveTheme.setText(selectedTheme.getTag());
        edBuyMax.setText(response.getUser_goods_limit() + "");
        // Any value other than 1 is labelled as pickup plus delivery.
        deliveryType = response.getDelivery_type();
        tvTihuoType.setText(deliveryType == 1 ? "到店自提" : "自提+配送");

        if (response.getExtend() != null) {
            // Marks the activity's stores as selected in productShops. The first selected store in
            // list order becomes the coupon module's second shop.
            if (response.getExtend().getStore_list() != null && !response.getExtend().getStore_list().isEmpty()) {
                for (int j = 0; j < response.getExtend().getStore_list().size(); j++) {
                    for (int i = 0; i < productShops.size(); i++) {
                        if (TextUtils.equals(response.getExtend().getStore_list().get(j),
                                productShops.get(i).getStoreid())) {
                            productShops.get(i).setSelect(true);
                        }
                    }
                }
            }

            for (ShopInfo shopInfo : productShops) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }

            updateShopText(productShops);
            tvShop.setEnabled(true);
        }
    }

    @Override
    public void showResponse(TemaiResponse response) {

    }

    @Override
    public void showLoadError(String message) {
        hideLoadingProgress();
        showToast(message);
    }

    @Override
    public void showShopList(ArrayList<ShopInfo> shopList) {
        productShops = shopList;
        updateShopText(shopList);

        sendCouponView.setSecondShopInfo(productShops.get(0));

        if (!TextUtils.isEmpty(activityId)) {
            presenter.loadMarketingDetail(activityId);
        } else {
            hideLoadingProgress();
        }
    }

    public void onEventMainThread(GoodsCategoryHolder holder) {
        // Category picked in the category dialog; the presenter continues from it.
        if (holder == null || holder.getData() == null) {
            return;
        }
        presenter.selectCategory(holder.getData());
    }

    public void onEventMainThread(ProductDetailHolder holder) {
        // A chosen product is loaded by sku id; the result arrives through showGoodsDetails.
        if (holder == null || holder.getData() == null) {
            return;
        }
        showLoadingProgress();
        presenter.loadGoods(holder.getData().getSkuid());
    }

    public void onEventMainThread(RefreshEvent event) {
        // Publishes the activity again when another screen asks for a refresh.
        if (event == null) {
            return;
        }
        presenter.publishTemai();
    }

    public void onEventMainThread(CouponClearEvent event) {
        // Type 1 clears every coupon from both couponList and the request. Type 3 hides the
        // product layout when toggled on; when toggled off it shows the layout in its empty state
        // and clears the sale price. Other types change nothing.
        if (event == null) {
            return;
        }

        if (event.getType() == 1) {
            couponList.clear();

            if (request.getExtend() == null || request.getExtend().getTicket_list() == null) {
                return;
            }
            request.getExtend().getTicket_list().clear();
        } else if (event.getType() == 3) {
            if (event.isToggle()) {
                productLayout.setVisibility(View.GONE);
            } else {
                productLayout.setVisibility(View.VISIBLE);
                section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
                section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
                edProductActivePrice.setText("");
            }
        }
    }

    public void onEventMainThread(ChooseTagEvent event) {
        if (event == null) {
            return;
        }

        // The result list is stored as an ArrayList in extend and its size shown on tvServerType.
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
        // The stored data is what validateForm checks for a QR URL when the invite module is open.
        if (event == null) {
            return;
        }

        InviteData recommendData = event.getRecommendData();
        request.getExtend().setInvite_data(recommendData);
        inviteDataView.setInviteData(recommendData);
    }

    public void onEventMainThread(CloseInviteDataEvent event) {
        // Clears the invite data; an open invite module then fails validation until new data is
        // saved.
        request.getExtend().setInvite_data(null);

        inviteDataView.setInviteData(null);
    }

    public void onEventMainThread(ClearGoodsEvent event) {
        // Resets the bound product, name, price, detail label, pictures and store label. The store
        // selection flags in the shop lists are left as they were.
        if (event == null) {
            return;
        }
        product = null;
        edProductName.setText("");
        edProductPrice.setText("");
        tvRichText.setText("");
        coverImgs.clear();
        picAdapter.setData(coverImgs);
        tvShop.setText("请选择门店");
        section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
        section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(BackEvent event) {
        closeView();
    }

    public void onEventMainThread(HideSectionEvent event) {
        section0.setVisibility(View.GONE);
    }

    public void onEventMainThread(ProductInfoEvent event) {
        // In create mode the previous product's pictures and detail are cleared so that the new
        // product's pictures replace them; in edit mode the current pictures stay.
        if (event == null || event.getInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(activityId)) {
            coverImgs.clear();
            picAdapter.setData(coverImgs);
            if (product != null) {
                product.setGoods_detail("");
            }
        }
        showLoadingProgress();
        presenter.loadGoods(event.getInfo().getSkuId());
    }

    public void onEventMainThread(GoodsInfoEvent event) {
        // Always clears pictures and detail before the presenter loads the selected marketing
        // item.
        coverImgs.clear();
        picAdapter.setData(coverImgs);
        if (product != null) {
            product.setGoods_detail("");
        }
        showLoadingProgress();
        presenter.selectMarketingItem(event.getInfo());
    }

    public void onEventMainThread(SpecsSelectEvent event) {
        // Spec rows replace specsView's data only when non-empty; accompanying goods details go
        // through applyGoodsDetail.
        if (event.getList() != null) {
            ArrayList<SpecsProductInfo> list = event.getList();
            if (list != null && !list.isEmpty()) {
                specsView.setData(list);
            }
        }

        if (event.getGoods() != null) {
            GoodsDetails.ResultBean res = event.getGoods();
            if (res != null) {
                applyGoodsDetail(res);
            }
        }
    }

    public void onEventMainThread(ShopSelectEvent event) {
        // The picked shop becomes the coupon module's first shop.
        if (event == null) {
            return;
        }
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setStorename(event.getName());
        shopInfo.setStoreid(event.getCode());
        sendCouponView.setFirstShopInfo(shopInfo);
    }

    public void onEventMainThread(ShopListEvent event) {
        // Copies the dialog result into the existing productShops list rather than swapping the
        // object. The first selected entry becomes the coupon module's second shop.
        if (event != null && event.getShopList() != null && !event.getShopList().isEmpty()) {
            productShops.clear();
            productShops.addAll(event.getShopList());
            for (ShopInfo shopInfo : productShops) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }
            updateShopText(productShops);
        }
    }

    /**
     * Holds the picture, its upload status text and its delete button for one cover image.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView statusText;
        public ImageView deleteView;

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.share_pic);
            statusText = (TextView) itemView.findViewById(R.id.tv_upload_status);
            deleteView = (ImageView) itemView.findViewById(R.id.share_pic_del);
        }
    }

    /**
     * Shows coverImgs horizontally with a delete button on each. The list must be given through
     * setData before the first layout, which initView does.
     */
    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<CoverImgBean> coverImgs;
        public LayoutInflater inflater;

        public PicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return coverImgs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            PicViewHolder holder = (PicViewHolder) viewHolder;
            CoverImgBean info = coverImgs.get(position);
            // Failed loads show the default icon, and images are center-cropped without animation.
            Glide.with(context).load(info.getUrl()).error(R.drawable.ls_default_icon).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(holder.picView);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the shared coverImgs list. notifyDataSetChanged rebinds every
                    // row, so each delete listener gets its current position again.
                    coverImgs.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.decoration_yingxiao_pic_item, viewGroup, false);
            return new PicViewHolder(view);
        }

        public void setData(List<CoverImgBean> infos) {
            this.coverImgs = infos;
            notifyDataSetChanged();
        }
    }

    private void updateShopText(ArrayList<ShopInfo> shops) {
        // Walks the list backwards, so shopName ends as the first selected store in list order.
        // Two selected give "已选择2家门店", one gives its name, none gives the prompt.
        String shopName = "";
        int count = 0;
        for (int i = shops.size() - 1; i >= 0; i--) {
            if (shops.get(i).isSelect()) {
                shopName = shops.get(i).getStorename();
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

    private void updateTagText(List<TagDataBean> tags) {
        // Shows the tag count, for example "已选3项", and clears the text when there are no tags.
        if (tags != null && tags.size() > 0) {
            tvServerType.setText(String.format("已选%s项", tags.size()));
        } else {
            tvServerType.setText("");
        }
    }

    private void updateRecommendText(RecommendData recommendData) {
        // The label reads "edited" when any of avatar, text or video is non-empty.
        if (recommendData == null ||
                (TextUtils.isEmpty(recommendData.getAvatar()) &&
                        TextUtils.isEmpty(recommendData.getText()) &&
                        TextUtils.isEmpty(recommendData.getVideo()))) {
            tvManagerRecommend.setText("");
        } else {
            tvManagerRecommend.setText("已编辑内容");
        }
    }

    private void setTextById(View itemView, int viewId, String text) {
        // Views that are missing are skipped, and a view that was GONE is made visible once
        // filled.
        TextView textView = (TextView) itemView.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        if (textView != null && textView.getVisibility() == View.GONE) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    // 按业务类型设置绑定商品的提示文案
    private void updateBindTips() {
        // Business types "1" and "2" each get their own title and tip strings; any other type
        // keeps the layout's text.
        if ("2".equals(LoginManager.getInstance().getBusinessType())) {
            setTextById(section0, R.id.tv_add,
                    getString(R.string.yingxiao_bind_title_for_businesstype_2));
            setTextById(section0, R.id.tv_add_tips,
                    getString(R.string.yingxiao_bind_tips_for_businesstype_2));
        }
        if ("1".equals(LoginManager.getInstance().getBusinessType())) {
            setTextById(section0, R.id.tv_add,
                    getString(R.string.yingxiao_bind_title_for_businesstype_1));
            setTextById(section0, R.id.tv_add_tips,
                    getString(R.string.yingxiao_bind_tips_for_businesstype_1));
        }
    }

    // 展示已绑定的商品，未绑定时展示添加入口
    private void bindProduct(ProductInfo info, boolean editable) {
        // Refreshes the shop label for the current service type, then shows either the filled
        // product card (when the name is non-empty) or the empty card whose add button calls the
        // presenter's cancelTemai.
        if (request != null && request.getService_type() == 2) {
            updateShopText(productShops);
        }
        if (request != null && request.getService_type() == 3) {
            updateShopText(serviceShops);
        }
        updateBindTips();
        if (info != null && !TextUtils.isEmpty(info.getSkuName())) {
            section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_type_tip).setVisibility(View.GONE);
            setTextById(section0, R.id.tv_goods_title, info.getSkuName());
            Glide.with(context).load(info.getSkuPicUrl()).placeholder(R.drawable.ls_default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) section0.findViewById(R.id.iv_goods));
            // The tip text follows the service type: 3 for a linked service and 2 for a linked
            // product.
            if (request.getService_type() == 3) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的服务");
            } else if (request.getService_type() == 2) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的商品");
            }
            section0.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            if (editable) {
                section0.findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Product search may offer services only in create mode.
                        bundle.putBoolean("showService", TextUtils.isEmpty(activityId));
                        Router.getInstance().build("decoration_search_product_v2").with(bundle)
                                .navigation(context);
                    }
                });
                section0.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unbinding falls back to service type 2 and redraws the empty card.
                        product = null;
                        request.setService_type(2);
                        bindProduct(product, true);
                    }
                });
            }
        } else {
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.cancelTemai();
                }
            });
        }
    }

    private void applyGoodsDetail(GoodsDetails.ResultBean response) {
        // Replaces product with a goods detail: name, refer price and rich-text detail go into the
        // form and into extend. The pictures replace coverImgs, and the first picture becomes the
        // product's picture URL.
        product = new ProductInfo();
        product.setSkuId(response.getSkuId());
        product.setSkuName(response.getSkuName());
        product.setSkuReferPrice(response.getReferPrice());
        String skuDetail = response.getSkuHyperTextDesc();
        product.setGoods_detail(skuDetail);
        request.getExtend().setGoods_detail(skuDetail);
//        形成标题
        edProductName.setText(response.getSkuName());

//        商品原价
        edProductPrice.setText(MoneyFormatter.formatPrice(response.getReferPrice(), true));

        if (TextUtils.isEmpty(skuDetail) || "[]".equals(skuDetail)) {
            tvRichText.setText("");
        } else {
            tvRichText.setText("已编辑内容");
        }

        List<GoodsDetails.ResultBean.PicListBean> list = response.getPicList();
        if (list != null && !list.isEmpty()) {
            product.setSkuPicUrl(list.get(0).getUrl());
        }
        // Cleared before adding, so that showSharePic's cap of 6 counts only this product's
        // pictures.
        coverImgs.clear();
        if (list != null) {
            for (GoodsDetails.ResultBean.PicListBean picListBean : list) {
                BBSSharePicEntry bbsSharePicEntry = new BBSSharePicEntry();
                bbsSharePicEntry.picWebUrl = picListBean.getUrl();
                if (coverImgs.size() > maxPicCount) {
                    continue;
                }
                showSharePic(bbsSharePicEntry);
            }
        }
        bindProduct(product, true);
    }

    @Override
    public void showSharePic(BBSSharePicEntry bbsSharePicEntry) {
        // Extra pictures past maxPicCount are dropped without a toast.
        if (coverImgs.size() >= maxPicCount) {
            return;
        }
        CoverImgBean bean = new CoverImgBean();
        // Width and height are copied only when positive.
        if (bbsSharePicEntry.width > 0) {
            bean.setWidth(bbsSharePicEntry.width);
        }

        if (bbsSharePicEntry.height > 0) {
            bean.setHeight(bbsSharePicEntry.height);
        }

        bean.setUrl(bbsSharePicEntry.picWebUrl);

        coverImgs.add(bean);
        // Re-sets the same list, which makes the adapter refresh.
        picAdapter.setData(coverImgs);
    }

    private void setThemeTypes(ArrayList<SendCouponTypeInfo> themeTypes) {
        // A null or empty list falls back to two built-in themes with tag numbers 1 and 2. A
        // non-empty list is adopted as the theme list object itself.
        this.themeTypes.clear();
        if (themeTypes == null || themeTypes.isEmpty()) {
            SendCouponTypeInfo info = new SendCouponTypeInfo();
            info.setTagnum(1);
            info.setTag("限量秒杀");
            this.themeTypes.add(info);

            info = new SendCouponTypeInfo();
            info.setTagnum(2);
            info.setTag("限时抢购");
            this.themeTypes.add(info);
        } else {
            this.themeTypes = themeTypes;
        }

        // The click reads TeMaiActivity.this.themeTypes when tapped, so it always offers the
        // latest list. The chosen menu entry is converted back into the selected theme.
        tvActiveTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMenuDialog.newInstance(
                        MenuInfoConverter.toMenuList(TeMaiActivity.this.themeTypes), new BaseMenuDialog.MenuSelectListener() {
                    @Override
                    public void onMenuSelected(BaseMenuInfo info) {
                        selectedTheme = MenuInfoConverter.toCouponTypeInfo(info);
                        tvActiveTheme.setText(selectedTheme.getTag());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    /**
     * Filled by initDeliveryMenu with the two delivery options.
     */
    public ArrayList<BaseMenuInfo> deliveryMenus = new ArrayList<>();
    /**
     * Defaults to 1 to match the initial "到店自提" label. The delivery menu and showEditedResponse
     * change it, and validateForm copies it into the request.
     */
    public int deliveryType = 1;
}
