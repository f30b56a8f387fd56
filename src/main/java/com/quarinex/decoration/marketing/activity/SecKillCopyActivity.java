/*
 * Builds a flash-sale (seckill) form prefilled from a stored activity and submits it as a new
 * request. onCreate asks the presenter for config and the shop list. showShopList stores the
 * product stores and then loads the stored activity by token. showResponse copies that activity
 * into the views and into the one SecKillRequest, and for some service types starts a detail load
 * that ends in showDetail filling the service stores. Views, dialogs, activity results and
 * onEventMainThread handlers keep editing that request and the product, picture, store and coupon
 * lists. Save runs fillRequestGoods, validateActivityForm and checkPickupTime in that order, and
 * only when all three pass calls presenter.submitActivity.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import util.ToastUtils;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;
import decoration.model.GoodsCategoryHolder;
import decoration.model.IdDescBean;
import events.ProductClearEvent;
import decoration.model.ProductDetailHolder;
import events.RefreshEvent;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.TimePickerView;

import marketingutils.MenuInfoConverter;
import filter.PriceInputFilter;
import filter.RangeInputFilter;
import marketingutils.TimeUtils;

import login.LoginManager;

import constants.MenuConstants;

import events.ShopListEvent;

import com.jakewharton.rxbinding2.view.RxView;

import device.DeviceInfo;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;

import app.event.EventBusHelper;

import app.adapter.BaseListAdapter;

import app.channel.ChannelSelectView;

import album.sdk.AlbumManager;

import event.ProductInfoEvent;
import events.GoodsInfoEvent;
import events.SpecsSelectEvent;

import shop.ShopSelectEvent;

/**
 * Reached through the router path "copyseckill". The intent extras must carry token and may carry
 * activity_id. The class serves as the presenter's view and as the batch image callback, so
 * presenter results and image events all land in the methods below.
 */
@Route(
        path = "copyseckill"
)
public class SecKillCopyActivity extends BSBaseActivity<SecKillContract.View, SecKillPresenter> implements SecKillContract.View, BatchImageUtils.BatchImageCallback {
    /**
     * Created in onCreate with this activity as host and callback, and released in onDestroy.
     * onActivityResult passes it every result after this class has handled its own request codes.
     */
    public BatchImageUtils imageUtils;
    @BindView(R.id.active_layout)
    public LinearLayout activeLayout;
    @BindView(3638)
    public TextView add;
    @BindView(R.id.add_pic)
    public LinearLayout addPic;
    @BindView(3684)
    public XLinearLayout batchList;
    @BindView(R.id.ed_buy_max)
    public EditText edBuyMax;
    @BindView(R.id.ed_product_active_price)
    public EditText edProductActivePrice;
    @BindView(R.id.ed_product_name1)
    public TextView edProductDesc;
    @BindView(R.id.ed_product_name)
    public EditText edProductName;
    @BindView(R.id.ed_product_number)
    public EditText edProductNumber;
    @BindView(R.id.ed_product_price)
    public EditText edProductPrice;
    @BindView(R.id.ed_product_promotion)
    public EditText edProductPromotion;
    @BindView(R.id.iv_show_mini)
    public ImageView ivShowMini;
    @BindView(R.id.product_layout)
    public LinearLayout productLayout;
    @BindView(R.id.rv_pic_list)
    public RecyclerView rvPicList;
    @BindView(R.id.section0)
    public View section0;
    @BindView(R.id.setting_layout)
    public LinearLayout settingLayout;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_send_coupon_type)
    public TextView tvSendCouponType;
    @BindView(R.id.tv_shop)
    public TextView tvShop;
    @BindView(R.id.tv_shouqi)
    public TextView tvShouqi;
    @BindView(R.id.single_layout)
    public LinearLayout singleLayout;
    @BindView(R.id.batch_layout)
    public LinearLayout batchLayout;
    @BindView(R.id.tv_zhankai)
    public TextView tvZhankai;
    @BindView(R.id.sendcoupon)
    public SendCouponView sendCouponView;
    @BindView(R.id.uouponview)
    public UseCouponView useCouponView;
    @BindView(R.id.shover)
    public ShareEarnView shareEarnView;
    @BindView(R.id.cover)
    public CancelOrderView cancelOrderView;
    @BindView(R.id.tv_buy_time)
    public TextView tvBuyTime;
    @BindView(R.id.tv_buy_endtime)
    public TextView tvBuyEndTime;
    @BindView(R.id.choice_end_time)
    public TextView choiceEndTime;
    @BindView(R.id.choice_start_time)
    public TextView choiceStartTime;
    @BindView(R.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;
    @BindView(R.id.specs_view)
    public SpecsView specsView;
    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;
    @BindView(R.id.tv_tihuo_type)
    public TextView tvTihuoType;
    @BindView(R.id.tv_rich_text)
    public TextView tvRichText;
    /**
     * Kept so the channel callbacks and onGoodsAdded can dismiss the dialog that is currently
     * shown.
     */
    public SelectChannelDialog channelDialog;
    /**
     * showErrorView shows it only when it is non-null.
     */
    public BaseConfirmDialog confirmDialog;

    /**
     * 1 shows the checked mini-show icon and 2 the unchecked one. It is toggled by ivShowMini,
     * overwritten by the loaded activity's display value and copied into the request on save.
     */
    public int displayMode = 1;
    /**
     * Upper bound checked by pickPictures. showSharePic enforces the same limit of six with a
     * literal.
     */
    public final int maxPicCount = 6;


    /**
     * Stores for service type 2. showShopList loads them, ShopListEvent replaces them, and
     * showResponse marks them selected from the stored store_list. serviceShops below holds the
     * stores for type 3; showDetail rebuilds it with every entry selected. validateActivityForm
     * and the store chooser pick between the two lists by request.getService_type().
     */
    public ArrayList<ShopInfo> productShops = new ArrayList<>();
    public ArrayList<ShopInfo> serviceShops = new ArrayList<>();
    public ArrayList<ShopInfo> allShops = new ArrayList<>();
    /**
     * Coupons shown by sendCouponView, deduplicated by getC_bmd5 and capped at 10.
     * request.extend.ticket_list mirrors this list by coupon code.
     */
    public ArrayList<CouponDetailsInfo> selectedCoupons = new ArrayList<>();
    /**
     * Backing list for BatchProductAdapter, whose rows edit these ProductInfo items in place.
     */
    public ArrayList<ProductInfo> batchProducts = new ArrayList<>();

    /**
     * Cover pictures for the activity. PicAdapter holds this same list object, so deleting a
     * picture in the adapter also removes it from what fillRequestGoods submits. Code that
     * refreshes pictures clears and refills this list and never assigns a new one, which keeps
     * that sharing intact.
     */
    public ArrayList<CoverImgBean> picList = new ArrayList<>();

    public PicAdapter picAdapter;

    public LinearLayoutManager picLayoutManager;
    /**
     * Activity themes offered by the theme menu. bindCouponTypes fills it from config or with two
     * defaults, and getCouponTagName searches it.
     */
    public ArrayList<SendCouponTypeInfo> couponTypes = new ArrayList<>();
    /**
     * Holds 1 or 3, parsed from the delivery menu ids in initDeliveryType. When an activity is
     * loaded, 1 displays 到店自提 and any other value displays 自提+配送.
     */
    public int deliveryType = 1;
    public ArrayList<BaseMenuInfo> deliveryTypeMenus = new ArrayList<>();

    /**
     * Description text that comes back from the desc editor through IdDescBean or from the loaded
     * activity. fillRequestGoods copies it into the request.
     */
    public String desc;
    /**
     * The one request object that every handler edits and that submitActivity sends. It must exist
     * before initView runs, because view callbacks write into request and request.getExtend().
     */
    public SecKillRequest request;
    public SecKillResponse response;
    public ProductInfo product;
    /**
     * Intent extra that showShopList passes to loadSecKill.
     */
    public String token;
    /**
     * Intent extra. When it is empty, product cancel is hidden, and picking a new product clears
     * the pictures and the old detail first.
     */
    public String activityId;

    /**
     * The selected activity theme. It is set from the theme menu, or by getCouponTagName while an
     * activity loads. validateActivityForm requires it and sends its tagnum as type.
     */
    public SendCouponTypeInfo couponType;
    /**
     * Sale window and pickup window as epoch milliseconds, where 0 means not chosen yet and
     * validateActivityForm rejects that. The request stores the same instants in seconds, for
     * example 1_700_000_000_000 ms becomes 1_700_000_000.
     */
    public long buyStartTime;
    public long buyEndTime;
    public long pickupStartTime;
    public long pickupEndTime;
    // 0/1: 提货开始/结束日期，2/3: 秒杀开始/结束时间
    public int pickerMode;
    public TimePickerView pickerDialog;
    public TimePickerBuilder timePicker;
    /**
     * Sets the crop aspect ratio to 1:1. When the device brand, model or manufacturer string
     * contains the vendor name checked here, the other fixed pair is used instead.
     */
    @Override
    public CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder cropImageOptions) {
        boolean is_huawei = Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI");
        cropImageOptions.setAspectRatio(is_huawei ? 9998 : 1, is_huawei ? 9999 : 1);
        return cropImageOptions;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_seckill;
    }

    @Override
    public SecKillRequest getRequest() {
        return request;
    }

    @Override
    public SecKillResponse getResponse() {
        return response;
    }

    /**
     * Toasts the presenter's message and finishes the screen through closeView.
     */
    @Override
    public void showShopMessage(String message) {
        ToastUtils.show(context, message);
        closeView();
    }

    /**
     * Second step of loading. The stored activity is fetched only after the store list has
     * arrived, so showResponse can find the stored store ids in productShops and mark them
     * selected.
     */
    @Override
    public void showShopList(ArrayList<ShopInfo> shopInfoList) {
        productShops = shopInfoList;
        presenter.loadSecKill(token);
    }

    /**
     * Fills the single-product form from a looked-up SKU. Prices are formatted for display by
     * MoneyFormatter. The rich detail counts as present unless it is empty or "[]", and the first
     * picture becomes the product thumbnail. Pictures are appended without clearing picList, and
     * showSharePic drops any beyond six.
     */
    @Override
    public void showGoodsDetail(GoodsDetails.ResultBean goods) {
        hideLoadingProgress();
        product = new ProductInfo();
        product.setSkuId(goods.getSkuId());
        product.setSkuName(goods.getSkuName());
        product.setSkuReferPrice(goods.getReferPrice());
        String skuHyperTextDesc = goods.getSkuHyperTextDesc();
        product.setGoods_detail(skuHyperTextDesc);
        edProductName.setText(goods.getSkuName());
        edProductPrice.setText(MoneyFormatter.formatPrice(goods.getReferPrice(), true));

        if (TextUtils.isEmpty(skuHyperTextDesc) || "[]".equals(skuHyperTextDesc)) {
            tvRichText.setText("");
            request.getExtend().setGoods_detail("");
        } else {
            tvRichText.setText("已编辑内容");
            request.getExtend().setGoods_detail(skuHyperTextDesc);
        }
        List<GoodsDetails.ResultBean.PicListBean> picList = goods.getPicList();
        if (picList != null && !picList.isEmpty()) {
            product.setSkuPicUrl(picList.get(0).getUrl());
        }
        if (picList != null) {
            for (GoodsDetails.ResultBean.PicListBean picListBean : picList) {
                BBSSharePicEntry picEntry = new BBSSharePicEntry();
                picEntry.picWebUrl = picListBean.getUrl();
                if (this.picList.size() <= 6) {
                    showSharePic(picEntry);
                }

            }
        }
        // Redraws the bound-product card with the new product and updates the store label.
        bindProductSection(product, true);

    }

    /**
     * Copies goods data from the form into request and returns false at the first missing item,
     * after a toast. With the spec view open, each spec row becomes an entry in request.specs and
     * the activity name and covers go on the request itself. Otherwise one entry is appended to
     * request.goods and filled at index 0. Callers reset the goods list first, as the save handler
     * does, so repeated taps keep exactly one entry.
     */
    public boolean fillRequestGoods() {
        if (specsView.isOpen()) {
            // Cleared so a second save does not keep the rows copied by an earlier tap.
            request.getSpecs().clear();
            List<SpecsProductInfo> dataNeedTrans = specsView.getData();
            for (SpecsProductInfo productInfo : dataNeedTrans) {
                RequestGoodsInfo requestGood = new RequestGoodsInfo();
                requestGood.setSku_id(productInfo.getSkuId());
                requestGood.setGoods_name(productInfo.getSkuName());
                // Spec prices and stock arrive as strings and are parsed as whole numbers. A
                // string that is not an integer makes Long.valueOf or Integer.valueOf throw
                // NumberFormatException.
                requestGood.setOriginal_price(Long.valueOf(productInfo.getSkuReferPrice()));
                requestGood.setFloor_price(Long.valueOf(productInfo.getPrice()));
                requestGood.setGoods_num(Integer.valueOf(productInfo.getStock()));
                // Each spec row carries its single picture as a one-item cover list.
                ArrayList<CoverImgBean> coverImgBeans = new ArrayList<>();
                CoverImgBean coverImgBean = new CoverImgBean();
                coverImgBean.setUrl(productInfo.getPic());
                coverImgBeans.add(coverImgBean);
                requestGood.setCover_img(coverImgBeans);
                // Name/value spec pairs are attached only when the row has any.
                if (productInfo.getSpecs() != null && !productInfo.getSpecs().isEmpty()) {
                    ArrayList<SpecsGroup> specs = new ArrayList<>();
                    for (SpecsProductInfo.Specs spec : productInfo.getSpecs()) {
                        SpecsGroup specsGroup = new SpecsGroup();
                        specsGroup.setName(spec.getAttrName());
                        specsGroup.setValue(spec.getOptionName());
                        specs.add(specsGroup);
                    }
                    requestGood.setSpec_group(specs);
                }
                request.getSpecs().add(requestGood);
            }

            // These checks run after the spec rows were copied, so a failed check leaves
            // request.specs filled. The next save clears them again before copying.
            if (picList == null || picList.isEmpty()) {
                showToast("请上传商品图片");
                return false;
            }

            request.setCover_img(picList);

            if (TextUtils.isEmpty(edProductName.getText().toString())) {
                showToast("请输入活动名称");
                return false;
            }
            request.setGoods_name(edProductName.getText().toString());

            // extend is written only when it exists. validateActivityForm creates one when it is
            // missing.
            if (request.getExtend() != null) {
                request.getExtend().setAd_desc(edProductPromotion.getText().toString().trim());
                request.getExtend().setDesc(desc);
            }
        } else {
            // Single-product mode. Exactly one RequestGoodsInfo is appended, and every setter
            // below addresses it as index 0, which relies on the save handler's fresh list.
            RequestGoodsInfo requestGoodsInfo = new RequestGoodsInfo();
            request.getGoods().add(requestGoodsInfo);
            // With no bound product the entry gets no sku_id or rich detail, while the typed
            // fields below are still copied.
            if (product != null) {
                request.getGoods().get(0).setSku_id(product.getSkuId());
                request.getGoods().get(0).setGoods_detail(product.getGoods_detail());
            }


            if (picList == null || picList.isEmpty()) {
                showToast("请上传商品图片");
                return false;
            }

            request.getGoods().get(0).setCover_img(picList);
            if (TextUtils.isEmpty(edProductName.getText().toString())) {
                showToast("请输入商品名称");
                return false;
            }
            request.getGoods().get(0).setGoods_name(edProductName.getText().toString());

            if (TextUtils.isEmpty(edProductPrice.getText().toString())) {
                showToast("请输入商品原价");
                return false;
            }
            // The typed price goes through MoneyFormatter.toFen and is then parsed by BigDecimal
            // and truncated by longValue. A result of zero or below is rejected.
            String originalPrice = MoneyFormatter.toFen(edProductPrice.getText().toString());
            long originalPriceLong = new BigDecimal(originalPrice).longValue();
            if (originalPriceLong <= 0) {
                showToast("商品原价不能为0");
                return false;
            }
            request.getGoods().get(0).setOriginal_price(originalPriceLong);

            if (TextUtils.isEmpty(edProductActivePrice.getText().toString())) {
                showToast("请输入秒杀价");
                return false;
            }

            // Same conversion and zero check as the original price, applied to the seckill price.
            String fineLossPrice = MoneyFormatter.toFen(edProductActivePrice.getText().toString());
            long fineLossPriceLong = new BigDecimal(fineLossPrice).longValue();
            if (fineLossPriceLong <= 0) {
                showToast("商品秒杀价不能为0");
                return false;
            }

            request.getGoods().get(0).setFloor_price(fineLossPriceLong);

            if (TextUtils.isEmpty(edProductNumber.getText().toString())) {
                showToast("请输入活动商品数量");
                return false;
            }
            // The field carries RangeInputFilter(1, 10000) from initView. The trimmed text is
            // parsed with parseInt.
            request.getGoods().get(0).setGoods_num(Integer.parseInt(edProductNumber.getText().toString().trim()));

            request.getGoods().get(0).setAd_desc(edProductPromotion.getText().toString().trim());
            request.getGoods().get(0).setDesc(desc);
        }


        return true;
    }

    /**
     * Loads activity themes from config, where a null list falls back to the defaults. Each rule
     * list is joined into one text for its view, with every rule followed by CRLF: rules [a, b]
     * become "a\r\nb\r\n". The three rule lists are iterated directly, so they must be non-null.
     */
    @Override
    public void showConfigInfo(ConfigInfoResponse result) {
        if (result.getSeckilltags() != null) {
            bindCouponTypes(result.getSeckilltags());
        } else {
            bindCouponTypes(null);
        }

        String useCouponValue = "";
        for (String rule : result.getUseCoupon()) {
            useCouponValue = useCouponValue + rule + "\r\n";
        }
        useCouponView.setRules(useCouponValue);
        String share_rule = "";
        for (String rule : result.getSharedes()) {
            share_rule = share_rule + rule + "\r\n";
        }
        shareEarnView.setRules(share_rule);
        String cancelOrder = "";
        for (String rule : result.getCanceldes()) {
            cancelOrder = cancelOrder + rule + "\r\n";
        }
        cancelOrderView.setRules(cancelOrder);
    }

    /**
     * After a config error the two default themes are still offered.
     */
    @Override
    public void showConfigError(String msg) {
        bindCouponTypes(null);
    }

    /**
     * Request code 5 is the rich-text editor started from tvRichText. Its text becomes both
     * product and extend goods_detail, and a product holder is created if none is bound. Code 100
     * brings a spec list and a goods bean, handled the same way as SpecsSelectEvent. Every result,
     * including these, is then passed to imageUtils.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == 5) {
            String desc = data.getStringExtra("data");
            if (product == null) {
                product = new ProductInfo();
            }
            product.setGoods_detail(desc);
            request.getExtend().setGoods_detail(desc);
            if (TextUtils.isEmpty(desc) || "[]".equals(desc)) {
                tvRichText.setText("");
            } else {
                tvRichText.setText("已编辑内容");
            }
        } else if (data != null && requestCode == 100) {
            ArrayList<SpecsProductInfo> list = (ArrayList<SpecsProductInfo>) data.getSerializableExtra("list");
            if (list != null && !list.isEmpty()) {
                specsView.setData(list);
            }
            GoodsDetails.ResultBean goodsBean = (GoodsDetails.ResultBean) data.getSerializableExtra("goods");
            if (goodsBean != null) {
                bindGoodsDetail(goodsBean);
            }
        }
        imageUtils.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Binds a chosen goods bean the same way as showGoodsDetail. It sets extend goods_detail
     * whether or not the detail is empty, and clears picList first, so the goods' pictures (up to
     * six) replace the current ones.
     */
    private void bindGoodsDetail(GoodsDetails.ResultBean goodsBean) {
        product = new ProductInfo();
        product.setSkuId(goodsBean.getSkuId());
        product.setSkuName(goodsBean.getSkuName());
        product.setSkuReferPrice(goodsBean.getReferPrice());
        String skuHyperTextDesc = goodsBean.getSkuHyperTextDesc();
        product.setGoods_detail(skuHyperTextDesc);
        request.getExtend().setGoods_detail(skuHyperTextDesc);
        edProductName.setText(goodsBean.getSkuName());
        edProductPrice.setText(MoneyFormatter.formatPrice(goodsBean.getReferPrice(), true));

        if (TextUtils.isEmpty(skuHyperTextDesc) || "[]".equals(skuHyperTextDesc)) {
            tvRichText.setText("");
        } else {
            tvRichText.setText("已编辑内容");
        }
        List<GoodsDetails.ResultBean.PicListBean> picList = goodsBean.getPicList();
        if (picList != null && !picList.isEmpty()) {
            product.setSkuPicUrl(picList.get(0).getUrl());
        }
        this.picList.clear();
        if (picList != null) {
            for (GoodsDetails.ResultBean.PicListBean picListBean : picList) {
                BBSSharePicEntry picEntry = new BBSSharePicEntry();
                picEntry.picWebUrl = picListBean.getUrl();
                if (this.picList.size() <= 6) {
                    showSharePic(picEntry);
                }

            }
        }
        bindProductSection(product, true);
    }

    /**
     * Order matters here. imageUtils and the request must exist before initView binds listeners
     * that use them, and initTimePicker must run before any time field is tapped. The extras must
     * be non-null because token is read from them directly. The loading indicator stays up until
     * the activity data or an error arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUtils = new BatchImageUtils(this, this, this);
        imageUtils.init();

        EventBusHelper.postSticky(this);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setup(titleBarLayout, this,
                "发起秒杀活动", null, true);

        request = new SecKillRequest();


        Bundle bundle = getIntent().getExtras();
        token = bundle.getString("token");
        activityId = bundle.getString("activity_id");

        request = new SecKillRequest();



        initTimePicker();

        // Gives extend an empty store list until showResponse or validateActivityForm replaces it.
        request.getExtend().setStore_list(new ArrayList<>());
        initView();
        showLoadingProgress();
        presenter.getConfigInfo();
        presenter.getShopList();
    }

    /**
     * Undoes the postSticky call from onCreate and releases imageUtils.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
        imageUtils.release();
    }

    /**
     * Result of the desc editor opened from edProductDesc. The returned text is stored and shown.
     */
    public void onEventMainThread(IdDescBean msgHolder) {
        if (msgHolder == null) {
            return;
        }
        desc = msgHolder.getDesc();
        edProductDesc.setText(desc);
    }

    /**
     * Toasts success, hands EventBusHelper an LSPageRefreshEvent for the seckill page constant,
     * and closes.
     */
    @Override
    public void onSubmitSuccess() {
        showToast("提交成功");
        EventBusHelper.register(new LSPageRefreshEvent(MenuConstants.SECKILL_PAGE));
        closeView();
    }

    @Override
    public void showActivity(SecKillResponse response) {
    }

    @Override
    public void onSubmitFailed(String msg) {
        showToast(TextUtils.isEmpty(msg) ? "提交失败" : msg);
    }

    /**
     * Fixed mode value 0, reported through the view contract.
     */
    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void showCountdown(String cd, long type) {
    }

    /**
     * Reports page entry to Monitor, passing the key_refer_url extra when the intent has one.
     */
    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.SecKillCopyActivity",
                "com.quarinex.decoration.marketing.activity.SecKillCopyActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }


    /**
     * Finds a TextView by id inside view and ignores a missing id. A view that is GONE is made
     * visible after its text is set.
     */
    private void setTextAndVisible(View view, int pos, String value) {
        TextView textView = view.findViewById(pos);
        if (textView != null) {
            textView.setText(value);
        }
        if (textView != null && textView.getVisibility() == View.GONE) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts the selected stores and keeps one selected name. Exactly one selection shows that
     * store's name, two or more show a count, and none shows the prompt. Example: A selected, B
     * not, C selected gives count 2 and 已选择2家门店; with only A selected the label is A's name.
     */
    private void refreshShopText(ArrayList<ShopInfo> shopInfoList) {
        int count = 0;
        String shopName = "";
        for (int i=shopInfoList.size()-1;i>=0;i--){
            if(shopInfoList.get(i).isSelect()){
                shopName = shopInfoList.get(i).getStorename();
                count = count + 1;
            }
        }
        if(count==1){
            tvShop.setText(shopName);
        }else if(count>1){
            tvShop.setText("已选择" + count + "家门店");
        }else{
            tvShop.setText("请选择门店");
        }
    }

    @Override
    public void showErrorView() {
        if (confirmDialog != null) {
            confirmDialog.show(getSupportFragmentManager(), null);
        }

    }

    /**
     * Shows the category tree in a dialog tagged edit_dialog. GoodsCategoryHolder and RefreshEvent
     * below feed the presenter's category calls.
     */
    @Override
    public void showCategories(List<GoodsCategoryTreeModel.ResultBean> resultBeans) {
        SelectGoodsCategoryDialog.newInstance(resultBeans).show(getSupportFragmentManager(),
                "edit_dialog");
    }

    @Override
    public void showErrorMessage(String msg) {
        hideLoadingProgress();
        showToast(msg);
    }

    /**
     * Confirm opens product search and cancel loads the category tree, and both dismiss the
     * dialog. The instance is kept in channelDialog so onGoodsAdded can close it later.
     */
    @Override
    public void onChannelDialogShown() {
        channelDialog = SelectChannelDialog.newInstance(getRequest().getDialog_goods_name(), new ChannelSelectView() {
            @Override
            public void onConfirm() {
                presenter.openSearchProduct();
                channelDialog.dismiss();
            }

            @Override
            public void onCancel() {
                presenter.loadCategoryTree();
                channelDialog.dismiss();
            }

            @Override
            public void showDialog(SelectChannelDialog dialog) {
                 dialog.dismiss();
            }
        });
        channelDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * The isAdded check stops dismiss from running on a dialog that is not attached.
     */
    @Override
    public void onGoodsAdded() {
        if (channelDialog != null && channelDialog.isAdded()) {
            channelDialog.dismiss();
        }
    }

    /**
     * Any hint is treated as a failed detail load: a fixed message is toasted and the screen
     * closes. The str argument itself is not displayed.
     */
    @Override
    public void showHint(String str) {
        hideLoadingProgress();
        showToast("获取活动详情失败");
        closeView();
    }

    /**
     * Answer to the loadDetailForEdit call that showResponse makes for service types other than 2.
     * It ends the loading state and fills serviceShops.
     */
    @Override
    public void showEditDetail(SalableMarketingDetail result) {
        hideLoadingProgress();
        showDetail(result);

    }

    /**
     * Rebuilds serviceShops from the detail's use-store list with every store preselected, then
     * updates the store label. A null use-store list would throw in this loop.
     */
    @Override
    public void showDetail(SalableMarketingDetail result) {
        List<SalableMarketingDetail.UseStoreListBean> useStoreList = result.getUseStoreList();
        serviceShops = new ArrayList<>();
        for (SalableMarketingDetail.UseStoreListBean storeBean : useStoreList) {
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setStoreid(storeBean.getUseStoreCode());
            shopInfo.setStorename(storeBean.getUseStoreName());
            shopInfo.setSelect(true);
            serviceShops.add(shopInfo);
        }
        refreshShopText(serviceShops);
    }



    @Override
    public SecKillPresenter createPresenter() {
        return new SecKillPresenter();
    }

    /**
     * Binds a salable item as the product, using its member price as the reference price and its
     * single picture, if any, as both thumbnail and appended cover. It then fills the service
     * stores through showDetail.
     */
    @Override
    public void showMarketingDetail(SalableMarketingDetail result) {

        hideLoadingProgress();
        product = new ProductInfo();
        product.setSkuId(result.getStkId());
        product.setSkuName(result.getStkName());
        product.setSkuReferPrice(result.getMemPrice());
        String skuHyperTextDesc = result.getSkuDetail();
        product.setGoods_detail(skuHyperTextDesc);
        edProductName.setText(result.getStkName());
        edProductPrice.setText(MoneyFormatter.formatPrice(result.getMemPrice(), true));

        if (TextUtils.isEmpty(skuHyperTextDesc) || "[]".equals(skuHyperTextDesc)) {
            tvRichText.setText("");
            request.getExtend().setGoods_detail("");
        } else {
            tvRichText.setText("已编辑内容");
            request.getExtend().setGoods_detail(skuHyperTextDesc);
        }
        List<GoodsDetails.ResultBean.PicListBean> picList = new ArrayList<>();
        if(!TextUtils.isEmpty(result.getSkuPic())){
            GoodsDetails.ResultBean.PicListBean picBean = new GoodsDetails.ResultBean.PicListBean();
            picBean.setUrl(result.getSkuPic());
            picList.add(picBean);
        }
        if (!picList.isEmpty()) {
            product.setSkuPicUrl(picList.get(0).getUrl());
        }
        for (GoodsDetails.ResultBean.PicListBean picListBean : picList) {
            BBSSharePicEntry picEntry = new BBSSharePicEntry();
            picEntry.picWebUrl = picListBean.getUrl();
            if (this.picList.size() <= 6) {
                showSharePic(picEntry);
            }

        }
        bindProductSection(product, true);
        showDetail(result);
    }

    @Override
    public void resetView() {
    }

    @Override
    public void showResponse(SecKillResponse response1) {
        // With no spec groups the single-product layout is used. Service type 2 stops loading
        // here. Other types fetch the SKU detail, which ends in showDetail and fills serviceShops.
        // With spec groups the spec view takes the data and the product layout is hidden. The copy
        // keeps the stored service type, which picks the store list the form is saved with.
        request.setService_type(response1.getService_type());
        if (response1.getSpec_group() == null || response1.getSpec_group().isEmpty()) {
            productLayout.setVisibility(View.VISIBLE);
            product = new ProductInfo();
            product.setSkuId(response1.getExtend().getSkuId());
            product.setSkuName(response1.getExtend().getSku_name());
            product.setSkuReferPrice(String.valueOf(response1.getOriginal_price()));
            product.setGoods_detail(response1.getExtend().getGoods_detail());
            if (response1.getCover_img() != null && !response1.getCover_img().isEmpty()) {
                product.setSkuPicUrl(response1.getCover_img().get(0).getUrl());
            }
            bindProductSection(product, true);

            if (response1.getService_type() == 2) {
                hideLoadingProgress();
            } else {
                presenter.loadDetailForEdit(response1.getExtend().getSkuId());
            }
        } else {
            specsView.setDataNeedTrans(response1.getSpec_group());
            productLayout.setVisibility(View.GONE);
            hideLoadingProgress();
        }

        // Fields below are filled for both layouts. Prices are whole numbers from the server that
        // formatLongPrice turns back into text.
        edProductPrice.setText(MoneyFormatter.formatLongPrice(response1.getOriginal_price(), true));
        edProductActivePrice.setText(MoneyFormatter.formatLongPrice(response1.getFloor_price(), true));
        edProductNumber.setText("" + response1.getGoods_num());
        // picList is refilled in place so PicAdapter, which holds the same list, shows the stored
        // covers.
        if (response1.getCover_img() != null && !response1.getCover_img().isEmpty()) {
            picList.clear();
            picList.addAll(response1.getCover_img());
            picAdapter.notifyDataSetChanged();

        }
        edProductName.setText(response1.getGoods_name());
        // Also sets couponType when the theme number is among couponTypes, so save passes without
        // reselecting. If config has not filled couponTypes yet, the label stays empty and
        // couponType stays unset.
        tvSendCouponType.setText(getCouponTagName(response1.getType()));
        request.setType(response1.getType());
        // Server times are seconds. The views and the long fields use milliseconds, and the
        // request keeps seconds.
        tvBuyTime.setText(DateUtils.formatDateTime(response1.getStart_time() * 1000L));
        buyStartTime = response1.getStart_time() * 1000L;
        request.setStart_time(response1.getStart_time());
        tvBuyEndTime.setText(DateUtils.formatDateTime(response1.getEnd_time() * 1000L));
        buyEndTime = response1.getEnd_time() * 1000L;
        request.setEnd_time(response1.getEnd_time());
        edBuyMax.setText("" + response1.getUser_goods_limit());

        // A display value of 1 checks the mini-show icon and any other value unchecks it.
        displayMode = response1.getDisplay();
        if (displayMode == 1) {
            ivShowMini.setImageResource(R.drawable.decoration_icon_check);
        } else {
            ivShowMini.setImageResource(R.drawable.decoration_icon_uncheck);
        }

        deliveryType = response1.getDelivery_type();
        tvTihuoType.setText(deliveryType == 1 ? "到店自提" : "自提+配送");
        // use_coupon_flag 2 means open, matching what validateActivityForm writes.
        useCouponView.setOpen(response1.getUse_coupon_flag() == 2);
        if (response1.getExtend() != null) {
            edProductPromotion.setText(response1.getExtend().getAd_desc());
            desc = response1.getExtend().getDesc();
            edProductDesc.setText(desc);
            if (TextUtils.isEmpty(response1.getExtend().getGoods_detail()) || "[]".equals(response1.getExtend().getGoods_detail())) {
                tvRichText.setText("");
                request.getExtend().setGoods_detail("");
            } else {
                tvRichText.setText("已编辑内容");
                request.getExtend().setGoods_detail(response1.getExtend().getGoods_detail());
            }

            // Each stored store id marks the matching productShops entry selected. Entries already
            // selected stay selected. Ids with no match are not shown, but they remain in extend
            // store_list through the set call below.
            if (response1.getExtend().getStore_list() != null && !response1.getExtend().getStore_list().isEmpty()) {
                for (int i = 0; i < response1.getExtend().getStore_list().size(); i++) {

                    for (int j = 0; j < productShops.size(); j++) {
                        if (TextUtils.equals(response1.getExtend().getStore_list().get(i), productShops.get(j).getStoreid())) {
                            productShops.get(j).setSelect(true);
                        }
                    }
                }
            }
            // The first selected store is passed to the coupon view as its second shop info.
            for (ShopInfo shopInfo : productShops) {
                if (shopInfo.isSelect()) {
                    sendCouponView.setSecondShopInfo(shopInfo);
                    break;
                }
            }
            refreshShopText(productShops);
            request.getExtend().setStore_list(response1.getExtend().getStore_list());
            // Pickup dates are shown as dates and their hint views are hidden. They are kept as
            // seconds in extend and as milliseconds in the fields that checkPickupTime compares.
            tvStartTime.setText(DateUtils.formatDate(response1.getExtend().getBuy_start_time() * 1000L));
            choiceStartTime.setVisibility(View.GONE);
            request.getExtend().setBuy_start_time(response1.getExtend().getBuy_start_time());
            pickupStartTime = response1.getExtend().getBuy_start_time() * 1000L;

            tvEndTime.setText(DateUtils.formatDate(response1.getExtend().getBuy_end_time() * 1000L));
            choiceEndTime.setVisibility(View.GONE);
            request.getExtend().setBuy_end_time(response1.getExtend().getBuy_end_time());
            pickupEndTime = response1.getExtend().getBuy_end_time() * 1000L;


            // Each stored ticket becomes a CouponDetailsInfo for display and a code-only entry
            // appended to extend ticket_list. Because entries are appended, anything already in
            // ticket_list stays.
            if (response1.getExtend().getTicket_list() != null && !response1.getExtend().getTicket_list().isEmpty()) {
                selectedCoupons.clear();
                for (CouponInRequestInfo couponInRequestInfo2 : response1.getExtend().getTicket_list()) {
                    CouponDetailsInfo couponDetailsInfo2 = new CouponDetailsInfo();
                    couponDetailsInfo2.setC_bmd5(couponInRequestInfo2.getCoupon_code());
                    couponDetailsInfo2.setC_name(couponInRequestInfo2.getCoupon_name());
                    couponDetailsInfo2.setC_amt(couponInRequestInfo2.getCoupon_amt());
                    couponDetailsInfo2.setC_iscash(couponInRequestInfo2.getCoupon_type());
                    selectedCoupons.add(couponDetailsInfo2);
                    CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                    couponInRequestInfo.setCoupon_code(couponInRequestInfo2.getCoupon_code());
                    request.getExtend().getTicket_list().add(couponInRequestInfo);
                }
                sendCouponView.setCouponList(0, selectedCoupons, true);
                sendCouponView.refreshView();
            }
            // Share type 5 carries three amounts (com, enrol, recruit), while other types carry a
            // single commission.
            if (response1.getExtend().isShare_key_enable()) {
                shareEarnView.setCurrentInfo(response1.getExtend().getShare_key_type());
                if (5 == response1.getExtend().getShare_key_type()) {
                    shareEarnView.setEarnMoney(response1.getExtend().getCom() + "", response1.getExtend().getEnrol_amount() + "", response1.getExtend().getRecruit_amount() + "");
                } else {
                    shareEarnView.setMoney(response1.getExtend().getCom() + "");
                }

            }
            // refund_flag 1 opens the cancel-order switch, matching validateActivityForm.
            cancelOrderView.setOpen(response1.getRefund_flag() == 1);
        }
    }

    /**
     * Newly added image entries go through the same capped path as pictures taken from goods data.
     */
    @Override
    public void onSharePicAdded(BBSSharePicEntry picEntry) {
        showSharePic(picEntry);
    }

    /**
     * Adds one cover picture unless six are already held. Width and height are copied only when
     * positive, so unknown sizes stay unset on the bean. The adapter is then pointed at picList
     * again and refreshed.
     */
    @Override
    public void showSharePic(BBSSharePicEntry picEntry) {
        if (picList.size() >= 6) {
            return;
        }
        CoverImgBean coverImgBean = new CoverImgBean();
        if (picEntry.width > 0) {
            coverImgBean.setWidth(picEntry.width);
        }
        if (picEntry.height > 0) {
            coverImgBean.setHeight(picEntry.height);
        }
        coverImgBean.setUrl(picEntry.picWebUrl);
        picList.add(coverImgBean);
        picAdapter.setData(picList);


    }

    /**
     * Opens the album for images only, with multi-select and compression, allowing only the free
     * slots: with 4 pictures held the album allows 6 - 4 = 2. It uses request code 2, and the
     * result goes to imageUtils through onActivityResult.
     */
    public void pickPictures() {
        if (picList.size() >= maxPicCount) {
            showToast(String.format("最多支持%d图片", maxPicCount));
            return;
        }
        AlbumMediaOptions.AlbumMediaOptionsBuilder albumMediaOptionsBuilder = new AlbumMediaOptions.AlbumMediaOptionsBuilder();
        if (!Build.BRAND.contains("HUAWEI") && !Build.MODEL.contains("HUAWEI")) {
            Build.MANUFACTURER.contains("HUAWEI");
        }
        AlbumMediaOptions albumMediaOptions = albumMediaOptionsBuilder.imageOnly().multiSelect().setCompress(true).setMaxCount(6 - picList.size()).build();
        AlbumManager.newBuilder().setOptions(albumMediaOptions).launch(this, 2);
    }

    /**
     * Second save stage. It checks theme, times, purchase limit and stores, then copies the
     * switches and sharing settings into request, returning false after the first toast. It writes
     * into request as it goes, so a failing call can leave partial values that the next call
     * overwrites.
     */
    public boolean validateActivityForm() {
        if (couponType == null) {
            showToast("请选择活动主题");
            return false;
        }
        request.setType(couponType.getTagnum());

        // Only presence is checked here. Pickup order and expiry are checked later by
        // checkPickupTime.
        if (buyStartTime <= 0) {
            showToast("请选择秒杀开始时间");
            return false;
        }

        if (buyEndTime <= 0) {
            showToast("请选择抢秒杀結束时间");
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

        if (TextUtils.isEmpty(edBuyMax.getText().toString())) {
            showToast("请输入最大购买数量");
            return false;
        }
        // edBuyMax carries RangeInputFilter(1, 10000) from initView. Integer.valueOf parses the
        // text.
        request.setUser_goods_limit(Integer.valueOf(edBuyMax.getText().toString()));

        request.setDisplay(displayMode);
        if (request.getExtend() == null) {
            request.setExtend(new ExtendBean());
        }
        // Store ids come from productShops for service type 2 and from serviceShops for type 3.
        // Any other type leaves the list empty and fails with 请选择门店.
        ArrayList<String> stores = new ArrayList<>();
        ArrayList<ShopInfo> shopInfos = new ArrayList<>();
        if (request.getService_type() == 2) {
            shopInfos = productShops;
        } else if (request.getService_type() == 3) {
            shopInfos = serviceShops;
        }
        for (ShopInfo shopInfo : shopInfos) {
            if (shopInfo.isSelect()) {
                stores.add(shopInfo.getStoreid());
            }
        }
        if (stores.isEmpty()) {
            showToast("请选择门店");
            return false;
        }
        request.getExtend().setStore_list(stores);

        // 2 allows coupons and 1 does not. showResponse reads the flag back the same way.
        if (useCouponView.isOpen()) {
            request.setUse_coupon_flag(2);
        } else {
            request.setUse_coupon_flag(1);
        }

        // The commission must be nonzero and below the seckill price. With specs open, getZuidijia
        // is used as it is; otherwise the typed price is scaled by 100. Example: an active price
        // of 9.90 gives 990, so a getMoney of 990 or more is rejected.
        if (shareEarnView.isOpen()) {
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }
            BigDecimal b = new BigDecimal(shareEarnView.getMoney());
            BigDecimal spikePrice;

            if (specsView.isOpen()) {
                spikePrice = new BigDecimal(specsView.getZuidijia());
            } else {
                // BigDecimal throws on empty text. In single mode fillRequestGoods has already
                // required this field.
                spikePrice = new BigDecimal(edProductActivePrice.getText().toString()).multiply(new BigDecimal(100));
            }
            if (b.compareTo(spikePrice) >= 0) {
                showToast("佣金金额不能大于秒杀价");
                return false;
            }
            request.getExtend().setShare_key_enable(true);
            request.getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));
            // Type 5 stores its three amounts separately. Other types store getMoney as com.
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
        // refund_flag is 1 when the cancel-order switch is open and 0 otherwise.
        if (cancelOrderView.isOpen()) {
            request.setRefund_flag(1);
        } else {
            request.setRefund_flag(0);
        }
        request.setDelivery_type(deliveryType);


        return true;
    }

    /**
     * Third save stage. It rejects a pickup start later than the end, then rejects an end that has
     * already passed. TimeUtils.isExpired receives seconds, so the millisecond field is divided by
     * 1000.
     */
    private boolean checkPickupTime(){
            if(pickupStartTime!=0 && pickupEndTime!=0 && pickupStartTime>pickupEndTime){
                showToast("提货开始时间不能早于提货结束时间");
                return false;
            }
            if(TimeUtils.isExpired(pickupEndTime/1000)){
                showToast("提货结束时间不能早于当前时间");
                return false;
            }
            return true;
    }

    /**
     * Builds one shared picker builder. Each tap sets pickerMode and the column type and then
     * builds a fresh dialog, and onTimeSelect routes the picked date by pickerMode. The selectable
     * range starts at the current day, with Calendar.set keeping the current time-of-day fields,
     * and ends at a fixed far date.
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, Calendar.DECEMBER, 31);

        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Seconds are zeroed so sale times fall on whole minutes before they are divided
                // into request seconds.
                date.setSeconds(0);
                if (pickerMode == 2) {
                    date.setSeconds(0);
                    tvBuyTime.setText(formatDateTime(date));
                    buyStartTime = date.getTime();
                    request.setStart_time(buyStartTime / 1000);
                } else if (pickerMode == 3) {
                    date.setSeconds(0);
                    tvBuyEndTime.setText(formatDateTime(date));
                    buyEndTime = date.getTime();
                    request.setEnd_time(buyEndTime / 1000);
                } else if (pickerMode == 0) {
                    // Pickup start is moved to 00:00:00 of the chosen day by formatting and
                    // reparsing, and pickup end (mode 1) to 23:59:59 of its day. That way start
                    // and end on the same day still give start before end. Extend stores both as
                    // int seconds.
                    tvStartTime.setText(formatDate(date));
                    choiceStartTime.setVisibility(View.GONE);
                    pickupStartTime = DateUtils.parseDateTime(formatDate(date) + " 00:00:00").getTime();
                    request.getExtend().setBuy_start_time((int) (pickupStartTime / 1000));
                } else if (pickerMode == 1) {
                    tvEndTime.setText(formatDate(date));
                    choiceEndTime.setVisibility(View.GONE);
                    pickupEndTime = DateUtils.parseDateTime(formatDate(date) + " 23:59:59").getTime();
                    request.getExtend().setBuy_end_time((int) (pickupEndTime / 1000));
                }

            }
        }).setDate(startDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout's finish button commits the selection, which fires
                // onTimeSelect, and then closes the dialog.
                TextView finishButton = (TextView) v.findViewById(R.id.tv_finish);
                finishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerDialog.returnData();
                        pickerDialog.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).isDialog(false).setDividerColor(getResources().getColor(R.color.line_color)).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Day-level text used both for display and for the parseDateTime calls in onTimeSelect.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Minute-level text shown for sale start and end.
     */
    private String formatDateTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * Wires every form control once. The single-product layout is shown and the batch layout
     * hidden, and the picture strip is bound to picList. It also sets input filters, editor
     * navigation, time pickers, the store chooser, the collapse toggle, the delivery menu, the
     * coupon list and the save chain.
     */
    private void initView() {
        singleLayout.setVisibility(View.VISIBLE);
        activeLayout.setVisibility(View.VISIBLE);
        batchLayout.setVisibility(View.GONE);

        bindProductSection(product, true);


        picAdapter = new PicAdapter(this);
        picAdapter.setData(picList);
        picLayoutManager = new LinearLayoutManager(this);
        picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(picLayoutManager);
        rvPicList.setAdapter(picAdapter);
        addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPictures();
            }
        });
        // Price fields get PriceInputFilter and count fields get RangeInputFilter(1, 10000).
        edProductPrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        edProductActivePrice.setFilters(new InputFilter[]{new PriceInputFilter()});
        edProductNumber.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});

        // throttleFirst accepts one tap per 1.5 s, so a double tap opens the desc editor only
        // once.
        RxView.clicks(edProductDesc).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Router.getInstance().build("desc_edit").withString("desc", desc).navigation(context);
            }
        });

        // The editor receives the product's detail when one is bound and non-empty, and the extend
        // detail otherwise. Its result comes back on request code 5 in onActivityResult.
        RxView.clicks(tvRichText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                Bundle bundle = new Bundle();
                String desc = "";
                if (product != null && !TextUtils.isEmpty(product.getGoods_detail())) {
                    desc = product.getGoods_detail();
                } else if (request != null && request.getExtend() != null) {
                    desc = request.getExtend().getGoods_detail();
                }
                bundle.putString("data", desc);
                bundle.putString("title", "活动详情描述");
                Router.getInstance().build("decoration_rich_text_editor").with(bundle).navigation(SecKillCopyActivity.this, 5);


            }
        });


        // Sale start picker showing date, hour and minute.
        tvBuyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                boolean[] type = new boolean[]{true, true, true, true, true, false};
                pickerMode = 2;
                timePicker.setType(type);
                pickerDialog = timePicker.build();
                pickerDialog.show();
            }
        });

        // Resets the shared builder's range to run from the current day to the fixed end before
        // building. The builder keeps this range for the pickers opened afterwards.
        tvBuyEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                Calendar startDate = Calendar.getInstance();
                startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
                Calendar endDate = Calendar.getInstance();
                endDate.set(2100, Calendar.DECEMBER, 31);
                boolean[] type = new boolean[]{true, true, true, true, true, false};
                pickerMode = 3;
                timePicker.setType(type);
                timePicker.setRangDate(startDate, endDate);
                pickerDialog = timePicker.build();
                pickerDialog.show();
            }
        });


        edBuyMax.setFilters(new InputFilter[]{new RangeInputFilter(1, 10000)});

        // Toggles between 1 and 2 and writes the value into request straight away.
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
                request.setDisplay(displayMode);
            }
        });

        // Service type 2 opens a selectable chooser over productShops. Type 3 shows serviceShops
        // read-only through setSelectable(false). Other types open nothing.
        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (request.getService_type() == 2) {
                    ShopChoiceDialog.newInstance(productShops).show(getSupportFragmentManager(), "shop_dialog");
                } else if (request.getService_type() == 3) {
                    ShopChoiceDialog.newInstance(serviceShops).setSelectable(false).show(getSupportFragmentManager(), "shop_dialog");
                }
            }
        });

        // The pickup pickers show year, month and day only. Each date text and its hint view open
        // the same picker mode.
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                pickerMode = 0;
                timePicker.setType(new boolean[]{true, true, true, false, false, false});
                pickerDialog = timePicker.build();
                pickerDialog.show();
            }
        });

        choiceStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                pickerMode = 0;
                timePicker.setType(new boolean[]{true, true, true, false, false, false});
                pickerDialog = timePicker.build();
                pickerDialog.show();
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                pickerMode = 1;
                timePicker.setType(new boolean[]{true, true, true, false, false, false});
                pickerDialog = timePicker.build();
                pickerDialog.show();
            }
        });

        choiceEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftInput(getWindow().getDecorView());
                pickerMode = 1;
                timePicker.setType(new boolean[]{true, true, true, false, false, false});
                pickerDialog = timePicker.build();
                pickerDialog.show();
            }
        });

        // Collapse and expand pair for the settings area. The three lines after the listeners
        // start it expanded.
        tvShouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShouqi.setVisibility(View.GONE);
                settingLayout.setVisibility(View.GONE);
                tvZhankai.setVisibility(View.VISIBLE);
            }
        });

        tvZhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShouqi.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.VISIBLE);
                tvZhankai.setVisibility(View.GONE);
            }
        });
        tvShouqi.setVisibility(View.VISIBLE);
        settingLayout.setVisibility(View.VISIBLE);
        tvZhankai.setVisibility(View.GONE);

        initDeliveryType();

        sendCouponView.setCouponList(0, selectedCoupons, true);

        shareEarnView.setEditable(true);

        tvSave.setText("提交秒杀活动");
        // Save chain: a fresh goods list, then fillRequestGoods, validateActivityForm and
        // checkPickupTime, where any false stops before submit. Taps are throttled to one per 1.5
        // s.
        RxView.clicks(tvSave).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A new goods list on each tap, because single mode appends one entry and then
                // addresses index 0.
                ArrayList<RequestGoodsInfo> goods = new ArrayList<>();
                request.setGoods(goods);
                if (!fillRequestGoods()) {
                    return;
                }

                if (!validateActivityForm()) {
                    return;
                }
                if(!checkPickupTime()){
                    return;
                }
                presenter.submitActivity(request);
            }
        });
    }

    /**
     * Menu ids 1 and 3 are parsed into deliveryType on selection. The label defaults to 到店自提,
     * matching deliveryType's initial 1. Called once from initView, since each call appends both
     * entries to deliveryTypeMenus.
     */
    private void initDeliveryType() {
        BaseMenuInfo baseMenuInfo = new BaseMenuInfo();
        baseMenuInfo.setName("到店自提");
        baseMenuInfo.setId("1");
        BaseMenuInfo baseMenuInfo2 = new BaseMenuInfo();
        baseMenuInfo2.setName("自提+配送");
        baseMenuInfo2.setId("3");
        deliveryTypeMenus.add(baseMenuInfo);
        deliveryTypeMenus.add(baseMenuInfo2);
        tvTihuoType.setText("到店自提");
        RxView.clicks(tvTihuoType).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseMenuDialogV2.newInstance(deliveryTypeMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {
                    @Override
                    public void onSelected(BaseMenuInfo baseMenuInfo) {
                        tvTihuoType.setText(baseMenuInfo.getName());
                        deliveryType = Integer.valueOf(baseMenuInfo.getId());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    /**
     * Refreshes the store label for the current service type and the bind texts. It then shows
     * either the empty card, whose add button calls presenter.searchProduct, or the product card
     * with name, Glide thumbnail and actions. setEvents decides whether the change and cancel
     * buttons get listeners.
     */
    private void bindProductSection(ProductInfo bindProduct, boolean setEvents) {

        if(request!=null && request.getService_type() == 2) {
            refreshShopText(productShops);
        }
        if(request!=null && request.getService_type() == 3) {
            refreshShopText(serviceShops);
        }
        updateBindTexts();

        if (bindProduct == null || TextUtils.isEmpty(bindProduct.getSkuName())) {
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.searchProduct();
                }
            });

        } else {
            section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_type_tip).setVisibility(View.GONE);
            setTextAndVisible(section0, R.id.tv_goods_title, bindProduct.getSkuName());
            Glide
                    .with(context)
                    .load(bindProduct.getSkuPicUrl())
                    .error(R.drawable.ls_default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) section0.findViewById(R.id.iv_goods));
            if (request.getService_type() == 3) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的服务");
            } else if (request.getService_type() == 2) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的商品");
            }
            // Cancel is hidden when no activity_id was passed.
            if (TextUtils.isEmpty(activityId)) {
                section0.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            }
            if (setEvents) {
                section0.findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("showService", true);
                        Router.getInstance().build("decoration_search_product_v2")
                                .with(bundle)
                                .navigation(context);
                    }
                });

                // Cancel unbinds the product, falls back to service type 2 and redraws, which
                // shows the empty card.
                section0.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        product = null;
                        request.setService_type(2);
                        bindProductSection(product, true);
                    }
                });
            }
        }
    }

    /**
     * 按业务类型显示绑定商品的标题和提示文案
     */
    private void updateBindTexts() {
        // Business types "2" and "1" each pick their own string resources. Any other value leaves
        // the layout's texts as they are.
        if("2".equals(LoginManager.getInstance().getBusinessType())) {
            setTextAndVisible(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_2));
            setTextAndVisible(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_2));
        }
        if("1".equals(LoginManager.getInstance().getBusinessType())) {
            setTextAndVisible(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_1));
            setTextAndVisible(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_1));
        }
    }

    /**
     * Null or empty input gives two default themes, tagnum 1 and 2. Otherwise the given list is
     * used as it is. The click listener reads couponTypes when tapped, so a later call takes
     * effect without rebinding.
     */
    private void bindCouponTypes(ArrayList<SendCouponTypeInfo> sendCouponTypeInfoArrayList) {
        couponTypes.clear();
        if (sendCouponTypeInfoArrayList == null || sendCouponTypeInfoArrayList.isEmpty()) {
            SendCouponTypeInfo sendCouponTypeInfo = new SendCouponTypeInfo();
            sendCouponTypeInfo.setTagnum(1);
            sendCouponTypeInfo.setTag("限量秒杀");
            couponTypes.add(sendCouponTypeInfo);

            SendCouponTypeInfo sendCouponTypeInfo2 = new SendCouponTypeInfo();
            sendCouponTypeInfo2.setTagnum(2);
            sendCouponTypeInfo2.setTag("限时抢购");
            couponTypes.add(sendCouponTypeInfo2);
        } else {
            couponTypes = sendCouponTypeInfoArrayList;
        }
        tvSendCouponType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMenuDialog.newInstance(MenuInfoConverter.toMenuList(couponTypes), new BaseMenuDialog.MenuSelectListener() {
                    @Override
                    public void onSelected(BaseMenuInfo menuInfo) {
                        // The picked menu item is converted back to a theme and becomes
                        // couponType, which validateActivityForm sends as type.
                        couponType = MenuInfoConverter.toCouponType(menuInfo);
                        tvSendCouponType.setText(couponType.getTag());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });

    }

    /**
     * Returns the tag for a theme number and also selects that theme as couponType. When nothing
     * matches it returns "" and leaves couponType unchanged. Example: type 2 with the default
     * themes gives 限时抢购.
     */
    private String getCouponTagName(int type) {
        if (couponTypes != null && !couponTypes.isEmpty()) {
            for (SendCouponTypeInfo sendCouponTypeInfo : couponTypes) {
                if (type == sendCouponTypeInfo.getTagnum()) {
                    couponType = sendCouponTypeInfo;
                    return sendCouponTypeInfo.getTag();
                }
            }
        }
        return "";
    }

    /**
     * A product chosen in search. For a new activity (no activity_id), pictures and the old detail
     * are dropped first; then the SKU is loaded with the loading indicator shown.
     */
    public void onEventMainThread(ProductInfoEvent msgHolder) {
        if (msgHolder == null || msgHolder.getInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(activityId)) {
            picList.clear();
            picAdapter.setData(picList);
            if (product != null) {
                product.setGoods_detail("");
            }
        }
        showLoadingProgress();
        presenter.loadGoodsDetails(msgHolder.getInfo().getSkuId());
    }

    /**
     * Same reset as the ProductInfoEvent handler, followed by the presenter's salable-detail load.
     * This handler has no null check on the event or its info.
     */
    public void onEventMainThread(GoodsInfoEvent msgHolder) {
        if (TextUtils.isEmpty(activityId)) {
            picList.clear();
            picAdapter.setData(picList);
            if (product != null) {
                product.setGoods_detail("");
            }
        }
        showLoadingProgress();
        presenter.loadSalableDetail(msgHolder.getInfo());
    }

    /**
     * Spec rows replace the spec view's data only when the list is non-empty. A goods bean rebinds
     * the product through bindGoodsDetail.
     */
    public void onEventMainThread(SpecsSelectEvent event) {
        if (event.getList() != null) {
            ArrayList<SpecsProductInfo> dataNeedTrans = event.getList();
            if (dataNeedTrans != null && !dataNeedTrans.isEmpty()) {
                specsView.setData(dataNeedTrans);
            }
        }
        if (event.getGoods() != null) {
            GoodsDetails.ResultBean goodsBean = event.getGoods();
            if (goodsBean != null) {
                bindGoodsDetail(goodsBean);
            }
        }

    }

    /**
     * A single picked store becomes the coupon view's first shop info.
     */
    public void onEventMainThread(ShopSelectEvent msgHolder) {
        if (msgHolder == null) {
            return;
        }
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setStorename(msgHolder.getName());
        shopInfo.setStoreid(msgHolder.getCode());
        sendCouponView.setFirstShopInfo(shopInfo);
    }

    /**
     * Replaces productShops in place with the chooser's result. A missing or empty list is
     * ignored, so current selections stay. The first selected store feeds the coupon view as its
     * second shop info.
     */
    public void onEventMainThread(ShopListEvent msgHolder) {
        if (msgHolder == null || msgHolder.getShopList() == null || msgHolder.getShopList().isEmpty()) {
            return;
        }
        productShops.clear();
        productShops.addAll(msgHolder.getShopList());
        for (ShopInfo shopInfo : productShops) {
            if (shopInfo.isSelect()) {
                sendCouponView.setSecondShopInfo(shopInfo);
                break;
            }
        }
        refreshShopText(productShops);
    }

    /**
     * Loads the SKU named by the holder, with the loading indicator shown.
     */
    public void onEventMainThread(ProductDetailHolder msgHolder) {
        if (msgHolder == null || msgHolder.getData() == null) {
            return;
        }
        showLoadingProgress();
        presenter.loadGoodsDetails(msgHolder.getData().getSkuid());
    }

    /**
     * A chosen category starts the presenter's product load for that category.
     */
    public void onEventMainThread(GoodsCategoryHolder msgHolder) {
        if (msgHolder == null || msgHolder.getData() == null) {
            return;
        }
        presenter.loadCategoryProduct(msgHolder.getData());
    }

    /**
     * Any refresh event reloads the category tree.
     */
    public void onEventMainThread(RefreshEvent msgHolder) {
        if (msgHolder == null) {
            return;
        }
        presenter.loadCategoryTree();

    }

    /**
     * Type 1 empties both the selected coupons and ticket_list. Type 3 hides the product layout
     * when toggle is set and shows it otherwise.
     */
    public void onEventMainThread(CouponClearEvent msgHolder) {
        if (msgHolder == null) {
            return;
        }
        if (msgHolder.getType() == 1) {
            selectedCoupons.clear();
            if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
                request.getExtend().getTicket_list().clear();
            }
        } else if (msgHolder.getType() == 2) {

        } else if (msgHolder.getType() == 3) {
            if (msgHolder.isToggle()) {
                productLayout.setVisibility(View.GONE);
            } else {
                productLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEventMainThread(ProductClearEvent msgHolder) {
        if (msgHolder == null) {
            return;
        }
        product = null;
        edProductName.setText("");
        edProductPrice.setText("");
        tvRichText.setText("");
        picList.clear();
        picAdapter.setData(picList);
        tvShop.setText("请选择门店");
        section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
        section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
    }

    /**
     * Merges newly picked coupons, skipping codes already selected, and keeps only the first 10.
     * Example: 8 selected and 5 incoming, one of them a duplicate, gives 12, which is cut to the
     * first 10 with a toast. ticket_list is then rebuilt from selectedCoupons, including when the
     * event list is empty.
     */
    public void onEventMainThread(CouponDetailsList msgHolder) {
        ArrayList<CouponDetailsInfo> couponList = new ArrayList<>();
        if (msgHolder == null || msgHolder.getList() == null || msgHolder.getList().isEmpty()) {
        } else {
            for (int i = 0; i < msgHolder.getList().size(); i++) {
                boolean add = false;
                for (int j = 0; j < selectedCoupons.size(); j++) {
                    if (TextUtils.equals(msgHolder.getList().get(i).getC_bmd5(), selectedCoupons.get(j).getC_bmd5())) {
                        add = true;
                    }
                }
                if (!add) {
                    couponList.add(msgHolder.getList().get(i));
                }
            }
            selectedCoupons.addAll(couponList);
            if (selectedCoupons.size() > 10) {
                ArrayList<CouponDetailsInfo> tmpCouponList = new ArrayList<>();
                for (int j = 0; j < 10; j++) {
                    tmpCouponList.add(selectedCoupons.get(j));
                }
                selectedCoupons = tmpCouponList;
                showToast("最多可选择10张优惠券");
            }
            sendCouponView.setCouponList(0, selectedCoupons, true);
        }
        if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
            request.getExtend().getTicket_list().clear();
            for (CouponDetailsInfo couponInfo : selectedCoupons) {
                CouponInRequestInfo couponInRequestInfo = new CouponInRequestInfo();
                couponInRequestInfo.setCoupon_code(couponInfo.getC_bmd5());
                request.getExtend().getTicket_list().add(couponInRequestInfo);
            }
        }

    }

    /**
     * Removes the first coupon with the given code from both lists. The break straight after each
     * remove ends the for-each before its iterator runs again, which would otherwise throw
     * ConcurrentModificationException.
     */
    public void onEventMainThread(CouponInfoHolder msgHolder) {
        if (msgHolder == null || msgHolder.getInfo() == null) {
            return;
        }
        if (selectedCoupons != null) {
            for (CouponDetailsInfo couponDetailsInfo : selectedCoupons) {
                if (TextUtils.equals(couponDetailsInfo.getC_bmd5(), msgHolder.getInfo().getC_bmd5())) {
                    selectedCoupons.remove(couponDetailsInfo);
                    break;
                }
            }
        }
        if (request.getExtend() != null && request.getExtend().getTicket_list() != null) {
            for (CouponInRequestInfo couponDetailsInfo : request.getExtend().getTicket_list()) {
                if (TextUtils.equals(couponDetailsInfo.getCoupon_code(), msgHolder.getInfo().getC_bmd5())) {
                    request.getExtend().getTicket_list().remove(couponDetailsInfo);
                    break;
                }
            }
        }

    }

    /**
     * Horizontal strip of cover pictures. It holds the list reference passed to setData and
     * deletes from that list directly.
     */
    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater;
        public List<CoverImgBean> pics;

        public PicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SharePicViewHolder(inflater.inflate(R.layout.decoration_yingxiao_pic_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SharePicViewHolder sharePicViewHolder = (SharePicViewHolder) holder;
            CoverImgBean picEntry = pics.get(position);

            // Pictures are center-cropped with a placeholder while loading, and the animation is
            // turned off.
            Glide.with(SecKillCopyActivity.this.context)
                    .load(picEntry.getUrl())
                    .placeholder(R.drawable.ls_default_icon)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(sharePicViewHolder.picImage);
            sharePicViewHolder.deleteButton.setVisibility(View.VISIBLE);
            sharePicViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the picture from the shared list, so it is also left out of what
                    // gets submitted.
                    pics.remove(position);
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return pics.size();
        }

        public void setData(List<CoverImgBean> pics) {
            this.pics = pics;
            notifyDataSetChanged();
        }
    }

    /**
     * List adapter over batchProducts. Each row edits its ProductInfo in place through text
     * watchers, and the close button removes the item.
     */
    public class BatchProductAdapter extends BaseListAdapter<ProductInfo> {
        public int maxCount;

        public BatchProductAdapter(Context context) {
            super(context, R.layout.decoration_batch_add_product_view);
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent, boolean isLoad) {
            BatchProductViewHolder holder = new BatchProductViewHolder(convertView);
            final ProductInfo item = batchProducts.get(pos);
            holder.nameView.setText("商品" + (pos + 1) + ":" + item.getSkuName());
            holder.priceEdit.setText(MoneyFormatter.formatPrice(item.getSkuReferPrice(), true));
            holder.activePriceEdit.setText(MoneyFormatter.formatPrice(item.getFloorPrice(), true));
            holder.numberEdit.setText(item.getNumber());
            holder.descView.setText(item.getDesc());
            holder.priceEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        // Typed text is scaled by 100 with BigDecimal, so "12.5" is stored as
                        // "1250.0". Cleared text stores "".
                        BigDecimal bg = new BigDecimal(s.toString());

                        item.setSkuReferPrice(bg.multiply(new BigDecimal(100)).toString());
                    } else {
                        item.setSkuReferPrice("");
                    }
                }
            });
            holder.activePriceEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        BigDecimal bg = new BigDecimal(s.toString());
                        item.setFloorPrice(bg.multiply(new BigDecimal(100)).toString());
                    } else {
                        item.setFloorPrice("");
                    }
                }
            });
            holder.numberEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    item.setNumber(s.toString());
                }
            });
            holder.descView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    item.setDesc(s.toString());
                }
            });
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    batchProducts.remove(item);
                    notifyDataSetChanged();
                }
            });
            RxView.clicks(holder.descView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {

                    // Opens the desc editor with this row's current text and its sku id.
                    Router.getInstance().build("desc_edit").withString("desc", item.getDesc()).withString("id", item.getSkuId()).navigation(SecKillCopyActivity.this.context);
                }
            });

            return convertView;
        }

        /**
         * A maxCount of 0 or less means no cap. Otherwise the row count is the smaller of the data
         * size and maxCount, so 5 items with maxCount 3 show 3 rows.
         */
        @Override
        public int getCount() {
            return getDataSize() <= maxCount || maxCount <= 0 ? getDataSize() : maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
    }

    /**
     * Finds the row's fields and gives them the same input filters as the single-product form.
     */
    public class BatchProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView closeButton;
        public EditText priceEdit;
        public EditText activePriceEdit;
        public EditText numberEdit;
        public TextView descView;

        public BatchProductViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            closeButton = view.findViewById(R.id.close);
            priceEdit = view.findViewById(R.id.et_product_price);
            priceEdit
                    .setFilters(new InputFilter[]{new PriceInputFilter()});
            activePriceEdit = view.findViewById(R.id.et_product_active_price);
            activePriceEdit
                    .setFilters(new InputFilter[]{new PriceInputFilter()});
            numberEdit = view.findViewById(R.id.et_product_number);
            numberEdit.setFilters(new InputFilter[]{new RangeInputFilter(
                    1, 10000)});
            descView = view.findViewById(R.id.et_product_desc);

        }
    }

    /**
     * Holds one strip item's picture, upload status label and delete button.
     */
    public class SharePicViewHolder extends RecyclerView.ViewHolder {
        public ImageView picImage;
        public TextView uploadStatus;
        public ImageView deleteButton;

        public SharePicViewHolder(View itemView) {
            super(itemView);
            picImage = itemView.findViewById(R.id.share_pic);
            uploadStatus = itemView.findViewById(R.id.tv_upload_status);
            deleteButton = itemView.findViewById(R.id.share_pic_del);
        }
    }

    /**
     * No-op TextWatcher, so the row watchers only have to override afterTextChanged.
     */
    public class SimpleTextWatcher implements TextWatcher {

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
