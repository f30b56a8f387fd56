/*
 * Lets the user pick a store and toggle the member, outside, sales and print options held in one
 * PosSettingModel, then leaves by handing a PosSettingEvent to EventBusHelper.register and
 * closing. onCreate loads the model from PosSettingHelper or makes an empty one, wires every
 * option view to onClick, draws the icons and calls getShopList on the presenter. The store list
 * later arrives through showStoreList, which fills in a default store when none is set. Each
 * option click changes the model and redraws every pair through refreshOptionButtons. Only the
 * save button writes the model back to PosSettingHelper; leaving by back or the title bar drops
 * unsaved toggles.
 */
package com.quarinex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.event.PosSettingEvent;
import com.quarinex.pos.model.PosSettingModel;
import com.quarinex.pos.model.StoreInfo;
import com.quarinex.pos.presenter.PosSettingContract;
import com.quarinex.pos.presenter.PosSettingPresenter;
import com.quarinex.router.Router;

import route.Route;

import app.event.EventBusHelper;

import util.SpUtil;

import java.util.ArrayList;

import login.LoginManager;

import statusbar.StatusBarHelper;

import setting.PosSettingHelper;

import titlebar.TitleBarHelper;

import storage.SpUtils;

/**
 * pos设置
 */
@Route(path = "possetting")
public class PosSettingActivity extends BSBaseActivity<PosSettingContract.View, PosSettingPresenter> implements PosSettingContract.View, View.OnClickListener {

    @BindView(R.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R.id.shop)
    public TextView tvShop;
    @BindView(R.id.member_on)
    public TextView tvMemberOn;
    @BindView(R.id.member_off)
    public TextView tvMemberOff;
    @BindView(R.id.outside_on)
    public TextView tvOutsideOn;
    @BindView(R.id.outside_off)
    public TextView tvOutsideOff;
    @BindView(R.id.sales_on)
    public TextView tvSalesOn;
    @BindView(R.id.sales_off)
    public TextView tvSalesOff;
    @BindView(R.id.print_on)
    public TextView tvPrintOn;
    @BindView(R.id.print_off)
    public TextView tvPrintOff;
    @BindView(R.id.print_tips)
    public TextView tvPrintTips;
    @BindView(R.id.rl_ly)
    public RelativeLayout rlLy;
    @BindView(R.id.save)
    public TextView tvSave;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    /**
     * Working copy of the settings, never null once onCreate has run; showStoreList and onClick
     * dereference it without a check.
     */
    public PosSettingModel posSettingModel;
    /**
     * Last list given to showStoreList; it is passed unchanged to the store picker.
     */
    public ArrayList<StoreInfo> storeList = new ArrayList<>();
    /**
     * True when showStoreList put the first store into an empty model, so postSettingEvent reports
     * the settings as not set even though a store name is shown.
     */
    public Boolean autoSelected = false;
    /**
     * Taken from the "hx" intent extra; it hides the member-on option, and a member-off click then
     * writes is_hx_member instead of is_member.
     */
    public boolean hxMode;

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showStoreList(ArrayList<StoreInfo> storeList) {
        this.storeList = storeList;
        // With no saved dept code the first store becomes the default, e.g. a first entry with
        // code "A01" and name "Central" puts both into the model and shows "A01Central". The code
        // and name are joined with no separator.
        if (TextUtils.isEmpty(posSettingModel.getDeptCode())) {//首次没有默认选中，默认选中第一个
            autoSelected = true;
            // A null or empty list leaves the model and the shop text untouched, but autoSelected
            // is still set to true.
            if (this.storeList != null && !this.storeList.isEmpty()) {
                posSettingModel.setDeptCode(this.storeList.get(0).getDeptCode());
                posSettingModel.setDeptName(this.storeList.get(0).getDeptName());
                tvShop.setText(this.storeList.get(0).getDeptCode() + this.storeList.get(0).getDeptName());
            }
        } else {
            autoSelected = false;
            tvShop.setText(posSettingModel.getDeptCode() + posSettingModel.getDeptName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_setting;
    }

    @Override
    public PosSettingPresenter createPresenter() {
        return new PosSettingPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data is used; the request code is not checked, so any such
        // result with a "store" extra replaces the selection.
        if (data != null && resultCode == RESULT_OK) {
            StoreInfo storeInfo = (StoreInfo) data.getSerializableExtra("store");
            if (storeInfo != null) {
                tvShop.setText(storeInfo.getDeptCode() + storeInfo.getDeptName());
                if (posSettingModel != null) {
                    posSettingModel.setDeptCode(storeInfo.getDeptCode());
                    posSettingModel.setDeptName(storeInfo.getDeptName());
                }
            }
        }
    }

    /**
     * super is not called; postSettingEvent closes the screen itself after sending the event.
     */
    @Override
    public void onBackPressed() {
        postSettingEvent();
    }

    /**
     * Used by the title bar's navigation click so it leaves the same way as the back key.
     */
    public static void navigateBack(PosSettingActivity activity) {
        activity.postSettingEvent();
    }


    /**
     * Decides hasSetting from the JSON saved under "pos_info" plus the user id, not from the model
     * being edited. It is true only when that JSON parses to a non-null model, the shop text is
     * not the placeholder and the store was not auto-selected.
     */
    private void postSettingEvent() {
        String json = SpUtil.getString("pos_info" + LoginManager.getInstance().getLsLoginInfoModel().getUserId(), "");
        PosSettingModel settingModel = null;
        // A stored string of 10 characters or fewer counts as no saved setting and is not parsed.
        if (!TextUtils.isEmpty(json) & json.length() > 10) {
            settingModel = JSON.parseObject(json, PosSettingModel.class);
        }
        boolean hasSetting = settingModel != null;

        //未选门店或门店是自动选中的，都视为未设置
        if ("请选择门店".equals(tvShop.getText().toString()) || autoSelected) {
            hasSetting = false;
        }
        EventBusHelper.register(new PosSettingEvent(hasSetting));
        closeView();
    }


    /**
     * Store and save clicks return early. Every other branch falls through to the redraw at the
     * end, the printer row included. Member, sales and print treat 0 as on, but outside treats 1
     * as on.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shop) {
            // Opens the picker with request code 100; the chosen store comes back through
            // onActivityResult.
            Router.getInstance().build("choicestore")
                    .withSerializable("list", storeList)
                    .navigation(this, 100);
            return;
        } else if (v.getId() == R.id.member_on) {
            posSettingModel.setIs_member(0);
        } else if (v.getId() == R.id.member_off) {
            // In hx mode is_member is left as it was, and member-on is hidden, so is_hx_member can
            // only be set to 1 here.
            if (hxMode) {
                posSettingModel.setIs_hx_member(1);
            } else {
                posSettingModel.setIs_member(1);
            }
        } else if (v.getId() == R.id.outside_on) {
            posSettingModel.setIs_outside(1);
        } else if (v.getId() == R.id.outside_off) {
            posSettingModel.setIs_outside(0);
        } else if (v.getId() == R.id.sales_on) {
            posSettingModel.setIs_sales(0);
        } else if (v.getId() == R.id.sales_off) {
            posSettingModel.setIs_sales(1);
        } else if (v.getId() == R.id.print_on) {
            posSettingModel.setIs_print(0);
        } else if (v.getId() == R.id.print_off) {
            posSettingModel.setIs_print(1);
        } else if (v.getId() == R.id.print_tips) {
            // Print has three states: 0 on, 1 off, 2 tips.
            posSettingModel.setIs_print(2);
        } else if (v.getId() == R.id.save) {
            // Saves the model before reporting. Here only the placeholder text counts as not set,
            // so an auto-selected first store is reported as set, unlike the back path.
            PosSettingHelper.setPosSettingModel(posSettingModel);
            if ("请选择门店".equals(tvShop.getText().toString())) {
                EventBusHelper.register(new PosSettingEvent(false));
            } else {
                EventBusHelper.register(new PosSettingEvent(true));
            }
            closeView();
            return;
        } else if (v.getId() == R.id.rl_ly) {
            // Opens printer settings without waiting for a result; the printer name is re-read in
            // onResume.
            Router.getInstance().build("printersetting")
                    .navigation(context);
        }

        refreshOptionButtons(posSettingModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hxMode has to be known before refreshOptionButtons runs below, because it decides
        // whether the member-on option is shown.
        if (getIntent() != null) {
            hxMode = getIntent().getBooleanExtra("hx", false);
        }
        StatusBarHelper.setStatusBarBackground(this, titleBarLayout,
                R.drawable.bzui_titlebar_background, 255, true);

        TitleBarHelper.initTitleBar(titleBarLayout, this, "设置");
        titleBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(PosSettingActivity.this);
            }
        });
        // A null result from the helper is replaced by a fresh model, so every later use can skip
        // null checks.
        posSettingModel = PosSettingHelper.getPosSettingModel();
        if (posSettingModel == null) {
            posSettingModel = new PosSettingModel();
        }
        tvShop.setOnClickListener(this);
        tvMemberOn.setOnClickListener(this);
        tvMemberOff.setOnClickListener(this);
        tvOutsideOn.setOnClickListener(this);
        tvOutsideOff.setOnClickListener(this);
        tvSalesOn.setOnClickListener(this);
        tvSalesOff.setOnClickListener(this);
        tvPrintOn.setOnClickListener(this);
        tvPrintOff.setOnClickListener(this);
        tvPrintTips.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        rlLy.setOnClickListener(this);
        refreshOptionButtons(posSettingModel);
        // Runs last, after posSettingModel exists, because showStoreList reads and writes the
        // model.
        getPresenter().getShopList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume rather than once in onCreate, so the text reflects whatever was
        // stored while another screen was on top.
        String bluetoothLinkName = SpUtils.getBluetoothLinkName();
        tvContent.setText(bluetoothLinkName);
        String refer_Url;
        // The refer URL for the monitor call comes from the "key_refer_url" extra, or is null
        // without an intent.
        if (getIntent() != null) {
            refer_Url = getIntent().getStringExtra("key_refer_url");
        } else refer_Url = null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosSettingActivity",
                "com.quarinex.pos.activity.PosSettingActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, refer_Url);
    }

    /**
     * Draws each option pair from the model: the selected side gets pos_btn_chose_on and the other
     * side gets pos_btn_chose_off. A null model draws nothing.
     */
    public void refreshOptionButtons(PosSettingModel pm) {
        if (pm == null) {
            return;
        }
        // In hx mode the member row shows no selection state at all: member-on is hidden and
        // member-off has its icon removed.
        if (hxMode) {
            // hx 模式下隐藏会员开启选项，并去掉会员关闭选项的图标
            tvMemberOn.setVisibility(View.GONE);
            tvMemberOff.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            tvMemberOn.setVisibility(View.VISIBLE);
            // Any is_member value other than 0 marks member-off, so 1 and unexpected values look
            // the same.
            if (pm.getIs_member() == 0) {
                tvMemberOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_on, 0, 0, 0);
                tvMemberOff.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
            } else {
                tvMemberOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
                tvMemberOff.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_on, 0, 0, 0);
            }
        }
        // Outside is the reverse of the other rows: 1 marks "on", and every other value marks
        // "off".
        if (pm.getIs_outside() == 1) {
            tvOutsideOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_on, 0, 0, 0);
            tvOutsideOff.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
        } else {
            tvOutsideOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
            tvOutsideOff.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_on, 0, 0, 0);
        }
        if (pm.getIs_sales() == 0) {
            tvSalesOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_on, 0, 0, 0);
            tvSalesOff.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
        } else {
            tvSalesOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
            tvSalesOff.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_on, 0, 0, 0);
        }
        if (pm.getIs_print() == 0) {
            tvPrintOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_on, 0, 0, 0);
            tvPrintOff.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
            tvPrintTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
        } else if (pm.getIs_print() == 1) {
            tvPrintOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
            tvPrintOff.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_on, 0, 0, 0);
            tvPrintTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
        } else {
            tvPrintOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
            tvPrintOff.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_off, 0, 0, 0);
            tvPrintTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_btn_chose_on, 0, 0, 0);
        }
    }


}
