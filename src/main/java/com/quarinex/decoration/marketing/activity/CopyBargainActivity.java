/*
 * Hosts the form for creating a bargain marketing activity and connects it to CopyBargainPresenter
 * through the BargainContract view methods. onCreate sets up image picking, the event bus, the
 * config request and the intent bundle, then calls hideEmptyState, which labels every row,
 * attaches listeners and fills the form from presenter.getResponse() when one exists. Text
 * watchers, the date picker and the check box write each edit into presenter.getRequest() and,
 * when a response is loaded, into that response too, so both hold the current values. isAllowed
 * runs the checks before saving and fills in the request fields that have no watcher. The
 * onEventMainThread handlers take results from other screens (coupons, stores, goods, rich text)
 * and merge them into the local lists and the request.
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
import com.quarinex.decoration.marketing.model.BargainResponse;
import com.quarinex.decoration.marketing.model.BaseMenuInfo;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.decoration.marketing.model.CouponInRequestInfo;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.presenter.BargainContract;
import com.quarinex.decoration.marketing.presenter.CopyBargainPresenter;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.monitor.Monitor;
import com.theartofdev.edmodo.cropper.CropImage;

import route.Route;

import util.money.MoneyFormatter;
import toast.ToastUtils;

import app.event.EventBusHelper;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import menu.MenuItem;
import menu.ValidityMenuItem;

import app.state.StateLayout2;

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

import decoration.model.CouponClearEvent;
import decoration.model.CouponDetailsList;
import decoration.model.CouponInfoHolder;
import decoration.model.GoodsCategoryHolder;
import decoration.model.ProductDetailHolder;
import decoration.model.RefreshEvent;

import com.bigkoo.pickerview.view.TimePickerView;

import dialog.ConfirmCallback;

import period.ValidityPeriod;

import shop.ShopSelectEvent;

import filter.PriceInputFilter;

import login.LoginManager;

import events.GoodsInfoEvent;
import event.ProductInfoEvent;
import events.ShopListEvent;

import com.jakewharton.rxbinding2.view.RxView;

import device.DeviceInfo;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 营销-砍价活动
 */
@Route(path = "copybargain")
public class CopyBargainActivity extends BSBaseActivity<BargainContract.View, CopyBargainPresenter> implements BargainContract.View, BatchImageUtils.BatchImageCallback {

    /**
     * Collapsible settings block; it is hidden while expandState is 2 and shown while it is 1.
     */
    @BindView(R2.id.settingLayout)
    public LinearLayout settingLayout;
    /**
     * Collapse control, visible only while settingLayout is shown; tapping it sets expandState to
     * 2 and swaps in tvZhankai.
     */
    @BindView(R2.id.tvShouqi)
    public TextView tvShouqi;
    /**
     * Linked-goods block; hideEmptyState shows its tv_none child when the request has no related
     * goods name and its tv_content child when it does.
     */
    @BindView(R2.id.section0) // 商品关联
    public View section0;
    @BindView(R2.id.section1) // 商品信息
    public View section1;
    @BindView(R2.id.section2) // 活动信息
    public View section2;
    @BindView(R2.id.section3) // 提货信息
    public View section3;
    /**
     * Each llLine_ row uses a shared row layout whose children (tv_left, tv_right, tv_middle,
     * et_input, cb_select) are found by id, so the same helper calls label and fill every row.
     */
    @BindView(R2.id.llLine_spmc) // 商品名称
    public View llLine_spmc;
    @BindView(R2.id.llLine_sptp) // 商品图片
    public View llLine_sptp;
    @BindView(R2.id.llLine_kksl) // 可砍数量
    public View llLine_kksl;
    @BindView(R2.id.llLine_spyj) // 商品原价
    public View llLine_spyj;
    @BindView(R2.id.llLine_sfsyzs) // 小程序公开展示
    public View llLine_sfsyzs;
    @BindView(R2.id.llLine_kjdj) // 砍价底价
    public View llLine_kjdj;
    @BindView(R2.id.llLine_twxq) // 图文详情
    public View llLine_twxq;
    @BindView(R2.id.llLine_kssj) // 开始时间
    public View llLine_kssj;
    @BindView(R2.id.llLine_jssj) // 结束时间
    public View llLine_jssj;
    @BindView(R2.id.llLine_kjyxq) // 砍价有效期
    public View llLine_kjyxq;
    @BindView(R2.id.llLine_kjrs) // 砍价人数
    public View llLine_kjrs;
    @BindView(R2.id.llLine_kkcs) // 可砍次数
    public View llLine_kkcs;
    /**
     * Row hidden by hideEmptyState and never filled in.
     */
    @BindView(R2.id.llLine_hdsm)
    public View llLine_hdsm;
    @BindView(R2.id.llLine_thmd) // 提货门店
    public View llLine_thmd;
    @BindView(R2.id.llLine_thsj) // 提货时间
    public View llLine_thsj;
    /**
     * Expand control, the counterpart of tvShouqi; tapping it sets expandState back to 1.
     */
    @BindView(R2.id.tvZhankai)
    public TextView tvZhankai;
    @BindView(R2.id.llContent)
    public LinearLayout llContent;
    /**
     * Commission switch and amounts; isAllowed reads them only while it is open.
     */
    @BindView(R2.id.shareEarnView)
    public ShareEarnView shareEarnView;
    /**
     * Refund switch; isAllowed maps open to refund_flag 1 and closed to 0.
     */
    @BindView(R2.id.cancelOrderView)
    public CancelOrderView cancelOrderView;
    @BindView(R2.id.tvSave)
    public TextView tvSave;
    /**
     * Label for the current delivery type; tapping it opens the menu set up in initDeliveryType.
     */
    @BindView(R2.id.tvTihuoType)
    public TextView tvTihuoType;
    /**
     * Pickup end date label, filled by picker type 1; isAllowed rejects the form while it is
     * empty.
     */
    @BindView(R2.id.endTime)
    public TextView endTime;
    /**
     * Pickup start date label, filled by picker type 0; isAllowed rejects the form while it is
     * empty.
     */
    @BindView(R2.id.startTime)
    public TextView startTime;
    @BindView(R2.id.sendCouponView)
    public SendCouponView sendCouponView;
    /**
     * Coupon-use switch; isAllowed maps open to use_coupon_flag 2 and closed to 1.
     */
    @BindView(R2.id.useCouponView)
    public UseCouponView useCouponView;
    @BindView(R2.id.activity_title_bar)
    public TitleBarLayout titleBarLayout;
    /**
     * Created in setPicAdapter and null until then; isAllowed treats a null adapter the same as an
     * empty image list.
     */
    public PicAdapter picAdapter;
    public LinearLayoutManager layoutManager;
    @BindView(R2.id.rvPicList)
    public RecyclerView rvPicList;
    /**
     * Built each time showNoProduct runs; showSuccess dismisses it only while it is attached.
     */
    public SelectChannelDialog channelDialog;
    /**
     * Created in initErrorDialog during onCreate, so showLoadError does nothing if it is called
     * earlier.
     */
    public BaseConfirmDialog errorDialog;

    /**
     * Pickup start as epoch milliseconds at local midnight of the chosen day; the request and
     * response store it in seconds.
     */
    public long startTimeMillis;
    /**
     * Pickup end as epoch milliseconds at 23:59:59 of the chosen day, so the whole last day is
     * included.
     */
    public long endTimeMillis;

    public BatchImageUtils batchImageUtils;
    /**
     * Rebuilt from pickerBuilder on every row tap, so each dialog shows the columns set just
     * before build().
     */
    public TimePickerView pickerView;
    /**
     * Created once in initTimePicker; every date row's click handler calls setType on it and then
     * builds a new pickerView.
     */
    public TimePickerBuilder pickerBuilder;
    /**
     * 选择时间类型 0：提货开始日期  1：提货结束日期 2：结束时间 3：开始时间
     */
    public int pickerType;

    /**
     * Coupons picked for sending, keyed by getC_bmd5; the request's ticket_list is kept in step
     * with it and the CouponDetailsList handler caps it at 10.
     */
    public ArrayList<CouponDetailsInfo> coupons = new ArrayList<>();

    /**
     * Stores used when the service type is 2; replaced by showShopList and by ShopListEvent.
     */
    public ArrayList<ShopInfo> shopInfos = new ArrayList<>();
    /**
     * Stores used when the service type is 3; rebuilt by showDetail with every entry selected.
     */
    public ArrayList<ShopInfo> useStores = new ArrayList<>();

    /**
     * Epoch milliseconds of the last activity start or end time picked; the request stores it
     * divided by 1000.
     */
    public long selectedMillis;

    /**
     * 1 means the settings block is expanded and 2 means collapsed; initView applies the starting
     * value.
     */
    public int expandState = 1;

    /**
     * Delivery type sent in the request: 1 for store pickup, 3 for pickup plus delivery, matching
     * the menu ids in initDeliveryType.
     */
    public int deliveryType = 1;
    /**
     * Options shown by the delivery menu dialog, filled once in initDeliveryType.
     */
    public ArrayList<BaseMenuInfo> deliveryMenus = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_bargain;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Shows the network-error dialog; its confirm button finishes the activity.
     */
    @Override
    public void showLoadError() {
        if (errorDialog != null) {
            errorDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * isAdded guards against dismissing a dialog that was never shown or is already gone.
     */
    @Override
    public void showSuccess() {
        if (channelDialog != null && channelDialog.isAdded()) {
            channelDialog.dismiss();
        }
    }

    /**
     * Offers a choice when the linked goods have no product: cancel reloads the category tree so
     * another item can be picked, confirm asks the presenter to change goods, and both close the
     * dialog.
     */
    @Override
    public void showNoProduct() {
        channelDialog = SelectChannelDialog.newInstance(presenter.getRequest().getDialog_goods_name(), new ChannelSelectView() {
            @Override
            public void showDialog(SelectChannelDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                presenter.loadGoodsCategoryTree();
                channelDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                presenter.changeGoods();
                channelDialog.dismiss();
            }
        });
        channelDialog.show(getSupportFragmentManager(), null);

    }

    /**
     * Sets the crop frame to a square ratio, and to the ratio noted below when any of brand, model
     * or manufacturer contains the upper-case text; contains is case-sensitive.
     */
    @Override
    public CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder builder) {
        int ratioX = 1;
        int ratioY = 1;
        // HUAWEI devices get a 9998:9999 ratio instead of 1:1
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
            ratioX = 9998;
            ratioY = 9999;
        }
        builder.setAspectRatio(ratioX, ratioY);
        return builder;
    }

    /**
     * Date only in the device's default time zone; a new formatter per call avoids sharing
     * SimpleDateFormat, which is not thread-safe.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Date plus hour and minute, used for the activity start and end rows.
     */
    private String formatDateTime(Date date) {
        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatDateTime.format(date);
    }

    private String formatDateCompact(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }


    /**
     * Holds the image, upload-status text and delete button of one row in
     * decoration_yingxiao_pic_item.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public TextView statusView;
        public ImageView picView;
        public ImageView deleteView;

        public PicViewHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.share_pic);
            statusView = view.findViewById(R.id.tv_upload_status);
            deleteView = view.findViewById(R.id.share_pic_del);
        }
    }

    /**
     * Feeds the horizontal image list; setData keeps a reference to the caller's list, so
     * deletions here change that same list.
     */
    public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<BBSSharePicEntry> pics;
        public LayoutInflater inflater;

        public PicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Requires setData to have been called first, since pics is null until then.
         */
        @Override
        public int getItemCount() {
            return pics.size();
        }

        public void setData(List<BBSSharePicEntry> data) {
            this.pics = data;
            notifyDataSetChanged();
        }

        /**
         * Loads the local rawUri when there is one and otherwise the web URL, with a placeholder
         * while loading and centre-cropped output.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PicViewHolder viewHolder = (PicViewHolder) holder;
            final BBSSharePicEntry entry = pics.get(position);
            String localUrl = entry.rawUri != null ? entry.rawUri.toString() : "";
            String url = TextUtils.isEmpty(localUrl) ? entry.picWebUrl : localUrl;
            Glide.with(context).load(url).placeholder(R.drawable.ls_default_icon).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(viewHolder.picView);

            viewHolder.deleteView.setVisibility(View.VISIBLE);
            // Removes the image at the position bound for this row, lets the presenter refresh its
            // state, and then rebinds every row so each delete listener gets its new position.
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pics.remove(position);
                    presenter.refreshState();
                    PicAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PicViewHolder(inflater.inflate(R.layout.decoration_yingxiao_pic_item, viewGroup, false));
        }
    }


    /**
     * Non-cancelable dialog whose only action is to close the screen; onCancel is left empty.
     */
    private void initErrorDialog() {
        errorDialog = BaseConfirmDialog.newInstance("网络错误", false, false, new ConfirmCallback() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                finish();
            }
        });
    }


    /**
     * Sets up one builder for all four date fields, allowing choices from today to the end of the
     * year set below; Calendar months start at 0, so 11 is December.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        // Sends the chosen date to the field selected by pickerType and stores it as seconds in
        // the request, and in the response when one is loaded.
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Zeroes the seconds so the activity start and end times fall on whole minutes.
                date.setSeconds(0);
                if (pickerType == 0) {
                    startTime.setText(formatDate(date));
                    // Formats the date and parses it back with a 00:00:00 time of day to get local
                    // midnight; dividing by 1000 drops the milliseconds, so a pick of
                    // 1700000000123 ms is stored as 1700000000.
                    startTimeMillis = utils.DateUtils.parseDateTime(formatDate(date) + " 00:00:00").getTime();
                    presenter.getRequest().getExtend().setBuy_start_time(startTimeMillis / 1000);
                    if (presenter.getResponse() != null) {
                        presenter.getResponse().getExtend().setBuy_start_time(startTimeMillis / 1000);
                    }
                } else if (pickerType == 1) {
                    endTime.setText(formatDate(date));
                    // Uses 23:59:59 so the pickup period covers the whole chosen end day.
                    endTimeMillis = utils.DateUtils.parseDateTime(formatDate(date) + " 23:59:59").getTime();
                    presenter.getRequest().getExtend().setBuy_end_time(endTimeMillis / 1000);
                    if (presenter.getResponse() != null) {
                        presenter.getResponse().getExtend().setBuy_end_time(endTimeMillis / 1000);
                    }
                } else if (pickerType == 2) {
                    // The end time row shows date and minutes; the response keeps it as a string
                    // of seconds, while the request keeps a number.
                    setTextAndShow(llLine_jssj, R.id.tv_middle, formatDateTime(date));
                    selectedMillis = date.getTime();
                    presenter.getRequest().setEnd_time(selectedMillis / 1000);
                    if (presenter.getResponse() != null) {
                        presenter.getResponse().setEnd_time("" + selectedMillis / 1000);
                    }
                } else if (pickerType == 3) {
                    setTextAndShow(llLine_kssj, R.id.tv_middle, formatDateTime(date));
                    selectedMillis = date.getTime();
                    presenter.getRequest().setStart_time(selectedMillis / 1000);
                    if (presenter.getResponse() != null) {
                        presenter.getResponse().setStart_time("" + selectedMillis / 1000);
                    }
                }
            }
        };

        // The custom layout's finish button calls returnData, which passes the current wheel
        // values to onTimeSelect, and then closes the picker.
        CustomListener lunarListener = new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView finishView = (TextView) v.findViewById(R.id.tv_finish);
                finishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
            }
        };

        // The type array turns on year, month, day, hour, minute and second in that order;
        // pickerType is still 0 here, so hours and minutes start off, and each row handler sets
        // its own columns again before building.
        pickerBuilder = new TimePickerBuilder(this, listener).setDate(selectedDate).setRangDate(selectedDate, endDate).setLayoutRes(R.layout.pickerview_custom_lunar, lunarListener).setType(new boolean[]{true, true, true, pickerType == 2 || pickerType == 3, pickerType == 2 || pickerType == 3, false}).isCenterLabel(false).setDividerColor(getResources().getColor(R.color.line_color)).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));

    }

    /**
     * Adds two delivery options whose ids "1" and "3" are parsed straight into deliveryType, and
     * shows store pickup as the starting label to match the field's default of 1.
     */
    private void initDeliveryType() {
        BaseMenuInfo menuInfo = new BaseMenuInfo();
        menuInfo.setName("到店自提");
        menuInfo.setId("1");

        BaseMenuInfo menuInfo1 = new BaseMenuInfo();
        menuInfo1.setName("自提+配送");
        menuInfo1.setId("3");

        deliveryMenus.add(menuInfo);
        deliveryMenus.add(menuInfo1);

        tvTihuoType.setText("到店自提");

        // throttleFirst lets through only the first tap in any 1.5 second window, so quick double
        // taps open one menu.
        RxView.clicks(tvTihuoType).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object view) throws Exception {
                BaseMenuDialogV2.newInstance(deliveryMenus, new BaseMenuDialogV2.BaseMenuSelectListener() {


                    @Override
                    public void onSelect(BaseMenuInfo info) {
                        tvTihuoType.setText(info.getName());
                        // Integer.valueOf needs the menu id to be a numeric string, which holds
                        // for both options built above.
                        deliveryType = Integer.valueOf(info.getId());
                    }
                }).show(getSupportFragmentManager(), null);
            }
        });
    }

    /**
     * Attaches the collapse and expand toggles, applies the current expandState once, and sets up
     * the delivery menu.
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

        // Runs during onCreate with the default state 1, so the form starts expanded.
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
     * Counts the selected stores and shows the result in the store row: one selected shows that
     * store's name, several show a count (three selected gives "已选择3家门店"), and none shows the
     * prompt.
     */
    private void updateShopSummary(ArrayList<ShopInfo> shops) {
        int selectCount = 0;
        String name = "";
        // Walking from the end means the name kept is the lowest-index selected store; it is only
        // shown when exactly one is selected.
        for (int i = shops.size() - 1; i >= 0; i--) {
            if (shops.get(i).isSelect()) {
                selectCount++;
                name = shops.get(i).getStorename();
            }
        }

        if (selectCount == 1) {
            setTextAndShow(llLine_thmd, R.id.tv_right, name);
        } else if (selectCount > 1) {
            setTextAndShow(llLine_thmd, R.id.tv_right, "已选择" + selectCount + "家门店");
        } else {
            setTextAndShow(llLine_thmd, R.id.tv_right, "请选择门店");
        }
    }

    /**
     * @param parent 父容器（LinearLayout）
     * @param id     TextView的id
     * @param text   文本
     */
    private void setHintText(View parent, int id, String text) {
        // A missing child id is skipped without error.
        TextView tv = (TextView) parent.findViewById(id);
        if (tv != null) {
            tv.setHint(text);
        }
    }

    /**
     * @param parent 父容器（LinearLayout）
     * @param id     TextView的id
     * @param text   文本
     */
    private void setTextAndShow(View parent, int id, String text) {
        // EditText is a TextView, so the same helper fills input fields as well as labels.
        TextView tv = (TextView) parent.findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
        // Makes a GONE view visible when text is set; an INVISIBLE view is left as it is.
        if (tv != null && tv.getVisibility() == View.GONE) {
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the id is not found under the parent.
     */
    private void setViewVisibility(View parent, int id, int visibility) {
        View v = parent.findViewById(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }


    private void updateBusinessTypeText() {
        // Only business types "1" and "2" change the title and tips; any other value keeps the
        // layout's default text.
        if ("2".equals(LoginManager.getInstance().getBusinessType())) {
            setTextAndShow(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_2));
            setTextAndShow(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_2));
        }

        if ("1".equals(LoginManager.getInstance().getBusinessType())) {
            setTextAndShow(section0, R.id.tv_add, getString(R.string.yingxiao_bind_title_for_businesstype_1));
            setTextAndShow(section0, R.id.tv_add_tips, getString(R.string.yingxiao_bind_tips_for_businesstype_1));
        }

    }


    /**
     * Checks the fields in screen order and stops at the first failure with a toast and false;
     * passing checks also write store_list, coupon, commission, refund and delivery fields into
     * the request, so a later failure can leave those already updated.
     */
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
        if (TextUtils.isEmpty(((TextView) llLine_jssj.findViewById(R.id.tv_middle)).getText())) {
            showToast("请选择活动时间");
            return false;
        }

        if (TextUtils.isEmpty(((EditText) llLine_kjrs.findViewById(R.id.et_input)).getText())) {
            showToast("请输入砍价人数");
            return false;
        }
        // Input type is numeric, so the text parses; any value below 2, such as "1", is rejected.
        if (new BigDecimal(((EditText) llLine_kjrs.findViewById(R.id.et_input)).getText().toString()).compareTo(BigDecimal.valueOf(2)) < 0) {
            showToast("砍价人数不能小于2");
            return false;
        }

        EditText kksc = (EditText) llLine_kkcs.findViewById(R.id.et_input);

        if (TextUtils.isEmpty(kksc.getText())) {
            showToast("请输入可砍次数");
            return false;
        }

        // A value of 0 is rejected with the same message as an empty field.
        if (new BigDecimal(kksc.getText().toString()).compareTo(BigDecimal.ONE) < 0) {
            showToast("请输入可砍次数");
            return false;
        }

        // Collects the ids of selected stores from the list matching the service type; any other
        // service type leaves the source list empty, so the check below fails.
        ArrayList<String> storeList = new ArrayList<>();

        ArrayList<ShopInfo> storeSourceList = new ArrayList<>();

        if (presenter.getServiceType() == 2) {
            storeSourceList = shopInfos;
        } else if (presenter.getServiceType() == 3) {
            storeSourceList = useStores;
        }


        for (ShopInfo storeInfo : storeSourceList) {
            if (storeInfo.isSelect()) {
                storeList.add(storeInfo.getStoreid());
            }
        }
        if (storeList.isEmpty()) {
            showToast("请选择门店");
            return false;
        }

        presenter.getRequest().getExtend().setStore_list(storeList);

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
            if (shareEarnView.getMoney() == 0) {
                showToast("请输入佣金金额");
                return false;
            }

            // The floor price is multiplied by 100 before comparing, so the commission is compared
            // in hundredths: with a floor of "10.5" the limit is 1050, and a commission of 1050 or
            // more is rejected.
            BigDecimal reductionPrice = new BigDecimal(shareEarnView.getMoney());
            BigDecimal currentPrice = new BigDecimal(((EditText) llLine_kjdj.findViewById(R.id.et_input)).getText().toString()).multiply(new BigDecimal(100));
            if (reductionPrice.compareTo(currentPrice) >= 0) {
                showToast("佣金金额不能大于商品价格");
                return false;
            }
            presenter.getRequest().getExtend().setShare_key_enable(true);
            presenter.getRequest().getExtend().setShare_key_type(Integer.valueOf(shareEarnView.getType()));

            // Type "5" sends three separate amounts; every other type sends the single commission
            // amount as com.
            if (TextUtils.equals(shareEarnView.getType(),"5")){
                presenter.getRequest().getExtend().setCom(shareEarnView.getFirstEarn());
                presenter.getRequest().getExtend().setEnrol_amount(shareEarnView.getSecondEarn());
                presenter.getRequest().getExtend().setRecruit_amount(shareEarnView.getThirdEarn());
            }else {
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

        presenter.getRequest().setDelivery_type(deliveryType);

        return true;
    }

    /**
     * A message of "1" hides the coupon-sending view; separately, a request of type 1 shows a
     * notice dialog with one button whose callbacks do nothing.
     */
    @Override
    public void showWarning(String msg) {
        if (TextUtils.equals(msg, "1")) {
            sendCouponView.setVisibility(View.GONE);
        }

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
    }

    /**
     * Expects a non-empty list, since the first store is passed to the coupon view as its second
     * shop before the store summary is refreshed.
     */
    @Override
    public void showShopList(ArrayList<ShopInfo> shopInfos) {
        this.shopInfos = shopInfos;
        ShopInfo info = shopInfos.get(0);
        sendCouponView.setSecondShopInfo(info);
        updateShopSummary(this.shopInfos);
    }

    /**
     * Replaces useStores with the detail's usable stores, each marked selected, so the
     * service-type-3 path counts them all in isAllowed.
     */
    @Override
    public void showDetail(SalableMarketingDetail data) {
        List<SalableMarketingDetail.UseStoreListBean> useStoreList = data.getUseStoreList();

        useStores = new ArrayList<>();

        for (SalableMarketingDetail.UseStoreListBean listBean : useStoreList) {
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setStoreid(listBean.getUseStoreCode());
            shopInfo.setStorename(listBean.getUseStoreName());
            shopInfo.setSelect(true);
            useStores.add(shopInfo);

        }
    }

    /**
     * Shows the message and then closes the screen.
     */
    @Override
    public void showShopError(String msg) {
        ToastUtils.showToast(context, msg);
        closeView();
    }

    /**
     * An empty string or "[]" counts as no rich-text content and clears the row's text; anything
     * else shows the edited label.
     */
    @Override
    public void setBargainDetail(String richtext) {
        if (TextUtils.isEmpty(richtext) || "[]".equals(richtext)) {
            setTextAndShow(llLine_twxq, R.id.tv_right, "");
        } else {
            setTextAndShow(llLine_twxq, R.id.tv_right, "已编辑内容");
        }
    }

    @Override
    public void showCategoryTree(List<GoodsCategoryTreeModel.ResultBean> categoryTreeList) {
        SelectGoodsCategoryDialog fragment = SelectGoodsCategoryDialog.newInstance(categoryTreeList);
        fragment.show(getSupportFragmentManager(), "edit_dialog");
    }

    /**
     * Builds a new horizontal adapter on every call and attaches it to the image list.
     */
    @Override
    public void setPicAdapter(List<BBSSharePicEntry> pics) {
        picAdapter = new PicAdapter(this);
        picAdapter.setData(pics);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicList.setLayoutManager(layoutManager);
        rvPicList.setAdapter(picAdapter);

    }

    @Override
    public void addSharePic(BBSSharePicEntry picEntry) {
        presenter.addSharePic(picEntry);
    }

    /**
     * Joins each config list with a CRLF after every line: getUseCoupon goes to useCouponView,
     * getSharedes to shareEarnView and getCanceldes to cancelOrderView, whatever the local
     * variable names say.
     */
    @Override
    public void showConfigInfo(ConfigInfoResponse configInfo) {
        String cancelOrder = "";

        for (String s : configInfo.getUseCoupon()) {
            cancelOrder += s + "\r\n";
        }

        useCouponView.setRules(cancelOrder);


        String shareEarn = "";
        for (String s : configInfo.getSharedes()) {
            shareEarn += s + "\r\n";
        }
        shareEarnView.setRules(shareEarn);

        String useCoupon = "";
        for (String s : configInfo.getCanceldes()) {
            useCoupon += s + "\r\n";
        }
        cancelOrderView.setRules(useCoupon);

    }

    @Override
    public void showConfigError(String msg) {

    }


    /**
     * 初始化表单，并回填已有的活动数据
     */
    @Override
    public void hideEmptyState() {
        // One PriceInputFilter array is shared by the original-price and floor-price inputs.
        InputFilter[] filters = new InputFilter[1];
        final PriceInputFilter filter = new PriceInputFilter();
        filters[0] = filter;


        BargainResponse response = presenter.getResponse();

        // True when an existing activity was loaded; only then is the refill block at the end of
        // this method run.
        final boolean shouldSet = response != null;

        updateBusinessTypeText();

        // 商品关联
        if (TextUtils.isEmpty(presenter.getRequest().getRel_goods_name())) {
            // With no linked goods, the block shows the empty state and its add button asks the
            // presenter to check the product list.
            section0.findViewById(R.id.tv_content).setVisibility(View.GONE);
            section0.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_add).setOnClickListener(v -> presenter.checkProductList());
        } else {
            section0.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
            section0.findViewById(R.id.tv_none).setVisibility(View.GONE);
            setTextAndShow(section0, R.id.tv_goods_title, presenter.getRequest().getRel_goods_name());
            Glide.with(context).load(presenter.getRequest().getRel_goods_img()).error(R.drawable.ls_default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) section0.findViewById(R.id.iv_goods));
            // Service type 3 shows the linked-service label and type 2 the linked-goods label.
            if (presenter.getServiceType() == 3) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的服务");
            } else if (presenter.getServiceType() == 2) {
                ((TextView) section0.findViewById(R.id.tv_type_tip)).setText("已关联我的商品");
            }
            section0.findViewById(R.id.tv_change).setOnClickListener(v -> presenter.changeGoods());
            section0.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            // The unlink listener is attached only when there is no activity id; unlinking clears
            // the names and sku, switches back to the empty view and sets service type 2 so the
            // store summary uses shopInfos.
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
                        updateShopSummary(shopInfos);
                    }
                });

            }

        }

        // 商品信息
        setTextAndShow(section1, R.id.tv_left, "商品信息");
        // Hides the right-hand text of the section header.
        setViewVisibility(section1, R.id.tv_right, View.GONE);
        setTextAndShow(llLine_spmc, R.id.tv_left, "活动名称");
        setHintText(llLine_spmc, R.id.et_input, "不超过30个字");
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setSingleLine(true);
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        ((EditText) llLine_spmc.findViewById(R.id.et_input)).addTextChangedListener(new GoodsNameWatcher());
        setTextAndShow(llLine_sptp, R.id.tv_left, "商品图片");
        // Adding an image is left to the presenter, which later supplies the list through
        // setPicAdapter.
        llLine_sptp.findViewById(R.id.ll_add_pic).setOnClickListener(v -> presenter.addPic());
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
        // The quantity field accepts digits only; GoodsNumWatcher copies it into the request as an
        // int.
        setTextAndShow(llLine_kksl, R.id.tv_left, "可砍数量");
        setHintText(llLine_kksl, R.id.et_input, "参与砍价活动的库存数量");
        ((EditText) llLine_kksl.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_kksl.findViewById(R.id.et_input)).addTextChangedListener(new GoodsNumWatcher());
        setTextAndShow(llLine_kksl, R.id.tv_right, "件");
        setTextAndShow(llLine_sfsyzs, R.id.tv_left, "小程序公开展示");
        llLine_sfsyzs.findViewById(R.id.tv_bottom).setVisibility(View.GONE);
        ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A checked box stores 1 and an unchecked box stores 2; the response keeps the same
            // value as a string.
            presenter.getRequest().setDisplay(isChecked ? 1L : 2L);
            if (presenter.getResponse() != null) {
                presenter.getResponse().setDisplay(isChecked ? "1" : "2");
            }
        });
        // The original price is typed as a decimal and stored by OriginalPriceWatcher multiplied
        // by 100.
        setTextAndShow(llLine_spyj, R.id.tv_left, "商品原价");
        setHintText(llLine_spyj, R.id.et_input, "单独售卖价格");
        ((EditText) llLine_spyj.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((EditText) llLine_spyj.findViewById(R.id.et_input)).setFilters(filters);
        ((EditText) llLine_spyj.findViewById(R.id.et_input)).addTextChangedListener(new OriginalPriceWatcher());
        setTextAndShow(llLine_spyj, R.id.tv_right, "元");
        // The floor price is stored multiplied by 100 by FloorPriceWatcher, the same scale
        // isAllowed uses to compare it with the commission.
        setTextAndShow(llLine_kjdj, R.id.tv_left, "砍价底价");
        setHintText(llLine_kjdj, R.id.et_input, "单独售卖价格");
        ((EditText) llLine_kjdj.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ((EditText) llLine_kjdj.findViewById(R.id.et_input)).setFilters(filters);
        ((EditText) llLine_kjdj.findViewById(R.id.et_input)).addTextChangedListener(new FloorPriceWatcher());
        setTextAndShow(llLine_kjdj, R.id.tv_right, "元");
        setTextAndShow(llLine_twxq, R.id.tv_left, "图文详情");
        setHintText(llLine_twxq, R.id.tv_right, "添加商品介绍，提货须知等");
        // Opens the rich-text editor through the presenter; throttling stops double taps from
        // opening it twice.
        RxView.clicks(llLine_twxq).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object view) throws Exception {
                presenter.editGoodsDetail();
            }
        });

        // 活动信息
        setTextAndShow(section2, R.id.tv_left, "活动信息");
        setViewVisibility(section2, R.id.tv_right, View.GONE);
        setTextAndShow(llLine_kssj, R.id.tv_left, "开始时间");
        setTextAndShow(llLine_kssj, R.id.tv_right, "可参与砍价");
        // When the request has no start time yet, it defaults to the current time in seconds,
        // while the row text stays blank until a pick or refill.
        if (presenter.getRequest().getStart_time() <= 0) {
            presenter.getRequest().setStart_time(System.currentTimeMillis() / 1000);
        }
        // Start time uses picker type 3 with date, hour and minute columns.
        llLine_kssj.setOnClickListener(v -> {
            DeviceInfo.hideSoftKeyboard(getWindow().getDecorView());
            pickerType = 3;
            pickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
            pickerView = pickerBuilder.build();
            pickerView.show();
        });

        setTextAndShow(llLine_jssj, R.id.tv_left, "结束时间");
        setTextAndShow(llLine_jssj, R.id.tv_right, "截止发起砍价");
        // End time uses picker type 2 with the same columns as the start time.
        llLine_jssj.setOnClickListener(v -> {
            DeviceInfo.hideSoftKeyboard(getWindow().getDecorView());
            pickerType = 2;
            pickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
            pickerView = pickerBuilder.build();
            pickerView.show();
        });

        setTextAndShow(llLine_kjyxq, R.id.tv_left, "砍价有效期");
        // Builds one menu item per ValidityPeriod value, marks the one whose duration equals the
        // request's current duration, and gives each item the presenter so a choice can update it.
        llLine_kjyxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MenuItem> menus = new ArrayList<>();
                for (ValidityPeriod value : ValidityPeriod.values()) {
                    MenuItem item = new ValidityMenuItem((BargainContract.BargainActions) presenter, value.getDuration(), value.getTitle());
                    if (value.getDuration() == presenter.getRequest().getDuration()) {
                        item.setChoose(true);
                    }
                    menus.add(item);
                }
                DecorationMenuDialog dialog = DecorationMenuDialog.newInstance(menus);
                dialog.show(getSupportFragmentManager(), "edit_dialog");
            }
        });
        // UserNumWatcher copies this field into the request; isAllowed later requires at least 2.
        setTextAndShow(llLine_kjrs, R.id.tv_left, "砍价人数");
        setHintText(llLine_kjrs, R.id.et_input, "达到该人数才可砍至底价");
        ((EditText) llLine_kjrs.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_kjrs.findViewById(R.id.et_input)).addTextChangedListener(new UserNumWatcher());
        setTextAndShow(llLine_kjrs, R.id.tv_right, "人");
        // MaxSupportTimesWatcher copies this field into the request; isAllowed later requires at
        // least 1.
        setTextAndShow(llLine_kkcs, R.id.tv_left, "可砍次数");
        setHintText(llLine_kkcs, R.id.et_input, "同一活动每人最多帮砍次数");
        ((EditText) llLine_kkcs.findViewById(R.id.et_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
        ((EditText) llLine_kkcs.findViewById(R.id.et_input)).addTextChangedListener(new MaxSupportTimesWatcher());
        setTextAndShow(llLine_kkcs, R.id.tv_right, "次");
        llLine_hdsm.setVisibility(View.GONE);

        // 提货信息
        setTextAndShow(section3, R.id.tv_left, "提货信息");
        setViewVisibility(section3, R.id.tv_right, View.GONE);
        setTextAndShow(llLine_thmd, R.id.tv_left, "适用门店");
        // The summary reads shopInfos for service type 2 and useStores for service type 3; other
        // types leave the row unchanged.
        if (presenter.getServiceType() == 2) {
            updateShopSummary(shopInfos);
        } else if (presenter.getServiceType() == 3) {
            updateShopSummary(useStores);
        }
        // For service type 3 the store dialog only displays the stores and does not allow changing
        // the selection.
        llLine_thmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getServiceType() == 2) {
                    ShopChoiceDialog.newInstance(shopInfos).show(getSupportFragmentManager(), "shop_dialog");
                } else if (presenter.getServiceType() == 3) {
                    ShopChoiceDialog.newInstance(useStores).setSelectable(false).show(getSupportFragmentManager(), "shop_dialog");
                }
            }
        });
        setTextAndShow(llLine_thsj, R.id.tv_left, "提货日期");
        setHintText(llLine_thsj, R.id.tv_right1, "选择开始日期");
        // Pickup start uses picker type 0 with date columns only.
        llLine_thsj.findViewById(R.id.tv_right1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftKeyboard(getWindow().getDecorView());
                pickerType = 0;
                pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                pickerView = pickerBuilder.build();
                pickerView.show();
            }
        });
        setHintText(llLine_thsj, R.id.tv_right2, "选择结束时间");
        // Pickup end uses picker type 1 with date columns only.
        llLine_thsj.findViewById(R.id.tv_right2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideSoftKeyboard(getWindow().getDecorView());
                pickerType = 1;
                pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
                pickerView = pickerBuilder.build();
                pickerView.show();
            }
        });


        // Refills every field from the loaded response and copies the same value into the request,
        // because the watchers added above only fire on later edits.
        if (shouldSet) {
            setTextAndShow(llLine_spmc, R.id.et_input, response.getGoods_name());
            presenter.getRequest().setGoods_name(response.getGoods_name());
            // intValue drops the fraction, so a price of 0 or any value below 1 leaves the field
            // blank and the request price unchanged.
            if (new BigDecimal(response.getOriginal_price()).intValue() != 0) {
                setTextAndShow(llLine_spyj, R.id.et_input, MoneyFormatter.formatMoney(response.getOriginal_price()));
                presenter.getRequest().setOriginal_price(new BigDecimal(response.getOriginal_price()).intValue());
            }
            if (new BigDecimal(response.getFloor_price()).intValue() != 0) {
                setTextAndShow(llLine_kjdj, R.id.et_input, MoneyFormatter.formatMoney(response.getFloor_price()));
                presenter.getRequest().setFloor_price(new BigDecimal(response.getFloor_price()).intValue());
            }
            if (response.getExtend() != null) {
                setBargainDetail(response.getExtend().getGoods_detail());
                presenter.getRequest().getExtend().setGoods_detail(response.getExtend().getGoods_detail());
            }
            setTextAndShow(llLine_kksl, R.id.et_input, shouldSet ? response.getGoods_num() : "");
            presenter.getRequest().setGoods_num(shouldSet ? new BigDecimal(response.getGoods_num()).intValue() : 0L);
            // The response stores seconds, so the value is multiplied by 1000 to get milliseconds
            // for display.
            setTextAndShow(llLine_kssj, R.id.tv_middle, utils.DateUtils.formatDateTime(Long.valueOf(response.getStart_time()) * 1000));
            presenter.getRequest().setStart_time(new BigDecimal(response.getStart_time()).longValue());
            setTextAndShow(llLine_jssj, R.id.tv_middle, utils.DateUtils.formatDateTime(Long.valueOf(response.getEnd_time()) * 1000));
            presenter.getRequest().setEnd_time(new BigDecimal(response.getEnd_time()).longValue());
            // Shows the title of the ValidityPeriod matching the loaded duration.
            setTextAndShow(llLine_kjyxq, R.id.tv_right, ValidityPeriod.fromDuration(response.getDuration()).getTitle());
            presenter.getRequest().setDuration(response.getDuration());
            setTextAndShow(llLine_kjrs, R.id.et_input, response.getUser_num());
            presenter.getRequest().setUser_num(new BigDecimal(response.getUser_num()).intValue());
            setTextAndShow(llLine_kkcs, R.id.et_input, "" + response.getMax_support_times());
            presenter.getRequest().setMax_support_times(new BigDecimal(response.getMax_support_times()).intValue());
            ((CheckBox) llLine_sfsyzs.findViewById(R.id.cb_select)).setChecked(TextUtils.equals(response.getDisplay(), "1"));
            presenter.getRequest().setDisplay(new BigDecimal(response.getDisplay()).intValue());


            // Pickup dates are displayed only when both are non-zero; the request gets both values
            // below either way.
            if (response != null && response.getExtend() != null && response.getExtend().getBuy_start_time() != 0 && response.getExtend().getBuy_end_time() != 0) {
                setTextAndShow(llLine_thsj, R.id.tv_right1, utils.DateUtils.formatDate(shouldSet ? response.getExtend().getBuy_start_time() * 1000 : 0));
                setTextAndShow(llLine_thsj, R.id.tv_right2, utils.DateUtils.formatDate(shouldSet ? response.getExtend().getBuy_end_time() * 1000 : 0));
            }
            presenter.getRequest().getExtend().setBuy_start_time(shouldSet && response.getExtend() != null ? response.getExtend().getBuy_start_time() : 0);
            presenter.getRequest().getExtend().setBuy_end_time(shouldSet && response.getExtend() != null ? response.getExtend().getBuy_end_time() : 0);

            // Replaces the default delivery type set in initDeliveryType; type 1 shows store
            // pickup and any other value shows pickup plus delivery.
            deliveryType = response.getDelivery_type();
            tvTihuoType.setText(deliveryType == 1 ? "到店自提" : "自提+配送");

            // Rebuilds the local coupon list from the response's tickets, rounding each amount
            // down to an int; the request's ticket_list gets only the coupon codes.
            if (response.getExtend() != null && response.getExtend().getTicket_list() != null && !response.getExtend().getTicket_list().isEmpty()) {
                coupons.clear();
                presenter.getRequest().getExtend().getTicket_list().clear();
                for (CouponInRequestInfo couponInfo : response.getExtend().getTicket_list()) {
                   CouponDetailsInfo info = new CouponDetailsInfo();
                   info.setC_bmd5(couponInfo.getCoupon_code());
                   info.setC_name(couponInfo.getCoupon_name());
                   info.setC_amt(new BigDecimal(couponInfo.getCoupon_amt()).intValue());
                   info.setC_iscash(couponInfo.getCoupon_type());
                   coupons.add(info);

                   CouponInRequestInfo requestInfo = new CouponInRequestInfo();
                   requestInfo.setCoupon_code(couponInfo.getCoupon_code());

                   presenter.getRequest().getExtend().getTicket_list().add(requestInfo);
                }


                sendCouponView.initCoupons(2, coupons, false);
                sendCouponView.showCoupons();
            }

            // A use_coupon_flag of 2 means open, matching the mapping in isAllowed.
            if (response.getUse_coupon_flag() == 2) {
                useCouponView.setOpen(true);
            } else {
                useCouponView.setOpen(false);
            }


            // Type 5 restores three commission amounts and every other type restores the single
            // amount, mirroring how isAllowed writes them.
            if (response.getExtend() != null && response.getExtend().isShare_key_enable()) {
                shareEarnView.setCurrentInfo(response.getExtend().getShare_key_type());
                if (5 == response.getExtend().getShare_key_type()) {
                    shareEarnView.setEarnings(response.getExtend().getCom()+"", response.getExtend().getEnrol_amount()+"", response.getExtend().getRecruit_amount()+"");
                }else {
                    shareEarnView.setMoney(response.getExtend().getCom()+"");
                }
            }
            shareEarnView.setChangeable(true);

            if (response.getRefund_flag() == 1) {
                cancelOrderView.setOpen(true);
            } else {
                cancelOrderView.setOpen(false);
            }
            cancelOrderView.setChangeable(true);


        }

    }

    /**
     * Copies the activity name into the request, and into the response when one is loaded, on
     * every edit.
     */
    public class GoodsNameWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            presenter.getRequest().setGoods_name(s.toString());
            if (presenter.getResponse() != null) {
                presenter.getResponse().setGoods_name(s.toString());
            }
        }

    }

    /**
     * Turns the typed price into hundredths: "12.34" becomes 1234.0, the request gets 1234 and the
     * response gets the string "1234.0"; an empty field gives 0, and unparsable text ends in the
     * catch with a toast.
     */
    public class OriginalPriceWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                double price = 0;
                if (!TextUtils.isEmpty(s)) {
                    BigDecimal bigDecimal = new BigDecimal(s.toString());
                    BigDecimal mine = new BigDecimal("100");
                    price = bigDecimal.multiply(mine).doubleValue();
                }
                // Throwing here sends an oversized value to the same toast as unparsable text.
                if (price >= Long.MAX_VALUE) {
                    throw new Exception("");
                }
                presenter.getRequest().setOriginal_price((int) price);
                if (presenter.getResponse() != null) {
                    presenter.getResponse().setOriginal_price(price + "");
                }
            } catch (Exception e) {
                showToast("输入无效");
            }
        }
    }

    /**
     * Same scaling as the original price: "5.6" becomes 560.0, the request gets 560 as a long and
     * the response gets "560.0".
     */
    public class FloorPriceWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                double price = 0;
                if (!TextUtils.isEmpty(s)) {
                    BigDecimal bigDecimal = new BigDecimal(s.toString());
                    BigDecimal mine = new BigDecimal("100");
                    price = bigDecimal.multiply(mine).doubleValue();
                }
                if (price >= Long.MAX_VALUE) {
                    throw new Exception("");
                }
                presenter.getRequest().setFloor_price((long) price);
                if (presenter.getResponse() != null) {
                    presenter.getResponse().setFloor_price(price + "");
                }
            } catch (Exception e) {
                showToast("输入无效");
            }
        }
    }

    /**
     * Copies the quantity into the request as an int and into the response as a string.
     */
    public class GoodsNumWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                int num = 0;
                if (!TextUtils.isEmpty(s)) {
                    BigDecimal bigDecimal = new BigDecimal(s.toString());
                    // Any fraction is dropped; a non-numeric string or one past the int range
                    // falls into the catch.
                    // An empty field sends 0.
                    num = bigDecimal.setScale(0, RoundingMode.DOWN).intValueExact();
                }
                presenter.getRequest().setGoods_num(num);
                if (presenter.getResponse() != null) {
                    presenter.getResponse().setGoods_num(num + "");
                }
            } catch (Exception e) {
                showToast("输入无效");
            }
        }
    }

    /**
     * intValue drops any fraction, so "3" gives 3; an empty field gives 0 and unparsable text
     * shows the toast.
     */
    public class UserNumWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                int num = 0;
                if (!TextUtils.isEmpty(s)) {
                    BigDecimal bigDecimal = new BigDecimal(s.toString());
                    num = bigDecimal.intValue();
                }
                presenter.getRequest().setUser_num(num);
                if (presenter.getResponse() != null) {
                    presenter.getResponse().setUser_num(num + "");
                }
            } catch (Exception e) {
                showToast("输入无效");
            }
        }
    }

    /**
     * Same parsing as the user-count watcher, but the response receives the int directly instead
     * of a string.
     */
    public class MaxSupportTimesWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            try {
                int num = 0;
                if (!TextUtils.isEmpty(s)) {
                    BigDecimal bigDecimal = new BigDecimal(s.toString());
                    num = bigDecimal.intValue();
                }
                presenter.getRequest().setMax_support_times(num);
                if (presenter.getResponse() != null) {
                    presenter.getResponse().setMax_support_times(num);
                }
            } catch (Exception e) {
                showToast("输入无效");
            }
        }
    }

    /**
     * No-op TextWatcher base class, so each watcher above overrides only afterTextChanged.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 carries the edited rich text in the "data" extra and is passed to the
        // presenter; every result is then also given to batchImageUtils so image pick and crop
        // results reach it.
        if (data != null && requestCode == 5) {
            String str = data.getStringExtra("data");
            presenter.setRichText(str);
        }
        batchImageUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Save button; the save flow itself is handled by the presenter.
     */
    @OnClick({R2.id.tvSave})
    public void onViewClicked() {
        presenter.setBargainEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: setBundle runs before hideEmptyState so the request and response it reads
        // are in place, initView runs first so the response's delivery type can override the
        // default, and initTimePicker runs before any date row can be tapped.
        super.onCreate(savedInstanceState);
        batchImageUtils = new BatchImageUtils(this, this, this);
        batchImageUtils.init();
        EventBusHelper.register(this);
        initView();
        presenter.getConfigInfo();
        presenter.setBundle(getIntent().getExtras());
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "创建砍价活动", null, true);
        initTimePicker();
        initErrorDialog();
        hideEmptyState();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus registered in onCreate so no events reach the destroyed
        // screen, and releases the image helper.
        super.onDestroy();
        EventBusHelper.unregister(this);
        batchImageUtils.release();
    }

    /**
     * Rich text returned through the event bus goes to the same presenter method as the activity
     * result with code 5.
     */
    public void onEventMainThread(LSRichTextEvent richTextEvent) {
        presenter.setRichText(richTextEvent.getRichString());
    }

    /**
     * 删除优惠券
     */
    public void onEventMainThread(CouponInfoHolder holder) {
        // Removes the first coupon with the deleted code from both the local list and the
        // request's ticket_list; the break after each remove is needed because removing inside a
        // for-each loop and then continuing would throw ConcurrentModificationException.
        if (holder == null || holder.getInfo() == null) {
            return;
        }

        if (coupons != null) {
            for (CouponDetailsInfo couponInfo : coupons) {
                if (TextUtils.equals(couponInfo.getC_bmd5(), holder.getInfo().getC_bmd5())) {
                    coupons.remove(couponInfo);
                    break;
                }
            }
        }

        if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
            for (CouponInRequestInfo info : presenter.getRequest().getExtend().getTicket_list()) {
                if (TextUtils.equals(info.getCoupon_code(), holder.getInfo().getC_bmd5())) {
                    presenter.getRequest().getExtend().getTicket_list().remove(info);
                    break;
                }
            }
        }
    }

    /**
     * 优惠券选择
     */
    public void onEventMainThread(CouponDetailsList couponInfos) {

        // Adds incoming coupons whose code is not already in the list, then keeps only the first
        // 10: with 8 held and 5 new ones, the 8 stay and only the first 2 new ones are kept.
        List<CouponDetailsInfo> selectedCoupons = new ArrayList<>();

        if (couponInfos != null && couponInfos.getList() != null && !couponInfos.getList().isEmpty()) {
            for (int i = 0; i < couponInfos.getList().size(); i++) {
                boolean hasAdded = false;
                for (int k = 0; k < coupons.size(); k++) {
                    if (TextUtils.equals(couponInfos.getList().get(i).getC_bmd5(), coupons.get(k).getC_bmd5())) {
                        hasAdded = true;
                    }
                }
                if (!hasAdded) {
                    selectedCoupons.add(couponInfos.getList().get(i));
                }
            }

            coupons.addAll(selectedCoupons);

            if (coupons.size() > 10) {
                ArrayList<CouponDetailsInfo> tempCoupons = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    tempCoupons.add(coupons.get(i));
                }
                // coupons is replaced with a new list instead of being trimmed in place, so code
                // holding the old list does not see the cut.
                coupons = tempCoupons;
                showToast("最多可选择10张优惠券");
            }

            sendCouponView.setCoupons(2, coupons);
        }


        // ticket_list is rebuilt from coupons even when the event brought no coupons, so the
        // request always matches the local list.
        if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
            presenter.getRequest().getExtend().getTicket_list().clear();

            for (CouponDetailsInfo couponInfo : coupons) {
                CouponInRequestInfo info = new CouponInRequestInfo();
                info.setCoupon_code(couponInfo.getC_bmd5());

                presenter.getRequest().getExtend().getTicket_list().add(info);
            }
        }

    }

    public void onEventMainThread(ProductInfoEvent productInfoEvent) {
        presenter.setProductInfo(productInfoEvent.getInfo());
    }

    public void onEventMainThread(GoodsInfoEvent productInfoEvent) {
        // The goods name and image are stored in the request before bindGoods runs.
        presenter.getRequest().setRel_goods_name(productInfoEvent.getInfo().getPkgName());
        presenter.getRequest().setRel_goods_img(productInfoEvent.getInfo().getSkuPic());
        presenter.bindGoods(productInfoEvent.getInfo());
    }


    public void onEventMainThread(ShopListEvent shopListEvent) {
        // An empty or missing list is ignored; otherwise the first selected store becomes the
        // coupon view's second shop and the store summary is refreshed.
        if (shopListEvent == null || shopListEvent.getShopList() == null || shopListEvent.getShopList().isEmpty()) {
            return;
        }
        shopInfos = shopListEvent.getShopList();

        for (ShopInfo info : shopInfos) {
            if (info.isSelect()) {
                sendCouponView.setSecondShopInfo(info);
                break;
            }
        }
        updateShopSummary(shopInfos);
    }

    public void onEventMainThread(ShopSelectEvent shopSelectEvent) {
        if (shopSelectEvent == null) {
            return;
        }

        // Wraps the chosen store's name and code in a ShopInfo to set as the coupon view's first
        // shop.
        ShopInfo info = new ShopInfo();
        info.setStorename(shopSelectEvent.getName());
        info.setStoreid(shopSelectEvent.getCode());
        sendCouponView.setFirstShopInfo(info);
    }

    public void onEventMainThread(ProductDetailHolder model) {
        // Passes product detail on only when both the holder and its data are present.
        if (model != null && model.getData() != null) {
            presenter.addProductDetail(model.getData());
        }
    }

    public void onEventMainThread(GoodsCategoryHolder holder) {
        if (holder == null || holder.getData() == null) {
            return;
        }
        // Category products are handed to the presenter.
        presenter.addCategoryProduct(holder.getData());
    }

    /**
     * Any refresh event reloads the category tree.
     */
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

        // Type 1 clears the local coupons and the request's ticket_list; other types change
        // nothing.
        if (event.getType() == 1) {
            coupons.clear();
            if (presenter.getRequest().getExtend() != null && presenter.getRequest().getExtend().getTicket_list() != null) {
                presenter.getRequest().getExtend().getTicket_list().clear();
            }
        } else if (event.getType() == 2) {

        }
    }

    @Override
    public CopyBargainPresenter createPresenter() {
        return new CopyBargainPresenter();
    }

    /**
     * Returns null, so no state layout is provided to the base activity.
     */
    @Override
    public StateLayout2 getStateLayout() {
        return null;
    }

    @Override
    public void onResume() {
        // Reports the screen entry to Monitor along with the referring URL from the intent extra,
        // which is null when the intent or the extra is missing.
        super.onResume();
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.CopyBargainActivity", "com.quarinex.decoration.marketing.activity.CopyBargainActivity", "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
